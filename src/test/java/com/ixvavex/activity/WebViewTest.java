package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page (WebViewActivity). Shown as a dialog window: when the page reports its judging done (judge.change(1),
 * called on the bridge's own thread as a WebView does), the window closes. A page whose certificate fails its check
 * does not load, whichever answer the user taps. A photo the camera takes for the page's file field is handed to the
 * page, though the camera answers with an empty intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewTest {

    @Test
    public void thePagesJudgeDoneClosesTheDialogWindow() throws Exception {
        WebViewActivity page = AppStart.openedBy(WebViewActivity.class, setup -> setup.startActivity(
                new Intent(setup, WebViewActivity.class).putExtra("ACTION_WEBVIEW_URL", "https://example.com/judge")
                        .putExtra("action_webview_window_attr",
                                "{\"alert\":1,\"valign\":\"bottom\",\"width\":300,\"height\":400}")));
        WebView web = AppStart.views(page.getWindow().getDecorView(), WebView.class).get(0);
        WebViewActivity.IJavaScriptRequestJudge judge =
                (WebViewActivity.IJavaScriptRequestJudge) shadowOf(web).getJavascriptInterface("judge");

        AtomicReference<Throwable> failed = new AtomicReference<>();
        Thread bridge = new Thread(() -> {
            try {
                judge.change(1);
            } catch (Throwable t) {
                failed.set(t);
            }
        });
        bridge.start();
        bridge.join();
        assertNull(String.valueOf(failed.get()), failed.get());
        waitUntil(page::isFinishing);
    }

    @Test
    public void continuingPastABadCertificateStillCancelsTheLoad() {
        WebViewActivity web = AppStart.openedBy(WebViewActivity.class, setup -> setup.startActivity(
                new Intent(setup, WebViewActivity.class).putExtra("ACTION_WEBVIEW_URL", "https://example.com/page")));
        WebView page = AppStart.views(web.getWindow().getDecorView(), WebView.class).get(0);
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, null);
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue"));
        assertEquals("[cancel]", answers.toString());
    }

    @Test
    public void aPhotoTheCameraTookGoesToThePage() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        WebViewActivity web = AppStart.openedBy(WebViewActivity.class, setup -> setup.startActivity(
                new Intent(setup, WebViewActivity.class).putExtra("ACTION_WEBVIEW_URL", "https://example.com/upload")));
        WebView page = AppStart.views(web.getWindow().getDecorView(), WebView.class).get(0);
        List<Uri[]> given = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, given::add, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0])
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals(1, given.size());
        assertEquals(photo.getLastPathSegment(), given.get(0)[0].getLastPathSegment());
    }
}
