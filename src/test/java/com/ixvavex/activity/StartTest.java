package com.ixvavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.event.EventData;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher intent, the splash (showing the app's name) and its delay, then the screen the
 * stored login leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutAStoredLoginTheSplashOpensTheLoginScreen() {
        Activity reached = AppStart.start(0, "");

        assertTrue(reached.getClass().getName(), reached instanceof LoginActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void theSplashShowsTheAppsName() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AppStart.writePng(splash, new File("target/splash.png"));
        assertTrue(AppStart.texts(splash.getWindow().getDecorView()).contains(splash.getString(R.string.app_name)));
    }

    @Test
    public void withAStoredUidAndTokenTheSplashOpensTheMainScreenWithItsFiveTabs() {
        Activity reached = AppStart.start(1001, "token-1001");

        assertTrue(reached.getClass().getName(), reached instanceof MainActivity);
        MainNavAdapter tabBar = ReflectionHelpers.getField(reached, "mNavAdapter");
        assertEquals(5, tabBar.getItemCount());
    }

    /** Collects the EventBus events AppService posts. */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        public void onEvent(EventData event) {
            types.add(event.type);
        }
    }

    @Test
    public void theApplicationBindsAppServiceWhichPostsCallStateChanges() {
        AppStart.start(0, "");
        Events events = new Events();
        EventBus.getDefault().register(events);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(events);

        assertEquals(Arrays.asList(2040, 2097, 2040, 2098), events.types);
    }

    @Test
    public void aWebLinkOpenedBeforeTheAppRunsWaitsInItsServiceUntilTheMainScreenRuns() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/event"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class);

        // WebCallbackActivity hands the link to WebCallbackWaitService and starts the app from its splash; once
        // MainActivity runs, the service opens the link in WebViewActivity.
        Activity reached = AppStart.follow(link);

        assertTrue(reached.getClass().getName(), reached instanceof WebViewActivity);
        assertEquals("https://example.org/event", reached.getIntent().getStringExtra("ACTION_WEBVIEW_URL"));
    }
}
