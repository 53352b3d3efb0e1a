package com.ixvavex.activity;

import android.view.View;
import android.widget.TextView;

import com.database.table.MelodyTable;
import com.ixvavex.R;
import com.ixvavex.model.SongInfo;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Downloaded songs: a song stored in the melody table as the downloader stores a finished download is listed
 * by name on SubscribedSongsActivity, opened as the "songs downloaded" toast opens it; its row reads the name, then
 * the original singer and the sung count; a solo song's sing button reads Solo; a chorus row reads who started it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class SubscribedSongsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SubscribedSongsTest.class, "subscribed_songs.json");

    @Test
    public void downloadedSongIsListedByName() throws Exception {
        String[][] stored = {{"Rain On Tin Roofs", "Lena Park"}, {"Blue Harbour", "Kai Moreno"}, {"Night Train", "Ines Valda"}};
        for (int i = 0; i < stored.length; i++) {
            SongInfo song = new SongInfo();
            song.id = 6101 + i;
            song.name = stored[i][0];
            song.artist = stored[i][1];
            MelodyTable.insert(song.toContentValues());
        }

        SubscribedSongsActivity songs = AppStart.openedBy(SubscribedSongsActivity.class,
                host -> SubscribedSongsActivity.start(host, 2, false));

        View root = songs.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("Rain On Tin Roofs"));
        View row = FeedActivityTest.find(root, "Rain On Tin Roofs", true);
        assertEquals("Original: Lena Park", ((TextView) row.findViewById(R.id.tv_sub_title_1)).getText().toString());
        FeedActivityTest.assertReadsInOrder(row, R.id.tv_title, R.id.tv_sub_title_1, R.id.tv_sub_title_2);
        assertEquals("Solo", ((TextView) row.findViewById(R.id.btn_sing)).getText().toString());
        AppStart.writePng(songs, new File("target/subscribed-songs.png"));
    }

    @Test
    public void aDownloadedChorusRowReadsWhoStartedIt() throws Exception {
        SongInfo song = new SongInfo();
        song.id = 6201;
        song.name = "Harbour Duet";
        song.artist = "Mira Sol";
        song.isChorus = true;
        song.uid = 2002;
        MelodyTable.insert(song.toContentValues());

        SubscribedSongsActivity songs = AppStart.openedBy(SubscribedSongsActivity.class,
                host -> SubscribedSongsActivity.start(host, 2, false));

        View root = songs.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("Harbour Duet"));
        View row = FeedActivityTest.find(root, "Harbour Duet", true);
        assertEquals("Started by Mira Sol", ((TextView) row.findViewById(R.id.tv_sub_title_1)).getText().toString());
    }
}
