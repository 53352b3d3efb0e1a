package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.component.seekbar.DiscreteSeekBar;
import com.ixvavex.component.seekbar.RuleSeekBar;
import com.ixvavex.fragments.GuideSongReleaseFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * The guide records the segment and publishes it; each page of the guide reads on its own at a phone's size: the song list (Start sing clear of the back arrow,
     * each tab's name on one line, the card's picture, name, singer, time, lyric and play mark apart inside it), the
     * singing page over it on an opaque ground of its own, and the release page (its words inside the screen and
     * readable on its ground, its buttons apart, on a ground that hides the singing page's buttons).
     * With -Drobolectric.graphicsMode=NATIVE it writes the pages as target/guide_song_*.png.
     */
    @Test
    public void theAuditionGuideRecordsAndPublishesTheSegment() throws Exception {
        JsonObject ballads = new JsonObject();
        ballads.addProperty("id", 2);
        ballads.addProperty("name", "Ballads");
        mApi.data().getAsJsonArray("melody_segment.getSegmentTagList").add(ballads);
        JsonObject reward = new JsonObject();
        reward.addProperty("reward_num", 3);
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        mApi.data().getAsJsonObject("audition.getRewardInfo").add("reward_list", rewards);
        GuideSongActivity guide = openSongList();
        View window = guide.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(window).stream().anyMatch(t -> t.contains("Call the ferry home")), 10_000);
        AppStart.writeShownPng(window, new File("target/guide_song_list.png"));
        assertApart(guide.findViewById(R.id.actionbar_view), guide.findViewById(R.id.btn_start_sing));
        for (TextView tab : AppStart.views(guide.findViewById(R.id.tab_layout), TextView.class)) {
            assertEquals(tab.getText().toString(), 1, tab.getLineCount());
        }
        View card = AppStart.views(window, TextView.class).stream()
                .filter(v -> v.getId() == R.id.tv_song_name && v.getGlobalVisibleRect(new Rect())).findFirst().get();
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        Rect inside = shown(card);
        int edge = (int) (8 * guide.getResources().getDisplayMetrics().density);
        inside.inset(edge, edge);
        int[] parts = {R.id.image_view, R.id.tv_song_name, R.id.tv_singer_name, R.id.tv_duration, R.id.tv_song_lyric,
                R.id.iv_progress};
        for (int i = 0; i < parts.length; i++) {
            View part = card.findViewById(parts[i]);
            assertTrue(part + " inside its card", inside.contains(shown(part)));
            for (int j = i + 1; j < parts.length; j++) {
                assertApart(part, card.findViewById(parts[j]));
            }
        }

        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_start_sing)));
        waitUntil(() -> guide.findViewById(R.id.btn_over) != null);
        View singing = guide.getSupportFragmentManager().findFragmentByTag("guide_song").getView();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative)));
        AppStart.writeShownPng(window, new File("target/guide_song_singing.png"));
        int ground = ground(singing);
        TextView name = singing.findViewById(R.id.tv_song_name);
        assertTrue("the song's name reads on the page", contrast(name.getCurrentTextColor(), ground) >= 4.5);
        int[] buttons = {R.id.btn_restart, R.id.btn_original_open, R.id.layout_pause, R.id.btn_setting, R.id.btn_over,
                R.id.btn_reselect};
        for (int i = 0; i < buttons.length; i++) {
            for (int j = i + 1; j < buttons.length; j++) {
                assertApart(singing.findViewById(buttons[i]), singing.findViewById(buttons[j]));
            }
        }

        TextView time = guide.findViewById(R.id.tv_record_duration);
        waitUntil(() -> time.getText().toString().equals("00:03"), 15_000);
        waitUntil(() -> guide.findViewById(R.id.btn_release) != null && guide.findViewById(R.id.btn_release).isShown(),
                20_000);
        TextView title = guide.findViewById(R.id.tv_title);
        waitUntil(() -> title.getText().toString().contains("92%"));
        AppStart.writeShownPng(window, new File("target/guide_song_release.png"));
        View release = guide.getSupportFragmentManager().findFragmentByTag("guide_song").getChildFragmentManager()
                .findFragmentByTag("g_song_release").getView();
        // the release page's own dim ground over the ground of its box, which hides the singing page
        ground = over(((ColorDrawable) release.getBackground()).getColor(), ground(guide.findViewById(R.id.container_release)));
        Rect words = shown(title);
        assertTrue(words + " inside the screen", words.left >= 0 && words.right <= window.getWidth()
                && words.width() == title.getWidth() && words.height() == title.getHeight());
        assertTrue("the words read on their ground", contrast(title.getCurrentTextColor(), ground) >= 4.5);
        assertApart(guide.findViewById(R.id.btn_tone_tuning), guide.findViewById(R.id.btn_release));
        assertApart(title, guide.findViewById(R.id.btn_tone_tuning));
        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_release)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "song.uploadSong".equals(r.get("key").getAsString())), 30_000);
        JsonObject sent = mApi.request("song.uploadSong").getAsJsonObject("params");
        assertEquals("5003", sent.get("melodyId").getAsString());
        // the segment, 1 s to 6.2 s
        assertEquals("5", sent.get("length").getAsString());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(guide.getString(R.string.commit_success)));
    }

    /** A segment from one lyric line's start to its end shows that line once, between the lines around it. */
    @Test
    public void theCardShowsTheSegmentsLineOnceWithTheLinesAroundIt() throws Exception {
        JsonObject song = mApi.data().getAsJsonArray("melody_segment.getSegmentTagMelodyList").get(0).getAsJsonObject();
        song.addProperty("segment_start_time", 3000);
        song.addProperty("segment_end_time", 5500);
        View window = openSongList().getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(window).stream().anyMatch(t -> t.contains("Call the ferry home")), 10_000);
        TextView lyric = AppStart.views(window, TextView.class).stream()
                .filter(v -> v.getId() == R.id.tv_song_lyric && v.isShown()).findFirst().get();
        assertEquals("Lights on the harbour\nCall the ferry home\nOver the water", lyric.getText().toString().trim());
    }

    /** A release the server refuses is told as failed, with no success message that closes the guide. */
    @Test
    public void aRefusedReleaseIsNotToldAsCommitted() throws Exception {
        mApi.data().remove("song.uploadSong");
        GuideSongActivity guide = singToTheReleasePage();
        int toasts = ShadowToast.shownToastCount();
        BooleanSupplier committed = () -> AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(guide.getString(R.string.commit_success));
        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_release)));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts || committed.getAsBoolean(), 30_000);
        assertFalse(committed.getAsBoolean());
    }

    /**
     * On the release page's tone tuning panel, a finger on the voice position bar's left end moves the voice 1 s
     * earlier: the published work is built from the moved voice, so it ends 1 s sooner (the voice sets its length).
     */
    @Test
    public void theVoiceMovedOnTheTuningPanelIsInThePublishedWork() throws Exception {
        GuideSongActivity guide = singToTheReleasePage();
        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_tone_tuning)));
        waitUntil(() -> guide.findViewById(R.id.sb_voice_move) != null && guide.findViewById(R.id.sb_voice_move).isShown());
        RuleSeekBar move = guide.findViewById(R.id.sb_voice_move);
        Rect bar = shown(AppStart.views(move, DiscreteSeekBar.class).get(0));
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down += 50, action, bar.left, bar.exactCenterY(), 0);
            move.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(-100, move.getProgress());

        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_extend)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "song.uploadSong".equals(r.get("key").getAsString())), 30_000);
        GuideSongReleaseFragment release = (GuideSongReleaseFragment) guide.getSupportFragmentManager()
                .findFragmentByTag("guide_song").getChildFragmentManager().findFragmentByTag("g_song_release");
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                release.getSingRecordData().finalMp3Path).start();
        double seconds = Double.parseDouble(new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
        // sung for the segment's 5 s, less the moved second
        assertTrue(seconds + " s", seconds < 4.5);
    }

    /** The first song sung from the song list, the end dialog's negative button tapped: the release page shows. */
    private GuideSongActivity singToTheReleasePage() throws Exception {
        GuideSongActivity guide = openSongList();
        assertTrue(AppStart.tap(guide.findViewById(R.id.btn_start_sing)));
        waitUntil(() -> guide.findViewById(R.id.btn_over) != null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative)));
        waitUntil(() -> guide.findViewById(R.id.btn_release) != null && guide.findViewById(R.id.btn_release).isShown(),
                20_000);
        return guide;
    }

    /** The guide opened by the start-up popup queue, its Start tapped: the song list shows its first song. */
    private GuideSongActivity openSongList() throws Exception {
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
        // The tag list's loading dialog stays up at least 416 ms, over the list its answer shows: the user goes on
        // once it has gone.
        waitUntil(() -> AppStart.texts(guide.getWindow().getDecorView()).contains("Harbour Lights")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return guide;
    }

    /** Start sing, sung without a headset to the segment's end; Release tapped on the release page. */
    private static Rect shown(View view) {
        Rect box = new Rect();
        assertTrue(view + " shows", view.getGlobalVisibleRect(box));
        return box;
    }

    private static void assertApart(View a, View b) {
        Rect one = shown(a);
        Rect other = shown(b);
        assertFalse(a + " " + one + " over " + b + " " + other, Rect.intersects(one, other));
    }

    /**
     * The colour of the page's own ground: an opaque colour of the page itself or of a view under it that covers
     * the page's box. Fails when nothing does (what lies under the page shows through).
     */
    private static int ground(View page) {
        Rect box = shown(page);
        for (View view : AppStart.views(page, View.class)) {
            Rect covers = new Rect();
            if (view.isShown() && view.getGlobalVisibleRect(covers) && covers.contains(box)
                    && view.getBackground() instanceof ColorDrawable
                    && view.getBackground().getOpacity() == PixelFormat.OPAQUE) {
                return ((ColorDrawable) view.getBackground()).getColor();
            }
        }
        throw new AssertionError(page + " has no ground of its own");
    }

    /** A see-through colour laid over an opaque one. */
    private static int over(int top, int under) {
        float a = Color.alpha(top) / 255f;
        return Color.rgb(Math.round(Color.red(top) * a + Color.red(under) * (1 - a)),
                Math.round(Color.green(top) * a + Color.green(under) * (1 - a)),
                Math.round(Color.blue(top) * a + Color.blue(under) * (1 - a)));
    }

    /** The contrast ratio of two colours (1 to 21; text reads at 4.5 or more). */
    public static double contrast(int one, int other) {
        double a = luminance(one);
        double b = luminance(other);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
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
        Files.write(new File(dir, "harbour.lrc").toPath(), ("[1000,2000]<0,2000,0>Lights on the harbour\n"
                + "[3000,2500]<0,2500,0>Call the ferry home\n[6000,2000]<0,2000,0>Over the water\n")
                .getBytes(StandardCharsets.UTF_8));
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
