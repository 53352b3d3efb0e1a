package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
 * The audition guide, opened by the start-up popup queue ("audition" in the server's sequence): the user starts
 * it, sings the song's segment (downloaded from loopback) as its accompaniment plays, and publishes the take.
 */
@RunWith(RobolectricTestRunner.class)
// a phone's screen (the release page's buttons fall outside Robolectric's default 320x470dp)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideSongTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(GuideSongTest.class, "guide_song.json");

    private HttpServer mFiles;

    @After
    public void stopFiles() {
        mFiles.stop(0);
    }

    @Test
    public void theAuditionGuideRecordsAndPublishesTheSegment() throws Exception {
        String base = serveSong();
        JsonObject song = mApi.data().getAsJsonArray("melody_segment.getSegmentTagMelodyList").get(0).getAsJsonObject();
        song.addProperty("music", base + "/harbour.mp3");
        song.addProperty("original", base + "/harbour_vocal.mp3");
        song.addProperty("lyric", base + "/harbour.lrc");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The main screen's popup queue opens the guide.
        Activity shown = AppStart.start(1001, "token-1001");
        if (shown instanceof MainActivity) {
            // The audition check answers on the network's thread: the guide opens once it is in.
            Activity main = shown;
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            shown = AppStart.follow(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(GuideSongActivity.class, shown.getClass());
        GuideSongActivity guide = (GuideSongActivity) shown;

        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_start_song)));
        waitUntil(() -> AppStart.texts(guide.getWindow().getDecorView()).contains("Harbour Lights"));
        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_start_sing)));
        waitUntil(() -> guide.findViewById(R.id.btn_over) != null);
        // The no-headset notice: sing without one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative)));
        TextView time = guide.findViewById(R.id.tv_record_duration);
        waitUntil(() -> time.getText().toString().equals("00:03"), 15_000);

        // At the segment's end the release page shows; Release publishes the take.
        waitUntil(() -> guide.findViewById(R.id.btn_release) != null && AppStart.tap(guide.findViewById(R.id.btn_release)),
                20_000);
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "song.uploadSong".equals(r.get("key").getAsString())), 30_000);
        JsonObject sent = mApi.request("song.uploadSong").getAsJsonObject("params");
        assertEquals("5003", sent.get("melodyId").getAsString());
        // the segment, 1 s to 6.2 s
        assertEquals("5", sent.get("length").getAsString());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(guide.getString(R.string.commit_success)));
    }

    /**
     * The song's files on loopback: an 8 s accompaniment (ffmpeg), the original (its own file, as a server's is: two
     * downloads of one URL share one temp file) and the lyric; returns their base URL.
     */
    private String serveSong() throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("guide").toFile();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=330:sample_rate=44100:duration=8", "-ac", "2", "-b:a", "64k",
                new File(dir, "harbour.mp3").getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Files.copy(new File(dir, "harbour.mp3").toPath(), new File(dir, "harbour_vocal.mp3").toPath());
        Files.write(new File(dir, "harbour.lrc").toPath(), ("[00:01.00]Lights on the harbour\n"
                + "[00:03.00]Call the ferry home\n[00:06.00]Over the water\n").getBytes(StandardCharsets.UTF_8));
        mFiles = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mFiles.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(new File(dir, exchange.getRequestURI().getPath().substring(1)).toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mFiles.start();
        return "http://127.0.0.1:" + mFiles.getAddress().getPort();
    }
}
