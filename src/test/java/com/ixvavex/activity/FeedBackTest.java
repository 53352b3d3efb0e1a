package com.ixvavex.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.image.pick.PhotoPickerActivity;
import com.ixvavex.util.image.pick.PhotoPickerPreviewActivity;
import com.ixvavex.utils.MD5Tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Set;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback: text typed on the feedback screen and submitted goes out as upload.uploadFeedback with the text as
 * log_content, and the screen closes on the answer's success. Pictures go with it, but not one removed from the
 * grid before sending. Of more pictures than fit, the ones checked on their preview tiles are added. Submit looks
 * disabled while the text is empty.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class FeedBackTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FeedBackTest.class, "feedback.json");

    @Test
    public void submittedFeedbackCarriesTheTextAndClosesTheScreen() {
        FeedBackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The lyrics scroll too fast");
        AppStart.tap(feedback.findViewById(R.id.btn_submit));

        waitUntil(feedback::isFinishing);
        assertEquals("The lyrics scroll too fast",
                mApi.request("upload.uploadFeedback").getAsJsonObject("params").get("log_content").getAsString());
    }

    @Test
    public void aPictureRemovedFromTheGridIsNotSent() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Uri beach = Uri.parse(AppStart.writePhoto(new File(dir, "beach.png"), 300, 200, Color.BLUE).getPath());
        Uri forest = Uri.parse(AppStart.writePhoto(new File(dir, "forest.png"), 300, 200, Color.GREEN).getPath());
        FeedBackActivity feedback = open();
        RecyclerView grid = feedback.findViewById(R.id.recycler_view);
        ClipData two = ClipData.newRawUri("", beach);
        two.addItem(new ClipData.Item(forest));
        pickFromAlbum(feedback, two);
        waitUntil(() -> grid.getChildCount() == 3);

        AppStart.tap(grid.getChildAt(0).findViewById(R.id.ib_delete));
        waitUntil(() -> grid.getChildCount() == 2);
        AppStart.writePng(feedback, new File("target/feedback-one-picture-left.png"));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The forest shot shows the bug");
        AppStart.tap(feedback.findViewById(R.id.btn_submit));

        waitUntil(feedback::isFinishing);
        JsonObject files = mApi.request("upload.uploadFeedback").getAsJsonObject("files");
        assertEquals(Set.of("photo"), files.keySet());
        assertEquals(MD5Tools.md5Decode32(forest.toString()) + ".png",
                files.getAsJsonObject("photo").get("filename").getAsString());
    }

    @Test
    public void threeOfFivePicturesArePickedOnTheirTiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ClipData five = null;
        for (int i = 0; i < 5; i++) {
            Uri photo = Uri.parse(AppStart.writePhoto(new File(dir, "shot" + i + ".png"), 300, 200,
                    Color.rgb(40 * i, 90, 200)).getPath());
            if (five == null) {
                five = ClipData.newRawUri("", photo);
            } else {
                five.addItem(new ClipData.Item(photo));
            }
        }
        FeedBackActivity feedback = open();
        RecyclerView grid = feedback.findViewById(R.id.recycler_view);
        PhotoPickerActivity picker = pickFromAlbum(feedback, five);
        ActivityController<PhotoPickerPreviewActivity> previewScreen = Robolectric.buildActivity(
                PhotoPickerPreviewActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        PhotoPickerPreviewActivity preview = previewScreen.get();
        RecyclerView tiles = preview.findViewById(R.id.recycler_view);
        waitUntil(() -> tiles.getChildCount() == 5);

        for (int i = 0; i < 3; i++) {
            assertTrue(AppStart.tap(tiles.getChildAt(i).findViewById(R.id.layout_checked)));
        }
        AppStart.writePng(preview, new File("target/photo-preview-three-checked.png"));
        AppStart.tap(preview.findViewById(R.id.btn_done));
        assertTrue(preview.isFinishing());
        previewScreen.pause().stop().destroy();

        waitUntil(() -> grid.getChildCount() == 4);
        AppStart.writePng(feedback, new File("target/feedback-three-pictures.png"));
    }

    /**
     * A finger on a picture of the grid opens its preview: the bar across the top with the finish button inside it,
     * the picture pager under the bar down to the screen's bottom.
     */
    @Test
    public void aTappedPictureOpensItsPreviewUnderTheBar() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Uri beach = Uri.parse(AppStart.writePhoto(new File(dir, "beach.png"), 300, 200, Color.BLUE).getPath());
        FeedBackActivity feedback = open();
        RecyclerView grid = feedback.findViewById(R.id.recycler_view);
        pickFromAlbum(feedback, ClipData.newRawUri("", beach));
        waitUntil(() -> grid.getChildCount() == 2);

        assertTrue(AppStart.tap(grid.getChildAt(0)));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(feedback).getNextStartedActivity()).setup().get();
        AppStart.writePng(preview, new File("target/image_preview.png"));
        UserProfileTest.assertBarOverPager(preview, R.id.actionbar_view, R.id.btn_finish, R.id.view_pager);
    }

    @Test
    public void submitLooksDisabledWhileTheTextIsEmpty() {
        FeedBackActivity feedback = open();
        Button submit = feedback.findViewById(R.id.btn_submit);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("");
        int disabled = fill(submit);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Crash on start");
        assertNotEquals(disabled, fill(submit));
    }

    private static int fill(Button button) {
        return ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** Taps the grid's add tile and answers the picker's album with the photos; returns the picker screen. */
    private static PhotoPickerActivity pickFromAlbum(FeedBackActivity feedback, ClipData photos) {
        RecyclerView grid = feedback.findViewById(R.id.recycler_view);
        AppStart.tap(grid.getChildAt(0));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(feedback).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, picked);
        return picker;
    }

    private static FeedBackActivity open() {
        ActivityUtil.startActivity(FeedBackActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }
}
