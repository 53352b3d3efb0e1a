package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.database.table.SingRecordTable;
import com.google.gson.JsonObject;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SongRecordActivity;
import com.ixvavex.activity.activity_v.SongScoringActivity;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;
import com.rating.MRatingBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Singing a song: song details download its accompaniment and lyric, Sing opens the recording page, Solo records
 * a take while the accompaniment plays, the editor opens with the take, a reverb is chosen and the work is built,
 * it is listed in the local recordings, published to the API, and the song is rated. A take can also be kept as a
 * draft and opened again from the drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class SingTakeTest {

    /** A work shorter than 30 s is refused at publishing (SongCommitActivity.onUpload). */
    private static final int SONG_SECONDS = 31;

    /** The song's files (an accompaniment made with ffmpeg and a lyric), served on loopback. */
    private final HttpServer mFiles = fileServer();

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SingTakeTest.class, "sing_take.json");

    @Before
    public void serveTheSongsFiles() {
        String base = "http://127.0.0.1:" + mFiles.getAddress().getPort();
        mApi.data().getAsJsonObject("melody._searchById").addProperty("music", base + "/harbour.mp3");
        mApi.data().getAsJsonObject("melody._searchById").addProperty("lyric", base + "/harbour.lrc");
    }

    @After
    public void stopFiles() {
        mFiles.stop(0);
    }

    @Test
    public void aSongSungFromItsDetailsIsEditedPublishedAndRated() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Activity details = AppStart.follow(new Intent(Intent.ACTION_VIEW,
                Uri.parse("ixvavex://ixvavex.app/sing?id=5002"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class));
        assertEquals(SongInfoActivity.class, details.getClass());

        // Sing downloads the accompaniment and the lyric; once both are in, Sing opens the recording page.
        TextView sing = details.findViewById(R.id.btn_sing);
        waitUntil(sing::hasOnClickListeners);
        sing.performClick();
        String base = "http://127.0.0.1:" + mFiles.getAddress().getPort();
        waitUntil(() -> DownloadMgr.getInstance().getChosenSongPathExist(base + "/harbour.mp3") != null
                && DownloadMgr.getInstance().getChosenSongPathExist(base + "/harbour.lrc") != null
                && sing.getText().length() == 0);
        sing.performClick();
        SongRecordActivity record = started(SongRecordActivity.class);

        // Solo: the take is recorded while the accompaniment plays; at its end the editor opens with it.
        record.findViewById(R.id.btn_alone_start).performClick();
        started(SingSongActivity.class);
        SongEditActivity edit = started(SongEditActivity.class);
        SingRecordData take = edit.getIntent().getParcelableExtra("SingRecordData");
        // 16-bit mono at the record rate
        double takeSeconds = new File(take.recordSavePath).length() / 2.0 / take.recordSampleRate;
        assertEquals(SONG_SECONDS, takeSeconds, 0.5);

        // The concert reverb, then Publish: the work is built and saved, and the local recordings list it.
        edit.findViewById(R.id.btn_record_concert).performClick();
        edit.findViewById(R.id.btn_release).performClick();
        Activity recordings = started(LocalRecordingsActivity.class);
        assertTrue(AppStart.texts(recordings.getWindow().getDecorView()).contains("Harbour Lights"));
        Activity commit = started(SongCommitActivity.class);
        File work = new File(((SingRecordData) commit.getIntent().getParcelableExtra("SingRecordData")).finalMp3Path);
        assertEquals(SONG_SECONDS, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "csv=p=0", work.getPath())), 0.5);

        commit.findViewById(R.id.btn_publish).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        Dialog published = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(published.getWindow().getDecorView())
                .contains(commit.getString(R.string.commit_success)));
        published.findViewById(R.id.btn_positive).performClick();
        assertTrue(commit.isFinishing());
        JsonObject upload = mApi.request("song.uploadSong");
        JsonObject fields = upload.getAsJsonObject("params");
        assertEquals("5002", fields.get("melodyId").getAsString());
        assertEquals("2", fields.get("eqIndex").getAsString());
        assertEquals(String.valueOf(SONG_SECONDS), fields.get("length").getAsString());
        JsonObject song = upload.getAsJsonObject("files").getAsJsonObject("song");
        assertEquals(work.getName(), song.get("filename").getAsString());
        assertEquals(work.length(), song.get("size").getAsLong());

        // The song is rated from its scoring page, as the singing screen's menu opens it.
        SongScoringActivity scoring = AppStart.openedBy(SongScoringActivity.class,
                host -> SongScoringActivity.startActivity(host, take.musicID));
        ((MRatingBar) scoring.findViewById(R.id.starView_lyrics)).setRating(4);
        ((MRatingBar) scoring.findViewById(R.id.starView_accompany)).setRating(5);
        scoring.findViewById(R.id.btn_score).performClick();
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "melody.scoreMelody".equals(r.get("key").getAsString())));
        JsonObject rating = mApi.request("melody.scoreMelody").getAsJsonObject("params");
        assertEquals("5002", rating.get("melody_id").getAsString());
        assertEquals("4", rating.get("lyrics_sync").getAsString());
        assertEquals("5", rating.get("melody_quality").getAsString());
    }

    @Test
    public void aTakeWithItsVoiceTurnedDownIsSavedAsADraft() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        File dir = Files.createTempDirectory("draft").toFile();
        SingRecordData song = new SingRecordData();
        song.musicID = 5002;
        song.musicName = "Harbour Lights";
        song.musicFilePath = song(dir, 4).getPath();
        song.musicLyricPath = new File(dir, "harbour.lrc").getPath();
        // as the recording page's Solo starts it
        ActivityUtil.startSingSongActivityByAlone(song, 0);
        started(SingSongActivity.class);
        SongEditActivity edit = started(SongEditActivity.class);

        ((SeekBar) edit.findViewById(R.id.sb_voice_volume)).setProgress(35);
        edit.findViewById(R.id.btn_save_draft).performClick();
        Activity drafts = started(LocalRecordingsActivity.class);
        assertTrue(drafts.getIntent().getBooleanExtra("to_draft", false));
        waitUntil(() -> AppStart.texts(drafts.getWindow().getDecorView()).contains("00:04"));
        SingRecordData draft = SingRecordTable.getSingRecordData().get(0);
        assertEquals(35, draft.recordVolume, 0);
        // The voice is kept as AAC, as long as the song.
        assertEquals(4, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "csv=p=0", draft.recordSavePath)), 0.5);

        // Opened again from the drafts, the take is decoded back for the editor (the take's own pcm files gone).
        assertTrue(new File(AppCacheDir.getRecordCacheDir() + "_record.pcm").delete());
        new File(AppCacheDir.getMediaCacheDir("music.pcm")).delete();
        Fragment draftList = ((FragmentActivity) drafts).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordDraftFragment).findFirst().get();
        ViewGroup rows = draftList.requireView().findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.button).performClick();
        SingRecordData reopened = started(SongEditActivity.class).getIntent().getParcelableExtra("SingRecordData");
        assertEquals(35, reopened.recordVolume, 0);
        assertEquals(4, new File(reopened.recordSavePath).length() / 2.0 / reopened.recordSampleRate, 0.5);
    }

    /** The screen the app asked for last (from any of its screens), started; singing takes the song's length. */
    private static <T extends Activity> T started(Class<T> screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                (SONG_SECONDS + 15) * 1000L);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static HttpServer fileServer() {
        try {
            File dir = Files.createTempDirectory("song").toFile();
            song(dir, SONG_SECONDS);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                File file = new File(dir, exchange.getRequestURI().getPath().substring(1));
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An accompaniment of the length given (harbour.mp3, made with ffmpeg) and its lyric (harbour.lrc). */
    private static File song(File dir, int seconds) throws IOException, InterruptedException {
        File mp3 = new File(dir, "harbour.mp3");
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=330:sample_rate=44100:duration="
                + seconds, "-ac", "2", "-b:a", "64k", mp3.getPath());
        Files.write(new File(dir, "harbour.lrc").toPath(), ("[00:01.00]Lights on the harbour\n"
                + "[00:02.50]Call the ferry home\n[00:24.00]Over the water\n").getBytes(StandardCharsets.UTF_8));
        return mp3;
    }

    /** Runs a tool and returns what it printed. */
    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(0, process.waitFor());
        return out;
    }
}
