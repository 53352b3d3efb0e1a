package com.ixvavex.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.component.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Base for vertical lists of the logged-in user's works, with the action bar and a tips view that
 * replaces the list when the first page comes back empty. Subclasses fill the tips view in
 * emptyHandle.
 */
public abstract class WorksListActivity extends BaseWorkInfoActivity {

    /**
     * The right-hand view of the action bar, for subclasses to use or hide.
     */
    protected View mRightView;

    private View mEmptyView;

    /**
     * Called each time a first page leaves the list empty. hintView is the tips text and tv the
     * action text below it.
     */
    protected abstract void emptyHandle(TextView hintView, TextView tv);

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_works_list);
    }

    @Override
    protected void initViews() {
        // Looked up before super.initViews, which already starts the first load.
        mRightView = findViewById(R.id.action_right);
        mEmptyView = findViewById(R.id.tips_layout);
        super.initViews();
    }

    @Override
    protected void initListView() {
        mListView = ((PullToRefreshRecyclerView) mPullToRefresh).getRefreshableView();
        mListView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Pull-up is turned off, and pull-down stays on so the list can still be refreshed.
     */
    @Override
    protected void noMoreData() {
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected int getUid() {
        return Configure.ins().getLastUid();
    }

    /**
     * Only a first page decides whether the tips view shows, since later pages can only add items.
     */
    @Override
    public void onLoadDataFinish(Object data, int page, String cmd) {
        if (page != 0) {
            return;
        }
        if (mAdapter.getItemCount() == 0) {
            emptyHandle((TextView) mEmptyView.findViewById(R.id.tips_info_tv),
                    (TextView) mEmptyView.findViewById(R.id.tips_action_tv));
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
