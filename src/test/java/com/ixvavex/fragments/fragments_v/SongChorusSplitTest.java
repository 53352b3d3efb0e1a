package com.ixvavex.fragments.fragments_v;

import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.SongChorusLyricAdapter;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The recording page's Chorus tab for a song sung alone: the server's recommended split marks the lines the
 * user sings (type 1) and the other singer's (type 2), and Sing first / Sing last swaps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SongChorusSplitTest {

    private static final String FIRST_LINE_RULE = "{\"creator\": [\"{0,2600}\"], \"chorus\": []}";
    private static final String LAST_LINE_RULE = "{\"creator\": [\"{4900,8000}\"], \"chorus\": []}";

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SongChorusSplitTest.class, "song_chorus.json");

    @Test
    public void anotherSongChosenWhileSingLastIsCheckedShowsItsOwnSplitForSingFirst() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SongChorusFragment.newInstance(song(7001), false)).commitNow();
        RadioGroup sides = page.findViewById(R.id.rg_sing_first);
        waitUntil(() -> FIRST_LINE_RULE.equals(sides.getTag()) && sides.isShown());
        assertTrue(AppStart.tap(page.findViewById(R.id.rbtn_sing_last)));

        // another song is chosen on the page; its recommended split marks its last line for the user
        mApi.data().getAsJsonObject("melody.getRecommendLyricRule").addProperty("chorus_info", LAST_LINE_RULE);
        EventBus.getDefault().post(new EventData(ShowEvent.SONG_CHANGE_UPDATA, song(7002)));
        waitUntil(() -> LAST_LINE_RULE.equals(sides.getTag()));

        assertEquals(R.id.rbtn_sing_first, sides.getCheckedRadioButtonId());
        RecyclerView lines = page.findViewById(R.id.recyclerview);
        List<LyricSentence> shown = ((SongChorusLyricAdapter) lines.getAdapter()).getData();
        assertEquals(List.of(2, 2, 1), shown.stream().map(s -> s.type).collect(Collectors.toList()));
    }

    /** A song with three timed lines: 1.0-2.5 s, 2.5-4.0 s and 5.0-7.0 s. */
    private static SingRecordData song(int id) throws Exception {
        File lyric = File.createTempFile("chorus", ".krc");
        Files.write(lyric.toPath(), ("[1000,1500]<0,700,0>Lights on <700,800,0>the harbour\n"
                + "[2500,1500]<0,700,0>Call the <700,800,0>ferry home\n[5000,2000]<0,1000,0>Over the <1000,1000,0>water\n")
                .getBytes(StandardCharsets.UTF_8));
        SingRecordData song = new SingRecordData();
        song.musicID = id;
        song.musicName = "Harbour Lights";
        song.musicLyricPath = lyric.getPath();
        return song;
    }
}
