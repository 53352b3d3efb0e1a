/*
 * Shows one user's works as a paged list in a RecyclerView inside a pull-to-refresh layout, with
 * abstract hooks that subclasses fill in. On create it registers with EventBus and builds cache
 * keys for the user and class. It then either requests page 0 or, when caching is on and a cached
 * request tag exists, replays the cached response after 50 ms. Responses from SongDataMgr2 arrive
 * in the final onLoadDataFinish(String, Object), which filters by uid, can split songs from short
 * audio, updates the adapter through changeAdapter, caches fresh first pages and passes the list
 * to the subclass hook. changeAdapter posts a load-complete event, and onEventMainThread turns it
 * into the adapter's has-more state.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.ProductionAdapter;
import com.ixvavex.component.pulltorefresh.IPullToRefresh;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.EventListItem;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.DataCacheContact;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.MediaControllerHelper;
import com.ixvavex.util.TipHelper;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseWorkInfoActivity extends BaseActivity implements SongDataMgr2.OnLoadDataListener,
        View.OnLongClickListener {

    /**
     * Page size passed to loadUserWorks and checked in changeAdapter: a response with fewer than
     * 15 items marks the end of the list.
     */
    protected static final int DEFAULT_PAGE = 15;

    protected abstract void onSetContentView();

    protected abstract String getTileName();

    // 初始化列表
    protected abstract void initListView();

    /**
     * Subclass hook called last; run is either a JSONObject passed through untouched or the
     * List<WorkInfo> already applied to the adapter.
     */
    public abstract void onLoadDataFinish(Object run, int page, String cmd);

    // 没有更多数据
    protected abstract void noMoreData();

    protected abstract int getFromType();

    protected abstract int getUid();

    protected SongDataMgr2 mSongDataMgr;
    protected RecyclerView mListView;
    protected TextView mTitleView;
    protected ProductionAdapter mAdapter;
    /**
     * Next page to request on pull-up: set to 1 after a page-0 load, incremented after each later
     * page, and restored from the cached tag on replay.
     */
    protected int mPage;
    /**
     * True while cached data is being replayed; loadData resets it, so only live page-0 results
     * are written back to the cache.
     */
    protected boolean mLoadFormCache;
    protected IPullToRefresh mPullToRefresh;
    private Handler mHandler = new Handler();

    // 是否在后台重新加载列表
    private boolean runInBackground;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Needed for onEventMainThread; onActivityDestroy unregisters.
        EventBus.getDefault().register(this);

        // Each key holds the uid and the concrete class's simple name, so each subclass and user
        // gets separate entries; for example uid 7 in class Foo gives
        // "song._getUserSongList_7_Foo".
        cacheKey = "song._getUserSongList_" + getUid() + "_" + getClass().getSimpleName();
        cacheTag = "song._getUserSongList_Tag_" + getUid() + "_" + getClass().getSimpleName();
        haveData = "song._getUserSongList_Have_Data_" + getUid() + "_" + getClass().getSimpleName();

        mSongDataMgr = SongDataMgr2.getInstance();

        // Order matters: the layout must be set before initViews looks up its views.
        onSetContentView();
        initViews();
    }

    protected void initViews() {

        mTitleView = (TextView) findViewById(R.id.action_title);
        mTitleView.setText(getTileName());

        mPullToRefresh = (IPullToRefresh) findViewById(R.id.pull_to_refresh_layout);

        // 初始化列表
        initListView();

        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With an empty list, a pull-up only ends the refresh indicator and requests
                // nothing.
                if (mAdapter.getItemCount() == 0) {
                    mPullToRefresh.onRefreshComplete();
                    return;
                }
                loadData(mPage);
            }
        });

        mAdapter = new ProductionAdapter(mListView, getFromType(), getUid(), enabledObserver());
        mListView.setAdapter(mAdapter);
        mAdapter.setItemLongClick(this);

        // Registered before any loadData call so the first response reaches onLoadDataFinish.
        registerListener();

        final String tag = DataCacheContact.getString(getContext(), cacheTag);
        // A fresh load happens when no cached tag exists or caching is off.
        if (null == tag || tag.length() == 0 || !needCache()) {
            if (needAutoRefresh()) { // 自动刷新
                autoRefresh();
            } else { // 下拉刷新
                loadData(0);
            }
            return;
        }

        mLoadFormCache = true;
        final String cacheData = DataCacheContact.getString(getContext(), cacheKey);
        if (TextUtils.isEmpty(cacheData)) {
            return;
        }

        // The Handler is created on the UI thread, so the replay runs there after 50 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String canPullUp = DataCacheContact.getString(BaseWorkInfoActivity.this.getContext(), haveData);
                // haveData holds a saved Mode name; null falls back to BOTH, and Mode.valueOf
                // throws on an unknown name.
                PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.valueOf(canPullUp == null ? "BOTH" : canPullUp);
                if (mode == PullToRefreshBase.Mode.DISABLED) {
                    noMoreData();
                } else {
                    mPullToRefresh.setMode(mode);
                }
                // The cached tag is the original request tag; getKeyAndValues recovers its page
                // and cmd, and a null map stops the replay.
                Map<String, String> keyAndValues = mSongDataMgr.getKeyAndValues(tag);
                if (keyAndValues == null) {
                    return;
                }

                int page = 0;
                try {
                    // A missing or non-numeric page leaves page at 0.
                    page = Integer.parseInt(keyAndValues.get("page"));
                } catch (Exception ignore) {
                }

                String cmd = keyAndValues.get("cmd");
                mPage = page;

                // For the user song list with withMedia() == 2 and categorizing on, the raw string goes
                // through onLoadDataFinish, which parses it there. Other cases parse "songList" here.
                if (withMedia() == 2 && needCategoryProduction() && !TextUtils.isEmpty(cmd) && cmd.equals("song._getUserSongList")) {
                    onLoadDataFinish(tag, cacheData);
                } else {
                    Response response = new Response(cacheData);
                    if (response.isSuccess()) {
                        JSONObject json = response.getJson();
                        JSONArray array = json.optJSONArray("songList");

                        List<WorkInfo> mloadedDatas = toWorkInfoLists(array);
                        // Passes the parsed list as data, so the final handler skips reparsing
                        // unless the categorizing branch applies.
                        onLoadDataFinish(tag, mloadedDatas);

                    }
                }

            }
        }, 50);

    }

    private String cacheKey;
    private String cacheTag;
    private String haveData;

    /**
     * Off by default; an override turns on caching of the first page and replay at startup.
     */
    public boolean needCache() {
        return false;
    }

    /**
     * While false, the first full page switches pull mode to PULL_FROM_END.
     */
    protected boolean autoEnabledPullDownRefresh() {
        return false;
    }

    // 自动刷新
    protected boolean needAutoRefresh() {
        return false;
    }

    protected boolean needCategoryProduction() {
        return false;
    }

    /**
     * When true, page-0 results are appended after the items from getLocalData() instead of
     * replacing the list.
     */
    protected boolean isAddpendData() {
        return false;
    }

    protected boolean enabledObserver() {
        return false;
    }

    /**
     * Passed to loadUserWorks; only the value 2 enables the song/short-audio split in
     * onLoadDataFinish.
     */
    protected int withMedia() {
        return 2;
    }

    /**
     * Categorizing hook; by default it returns only the song list and ignores short audio. The
     * only call passes refresh as page == 0 and shortVideoList as null.
     */
    protected List<WorkInfo> onShortMediaCallback(boolean refresh, int songCount, int shortAudioCount, List<WorkInfo> shortAudioList, List<WorkInfo> shortVideoList, List<WorkInfo> allList) {
        return allList;
    }

    protected List<WorkInfo> getLocalData() {
        return null;
    }

    protected void registerListener() {
        // Registers with a DataFilter built from the user song list command; onActivityDestroy
        // removes the registration through unregisterListener.
        mSongDataMgr.addOnLoadDataListener(this, new DataFilter("song._getUserSongList"));
    }

    /**
     * Page 0 is a refresh; the current item count is also passed along. No request is made when
     * the user is not logged in.
     */
    public void loadData(int Page) {
        mLoadFormCache = false;
        if (Configure.ins().isLogin()) {
            // 注意page为0时是下拉刷新
            mSongDataMgr.loadUserWorks(getUid(), DEFAULT_PAGE, Page, mAdapter.getItemCount(), withMedia());
        }
    }

    @Override
    public final void onLoadDataFinish(String tag, Object data) {

        // A tag that yields no key map is ignored.
        Map<String, String> keyAndValues = mSongDataMgr.getKeyAndValues(tag);
        if (keyAndValues == null) {
            return;
        }

        int page = 0;
        try {
            page = Integer.parseInt(keyAndValues.get("page"));
        } catch (Exception ignore) {
        }

        String cmd = keyAndValues.get("cmd");
        Object run = data;
        if (withMedia() == 2) {
            if (cmd.equals("song._getUserSongList") && needCategoryProduction()) {
                Response response = new Response(data.toString());
                boolean isSuccess = response.isSuccess();
                if (isSuccess) {
                    JSONObject json = response.getJson();
                    // optInt gives 0 when a count field is missing.
                    int songTotal = json.optInt("count");
                    int shortAudioTotal = json.optInt("shortAudioNum");

                    JSONArray songArrays = json.optJSONArray("songList");
                    JSONArray shortAudioArrays = json.optJSONArray("shortAudioList");

                    List<WorkInfo> shortAudios = null;
                    // shortAudios stays null when the array is missing or empty.
                    if (null != shortAudioArrays && shortAudioArrays.length() > 0) {
                        shortAudios = toWorkInfoLists(shortAudioArrays);
                    }

                    List<WorkInfo> songs = toWorkInfoLists(songArrays);
                    run = onShortMediaCallback(page == 0, songTotal, shortAudioTotal, shortAudios, null, songs);

                } else {
                    // A failed response becomes null, which is dropped further down before the
                    // adapter is touched.
                    run = null;
                }
            }
        }

        // JSONObject results bypass the uid filter, the adapter and the cache.
        if (run instanceof JSONObject) {
            onLoadDataFinish(run, page, cmd);
            return;
        }

        // 只处理当前用户的作品列表
        if (cmd.equals("song._getUserSongList")) {
            // A uid that is missing, non-numeric or belongs to another user drops the result, so
            // another user's list never fills this screen.
            String uid = keyAndValues.get("uid");
            try {
                if (Integer.parseInt(uid) != getUid()) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }

        // Any value that is neither a JSONObject nor a List reaching this point would throw
        // ClassCastException.
        List<WorkInfo> loadedDatas = (List<WorkInfo>) run;
        if (loadedDatas == null) {
            return;
        }

        changeAdapter(page, loadedDatas);

        // Runs after changeAdapter, so the saved mode already reflects noMoreData or the switch to
        // PULL_FROM_END. It stores the raw data string, the tag and that mode name.
        if (!mLoadFormCache && needCache() && page == 0) {
            DataCacheContact.cacheStringWithTimeMinute(getContext(), cacheKey, data.toString());
            DataCacheContact.cacheStringWithTimeMinute(getContext(), cacheTag, tag);
            DataCacheContact.cacheStringWithTimeMinute(getContext(), haveData, mPullToRefresh.getMode().name());
        }

        //  留给子类实现其他逻辑
        onLoadDataFinish(loadedDatas, page, cmd);
    }

    /**
     * Example: page 0 returns 15 items, so mPage becomes 1 and pull-up is enabled; page 1 returns
     * 15 more, so mPage becomes 2; page 2 returns 8, so noMoreData is called.
     */
    private void changeAdapter(int Page, List<WorkInfo> loadedDatas) {
        boolean hasMoreData;
        if (Page > 0) {
            mAdapter.addData(loadedDatas);
            mPage = mPage + 1;
        } else {
            // In append mode, local items are shown first. With no local items the dataset is
            // cleared and the loaded items replace it.
            if (isAddpendData()) { // 是否是追加数据
                List<WorkInfo> localData = getLocalData();
                if (localData != null && localData.size() != 0) {
                    mAdapter.setData(localData);
                } else {
                    if (mAdapter.getDataSet() != null) {
                        mAdapter.getDataSet().clear();
                    }
                }
                if (mAdapter.getItemCount() == 0) { // 本地无数据
                    mAdapter.setData(loadedDatas);
                } else {
                    mAdapter.addData(loadedDatas);
                }
            } else {
                mAdapter.setData(loadedDatas);
            }
            mPage = 1;
        }
        // Exactly 15 items counts as more, so a last page of exactly 15 leads to one more request,
        // whose shorter result then calls noMoreData.
        if (loadedDatas.size() < DEFAULT_PAGE) {
            hasMoreData = false;
            noMoreData();
        } else {
            hasMoreData = true;
            // Only the first page changes the mode; later full pages leave it as it is.
            if (mPage == 1 && !autoEnabledPullDownRefresh()) {
                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        }
        mPullToRefresh.onRefreshComplete();
        // Posts type ON_LOAD_USER_PRODUCTION_LIST_AFTER, the same type that onEventMainThread below handles.
        EventNotify.notifyLoadListCompelete(ShowEvent.ON_LOAD_USER_PRODUCTION_LIST_AFTER, loadedDatas, hasMoreData);

    }


    protected void unregisterListener() {
        mSongDataMgr.removeOnLoadDataListener(this);
    }


    @Override
    public void onError(String tag, ResponseError e) {
        // Logs the message and code when there is an error object; a null error shows the generic
        // unknown_exception tip.
        LogUtils.e("Chat", "Error : " + (e != null ? e.getMessage() + "   " + e.getCode() : null));
        mPullToRefresh.onRefreshComplete();
        if (e != null) {
            TipHelper.showShort(e.getMessage(), Gravity.CENTER);
        } else {
            TipHelper.showShort(R.string.unknown_exception, Gravity.CENTER);
        }
    }


    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if (mAdapter != null) {
            // Releases the adapter before removing the data listener and the EventBus
            // registration.
            mAdapter.recycler();
        }
        unregisterListener();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ON_LOAD_USER_PRODUCTION_LIST_BEFORE/ON_LOAD_COLLECTION_LIST_BEFORE reload the current page in
     * the background. ON_LOAD_USER_PRODUCTION_LIST_AFTER/ON_LOAD_COLLECTION_LIST_AFTER carry an
     * EventListItem whose hasMoreData goes to the adapter.
     */
    public void onEventMainThread(EventData event) {

        switch (event.type) {

            case ShowEvent.ON_LOAD_USER_PRODUCTION_LIST_BEFORE:
            case ShowEvent.ON_LOAD_COLLECTION_LIST_BEFORE: {
                // With an empty list there is nothing to reload, so only the indicator is stopped.
                if (mAdapter.getItemCount() == 0) {
                    mPullToRefresh.onRefreshComplete();
                } else {
                    // The flag makes the matching AFTER event also update the player engine and
                    // post a UI refresh.
                    runInBackground = true;
                    loadData(mPage);
                }
            }
            break;
            case ShowEvent.ON_LOAD_USER_PRODUCTION_LIST_AFTER:
            case ShowEvent.ON_LOAD_COLLECTION_LIST_AFTER:
                // An event without data is ignored and leaves runInBackground unchanged.
                if (event.data == null) {
                    return;
                }
                EventListItem item = (EventListItem) event.data;
                boolean hasMore = item.hasMoreData;
                if (runInBackground) {
                    // A background reload passes the new items to
                    // MediaControllerHelper.notifyPlayerEngine and posts a refresh-UI notification
                    // as well as updating the adapter.
                    MediaControllerHelper.notifyPlayerEngine(item.mDatas);
                    mAdapter.updateHasMoreState(hasMore);
                    EventNotify.notifyLoadListCompeleteRefreshUI(1, hasMore);
                } else {
                    mAdapter.updateHasMoreState(hasMore);
                }
                runInBackground = false;
                break;
            default:
                break;
        }
    }

    /**
     * Waits 400 ms, shows the refresh indicator, then requests page 0 through mHandler.
     */
    protected void autoRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefresh.setRefreshing();
                loadData(0);
            }
        }, 400);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed; subclasses may override.
        return false;
    }

    /**
     * Builds one WorkInfo per array element, in order, through toObject; an empty array gives an
     * empty list.
     */
    private List<WorkInfo> toWorkInfoLists(JSONArray array) {
        List<WorkInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            WorkInfo workInfo = new WorkInfo();
            workInfo.toObject(json);
            list.add(workInfo);
        }
        return list;
    }
}
