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
        // The grid's cells show before the song's answer, and the answer fills the grid anew (setData): its layout pass
        // takes the cells off and binds them again, so a cell found before then is gone from the screen. The select
        // title shows from the start; the user waits for the song's name and the grid laid out with the answer.
        View actionBar = edit.findViewById(R.id.actionbar_view);
        RecyclerView grid = edit.findViewById(R.id.recycler_view);
        waitUntil(() -> edit.findViewById(R.id.layout_select_title).getVisibility() == View.VISIBLE
                && AppStart.texts(actionBar).contains("Harbour Lights")
                && !grid.isLayoutRequested() && grid.getChildCount() > 0);
        AppStart.writePng(edit, new File("target/song_edit_background.png"));

        assertTrue(AppStart.tap(grid.getChildAt(0).findViewById(R.id.layout_add)));
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), next.getComponent().getClassName());
    }
}
