package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.standin.ApiServer;
import com.ixvavex.testing.AppStart;
import com.ixvavex.url.HURL;
import com.quatetia.DeveloperPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account login against the API stand-in on loopback: the typed account goes out as user._login, the
 * answer from the run's data file logs the account in, and the main screen's Home list shows the
 * file's song.getHomepageSongLists entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private final String[] mSavedProxy = new String[PROXY_KEYS.length];
    private ApiServer mApi;
    private String mSavedHost;

    @Before
    public void startApiStandIn() throws Exception {
        Configure.ins().clear();
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(
                getClass().getResourceAsStream("login_flow.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        mApi = new ApiServer(new InetSocketAddress("127.0.0.1", 0), data, null);
        mApi.start();
        // The app's API host comes from the developer prefs; every HTTP request of the process goes
        // to the stand-in as its proxy, so no name is looked up and nothing leaves loopback.
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            mSavedProxy[i] = System.getProperty(PROXY_KEYS[i]);
            System.setProperty(PROXY_KEYS[i], i % 2 == 0 ? "127.0.0.1" : String.valueOf(mApi.getPort()));
        }
        mSavedHost = DeveloperPrefs.instance.getHost();
        DeveloperPrefs.instance.setHost("standin.test:" + mApi.getPort());
        HURL.Config.init(DeveloperPrefs.instance.getHost());
    }

    @After
    public void stopApiStandIn() {
        GoBelieveIM.inst.logout();
        Configure.ins().clear();
        DeveloperPrefs.instance.setHost(mSavedHost);
        HURL.Config.init(mSavedHost);
        mApi.stop();
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            if (mSavedProxy[i] == null) {
                System.clearProperty(PROXY_KEYS[i]);
            } else {
                System.setProperty(PROXY_KEYS[i], mSavedProxy[i]);
            }
        }
    }

    @Test
    public void accountLoginReachesMainScreenWithHomeList() {
        Activity login = AppStart.start(0, "");
        assertEquals(LoginActivity.class, login.getClass());

        login.findViewById(R.id.btn_login_id).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        LoginAccountActivity account = Robolectric.buildActivity(LoginAccountActivity.class, request.intent)
                .setup().get();
        ((EditText) account.findViewById(R.id.et_account)).setText("standin_user");
        ((EditText) account.findViewById(R.id.et_password)).setText("secret");
        account.findViewById(R.id.btn_login).performClick();
        waitUntil(account::isFinishing);

        JsonObject sent = mApi.requests().stream().filter(r -> "user._login".equals(r.get("key").getAsString()))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals("standin_user", sent.getAsJsonObject("params").get("account").getAsString());
        assertEquals("api.standin.test:" + mApi.getPort(), sent.get("host").getAsString());

        shadowOf(login).receiveResult(request.intent, shadowOf(account).getResultCode(),
                shadowOf(account).getResultIntent());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> AppStart.texts(main.getWindow().getDecorView()).contains("Harbour Lights"));
    }

    /** Runs the main looper, clock included, until the condition holds; the network answers on its own threads. */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
