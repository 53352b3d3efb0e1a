package com.ixvavex.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.dialog.SubscribedSongsSortMgrDialog;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Downloaded songs' sort: the sort button of SubscribedSongsActivity shows the default rule's name until a rule
 * is saved and, tapped, opens SubscribedSongsSortMgrDialog; picking the second rule and saving puts that rule's
 * name on the button. The sheet fills the screen's width (target/sort-sheet.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribedSongsSortTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SubscribedSongsSortTest.class, "subscribed_songs_sort.json");

    @Test
    public void pickedRuleIsShownOnTheSortButton() throws IOException {
        SubscribedSongsActivity songs = AppStart.openedBy(SubscribedSongsActivity.class,
                host -> SubscribedSongsActivity.start(host, 2, false));
        TextView sort = songs.findViewById(R.id.btn_sort);
        assertEquals(songs.getString(R.string.sort_hint_1), sort.getText().toString());
        assertTrue(AppStart.tap(sort));
        ShadowLooper.idleMainLooper();

        SubscribedSongsSortMgrDialog dialog = null;
        for (Object f : songs.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribedSongsSortMgrDialog) {
                dialog = (SubscribedSongsSortMgrDialog) f;
            }
        }
        View window = dialog.getDialog().getWindow().getDecorView();
        assertEquals(songs.getWindow().getDecorView().getWidth(), dialog.getView().getWidth());
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/sort-sheet.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(AppStart.tap(dialog.getView().findViewById(R.id.layout_rule_2)));
        assertTrue(AppStart.tap(dialog.getView().findViewById(R.id.btn_save)));
        ShadowLooper.idleMainLooper();
        assertEquals(songs.getString(R.string.sort_hint_2), sort.getText().toString());
    }
}
