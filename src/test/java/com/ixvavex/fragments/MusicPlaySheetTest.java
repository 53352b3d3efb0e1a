package com.ixvavex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.MySongListActivity;
import com.ixvavex.activity.SongListDetailsActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The music play sheet: with one of the user's song lists playing (its "Play all" tapped), the main screen's mini
 * player opens the sheet on the song-list page, and the checked tab is the song-list tab; after a row of the list
 * is tapped, the sheet lists its songs, each with its number whole beside a name that gives way. While the song
 * plays, the mini player reads cover, song, PREV, PAUSE, NEXT and playlist in one row, the song's name taking the room
 * the compact buttons leave.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class MusicPlaySheetTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(MusicPlaySheetTest.class, "music_play_sheet.json");

    private static final String PAPER_MOON = "Paper Moon Over the Quiet Harbour at the End of a Long Summer Night-Tomas";

    private Activity mMain;

    @After
    public void stopPlayer() {
        AppMusicMediaPlayer.get().stop();
        AppMusicMediaPlayer.get().release();
    }

    @Test
    public void sheetOpensOnThePlayingList() throws Exception {
        Dialog sheet = openSheet();
        RadioGroup tabs = sheet.findViewById(R.id.radio_group);
        ViewPager pages = sheet.findViewById(R.id.view_pager);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(R.id.rbtn_song_list, tabs.getCheckedRadioButtonId());

        View window = sheet.getWindow().getDecorView();
        // a long name gives way (ellipsized) to the row's number
        View row = FeedActivityTest.find(window, PAPER_MOON, true);
        TextView name = row.findViewById(R.id.tv_song_name);
        TextView sort = row.findViewById(R.id.tv_sort);
        assertTrue(name.getLayout().getEllipsisCount(0) > 0 && sort.isShown() && sort.getWidth() >= sort.getPaint().measureText("2"));
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/music_play_sheet.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * On My song lists the sheet's head is one row (CLOSE, LOOP; REFRESH belongs to the recommended page only) over
     * the tabs, and the list's name and Switch stand on the page: Switch tapped by finger offers the other list, whose
     * songs the page then shows under its name.
     */
    @Test
    public void switchTurnsThePageToAnotherList() throws Exception {
        Dialog sheet = openSheet();
        View close = sheet.findViewById(R.id.btn_close), mode = sheet.findViewById(R.id.ib_play_mode);
        assertFalse(sheet.findViewById(R.id.ib_refresh).isShown());
        Rect a = new Rect(), b = new Rect();
        assertTrue(close.getGlobalVisibleRect(a) && mode.getGlobalVisibleRect(b) && a.contains(a.centerX(), b.centerY()));
        TextView listName = sheet.findViewById(R.id.tv_song_list_name);
        assertEquals("Rainy Evenings(2)", listName.getText().toString());
        JsonArray songs = JsonParser.parseString("[{\"song_id\": 8201, \"name\": \"Dawn Steps\", "
                + "\"music\": \"http://songs.example/8201.mp3\", \"singer_info\": {\"user_id\": 2003, \"nickname\": \"Ada\"}}]")
                .getAsJsonArray();
        mApi.data().add("user_song_list.getMySongListSongLists", songs);
        assertTrue(AppStart.tap(sheet.findViewById(R.id.btn_switch)));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != sheet);
        View other = FeedActivityTest.find(menu.getWindow().getDecorView(), "Morning Run(1)", false);
        AppStart.writePng(menu.getWindow().getDecorView(), new File("target/music_play_sheet_switch.png"));
        // the menu opens just under Switch
        int[] switchAt = new int[2], otherAt = new int[2];
        sheet.findViewById(R.id.btn_switch).getLocationOnScreen(switchAt);
        other.getLocationOnScreen(otherAt);
        int below = otherAt[1] - switchAt[1] - sheet.findViewById(R.id.btn_switch).getHeight();
        assertTrue(String.valueOf(below), below >= 0 && below < 100 * other.getResources().getDisplayMetrics().density);
        assertTrue(AppStart.tap(other));
        View window = sheet.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(window).contains("Dawn Steps-Ada"));
        assertEquals("Morning Run(1)", listName.getText().toString());
        assertTrue(listName.isShown());
        AppStart.writePng(window, new File("target/music_play_sheet_switched.png"));
    }

    /** The device's player failing while a song plays stops the mini player: it reads PLAY again. */
    @Test
    public void aPlaybackErrorStopsTheMiniPlayer() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        openSheet();
        View pause = mMain.findViewById(R.id.ib_play_pause);
        for (ShadowMediaPlayer player : players) {
            if (player.isReallyPlaying()) {
                player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
            }
        }
        waitUntil(() -> !pause.isSelected());
        assertFalse(AppMusicMediaPlayer.get().isPlaying());
    }

    private Dialog openSheet() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        // the device plays the list's songs as a minute of sound each
        for (String song : new String[]{"http://songs.example/8101.mp3", "http://songs.example/8102.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        MySongListActivity lists = AppStart.openedBy(MySongListActivity.class, MySongListActivity::start);
        View listsRoot = lists.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(listsRoot).contains("Rainy Evenings(2)"));
        assertTrue(AppStart.clickText(listsRoot, "Rainy Evenings(2)"));
        SongListDetailsActivity details = Robolectric.buildActivity(SongListDetailsActivity.class,
                shadowOf(lists).getNextStartedActivity()).setup().get();
        waitUntil(() -> AppStart.texts(details.getWindow().getDecorView()).contains("Harbour Lights-Mira"));
        assertTrue(AppStart.tap(details.findViewById(R.id.btn_play_all)));
        assertEquals(71, AppMusicMediaPlayer.get().getPlaySongListId());
        // a finger on a row plays from there and keeps the list's songs for the sheet
        assertTrue(AppStart.tap(FeedActivityTest.find(details.getWindow().getDecorView(), PAPER_MOON, true)));

        Activity main = mMain = AppStart.start(1001, "token-1001");
        waitUntil(() -> main.findViewById(R.id.ib_music_sheet) != null);
        // while the song plays the mini player stands in one row at the foot of Home (it had wrapped onto four)
        View player = main.findViewById(R.id.container_player), pause = main.findViewById(R.id.ib_play_pause);
        waitUntil(() -> pause.isSelected() && pause.getHeight() > 0);
        AppStart.writePng(main, new File("target/home_mini_player.png"));
        Rect band = new Rect(), box = new Rect();
        assertTrue(pause.getGlobalVisibleRect(band));
        for (int id : new int[]{R.id.iv_cover, R.id.tv_song_info, R.id.ib_prev, R.id.ib_next, R.id.ib_music_sheet}) {
            assertTrue(main.findViewById(id).getGlobalVisibleRect(box) && band.contains(band.centerX(), box.centerY()));
        }
        FeedActivityTest.assertReadsInOrder(player, R.id.iv_cover, R.id.tv_song_info, R.id.ib_prev, R.id.ib_play_pause,
                R.id.ib_next, R.id.ib_music_sheet);
        assertTrue(player.getHeight() <= 64 * player.getResources().getDisplayMetrics().density);
        // the song's name takes the room the compact word buttons leave (it had about 6 letters)
        assertTrue(main.findViewById(R.id.tv_song_info).getWidth() >= 80 * player.getResources().getDisplayMetrics().density);
        assertTrue(AppStart.tap(main.findViewById(R.id.ib_music_sheet)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.radio_group) != null);
        // the sheet turns to the playing list's page a moment after it opens
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }
}
