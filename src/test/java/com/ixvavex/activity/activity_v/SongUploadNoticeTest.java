package com.ixvavex.activity.activity_v;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Settings' upload notices: the users of song_upload_notice.getUserLists are listed, each with a button to stop
 * their notices; the confirm and the tip after it say so, and song_upload_notice.cancel goes out for that user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SongUploadNoticeTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SongUploadNoticeTest.class, "song_upload_notice.json");

    @Test
    public void stoppingAUsersNoticesSaysSo() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        SetupBySongUploadNoticeActivity notices = AppStart.openedBy(SetupBySongUploadNoticeActivity.class,
                host -> host.startActivity(new Intent(host, SetupBySongUploadNoticeActivity.class)));
        View root = notices.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).containsAll(List.of("Ines Valda", "Kai Moreno", "Lena Ortiz")));
        AppStart.writePng(notices, new File("target/song_upload_notices.png"));

        assertTrue(AppStart.tap(rowButton(root, "Kai Moreno")));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(confirm).contains("Stop upload notices from this user?"));
        assertTrue(AppStart.clickText(confirm, "OK"));

        waitUntil(() -> ShadowToast.getLatestToast() != null
                && AppStart.texts(ShadowToast.getLatestToast().getView()).contains("Upload notices stopped"));
        assertEquals("200502", mApi.request("song_upload_notice.cancel").getAsJsonObject("params")
                .get("upload_user_id").getAsString());
    }

    /** The stop button of the row that shows this name. */
    private static View rowButton(View view, String name) {
        if (view.getId() == R.id.btn_cancel && AppStart.texts((View) view.getParent()).contains(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowButton(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
