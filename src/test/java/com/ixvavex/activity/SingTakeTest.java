package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.multithreaddownload.DownloadManager;
import com.database.table.SingRecordTable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SongRecordActivity;
import com.ixvavex.activity.activity_v.SongScoringActivity;
import com.ixvavex.adapter.RecordDraftAdapter;
import com.ixvavex.audio.PCMPlayer;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.songlyric.LyricView;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Singing a song: song details download its accompaniment and lyric, Sing opens the recording page, Solo records
 * a take while the accompaniment plays, the editor opens with the take, a reverb is chosen and the work is built,
 * it is listed in the local recordings, published to the API, and the song is rated star by star on both bars. A
 * take with its voice set in the editor's (scrolling) sound panel can also be kept as a draft, opened again from
 * the drafts by its worded Continue button (its editor reads Save draft in that button's place, which tells that
 * the take is a draft already), and deleted there; a take paused in its editor stops playing when it is kept as a
 * draft, and plays on when its player is started again. The recording page's Chorus tab, its tabs' names on one line each,
 * shows the lyric lines readable and starts a chorus from Start record (a lyric from 0 s on keeps its first line in
 * the part sung together); a chorus song's recording page joins its
 * chorus by Join the chorus. The recording page's dark bar shows its title, and its back arrow closes it.
 * The editor's, the rating's, the drafts' and the chorus page's controls are tapped as a finger does.
 */
@RunWith(RobolectricTestRunner.class)
// Native graphics would put this test in a sandbox of its own, and a native library (auraj) loads in one class
// loader only: GuideSongTest, which runs in the default sandbox, needs it too.
@Config(qualifiers = "w360dp-h800dp")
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
        SongRecordActivity record = recordPage("harbour.lrc");

        // Solo: the take is recorded while the accompaniment plays; at its end the editor opens with it.
        record.findViewById(R.id.btn_alone_start).performClick();
        started(SingSongActivity.class);
        SongEditActivity edit = started(SongEditActivity.class);
        SingRecordData take = edit.getIntent().getParcelableExtra("SingRecordData");
        // 16-bit mono at the record rate
        double takeSeconds = new File(take.recordSavePath).length() / 2.0 / take.recordSampleRate;
        assertEquals(SONG_SECONDS, takeSeconds, 0.5);

        // The reverb buttons read as names of their sounds.
        assertTrue(AppStart.texts(edit.findViewById(R.id.layout_record)).containsAll(List.of("Playhouse",
                "Grand stage", "Star singer", "Far away", "Church", "Piano room", "Warm voice", "Concert hall", "Custom")));
        // So do the others, named as the work's page names them, and the EQ presets: no "Record ..." or "EQ 3".
        List<String> sounds = AppStart.texts(edit.findViewById(R.id.rootView));
        assertTrue(sounds.containsAll(List.of("Theater", "Clear", "Studio", "Professional", "Top", "Legend", "KTV", "CD",
                "Flat", "Custom EQ", "Warm", "Bass boost")));
        assertFalse(sounds.stream().anyMatch(word -> word.startsWith("Record") || word.matches("EQ \\d+")));
        // Custom, at the reverb row's end, opens the reverb's own settings: each value beside a bar a finger can slide.
        View custom = edit.findViewById(R.id.btn_record_custom1);
        View reverbs = (View) custom.getParent().getParent();
        reverbs.scrollTo(custom.getLeft(), 0);
        assertTrue(AppStart.tap(custom));
        View damp = ShadowDialog.getLatestDialog().findViewById(R.id.SB_OPTION_DAMP);
        assertTrue(damp.getWidth() > damp.getRootView().getWidth() / 2);
        // each bar is named beside its value
        assertTrue(AppStart.texts((View) damp.getParent()).contains("Damping"));
        assertTrue(AppStart.texts(damp.getRootView()).containsAll(List.of("Stereo width", "Dry voice", "Reverb level",
                "Pre-delay", "Reverb time", "Diffusion")));
        ShadowDialog.getLatestDialog().dismiss();
        reverbs.scrollTo(0, 0);
        // The concert reverb, then Publish: the work is built and saved, and the local recordings list it.
        assertTrue(AppStart.tap(edit.findViewById(R.id.btn_record_concert)));
        assertTrue(AppStart.tap(edit.findViewById(R.id.btn_release)));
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
        // each star of both bars takes a finger, and its words show beside the bar
        int[] words = {R.string.score_veryBad_txt, R.string.score_bad_txt, R.string.score_general_txt,
                R.string.score_good_txt, R.string.score_veryGood_txt};
        for (int star = 1; star <= 5; star++) {
            tapAt(scoring.findViewById(R.id.starView_lyrics), (star - 0.5f) / 5);
            assertEquals(scoring.getString(words[star - 1]),
                    ((TextView) scoring.findViewById(R.id.tv_lyrics_score_txt)).getText().toString());
            tapAt(scoring.findViewById(R.id.starView_accompany), (star - 0.5f) / 5);
            assertEquals(scoring.getString(words[star - 1]),
                    ((TextView) scoring.findViewById(R.id.tv_accompany_score_txt)).getText().toString());
        }
        tapAt(scoring.findViewById(R.id.starView_lyrics), 3.5f / 5);
        assertTrue(AppStart.tap(scoring.findViewById(R.id.btn_score)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "melody.scoreMelody".equals(r.get("key").getAsString())));
        JsonObject rating = mApi.request("melody.scoreMelody").getAsJsonObject("params");
        assertEquals("5002", rating.get("melody_id").getAsString());
        assertEquals("4", rating.get("lyrics_sync").getAsString());
        assertEquals("5", rating.get("melody_quality").getAsString());
    }

    /** Details left while the accompaniment downloads: opened again once it is in, they offer the song to sing. */
    @Test
    public void aSongDownloadedAfterItsDetailsAreLeftIsReadyToSing() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SongInfoActivity.class).putExtra("song_id", 5002);
        ActivityController<SongInfoActivity> details = Robolectric.buildActivity(SongInfoActivity.class, open).setup();
        TextView sing = details.get().findViewById(R.id.btn_sing);
        waitUntil(sing::hasOnClickListeners);
        assertTrue(AppStart.tap(sing));
        details.pause().stop().destroy();
        String music = "http://127.0.0.1:" + mFiles.getAddress().getPort() + "/harbour.mp3";
        waitUntil(() -> DownloadManager.getInstance().getDownloadRequest(music) == null);

        TextView again = Robolectric.buildActivity(SongInfoActivity.class, open).setup().get().findViewById(R.id.btn_sing);
        waitUntil(() -> again.hasOnClickListeners() && again.getText().length() == 0);
    }

    @Test
    public void aTakeWithItsVoiceTurnedDownIsSavedAsADraft() throws Exception {
        SongEditActivity edit = takeEditor();

        // The voice bar is set by a tap a quarter along it; the sound panel scrolls under a finger to its last bar.
        SeekBar voice = edit.findViewById(R.id.sb_voice_volume);
        tapAt(voice, 0.25f);
        assertEquals(25, voice.getProgress(), 5);
        swipeUpUntilShown(edit.findViewById(R.id.SB_OPTION_DAMP));
        assertTrue(AppStart.tap(edit.findViewById(R.id.btn_save_draft)));
        Activity drafts = started(LocalRecordingsActivity.class);
        assertTrue(drafts.getIntent().getBooleanExtra("to_draft", false));
        waitUntil(() -> AppStart.texts(drafts.getWindow().getDecorView()).contains("00:04"));
        SingRecordData draft = SingRecordTable.getSingRecordData().get(0);
        assertEquals(voice.getProgress(), draft.recordVolume, 0);
        // The voice is kept as AAC, as long as the song.
        assertEquals(4, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "csv=p=0", draft.recordSavePath)), 0.5);

        // Opened again from the drafts, the take is decoded back for the editor (the take's own pcm files gone).
        assertTrue(new File(AppCacheDir.getRecordCacheDir() + "_record.pcm").delete());
        new File(AppCacheDir.getMediaCacheDir("music.pcm")).delete();
        Fragment draftList = ((FragmentActivity) drafts).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordDraftFragment).findFirst().get();
        ViewGroup rows = draftList.requireView().findViewById(R.id.recycler_view);
        // A scored draft: the editor shows its score first, with a worded Hide score box and OK, which closes it.
        ((RecordDraftAdapter) ((RecyclerView) rows).getAdapter()).getItem(0).recordScore = 7600;
        TextView open = rows.getChildAt(0).findViewById(R.id.button);
        assertEquals("Continue", open.getText().toString());
        assertTrue(AppStart.tap(open));
        SongEditActivity editor = started(SongEditActivity.class);
        SingRecordData reopened = editor.getIntent().getParcelableExtra("SingRecordData");
        View score = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(score).containsAll(List.of("7600 points", "Hide score")));
        // on a panel of its own, not over the editor's buttons
        View panel = (View) score.findViewById(R.id.btn_positive).getParent();
        assertTrue(panel.getBackground() != null && panel.getWidth() < score.getWidth());
        assertTrue(AppStart.clickText(score, "OK"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(voice.getProgress(), reopened.recordVolume, 0);
        assertEquals(4, new File(reopened.recordSavePath).length() / 2.0 / reopened.recordSampleRate, 0.5);
        // In Save draft's place the reopened draft's bar reads Save draft too, each of its words on one line; a finger
        // on it tells that the take is a draft already.
        View bar = editor.findViewById(R.id.layout_bottom_fun);
        assertEquals(List.of("Repeat", "Save draft", "Generate", "Release"), AppStart.texts(bar));
        for (TextView button : AppStart.views(bar, TextView.class)) {
            assertTrue(button.getText().toString(), !button.isShown() || button.getLineCount() == 1);
        }
        assertTrue(AppStart.tap(editor.findViewById(R.id.btn_not_save_hint)));
        assertTrue(AppStart.texts(ShadowToast.getLatestToast().getView()).contains(editor.getString(R.string.not_save_draft_hint)));

        // Deleted from the drafts: edit, the draft checked, Delete, OK.
        assertTrue(AppStart.tap(drafts.findViewById(R.id.tb_action_right)));
        View row = rows.getChildAt(0);
        assertTrue(AppStart.tap(row.findViewById(R.id.iv_checked)));
        assertTrue(AppStart.tap(draftList.requireView().findViewById(R.id.btn_delete)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), drafts.getString(R.string.ok)));
        waitUntil(() -> SingRecordTable.getSingRecordData().isEmpty());
    }

    /** Custom EQ, tapped in the editor's sound panel, opens its settings once, and the editor goes on. */
    @Test
    public void customEqTappedOpensItsSettingsOnce() throws Exception {
        SongEditActivity edit = takeEditor();
        View customEq = edit.findViewById(R.id.radio_eq_1);
        swipeUpUntilShown(customEq);
        assertTrue(AppStart.tap(customEq));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing() && settings.findViewById(R.id.seekbar_0) != null);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aTakePausedInItsEditorStopsPlayingWhenSavedAsADraft() throws Exception {
        SongEditActivity edit = takeEditor();
        PCMPlayer player = playedAndPaused(edit);
        Thread reading = ReflectionHelpers.getField(player, "mProcThread");
        Thread playing = ReflectionHelpers.getField(player, "mPlayThread");
        // Save draft stops the paused player: its threads end.
        assertTrue(AppStart.tap(edit.findViewById(R.id.btn_save_draft)));
        waitUntil(() -> !reading.isAlive() && !playing.isAlive());
        started(LocalRecordingsActivity.class);
    }

    @Test
    public void aTakePausedInItsEditorPlaysOnWhenItsPlayerIsStartedAgain() throws Exception {
        PCMPlayer player = playedAndPaused(takeEditor());
        player.play();
        assertTrue(player.isPlaying());
    }

    /** Play, then pause, tapped in the take's editor: its paused player. */
    private static PCMPlayer playedAndPaused(SongEditActivity edit) {
        View play = edit.findViewById(R.id.iv_play);
        assertTrue(AppStart.tap(play));
        assertTrue(AppStart.tap(play));
        PCMPlayer player = ReflectionHelpers.getField(edit, "mPlayer");
        assertTrue(player.isPause());
        return player;
    }

    @Test
    public void aChorusIsStartedFromTheRecordPagesChorusTab() throws Exception {
        // a lyric sung from the song's first moment on
        SongRecordActivity record = recordPage("dawn.krc");
        TabLayout tabs = record.findViewById(R.id.tl_bottom_bar);
        assertTrue(AppStart.tap(tabs.getTabAt(0).view));
        // each tab's name stands on one line
        for (int i = 0; i < tabs.getTabCount(); i++) {
            for (TextView name : AppStart.views(tabs.getTabAt(i).view, TextView.class)) {
                assertTrue(name.getText().toString(), !name.isShown() || name.getLineCount() == 1);
            }
        }
        RecyclerView lines = record.findViewById(R.id.recyclerview);
        // once the page has slid in whole (a pager slides as frames are drawn)
        View root = record.getWindow().getDecorView();
        waitUntil(() -> {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            return lines.getChildCount() == 3 && shownWhole(record.findViewById(R.id.btn_start_record));
        });
        // the lines both sing (all of them, before parts are chosen) read dark on the light page
        for (int i = 0; i < lines.getChildCount(); i++) {
            assertTrue(Color.luminance(((TextView) lines.getChildAt(i).findViewById(R.id.text)).getCurrentTextColor()) < 0.5f);
        }
        assertTrue(AppStart.tap(record.findViewById(R.id.btn_start_record)));
        SingRecordData chorus = singingStarted();
        assertTrue(chorus.isCreateChorus);
        assertEquals(1, chorus.chorusType);
        // the split the singing screen reads: all three lines, from 0 s on, are sung together
        String cut = new String(Files.readAllBytes(new File(chorus.lyricCutPath).toPath()), StandardCharsets.UTF_8);
        assertTrue(cut, cut.contains("\"chorus\":[\"{0,"));
    }

    @Test
    public void aChorusSongIsJoinedFromItsRecordPage() throws Exception {
        mApi.data().getAsJsonObject("melody._searchById").addProperty("isChorus", 1);
        mApi.data().getAsJsonObject("melody._searchById").addProperty("ChorusType", 1);
        SongRecordActivity record = recordPage("harbour.krc");
        View join = record.findViewById(R.id.btn_join_chorus);
        waitUntil(() -> shownWhole(join));
        // two whole, worded buttons side by side; no Start record
        assertEquals(List.of("Join the chorus", "Launch chorus"), AppStart.texts(record.findViewById(R.id.ll_multiple_button)));
        assertTrue(shownWhole(record.findViewById(R.id.btn_launch_chorus)));
        assertFalse(record.findViewById(R.id.btn_start_record).isShown());
        assertTrue(AppStart.tap(join));
        SingRecordData chorus = singingStarted();
        assertTrue(chorus.isCreateChorus);
        assertEquals(4, chorus.chorusType);
    }

    @Test
    public void theRecordPagesBarShowsItsTitleAndItsBackArrowCloses() throws Exception {
        SongRecordActivity record = recordPage("harbour.lrc");
        TextView title = record.findViewById(R.id.action_title);
        AppStart.writePng(record, new File("target/record-page.png"));
        // the title reads light in a dark bar over the page; the page has no menu, so no button at the bar's end
        View bar = (View) title.getParent();
        assertTrue(title.isShown() && title.getText().length() > 0 && bar.getHeight() > title.getHeight());
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);
        assertTrue(Color.luminance(((ColorDrawable) bar.getBackground()).getColor()) < 0.2f);
        assertFalse(record.findViewById(R.id.iv_right_action).isShown());
        assertTrue(AppStart.tap(record.findViewById(R.id.action_back)));
        assertTrue(record.isFinishing());
    }

    @Test
    public void theRecordPagesPlayerShowsAndTheSingingScreenReadsOnADarkGround() throws Exception {
        SongRecordActivity record = recordPage("harbour.krc");
        View root = record.getWindow().getDecorView();
        View solo = record.findViewById(R.id.btn_alone_start);
        waitUntil(() -> {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            return shownWhole(solo);
        });
        // The song's player bar across the page: its cover, play, the song's name over its singer, and Music switch.
        View player = record.findViewById(R.id.songPlayView);
        assertEquals(root.getWidth(), player.getWidth());
        TextView name = player.findViewById(R.id.tv_song_name);
        assertEquals("Harbour Lights", name.getText().toString());
        for (int id : new int[]{R.id.iv_cover, R.id.iv_song_play_status, R.id.tv_song_name, R.id.tv_singer_name,
                R.id.btn_music_switch}) {
            assertTrue(shownWhole(player.findViewById(id)));
        }
        // the song's lyrics, white, on a dark panel
        View lyrics = ((View) solo.getParent()).findViewById(R.id.mLyricView);
        assertTrue(lyrics.getHeight() > root.getHeight() / 3);
        assertTrue(Color.luminance(((ColorDrawable) lyrics.getBackground()).getColor()) < 0.2f);
        // its play button pauses the song under a finger
        View play = player.findViewById(R.id.iv_song_play_status);
        assertTrue(AppStart.tap(play));
        assertEquals(Boolean.TRUE, play.getTag());

        // Solo: the singing screen's ground lies behind everything, dark under its white words.
        assertTrue(AppStart.tap(solo));
        SingSongActivity sing = started(SingSongActivity.class);
        waitUntil(() -> sing.findViewById(R.id.chorus_lyric_view) != null);
        TextView time = sing.findViewById(R.id.tv_record_duration);
        waitUntil(() -> time.getText().toString().equals("00:03"), 15_000);
        // its progress bar is about 3 s of the song's 31 along, not full
        ProgressBar progress = sing.findViewById(R.id.pb_player);
        assertEquals(3.5 / SONG_SECONDS, progress.getProgress() / (double) progress.getMax(), 0.1);
        View ground = sing.findViewById(R.id.iv_background);
        ViewGroup screen = (ViewGroup) ground.getParent();
        assertEquals(0, screen.indexOfChild(ground));
        assertTrue(ground.getWidth() == screen.getWidth() && ground.getHeight() == screen.getHeight());
        assertTrue(Color.luminance(((ColorDrawable) ground.getBackground()).getColor()) < 0.2f);
        // the score bar names its total
        TextView total = sing.findViewById(R.id.tv_total_score_title);
        assertTrue(total.getText().length() > 0);
        assertTrue(Color.luminance(total.getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void aSongSwitchedToWhilePausedPausesAtTheFirstTap() throws Exception {
        SongRecordActivity record = recordPage("harbour.krc");
        View play = record.findViewById(R.id.iv_song_play_status);
        waitUntil(() -> shownWhole(play));
        assertTrue(AppStart.tap(play));
        assertEquals(Boolean.TRUE, play.getTag());
        // Music switch, then the downloaded song's Sing in the chooser: the bar plays that song
        assertTrue(AppStart.tap(record.findViewById(R.id.btn_music_switch)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_play) != null);
        assertTrue(AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_play)));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the first tap on its toggle pauses the new song
        assertTrue(AppStart.tap(play));
        assertEquals(Boolean.TRUE, play.getTag());
    }

    @Test
    public void aTakesSeekBarShowsAndAFingerSeeksOnIt() throws Exception {
        SongEditActivity edit = takeEditor();

        // Between play and the time a bar a finger can find: a track and a thumb; a tap at its middle seeks there.
        SeekBar seek = edit.findViewById(R.id.mSeekBar);
        float dp = edit.getResources().getDisplayMetrics().density;
        assertTrue(seek.getHeight() >= 16 * dp && seek.getWidth() >= 100 * dp);
        assertTrue(seek.getProgressDrawable() != null && seek.getThumb() != null);
        assertTrue(seek.getProgressDrawable().getBounds().height() > 0 && seek.getThumb().getBounds().width() >= 12 * dp);
        assertTrue(AppStart.tap(seek));
        assertEquals(50, seek.getProgress(), 5);
        // a finger dragged along it from a tenth to three quarters sets the take there
        int[] at = new int[2];
        seek.getLocationInWindow(at);
        float y = at[1] + seek.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = seek.getRootView();
        int track = seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 30, action,
                    at[0] + seek.getPaddingLeft() + track * (0.1f + 0.065f * i), y, 0);
            assertTrue(window.dispatchTouchEvent(event));
            event.recycle();
        }
        assertEquals(75, seek.getProgress(), 5);
    }

    @Test
    public void theTakesLyricStandsOnADarkGround() throws Exception {
        SongEditActivity edit = takeEditor();
        // No photo wall and no background chosen: the editor's ground lies behind everything, dark, full size,
        // under the white lyric over the seek bar (a finger on play, then half way along the bar: the take plays
        // into its second line) and the light words of its bar and times.
        assertTrue(AppStart.tap(edit.findViewById(R.id.iv_play)));
        assertTrue(AppStart.tap(edit.findViewById(R.id.mSeekBar)));
        LyricView lyric = edit.findViewById(R.id.mLyricView);
        waitUntil(() -> "Call the ferry home".equals(lyric.getCurrentLine()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.writePng(edit, new File("target/take-editor.png"));
        // The strip holds the line above and the line being sung: each at least its type's size high, under the
        // view's 10dp space.
        Resources res = edit.getResources();
        assertTrue(lyric.getHeight() >= 2 * 10 * res.getDisplayMetrics().density
                + res.getDimension(R.dimen.lyric_normal_text_size) + res.getDimension(R.dimen.lyric_current_text_size));
        View ground = edit.findViewById(R.id.iv_background);
        ViewGroup screen = (ViewGroup) ground.getParent();
        assertEquals(0, screen.indexOfChild(ground));
        assertTrue(ground.isShown() && ground.getWidth() == screen.getWidth() && ground.getHeight() == screen.getHeight());
        assertTrue(ground.getBackground() instanceof ColorDrawable);
        assertTrue(Color.luminance(((ColorDrawable) ground.getBackground()).getColor()) < 0.2f);
        for (int id : new int[]{R.id.action_title, R.id.tv_time, R.id.tv_total}) {
            assertTrue(Color.luminance(((TextView) edit.findViewById(id)).getCurrentTextColor()) > 0.5f);
        }
    }

    /** Song details opened from a link; Sing downloads the song and the lyric named, then Sing opens the recording page. */
    private SongRecordActivity recordPage(String lyric) {
        String base = "http://127.0.0.1:" + mFiles.getAddress().getPort();
        mApi.data().getAsJsonObject("melody._searchById").addProperty("lyric", base + "/" + lyric);
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Activity details = AppStart.follow(new Intent(Intent.ACTION_VIEW,
                Uri.parse("ixvavex://ixvavex.app/sing?id=5002"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class));
        assertEquals(SongInfoActivity.class, details.getClass());
        TextView sing = details.findViewById(R.id.btn_sing);
        waitUntil(sing::hasOnClickListeners);
        sing.performClick();
        waitUntil(() -> DownloadMgr.getInstance().getChosenSongPathExist(base + "/harbour.mp3") != null
                && DownloadMgr.getInstance().getChosenSongPathExist(base + "/" + lyric) != null
                && sing.getText().length() == 0);
        sing.performClick();
        return started(SongRecordActivity.class);
    }

    /** The take the singing screen was asked to record (the screen itself not started). */
    private static SingRecordData singingStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingSongActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("SingRecordData");
    }

    /** The whole of the view shows on screen. */
    private static boolean shownWhole(View view) {
        Rect seen = new Rect();
        return view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** A finger's tap on a view at a share of its width across, half way down. */
    private static void tapAt(View view, float across) {
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(press);
        view.getRootView().dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Drags the scrolling panel that holds the view upwards, a swipe at a time, until the view shows whole. */
    private static void swipeUpUntilShown(View view) {
        View panel = view;
        while (!(panel instanceof ScrollView)) {
            panel = (View) panel.getParent();
        }
        View root = panel.getRootView();
        Rect seen = new Rect();
        for (int swipes = 0; swipes < 10 && !(view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight()); swipes++) {
            panel.getGlobalVisibleRect(seen);
            long time = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent event = MotionEvent.obtain(time, time + i * 50, action, seen.exactCenterX(),
                        seen.bottom - 2 - (seen.height() - 4) * i / 10f, 0);
                root.dispatchTouchEvent(event);
                event.recycle();
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // a frame drawn as the screen does, which brings the panel's scroll to its end
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight());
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
        // the same lines in the app's own timed-word form, which the chorus page reads
        Files.write(new File(dir, "harbour.krc").toPath(), ("[1000,1500]<0,700,0>Lights on <700,800,0>the harbour\n"
                + "[2500,1500]<0,700,0>Call the <700,800,0>ferry home\n[5000,2000]<0,1000,0>Over the <1000,1000,0>water\n")
                .getBytes(StandardCharsets.UTF_8));
        // the same lines from the song's first moment on
        Files.write(new File(dir, "dawn.krc").toPath(), ("[0,1500]<0,700,0>Lights on <700,800,0>the harbour\n"
                + "[2500,1500]<0,700,0>Call the <700,800,0>ferry home\n[5000,2000]<0,1000,0>Over the <1000,1000,0>water\n")
                .getBytes(StandardCharsets.UTF_8));
        return mp3;
    }

    /** Runs a tool and returns what it printed. */
    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(0, process.waitFor());
        return out;
    }

    /**
     * A 4 s take of Harbour Lights sung through to its editor, as the recording page's Solo starts it, with the lyric
     * in the app's own timed form (its lyric views read no [mm:ss] lines).
     */
    private SongEditActivity takeEditor() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        File dir = Files.createTempDirectory("take").toFile();
        SingRecordData song = new SingRecordData();
        song.musicID = 5002;
        song.musicName = "Harbour Lights";
        song.musicFilePath = song(dir, 4).getPath();
        song.musicLyricPath = new File(dir, "harbour.krc").getPath();
        ActivityUtil.startSingSongActivityByAlone(song, 0);
        started(SingSongActivity.class);
        return started(SongEditActivity.class);
    }
}
