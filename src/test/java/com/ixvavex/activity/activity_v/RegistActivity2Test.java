package com.ixvavex.activity.activity_v;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.activity.LoginAccountActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up by phone, opened as the account login screen opens it: a tap on "Send code" sends user._sendVerifyCode
 * for the typed number with the country code the screen shows, and the label counts down, disabled; a tap on
 * "Sign in" closes the screen. Reached from the login screen by finger, its fields read by their hints (the
 * inviter's too), and a field's CLEAR, shown once the field has text, empties it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistActivity2Test {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(RegistActivity2Test.class, "register.json");

    @Test
    public void getCodeSendsTheNumberAndCountsDown() throws Exception {
        RegistActivity2 reg = AppStart.openedBy(RegistActivity2.class,
                login -> login.startActivity(new Intent(login, RegistActivity2.class)));
        TextView code = reg.findViewById(R.id.tv_code);
        waitUntil(() -> code.getText().toString().startsWith("+"));
        ((EditText) reg.findViewById(R.id.edt_phone)).setText("912345678");
        TextView getCode = reg.findViewById(R.id.tv_get_code);

        assertTrue(AppStart.tap(getCode));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "user._sendVerifyCode".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("user._sendVerifyCode").getAsJsonObject("params");
        assertEquals("912345678", params.get("account").getAsString());
        assertEquals(code.getText().toString().substring(1), params.get("country_code").getAsString());
        waitUntil(() -> getCode.getText().toString().matches("\\d+"));
        assertFalse(getCode.isEnabled());
        AppStart.writePng(reg, new File("target/register_get_code.png"));

        assertTrue(AppStart.tap(reg.findViewById(R.id.tv_toLogin)));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void deletingOneDigitLeavesTheNumbersClearShown() throws Exception {
        RegistActivity2 reg = AppStart.openedBy(RegistActivity2.class,
                login -> login.startActivity(new Intent(login, RegistActivity2.class)));
        EditText phone = reg.findViewById(R.id.edt_phone);
        AppStart.type(phone, "912345678");
        phone.getText().delete(8, 9);
        assertEquals("91234567", phone.getText().toString());
        assertTrue(reg.findViewById(R.id.iv_phone_clear).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void signUpFromTheLoginScreenNamesTheInviterFieldAndClearsAField() throws Exception {
        Activity login = AppStart.start(0, "");
        assertTrue(AppStart.tap(login.findViewById(R.id.btn_login_id)));
        Activity account = Robolectric.buildActivity(LoginAccountActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(AppStart.tap(account.findViewById(R.id.btn_register)));
        Activity reg = Robolectric.buildActivity(RegistActivity2.class, shadowOf(account).getNextStartedActivity())
                .setup().get();
        View screen = reg.getWindow().getDecorView();
        AppStart.field(screen, "Inviter's ID (optional)");
        // a field's CLEAR shows once there is something in it, and a finger on it empties the field
        View clear = reg.findViewById(R.id.iv_pass_clear);
        assertFalse(clear.isShown());
        EditText pass = AppStart.field(screen, "Enter a password");
        AppStart.type(pass, "secret-pass");
        AppStart.writePng(reg, new File("target/register.png"));
        assertTrue(AppStart.tap(clear));
        assertEquals("", pass.getText().toString());
    }
}
