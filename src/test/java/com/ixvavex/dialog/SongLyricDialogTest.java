package com.ixvavex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WebCallbackActivity;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The lyric of a song on its details page: with the song's .lrc downloaded (where the song download keeps it, on
 * mounted storage),
 * the lyric button opens SongInfoLyricDialog, which shows the song's name and the lyric's lines, with no chorus
 * role badge beside a solo song's lines. A second song's lyric, fetched over http after another song's, shows all its
 * lines, those that start before the first song's start too. On a phone the box takes most of the screen's width, with
 * Close at its top corner, clear of the title and the lines.
 */
@RunWith(RobolectricTestRunner.class)
public class SongLyricDialogTest {

    private static final String LYRIC_URL = "http://media.standin.test/lyrics/moonlit_ferry.lrc";

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SongLyricDialogTest.class, "song_lyric.json");

    @Test
    public void lyricButtonShowsTheLinesOfTheDownloadedLyric() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File lrc = new File(DownloadMgr.getInstance().getChosenSongPath(LYRIC_URL, false));
        lrc.getParentFile().mkdirs();
        Files.write(lrc.toPath(), "[1000,3000]<0,1500,0>Lanterns on <1500,1500,0>the water\n[4000,3000]<0,3000,0>The ferry sings us home\n"
                .getBytes(StandardCharsets.UTF_8));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvavex://ixvavex.app/sing?id=5001"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class);
        Activity details = AppStart.follow(link);
        waitUntil(() -> details.findViewById(R.id.btn_lyric).isEnabled());

        assertTrue(AppStart.tap(details.findViewById(R.id.btn_lyric)));

        waitUntil(() -> {
            if (ShadowDialog.getLatestDialog() == null) {
                return false;
            }
            List<String> texts = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return texts.contains("Moonlit Ferry") && texts.contains("Lanterns on the water")
                    && texts.contains("The ferry sings us home");
        });
        // a solo song's lines show no chorus role badge beside them
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.iv_role_bg).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aSecondSongsLyricFetchedOverHttpShowsTheLinesThatStartBeforeTheFirstSongs() throws Exception {
        // the first song's lyric starts at 5 s (its start tag says so); the second one's lines start before that
        HttpServer lyrics = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lyrics.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().endsWith("late.lrc")
                    ? "[start:5000]\n[5000,3000]<0,3000,0>Bells over the bay\n[8000,3000]<0,3000,0>Ring the boats home\n"
                    : "[1000,3000]<0,3000,0>Early light\n[4000,3000]<0,3000,0>Before the bells\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        lyrics.start();
        try {
            String base = "http://127.0.0.1:" + lyrics.getAddress().getPort();
            JsonObject song = mApi.data().getAsJsonObject("melody._searchById");
            song.addProperty("lyric", base + "/late.lrc");
            Configure.ins().saveLastAccount("", "", "token-1001", 1001);
            lyricShows(5001, "Bells over the bay", "Ring the boats home");
            song.addProperty("id", 5002);
            song.addProperty("name", "Early Light");
            song.addProperty("lyric", base + "/early.lrc");
            lyricShows(5002, "Early light", "Before the bells");
        } finally {
            lyrics.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLyricBoxIsWideEnoughToReadAndItsCloseStandsClearOfTheTitleAndLines() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File lrc = new File(DownloadMgr.getInstance().getChosenSongPath(LYRIC_URL, false));
        lrc.getParentFile().mkdirs();
        Files.write(lrc.toPath(), "[1000,3000]<0,3000,0>Lanterns on the water\n[4000,3000]<0,3000,0>The ferry sings us home\n"
                .getBytes(StandardCharsets.UTF_8));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        lyricShows(5001, "Moonlit Ferry", "Lanterns on the water", "The ferry sings us home");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        AppStart.writePng(window, new File("target/song_lyric_dialog.png"));
        // The box takes most of the screen's width, and its lines read whole on one line each.
        Rect box = new Rect();
        assertTrue(((View) dialog.findViewById(R.id.tv_title).getParent()).getGlobalVisibleRect(box));
        assertTrue(box.width() > window.getWidth() * 3 / 4);
        // Close stands at the box's top corner, clear of the title and the lines.
        Rect close = new Rect();
        assertTrue(dialog.findViewById(R.id.ib_close).getGlobalVisibleRect(close));
        assertTrue(close.right >= box.right - close.width() && close.top <= box.top + close.height());
        for (String text : new String[]{"Moonlit Ferry", "Lanterns on the water", "The ferry sings us home"}) {
            TextView shown = (TextView) AppStart.views(window, TextView.class).stream()
                    .filter(view -> text.contentEquals(view.getText())).findFirst().get();
            Rect seen = new Rect();
            assertTrue(text, shown.getGlobalVisibleRect(seen) && !Rect.intersects(seen, close) && shown.getLineCount() == 1
                    && seen.width() == shown.getWidth());
        }
    }


    /** Opens the song's details by its link and its lyric by a finger on Lyric; waits for the lines. */
    private static void lyricShows(int id, String... lines) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvavex://ixvavex.app/sing?id=" + id))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class);
        Activity details = AppStart.follow(link);
        waitUntil(() -> details.findViewById(R.id.btn_lyric).isEnabled());
        assertTrue(AppStart.tap(details.findViewById(R.id.btn_lyric)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of(lines)));
    }
}
