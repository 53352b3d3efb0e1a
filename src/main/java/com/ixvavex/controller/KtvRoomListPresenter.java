/*
 * Drives a KTV room list screen. It fills a header-and-footer adapter with room entries fetched
 * page by page through SongDataMgr2, and it shows a weekly family ranking. The constructor
 * subscribes to the room._getRoomByMode and activity._getMode actions, whose results return
 * through success and faiture into handleGetKtvRoomList. family._familyRankList results arrive
 * through onSuccess into handleFamilyRankWeekList. start installs the adapter in the view once and
 * replays cached JSON; refresh restarts at page 0, loadMore advances one page, and failed or empty
 * pages step the index back. destroy unregisters the listener and resets state, so a later start
 * rebuilds the adapter.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.adapter.KtvRoomListAdapter;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.mode_v.ColumnBean;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes three callback roles: OnDataCallBack for the room and mode actions, OnResponseListener for
 * the family ranking command, and LifeCycleListener, whose isActive defers to the view.
 */
public class KtvRoomListPresenter implements KtvRoomListContact.Presenter,
        OnDataCallBack, OnResponseListener, LifeCycleListener {

    private static final String TAG = KtvRoomListPresenter.class.getName();
    /**
     * Returned by getIntDataWithMap when the page parameter is absent, so such a success response
     * is handled as a load-more page, not a refresh.
     */
    private final int INVALIDE_EMPTY = -1;
    private KtvRoomListContact.View view;
    private SongDataMgr2 mNetRequestManager;
    private DataResponseListener mListener;
    private KtvRoomListAdapter mAdapter;
    private StrCacheManager mCacheManager;
    private Context context;
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_FAMILY = 2;
    /**
     * Static, so every presenter instance shares one value, and the latest constructor call or
     * non-public refresh sets it for all of them; TYPE_MODE equals TYPE_PUBLIC (1) and
     * TYPE_BY_MODE equals TYPE_FAMILY (2).
     */
    public static int type;
    public static final int TYPE_MODE = 1;
    public static final int TYPE_BY_MODE = 2;
    //  首次刷新。
    private boolean mPublicFirstRefresh = true;
    //  首次刷新。
    private boolean mFamilyFirstRefresh = true;
    private boolean mPublicHasLoadMore = true;
    private boolean mFamilyHasLoadMore = true;
    private List<KtvRoomInfo> mPublicData;
    private List<KtvRoomInfo> mFamilyData;
    private final int INIT_PAGE_COUNT = 0;
    /**
     * Page last requested for the room list; loadMore increments it before sending, and failures
     * or empty pages decrement it so the same page is asked for again.
     */
    private int mPublicPageIndex = 0;
    private int mFamilyPageIndex = 0;
    /**
     * Both the page size sent with each getRoomByMode request and the threshold below which a
     * network page is taken as the last one.
     */
    private final int PAGE_QTY = 20;
    /**
     * Guards start so the adapter wiring and cache replay happen once; destroy sets it back to
     * true.
     */
    private boolean mFirstStart = true;
    /**
     * Cache key under which live family ranking results are saved and from which start replays
     * them.
     */
    private String KEY_FAMILY_RANK_WEEK = "family_rank_week";
    private LifeCycleResponseListener mRspListener;
    public KtvRoomListPresenter(KtvRoomListContact.View view, int type) {
        this.view = view;
        this.view.setPresenter(this);
        this.type = type;
        // A null context leaves mCacheManager unset, and start then skips all cache replay.
        context = this.view.getMyContext();
        mPublicData = new ArrayList<>();
        mFamilyData = new ArrayList<KtvRoomInfo>();
        mNetRequestManager = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        // Only these two actions reach success and faiture through mListener; the family ranking
        // uses the separate OnResponseListener path.
        filter.addAction("room._getRoomByMode");
        filter.addAction("activity._getMode");

        mListener = new DataResponseListener(mNetRequestManager,this);
        mNetRequestManager.addOnLoadDataListener(mListener, filter);
        if(context != null) {
            mCacheManager = StrCacheManager.getInstance(context);
        }
        mAdapter = new KtvRoomListAdapter();
        mRspListener = new LifeCycleResponseListener(this,this);
    }

    public void cancelRequest(){
        if(mNetRequestManager != null){
            mNetRequestManager.cancelAll("activity._getMode");
            mNetRequestManager.cancelAll("room._getRoomByMode");
        }
    }
    /**
     * Unregisters before nulling so SongDataMgr2 stops calling back into this presenter. Resetting
     * mFirstStart lets a later start recreate the adapter and reinstall it, while the cleared
     * cache manager makes that start skip cache replay.
     */
    @Override
    public void destroy() {
        if (mNetRequestManager != null) {
            mNetRequestManager.removeOnLoadDataListener(mListener);
            mListener.recycler();
            mListener = null;
            mNetRequestManager = null;
        }
        mAdapter = null;
        mFirstStart = true;
        mCacheManager = null;
        context = null;
        if (null != mPublicData) {
            mPublicData.clear();
        }

        if (null != mFamilyData) {
            mFamilyData.clear();
        }
    }

    /**
     * When the presenter starts, need to inflate the room list header view to {@link KtvRoomListAdapter}
     */
    @Override
    public void start() {
        // Runs only on the first start after construction or after destroy.
        if (mFirstStart) {
            mFirstStart = false;
            if (mAdapter == null) {
                mAdapter = new KtvRoomListAdapter();
            }
            View headerView = view.getRoomListHeaderView();
            mAdapter.setHeaderView(headerView);

            View loadMoreView = view.getLoadMoreFooterView();
            mAdapter.setFooterView(loadMoreView);

            view.setKtvRoomListAdapter(mAdapter);

            // Cached entries are whole server responses and are replayed as page 0 with
            // isLocalData true, so they append to the adapter without clearing it or signalling
            // task completion. Both branches compute the same key; for example, type 2 gives
            // buildRoomListCacheKey_2.
            if (mCacheManager != null) {
                String cache = null;
                if (type == TYPE_MODE) {
                    cache = mCacheManager.getCache(buildRoomListCacheKey(TYPE_MODE));
                } else {
                    cache = mCacheManager.getCache(buildRoomListCacheKey(type));
                }
                if (!TextUtils.isEmpty(cache)) {
                    handleGetKtvRoomList(true, true, cache, INIT_PAGE_COUNT);
                }
                logMsg("Cache Data Public : " + cache);
                cache = mCacheManager.getCache(KEY_FAMILY_RANK_WEEK);
                if (!TextUtils.isEmpty(cache)) {
                    handleFamilyRankWeekList(true, cache, true);
                }
            }

        }
    }

    private String buildRoomListCacheKey(int type) {
        // Public and mode lists share the key ending in _1 because TYPE_PUBLIC and TYPE_MODE are
        // both 1.
        String key = "buildRoomListCacheKey" + "_" + type;
        logMsg(" buildRoomListCacheKey : " + key);
        return key;
    }

    /**
     * Posts the request through mHandler with no delay, so the mode list is read when the runnable
     * runs, not at call time. A negative mode index is treated as 0, and a null mode list or an
     * index past its end sends nothing, leaving an advanced page index as it is.
     */
    private void refresh(final int qty, final int page, final int type) {
        // The parameter shadows the static type field; this copy is what the runnable uses as the
        // mode index.
        final int cloneType = type;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logMsg("Refresh :  Qty" + qty + "  Page : " + page + "   Type: " + type);
                int realType = cloneType;
                if (cloneType < 0) {
                    realType = 0;
                }

                List<ColumnBean> modeList = view.getModeList();
                if (modeList == null) {
                    return;
                }
                if (realType > modeList.size() - 1)
                    return;
                LogUtils.d(TAG, "qty: " + qty + " page: " + page + " model: " + view.getModeList().get(realType).key);
                // Sends through the singleton directly, not through mNetRequestManager, which
                // destroy sets to null.
                SongDataMgr2.getInstance().getRoomByMode(qty, page, view.getModeList().get(realType).key);
            }

        }, 0);
    }

    /**
     * Bound to the constructing thread's Looper, since field initializers run before the
     * constructor body; building the presenter on a thread without a Looper throws.
     */
    Handler mHandler = new Handler();

    /**
     * getMode results always count as page 0 and take the refresh path; room results carry the
     * requested page in their parameters.
     */
    @Override
    public void success(String action, Object result, Map<String, String> param) {
        if (!TextUtils.isEmpty(action)) {

            if (action.equals("room._getRoomByMode")) {
                int pageIndex = getIntDataWithMap(param, "page");
                handleGetKtvRoomList(true, false, result, pageIndex);
            }

            if (action.equals("activity._getMode")) {
                handleGetKtvRoomList(true, false, result, INIT_PAGE_COUNT);
            }
        }
    }

    @Override
    public void faiture(String action, ResponseError error, Map<String, String> param) {
        // Only room results carry a page; a mode failure, or a room failure without a page value,
        // falls through as page 0 and is reported as a refresh.
        int pageIndex = INIT_PAGE_COUNT;
        if ("room._getRoomByMode".equals(action)) {
            pageIndex = getIntDataWithMap(param, "page");
        }
        if (pageIndex > INIT_PAGE_COUNT) {
            // Rolls back only if no later loadMore has moved the index on; for example, after
            // loadMore raises it to 3 and page 3 fails, it returns to 2, and the next loadMore
            // asks for page 3 again.
            if (mPublicPageIndex == pageIndex) {
                mPublicPageIndex--;
            }
            handleGetKtvRoomList(false, false, error, pageIndex);
        } else {
            handleGetKtvRoomList(false, false, error, INIT_PAGE_COUNT);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric or null value stored under
     * the key; only a null map or an absent key yields -1.
     */
    private int getIntDataWithMap(Map<String, String> params, String key) {
        if (params != null && params.containsKey(key)) {
            return Integer.parseInt(params.get(key));
        } else {
            return INVALIDE_EMPTY;
        }
    }

    /**
     * Same contract as getIntDataWithMap: an absent key gives -1, and Long.parseLong failures
     * propagate.
     */
    private long getLongDataWithMap(Map<String, String> params, String key) {
        if (params != null && params.containsKey(key)) {
            return Long.parseLong(params.get(key));
        } else {
            return -1;
        }
    }

    /**
     * 处理服务器返回的房间数据
     */
    private void handleGetKtvRoomList(final boolean isSuccess, final boolean isLocalData, Object result, int pageIndex) {
        // Network results clear the stored list on a successful refresh and always notify the
        // view; cached results skip both. For the public type, a refresh response holds mode
        // columns in its message and rooms under lists, while any other response holds the room
        // array directly in its message.
        logMsg("Handle :  fromCache " + isLocalData + "  Success : " + isSuccess + "   PageIndex : " + pageIndex);
        // Page 0 counts as a refresh. A failed load-more arrives with its own page; any other
        // failure arrives with page 0, so it is handled as a refresh and the view gets
        // onTaskCompelete(true). If the "page" param is missing, the
        // page is -1, which counts as a load-more.
        boolean isRefreshing = (pageIndex == INIT_PAGE_COUNT ? true : false);
        // retrieve from cache data source, do not clear the original data source
        if (!isLocalData) {
            if (isRefreshing && isSuccess) {
                // mPublicData is emptied here, but only the public type clears the adapter at this
                // point; a non-public refresh clears it before sending.
                mPublicData.clear();
                if (TYPE_PUBLIC == type) {
                    if (mAdapter != null) {
                        mAdapter.clearDataSet();
                    }
                }
            }
            logMsg("handleGetKtvRoomList: isRefreshing " + isRefreshing);
            view.onTaskCompelete(isRefreshing);
        }
        if (isSuccess) {
            String json = result.toString();
            HttpJsonResponse jsonResponse = new HttpJsonResponse(json);
            if (jsonResponse.isSuccess()) {
                String data = "";
                if (isRefreshing) {
                    //  Public Type Need to initial Public Mode Type
                    if (type == TYPE_PUBLIC) {
                        List<ColumnBean> lst = GsonTools.fromJson(jsonResponse.message, new TypeToken<List<ColumnBean>>() {
                        }.getType());
                        view.modeList(lst);
                        data = jsonResponse.optString("lists", "");
                    } else {
                        data = jsonResponse.message;
                    }
                } else {
                    data = jsonResponse.message;
                }
                List<KtvRoomInfo> lst = GsonTools.fromJson(data, new TypeToken<List<KtvRoomInfo>>() {
                }.getType());
                List<KtvRoomInfo> temp = null;
                // A null or empty network page ends paging and steps the index back; after an
                // empty refresh it becomes -1, so the next loadMore requests page 0.
                if (null != lst && !lst.isEmpty()) {
                    temp = lst;
                } else {
                    if (!isLocalData) {
                        mPublicHasLoadMore = false;
                        mPublicPageIndex--;
                    }
                    temp = null;
                }
                if (!isLocalData && null != temp && temp.size() < PAGE_QTY) {
                    // we have loaded all data from server if server data size is less than our requested value (in this case, 1 page 20 data)
                    mPublicHasLoadMore = false;
                }
                if (null != temp)
                    mAdapter.appendData(temp);
            }

            if (!isLocalData) {
                logMsg("Save Cache :" + isLocalData + "  " + view.getModeIndex() + "  " + mPublicFirstRefresh + "   " + mFamilyFirstRefresh);
                // Only the first successful network response per presenter is cached, whatever its
                // page; later refreshes never overwrite it, and destroy does not reset the flag.
                if (mPublicFirstRefresh) {
                    if (mCacheManager != null) {
                        if (type == TYPE_PUBLIC) {
                            mCacheManager.saveCache(buildRoomListCacheKey(TYPE_MODE), json);
                        } else {
                            mCacheManager.saveCache(buildRoomListCacheKey(type), json);
                        }
                    }
                    mPublicFirstRefresh = false;
                }
            }
            // Footer state 0 follows any successful delivery, including cache replay; 1 marks a
            // failure, and a non-public refresh sets 3.
            view.changeLoadMoreView(0);
        } else {
            ResponseError error = null;
            // Failures delivered by faiture hold a ResponseError and show a toast for its code;
            // any other failure object only switches the footer.
            if (result instanceof ResponseError) {
                error = (ResponseError) result;
                logMsg("Error : " + error.getResult() + "  " + error.getCode() + "   " + error.getMessage());
                StatusCodeUtils.toastMessageByCode(error.getCode());
            }

            view.changeLoadMoreView(1);
        }

    }

    /**
     * Parse KTV room json data
     */
    private List<KtvRoomInfo> parse(String json) {
        // Returns null instead of an empty list when the array holds no objects, or when any
        // element fails to parse, so callers must check for null.
        List<KtvRoomInfo> list = null;
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length();
            JSONObject obj;
            KtvRoomInfo info;
            for (int i = 0; i < size; i++) {
                obj = array.getJSONObject(i);
                if (null != obj) {
                    if (null == list) {
                        list = new ArrayList<KtvRoomInfo>();
                    }
                    info = new KtvRoomInfo();
                    info.toObject(obj);
                    list.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logMsg("Error : " + e.toString());
            return null;
        }
        return list;
    }

    @Override
    public void logMsg(String message) {
        LogUtils.d(TAG, message);
    }

    @Override
    public void onRoomTypeSwitch(int index) {

    }

    @Override
    public void onRoomTypeSwitch(String modeName) {

    }

    /**
     * Both branches restart at page 0. The public type fetches the mode list, whose response is
     * handled as a page-0 refresh. Other types clear the adapter here, because the success path
     * clears it only for the public type, and switch the shared type to TYPE_BY_MODE.
     */
    @Override
    public void refresh() {
        mPublicPageIndex = INIT_PAGE_COUNT;
        if (type == TYPE_PUBLIC) {
            getMode();
        } else {
            view.changeLoadMoreView(3);
            if (mAdapter != null) {
                mAdapter.clearDataSet();
            }
            type = TYPE_BY_MODE;
            refresh(PAGE_QTY, mPublicPageIndex, view.getModeIndex());
        }

    }

    @Override
    public void loadMore() {
        loadMoreWithType();
    }

    private void loadMoreWithType() {
        // Increments before sending so faiture and empty results can compare against this value
        // and roll it back.
        mPublicPageIndex++;
        int pageIndex = mPublicPageIndex;
        logMsg("LoadMore : " + mPublicPageIndex + "  " + view.getModeIndex());
        refresh(PAGE_QTY, pageIndex, view.getModeIndex());
    }

    @Override
    public void getMode() {
        mNetRequestManager.getMode();
    }

    /**
     * 判断public 模式是否有更多数据
     */
    @Override
    public boolean hasMore() {
        // Returns true in every case; the mode index is only logged.
        logMsg("HasMore : true  " + view.getModeIndex());
        return true;
    }

    /**
     * Serves both cached strings from start and live results from onSuccess; only live results are
     * saved, as the raw result text. A missing list array yields no entries, and the view is
     * refreshed only when at least one entry parsed; a failure changes nothing on screen.
     */
    private void handleFamilyRankWeekList(boolean success, Object data, boolean fromCache) {
        if (success) {
            Response response = new Response(data.toString());
            if (response.isSuccess()) {
                if (!fromCache) {
                    //  Not from cache, then must save the data for local cache.
                    mCacheManager.saveCache(KEY_FAMILY_RANK_WEEK, response.getResult());
                }
                JSONArray array = response.getJSONFromData().optJSONArray("list");
                int len = array == null ? 0 : array.length();
                List<FamilyInfo> info = new ArrayList<>();
                JSONObject obj = null;
                FamilyInfo data_item = null;
                for (int i = 0; i < len; ++i) {
                    obj = array.optJSONObject(i);
                    if (obj != null) {
                        data_item = new FamilyInfo();
                        data_item.jsonToObject(obj);
                        info.add(data_item);
                    }
                }
                //  Refresh display
                if (info.size() > 0)
                    view.refreshFanmilyRank(info);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        // Routes by the cmd value found in the request parameters; any other command is ignored.
        HtParamParser parser = new HtParamParser(info.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)) {
            if (cmd.equals("family._familyRankList")) {
                handleFamilyRankWeekList(true, info.getResult(), false);
            }
        }

    }

    @Override
    public void onFaiture(ErrorInfo info) {
        HtParamParser parser = new HtParamParser(info.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)) {
            if (cmd.equals("family._familyRankList")) {
                // Passing false makes handleFamilyRankWeekList return without touching the view or
                // the cache.
                handleFamilyRankWeekList(false, info, false);
            }
        }

    }

    /**
     * Reports the view's own active state for the LifeCycleListener contract.
     */
    @Override
    public boolean isActive() {
        return view.isActive();
    }
}
