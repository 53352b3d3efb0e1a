/*
 * List screen of FriendInfo rows that sits on BaseActivity's onActivityCreate hook. The subclass
 * sets the layout, then initViews wires a RecyclerView, an MVC helper and a UserInfoSource keyed
 * by getCmd(). The subclass supplies the adapter, title and empty-state view, and the helper is
 * released in onActivityDestroy.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.AttentionAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.controller.SearchHeaderController;
import com.ixvavex.model.FriendInfo;
import com.ixvavex.model.datasource.UserInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.util.ViewUtil;

import java.util.List;

public abstract class BaseRefreshActivity  extends BaseActivity {
    private PtrClassicFrameLayout mPtrFrameLayout;
    protected RecyclerView mRlv;
    protected AttentionAdapter mAdapter;

    private MVCHelper<List<FriendInfo>> listViewHelper;

    protected abstract String getTitleName();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // The layout must be set before initViews looks up list, box_search, action_title and the
        // pull-to-refresh frame.
        onSetContentView(savedInstanceState);
        initViews();
    }

    protected void initViews() {
        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(this);
        mRlv = (RecyclerView) findViewById(R.id.list);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        mRlv.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));
        mRlv.setLayoutManager(manager);
        LoadMoreViewWrapper loadMoreViewWrapper = new LoadMoreViewWrapper();
        // The loading wrapper sends the empty state to showFreshEmpty, so each subclass draws its
        // own empty view.
        listViewHelper = new MVCUltraHelper<List<FriendInfo>>(mPtrFrameLayout, new LoadingViewWrapper() {
            @Override
            public boolean showEmpty(TextView tipText, Button btnReload) {
                return showFreshEmpty(tipText, btnReload);
            }
        }, loadMoreViewWrapper);

        final UserInfoSource dataSource = new UserInfoSource("http://api.appserver.example", getCmd(), true);
        listViewHelper.setDataSource(dataSource);

        // initAdapter must assign mAdapter here; the search header is attached only if it is
        // non-null, and the helper receives whatever value it holds.
        initAdapter();

        if (mAdapter != null) {
            SearchHeaderController searchHeaderController = new SearchHeaderController(this, mAdapter, findViewById(R.id.box_search));
            searchHeaderController.setSearchTextListener(new SearchHeaderController.SearchTextListener() {
                @Override
                public void preSearchText(String text) {
                }
            });
        }

        listViewHelper.setAdapter(mAdapter);

        findTextViewById(R.id.action_title).setText(getTitleName());
        // Pull-to-refresh gesture is turned off after setup, so data comes only through the
        // helper's own loading.
        mPtrFrameLayout.setEnabled(false);
    }

    protected abstract void initAdapter();

    protected abstract void onSetContentView(Bundle savedInstanceState);

    public abstract boolean showFreshEmpty(TextView tipText, Button btnReload);

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Guarded because onActivityDestroy can run when initViews never created the helper.
        if (listViewHelper != null) {
            listViewHelper.destory();
        }
    }

    /**
     * Command string that initViews passes to UserInfoSource to choose what list is loaded.
     */
    public abstract String getCmd();
}
