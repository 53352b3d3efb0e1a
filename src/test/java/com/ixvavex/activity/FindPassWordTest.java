package com.ixvavex.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password reset, on a phone's screen: the screen reads its title, and each step's field is found by its hint and
 * typed into, Next tapped by finger; the account typed on the forgot-password screen goes out as user._verifyAccount, the code
 * as user._verifyCode and the new password as user._resetPassword for that account, with the token and timestamp
 * the code check answered beside its data; each successful answer opens the next step and the last one shows the
 * "Password reset" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPassWordTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FindPassWordTest.class, "find_password.json");

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void resetSendsTheAccountThroughAllThreeStepsAndShowsSuccess() throws Exception {
        ActivityUtil.startActivity(FindPassWordActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class, intent).setup().get();
        View next = find.findViewById(R.id.btn_find_pw_next_step);
        View screen = find.getWindow().getDecorView();
        assertTrue(AppStart.texts(screen).contains("Forgot password"));

        AppStart.type(AppStart.field(screen, "Enter your email address"), "0912345678");
        AppStart.writePng(find, new File("target/find_password.png"));
        assertTrue(AppStart.tap(next));
        waitUntil(() -> find.findViewById(R.id.ll_find_pw_two_step).getVisibility() == View.VISIBLE);
        AppStart.type(AppStart.field(screen, "Enter the verification code"), "4821");
        assertTrue(AppStart.tap(next));
        waitUntil(() -> find.findViewById(R.id.ll_find_pw_three_step).getVisibility() == View.VISIBLE);
        AppStart.type(AppStart.field(screen, "New password (8 characters or more)"), "newpass123");
        AppStart.type(AppStart.field(screen, "Enter the new password again"), "newpass123");
        assertTrue(AppStart.tap(next));

        waitUntil(() -> find.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertDialog3).map(f -> ((AlertDialog3) f).getDialog())
                .anyMatch(d -> d != null && AppStart.texts(d.getWindow().getDecorView()).contains("Password reset")));
        assertEquals("0912345678", mApi.request("user._verifyAccount").getAsJsonObject("params").get("account").getAsString());
        assertEquals("4821", mApi.request("user._verifyCode").getAsJsonObject("params").get("code").getAsString());
        JsonObject reset = mApi.request("user._resetPassword").getAsJsonObject("params");
        assertEquals("0912345678", reset.get("account").getAsString());
        assertEquals("reset-token", reset.get("access_token").getAsString());
        assertEquals("1700000000", reset.get("timestamp").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aPhoneAccountsCodeIsCheckedAsMobile() throws Exception {
        ActivityUtil.startActivity(FindPassWordActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class, intent).setup().get();
        View next = find.findViewById(R.id.btn_find_pw_next_step);
        View screen = find.getWindow().getDecorView();
        AppStart.type(AppStart.field(screen, "Enter your email address"), "0912345678");
        assertTrue(AppStart.tap(next));
        waitUntil(() -> find.findViewById(R.id.ll_find_pw_two_step).getVisibility() == View.VISIBLE);
        AppStart.type(AppStart.field(screen, "Enter the verification code"), "4821");
        assertTrue(AppStart.tap(next));

        waitUntil(() -> find.findViewById(R.id.ll_find_pw_three_step).getVisibility() == View.VISIBLE);
        assertEquals("mobile", mApi.request("user._verifyCode").getAsJsonObject("params").get("type").getAsString());
    }
}
