package com.ixvavex.ktv;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.CacheSetting;
import com.ixvavex.activity.ContentEditActivity;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a family room: the screen, started for the family from the app's top screen, shows the family's name in
 * the room name row; a tap on the cover row offers the photo sources (the album one opens the gallery) and a tap on
 * the notice row opens the notice editor for a result, titled in English, and a tap on the name row opens the name
 * editor, whose result names the room. With the camera allowed, Take photo opens the camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KtvRoomEditTest {

    @Test
    public void tappedRowsOfferACoverAndEditTheNoticeAndName() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyInfo family = new FamilyInfo();
        family.id = 321;
        family.name = "Silver Harmony";
        family.group = 30;
        CacheSetting top = Robolectric.buildActivity(CacheSetting.class).setup().get();
        KtvRoomEditActivity.startKtvRoomEditActivity(top, KtvRoomEditActivity.TYPE_ADD, family);
        KtvRoomEditActivity edit = Robolectric.buildActivity(KtvRoomEditActivity.class,
                shadowOf(top).getNextStartedActivity()).setup().get();
        assertEquals("Silver Harmony", ((TextView) edit.findViewById(R.id.tv_room_name)).getText().toString());
        AppStart.writePng(edit, new File("target/ktv_room_edit.png"));

        assertTrue(AppStart.tap(edit.findViewById(R.id.ktv_edit_bg_layout)));
        ListView sources = edit.getSupportFragmentManager().findFragmentByTag("AttenDialogFragment").getView()
                .findViewById(R.id.list);
        assertEquals("Choose from album", sources.getAdapter().getItem(1));
        assertTrue(AppStart.tap(sources.getChildAt(1)));
        AppStart.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PhotoSelectActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppStart.tap(edit.findViewById(R.id.room_announcement_layout)));
        Intent notice = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ContentEditActivity.class.getName(), notice.getComponent().getClassName());
        ContentEditActivity editor = Robolectric.buildActivity(ContentEditActivity.class, notice).setup().get();
        assertTrue(AppStart.texts(editor.getWindow().getDecorView()).contains("Edit room notice"));
        AppStart.writePng(editor, new File("target/ktv_room_notice_edit.png"));

        assertTrue(AppStart.tap(edit.findViewById(R.id.rl_room_name)));
        Intent naming = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ContentEditActivity.class.getName(), naming.getComponent().getClassName());
        ContentEditActivity nameEditor = Robolectric.buildActivity(ContentEditActivity.class, naming).setup().get();
        assertTrue(AppStart.texts(nameEditor.getWindow().getDecorView()).contains("Room name"));
        AppStart.waitUntil(() -> nameEditor.findViewById(R.id.et_sign_input) != null);
        AppStart.type(nameEditor.findViewById(R.id.et_sign_input), "Silver Nights");
        assertTrue(AppStart.tap(nameEditor.findViewById(R.id.action_right)));
        shadowOf(edit).receiveResult(naming, shadowOf(nameEditor).getResultCode(), shadowOf(nameEditor).getResultIntent());
        assertEquals("Silver Nights", ((TextView) edit.findViewById(R.id.tv_room_name)).getText().toString());
    }

    /** Android 15, camera allowed: Take photo on the cover row opens the camera (storage write is never granted there). */
    @Test
    public void takePhotoOpensTheCameraOnceTheCameraIsAllowed() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FamilyInfo family = new FamilyInfo();
        family.id = 321;
        CacheSetting top = Robolectric.buildActivity(CacheSetting.class).setup().get();
        KtvRoomEditActivity.startKtvRoomEditActivity(top, KtvRoomEditActivity.TYPE_ADD, family);
        KtvRoomEditActivity edit = Robolectric.buildActivity(KtvRoomEditActivity.class,
                shadowOf(top).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.tap(edit.findViewById(R.id.ktv_edit_bg_layout)));
        ListView sources = edit.getSupportFragmentManager().findFragmentByTag("AttenDialogFragment").getView()
                .findViewById(R.id.list);
        assertTrue(AppStart.tap(sources.getChildAt(0)));
        AppStart.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("camera", false));
    }
}
