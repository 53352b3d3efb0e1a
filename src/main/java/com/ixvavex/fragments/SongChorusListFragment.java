/*
 * Shows a paged list of chorus entries for one target user, backed by a cached server response. On
 * view creation it reads the cached JSON for that user, fills the adapter, then triggers a pull
 * refresh. Refresh and load-more both go through requestData, which may chain several page
 * requests until enough items arrive and merges every page's items into one response that refresh
 * writes back into the cache. Item taps check viewing rights before opening a song, a work or the
 * who-can-sing menu, long taps on the viewer's own list offer deletion, and EventBus events keep
 * listed song summaries in step with changes made elsewhere.
 */
package com.ixvavex.fragments;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.database.table.LocalSongTable;
import com.ixvavex.R;
import com.ixvavex.activity.SelectChorusFriendsActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.SongChorusAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.SongSummaryChangeEvent;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.ChorusInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCache;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongChorusListFragment extends BaseFragment {

    /**
     * Prefix of the response-cache key; the target user id is appended so each user's list is
     * cached separately.
     */
    private static final String CACHE_KEY = "c2ff1097-fed7-4d07-b609-02bc4328d647";
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Whose chorus list is shown; read from the arguments in onViewCreated and used in request,
     * cache and preference keys.
     */
    private int mTargetUserId;

    private SongChorusAdapter mAdapter;

    /**
     * Accumulates the server response across the chained page requests of one requestData call;
     * reset to null at the start of each call.
     */
    private HttpRes mRequestHttpRes;

    /**
     * Items wanted per load, at least 20 once onViewCreated has run.
     */
    private int mQty;

    /**
     * Next page for load-more; set from the page value requestData reports, which is one past the
     * last page fetched.
     */
    private int mPage;

    /**
     * Stores the target user id under "target_user_id", which onViewCreated reads back.
     */
    public static SongChorusListFragment newInstance(int targetUserId) {
        Bundle bundle = new Bundle();
        bundle.putInt("target_user_id", targetUserId);
        SongChorusListFragment fragment = new SongChorusListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_chorus_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        mTargetUserId = new BundleGet(getArguments()).getInt("target_user_id");

        // Page size comes from the host activity's "request_qty" extra. Zero or absent falls back
        // to the value saved for this user, default 20; any value below 20 is raised to 20 without
        // saving; 20 or more is saved. For example an extra of 50 is used and stored, so a later
        // open with no extra also requests 50.
        mQty = getActivity() != null ? getActivity().getIntent().getIntExtra("request_qty", 0) : 0;
        if (mQty == 0) {
            mQty = NormalPrefs.getInt("song_chorus_list_qty_" + mTargetUserId, 20);
        } else if (mQty < 20) {
            mQty = 20;
        } else {
            NormalPrefs.edit().putInt("song_chorus_list_qty_" + mTargetUserId, mQty).apply();
        }

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView list = view.findViewById(R.id.list);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Header translation stays off until 800 ms after the first successful refresh, see
        // onRefresh.
        mRefreshLayout.setEnableHeaderTranslationContent(false);

        mAdapter = new SongChorusAdapter();
        mAdapter.setViewItemClick(this::onItemClick);
        mAdapter.setViewItemLongClick(this::onItemLongClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(list);

        // The cache is parsed inside thread(...) and the adapter is touched only inside post(...).
        // With no cache entry the adapter receives null; either way autoRefresh then fires
        // onRefresh to load fresh data.
        thread(() -> {
            List<ChorusInfo> cacheData = null;
            HttpResCache cache = HttpResCacheUtil.get(CACHE_KEY + mTargetUserId);
            if (cache != null) {
                cacheData = new ArrayList<>();
                // The cached response holds the merged "list" array that requestData builds across
                // pages.
                JSONArrayParser array = cache.getHttpRes().getJSONParser().getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    cacheData.add(new ChorusInfo(array.getJSONObject(i).toJSONObject()));
                }
            }

            final List<ChorusInfo> finalCacheData = cacheData;
            post(() -> {
                mAdapter.setData(finalCacheData);

                mRefreshLayout.autoRefresh();
            });
        });
    }

    private void onItemClick(View view, int position) {
        ChorusInfo chorusInfo = mAdapter.getItem(position);
        SongSummary songSummary = chorusInfo.songSummary;
        // Access is checked only when the viewer is not the singer. Show type 1 requires the
        // viewer to be among the chosen chorus users. Show type 2 requires ContactManager to
        // contain the singer's id.
        if (songSummary.singerID != getLastUserId()) {
            if (songSummary.showType == 1) {
                if (!ArrayUtil.contains(songSummary.getIdentifyChorusUserIds(), getLastUserId())) {
                    new AlertDialog3.Builder()
                            .setMessage(R.string.private_no_authority)
                            .show(this);
                    return;
                }
            } else if (songSummary.showType == 2) {
                if (!ContactManager.getInstance().containsUid(songSummary.singerID)) {
                    new AlertDialog3.Builder()
                            .setMessage(R.string.friend_no_authority)
                            .show(this);
                    return;
                }
            }
        }

        if (view.getId() == SongChorusAdapter.BUTTON_CHORUS_INFO) {
            SongInfo songInfo = chorusInfo.songInfo;
            SongInfoActivity.start(mContext, songInfo.id, true, 0, false);
        } else if (view.getId() == SongChorusAdapter.BUTTON_WHO_CAN_SING) {
            BottomMenuDialog dialog = new BottomMenuDialog().setLightStatus(true).setBackgroundRadius(50.0F)
                    .setMenuColor(Color.RED);
            // The first entry means no one when the song is already limited to chosen users (show
            // type 1) and everyone otherwise; both map to position 0 below.
            if (songSummary.showType == 1) {
                dialog.setMenus(new int[]{R.string.no_person, R.string.select_sing_person});
            } else {
                dialog.setMenus(new int[]{R.string.all_person, R.string.select_sing_person});
            }
            dialog.setOnMenuClickListener((dialog1, position1, data) -> {
                dialog1.dismiss();

                long songId = songSummary.songID;
                // Position 0 clears the chosen-user limit on the server with mode 0 and an empty
                // id string, then clears it locally and redraws the row captured at click time.
                if (position1 == 0) {
                    SongDataMgr3.with(SongChorusListFragment.this).changIdentifyChorusUser(songId, 0, "").call(res -> {
                        if (res.isSuccessful()) {
                            songSummary.setIdentifyChorusUser(false);
                            songSummary.setIdentifyChorusUserIds(null);
                            mAdapter.notifyItemChanged(position);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
                } else {
                    // Other positions open the friend picker preselected with the current ids; the
                    // picked ids are sent joined with "," in mode 1 and stored locally only after
                    // the server accepts them.
                    int[] identifyChorusUserIds = songSummary.getIdentifyChorusUserIds();
                    SelectChorusFriendsActivity.start(mContext, identifyChorusUserIds, result -> {
                        String resultUids = ObjUtil.arrayToString(result, ",");
                        SongDataMgr3.with(SongChorusListFragment.this).changIdentifyChorusUser(songId, 1, resultUids).call(res -> {
                            if (res.isSuccessful()) {
                                songSummary.setIdentifyChorusUser(true);
                                songSummary.setIdentifyChorusUserIds(result);
                                mAdapter.notifyItemChanged(position);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
                     });
                }
            }).show(this);
        } else {
            WorkActivity.start(mContext, songSummary);
        }
    }

    /**
     * Deletion is offered only on the viewer's own list; returning false leaves the long press
     * unconsumed elsewhere.
     */
    private boolean onItemLongClick(View view, int position) {
        if (mTargetUserId != getLastUserId()) {
            return false;
        }

        BottomMenuDialog.newInstance(new int[]{R.string.delete}).setLightStatus(true).setOnMenuClickListener((dialog, position1, data) -> {
            AlertDialog3 dialog1 = new AlertDialog3.Builder(true).setTitle(R.string.title_tip)
                    .setMessage(R.string.delete_chrous_hint).setPositiveButton(R.string.ok, view1 -> {
                        // The item is read when OK is pressed, using the position captured at the
                        // long press.
                        long songId = mAdapter.getItem(position).songInfo.id;
                        SongDataMgr3.with(SongChorusListFragment.this).deleteSong(songId).call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.delete_song_success);

                                // After a successful server delete the local song row is marked
                                // unpublished, then the row leaves the list.
                                ContentValues values = new ContentValues();
                                values.put("publish", 0);
                                LocalSongTable.updateBySongId(values, songId);

                                mAdapter.remove(position);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
                    }).create();

            // The confirm dialog is shown from the menu's dismiss listener, so it opens only after
            // the menu has closed; the listener must be set before dismiss() runs.
            dialog.setOnDismissListener(dialog12 -> dialog1.show(this));
            dialog.dismiss();
        }).show(this);
        return true;
    }

    /**
     * Reloads from page 0. Success replaces this user's cache entry and all adapter content; an
     * empty result ends paging, otherwise mPage becomes the next page. On failure only a toast is
     * shown and the old items stay.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        requestData(0, (httpRes, list, page) -> {
            if (httpRes.isSuccessful()) {
                HttpResCacheUtil.put(CACHE_KEY + mTargetUserId, httpRes);

                mAdapter.setData(list);
                if (list.isEmpty()) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    mPage = page;
                    refreshLayout.finishRefresh();
                }

                postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);
            } else {
                TipHelper.showShort(httpRes.getToast());
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Appends pages starting at mPage; an empty result marks no more data and leaves mPage
     * unchanged.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        requestData(mPage, (httpRes, list, page) -> {
            if (httpRes.isSuccessful()) {
                mAdapter.addData(list);
                if (list.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage = page;
                    refreshLayout.finishLoadMore();
                }
            } else {
                TipHelper.showShort(httpRes.getToast());
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Fetches from the given page onward and hands the callback the merged response, the gathered
     * items and the next page number. Pages are chained through the same observer until the items
     * reach the first response's "qty" parameter or a page comes back empty.
     */
    private void requestData(int page, Action3<HttpRes, List<ChorusInfo>, Integer> call) {
        final List<ChorusInfo> data = new ArrayList<>();

        mRequestHttpRes = null;
        SongDataMgr3.with(this).getChorusMelodyList(mTargetUserId, page, mQty).subscribe(new SongDataMgr3.Observable<List<ChorusInfo>>() {

            @Override
            public List<ChorusInfo> subscribeIO(HttpRes httpRes) {
                if (httpRes.isSuccessful()) {
                    JSONArray array = null;
                    JSONObject jsonObject;
                    // First successful page of this call: its JSON becomes the base of the merged
                    // response, with "list" replaced by an empty array that every page's items are
                    // appended to.
                    if (mRequestHttpRes == null) {
                        mRequestHttpRes = httpRes;
                        jsonObject = mRequestHttpRes.getJSONParser().toJSONObject();

                        array = new JSONArray();
                        try {
                            jsonObject.put("list", array);
                        } catch (JSONException ignored) {
                        }
                    } else {
                        // Later pages reuse the merged JSON and keep appending to its "list".
                        jsonObject = mRequestHttpRes.getJSONParser().toJSONObject();
                        try {
                            array = jsonObject.getJSONArray("list");
                        } catch (JSONException ignored) {
                        }
                    }

                    List<ChorusInfo> list = new ArrayList<>();
                    JSONArrayParser array2 = httpRes.getJSONParser().getJSONArray("list");
                    for (int i = 0; i < array2.length(); i++) {
                        JSONObject json = array2.getJSONObject(i).toJSONObject();
                        if (array != null) {
                            try {
                                array.put(array.length(), json);
                            } catch (JSONException ignored) {
                            }
                        }
                        list.add(new ChorusInfo(json));
                    }

                    // Rebuilds the merged response from the grown JSON so the next page, and the
                    // cache written by onRefresh, hold all items so far.
                    mRequestHttpRes = obtainHttpRes(mRequestHttpRes, jsonObject);
                    return list;
                } else {
                    // A null list tells observable the request failed.
                    return null;
                }
            }

            @Override
            public void observable(HttpRes httpRes, List<ChorusInfo> list) {
                // Page number of the request that produced this response, read from its
                // parameters.
                int requestPage = httpRes.getIntParam("page");
                if (list != null) {
                    data.addAll(list);

                    requestPage++;
                    // Example with qty 20: page 0 yields 8 items, 8 < 20 so page 1 is requested;
                    // page 1 yields 15, making 23, so the callback gets 23 items and next page 2.
                    // An empty page stops the chain even when short.
                    if (data.size() < mRequestHttpRes.getIntParam("qty") && CollectionUtil.isNotEmpty(list)) {
                        // 数量不够，查询下个页
                        SongDataMgr3.with(SongChorusListFragment.this).getChorusMelodyList(mTargetUserId, requestPage, mQty).subscribe(this);
                    } else {
                        call.onAction(mRequestHttpRes, data, requestPage);
                    }
                } else {
                    // On failure the callback gets the merged response if an earlier page
                    // succeeded, with the items gathered so far, otherwise the failed response.
                    // The page passed is the failed page itself, not one past it.
                    call.onAction(mRequestHttpRes != null ? mRequestHttpRes : httpRes, data, requestPage);
                }
            }

            // Copies the request and status fields of the given response but substitutes the
            // merged JSON text as the body.
            private HttpRes obtainHttpRes(HttpRes httpRes, JSONObject jsonObject) {
                return new HttpRes(httpRes.getRequestMethod(), httpRes.getCmd(), httpRes.getHeaders(), httpRes.getParams(),
                        httpRes.getRequestBody(), httpRes.getTag(), httpRes.getResponseBody(), httpRes.getCode(),
                        httpRes.getMsg(), jsonObject.toString());
            }
        });
    }

    /**
     * Delivered on the main thread by EventBus. Code 1 copies the show type and code 2 copies the
     * chosen-user flag and ids into the first listed entry with the same song id, then redraws
     * that row; code 5 reloads the whole list; other codes are ignored.
     */
    public void onEventMainThread(SongSummaryChangeEvent event) {
        if (event.getCode() == 1) {
            List<ChorusInfo> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                ChorusInfo chorusInfo = data.get(i);
                if (chorusInfo.songSummary.songID == event.getSongId()) {
                    chorusInfo.songSummary.showType = event.getSongSummary().showType;
                    mAdapter.setItem(i, chorusInfo);
                    return;
                }
            }
        } else if (event.getCode() == 2) {
            List<ChorusInfo> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                ChorusInfo chorusInfo = data.get(i);
                if (chorusInfo.songSummary.songID == event.getSongId()) {
                    chorusInfo.songSummary.setIdentifyChorusUser(event.getSongSummary().isIdentifyChorusUser());
                    chorusInfo.songSummary.setIdentifyChorusUserIds(event.getSongSummary().getIdentifyChorusUserIds());
                    mAdapter.setItem(i, chorusInfo);
                    return;
                }
            }
        } else if (event.getCode() == 5) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Pairs with the register call in onViewCreated so the bus stops delivering to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
