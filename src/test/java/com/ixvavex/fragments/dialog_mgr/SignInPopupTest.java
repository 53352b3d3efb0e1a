package com.ixvavex.fragments.dialog_mgr;

import android.app.Dialog;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;

/**
 * The start-up popup queue: with "signIn" in the server's popup sequence and today not signed, the main screen
 * shows the sign-in popup (SignInDialog, with its loading spinner) carrying the day count and today's rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInPopupTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SignInPopupTest.class, "sign_in_popup.json");

    @Test
    public void startQueueShowsTheSignInPopupWithItsRewards() {
        AppStart.start(1001, "token-1001");

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        List<String> texts = AppStart.texts(popup.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Signed in 4 days in a row") && texts.contains("x20"));
    }
}
