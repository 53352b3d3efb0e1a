/*
 * Provides the base for a search-result tab nested inside SearchTabFragment: it inflates a fixed
 * layout with a loading view, a refresh layout and a list, then hands setup to the subclass
 * through onFragmentCreated. The keyword is read from the parent in onCreate and re-read on every
 * onResume, and changes are passed to onSearchKeywordChange; setSearchKeyword lets callers push a
 * keyword directly. A loading overlay is shown for a keyword until the registered
 * BaseSearchTabAdapter fires its data callback. The overlay's view tag remembers the last keyword
 * that finished loading, so that keyword does not show the overlay again. Refresh and list helpers
 * do nothing until onViewCreated has found the views.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.BaseSearchTabAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class BaseSearchTabFragment extends BaseFragment {

    private SearchTabFragment mSearchTabFragment;
    private String mSearchKeyword;
    private StringMap mSearchParamsMap;
    /**
     * False until the first onResume; that first pass decides whether the overlay stays or hides,
     * and later passes only compare keywords.
     */
    private boolean mCreated;
    private View mLoadingView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseSearchTabAdapter<?> mBaseSearchTabAdapter;
    private long mStartTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parentFragment = getParentFragment();
        // Throws unless this fragment was added as a child of a SearchTabFragment.
        if (parentFragment instanceof SearchTabFragment) {
            mSearchTabFragment = (SearchTabFragment) CastUtil.cast(parentFragment);
        } else {
            throw new RuntimeException("Parent Fragment must com.ixvavex.fragments.SearchTabFragment !!!");
        }
        mSearchKeyword = mSearchTabFragment.getSearchKeyword();
        mStartTime = System.currentTimeMillis();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_search_tab, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingView = view.findViewById(R.id.view_loading);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh starts disabled; subclasses turn it back on with setEnableRefresh.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Runs after all views are found, so subclasses can call setRecyclerViewAdapter here; the
        // adapter must be registered before the first onResume for the overlay to be kept.
        onFragmentCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        String currentKeyword = mSearchTabFragment.getSearchKeyword();
        // The first resume always calls onSearchKeywordChange, even for an empty or unchanged
        // keyword. The overlay stays visible only when the keyword is non-empty, an adapter is
        // registered and showSearchLoading agrees; otherwise it is hidden.
        if (!mCreated) {
            mSearchKeyword = currentKeyword;
            onSearchKeywordChange(mSearchKeyword);
            if (TextUtil.isNotEmpty(mSearchKeyword)) {
                if (mBaseSearchTabAdapter != null && showSearchLoading()) {
                    mBaseSearchTabAdapter.setSetDataCallback((count) -> hideSearchLoading());
                } else {
                    mLoadingView.setVisibility(View.GONE);
                }
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
            mCreated = true;
        } else {
            // Later resumes fire only on a real change, for example "a" to "b" but not "a" to "a".
            // The callback runs before mSearchKeyword is updated, so getCurrentSearchKeyword
            // inside it still returns the old keyword.
            if (ObjUtil.unequals(mSearchKeyword, currentKeyword)) {
                onSearchKeywordChange(currentKeyword);
                mSearchKeyword = currentKeyword;
            }
        }
    }

    public void refresh() {
        // Does nothing when the fragment is not added or isFinishing reports true.
        if (!isAdded() || isFinishing()) {
            return;
        }
        // Re-sends the stored keyword even though it has not changed.
        onSearchKeywordChange(mSearchKeyword);
    }

    public void setSearchKeyword(String keyword, boolean showLoading) {
        // The keyword is stored even when the fragment is not added, so a later onResume compares
        // against this value.
        boolean changed = ObjUtil.unequals(mSearchKeyword, keyword);
        mSearchKeyword = keyword;
        if (TextUtil.isNotEmpty(keyword)) {
            // The overlay can appear even for an unchanged keyword; showSearchLoading still
            // suppresses it when this keyword already finished loading.
            if (showLoading && mBaseSearchTabAdapter != null && showSearchLoading()) {
                mBaseSearchTabAdapter.setSetDataCallback((count) -> hideSearchLoading());
            }
        }
        // Unlike onResume, the stored keyword is updated before the callback, so the subclass sees
        // the new value through getCurrentSearchKeyword.
        if (changed) {
            if (isAdded() && !isFinishing()) {
                onSearchKeywordChange(mSearchKeyword);
            }
        }
    }

    public String getCurrentSearchKeyword() {
        return mSearchKeyword;
    }

    protected long getStartTime() {
        return mStartTime;
    }

    /**
     * Shows the overlay when nothing has loaded yet or the last loaded keyword differs. For
     * example, tag "cat" with keyword "dog" returns true, and tag "cat" with keyword "cat" returns
     * false. Before the view exists it returns false.
     */
    private boolean showSearchLoading() {
        if (mLoadingView != null) {
            Object tag = mLoadingView.getTag();
            if (tag == null) {
                mLoadingView.setVisibility(View.VISIBLE);
                return true;
            } else if (ObjUtil.unequals(tag.toString(), mSearchKeyword)) {
                mLoadingView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    private void hideSearchLoading() {
        if (mLoadingView != null) {
            // Records the keyword current when the data arrives, which may differ from the one
            // that started the load if it changed in between.
            mLoadingView.setTag(mSearchKeyword);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    protected void finishLoadMoreWithNoMoreData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    protected void resetNoMoreData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.resetNoMoreData();
        }
    }

    protected void setOnLoadMoreListener(OnLoadMoreListener listener) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnLoadMoreListener(listener);
        }
    }

    protected void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    protected void setOnRefreshListener(OnRefreshListener listener) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(listener);
        }
    }

    protected void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    protected void setEnableRefresh(boolean enableRefresh) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(enableRefresh);
        }
    }

    protected void setEnableLoadMore(boolean enableLoadMore) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(enableLoadMore);
        }
    }

    protected final void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layout) {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layout);
        }
    }

    protected final void setRecyclerViewAdapter(RecyclerView.Adapter<?> adapter) {
        if (mRecyclerView != null) {
            // Only BaseSearchTabAdapter instances are remembered for the loading callback. Setting
            // another adapter type leaves any previously remembered adapter in place.
            if (adapter instanceof BaseSearchTabAdapter) {
                mBaseSearchTabAdapter = (BaseSearchTabAdapter<?>) CastUtil.cast(adapter);
            }
            mRecyclerView.setAdapter(adapter);
        }
    }

    protected final void setRecyclerViewSupportsChangeAnimations(boolean value) {
        if (mRecyclerView != null) {
            // Each call installs a new DefaultItemAnimator, replacing any animator set before.
            DefaultItemAnimator anim = new DefaultItemAnimator();
            anim.setSupportsChangeAnimations(value);
            mRecyclerView.setItemAnimator(anim);
        }
    }

    protected final void setRecyclerViewPadding(int left, int top, int right, int bottom) {
        if (mRecyclerView != null) {
            mRecyclerView.setPadding(left, top, right, bottom);
        }
    }

    protected final void setRecyclerViewPadding(int value) {
        if (mRecyclerView != null) {
            mRecyclerView.setPadding(value, value, value, value);
        }
    }

    public void setSearchParams(StringMap map) {
        // Null clears an existing map but leaves the field null when no map exists yet. After the
        // first non-null map, the same instance is cleared and refilled, so a reference from
        // getSearchParams sees later updates.
        if (mSearchParamsMap == null) {
            if (map != null) {
                mSearchParamsMap = new StringMap(map);
            }
        } else {
            mSearchParamsMap.clear();
            if (map != null) {
                mSearchParamsMap.putAll(map);
            }
        }
    }

    public StringMap getSearchParams() {
        // Returns the held instance itself, or null until a non-null map has been set.
        return mSearchParamsMap;
    }

    /**
     * Fragment已创建
     */
    protected abstract void onFragmentCreated(Bundle savedInstanceState);

    /**
     * 搜索关键字变化后回调
     */
    protected abstract void onSearchKeywordChange(String keyword);

}
