package com.ixvavex.activity.activity_v;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.table.MelodyTable;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.model.SongInfo;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's music list (MyMusicListActivity, opened as a chat room's play button opens it): each downloaded song's
 * row reads its cover, its name whole, the singer, the sung count and size, with a Play button at the row end; the
 * Delete button waits behind the row until it is swiped. The No results line stays out of sight until a search
 * finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMusicListTest {

    @Test
    public void downloadedSongsReadWholeWithAPlayButtonAndTheDeleteBehind() throws Exception {
        String[][] stored = {{"Rain On Tin Roofs Over the Sleeping Harbour Town", "Lena Park"}, {"Blue Harbour", "Kai Moreno"}};
        for (int i = 0; i < stored.length; i++) {
            SongInfo song = new SongInfo();
            song.id = 6101 + i;
            song.name = stored[i][0];
            song.artist = stored[i][1];
            song.size = "3.2";
            song.music = "http://songs.example/" + song.id + ".mp3";
            MelodyTable.insert(song.toContentValues());
        }
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyMusicListActivity music = AppStart.openedBy(MyMusicListActivity.class, MyMusicListActivity::startActivity);
        View root = music.getWindow().getDecorView();
        waitUntil(() -> FeedActivityTest.find(root, "Blue Harbour", false) != null
                && FeedActivityTest.find(root, stored[0][0], false) != null);
        AppStart.writePng(music, new File("target/my_music_list.png"));
        // before any play state the play widget shows its play picture, and the song's name reads on its #333 ground
        View widget = music.findViewById(R.id.pw_playWidget);
        assertEquals(R.mipmap.icon_play, shadowOf(((ImageView) widget.findViewById(R.id.iv_play_state)).getDrawable()).getCreatedFromResId());
        assertTrue(Color.luminance(((TextView) widget.findViewById(R.id.tv_name)).getCurrentTextColor()) > 0.3f);
        for (String[] song : stored) {
            View row = FeedActivityTest.find(root, song[0], true);
            for (String text : new String[]{song[0], song[1], "3.2M"}) {
                TextView shown = (TextView) FeedActivityTest.find(row, text, false);
                Rect box = new Rect();
                assertTrue(text, shown.getGlobalVisibleRect(box) && box.width() == shown.getWidth() && box.width() > 0
                        && box.height() >= shown.getLayout().getHeight());
            }
            FeedActivityTest.assertReadsInOrder(row, R.id.singer_img, R.id.tv_songName, R.id.btn_play);
            View play = row.findViewById(R.id.btn_play);
            assertTrue(play.getGlobalVisibleRect(new Rect()));
            assertEquals(music.getString(R.string.label_play), play.getContentDescription());
            // the delete button is out of sight until the row is swiped
            View delete = row.findViewById(R.id.iv_del);
            assertFalse(delete.getGlobalVisibleRect(new Rect()));
            assertEquals(music.getString(R.string.delete), delete.getContentDescription());
        }
    }

    @Test
    public void noResultsShowsOnlyWhenTheSearchFindsNothing() throws Exception {
        MyMusicListActivity music = openedWithBlueHarbour();
        TextView none = music.findViewById(R.id.tv_content);
        assertFalse(none.isShown());

        AppStart.type(music.findViewById(R.id.edit_input), "Zebra");
        waitUntil(() -> none.isShown() && none.getWidth() > 0);
        assertEquals("No results", none.getText().toString());
    }

    @Test
    public void theModePickedOnTheWidgetStaysWhenPlayIsPressed() throws Exception {
        MyMusicListActivity music = openedWithBlueHarbour();
        ImageView mode = music.findViewById(R.id.pw_playWidget).findViewById(R.id.iv_model);
        assertTrue(AppStart.tap(mode));
        assertEquals(R.mipmap.icon_list, shadowOf(mode.getDrawable()).getCreatedFromResId());
        assertTrue(AppStart.tap(music.findViewById(R.id.pw_playWidget).findViewById(R.id.iv_play_state)));
        music.finish();
        // the screen opened again shows the player's mode: still the list mode picked
        MyMusicListActivity again = AppStart.openedBy(MyMusicListActivity.class, MyMusicListActivity::startActivity);
        ImageView modeAgain = again.findViewById(R.id.pw_playWidget).findViewById(R.id.iv_model);
        waitUntil(() -> FeedActivityTest.find(again.getWindow().getDecorView(), "Blue Harbour", false) != null);
        assertEquals(R.mipmap.icon_list, shadowOf(modeAgain.getDrawable()).getCreatedFromResId());
    }

    /** The music list opened with one downloaded song, Blue Harbour, in its rows. */
    private static MyMusicListActivity openedWithBlueHarbour() {
        SongInfo song = new SongInfo();
        song.id = 6201;
        song.name = "Blue Harbour";
        song.music = "http://songs.example/6201.mp3";
        MelodyTable.insert(song.toContentValues());
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyMusicListActivity music = AppStart.openedBy(MyMusicListActivity.class, MyMusicListActivity::startActivity);
        waitUntil(() -> FeedActivityTest.find(music.getWindow().getDecorView(), "Blue Harbour", false) != null);
        return music;
    }
}
