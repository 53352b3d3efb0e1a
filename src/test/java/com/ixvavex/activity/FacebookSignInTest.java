package com.ixvavex.activity;

import android.app.Activity;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.AES256CBCUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Facebook sign-in on the login screen: the request for the device's Facebook accounts carries the device id
 * encrypted with the Facebook key, and the accounts of the server's encrypted answer are offered in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FacebookSignInTest.class, "facebook_sign_in.json");

    @Test
    public void facebookButtonOffersTheAccountsOfTheEncryptedAnswer() {
        Activity login = AppStart.start(0, "");
        assertEquals(LoginActivity.class, login.getClass());

        login.findViewById(R.id.btn_facebook).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("Harbour Fan"));
        String account = mApi.request("user._getFacebookHistoricalAccountList").getAsJsonObject("params")
                .get("account").getAsString();
        String sent = AES256CBCUtil.decrypt(account, AES256CBCUtil.FacebookConst.KEY, AES256CBCUtil.FacebookConst.IV);
        assertTrue(sent, sent.contains(AppApplication.get().getDeviceUUID()));
    }
}
