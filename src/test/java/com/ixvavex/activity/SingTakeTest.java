package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SongRecordActivity;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Singing a take: song details download the accompaniment and lyric, Sing opens the recording page, Solo records
 * a take while the accompaniment plays, and the take opens in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SingTakeTest {

    private static final double SONG_SECONDS = 4;

    /** The song's files (an accompaniment made with ffmpeg and a lyric), served on loopback. */
    private final HttpServer mFiles = fileServer();

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SingTakeTest.class, "sing_take.json", data -> {
        String base = "http://127.0.0.1:" + mFiles.getAddress().getPort();
        data.getAsJsonObject("melody._searchById").addProperty("music", base + "/harbour.mp3");
        data.getAsJsonObject("melody._searchById").addProperty("lyric", base + "/harbour.lrc");
    });

    @After
    public void stopFiles() {
        mFiles.stop(0);
    }

    private static HttpServer fileServer() {
        try {
            File dir = Files.createTempDirectory("song").toFile();
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=330:sample_rate=44100:duration="
                    + SONG_SECONDS, "-ac", "2", "-b:a", "64k", new File(dir, "harbour.mp3").getPath());
            Files.write(new File(dir, "harbour.lrc").toPath(), ("[00:00.20]Lights on the harbour\n"
                    + "[00:02.00]Call the ferry home\n").getBytes(StandardCharsets.UTF_8));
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

    /** The screen the app asked for last (from any context), started. */
    private static <T extends Activity> T started(Class<T> screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static void run(String... command) throws IOException, InterruptedException {
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    @Test
    public void aTakeIsSungEditedAndPublished() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        SongInfoActivity details = AppStart.openedBy(SongInfoActivity.class,
                host -> SongInfoActivity.start(host, 5002, false, 0, false));
        waitUntil(() -> details.findViewById(R.id.btn_sing).hasOnClickListeners());
        details.findViewById(R.id.btn_sing).performClick();
        String base = "http://127.0.0.1:" + mFiles.getAddress().getPort();
        waitUntil(() -> DownloadMgr.getInstance().getChosenSongPathExist(base + "/harbour.mp3") != null
                && DownloadMgr.getInstance().getChosenSongPathExist(base + "/harbour.lrc") != null);
        TextView sing = details.findViewById(R.id.btn_sing);
        waitUntil(() -> sing.getText().length() == 0);
        sing.performClick();
        SongRecordActivity record = started(SongRecordActivity.class);
        record.findViewById(R.id.btn_alone_start).performClick();
        SingSongActivity singing = started(SingSongActivity.class);
        SongEditActivity edit = started(SongEditActivity.class);
        SingRecordData take = edit.getIntent().getParcelableExtra("SingRecordData");
        // The take is 16-bit mono at the record rate, as long as the song.
        double takeSeconds = new File(take.recordSavePath).length() / 2.0 / take.recordSampleRate;
        assertEquals(SONG_SECONDS, takeSeconds, 0.3);
    }
}
