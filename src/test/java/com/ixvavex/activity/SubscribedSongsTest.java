package com.ixvavex.activity;


import com.database.table.MelodyTable;
import com.ixvavex.model.SongInfo;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvavex.testing.AppStart.waitUntil;

/**
 * Downloaded songs: a song stored in the melody table as the downloader stores a finished download is listed
 * by name on SubscribedSongsActivity, opened as the "songs downloaded" toast opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribedSongsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SubscribedSongsTest.class, "subscribed_songs.json");

    @Test
    public void downloadedSongIsListedByName() {
        SongInfo song = new SongInfo();
        song.id = 6101;
        song.name = "Rain On Tin Roofs";
        song.artist = "Lena Park";
        MelodyTable.insert(song.toContentValues());

        SubscribedSongsActivity songs = AppStart.openedBy(SubscribedSongsActivity.class,
                host -> SubscribedSongsActivity.start(host, 2, false));

        waitUntil(() -> AppStart.texts(songs.getWindow().getDecorView()).contains("Rain On Tin Roofs"));
    }
}
