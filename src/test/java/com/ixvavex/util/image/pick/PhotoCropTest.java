package com.ixvavex.util.image.pick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.activity.CreateVipGroupActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.finalteam.galleryfinal.PhotoEditActivity;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picked photo cropped for its caller, under native graphics: the VIP group screen's own-avatar cell opens the
 * picker, the album's photo goes through PhotoCropActivity and the crop screen, the square cut comes back as the
 * group's avatar, and creating the group uploads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class PhotoCropTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(PhotoCropTest.class, "photo_crop.json");

    @Test
    public void croppedPhotoBecomesTheGroupAvatar() throws Exception {
        File photo = AppStart.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png"), 300, 200,
                Color.BLUE);
        Activity main = AppStart.start(2108, "token-2108");
        CreateVipGroupActivity.start(main);
        CreateVipGroupActivity create = Robolectric.buildActivity(CreateVipGroupActivity.class,
                started(main, CreateVipGroupActivity.class)).setup().get();
        RecyclerView avatars = create.findViewById(R.id.recycler_view);
        waitUntil(() -> avatars.getChildCount() > 1);

        AppStart.writePng(create, new File("target/create_vip_group.png"));
        // A finger on the cell's "Custom" label: the label lets the tap through to the cell.
        assertTrue(AppStart.tap(avatars.getChildAt(0).findViewById(R.id.btn_custom)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Choose from album"));
        AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose from album");
        ActivityController<PhotoPickerActivity> picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                started(create, PhotoPickerActivity.class)).setup();
        ShadowActivity.IntentForResult album = shadowOf(picker.get()).getNextStartedActivityForResult();
        shadowOf(picker.get()).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(photo.getAbsolutePath())));
        // Each screen is destroyed once it has finished, as the system does.
        ActivityController<PhotoCropActivity> crop = Robolectric.buildActivity(PhotoCropActivity.class,
                started(picker.get(), PhotoCropActivity.class)).setup();
        ActivityController<PhotoEditActivity> edit = Robolectric.buildActivity(PhotoEditActivity.class,
                started(crop.get(), PhotoEditActivity.class)).setup();
        waitUntil(() -> edit.get().isFinishing());
        edit.destroy();
        waitUntil(() -> crop.get().isFinishing());
        crop.destroy();
        waitUntil(() -> picker.get().isFinishing());

        ((EditText) create.findViewById(R.id.et_group_name)).setText("Sea Singers");
        assertTrue(AppStart.tap(create.findViewById(R.id.btn_create)));

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "group.createGroup".equals(r.get("key").getAsString())));
        JsonObject avatar = mApi.request("group.createGroup").getAsJsonObject("files").getAsJsonObject("avatar");
        assertTrue(avatar.toString(), avatar.get("filename").getAsString().startsWith("crop_")
                && avatar.get("size").getAsInt() > 0);
    }

    /** The next screen of the given class the activity started, waiting for it. */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
