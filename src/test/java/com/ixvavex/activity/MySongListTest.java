package com.ixvavex.activity;


import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.AppMusicMediaPlayer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My song lists: MySongListActivity asks user_song_list.getMySongListLists for page 0 and lists the answer's
 * song lists by name with their song counts. A finger on a list opens its songs, each row reading its number, then
 * the song and singer, then a named More button; a finger on a row plays it, and the player shows as a bar at the
 * screen's foot. The delete bar stays hidden until More -> Remove, then reads Cancel, the count and Song delete,
 * which removes the song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySongListTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(MySongListTest.class, "my_song_list.json");

    @After
    public void stopPlayer() {
        AppMusicMediaPlayer.get().stop();
        AppMusicMediaPlayer.get().release();
    }

    @Test
    public void songListsOfTheAnswerAreListedByName() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MySongListActivity lists = AppStart.openedBy(MySongListActivity.class, home -> MySongListActivity.start(home));

        waitUntil(() -> {
            List<String> texts = AppStart.texts(lists.getWindow().getDecorView());
            return texts.contains("Rainy Evenings(4)") && texts.contains("Road Trip(9)");
        });
        assertEquals("0", mApi.request("user_song_list.getMySongListLists").getAsJsonObject("params")
                .get("page").getAsString());
    }

    @Test
    public void aListsSongsReadTheirNumbersWholeBesideLongNames() throws Exception {
        SongListDetailsActivity details = roadTrip();
        View root = details.getWindow().getDecorView();
        String longName = "Paper Moon Over the Quiet Harbour at the End of a Long Summer Night-Tomas";
        waitUntil(() -> AppStart.texts(root).contains(longName));
        View row = FeedActivityTest.find(root, longName, true);
        for (String text : new String[]{"1", "Harbour Lights-Mira", "2", longName}) {
            TextView shown = (TextView) FeedActivityTest.find(root, text, false);
            Rect box = new Rect();
            assertTrue(text, shown.getGlobalVisibleRect(box) && box.width() == shown.getWidth()
                    && shown.getWidth() >= shown.getPaint().measureText(text.substring(0, 1))
                    && box.height() >= shown.getLayout().getHeight());
        }
        FeedActivityTest.assertReadsInOrder(row, R.id.tv_sort, R.id.tv_name, R.id.ib_more);
        assertEquals(details.getString(R.string.label_more), row.findViewById(R.id.ib_more).getContentDescription());
        AppStart.writePng(details, new File("target/song_list_details.png"));
        // a finger on the row's middle plays the list from that song
        assertTrue(AppStart.tap(row));
        assertEquals(72, AppMusicMediaPlayer.get().getPlaySongListId());
        // the player shows as a bar at the screen's foot: previous, play/pause and next in a row
        View bar = details.findViewById(R.id.layout_bottom_play);
        waitUntil(bar::isShown);
        assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom());
        FeedActivityTest.assertReadsInOrder(bar.findViewById(R.id.iv_play_cover), bar.findViewById(R.id.ib_prev),
                bar.findViewById(R.id.ib_play_pause), bar.findViewById(R.id.ib_next));
        AppStart.writePng(details, new File("target/song_list_player_bar.png"));
    }

    @Test
    public void aSongRemovedThroughMoreIsDeletedFromTheDeleteBar() throws Exception {
        mApi.data().add("user_song_list.removeSongListSong", new JsonObject());
        SongListDetailsActivity details = roadTrip();
        View root = details.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("Harbour Lights-Mira"));
        View deleteBar = details.findViewById(R.id.layout_bottom_delete);
        assertFalse(deleteBar.isShown());

        assertTrue(AppStart.tap(FeedActivityTest.find(root, "Harbour Lights-Mira", true).findViewById(R.id.ib_more)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove"));
        assertTrue(AppStart.texts(deleteBar).containsAll(List.of("Cancel", "Songs selected: 1", "Song delete")));
        AppStart.writePng(details, new File("target/song_list_delete_bar.png"));
        assertTrue(AppStart.tap(details.findViewById(R.id.btn_song_delete)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "user_song_list.removeSongListSong".equals(r.get("key").getAsString())));
        assertEquals("8101", mApi.request("user_song_list.removeSongListSong").getAsJsonObject("params")
                .get("song_ids_str").getAsString());
        waitUntil(() -> !deleteBar.isShown());
    }

    /** My song list Road Trip, opened by a finger on it in My song lists, with its two songs. */
    private SongListDetailsActivity roadTrip() {
        mApi.data().add("user_song_list.getMySongListSongLists", JsonParser.parseString("[{\"song_id\":8101,\"name\":"
                + "\"Harbour Lights\",\"music\":\"http://songs.example/8101.mp3\",\"singer_info\":{\"user_id\":2001,"
                + "\"nickname\":\"Mira\"}},{\"song_id\":8102,\"name\":\"Paper Moon Over the Quiet Harbour at the End of a "
                + "Long Summer Night\",\"music\":\"http://songs.example/8102.mp3\",\"singer_info\":{\"user_id\":2002,"
                + "\"nickname\":\"Tomas\"}}]"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MySongListActivity lists = AppStart.openedBy(MySongListActivity.class, MySongListActivity::start);
        View listsRoot = lists.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(listsRoot).contains("Road Trip(9)"));
        assertTrue(AppStart.tap(FeedActivityTest.find(listsRoot, "Road Trip(9)", true)));
        return Robolectric.buildActivity(SongListDetailsActivity.class, shadowOf(lists).getNextStartedActivity()).setup().get();
    }
}
