/*
 * Loads paged lists of KTV rooms for two tabs, type 1 (public) and type 2 (family), and binds each
 * list to its own adapter. Requests go through SongDataMgr2 under the "room._getAllRoom" action,
 * and the answers come back through success/faiture. Those answers, and the cached strings
 * replayed by start(), all pass through handleGetKtvRoomList, which parses the JSON, appends rooms
 * and tells the view the load-more state. Each list keeps its own page index, has-more flag and
 * first-refresh flag. The first successful network answer per list is saved to StrCacheManager,
 * and start() replays it on a first start.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.database.table.KtvRoomInfoTable;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.adapter.KtvRoomListAdapter;
import com.ixvavex.component.DiscoverHeaderView;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.Constants;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KtvRoomListPresenter2 implements KtvRoomListContact2.Presenter, OnDataCallBack, DiscoverHeaderView.OnMenuClickListener, EasyBothAdapter.OnItemClickListener {

  private static final String TAG = KtvRoomListPresenter.class.getName();
  /**
   * Returned by getIntDataWithMap for a missing key, so a response without "type" matches neither
   * list, and one without "page" counts neither as a refresh (page 0) nor as a later page.
   */
  private         final int   INVALIDE_EMPTY        = -1;
  private         KtvRoomListContact2.View mView;
  private         Context     context;
  private         KtvRoomListAdapter mAdapter;
  private         KtvRoomListAdapter mFamilyAdapter;
  private         List<KtvRoomInfo> mPublicData;
  private         List<KtvRoomInfo> mFamilyData;
  private         SongDataMgr2      mDataMgr;
  private         StrCacheManager   mCacheManager;
  private         DataResponseListener mListener;
  private         boolean           mPublicFirstRefresh   = true;  // 用于判断  公用房间是否是第一次刷新数据
  private         boolean           mFamilyFirstRefresh   = true;  // 用于判断  家族房间是否是第一次刷新数据
  private         boolean           mPublicHasLoadMore    = true;  // 用于公共房间  ，是否还有加载更多的数据
  private         boolean           mFamilyHasLoadMore    = true;  // 用于家族房间  ，是否还有加载更多的数据
  /**
   * Page index 0 marks a refresh: a successful network answer for it clears the list first.
   */
  private         final             int     INIT_PAGE_COUNT =   0;
  private         int               mPublicPageIndex    = 0;
  private         int               mFamilyPageIndex    = 0;
  /**
   * Rooms requested per page; a network page with fewer rooms than this marks its list as having
   * no more pages.
   */
  private         final             int     PAGE_QTY        =  20;
  private         int               type            =   1;
  /**
   * Cache replay in start() runs only while this is true; destroy() sets it back.
   */
  private         boolean           mFirstStart     = true;
  /**
   * Created on the constructing thread; refresh(int, int, int) posts the request onto it.
   */
  private         Handler           mHandler        = new Handler();

  /**
   * The filtered listener means only "room._getAllRoom" responses reach success and faiture.
   */
  public KtvRoomListPresenter2(KtvRoomListContact2.View mView) {
    this.mView = mView;
    context = this.mView.getMyContext();
    mPublicData = new ArrayList<>();
    mFamilyData = new ArrayList<>();
    mDataMgr = SongDataMgr2.getInstance();
    // 请求数据监听
    DataFilter mFilter = new DataFilter();
    mFilter.addAction("room._getAllRoom");
    mListener = new DataResponseListener(mDataMgr, this);
    mDataMgr.addOnLoadDataListener(mListener, mFilter);

    // Without a context there is no cache manager, so start() reads no cache and
    // handleGetKtvRoomList saves none.
    if (context != null) {
      mCacheManager = StrCacheManager.getInstance(context);
    }
    mAdapter = new KtvRoomListAdapter();
    mAdapter.updateDataSet(mPublicData);
    mAdapter.setOnItemClickListener(this);

    mFamilyAdapter = new KtvRoomListAdapter();
    mFamilyAdapter.updateDataSet(mFamilyData);
    mFamilyAdapter.setOnItemClickListener(this);

  }

  @Override
  public void destroy() {
    // Unregisters the listener from the data manager before recycling it and dropping both
    // references.
    if (null != mDataMgr) {
      mDataMgr.removeOnLoadDataListener(mListener);
      mListener.recycler();
      mListener = null;
      mDataMgr = null;
    }
    mAdapter = null;
    mFirstStart = true;
    mCacheManager = null;
    context = null;
    if (null != mPublicData) {
      mPublicData.clear();
      mPublicData = null;
    }

    if (null != mFamilyData) {
      mFamilyData.clear();
      mFamilyData = null;
    }
  }

  /**
   * The adapters are handed to the view on every call, public in slot 0 and family in slot 1, but
   * cached data is replayed only on the first start.
   */
  @Override
  public void start() {
    mView.setKtvRoomListAdapter(0, mAdapter);
    mView.setKtvRoomListAdapter(1, mFamilyAdapter);
    if (mFirstStart) {

      mFirstStart = false;
      if (null != mCacheManager) {
        // 读取缓存
        String mKey = buildRoomListCacheKey(1);
        String mValue = mCacheManager.getCache(mKey);
        if (!TextUtils.isEmpty(mValue)) {
          // Replays as page 0 with fromCache true: nothing is cleared, onTaskCompelete is not
          // called, and page indexes and has-more flags stay unchanged.
          handleGetKtvRoomList(true, true, mValue, 1, 0, 0);
        }
        logMsg("Cache Data Public : " + mValue);

        mKey = buildRoomListCacheKey(2);
        mValue = mCacheManager.getCache(mKey);
        if (!TextUtils.isEmpty(mValue)) {
          handleGetKtvRoomList(true, true, mValue, 2, 0, 0);
        }
        logMsg("Cache Data Family :" + mValue);
      }
    }

  }

  /**
   * For type 1 the key is "room._getAllRoom_1"; the same key is used to read in start() and to
   * write in handleGetKtvRoomList.
   */
  private String buildRoomListCacheKey(int type) {
    String key = "room._getAllRoom" + "_" + type;
    logMsg(" buildRoomListCacheKey : " + key);
    return key;
  }

  private void refresh(final int qty, final int page, final int type) {
    // With a delay of 0 the request still runs on a later pass of the handler's looper, not inside
    // the caller.
    mHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        logMsg("Refresh :  Qty" + qty + "  Page : " + page + "   Type: " + type);
        SongDataMgr2.getInstance().loadAllKtvRoom(qty, page, type);
      }
    }, 0L);

  }

  @Override
  public void success(String command, Object result, Map<String, String> params) {
    if (!TextUtils.isEmpty(command) && command.equals("room._getAllRoom")) {
      // Type, page and startTime are read from the params that come with the response;
      // Integer.parseInt throws if a value is not numeric.
      int mType = getIntDataWithMap(params, "type");
      int page = getIntDataWithMap(params, "page");
      long startTime = getLongDataWithMap(params, "startTime");
      handleGetKtvRoomList(true, false, result, mType, page, startTime);
    }

  }

  @Override
  public void faiture(String command, ResponseError error, Map<String, String> params) {
    if (!TextUtils.isEmpty(command) && command.equals("room._getAllRoom")) {
      int mType = getIntDataWithMap(params, "type");
      int page = getIntDataWithMap(params, "page");
      long startTime = getLongDataWithMap(params, "startTime");
      handleGetKtvRoomList(false, false, error, mType, page, startTime);
    }

  }

  private int getIntDataWithMap(Map<String, String> params, String key) {
    if (null != params && params.containsKey(key)) {
      return Integer.parseInt(params.get(key));
    }
    return INVALIDE_EMPTY;
  }

  private long getLongDataWithMap(Map<String, String> params, String key) {
    if (null != params && params.containsKey(key)) {
      return Long.parseLong(params.get(key));
    }
    return -1L;
  }


  /**
   * type and page come from the request params, but the list that receives rooms is chosen by the
   * "type" field inside the JSON body.
   */
  private void handleGetKtvRoomList(boolean success, boolean fromCache, Object result, int type, int page, long startTime) {
    logMsg("Handle :  fromCache " + fromCache + "  Success : " + success + "   ListType : " + type + "   PageIndex : " + page);
    boolean isRefreshing = page == INIT_PAGE_COUNT;
    // Only network responses clear a list and tell the view loading ended; cached replays just
    // append.
    if (!fromCache) {
      // Clearing happens only when a refresh succeeds, so a failed refresh leaves the old rooms on
      // screen.
      if (isRefreshing && success) {
        // 刷新成功 那么数据会有一个更新,那么就清楚数据
        if (type == 1) {
          mPublicData.clear();
          mAdapter.notifyDataSetChanged();
          this.mPublicHasLoadMore = true;
          logMsg("ClearPublicDATA");
        } else if (type == 2) {
          mFamilyData.clear();
          mFamilyAdapter.notifyDataSetChanged();
          this.mFamilyHasLoadMore = true;
          logMsg("ClearFamilyDATA");
        }

      }
      logMsg("handleGetKtvRoomList: isRefreshing " + isRefreshing);
      mView.onTaskCompelete(isRefreshing);

    }

    List<KtvRoomInfo> mList = null;
    if (success) {
      // 统计
      if (!fromCache) {
        // A missing startTime (-1) skips the timing statistic; clock skew that makes the wait
        // negative is clamped to 0.
        if (startTime > 0L) {
          long mWaitTime =  System.currentTimeMillis() - startTime;
          mWaitTime = mWaitTime < 0 ? 0 : mWaitTime;
          logMsg("load list wait time : " + mWaitTime + "   startTime : " + startTime + "  Type : " + this.type);
          KtvAnalyticsHelper.getInstance().roomListLoadingTime(mWaitTime);
        }
      }
      final String mResultStr = result.toString();
      Response mResponse = new Response(mResultStr);
      // A response that is not a success changes nothing: no rooms and no load-more state.
      if (mResponse.isSuccess()) {
        JSONObject json = mResponse.getJson();
        if (null != json) {
          // Defaults to -1, in which case the rooms are still written to the database but added to
          // neither list.
          int listType = json.optInt("type", -1);
          String data = json.optString("data");
          logMsg("Data : " + data);
          if (!TextUtils.isEmpty(data)) {
            mList = parse(data);
            if (null != mList && !mList.isEmpty()) {
              int count = mList.size();
              // 插入数据库
              KtvRoomInfoTable.insertOrUpdate(mList);
              if (listType == 1) {
                // The insert starts at the size before addAll; with 20 rooms held and 20 new ones
                // this is notifyItemRangeInserted(20, 20).
                int startIndex = mPublicData == null ? 0 : mPublicData.size();
                mPublicData.addAll(mList);
                mAdapter.notifyItemRangeInserted(startIndex, count);
              } else if (listType == 2) {
                int oldCount = mFamilyData == null ? 0 : mFamilyData.size();
                mFamilyData.addAll(mList);
                mFamilyAdapter.notifyItemRangeInserted(oldCount, count);
              }
              // A network page of 13 rooms (below 20) clears the has-more flag and sends state 2;
              // cached data always sends state 0 here.
              if (!fromCache && mList.size() < PAGE_QTY) {
                if (listType == 1) {
                  mPublicHasLoadMore = false;
                } else if (listType == 2) {
                  mFamilyHasLoadMore = false;
                }
                mView.changeLoadMoreView(listType, 2);
              } else {
                mView.changeLoadMoreView(listType, 0);
              }

            }  else {
              // 虽然网络数据是请求成功了，但是数据为空
              if (!fromCache) {
                // Also reached when parse returns null. The index steps back so the next loadMore
                // asks for the same page again; an empty refresh takes 0 to -1, so the next
                // loadMore requests page 0.
                if (listType == 1) {
                  mPublicHasLoadMore = false;
                  mPublicPageIndex--;
                } else if (listType == 2) {
                  mFamilyHasLoadMore = false;
                  mFamilyPageIndex--;
                }
              }
              mView.changeLoadMoreView(listType, 2);
            }

          }

          // Saves the raw response of whichever network answer comes first for a list, even if its
          // data is empty; later answers for that list are never cached.
          if (!fromCache) {
            logMsg("Save Cache :" + fromCache + "  " + listType + "  " + mPublicFirstRefresh + "   " + mFamilyFirstRefresh);
            if (listType == 1 && mPublicFirstRefresh) {
              if (null != mCacheManager) {
                mCacheManager.saveCache(buildRoomListCacheKey(listType), mResultStr);
              }
              mPublicFirstRefresh = false;
            } else if (listType == 2 && mFamilyFirstRefresh) {
              if (null != mCacheManager) {
                mCacheManager.saveCache(buildRoomListCacheKey(listType), mResultStr);
              }
              mFamilyFirstRefresh = false;
            }

          }

        }
      }
    }else {
      if (result instanceof ResponseError) {
        ResponseError mError = (ResponseError) result;
        logMsg("Error : " + mError.getResult() + "  " + mError.getCode() + "   " + mError.getMessage());

        StatusCodeUtils.toastMessageByCode(mError.getCode());
      }
      // Only pages above 0 step their index back, so the failed page is asked for again on the
      // next loadMore; the view then gets state 1.
      if (page > INIT_PAGE_COUNT) {
        if (type == 1) {
          mPublicPageIndex--;
        } else if (type == 2) {
          mFamilyPageIndex--;
        }
      }
      mView.changeLoadMoreView(type, 1);

    }

  }


  /**
   * Returns null when the array holds no objects or when anything throws; getJSONObject throws on
   * a non-object entry, which discards the whole page.
   */
  private List<KtvRoomInfo> parse(String data) {
    List<KtvRoomInfo> mList = null;
    try {
      JSONArray array = new JSONArray(data);
      int length = array.length();
      for (int i = 0; i < length; i++) {
        JSONObject object = array.getJSONObject(i);
        if (null != object) {
          KtvRoomInfo mInfo = new KtvRoomInfo();
          mInfo.toObject(object);
          if (null == mList) {
            mList = new ArrayList<>();
          }
          mList.add(mInfo);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      logMsg("Error : " + e.toString());
      return null;
    }
    return mList;
  }

  @Override
  public void logMsg(String msg) {
    LogUtils.d(TAG, msg);
  }

  @Override
  public void onTopMenuClick(View v, int pos) {
  }

  /**
   * Any tab type other than 1 resets the family index, and page 0 of the current tab is requested.
   */
  @Override
  public void refresh() {
    int type = mView.getTypeWithCurPosition();
    if (type == 1) {
      mPublicPageIndex = 0;
    } else {
      mFamilyPageIndex = 0;
    }

    refresh(PAGE_QTY, 0, type);
  }

  @Override
  public void loadMore() {
    int type = mView.getTypeWithCurPosition();
    loadMoreWithType(type);
  }

  /**
   * The index is raised before the request, so the first loadMore after a refresh asks for page 1;
   * any other type requests page 0 and moves no index.
   */
  private void loadMoreWithType(int type) {
    int qty     =   PAGE_QTY ;
    int page    =   0;
    if (type == 1) {
      mPublicPageIndex++;
      page = mPublicPageIndex;
    } else if (type == 2) {
      mFamilyPageIndex++;
      page = mFamilyPageIndex;
    }

    logMsg("LoadMore : " + page + "  " + type);
    refresh(qty, page, type);

  }

  /**
   * Tab types other than 1 and 2 report no more pages.
   */
  @Override
  public boolean hasMore() {
    boolean mHasMore = false;
    int type = mView.getTypeWithCurPosition();
    if (type == 1) {
      mHasMore = mPublicHasLoadMore;
    } else if (type == 2) {
      mHasMore = mFamilyHasLoadMore;
    }
    return mHasMore;
  }

  @Override
  public void onRoomTypeSwitch(View v, int pos) {

  }

  /**
   * The adapter is picked by the current tab, and the position is checked against
   * getChildItemCount before the room's id is used to open the live activity.
   */
  @Override
  public void onClick(View view, int position) {
    KtvRoomListAdapter mAdapter = null;
    if (mView.getTypeWithCurPosition() == 1) {
      mAdapter = this.mAdapter;
    } else {
      mAdapter = mFamilyAdapter;
    }
    if (null != mAdapter) {
      if (position >= 0 && position < mAdapter.getChildItemCount()) {
        KtvRoomInfo mInfo = mAdapter.getItem(position);
        if (null != mInfo) {
          Constants.startKtvLiveActivity(view.getContext(), mInfo.getId());
        }
      }
    }

  }
}
