package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.component.wheel.widget.WheelView;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.fragments.HomeTabTest;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.widget.wheel.DateTimeWheelDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my profile: UserInfoEditActivity loads my info by user.getAllInfo and shows the nickname; its first page
 * shows no Save; a new nickname typed in the nickname dialog and confirmed goes out as user.editInfo with it as
 * nickname, the row shows it and the upload's loading mark goes away on the answer. A birthday picked on the wheels
 * goes out in user.editInfo and shows on its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoEditTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(UserInfoEditTest.class, "user_info_edit.json");

    @Test
    public void areaPickedWithTheWordedOkShowsOnItsRow() throws Exception {
        mApi.data().getAsJsonObject("user.getAllInfo").addProperty("area", "15802"); // a Taiwan code
        signedIn();
        UserInfoEditActivity edit = AppStart.openedBy(UserInfoEditActivity.class,
                home -> UserInfoEditActivity.startActivity(home, 1717));
        waitUntil(() -> "Old Tune".contentEquals(((TextView) edit.findViewById(R.id.me_edit_nick_content)).getText()));
        TextView area = edit.findViewById(R.id.me_edit_addr_content);
        String before = area.getText().toString();

        assertTrue(AppStart.tap(edit.findViewById(R.id.me_edit_addr_layout)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(picker).containsAll(List.of("Cancel", "OK")));
        assertTrue(AppStart.clickText(picker, "OK"));
        waitUntil(() -> area.getText().length() > 0 && !before.contentEquals(area.getText()));
        // the picker opened on my own group and row: OK untouched keeps them
        assertEquals("TW New Taipei City", area.getText().toString());
        AppStart.writePng(edit, new File("target/user_info_area.png"));
        UserInfoManager.getInstance().cleanMyInfo();
    }

    @Test
    public void birthdayPickedOnTheWheelsIsSentAndShown() throws Exception {
        signedIn();
        UserInfoEditActivity edit = AppStart.openedBy(UserInfoEditActivity.class,
                home -> UserInfoEditActivity.startActivity(home, 1717));
        waitUntil(() -> "Old Tune".contentEquals(((TextView) edit.findViewById(R.id.me_edit_nick_content)).getText()));

        assertTrue(AppStart.tap(edit.findViewById(R.id.me_edit_birthday_layout)));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DateTimeWheelDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the year, month and day wheels turned to 1989-06-07
        List<WheelView> wheels = AppStart.views(picker, WheelView.class);
        wheels.get(0).setCurrentItem(1989 - 1900);
        wheels.get(1).setCurrentItem(5);
        wheels.get(2).setCurrentItem(6);
        assertTrue(AppStart.clickText(picker, "OK"));

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "user.editInfo".equals(r.get("key").getAsString())));
        long sent = mApi.request("user.editInfo").getAsJsonObject("params").get("birthday").getAsLong();
        assertEquals("1989-06-07", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(sent * 1000)));
        assertEquals("1989-06-07", ((TextView) edit.findViewById(R.id.me_edit_birthday_content)).getText().toString());
        AppStart.writePng(edit, new File("target/user_info_birthday.png"));
        UserInfoManager.getInstance().cleanMyInfo();
    }


    /**
     * From the Me tab's Edit: the back arrow and the title stand in one title bar, with no Save on the first page (a
     * Save there had no edit page behind it and stopped the app); the ID row is labelled. A new nickname typed on the
     * nickname row's page and confirmed goes out as user.editInfo, the row shows it and the loading mark goes away.
     */
    @Test
    public void editorFromTheMeTabShowsNoSaveOnItsFirstPageAndSendsATypedNickname() throws Exception {
        JsonObject home = JsonParser.parseReader(new InputStreamReader(
                HomeTabTest.class.getResourceAsStream("home_tab.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        home.entrySet().forEach(e -> {
            if (!mApi.data().has(e.getKey())) {
                mApi.data().add(e.getKey(), e.getValue());
            }
        });
        Activity main = AppStart.start(1717, "token-1717");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        assertTrue(AppStart.tap(((RecyclerView) ReflectionHelpers.getField(tabBar, "mRecyclerView")).getChildAt(4)));
        waitUntil(() -> UserInfoManager.getInstance().getMyInfo() != null); // Edit needs my info, loaded with the tab
        assertTrue(AppStart.tap(main.findViewById(R.id.btn_edit)));
        UserInfoEditActivity edit = (UserInfoEditActivity) AppStart.follow(shadowOf(main).getNextStartedActivity());
        TextView nick = edit.findViewById(R.id.me_edit_nick_content);
        waitUntil(() -> "Old Tune".contentEquals(nick.getText()));
        AppStart.writePng(edit, new File("target/user_info_edit.png"));

        View bar = edit.findViewById(R.id.action_bar_view);
        View back = AppStart.views(bar, View.class).stream().filter(View::hasOnClickListeners).findFirst().get();
        Rect barBox = new Rect(), backBox = new Rect();
        assertTrue(bar.getGlobalVisibleRect(barBox) && back.getGlobalVisibleRect(backBox));
        assertTrue(barBox.contains(backBox) && backBox.left < barBox.width() / 4);
        assertEquals(List.of("My profile"), AppStart.texts(bar));
        assertFalse(AppStart.tap(edit.findViewById(R.id.action_menu)));
        assertEquals(List.of("ID", "1717"), AppStart.texts(edit.findViewById(R.id.me_edit_id_layout)));

        assertTrue(AppStart.tap(edit.findViewById(R.id.me_edit_nick_layout)));
        waitUntil(() -> dialogView(edit) != null);
        AppStart.type(AppStart.field(dialogView(edit), edit.getString(R.string.change_nick_hint)), "NightOwl");
        AppStart.writePng(dialogView(edit), new File("target/user_info_edit_nick.png"));
        assertTrue(AppStart.tap(dialogView(edit).findViewById(R.id.btn_positive)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "user.editInfo".equals(r.get("key").getAsString()))
                && edit.findViewById(R.id.simple_loading).getVisibility() == View.GONE);
        assertEquals("NightOwl", mApi.request("user.editInfo").getAsJsonObject("params").get("nickname").getAsString());
        assertEquals("NightOwl", nick.getText().toString());
        UserInfoManager.getInstance().cleanMyInfo();
    }

    /** The nickname dialog, kept over a rotation, still closes on OK (its listener went with the old screen). */
    @Test
    public void theNickDialogKeptOverARotationClosesOnOk() {
        signedIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class).putExtra("uid", 1717L);
        ActivityController<UserInfoEditActivity> screen = Robolectric.buildActivity(UserInfoEditActivity.class, open).setup();
        assertTrue(AppStart.tap(screen.get().findViewById(R.id.me_edit_nick_layout)));
        waitUntil(() -> dialogView(screen.get()) != null);

        UserInfoEditActivity turned = screen.recreate().get();
        waitUntil(() -> dialogView(turned) != null);
        assertTrue(AppStart.tap(dialogView(turned).findViewById(R.id.btn_positive)));
        waitUntil(() -> dialogView(turned) == null);
    }

    private static View dialogView(UserInfoEditActivity edit) {
        return edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CenterInputDialog).map(f -> ((CenterInputDialog) f).getDialog())
                .filter(d -> d != null && d.isShowing()).map(d -> d.getWindow().getDecorView())
                .findFirst().orElse(null);
    }

    /**
     * Signed in as 1717, with my info loaded, as it is by the time a signed-in user opens the editor: the editor shows
     * the info the app holds then (opened before the answer, it showed an empty nickname; the answer's timing in real
     * time decided it).
     */
    private static void signedIn() {
        Configure.ins().saveLastAccount("", "", "token-1717", 1717);
        UserInfoManager.getInstance().setMyUid(1717);
        waitUntil(() -> "Old Tune".equals(UserInfoManager.getInstance().getMyInfo().getNick()));
    }
}
