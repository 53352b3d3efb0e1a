package com.ixvavex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.dialog.FacebookAccountsDialog;
import com.ixvavex.model.FBUser;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.AES256CBCUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Facebook sign-in on the login screen: the request for the device's Facebook accounts carries the device id
 * encrypted with the Facebook key, and the accounts of the server's encrypted answer are offered in a dialog, whose
 * "Sign in" signs in with the account shown (the one used last).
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void savedAccountSignsInFromTheDialog() throws Exception {
        Activity login = AppStart.start(0, "");
        assertTrue(AppStart.tap(login.findViewById(R.id.btn_facebook)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("Harbour Fan"));
        // the dialog marks the account used last as current a moment after it opens
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
        sheet.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/facebook_accounts.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(AppStart.tap(sheet.findViewById(R.id.btn_login)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "user._login".equals(r.get("key").getAsString())));
        List<FBUser> accounts = ((FragmentActivity) login).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FacebookAccountsDialog).findFirst().orElseThrow()
                .requireArguments().getParcelableArrayList("history_users");
        FBUser last = accounts.stream().filter(FBUser::isLastLogin).findFirst().orElseThrow();
        assertEquals("2", mApi.request("user._login").getAsJsonObject("params").get("type").getAsString());
        assertEquals(last.getToken(), mApi.request("user._login").getAsJsonObject("params").get("token").getAsString());
    }
}
