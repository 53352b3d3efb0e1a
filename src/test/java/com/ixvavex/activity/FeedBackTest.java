package com.ixvavex.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.image.pick.PhotoPickerActivity;
import com.ixvavex.utils.MD5Tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Set;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback: text typed on the feedback screen and submitted goes out as upload.uploadFeedback with the text as
 * log_content, and the screen closes on the answer's success. Pictures go with it, but not one removed from the
 * grid before sending.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedBackTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FeedBackTest.class, "feedback.json");

    @Test
    public void submittedFeedbackCarriesTheTextAndClosesTheScreen() {
        FeedBackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The lyrics scroll too fast");
        feedback.findViewById(R.id.btn_submit).performClick();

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
        AppStart.tap(grid.getChildAt(0));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(feedback).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        ClipData two = ClipData.newRawUri("", beach);
        two.addItem(new ClipData.Item(forest));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, picked);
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

    private static FeedBackActivity open() {
        ActivityUtil.startActivity(FeedBackActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }
}
