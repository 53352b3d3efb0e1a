/*
 * Shows the user's collected songs in a three-column grid with pull-to-refresh and paged auto
 * load-more, and lets the user pick songs in a select mode and remove them from the collection.
 * Setup waits for lazyLoad with cache true. That run shows cached songs, connects the MVCHelper to
 * the data source, starts a refresh and registers with the SongDataMgr2 singleton for results of
 * the "collect_song.del" action. delCollectMgr, the cancel button and the back press switch select
 * mode together with the bottom cancel bar. The batch removal goes through SongDataMgr3 and
 * refreshes the list on success.
 */
package com.ixvavex.fragments.fragments_v;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.MyCollectSongListAdapter;
import com.ixvavex.component.MyGridLayoutManager;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.fragments.LazyFragment;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.datasource.MyCollectSongSource;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class MySongsCollectFragment extends LazyFragment implements SongDataMgr2.OnLoadDataListener {

    @ViewInject(id = R.id.recycler)
    private RecyclerView mRecyclerView;
    @ViewInject(id = R.id.refreshView)
    private RefreshView mRefreshView;
    @ViewInject(id = R.id.srl_refresh)
    private SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(id = R.id.tv_select_hint)
    private TextView mTvSelectHint;
    @ViewInject(id = R.id.layout_cancel_collect)
    private ViewGroup mLayoutCancelCollect;
    private MVCHelper<List<SongSummary>> listViewHelper;
    private MyCollectSongListAdapter mAdapter;
    private SongDataMgr2 songDataMgr;
    private int delPosition;
    private MyCollectSongSource source;

    public static MySongsCollectFragment getInstance() {
        return new MySongsCollectFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_songs_collect;
    }

    @Override
    protected void initView(View view) {
        ViewUtil.bindViewIds(this, view, null);
        initVies();
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            mAdapter.setSelectMode(false);
            mLayoutCancelCollect.setVisibility(View.GONE);
        });
        view.findViewById(R.id.btn_cancel_collect).setOnClickListener(v -> {
            // Ids of the checked songs; if none are checked, only a hint is shown.
            final long[] checkedSongIds = mAdapter.getCheckedSongIds();
            if (checkedSongIds.length == 0) {
                TipHelper.showShort(R.string.select_cancel_work_hint);
            } else {
                // All checked ids go in one request, as a single string joined with the ","
                // separator.
                final String ids = ArrayUtil.toString(checkedSongIds, ",");
                SongDataMgr3.with(this).collectSongCancel(ids).showLoadingNow(R.string.loading).call(res -> {
                    // Success leaves select mode, hides the bar, reloads through autoRefresh and
                    // posts COLLECT_CHANGE. Failure adds the response code in parentheses to the
                    // message; for example, a code of 500 ends the text with "(500)".
                    if (res.isSuccessful()) {
                        mAdapter.setSelectMode(false);
                        mLayoutCancelCollect.setVisibility(View.GONE);
                        mSmartRefreshLayout.autoRefresh();
                        TipHelper.showShort(R.string.del_favorite_success);
                        EventBus.getDefault().post(new ClientEvent(ClientEvent.COLLECT_CHANGE, null));
                    } else {
                        TipHelper.showShort(TextUtil.getString(R.string.del_favorite_failed) + "(" + res.getCode() + ")");
                    }
                });
            }
        });
    }

    private void initVies() {
        // Adds 10 dp of horizontal padding on each side.
        mRecyclerView.setPadding(ResUtil.dimenDpInt(10), 0, ResUtil.dimenDpInt(10), 0);
        MyGridLayoutManager manager = new MyGridLayoutManager(requireActivity(), 3);
        // Items of view type 0 take the whole row of 3 columns, and every other adapter item takes
        // 1 column. Any position at or past getItemCount also takes the whole row. For example,
        // with 5 items, position 2 of another type takes 1 span and position 5 takes 3.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = mAdapter.getItemCount();
                if (mAdapter.getItemViewType(position) == 0) {
                    return manager.getSpanCount();
                }
                return position < size ? 1 : manager.getSpanCount();
            }
        });
        mRecyclerView.setLayoutManager(manager);
        listViewHelper = new MVCHelper<>(mRefreshView, new LoadingViewWrapper(), new LoadMoreViewWrapper());
        mAdapter = new MyCollectSongListAdapter(getContext(), 9);
        // Each check change rewrites the hint with the number the adapter passes.
        mAdapter.setOnCheckedListener(integer -> mTvSelectHint.setText(TextUtil.getString(R.string.select_s_work_hint, integer)));
        listViewHelper.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(res -> {
            source.setPage(0);
            mRefreshView.onRefresh();
        });
        mRefreshView.setOnRefreshCompleteListener(() -> mSmartRefreshLayout.finishRefresh());
    }

    /**
     * Toggles select mode and the cancel bar together; does nothing when the fragment isn't added.
     */
    public void delCollectMgr() {
        if (!isAdded()) {
            return;
        }
        if (mAdapter.isSelectMode()) {
            mLayoutCancelCollect.setVisibility(View.GONE);
            mAdapter.setSelectMode(false);
        } else {
            mLayoutCancelCollect.setVisibility(View.VISIBLE);
            mAdapter.setSelectMode(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != listViewHelper) {
            listViewHelper.destory();
            listViewHelper = null;
        }
        // Detaches from the singleton manager so it stops calling back a destroyed fragment.
        if (null != songDataMgr) {
            songDataMgr.removeOnLoadDataListener(this);
            songDataMgr = null;
        }
    }

    @Override
    protected void lazyLoad(boolean cache) {
        super.lazyLoad(cache);
        if (cache) {
            songDataMgr = SongDataMgr2.getInstance();
            // The filter limits callbacks to the "collect_song.del" action; onLoadDataFinish and
            // onError then check the cmd behind each tag.
            DataFilter filter = new DataFilter();
            filter.addAction("collect_song.del");
            songDataMgr.addOnLoadDataListener(this, filter);
            source = new MyCollectSongSource(HURL.$.BASE, "collect_song.list", true);
            source.setQty(20);
            List<SongSummary> records = source.loadCache(false);
            if (records != null && !records.isEmpty()) {
                mAdapter.init(records);
            }
            listViewHelper.setAutoLoadMore(true);
            listViewHelper.setDataSource(source);
            mRefreshView.onRefresh();
            loaded(true);
        }
    }

    @Override
    public void onLoadDataFinish(String tag, Object result) {
        // Results whose tag has no cmd are dropped, and so are null results. The result text is
        // parsed as a Response, then either the success tip or the server's errMsg is shown.
        String cmd = getCmdFromTag(tag);
        if (TextUtil.isEmpty(cmd))
            return;
        if (null == result)
            return;
        Response res = new Response(result.toString());
        if (res.isSuccess()) {
            TipHelper.showShort(getString(R.string.del_favorite_success));
        } else {
            TipHelper.showShort(res.errMsg);
        }

    }

    @Override
    public void onError(String tag, ResponseError error) {
        // Uses the same tag check as onLoadDataFinish, then shows the error's message.
        String cmd = getCmdFromTag(tag);
        if (TextUtil.isEmpty(cmd))
            return;
        if (null == error)
            return;
        TipHelper.showShort(error.getMessage());
    }

    /**
     * Returns "" when the manager is gone or has no map for the tag, so callers treat the tag as
     * not theirs.
     */
    private String getCmdFromTag(String tag) {
        if (null != songDataMgr) {
            Map<String, String> stringStringMap = songDataMgr.getKeyAndValues(tag);
            if (null != stringStringMap) {
                return stringStringMap.get("cmd");
            }
        }
        return "";
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the cancel bar is visible, and closes select mode.
        // Otherwise it returns false and the back press goes on.
        if (isAdded() && mLayoutCancelCollect != null && mLayoutCancelCollect.getVisibility() == View.VISIBLE) {
            mLayoutCancelCollect.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.setSelectMode(false);
            }
            return true;
        }
        return false;
    }
}
