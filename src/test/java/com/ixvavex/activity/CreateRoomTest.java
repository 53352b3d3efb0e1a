package com.ixvavex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a room: CreateRoomByModeActivity lists the modes of room.getCreateRoomMode, a tap on one opens
 * CreateRoomActivity for that mode, and the typed room name submitted goes out as room.createRoom with the name
 * and the mode and the typed notice as its text; the fields are found by the hints a user reads, and they and the
 * name and submit buttons are tapped as a finger taps them (the name button puts the cursor in the name field). The cover is set as the photo picker's callback would set it (picking photos is a job of its
 * own).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CreateRoomTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(CreateRoomTest.class, "create_room.json");

    @Test
    public void createSendsTheNameAndTheChosenMode() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Intent byModeIntent = new Intent(RuntimeEnvironment.getApplication(), CreateRoomByModeActivity.class);
        CreateRoomByModeActivity byMode = Robolectric.buildActivity(CreateRoomByModeActivity.class, byModeIntent)
                .setup().get();
        RecyclerView modes = byMode.findViewById(R.id.rlv_recyclerView);
        waitUntil(() -> modes.getChildCount() == 2);
        AppStart.writePng(byMode, new File("target/create_room_by_mode.png"));
        assertTrue(AppStart.tap(modes.getChildAt(1)));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class, intent).setup().get();
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        ReflectionHelpers.setField(create, "mRoomCoverPath", cover.getPath());
        View screen = create.getWindow().getDecorView();
        AppStart.writePng(create, new File("target/create_room.png"));
        EditText name = AppStart.field(screen, "Enter a room name");
        assertTrue(AppStart.tap(create.findViewById(R.id.btn_room_name)));
        waitUntil(name::hasFocus);
        AppStart.type(name, "Evening Duets");
        AppStart.type(AppStart.field(screen, "Write a room notice"), "Duets at nine");
        assertTrue(AppStart.tap(create.findViewById(R.id.btn_submit)));

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "room.createRoom".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("room.createRoom").getAsJsonObject("params");
        assertEquals("Evening Duets", params.get("name").getAsString());
        assertEquals("chat", params.get("mode").getAsString());
        assertEquals("Duets at nine", JsonParser.parseString(params.get("desc").getAsString()).getAsJsonObject()
                .get("text").getAsString());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(alert).contains("Room created"));
        AppStart.writeShownPng(alert, new File("target/create_room_created.png"));
        // Title, then message, then the two buttons side by side under them.
        int[] title = new int[2], message = new int[2], negative = new int[2], positive = new int[2];
        alert.findViewById(R.id.tv_title).getLocationOnScreen(title);
        alert.findViewById(R.id.tv_message).getLocationOnScreen(message);
        alert.findViewById(R.id.btn_negative).getLocationOnScreen(negative);
        alert.findViewById(R.id.btn_positive).getLocationOnScreen(positive);
        assertTrue(title[1] < message[1] && message[1] < negative[1]);
        assertEquals(negative[1], positive[1]);
        assertTrue(negative[0] < positive[0]);
    }

    @Test
    public void passwordNotOfFourCharactersIsRefused() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        CreateRoomActivity create = AppStart.openedBy(CreateRoomActivity.class,
                host -> CreateRoomActivity.start(host, "Chat", "chat"));
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        ReflectionHelpers.setField(create, "mRoomCoverPath", cover.getPath());
        View screen = create.getWindow().getDecorView();
        AppStart.type(AppStart.field(screen, "Enter a room name"), "Evening Duets");
        AppStart.tap(create.findViewById(R.id.btn_room_limit));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Password required"));
        AppStart.type(AppStart.field(screen, "Set a 4-character password"), "123");
        AppStart.tap(create.findViewById(R.id.btn_submit));

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(List.of("The room password must be 4 characters"), AppStart.texts(ShadowToast.getLatestToast().getView()));
        assertTrue(mApi.requests().stream().noneMatch(r -> "room.createRoom".equals(r.get("key").getAsString())));
    }

    @Test
    public void aModeTappedWithNoRoomLeftOpensNoCreateScreen() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        mApi.data().getAsJsonObject("room.getCreateRoomMode").addProperty("room_available_num", "0");
        Intent byModeIntent = new Intent(RuntimeEnvironment.getApplication(), CreateRoomByModeActivity.class);
        CreateRoomByModeActivity byMode = Robolectric.buildActivity(CreateRoomByModeActivity.class, byModeIntent)
                .setup().get();
        RecyclerView modes = byMode.findViewById(R.id.rlv_recyclerView);
        waitUntil(() -> modes.getChildCount() == 2);
        assertTrue(AppStart.tap(modes.getChildAt(1)));

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
