package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.model.SongInfo;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hot songs, opened from the Songs tab's header: each row reads cover, song name over its singer, and the Sing
 * button at its end, which fetches the song; a finger on a row's name opens the song's page; a tap on the
 * screen's title bar takes the list back to its top and loads it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class HotSongTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(HotSongTest.class, "hot_song.json");

    @Test
    public void titleBarTapReloadsTheList() throws IOException {
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(2)));
        waitUntil(() -> AppStart.tap(main.findViewById(R.id.btn_hot_song)));
        Intent next = shadowOf(main).getNextStartedActivity();
        HotSongActivity hot = Robolectric.buildActivity(HotSongActivity.class, next).setup().get();
        waitUntil(() -> AppStart.texts(hot.getWindow().getDecorView()).contains("Paper Lanterns"));
        AppStart.writePng(hot, new File("target/hot_song.png"));
        for (String[] song : new String[][]{{"Harbour Blues", "Kai Moreno"}, {"Paper Lanterns", "Lena Park"}}) {
            View row = FeedActivityTest.find(hot.getWindow().getDecorView(), song[0], true);
            assertEquals(song[1], ((TextView) row.findViewById(R.id.tv_singerName)).getText().toString());
            FeedActivityTest.assertReadsInOrder(row, R.id.singer_img, R.id.tv_songName, R.id.tv_singerName);
            for (int id : new int[]{R.id.tv_songName, R.id.tv_singerName, R.id.btn_play}) {
                TextView text = row.findViewById(id);
                assertTrue(song[0], text.isShown() && text.getLayout().getEllipsisCount(0) == 0
                        && text.getPaint().measureText(text.getText().toString()) <= text.getWidth());
            }
        }
        // A finger on the row's middle (its name) opens the song's page, as the row's own click does.
        assertTrue(AppStart.tap(FeedActivityTest.find(hot.getWindow().getDecorView(), "Harbour Blues", false)));
        assertEquals(6001, ((SongInfo) shadowOf(hot).getNextStartedActivity().getParcelableExtra("song_info")).id);
        // A finger on a row's Sing button fetches the song's melody.
        assertTrue(AppStart.tap(FeedActivityTest.find(hot.getWindow().getDecorView(), "Paper Lanterns", true)
                .findViewById(R.id.btn_play)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "/melody/6002.mp3".equals(r.get("key").getAsString())));

        assertTrue(AppStart.tap(hot.findViewById(R.id.actionbar_view)));
        waitUntil(() -> hotRequests() == 2);
    }

    private long hotRequests() {
        return mApi.requests().stream().filter(r -> "melody._hot".equals(r.get("key").getAsString())).count();
    }
}
