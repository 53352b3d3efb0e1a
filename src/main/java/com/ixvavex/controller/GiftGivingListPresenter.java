/*
 * Backs a paged list of the people who gave gifts to one song. The constructor registers with
 * EventBus and subscribes to SongDataMgr2 for the "tool._getSongGainData" action. start fills the
 * header and the adapter from the first page passed in, and loadMore asks the manager for the
 * following pages. Results come back through success or faiture, which append the sorted items and
 * stop the refresh. destroy must be called to undo both registrations.
 */
package com.ixvavex.controller;

import android.text.TextUtils;

import com.ixvavex.R;
import com.ixvavex.adapter.GiftGivingListAdapter;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.gson.GiftPeopleDataInfo;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.Util;
import com.ixvavex.utils.GsonTools;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 赠送此礼物的人的列表
 */
public class GiftGivingListPresenter implements GiftGivingListContact.Presenter, OnDataCallBack {

    /**
     * The first page comes from the constructor's infos, so the first loadMore requests page 2.
     */
    private int mPage = 1;

    private final String TAG = GiftGivingListPresenter.class.getName();

    private GiftGivingListContact.View view;

    private GiftGivingListAdapter mListAdapter;

    private long songId;

    /**
     * Serves both as the page size sent to the server and as the threshold that marks the last
     * page.
     */
    private int maxItemCount;

    /**
     * When non-null, this replaces the singer name in the header text.
     */
    private String original;

    private GiftPeopleDataInfo.GiftPeopleDataInfo_ mInfos;

    private GiftPeopleDataInfo mGiftPeopleDataInfo;

    private final String DEFAULT_CONTENT;

    private SongDataMgr2 manager;

    private DataResponseListener mListener;

    public GiftGivingListPresenter(GiftGivingListContact.View v, GiftPeopleDataInfo.GiftPeopleDataInfo_ infos, long sid, int maxCount, String singer) {
        view = v;
        mInfos = infos;
        songId = sid;
        maxItemCount = maxCount;
        original = singer;

        // A format string whose placeholder start fills with the singer name.
        DEFAULT_CONTENT = view.getMyContext().getString(R.string.original_singer);
        EventBus.getDefault().register(this);
        manager = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        filter.addAction("tool._getSongGainData");
        // The filter limits callbacks to the gift-list action, so handleSuccessResponse only needs
        // to check that one name.
        mListener = new DataResponseListener(manager, this);
        manager.addOnLoadDataListener(mListener, filter);
    }

    @Override
    public void destroy() {
        logMsg("Recycle");
        EventBus.getDefault().unregister(this);
        manager.removeOnLoadDataListener(mListener);
    }

    @Override
    public void start() {
        // With null infos no adapter is created, and later responses and events then skip the
        // adapter because of their null checks.
        if (mInfos == null) return;
        view.refreshHeaderView(mInfos.song.name, ImageUtil.getAvatarUrlById((int) mInfos.singer.id, false),
                String.format(DEFAULT_CONTENT, original == null ? mInfos.singer.name : original), Util.getNumString(mInfos.total));

        mListAdapter = new GiftGivingListAdapter(view.getMyContext());
        view.setAdapter(mListAdapter);
        mListAdapter.setmDatas(mInfos.list);
    }

    public void onEventMainThread(ShowEvent event) {
        // 2081: 刷新赠送礼物的人的列表
        if (event.type == 2081) {
            // The event data is expected as "songId,score": "123,5.7" gives sid 123 and score 5.7,
            // which is passed on as 5. Data without a comma throws ArrayIndexOutOfBoundsException.
            String[]info = event.data.toString().split(",");
            long sid = Long.parseLong(info[0]);
            double score = Double.parseDouble(info[1]);
            logMsg("OnRefreshGiftGivingPeopleList :   SongId : " + sid+ "   Match :" + (songId == sid) + "  Money : " + score);
            // Events for other songs are ignored.
            if (songId == sid && mListAdapter != null)
                mListAdapter.updateScore((int) score);
        }
    }


    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }

    @Override
    public void success(String action, Object resStr, Map<String, String> param) {
        // An empty action leaves the refresh indicator running, because handleSuccessResponse is
        // never reached.
        if (!TextUtils.isEmpty(action))
            handleSuccessResponse(action, resStr.toString(), false);
    }

    @Override
    public void faiture(String action, ResponseError error, Map<String, String> param) {
        if (!TextUtils.isEmpty(action))
            handleFaitureResponse(action, error);
    }

    /**
     * isStringRequest is only logged.
     */
    private void handleSuccessResponse(String action, String response, boolean isStringRequest) {
        if (action.equals("tool._getSongGainData")) {

            LogUtils.e("Chat", "Handle Success : " + response + "   " + isStringRequest);

            if (TextUtils.isEmpty(response)) {
                view.onRefreshCompelete();
                return;
            }

            Response res = new Response(response);

            // On an unsuccessful status the server code is shown as a toast, and the refresh still
            // stops below.
            if (res.isSuccess()) {

                mGiftPeopleDataInfo = GsonTools.fromJson(response, GiftPeopleDataInfo.class);
                if (mGiftPeopleDataInfo == null) {
                    view.onRefreshCompelete();
                    return;
                }

                // Collections.sort on this raw list uses the elements' natural order and sorts
                // each page on its own, not across pages.
                List items = mGiftPeopleDataInfo.data.list;

                int length = items == null ? 0 : items.size();

                if (items != null && length > 0) {

                    Collections.sort(items);

                    if (mListAdapter != null)
                        mListAdapter.addpendData(items);

                    // A short page means no more data. For example, with maxItemCount 20, a page
                    // of 12 disables pulling.
                    if (length < maxItemCount)
                        view.setRefreshMode(PullToRefreshBase.Mode.DISABLED);

                    LogUtils.e("Chat", "List : " + length + "  " + maxItemCount);
                } else
                    view.setRefreshMode(PullToRefreshBase.Mode.DISABLED);

            } else
                StatusCodeUtils.toastMessageByCode(res.code);
            // 停止刷新
            view.onRefreshCompelete();
        }
    }

    private void handleFaitureResponse(String action, ResponseError error) {
        if (action.equals("tool._getSongGainData")) {
            // 停止刷新
            view.onRefreshCompelete();
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
    }

    @Override
    public void loadMore() {
        // mPage advances before the request whatever its outcome.
        manager.getSongGainList(songId, ++mPage, maxItemCount);
    }
}
