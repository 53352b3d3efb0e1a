package com.ixvavex.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.KtvRoomEditActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family's room row on the family page (FamilyActivity, started for a family id): a family with a room opens
 * it; for the creator of a family without one the row opens the family room form, whose Submit sends
 * family.createFamilyRoom with the name, the notice and the cover (set as the photo picker's crop callback sets it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class FamilyRoomTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FamilyRoomTest.class, "family_room.json");

    @Test
    public void theFamilysRoomOpensFromItsRow() throws Exception {
        JsonObject family = mApi.data().getAsJsonObject("family._getFamily");
        family.addProperty("roomId", 5501);
        family.add("room", JsonParser.parseString("{\"id\":5501,\"name\":\"Family Stage\",\"desc\":\"Duets tonight\"}"));
        FamilyActivity page = openFamilyPage(322);
        View row = page.findViewById(R.id.fl_container);
        waitUntil(() -> AppStart.texts(row).contains("Family Stage  ID:5501"));
        AppStart.writePng(page, new File("target/family_room_row.png"));
        assertTrue(AppStart.tap(page.findViewById(R.id.fl_container)));

        Intent room = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(KtvLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(5501, room.getIntExtra("RoomId", 0));
    }

    @Test
    public void theCreatorSubmitsANewFamilyRoom() throws Exception {
        FamilyActivity page = openFamilyPage(321);
        waitUntil(() -> AppStart.texts(page.findViewById(R.id.fl_container))
                .contains(page.getString(R.string.family_kroom_not_set)));
        assertTrue(AppStart.tap(page.findViewById(R.id.fl_container)));
        Intent form = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(KtvRoomEditActivity.class.getName(), form.getComponent().getClassName());
        KtvRoomEditActivity edit = Robolectric.buildActivity(KtvRoomEditActivity.class, form).setup().get();

        File cover = AppStart.writePhoto(File.createTempFile("cover", ".png"), 64, 64, 0xff3366cc);
        ReflectionHelpers.setField(edit, "photoPath", cover.getPath());
        assertTrue(AppStart.tap(edit.findViewById(R.id.room_announcement_layout)));
        Intent notice = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(notice, Activity.RESULT_OK, new Intent().putExtra("content", "Duets tonight"));
        AppStart.writePng(edit, new File("target/family_room_form.png"));
        assertTrue(AppStart.tap(edit.findViewById(R.id.action_right)));

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "family.createFamilyRoom".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("family.createFamilyRoom").getAsJsonObject("params");
        assertEquals("321", params.get("familyId").getAsString());
        assertEquals("Silver+Harmony", params.get("name").getAsString());
    }

    /** The family page and the room form its row opens each stand on their own ground (BaseActivity clears the window's). */
    @Test
    public void theFamilyPageAndItsRoomFormStandOnTheirGround() throws Exception {
        FamilyActivity page = openFamilyPage(321);
        waitUntil(() -> AppStart.texts(page.findViewById(R.id.fl_container))
                .contains(page.getString(R.string.family_kroom_not_set)));
        FeedActivityTest.assertStandsOnAGround(page);
        assertTrue(AppStart.tap(page.findViewById(R.id.fl_container)));
        KtvRoomEditActivity edit = Robolectric.buildActivity(KtvRoomEditActivity.class,
                shadowOf(page.getApplication()).getNextStartedActivity()).setup().get();
        AppStart.writePng(edit, new File("target/family_room_form_ground.png"));
        FeedActivityTest.assertStandsOnAGround(edit);
    }

    /**
     * The family page's more button, then Report, shows the shared alert (Alert.show): its title above its message
     * above Cancel and Confirm, which stand side by side in one row.
     */
    @Test
    public void reportAlertReadsTitleMessageThenItsButtonsInARow() throws Exception {
        FamilyActivity page = openFamilyPage(322);
        waitUntil(() -> page.findViewById(R.id.tv_more).isShown());
        assertTrue(AppStart.tap(page.findViewById(R.id.tv_more)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && FeedActivityTest.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report", false) != null);
        assertTrue(AppStart.tap(FeedActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report", false)));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).isShown());
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStart.writePng(alert, new File("target/family_report_alert.png"));
        FeedActivityTest.assertReadsInOrder(alert.findViewById(R.id.title), alert.findViewById(R.id.tv_version),
                alert.findViewById(R.id.btn_cancel), alert.findViewById(R.id.btn_confirm));
        assertEquals(alert.findViewById(R.id.btn_cancel).getTop(), alert.findViewById(R.id.btn_confirm).getTop());
    }

    /** The family page for a family id (each test its own, as the page keeps each family's answer). */
    private FamilyActivity openFamilyPage(int familyId) {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        return AppStart.openedBy(FamilyActivity.class, host -> host.startActivity(FamilyActivity.buildIntent(host, familyId)));
    }
}
