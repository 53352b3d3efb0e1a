/*
 * Loads a gift ranking page by page into a list adapter and reports the outcome to the view;
 * loadType 1 asks for the receivers' list and 2 for the senders'. The constructor registers this
 * presenter on the shared data manager for the paged action and for the total-list action that
 * matches loadType. start cancels pending requests, asks for the first page, then creates and
 * attaches the adapter and opens a user's profile when a row is tapped. onLoadDataFinish and
 * onError take the cmd out of the reply key and pass it to handleSuccess or handleFaiture; destroy
 * unregisters.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.adapter.GiftGivingListAdapter;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.gson.GiftPeopleInfo;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;
import java.util.Map;

import org.wysaid.myUtils.Log;

public class GiftRankPresenter implements GiftRankContact.Presenter, SongDataMgr2.OnLoadDataListener {


    private Context context;
    private GiftRankContact.View view;


    private SongDataMgr2 manager;

    public static final String GAIN = "gain";
    public static final String SEND = "send";

    private final String TAG = GiftRankPresenter.class.getName();

    //按类型
    private int loadType;

    /**
     * rankColumnType is static, so every instance shares it, and the latest
     * constructor or loadDatas call sets the value for all.
     */
    public static String rankColumnType;

    private GiftGivingListAdapter mListAdapter;

    /**
     * Page size; a paged reply of at least this many rows means another page may follow.
     */
    private final int DEFAULT_PAGE = 20;

    /**
     * Zero-based page index sent with the paged request.
     */
    private int page = 0;

    /**
     * The column argument is kept only while the shared rankColumnType is still empty, so a later
     * instance keeps the earlier column until loadDatas replaces it; a loadType other than 1 or 2
     * registers only the paged action.
     */
    public GiftRankPresenter(Context context, int loadType, String rankColumnType, GiftRankContact.View view) {
        this.context = context;
        this.view = view;
        this.loadType = loadType; //1.收礼榜，2.送礼榜
        if (TextUtils.isEmpty(this.rankColumnType)) {
            this.rankColumnType = rankColumnType;
        }
        manager = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        if (loadType == 2) {
            filter.addAction("tool._sendGiftTopList");
        } else if (loadType == 1) {
            filter.addAction("tool._gainGiftTopList");
        }
        filter.addAction("tool._giftTopLists");

        manager.addOnLoadDataListener(this, filter);
    }

    /**
     * Clears manager, so no other method that uses it may be called after this.
     */
    @Override
    public void destroy() {
        if (manager != null) {
            manager.removeOnLoadDataListener(this);
            manager = null;
        }
    }

    /**
     * Cancels all three rank actions, whichever of them this instance registered for.
     */
    public void cancelTask() {
        manager.cancelAll("tool._sendGiftTopList");
        manager.cancelAll("tool._gainGiftTopList");
        manager.cancelAll("tool._giftTopLists");
    }

    @Override
    public void start() {
        cancelTask();
        logMsg("Start : " + loadType);
        // Runs before the adapter exists, which works because a first-page load does not read
        // mListAdapter.
        loadDatas(rankColumnType, false);
        mListAdapter = new GiftGivingListAdapter(view.getMyContext());

        view.setAdapter(mListAdapter);

        initStatus();
        mListAdapter.setOnItemClickListener(new EasyBothAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, final int positon) {
                GiftPeopleInfo bean = mListAdapter.getItem(positon);
                // The uid must be a numeric string, since it is parsed with Integer.valueOf.
                IntentHelper.startUserInfoActivity(Integer.valueOf(bean.uid), bean.name);
            }
        });
    }


    /**
     * Only a successful reply with rows fills the list; a successful empty reply calls
     * faitureOrEmpty(true) and a failed code calls faitureOrEmpty(false).
     */
    private void handleSuccess(String cmd, Object result, boolean loadFromCache) {
        logMsg("Cmd : " + cmd + "  loadFromCache : " + loadFromCache + "  Result :" + result.toString());
        Response response = new Response(result.toString());
        if (response.isSuccess()) {
            List<GiftPeopleInfo> giftPeopleInfos = response.getListFromData(GiftPeopleInfo.class);
            response.getJSONFromData();
            if (giftPeopleInfos != null && giftPeopleInfos.size() > 0) {
                if (cmd.equals("tool._gainGiftTopList") && loadType == 1) {
                    // Total-list replies just signal removal of the footer row at the end, when
                    // one is set.
                    if (mListAdapter.hasFooterView()) {
                        mListAdapter.notifyItemRemoved(mListAdapter.getItemCount());
                    }
                } else if (cmd.equals("tool._sendGiftTopList") && loadType == 2) {
                    if (mListAdapter.hasFooterView()) {
                        mListAdapter.notifyItemRemoved(mListAdapter.getItemCount());
                    }
                } else if (cmd.equals("tool._giftTopLists")) {
                    boolean hasMore = false;
                    // A full page adds the load-more footer and tells the view more pages may
                    // follow.
                    if (giftPeopleInfos.size() >= DEFAULT_PAGE) {
                        mListAdapter.setFooterView(view.getLoadMoreView());
                        hasMore = true;
                    }
                    view.hasMore(hasMore);
                    if (!hasMore && giftPeopleInfos.isEmpty()) {
                        //没有数据也没有更多
                        view.setNoContent(true);
                    }
                }
                mListAdapter.setmDatas(giftPeopleInfos);
                view.success();
            } else {
                view.faitureOrEmpty(true);
            }
        } else {
            view.faitureOrEmpty(false);
        }
    }

    /**
     * Every failure shows the same failure state, whatever cmd failed.
     */
    private void handleFaiture(String cmd, ResponseError error) {
        view.faitureOrEmpty(false);
    }

    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }

    @Override
    public void gainGiftTopList() {
        manager.gainGiftTopList();
    }

    @Override
    public void sendGiftTopList() {
        manager.sendGiftTopList();
    }


    /**
     * 刷新加载
     *
     * @param rankColumnType
     */
    @Override
    public void loadDatas(String rankColumnType, boolean isLoadMore) {
        if (!NetworkUtils.hasNetwork(context)) {
            TipHelper.showShort(context.getString(R.string.net_error));
            return;
        }
        if (!isLoadMore) {
            view.loading();
        }
        // For load-more the next page is the number of full pages held, for example 40 rows gives
        // 40/20 = 2 and 45 rows also gives page 2.
        page = isLoadMore ? (int) Math.floor(mListAdapter.getItemCount() / (DEFAULT_PAGE * 1.0f)) : 0;
        Log.e(TAG, "loadDatas  page--->" + page + " isLoadMore-->" + isLoadMore + " loadType-->" + loadType);
        String type = loadType == 1 ? GAIN : SEND;
        // Writes the shared static column, which changes it for every instance.
        this.rankColumnType = rankColumnType;
        manager._giftTopLists(type, this.rankColumnType, page, DEFAULT_PAGE);
    }

    @Override
    public void initStatus() {
        page = 0;
        if (mListAdapter != null) {
            mListAdapter.clearDatas();
        }
    }

    @Override
    public void _giftTopLists(String type, String rankColumnType, int page, int pageSize) {
        manager._giftTopLists(type, rankColumnType, page, pageSize);
    }

    /**
     * Asks for the whole list of the current type; loadType other than 1 or 2 only shows loading.
     */
    @Override
    public void loadTotalDatas() {
        view.loading();
        if (loadType == 1) {
            gainGiftTopList();
        } else if (loadType == 2) {
            sendGiftTopList();
        }
    }


    /**
     * s is a request key; getKeyAndValues gives its parameters, and replies with no key, no
     * parameters or no cmd are dropped.
     */
    @Override
    public void onLoadDataFinish(String s, Object o) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Map<String, String> map = manager.getKeyAndValues(s);

        if (map == null) {
            return;
        }

        String cmd = map.get("cmd");

        if (!TextUtils.isEmpty(cmd)) {
            handleSuccess(cmd, o, false);
        }
    }

    /**
     * Failures are routed the same way as successes and dropped on an empty key, no parameters or
     * no cmd.
     */
    @Override
    public void onError(String s, ResponseError responseError) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Map<String, String> map = manager.getKeyAndValues(s);

        if (map == null) {
            return;
        }

        String cmd = map.get("cmd");

        if (!TextUtils.isEmpty(cmd)) {
            handleFaiture(cmd, responseError);
        }
    }
}
