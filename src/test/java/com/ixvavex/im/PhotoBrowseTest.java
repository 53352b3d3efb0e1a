/*
 * Writes a solid-green 120 by 80 PNG into the app's files directory, wraps its path in a one-item
 * chat photo list and opens the photo viewer on item 0 through its starter. Native graphics mode
 * makes Robolectric decode the bitmap for real. The test waits for the progress view to be gone,
 * then requires the failure view to be hidden and a drawable to be set on the display view.
 */
package com.ixvavex.im;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.ixvavex.R;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The chat photo viewer under native graphics: opened on a received photo kept on this device (as a chat's
 * ProgressImageView opens it), PhotoBrowseActivity shows the picture, not the failure mark.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBrowseTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(PhotoBrowseTest.class, "photo_browse.json");

    @Test
    public void localChatPhotoIsShown() throws Exception {
        File photo = AppStart.writePhoto(new File(RuntimeEnvironment.getApplication().getFilesDir(), "chat_photo.png"), 120, 80,
                Color.GREEN);
        ChatInfo info = new ChatInfo();
        info.msgId = 501;
        info.type = 17;
        // content holds the file's absolute path: the photo is kept on this device, not fetched
        // from a URL.
        info.content = photo.getAbsolutePath();
        List<ChatInfo> photos = new ArrayList<>();
        photos.add(info);

        PhotoBrowseActivity browse = AppStart.openedBy(PhotoBrowseActivity.class,
                host -> PhotoBrowseActivity.startActivity(host, photos, 0));

        ImageView display = browse.findViewById(R.id.img_display);
        // Waiting for the progress view first means the failure view and the drawable are checked
        // after loading has settled, not before it has started.
        waitUntil(() -> browse.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, browse.findViewById(R.id.img_faiture).getVisibility());
        assertNotNull(display.getDrawable());
    }
}
