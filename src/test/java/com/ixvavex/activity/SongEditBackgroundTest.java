package com.ixvavex.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.image.pick.PhotoPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A work's player background, edited from the work's info screen: the grid's add cell opens the photo picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class SongEditBackgroundTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SongEditBackgroundTest.class, "song_edit_background.json");

    @Test
    public void addCellOpensThePicker() throws IOException {
        SongEditBackgroundActivity edit = AppStart.openedBy(SongEditBackgroundActivity.class,
                host -> SongEditBackgroundActivity.start(host, 7001));
        waitUntil(() -> edit.findViewById(R.id.layout_select_title).getVisibility() == View.VISIBLE);
        AppStart.writePng(edit, new File("target/song_edit_background.png"));

        RecyclerView grid = edit.findViewById(R.id.recycler_view);
        assertTrue(AppStart.tap(grid.getChildAt(0).findViewById(R.id.layout_add)));
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), next.getComponent().getClassName());
    }
}
