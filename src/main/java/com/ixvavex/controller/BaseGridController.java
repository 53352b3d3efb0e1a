/*
 * Drives a pull-to-refresh, three-column song grid that can carry a header view, backed by a paged
 * song source. Callers set the context, cmd, fromType and play-all flag first, then call
 * initViews. initViews builds the adapter, grid layout, MVC helper and data source, and fills the
 * grid from cache before any network load. refresh, loadMore and the refresh listener all go
 * through the helper. gc tears the helper and adapter down and drops the context.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.SongListAdapter;
import com.ixvavex.component.MyGridLayoutManager;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.component.ultraptr.mvc.OnRefreshStateChangeListener;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.datasource.SongsummarySource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SongFromTypeUtils;
import com.ixvavex.util.ViewUtil;

import java.util.List;

public class BaseGridController extends BaseController {

    /**
     * Evaluates to 16; the source built in initViews asks for 15 songs per load through setQty
     * instead.
     */
    public static final int DEFAULT_PAGE = 1 << 4;
    protected Context mContext;
    private String mCmd;
    private SongListAdapter mAdapter;
    private MVCHelper<List<SongSummary>> listViewHelper;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;
    private int fromType;
    protected int mPage;
    private SongsummarySource source;
    private boolean mIsPlayAll;

    /**
     * Leaves context and cmd null, so setContext and setCmd must be called before initViews, which
     * reads both.
     */
    public BaseGridController() {
        this(null, null, 0);
    }

    public BaseGridController(Activity context, String cmd, int fromType) {
        super();
        mContext = context;
        mCmd = cmd;
        this.fromType = fromType;
    }

    /**
     * Read only inside initViews, where it picks the adapter mode and the after-event type, so
     * changing it after the views are built has no effect.
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCmd(String url) {
        this.mCmd = url;
    }

    /**
     * Passed to the adapter only in initViews, so it must be set before that call.
     */
    public void setIsPlayAll(boolean playAll) {
        mIsPlayAll = playAll;
    }

    /**
     * Must run before setOnRefreshListener or loadMore, because those use the helper and source
     * without a null check. mContext must already be set, since its resources are read here.
     */
    public void initViews(final View root, View head) {


        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(root, mContext);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;

        mAdapter = new SongListAdapter(mContext, this.fromType);
        mAdapter.setHeader(head);
        mAdapter.setIsPlayAll(mIsPlayAll);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.gv_song);
        mRecyclerView.setPadding(ResUtil.dimenDpInt(10), 0, ResUtil.dimenDpInt(10), 0);
        final MyGridLayoutManager manager = new MyGridLayoutManager(mContext, 3);
        // Header rows (view type 0) and any position at or past the item count take the full row,
        // and songs take one column each. With three spans, the header at position 0 returns 3 and
        // a song at position 1 returns 1.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int count = mAdapter.getItemCount();
                if (mAdapter.getItemViewType(position) == 0) {
                    return manager.getSpanCount();
                }
                return position < count ? 1 : manager.getSpanCount();
            }
        });

        mRecyclerView.setLayoutManager(manager);

        listViewHelper = new MVCUltraHelper<>(mPtrFrameLayout, new LoadingViewWrapper(), new LoadMoreViewWrapper());
        // A null cmd throws here, before any data source exists, so the grid is never bound to
        // data.
        if (mCmd == null) {
            throw new NullPointerException("url or cmd cannot be null");
        }
        // fromType is turned into the after-event type that the source is created with.
        int afterEvent = SongFromTypeUtils.getAfterEventTypeWithFromType(fromType);
        this.source = new SongsummarySource(afterEvent, HURL.$.BASE,
                mCmd, "ktv");
        source.setQty(15);
        listViewHelper.setDataSource(source);
        // Cached songs are shown at once. A null or empty cache leaves the adapter empty until the
        // helper's first load.
        List<SongSummary> songs = source.loadCache(true);
        if (songs != null && !songs.isEmpty()) {
            mAdapter.init(songs);
        }
        // The adapter is handed to the helper only after it holds the cached songs.
        listViewHelper.setAdapter(mAdapter);

        root.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    /**
     * Throws if initViews has not run, because the helper is still null.
     */
    public void setOnRefreshListener(OnRefreshStateChangeListener onRefreshStateChangeListener) {
        listViewHelper.setOnStateChangeListener(onRefreshStateChangeListener);
    }

    /**
     * Scrolls to the top first so the reloaded list is seen from its start. Both steps are
     * null-checked, so before initViews the call does nothing.
     */
    public void refresh() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (listViewHelper != null) {
            listViewHelper.refresh();
        }
    }

    /**
     * Destroys the helper before the adapter and then clears mContext. Building views again needs
     * a new setContext call first.
     */
    public void gc() {
        if (listViewHelper != null) {
            listViewHelper.destory();
        }
        if (mAdapter != null) {
            mAdapter.gc();
        }
        if (mRecyclerView != null) {
            int childCount = mRecyclerView.getChildCount();
            for (int position = 0; position < childCount; position++) {
                View rootView = mRecyclerView.getChildAt(position);
                RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(rootView);
                if (childViewHolder instanceof SongListAdapter.ViewHolder) {
                    SongListAdapter.ViewHolder holder = (SongListAdapter.ViewHolder) childViewHolder;
                }
            }
        }


        mContext = null;
    }

    /**
     * Does nothing when the source reports no more pages or a load is already running, which
     * prevents stacked page requests.
     */
    public void loadMore() {
        if (!source.hasMore()) {
            return;
        }
        if (!listViewHelper.isLoading()) {
            listViewHelper.loadMore();
        }
    }

    public void refreshSongList(List<SongSummary> songs, boolean isRefresh) {
        mAdapter.updateListState(isRefresh);
    }
}
