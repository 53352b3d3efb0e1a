/*
 * Base for family ranking screens that load a list into a seven-column grid inside a
 * LoadingLayout. onViewCreated is final: it finds the loading layout and the list, sets the span
 * rule, lets the subclass initialize through onViewCreateInit, then shows the loading state and
 * calls loadTask. Subclasses assign mAdapter, usually from createDefinedAdapter. That adapter
 * takes its layouts and holders from the overridable hooks here, and falls back to its own when a
 * hook returns INVALIDE_EMPTY or null. The loading, empty, error and success helpers switch the
 * LoadingLayout state as results arrive.
 */
package com.ixvavex.family.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.component.LoadingLayout;
import com.ixvavex.family.views.TipContentView;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;

public abstract class RankFragment<T> extends BaseFragment implements TipContentView.OnTipViewHandler, LoadingLayout.OnReLoadCallBack {

    protected LoadingLayout mLoadingLayout;
    /**
     * Null until a subclass assigns it; the span rule treats a null adapter as all full-width
     * rows.
     */
    protected FamilyRankAdapter<T> mAdapter;
    protected RecyclerView list;

    private final int GRID_SPAN_COUNT = 7;
    /**
     * Sentinel returned by the layout hooks to mean the adapter's own default layout is kept.
     */
    protected final int INVALIDE_EMPTY = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_family_rank, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        // Registers this fragment so the LoadingLayout can call reloadMethod.
        mLoadingLayout.setOnReloadCallBack(this);
        list = view.findViewById(R.id.list);
        RecyclerViewHelper.wrapToGrid(list, GRID_SPAN_COUNT);
        ((GridLayoutManager)RecyclerViewHelper.getLayoutManager(list)).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three or fewer data items, or no adapter yet, every cell spans the full
                // row, so the shared top row appears only when there are at least four items.
                if (mAdapter == null || mAdapter.getChildItemCount() <= 3) {
                    return GRID_SPAN_COUNT;
                }

                if (mAdapter.hasHeaderView() && position == 0) {
                    return GRID_SPAN_COUNT;
                }
                if (mAdapter.hasFooterView() && position == mAdapter.getItemCount() - 1) {
                    return GRID_SPAN_COUNT;
                }

                // Data positions are shifted by one when a header sits at position 0. For example,
                // with a header, adapter positions 1, 2 and 3 become data items 0, 1 and 2 and get
                // 2, 3 and 2 columns, filling one row of 7.
                if (mAdapter.hasHeaderView()) {
                    position -= 1;
                    if (position == 0 || position == 2) {
                        return 2;
                    }
                    if (position == 1) {
                        return 3;
                    }

                } else {
                    if (position == 0 || position == 2) {
                        return 2;
                    }
                    if (position == 1) {
                        return 3;
                    }
                }
                return GRID_SPAN_COUNT;
            }
        });
        //提供子类初始化
        onViewCreateInit(view, savedInstanceState);
        // The loading state is shown before loadTask so the pending request is visible at once.
        loading();
        loadTask();
    }

    protected void loading() {
        getLoadingLayout().loading();
    }

    protected void empty() {
        getLoadingLayout().empty();
    }

    protected void error() {
        getLoadingLayout().failure();
    }

    protected void success() {
        getLoadingLayout().success();
    }

    @Override
    public void onTipButtonClick(View tipView) {
        // Retry from the tip view repeats the same loading-then-load sequence as the first load.
        loading();
        loadTask();
    }

    protected LoadingLayout getLoadingLayout() {
        return mLoadingLayout;
    }

    protected FamilyRankAdapter<T> createDefinedAdapter() {
        return new FamilyRankAdapter<T>() {
            @Override
            protected int getOneItemLayout() {
                // A hook value of INVALIDE_EMPTY keeps the adapter's own layout; any other value
                // replaces it. The same rule applies to the three hooks below.
                return RankFragment.this.getOneItemLayout() == INVALIDE_EMPTY ? super.getOneItemLayout() : RankFragment.this.getOneItemLayout();
            }

            @Override
            protected int getTwoItemLayout() {
                return RankFragment.this.getTwoItemLayout() == INVALIDE_EMPTY ? super.getTwoItemLayout() : RankFragment.this.getTwoItemLayout();
            }

            @Override
            protected int getThreeItemLayout() {
                return RankFragment.this.getThreeItemLayout() == INVALIDE_EMPTY ? super.getThreeItemLayout() : RankFragment.this.getThreeItemLayout();
            }

            @Override
            protected int getDefaultItemLayout() {
                return RankFragment.this.getDefaultItemLayout() == INVALIDE_EMPTY ? super.getDefaultItemLayout() : RankFragment.this.getDefaultItemLayout();
            }

            @Override
            protected BaseHolder createHolderWithLayoutId(ViewGroup parent, int viewType, int layoutId) {
                // A null holder from the fragment hook falls back to the adapter's own holder
                // creation.
                BaseHolder holder = RankFragment.this.createHolderWithLayoutId(parent, viewType, layoutId);
                if (holder == null) {
                    return super.createHolderWithLayoutId(parent, viewType, layoutId);
                }
                return holder;
            }
        };
    }

    /**
     * Returns null by default, which makes the adapter build its own holder.
     */
    protected BaseHolder createHolderWithLayoutId(ViewGroup parent, int viewType, int layoutId) {
        return null;
    }

    protected int getOneItemLayout() {
        return INVALIDE_EMPTY;
    }

    protected int getTwoItemLayout() {
        return INVALIDE_EMPTY;
    }

    protected int getThreeItemLayout() {
        return INVALIDE_EMPTY;
    }

    protected int getDefaultItemLayout() {
        return INVALIDE_EMPTY;
    }

    protected String getEmptyTipMessage() {
        return null;
    }

    protected abstract void onViewCreateInit(View view, @Nullable Bundle savedInstanceState);

    protected abstract void loadTask();

    @Override
    public abstract void reloadMethod();
}
