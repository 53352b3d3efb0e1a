/*
 * Shows the user's song list with a keyword search box and a play widget, and drives playback
 * through a bound MediaPlayService. onCreate injects the views, registers for EventBus events,
 * then starts and binds the service. Once connected, a player listener mirrors each playback
 * change into the adapter row and the widget and rebroadcasts it as a ShowEvent, and initDatas
 * loads the list. The service's playlist from binder.getDatas is what the screen shows; when it is
 * empty, the adapter's requery list seeds it. Incoming events edit that playlist, and
 * adjustPlayDatas moves a song to index 0 before playback starts.
 */
package com.ixvavex.activity.activity_v;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SearchMelodyActivity;
import com.ixvavex.adapter.MyMusicListAdapter;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SongInfo;
import com.ixvavex.service.MediaPlayService;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.PlayWidget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the three views injected with bindClick reach onClick below through the
 * View.OnClickListener interface.
 */
public class MyMusicListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Injected fields stay null until ViewUtil.bindViewIds runs in onCreate, so no view may be
     * touched before that call.
     */
    @ViewInject(id = R.id.loading)
    private View mLoadingView;
    @ViewInject(id = R.id.musicList)
    private RecyclerView mRecyclerView;
    @ViewInject(id = R.id.pw_playWidget)
    private PlayWidget mPlayWidget;
    @ViewInject(id = R.id.edit_input)
    private EditText mEditInputView;

    @ViewInject(bindClick = true, id = R.id.search_del_all)
    private ImageView mIvClearView;

    @ViewInject(bindClick = true, id = R.id.tv_content)
    private TextView mTvNoDataView;

    @ViewInject(bindClick = true, id = R.id.tv_findMic)
    private TextView mTvFindMicView;

    private MyMusicListAdapter adapter;

    /**
     * Null until onServiceConnected runs, which is why several paths check it before use.
     */
    private MediaPlayService.MusicBinder binder;

    private ServiceConnection connection;

    private DwnToViewHelper mViewHelper;

    /**
     * Set in onFinish so service callbacks and initDatas that arrive during or after teardown skip
     * widget updates.
     */
    private boolean isDestroy = false;

    /**
     * Set in onPause so onResume reloads the list only when returning to the screen, not on the
     * first resume after onCreate, when the binder may not be connected yet.
     */
    private boolean isAfresh = false;
    private AsyncTask task;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, MyMusicListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.act_my_misc_list);
        // Must run before initViews, which dereferences the injected views straight away.
        ViewUtil.bindViewIds(this, BaseActivity.class, null, this);
        initViews();
        // Registration makes onEventMainThread receive ShowEvents; under this EventBus library's
        // naming rule, a method with that name runs on the main thread.
        EventBus.getDefault().register(this);
        Intent i = new Intent(this, MediaPlayService.class);
        // The service is both started and bound, so unbinding in onFinish alone does not end it.
        startService(i);
        // Stays visible until initDatas hides it, which first happens after the service connects.
        mLoadingView.setVisibility(View.VISIBLE);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast works because the service hands back its MusicBinder to this in-process
                // binding.
                binder = (MediaPlayService.MusicBinder) service;
                // 播放状态: 4 播放中, 3 暂停, 5 播放完成
                binder.setPlayerListener(new MediaPlayService.OnPlayerListener() {
                    @Override
                    public void startPlay() {
                        // Refreshes only the row at the service's current index, so that row's
                        // play indicator follows the new state.
                        adapter.notifyItemChanged(binder.getCurrentInde());
                        mPlayWidget.setPlayState(4);
                        EventBus.getDefault().post(new ShowEvent(ShowEvent.PLAY_WIDGET_START, null));
                    }

                    @Override
                    public void completion() {
                        adapter.notifyItemChanged(binder.getCurrentInde());
                        mPlayWidget.setPlayState(5);
                        EventBus.getDefault().post(new ShowEvent(ShowEvent.PLAY_WIDGET_STOP, null));
                    }

                    @Override
                    public void currentPlayer(Object object) {
                        // The callback argument is ignored; the song comes from the binder's
                        // current play object, and nothing happens if either is null.
                        MediaPlayService.PlayEntity playObject = binder.getPlayObject();
                        if (playObject == null)
                            return;
                        SongInfo songInfo = playObject.object;
                        if (songInfo == null){
                            return;
                        }
                        // The widget is left alone once the screen is finishing, but the event is
                        // still posted for other listeners.
                        if (!isDestroy){
                            mPlayWidget.setDatas(songInfo);
                        }
                        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, songInfo));
                    }

                    @Override
                    public void progress(long playtime, long duration, int progress) {
                        mPlayWidget.setProgress(progress);
                        // The event carries the track duration, while the widget gets the progress
                        // value.
                        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_PROGRESS, Long.valueOf(duration)));
                    }

                    @Override
                    public void pause() {
                        adapter.notifyItemChanged(binder.getCurrentInde());
                        mPlayWidget.setPlayState(3);
                        EventBus.getDefault().post(new ShowEvent(ShowEvent.PLAY_WIDGET_STOP, null));
                    }

                });
                // Loading here guarantees the binder is set the first time initDatas runs.
                initDatas();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(i, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Prefers the service's playlist: if it has entries, their songs are shown as is. Only when it
     * is empty does it take adapter.requery(), wrap each song in a PlayEntity with its download
     * path and push that list to the service. For example, a service holding 3 entries shows those
     * 3; an empty service and a 5-song requery yields 5 entries sent to the service. Also called
     * again on resume and after a deletion.
     */
    private void initDatas() {
        /*播放数据*/
        LogUtils.e("[HappyLog]", "initDatas--->");
        List<MediaPlayService.PlayEntity> playEntities = new ArrayList<>();
        List<SongInfo> songInfos = null;
        if (binder != null) {
            // builSongs returns an empty list rather than null, so the emptiness check below
            // covers both cases.
            songInfos = builSongs(binder.getDatas());
        }
        if (songInfos == null || songInfos.isEmpty()) {
            songInfos = adapter.requery();
            for (SongInfo datas : songInfos) {
                String path = DownloadMgr.getInstance().getChosenSongPath(datas.music, false);
                playEntities.add(new MediaPlayService.PlayEntity(path, datas));
            }
            if (binder != null) {
                binder.setDatas(playEntities);
            }
        }
        if (adapter != null) {
            adapter.init(songInfos);
        }
        mLoadingView.setVisibility(View.GONE);

        // The loading view is hidden first, so a late call during teardown still leaves no spinner
        // behind.
        if (isDestroy) {
            return;
        }
        if (binder != null) {
            MediaPlayService.PlayEntity playEntity = binder.getPlayObject();
            if (playEntity != null && mPlayWidget != null) {
                mPlayWidget.setDatas(playEntity.object);
                // Only the playing state (4) is pushed here; otherwise the widget keeps whatever
                // state it already had.
                if (binder.isPlaying()) {
                    mPlayWidget.setPlayState(4);
                }
                mPlayWidget.setPlayModel(binder.getPlayModel());
            }
        }
    }

    /**
     * Wires the list, its helper, the search box and the widget callbacks; the adapter is handed
     * to both the helper and the RecyclerView.
     */
    private void initViews() {
        mPlayWidget.setShowModeView(true);
        RecyclerViewHelper.wrapToList(mRecyclerView, false);
        mViewHelper = new DwnToViewHelper(mRecyclerView, true);
        mViewHelper.register();
        adapter = new MyMusicListAdapter(this, true);
        mViewHelper.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
        adapter.setUseSearchMode(true);

        adapter.setOnPlayButtonHandleListener(new TabSongListAdapter.OnPlayButtonHandleListener() {
            @Override
            public void onClick(View v) {
                // Tapping a play button or a row closes the soft keyboard left open by the search
                // box.
                hideKeyboard(mEditInputView);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hideKeyboard(mEditInputView);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        mEditInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The final clear-button visibility comes from the branch below, which looks at
                // the whole text rather than this edit's count.
                mIvClearView.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
                if (adapter != null) {
                    if (TextUtil.isNotEmpty(s)) {
                        // Non-empty text filters the list by that keyword; empty text clears the
                        // keyword and reloads the full list.
                        adapter.requery(s.toString());
                        mIvClearView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.clearKeyword();
                        adapter.requery();
                        mIvClearView.setVisibility(View.GONE);
                    }
                }
                // Shows the no-result message whenever the adapter ends up with zero items.
                checkEmpty(getString(R.string.search_no_result), adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each mode button sets the same number on the widget and the service so both agree:
        // single is 1, list is 2, random is 0.
        mPlayWidget.setPlayCallBack(new PlayWidget.PlayCallBack() {
            @Override
            public void singlePlay() {
                mPlayWidget.setPlayModel(1);
                binder.setPlayModel(1);
            }

            @Override
            public void listPlay() {
                mPlayWidget.setPlayModel(2);
                binder.setPlayModel(2);
            }

            @Override
            public void randomPlay() {
                mPlayWidget.setPlayModel(0);
                binder.setPlayModel(0);
            }

            @Override
            public void startPlay() {
                // Starting from the widget plays in the model the widget shows.
                binder.setPlayModel(mPlayWidget.getCurrentPlayModel());
                binder.startMusic();
            }

            @Override
            public void pausePlay() {
                binder.pauseMusic();

            }

            @Override
            public void restart() {
                binder.restartMusic();
            }
        });
    }

    /*将歌曲移到播放列表首位*/
    private void adjustPlayDatas(SongInfo songInfo) {
        // Builds a PlayEntity for the song and, if an equal one is already in the service list,
        // removes it before inserting at index 0; matching relies on PlayEntity's equals. For
        // example, [A, B, C] with C becomes [C, A, B], and a new song X gives [X, A, B, C]. A copy
        // of the result goes to setDatas and the adapter is rebuilt from it, so list and service
        // keep the same order. A null song changes nothing.
        if (songInfo != null) {
            String path = DownloadMgr.getInstance().getChosenSongPath(songInfo.music, false);
            MediaPlayService.PlayEntity playEntity = new MediaPlayService.PlayEntity(path, songInfo);
            List<MediaPlayService.PlayEntity> playEntities = binder.getDatas();
            if (playEntities.contains(playEntity)) {
                int index = playEntities.indexOf(playEntity);
                playEntities.remove(index);
            }
            playEntities.add(0, playEntity);
            List<MediaPlayService.PlayEntity> playList = new ArrayList<>();
            playList.addAll(playEntities);
            binder.setDatas(playList);
            adapter.init(builSongs(playList));
        }
    }

    /**
     * MUSIC_DEL removes a song, CHOSEN_SONG_DOWNLOADED moves a song to the front, and
     * My_MUSIC_CHOOSED toggles playback for a song.
     */
    public void onEventMainThread(ShowEvent showEvent) {
        switch (showEvent.type) {
            case ShowEvent.MUSIC_DEL:
                SongInfo songInfo = (SongInfo) showEvent.data;
                String path = DownloadMgr.getInstance().getChosenSongPath(songInfo.music, false);
                // A fresh entity with the same path and song is built so remove can find the
                // stored one by equality.
                MediaPlayService.PlayEntity playEntity = new MediaPlayService.PlayEntity(path, songInfo);
                if (binder != null) {
                    binder.getDatas().remove(playEntity);
                }
                if (adapter != null) {
                    adapter.requery();
                }
                // If the deletion emptied the service list, initDatas reseeds it from the
                // adapter's requery result.
                initDatas();
                break;
            case ShowEvent.CHOSEN_SONG_DOWNLOADED:
                adjustPlayDatas((SongInfo) showEvent.data);
                break;
            case ShowEvent.My_MUSIC_CHOOSED:
                // For the song already loaded (same download path), the widget state decides:
                // playing (4) pauses, paused (3) resumes, finished (5) starts again, and any other
                // state does nothing. A different song, or no current song, is moved to index 0,
                // shown in the widget and started. A null song, a null binder or an empty path
                // does nothing.
                final SongInfo target = (SongInfo) showEvent.data;
                if (target == null) {
                    return;
                }
                if (binder != null) {
                    MediaPlayService.PlayEntity playObject = binder.getPlayObject();
                    if (playObject != null) {
                        String musicPath = DownloadMgr.getInstance().getChosenSongPath(target.music, false);
                        if (TextUtil.isNotEmpty(musicPath)) {
                            if (musicPath.equals(playObject.path)) {
                                if (mPlayWidget.getCurrentPlayState() == 4) {
                                    if (binder != null) {
                                        binder.pauseMusic();
                                    }
                                    if (mPlayWidget != null) {
                                        mPlayWidget.setPlayState(3);
                                    }

                                } else if (mPlayWidget.getCurrentPlayState() == 3) {
                                    if (binder != null) {
                                        binder.restartMusic();
                                    }
                                    if (mPlayWidget != null) {
                                        mPlayWidget.setPlayState(4);
                                    }

                                } else if (mPlayWidget.getCurrentPlayState() == 5) {
                                    if (binder != null) {
                                        binder.startMusic();
                                    }
                                    if (mPlayWidget != null) {
                                        mPlayWidget.setPlayState(4);
                                    }
                                }
                            } else {
                                adjustPlayDatas(target);
                                mPlayWidget.setDatas(target);
                                binder.startMusic();
                                if (mPlayWidget != null) {
                                    mPlayWidget.setPlayState(4);
                                }
                            }
                        }
                    } else {
                        adjustPlayDatas(target);
                        mPlayWidget.setDatas(target);
                        binder.startMusic();
                        if (mPlayWidget != null) {
                            mPlayWidget.setPlayState(4);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Keeps the playlist order and returns an empty list, never null, when the binder or the input
     * is missing.
     */
    private List<SongInfo> builSongs(List<MediaPlayService.PlayEntity> playEntities) {
        List<SongInfo> result = new ArrayList<>();
        if (binder != null && playEntities != null) {
            for (MediaPlayService.PlayEntity datas : playEntities) {
                result.add(datas.object);
            }
        }
        return result;
    }

    /**
     * A null adapter counts as empty; an empty message keeps the text already shown.
     */
    private void checkEmpty(String msg, MyMusicListAdapter adapter) {
        boolean isEmpty = adapter == null ? true : adapter.getItemCount() == 0;
        if (TextUtil.isNotEmpty(msg)) {
            mTvNoDataView.setText(msg);
        }
        mTvNoDataView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAfresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAfresh) {
            initDatas();
            isAfresh = false;
        }
    }

    /**
     * isDestroy is raised first so callbacks that land during teardown skip widget updates;
     * clearing connection keeps a second call from unbinding twice.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        isDestroy = true;
        if (mViewHelper != null) {
            mViewHelper.unregister();
        }
        if (adapter != null) {
            adapter.trash();
        }
        if (connection != null) {
            unbindService(connection);
            connection = null;
        }
        if (task != null) {
            task.cancel(true);
        }
        // Unregistering stops ShowEvents from reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_del_all:/*清除输入搜索值*/
                // Clearing the text fires onTextChanged, which drops the keyword and restores the
                // full list.
                mEditInputView.setText("");
                break;
            case R.id.tv_content:
                hideKeyboard(mEditInputView);
                break;
            case R.id.tv_findMic: /*跳转搜索页面*/
                Intent intent = new Intent(this, SearchMelodyActivity.class);
                intent.putExtra("key_from_type", 1);
                // Opens the search screen with key_from_type set to 1.
                startActivity(intent);
                break;
        }
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window for the
     * keyboard to close.
     */
    private void hideKeyboard(View v) {
        Context ctx = v.getContext();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
}
