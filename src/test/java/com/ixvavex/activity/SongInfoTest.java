package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;

import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Song details: the in-app link ixvavex://ixvavex.app/sing?id=.. opens SongInfoActivity for that song id (through
 * WebCallbackActivity and the main screen), the page asks melody._searchById for the id and shows the song's
 * name and singer from the answer. A base track found by the base-track search opens its details, which name who
 * started it; a public base track's tag reads on the ground the page gives it. The play control reads PLAY and a
 * finger on it plays the song (PAUSE then); a rank row reads place, singer (and choruses), score, then Show data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class SongInfoTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SongInfoTest.class, "song_info.json");

    @Test
    public void songDetailsShowTheNameAndSingerFromTheApi() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvavex://ixvavex.app/sing?id=5001"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class);

        Activity details = AppStart.follow(link);

        assertEquals(SongInfoActivity.class, details.getClass());
        TextView name = details.findViewById(R.id.tv_song_name);
        waitUntil(() -> "Moonlit Ferry".contentEquals(name.getText()));
        String singer = ((TextView) details.findViewById(R.id.tv_song_arg_1)).getText().toString();
        assertTrue(singer, singer.endsWith("Ada Lin"));
        assertEquals("5001", mApi.request("melody._searchById").getAsJsonObject("params").get("id").getAsString());
        AppStart.writePng(details, new File("target/song-info.png"));
    }

    @Test
    public void aPublicBaseTracksTagReadsOnTheGroundItIsGiven() throws Exception {
        mApi.data().getAsJsonObject("melody._searchById").addProperty("isChorus", 1);
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Activity details = AppStart.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("ixvavex://ixvavex.app/sing?id=5001"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class));

        TextView tag = details.findViewById(R.id.tv_power_tag);
        waitUntil(() -> "Public".contentEquals(tag.getText()));
        AppStart.writePng(details, new File("target/song-info-public-tag.png"));
        int ground = ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(tag.getCurrentTextColor(), ground) >= 3);
    }

    @Test
    public void aBaseTracksDetailsNameWhoStartedIt() throws Exception {
        mApi.data().add("song.searchChorusBase", JsonParser.parseString("[{\"id\":6101,\"name\":\"Harbour Duet\","
                + "\"chorus_type\":1,\"singer_info\":{\"user_id\":2002,\"nickname\":\"Mira Sol\"}},{\"id\":6102,"
                + "\"name\":\"Harbour Nights\",\"chorus_type\":1,\"singer_info\":{\"user_id\":2003,\"nickname\":\"Tomas\"}}]"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        SearchChorusBaseActivity search = AppStart.openedBy(SearchChorusBaseActivity.class,
                host -> SearchChorusBaseActivity.start(host, 0, false));
        ((EditText) search.findViewById(R.id.et_input)).setText("harbour");
        assertTrue(AppStart.tap(search.findViewById(R.id.btn_search)));
        View results = search.getWindow().getDecorView();
        waitUntil(() -> FeedActivityTest.find(results, "Harbour Nights", false) != null);
        assertTrue(AppStart.tap(FeedActivityTest.find(results, "Harbour Duet", true)));

        Activity details = AppStart.follow(shadowOf(search).getNextStartedActivity());
        TextView starter = details.findViewById(R.id.tv_song_arg_1);
        waitUntil(() -> "Harbour Duet".contentEquals(((TextView) details.findViewById(R.id.tv_song_name)).getText()));
        AppStart.writePng(details, new File("target/song-info-base-track.png"));
        assertEquals("Started by Mira Sol", starter.getText().toString());
    }

    @Test
    public void aFingerOnThePlayControlPlaysTheSong() throws Exception {
        String song = "http://songs.example/5001.mp3";
        mApi.data().getAsJsonObject("melody._searchById").addProperty("music", song);
        // the device plays the song as a minute of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song), null),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity details = songDetails();
        CompoundButton play = details.findViewById(R.id.cb_play);
        waitUntil(play::isShown);
        assertTrue("reads PLAY", drawnAs(CompoundButtonCompat.getButtonDrawable(play).getCurrent(), R.drawable.ic_play_word));

        assertTrue(AppStart.tap(play));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppStart.writePng(details, new File("target/song-info-playing.png"));
        assertTrue(((SeekBar) details.findViewById(R.id.sb_play)).getProgress() > 0);
        assertTrue("reads PAUSE", drawnAs(CompoundButtonCompat.getButtonDrawable(play).getCurrent(), R.drawable.ic_pause_word));
    }

    @Test
    public void aRankRowReadsPlaceSingerAndScoreThenShowData() throws Exception {
        mApi.data().add("song.getSongDetailCharmRankLists", JsonParser.parseString("[{\"id\":7101,\"score\":95,"
                + "\"singer_info\":{\"user_id\":2101,\"nickname\":\"Dune Voice\"}},{\"id\":7102,\"score\":80,"
                + "\"chorus_number\":3,\"singer_info\":{\"user_id\":2102,\"nickname\":\"Reed Choir\"}}]"));
        Activity details = songDetails();
        View page = details.getWindow().getDecorView();
        waitUntil(() -> FeedActivityTest.find(page, "Reed Choir", true) != null);
        AppStart.writePng(details, new File("target/song-info-rank.png"));

        View solo = FeedActivityTest.find(page, "Dune Voice", true);
        FeedActivityTest.assertReadsInOrder(solo, R.id.iv_rank, R.id.iv_user_avatar, R.id.tv_user_name, R.id.tv_value,
                R.id.btn_show_data);
        assertEquals(Arrays.asList("Dune Voice", "95", "Show data"), AppStart.texts(solo));
        View chorus = FeedActivityTest.find(page, "Reed Choir", true);
        FeedActivityTest.assertReadsInOrder(chorus, R.id.tv_user_name, R.id.tv_chorus_number);
        assertEquals(Arrays.asList("Reed Choir", "3 choruses", "80", "Show data"), AppStart.texts(chorus));
    }

    /** The in-app link to song 5001, followed as a finger on it would. */
    private static Activity songDetails() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        return AppStart.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("ixvavex://ixvavex.app/sing?id=5001"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class));
    }

    /** Whether the drawable draws the same pixels as the app's drawable resource. */
    private static boolean drawnAs(Drawable drawable, int resource) {
        Drawable wanted = ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), resource);
        return drawn(drawable).sameAs(drawn(wanted));
    }

    private static Bitmap drawn(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
