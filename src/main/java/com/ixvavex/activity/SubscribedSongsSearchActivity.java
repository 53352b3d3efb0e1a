/*
 * Searches the user's local songs, downloaded favourites followed by self-made melodies, which are
 * loaded on a background thread into mAllSongs and filtered in memory as the text changes. Tapping
 * a row's sing button either sends the song to the room's Agora mode (from_type 1) or opens
 * recording, while other taps open SongInfoActivity. A long press deletes a song from the list,
 * the database, its files and SubscribedSongsActivity's pages, and sets a flag that makes finish
 * post a delete event. EventBus and a Downloader listener are registered in onCreate and released
 * in onFinish.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SubscribedSongsAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.MediaMetadataRetrieverWrapper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SubscribedSongsSearchActivity extends BaseActivity {

    private SubscribedSongsAdapter mAdapter;

    private ImageButton mIbSearchClear;

    private EditText mEtSearch;

    /**
     * Unfiltered list filled by loadSongs; every search filters this list and hands the result to
     * the adapter.
     */
    private final List<SongInfo> mAllSongs = new ArrayList<>();

    /**
     * Row opened from its sing button; onResume reloads its sing count and then clears it, null
     * meaning nothing to refresh.
     */
    private Integer mCurrentSingPosition;

    /**
     * Adapter callback added to the Downloader singleton in onCreate and removed in onFinish.
     */
    private Downloader.DownloadCallBack mDownloadCallBack;

    /**
     * Set by a deletion so finish posts B_SONG_FILE_DELETE; finish clears it afterwards.
     */
    private boolean mSendEventBusTag;

    /**
     * 1 means the screen was opened from a room, which changes the row button text and the sing
     * action.
     */
    private int mFromType;

    private boolean mIsSwitchSong;

    public static void start(Context context, int fromType, boolean isSwitchSong) {
        Intent intent = new Intent(context, SubscribedSongsSearchActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("is_switch_song", isSwitchSong);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_subscribed_songs_search);
        EventBus.getDefault().register(this);
        mFromType = getIntent().getIntExtra("from_type", 0);
        mIsSwitchSong = getIntent().getBooleanExtra("is_switch_song", false);
        mIbSearchClear = (ImageButton) findViewById(R.id.ib_search_clear);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        ImageButton ibSearch = (ImageButton) findViewById(R.id.ib_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // This button closes the screen rather than clearing the text; afterTextChanged shows it
        // only while the box holds non-blank text.
        mIbSearchClear.setOnClickListener((v) -> finish());
        ibSearch.setOnClickListener((v) -> {
            hideSoftInputFromWindow(v);
            onSearch(mEtSearch.getText().toString().trim());
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow(v);
                onSearch(mEtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::afterTextChanged));

        // In room mode the row button reads switch_song when replacing the current song, otherwise
        // action_up.
        mAdapter = new SubscribedSongsAdapter(1 == mFromType);
        if (1 == mFromType) {
            mAdapter.setButtonText(mIsSwitchSong ? R.string.switch_song : R.string.action_up);
        }
        mAdapter.setShowSingCount(true);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setOnItemLongClickListener(this::onItemLongClick);
        // The empty view's click closes both this screen and SubscribedSongsActivity through the
        // 101 event.
        mAdapter.setOnEmptyClickListener((v -> {
            EventBus.getDefault().post(new EventData(ShowEvent.MAIN_ACTIVITY_SWITCH_SONG, "101"));
            finish();
        }));
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        mAdapter.setItemSupportsChangeAnimations(false);

        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack(0);
        Downloader.getInstance().addListener(mDownloadCallBack);

        // Songs load asynchronously, so the list stays empty until the background load posts back.
        loadSongs();
        showSoftInput(mEtSearch);
    }

    private void onItemClick(View v, int position) {
        hideSoftInputFromWindow(getCurrentFocus());
        switch (v.getId()) {
            case R.id.btn_sing:
                SongInfo songInfo = mAdapter.getItem(position);
                // Room mode queues or switches the song; otherwise recording opens with original
                // type 0, or 2 for a chorus song.
                if (mFromType == 1) {
                    queueMicOrSwitchSong(songInfo);
                } else {
                    int originalType = 0;
                    if (songInfo.isChorus) {
                        originalType = 2;
                    }
                    // A chorus song whose chorusType is 0 has ChorusType fetched first, cached for
                    // 3 days (259,200,000 ms), and written into the SongInfo before recording
                    // opens; a failed call only shows its toast.
                    if (songInfo.isChorus && songInfo.chorusType == 0) {
                        int finalOriginalType = originalType;
                        SongDataMgr3.with(this).getSongInfo(songInfo.id).showLoadingNow(R.string.loading).setCacheDuration(1000 * 60 * 60 * 24 * 3).call((res) -> {
                            if (res.isSuccessful()) {
                                songInfo.chorusType = res.getJSONParser().getInt("ChorusType");
                                ActivityUtil.startSongRecordActivity(songInfo, finalOriginalType);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
                    } else {
                        ActivityUtil.startSongRecordActivity(songInfo, originalType);
                    }
                    new UserAction("click_accompaniment_sing_v2", "recording").setExtra("melody_id", songInfo.melodyId).post();
                }
                // Stored for both branches so onResume can refresh the sing count once the user
                // returns.
                mCurrentSingPosition = position;
                break;
            default:
                // Any other view in the row opens the song's detail screen with the same room
                // settings.
                SongInfoActivity.start(this, mAdapter.getItem(position), mFromType, mIsSwitchSong);
        }
    }

    /**
     * Builds a MicMusicData from the song and hands it to Agora's current mode, then posts
     * ROOM_MUSIC_CHOOSED; if no mode is set nothing reaches the room, but the event is still
     * posted.
     */
    private void queueMicOrSwitchSong(SongInfo songInfo) {
        double size = FileUtils.getInnerSDCardAvailableSizeMB();
        double externalSize = FileUtils.getExternalSDCardAvailableSizeMB();
        // needs at least 100MB free on either storage
        if (size < 100 && externalSize < 100) {
            new AlertDialog3.Builder(Boolean.TRUE)
                    .setMessage(R.string.sdcard_no_space)
                    .setHideNegativeButton()
                    .show(this);
            return;
        }

        // Reads the duration from the local file path that DownloadMgr resolves for
        // songInfo.music; the retriever is released right after.
        MediaMetadataRetrieverWrapper mmr =
                new MediaMetadataRetrieverWrapper(DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music));
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        mmr.release();

        MicMusicData micMusicData = new MicMusicData();
        //Millisecond to second
        micMusicData.duration = TextUtil.isEmpty(duration) ? 0 : CastUtil.parseInt(duration) / 1000;
        micMusicData.id = CastUtil.parseInt(songInfo.id);
        micMusicData.name = songInfo.name;
        micMusicData.path = songInfo.music;
        micMusicData.lyric = songInfo.lyric;
        micMusicData.artist = songInfo.artist;
        micMusicData.icon = songInfo.icon;
        micMusicData.isChorus = songInfo.isChorus ? "1" : "0";
        micMusicData.chorusType = songInfo.chorusType;
        micMusicData.lyricCutInfo = songInfo.lyricCutInfo;
        micMusicData.artistUserId = songInfo.uid;

        // Switching replaces the current song and sends no analytics; choosing adds to the queue
        // and logs the pick.
        if (mIsSwitchSong) {
            if (Agora.inst._mode != null) {
                Agora.inst._mode.onSwitchMusic(micMusicData);
            }
        } else {
            // Post message to join queue.
            if (Agora.inst._mode != null) {
                Agora.inst._mode.onChooseMusic(micMusicData);
            }
            new UserAction("click_accompaniment_sing_v2", "room")
                    .setExtra("melody_id", micMusicData.id, "name", micMusicData.name).post();
        }

        // Type ROOM_MUSIC_CHOOSED finishes both this screen and SubscribedSongsActivity.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, songInfo));
    }

    /**
     * Offers a single Delete item; on pick the row at position is removed from the adapter and, if
     * something was removed, its MelodyTable row is deleted by _id along with its files.
     */
    public boolean onItemLongClick(View v, int position) {
        BottomMenuDialog.newInstance(new int[]{ R.string.delete }).setLightStatus(true)
                .setOnMenuClickListener((dialog, menuId, tag) -> {
                    if (mAdapter == null) return;
                    SongInfo removed = mAdapter.remove(position);
                    if (null != removed) {
                        MelodyTable.delete("_id=?", new String[] { String.valueOf(removed.id) });
                        removed.deleteAllFiles();
                        // The open SubscribedSongsActivity, if any, drops the same song from its
                        // pages; passing this screen as script means none of its fragments is
                        // skipped.
                        SubscribedSongsActivity subscribedSongsActivity = AppApplication.get().findActivityByClass(SubscribedSongsActivity.class);
                        if (null != subscribedSongsActivity) {
                            subscribedSongsActivity.removeSongInfo(removed, SubscribedSongsSearchActivity.this);
                        }
                        mSendEventBusTag = true;
                    }
                    dialog.dismiss();
                }).show(this);
        return true;
    }


    private void loadSongs() {
        // Reads favourites (Downloader type 0), then self-made songs newest first, off the main
        // thread; the merged list is applied after 10 ms and the current search text is reapplied,
        // so text typed during the load still filters the result.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.submit(() -> {
            List<SongInfo> songs = new ArrayList<>();
            List<SongInfo> favorites = Downloader.getInstance().getDownloadSongs(0);
            List<SongInfo> selfMades = MelodyTable.getSongsByDateDesc(0);
            songs.addAll(favorites);
            songs.addAll(selfMades);
            postDelayed(() -> {
                mAllSongs.clear();
                mAllSongs.addAll(songs);
                onSearch(mEtSearch.getText().toString().trim());
            }, 10);
        });
    }

    /**
     * Runs on each text change: shows the close button only for non-blank text and filters at
     * once.
     */
    public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();
        mIbSearchClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        onSearch(text);
    }

    /**
     * Blank text shows every song; otherwise name matches come first and artist-only matches
     * after, each in mAllSongs order, using case-sensitive contains. Searching "Li" puts a song
     * named "Lily" before one named "Rain" by "Li Wei", and a song matching both appears once, in
     * the name group.
     */
    private void onSearch(String searchTxt) {
        // Guards calls made before the adapter is created in onCreate.
        if (mAdapter == null) return;
        if (TextUtil.isEmpty(searchTxt)) {
            mAdapter.setData(mAllSongs);
            return;
        }
        List<SongInfo> songList1 = new ArrayList<>();
        List<SongInfo> songList2 = new ArrayList<>();

        for (SongInfo song : mAllSongs) {

            if (song.name.contains(searchTxt)) {
                songList1.add(song);
            } else if (song.artist.contains(searchTxt)) {
                songList2.add(song);
            }
        }
        List<SongInfo> songList = new ArrayList<>();
        songList.addAll(songList1);
        songList.addAll(songList2);

        // The search text goes to the adapter with the results, and an empty result gets the
        // no-songs hint.
        mAdapter.setData(songList, searchTxt);
        if (songList.size() == 0) {
            if (TextUtil.isNotEmpty(searchTxt)) {
                mAdapter.setEmptyTxt(R.string.song_no_loading_hint);
            } else {
                mAdapter.setEmptyTxt(null);
            }
        }
    }

    public void onEventMainThread(ShowEvent event) {
        if (event.type == ShowEvent.ROOM_MUSIC_CHOOSED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes from MelodyTable after returning from recording, so the row shows the new sing
        // count.
        if (null != mAdapter && null != mCurrentSingPosition) {
            SongInfo songInfo = mAdapter.getItem(mCurrentSingPosition);
            songInfo.mySingCount = MelodyTable.getMySingCount(songInfo.id);
            mAdapter.setItem(mCurrentSingPosition, songInfo);
            mCurrentSingPosition = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posts the deletion notice only when a song was deleted; clearing the flag keeps a second
        // finish call from posting it again.
        if (mSendEventBusTag) {
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SONG_FILE_DELETE, "101"));
            mSendEventBusTag = false;
        }
        // Turns off the exit animation, matching the enter animation disabled in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Null only if onCreate did not reach the listener registration.
        if (null != mDownloadCallBack) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
        EventBus.getDefault().unregister(this);
    }
}
