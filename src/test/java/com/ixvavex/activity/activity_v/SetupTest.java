package com.ixvavex.activity.activity_v;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.AppConfig;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AccountManagerActivity;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.FacebookAccountMgrActivity;
import com.ixvavex.activity.LoginByManagerActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.MessageSettingActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.AES256CBCUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, opened as the main screen opens it: a backup shows its time as a date; the message
 * settings send the gift-notice switch under notice_gift; the Facebook account manager sends the encrypted
 * device id and lists the accounts of the server's encrypted answer; the account switcher's Add account button,
 * tapped, opens the sign-in for another account, where a user switches to ID or email, types into the fields the
 * hints name and signs in: the account goes out as user._login with the ID type, and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SetupTest.class, "setup.json");

    private SetupActivity mSetup;

    @Before
    public void openSettings() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        mSetup = AppStart.openedBy(SetupActivity.class,
                host -> host.startActivity(new Intent(host, SetupActivity.class)));
    }

    @Test
    public void backupShowsItsTimeAsADate() {
        mSetup.findViewById(R.id.btn_backup).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        TextView time = mSetup.findViewById(R.id.tv_backup_time);
        waitUntil(() -> time.getText().toString().matches("Last backup: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void logoutForgetsTheImToken() {
        Configure.ins().setImAcceseToken("im-1001");
        mSetup.findViewById(R.id.btn_logout).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        waitUntil(() -> Configure.ins().getLastUid() == 0);
        assertEquals("", Configure.ins().getImAcceseToken());
    }

    @Test
    public void emptySongsFolderReadsZeroMegabytes() {
        TextView size = mSetup.findViewById(R.id.tv_songs_size);
        waitUntil(() -> size.getText().toString().endsWith("MB"));
        assertEquals("0.00MB", size.getText().toString());
    }

    @Test
    public void giftNoticeSwitchIsSentAsNoticeGift() {
        mSetup.findViewById(R.id.btn_msg_notice).performClick();
        Intent next = shadowOf(mSetup).getNextStartedActivity();
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();
        CompoundButton gift = settings.findViewById(R.id.switch_notice_gift);
        waitUntil(gift::isChecked);

        gift.setPressed(true);
        gift.performClick();

        waitUntil(() -> mApi.requests().stream()
                .anyMatch(r -> "user_notice_config.changeConfig".equals(r.get("key").getAsString())));
        assertEquals("0", mApi.request("user_notice_config.changeConfig").getAsJsonObject("params")
                .get("notice_gift").getAsString());
    }

    @Test
    public void facebookAccountsOfTheServerAreListed() {
        mSetup.findViewById(R.id.btn_fb_account_mgr).performClick();
        Intent next = shadowOf(mSetup).getNextStartedActivity();
        FacebookAccountMgrActivity accounts = Robolectric.buildActivity(FacebookAccountMgrActivity.class, next)
                .setup().get();

        waitUntil(() -> AppStart.texts(accounts.getWindow().getDecorView()).contains("Harbour Fan"));
        String account = mApi.request("user._getFacebookHistoricalAccountList").getAsJsonObject("params")
                .get("account").getAsString();
        String sent = AES256CBCUtil.decrypt(account, AES256CBCUtil.FacebookConst.KEY, AES256CBCUtil.FacebookConst.IV);
        assertTrue(sent, sent.contains(AppApplication.get().getDeviceUUID()));
    }

    /** At a phone's size; the switcher's Manage button says what it does before it is tapped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void addAccountOpensTheSignInForAnotherAccount() throws Exception {
        AppConfig.instance.loadConfig();
        waitUntil(() -> AppConfig.instance.get().getLocalAccountMaxCount() == 3);
        mSetup.findViewById(R.id.btn_switch_account).performClick();
        Intent next = shadowOf(mSetup).getNextStartedActivity();
        AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class, next).setup().get();
        waitUntil(() -> AppStart.texts(accounts.getWindow().getDecorView()).contains("Add account"));
        AppStart.writePng(accounts, new File("target/account_manager.png"));
        assertEquals("Manage", ((TextView) accounts.findViewById(R.id.btn_manage)).getText().toString());
        assertTrue(AppStart.clickText(accounts.getWindow().getDecorView(), "Add account"));

        Intent signIn = shadowOf(accounts).getNextStartedActivity();
        assertEquals(LoginByManagerActivity.class.getName(), signIn.getComponent().getClassName());
        LoginByManagerActivity manager = Robolectric.buildActivity(LoginByManagerActivity.class, signIn).setup().get();
        View screen = manager.getWindow().getDecorView();
        assertTrue(AppStart.clickText(screen, "Sign in with ID or email"));
        AppStart.writePng(manager, new File("target/login_manager.png"));
        EditText account = AppStart.field(screen, "Enter your ID or email");
        assertFalse(manager.findViewById(R.id.ib_clear_account).isShown());
        AppStart.type(account, "4242");
        EditText password = AppStart.field(screen, "Enter the password");
        AppStart.type(password, "secret");
        // Each field's clear button (the password's show button after it), shown once the field has text, stands
        // at the end of the field's row; the other ways to sign in stand in one row under Sign in.
        assertAtEndOf(account, manager.findViewById(R.id.ib_clear_account));
        assertAtEndOf(password, manager.findViewById(R.id.ib_pwd_clear));
        assertAtEndOf(manager.findViewById(R.id.ib_pwd_clear), manager.findViewById(R.id.ib_see_pwd));
        FeedActivityTest.assertReadsInOrder(password, manager.findViewById(R.id.btn_login), manager.findViewById(R.id.ib_fast));
        assertAtEndOf(manager.findViewById(R.id.ib_fast), manager.findViewById(R.id.ib_fb));
        assertAtEndOf(manager.findViewById(R.id.ib_fb), manager.findViewById(R.id.ib_google));
        assertAtEndOf(manager.findViewById(R.id.ib_google), manager.findViewById(R.id.ib_line));
        AppStart.writePng(manager, new File("target/login_manager_typed.png"));
        assertTrue(AppStart.clickText(screen, "Sign in"));

        waitUntil(() -> shadowOf(manager).peekNextStartedActivity() != null);
        JsonObject params = mApi.request("user._login").getAsJsonObject("params");
        assertEquals("4242", params.get("account").getAsString());
        assertEquals("4", params.get("type").getAsString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    /** The button is shown on the view's right, in its row. */
    public static void assertAtEndOf(View view, View button) {
        int[] a = new int[2];
        int[] b = new int[2];
        view.getLocationOnScreen(a);
        button.getLocationOnScreen(b);
        int middle = b[1] + button.getHeight() / 2;
        assertTrue(button.isShown() && b[0] >= a[0] + view.getWidth() && middle > a[1] && middle < a[1] + view.getHeight());
    }
}
