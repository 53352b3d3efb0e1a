package com.ixvavex.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page shown as a dialog window: when the page reports its judging done (judge.change(1), called on the
 * bridge's own thread as a WebView does), the window closes.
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
}
