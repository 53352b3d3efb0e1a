/*
 * Shows the moments list returned by getMyMomentsList as a load-more list. It first paints from a
 * locally cached response and then fetches page 0 from the server. onViewCreated wires up the
 * refresh layout and adapter, reads the cache, and always follows with onRefresh. onLoadMore then
 * walks later pages using mPage, which both the cache path and onRefresh set to 1 once page 0 has
 * items. Only the page 0 response is written to the cache, so the cached view holds just the first
 * page. Tapping an item opens its song, fetches song details to share it, or confirms and deletes
 * the moment.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.PersonMyMomentsAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.SongShareCompatDialog;
import com.ixvavex.model.MomentsMy;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class PersonMyMomentsFragment extends BaseFragment {


    /**
     * Key under which the page 0 response is both stored and read back; the two uses must share
     * it.
     */
    private static final String CACHE_KEY = "EAA76BE7-ABD9-41C6-BA6E-BA3D5F05DA4A";

    private PersonMyMomentsAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page index for onLoadMore. For example, after page 0 returns items mPage is 1, a
     * non-empty page 1 moves it to 2, and an empty page leaves it unchanged and stops load-more.
     */
    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mRefreshLayout = v.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off, so only the load-more footer drives paging from the UI;
        // onRefresh is only ever invoked from code.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mRefreshLayout.setEnableHeaderTranslationContent(false);

        adapter = new PersonMyMomentsAdapter();
        adapter.setEmptyLoadingStyle(827177);
        adapter.setLinearLayoutManager();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.attachToRecyclerView(v.findViewById(R.id.recycler_view));

        // The cache callback can arrive after the fragment has begun finishing, so it returns
        // early in that case. Otherwise it shows any cached page and still calls onRefresh, so
        // cached items are replaced by live ones.
        HttpResCacheUtil.get(CACHE_KEY, (hasCache, cache) -> {
            if (isFinishing()) return;
            if (hasCache) {
                List<MomentsMy> pages = cache.getHttpRes().parseArray(MomentsMy.class);
                adapter.setData(pages);
                if (CollectionUtil.isNotEmpty(pages)) {
                    // Cached items count as page 0, so the next load-more asks for page 1 even
                    // before onRefresh has answered.
                    mPage = 1;
                }
            }
            onRefresh();
        });
    }

    private void onItemClick(PersonMyMomentsAdapter baseQuickAdapter, View view, int position) {
        MomentsMy item = baseQuickAdapter.getItem(position);
        if (view.getId() == R.id.btn_song_info) {
            if (item.getSongInfo() != null) {
                WorkActivity.start(getContext(), item.getSongInfo().getId());
            }

        } else if (view.getId() == R.id.btn_share) {
            // Sharing needs a song. The request fetches that song's current details, and the share
            // dialog is built from the returned JSON.
            if (item.getSongInfo() == null) return;
            SongDataMgr3.with(this).getSongInfo(item.getSongInfo().getId())
                    .waitRepeat().setCacheDuration(80000)
                    .showLoading(R.string.get_melody)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            SongShareCompatDialog.newInstance(new SongSummary(res.getJSONParser().toJSONObject()))
                                    .show(mActivity);
                        } else {
                            // Code 204008 gets its own tip. Any other failure shows the generic
                            // failure text with the code appended in parentheses.
                            if (res.getCode() == 204008) {
                                TipHelper.showShort(R.string.song_is_deleted);
                            } else {
                                TipHelper.showShort(TextUtil.getString(R.string.get_song_failed) + "(" + res.getCode() + ")", Gravity.CENTER);
                            }
                        }
                    });

        } else if (view.getId() == R.id.ib_more) {
            // The menu has a single entry. When it dismisses, the delete request is built with a
            // confirmation dialog builder handed to the request chain.
            new BottomMenuDialog.Builder(new int[]{R.string.delete,})
                    .setPerformDismiss((menuId, menu) -> {
                        AlertDialog3.Builder builder = new AlertDialog3.Builder()
                                .setHideTitle()
                                .setMessage(R.string.moment_delete_msg)
                                .setSubMessage(R.string.moment_delete_msg_sub)
                                .setPositiveButton(R.string.delete)
                                .setNegativeButton(R.string.think_again);
                        SongDataMgr3.with(this)
                                .deleteMoments(item.getMomentId())
                                .alertDialog(builder)
                                .showLoadingNow(R.string.loading)
                                .call(res -> {
                                    if (res.isSuccessful()) {
                                        TipHelper.showShort(R.string.delete_success);
                                        // The item is looked up again instead of reusing position,
                                        // because the list can change while the request runs. An
                                        // index of -1 means the item is already gone, so nothing
                                        // is removed.
                                        int index = baseQuickAdapter.indexOf(item);
                                        if (index >= 0) {
                                            baseQuickAdapter.remove(index);
                                        }
                                    } else {
                                        TipHelper.showShort(res.getToast());
                                    }
                                });
                    })
                    .show(this);
        }
    }

    public void onRefresh() {
        // Skips the request while the fragment is not active, for example when the cache callback
        // fires late.
        if (!isActive()) {
            return;
        }
        SongDataMgr3.with(this)
                .getMyMomentsList(0)
                .into(MomentsMy.class, (res, data, rawData) -> {
                    if (res.isSuccessful()) {
                        // Only a successful page 0 response is cached; later pages never are.
                        HttpResCacheUtil.put(CACHE_KEY, res);
                        adapter.setData(data);
                        if (CollectionUtil.isNotEmpty(data)) {
                            mPage = 1;
                            // The null checks are needed because mRefreshLayout is assigned only
                            // in onViewCreated.
                            if (mRefreshLayout != null)
                                mRefreshLayout.resetNoMoreData();
                        } else {
                            // An empty first page, like a failure, marks no more data, which stops
                            // load-more until a later refresh with items calls resetNoMoreData.
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                        if (mRefreshLayout != null)
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getMyMomentsList(mPage)
                .into(MomentsMy.class, (res, data, rawData) -> {
                    // The footer is finished on every response. On failure mPage stays put, so the
                    // next load-more retries the same page.
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        adapter.addData(data);
                        if (CollectionUtil.isNotEmpty(data)) {
                            mPage++;
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }


    public void onGetUserDataResult(UserInfo userInfo) {

    }

}
