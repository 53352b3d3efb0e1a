package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SetupTest;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account login against the API stand-in on loopback, on a phone's screen: the ID sign-in's fields are found by the
 * hints a user reads, tapped and typed into; the typed account goes out as user._login, the answer from the run's
 * data file logs the account in, and the main screen's Home list shows the file's song.getHomepageSongLists entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(LoginFlowTest.class, "login_flow.json");

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void accountLoginReachesMainScreenWithHomeList() throws Exception {
        Activity login = AppStart.start(0, "");
        assertEquals(LoginActivity.class, login.getClass());

        assertTrue(AppStart.tap(login.findViewById(R.id.btn_login_id)));
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        LoginAccountActivity account = Robolectric.buildActivity(LoginAccountActivity.class, request.intent)
                .setup().get();
        View screen = account.getWindow().getDecorView();
        AppStart.writePng(account, new File("target/login_account.png"));
        AppStart.type(AppStart.field(screen, "Enter your ID or email"), "standin_user");
        AppStart.type(AppStart.field(screen, "Enter the password"), "secret");
        assertTrue(AppStart.tap(account.findViewById(R.id.btn_login)));
        waitUntil(account::isFinishing);

        JsonObject sent = mApi.request("user._login");
        assertEquals("standin_user", sent.getAsJsonObject("params").get("account").getAsString());
        assertEquals("api.standin.test:" + mApi.getPort(), sent.get("host").getAsString());

        shadowOf(login).receiveResult(request.intent, shadowOf(account).getResultCode(),
                shadowOf(account).getResultIntent());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> AppStart.texts(main.getWindow().getDecorView()).contains("Harbour Lights"));
    }

    /**
     * Sign in with ID or email reads as the other account screen: its title, each field's CLEAR (and the password's
     * show button) at the end of its row once the field has text, Sign in, Forgot password beside Register, and
     * Facebook beside LINE; Sign in, tapped, signs the typed ID in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void idSignInReadsTitleFieldsWithTheirButtonsThenTheOtherWaysInOneRow() throws Exception {
        Activity login = AppStart.start(0, "");
        assertTrue(AppStart.tap(login.findViewById(R.id.btn_login_id)));
        LoginAccountActivity account = Robolectric.buildActivity(LoginAccountActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        View screen = account.getWindow().getDecorView();
        assertTrue(AppStart.texts(screen).contains("Sign in with ID or email"));
        assertFalse(account.findViewById(R.id.ib_pwd_clear).isShown() || account.findViewById(R.id.ib_see_pwd).isShown());
        EditText id = AppStart.field(screen, "Enter your ID or email");
        AppStart.type(id, "4242");
        EditText password = AppStart.field(screen, "Enter the password");
        AppStart.type(password, "secret");
        AppStart.writePng(account, new File("target/login_account_typed.png"));
        SetupTest.assertAtEndOf(id, account.findViewById(R.id.ib_clear_account));
        SetupTest.assertAtEndOf(password, account.findViewById(R.id.ib_pwd_clear));
        SetupTest.assertAtEndOf(account.findViewById(R.id.ib_pwd_clear), account.findViewById(R.id.ib_see_pwd));
        FeedActivityTest.assertReadsInOrder(password, account.findViewById(R.id.btn_login),
                account.findViewById(R.id.btn_forgot_password), account.findViewById(R.id.btn_fb));
        SetupTest.assertAtEndOf(account.findViewById(R.id.btn_forgot_password), account.findViewById(R.id.btn_register));
        SetupTest.assertAtEndOf(account.findViewById(R.id.btn_fb), account.findViewById(R.id.btn_line));
        assertTrue(AppStart.tap(account.findViewById(R.id.btn_login)));
        waitUntil(account::isFinishing);
        assertEquals("4242", mApi.request("user._login").getAsJsonObject("params").get("account").getAsString());
    }
}
