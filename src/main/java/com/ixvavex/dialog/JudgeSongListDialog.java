/*
 * A bottom dialog that lists playlist entries, highlights the playing one, and offers a play-mode
 * toggle, a refresh control and pull-up loading. It talks to the rest of the app over EventBus: it
 * posts ShowEvent 2045 for item clicks and 2047 for refresh requests, and it receives ShowEvent
 * 2044 (new playing position), ShowEvent 2048 (a new list) and EventData 2064 (a has-more update).
 * For fromType 1, when UserInfoActivity is not open, it pages user songs itself through
 * SongDataMgr2, adds them to the player's playlist and caches the adapter contents; otherwise it
 * asks elsewhere to load the list through EventNotify. EventBus and loader registration begin in
 * onCreate and end in onDismiss.
 */
package com.ixvavex.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.RecommendListAdapter;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.component.pulltorefresh.PullToRefreshRecyclerView;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.MediaStore;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.DataCacheContact;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.SongFromTypeUtils;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JudgeSongListDialog extends BaseCustomDialog implements View.OnClickListener,
        RecommendListAdapter.OnAdapterClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView>,SongDataMgr2.OnLoadDataListener{

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static String KEY_DATA = "Data";
    private static String KEY_FROM_TYPE = "FromType";
    private static String KEY_PLAYING_POSITION = "PlayingPosition";
    private static String KEY_PLAY_MODE = "PlayMode";
    private static String KEY_SHOW_REFRESH = "ShowRefresh";
    private static String KEY_HAS_MORE_DATA = "HasMoreData";
    /**
     * Converted to pixels with dp2px for the dialog height in onCreate.
     */
    private final int LIST_HEIGHT = 300;//列表高度，单位：dp
    private final int DEFAULT_DIVIDER_ALPHA = 10;
    /**
     * Page size sent with loadUserWorks; it matches the literal 15 used in the page count and the
     * has-more check.
     */
    private final int DEFAULT_PAGE = 15;

    private RecommendListAdapter mAdapter;
    /**
     * Holds PlaylistEntry objects; a 2048 event replaces the whole list.
     */
    private List mDatas;
    private int mPlayingPosition;
    private PullToRefreshRecyclerView mRefreshLayout;
    private RecyclerView list;
    private TextView tv_primary_title, tv_secondary_title;
    private ImageButton img_play_mode;
    private boolean refresh;
    private FrameLayout fl_refresh;
    private Playlist.PlaylistPlaybackMode playMode;
    private int fromType;
    private String[] songModeStr;
    private boolean hasMoreData;
    private OnUpdateHasMoreListener moreListener;
    private TypedArray mDrawableArray;
    private SongDataMgr2 mSongDataMgr2;
    private String cacheKey;
    private String cacheTag;
    private String haveData;
    /**
     * Number of pages already loaded, sent as the page to request on the next pull-up.
     */
    private int page;

    public static JudgeSongListDialog newInstance(int fromType, List datas, int playingPosition, Playlist.PlaylistPlaybackMode playMode,boolean hasMoreData,
                                                  boolean refresh) {
        JudgeSongListDialog dialog = new JudgeSongListDialog();

        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_DATA, (ArrayList) datas);
        args.putInt(KEY_PLAYING_POSITION, playingPosition);
        // playMode must be non-null because name() is called; onCreate restores it with valueOf.
        args.putString(KEY_PLAY_MODE, playMode.name());
        args.putBoolean(KEY_SHOW_REFRESH, refresh);
        args.putInt(KEY_FROM_TYPE, fromType);
        args.putBoolean(KEY_HAS_MORE_DATA,hasMoreData);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogSize(getMetrics().widthPixels, dp2px(LIST_HEIGHT));
        setGravity(Gravity.BOTTOM);
        if (getArguments() != null) {
            Bundle args = getArguments();
            mPlayingPosition = args.getInt(KEY_PLAYING_POSITION);
            mDatas = args.getParcelableArrayList(KEY_DATA);
            playMode = Playlist.PlaylistPlaybackMode.valueOf(args.getString(KEY_PLAY_MODE));
            refresh = args.getBoolean(KEY_SHOW_REFRESH, false);
            fromType = args.getInt(KEY_FROM_TYPE);
            hasMoreData = args.getBoolean(KEY_HAS_MORE_DATA);
        }
        // Keys include the first entry's singer ID and the class name, so each singer's list is
        // cached separately; mDatas must already be read because getUid uses it.
        cacheKey = "song._getUserSongList_"+getUid()+"_"+getClass().getSimpleName();
        cacheTag = "song._getUserSongList_Tag_"+ getUid()+"_"+getClass().getSimpleName();
        haveData = "song._getUserSongList_Have_Data_"+getUid()+"_"+getClass().getSimpleName();
        mDrawableArray = getResources().obtainTypedArray(R.array.play_mode_array);
        songModeStr = getResources().getStringArray(R.array.song_mode_hint_array);
        EventBus.getDefault().register(this);
        mSongDataMgr2 = SongDataMgr2.getInstance();
        DataFilter dataFilter = new DataFilter();
        dataFilter.addAction("song._getUserSongList");
        // The filter limits callbacks to song._getUserSongList responses.
        mSongDataMgr2.addOnLoadDataListener(this,dataFilter);
        if (fromType == 1){
            // Ceiling division: 32 entries gives 32/15 = 2, plus 1 for the remainder of 2, so page
            // is 3.
            page = getDataSize()/15+(getDataSize()%15 > 0 ? 1 : 0);
        }
    }

    /**
     * Returns 0 for an empty or missing list.
     */
    private int getUid() {
        if (mDatas != null && mDatas.size()>0){
            return ((PlaylistEntry) mDatas.get(0)).getSongSummary().singerID;
        }
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout = (PullToRefreshRecyclerView) findViewWithId(R.id.pull_to_refresh_layout);
        // Pull-up loading is enabled only when more data exists.
        mRefreshLayout.setMode(hasMoreData ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
        mRefreshLayout.setOnRefreshListener(this);

        list = mRefreshLayout.getRefreshableView();
        list.setVerticalScrollBarEnabled(true);
        RecyclerViewHelper.wrapToList(list, false);
        ((LinearLayoutManager) list.getLayoutManager()).setSmoothScrollbarEnabled(true);

        mAdapter = new RecommendListAdapter(mDatas, mPlayingPosition);
        mAdapter.setOnAdapterListener(this);
        list.setAdapter(mAdapter);

        findViewWithId(R.id.head_divider).getBackground().setAlpha(DEFAULT_DIVIDER_ALPHA);

        findViewWithId(R.id.tv_close).setOnClickListener(this);

        fl_refresh = (FrameLayout) view.findViewById(R.id.fl_refresh);
        fl_refresh.setVisibility(refresh ? View.VISIBLE : View.INVISIBLE);
        fl_refresh.setOnClickListener(this);
        // fl_refresh's child 0 is shown while refreshing and child 1 otherwise; this starts in the
        // idle state.
        onJudgeSongListRefresh(false);
        if (refresh) fl_refresh.getChildAt(1).setOnClickListener(this);

        tv_primary_title = (TextView) view.findViewById(R.id.tv_primary_title);
        tv_secondary_title = (TextView) view.findViewById(R.id.tv_secondary_title);
        refreshTitle();
        img_play_mode = (ImageButton) view.findViewById(R.id.img_play_mode);
        // Passing false only draws the icon for the current mode without cycling it.
        refreshPlayIconWithMode(false);
        img_play_mode.setOnClickListener(this);

        scrollToPostion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.fl_refresh:
            // Both the container and its child button start a refresh; the 2047 event asks for a
            // reload, and a 2048 reply ends the refresh state.
            case R.id.ibtn_refresh:
                //显示刷新状态并通知刷新列表
                onJudgeSongListRefresh(true);
                EventBus.getDefault().post(new ShowEvent(2047, null));
                break;
            case R.id.img_play_mode:
                refreshPlayIconWithMode(true);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked adapter position is sent as the event data.
        EventBus.getDefault().post(new ShowEvent(2045, position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDrawableArray != null) {
            // A TypedArray from obtainTypedArray must be recycled once it is no longer used.
            mDrawableArray.recycle();
            mDrawableArray = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Undoes the registration done in onCreate, so no events or load callbacks reach a
        // dismissed dialog.
        EventBus.getDefault().unregister(this);
        if(mSongDataMgr2!=null){
            mSongDataMgr2.removeOnLoadDataListener(this);
            mSongDataMgr2 = null;
        }
    }
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case 2044:
                if (mAdapter != null) {
                    // For 2044 the data is the new playing position as an Integer.
                    mPlayingPosition = (int) event.data;
                    mAdapter.updatePlayingPosition(mPlayingPosition);
                    scrollToPostion();
                }
                break;
            case 2048:
                // The refresh indicator is cleared even when the data is null; a new list resets
                // the playing position to 0.
                onJudgeSongListRefresh(false);
                if (event.data != null){
                    mPlayingPosition = 0;
                    mDatas = (List) event.data;
                    mAdapter.updateDataSet((List<PlaylistEntry>) event.data);
                    mAdapter.updatePlayingPosition(mPlayingPosition);
                    refreshTitle();
                    scrollToPostion();
                }
                break;
        }
    }

    //更新标题
    private void refreshTitle() {
        int size = mDatas == null ? 0 : mDatas.size();
        Object data = null;
        String songName = null;
        if (mDatas != null && mDatas.size()>0){
            data = mDatas.get(0);
            if (data != null && data instanceof PlaylistEntry){
                songName = ((PlaylistEntry) data).getSongSummary().songName;
            }
        }
        tv_primary_title.setText(SongFromTypeUtils.getTitleWithFromType(getActivity(),fromType,size,songName));
        // The subtitle is picked by the same mode index that selects the icon.
        tv_secondary_title.setText(songModeStr[getArrayIndexWithPlayMode()]);
    }

    private void refreshPlayIconWithMode(Boolean bool) {
        if (bool) {
            // Cycles the mode: with two drawables, NORMAL (0) becomes 1 (REPEAT), and REPEAT gives
            // 2, which equals the length and wraps to 0 (NORMAL).
            int index = getArrayIndexWithPlayMode() + 1;
            setPlayModeWithArrayIndex(index == mDrawableArray.length() ? 0 : index);
            refreshTitle();
            // Sends the new mode to the rest of the app after the title is updated.
            EventNotify.notifyPlayModeChange(playMode);
        }
        img_play_mode.setImageDrawable(mDrawableArray.getDrawable(getArrayIndexWithPlayMode()));
    }
    private void onJudgeSongListRefresh(boolean isStart) {
        if (isStart) {
            fl_refresh.getChildAt(0).setVisibility(View.VISIBLE);
            fl_refresh.getChildAt(1).setVisibility(View.GONE);
        } else {
            fl_refresh.getChildAt(0).setVisibility(View.GONE);
            fl_refresh.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }
    private void scrollToPostion() {
        list.scrollToPosition(mPlayingPosition);
    }

    private int getDataSize(){
        return mDatas == null ? 0 : mDatas.size();
    }

    public void onEventMainThread(EventData eventData) {
        switch (eventData.type) {
            case 2064:
                if (eventData.data == null){
                    return;
                }
                // The data is "fromType,hasMore", for example "1,true", as built in
                // onLoadDataFinish.
                String[] strArray = eventData.data.toString().split(",");
                Integer.parseInt(strArray[0]);
                hasMoreData = Boolean.parseBoolean(strArray[1]);
                if (moreListener != null) moreListener.updateHasMore(hasMoreData);
                mAdapter.notifyDataSetChanged();
                refreshTitle();
                mRefreshLayout.onRefreshComplete();
                // Ends the pull-up animation, then enables or disables further pull-up according
                // to the new hasMoreData.
                mRefreshLayout.setMode(hasMoreData?PullToRefreshBase.Mode.PULL_FROM_END:PullToRefreshBase.Mode.DISABLED);
                break;
        }
    }
    @Override
    public void onLoadDataFinish(String dataKey, Object data) {
        // The loader decodes dataKey into a map; an unknown key gives null and is ignored.
        Map<String ,String> keyInfo = mSongDataMgr2.getKeyAndValues(dataKey);
        if (keyInfo == null) {
            return;
        }
        String cmd = keyInfo.get("cmd");
        if (cmd.equals("song._getUserSongList")){
            List<WorkInfo> workInfos = (List<WorkInfo>) data;
            List<WorkInfo> cacheDatas = new ArrayList<>();
            // Each returned song summary is added to the player's playlist; songs are skipped
            // while the media store, engine or playlist is missing.
            if (workInfos != null && workInfos.size() > 0) {
                for (WorkInfo info : workInfos) {
                    MediaStore ms =  AppApplication.getContext().getMediaStore();
                    if ( ms == null || ms.getPlayerEngineInterface() == null ||
                            ms.getPlayerEngineInterface().getPlaylist() == null)
                        continue;
                    ms.getPlayerEngineInterface().getPlaylist().addSongSummary(
                            info.songSummary);
                }
                // page advances only when the response is non-empty.
                page++;
                // A full page means more may follow: 15 items give "1,true" and 9 give "1,false".
                onEventMainThread(new EventData(2064,
                        this.fromType+","+(workInfos.size() == 15)));
            }
            // Snapshots the adapter contents, marking the playing entry by songID, and caches them
            // along with dataKey and the current refresh mode name.
            if (mAdapter != null && mAdapter.getItemCount()>0) {
                for (PlaylistEntry entry : (List<PlaylistEntry>) mAdapter.getDataSet()) {
                    WorkInfo workInfo = new WorkInfo();
                    workInfo.songSummary = entry.getSongSummary();
                    // mPlayingPosition must be a valid index into the adapter's data set.
                    workInfo.isPlaying = ((PlaylistEntry)mAdapter.getDataSet().get(mPlayingPosition)).getSongSummary().songID
                            == entry.getSongSummary().songID;
                    cacheDatas.add(workInfo);
                }
                DataCacheContact.cacheObjectWithTimeMinute(getContext(),cacheKey,cacheDatas);
                DataCacheContact.cacheStringWithTimeMinute(getContext(),cacheTag,dataKey);
                DataCacheContact.cacheStringWithTimeMinute(getContext(),haveData,mRefreshLayout.getMode().name());
            }
        }
        // The pull-up indicator stops on every result, including other commands and empty lists.
        mRefreshLayout.onRefreshComplete();
    }
    @Override
    public void onError(String dataKey, ResponseError error) {
        mRefreshLayout.onRefreshComplete();
    }

    /**
     * 是否还有更多数据的回调
     */
    public interface OnUpdateHasMoreListener {
        public void updateHasMore(boolean hasMore);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a host activity that implements the interface receives has-more updates.
        if(activity != null && activity instanceof OnUpdateHasMoreListener) {
            try {
                moreListener = (OnUpdateHasMoreListener) activity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    protected int getDialogTheme() {
        // Theme value passed to the base dialog.
        return 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Loads pages itself only for fromType 1 when no UserInfoActivity is open; every other
        // case hands the request to EventNotify.
        if (fromType == 1 && !ActivityManager.getInstance().
                findActivityExsis(UserInfoActivity.class.getName())) {
            if (mDatas == null || mDatas.size() <= 0)
                return;
            PlaylistEntry entry = (PlaylistEntry) mDatas.get(0);
            //加载数据
            mSongDataMgr2.loadUserWorks(entry.getSongSummary().singerID,DEFAULT_PAGE,page,mAdapter.getItemCount(),1);
        } else {
            EventNotify.onExecuteLoadListCommand(fromType);
        }
    }

    /**
     * Only REPEAT maps to index 1; every other mode maps to 0.
     */
    private int getArrayIndexWithPlayMode() {
        int index = 0;
        switch (playMode) {
            case REPEAT:
                index = 1;
                break;
            default:
                break;
        }
        return index;
    }

    private void setPlayModeWithArrayIndex(int index) {
        // Any index other than 0 or 1 leaves playMode unchanged.
        if (index == 0) {
            playMode = Playlist.PlaylistPlaybackMode.NORMAL;
        } else if (index == 1) {
            playMode = Playlist.PlaylistPlaybackMode.REPEAT;
        }
    }
}
