/*
 * Builds a pull-to-refresh feed list inside a fragment's root view: a RecyclerView with a divider
 * and a linear layout is driven by an MVCUltraHelper. The helper pairs a FeedInfoSource, which
 * requests the friend-dynamic action, with a FeedAdapter, and uses custom loading/empty and
 * load-more views. All of this is wired from the constructor. refresh() scrolls back to the top
 * and then reloads, and gc() releases the adapter and then destroys the helper.
 */
package com.ixvavex.controller;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.FeedAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.im.SearchFriendsActivity;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.datasource.FeedInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.util.ViewUtil;

public class FeedController extends BaseController{

        private static final String TAG = "FeedController";

    private static final int DEFAULT_ONE_PAGE = 20;

    private BaseFragment mFragment;

    private Resources mRes;

    private MVCUltraHelper listViewHelper;

    private FeedAdapter mAdapter;

    private PtrClassicFrameLayout mPtrFrameLayout;

    private RecyclerView mRecyclerView;

    private int mPage;

    public FeedController(BaseFragment fragment, View root) {
        mFragment = fragment;
        // Resources are captured before initViews because the empty-state callback built there
        // reads mRes when it draws its icon.
        mRes = mFragment.getResources();
        initViews(root);
    }

    public void initViews(View root) {

        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(root, mFragment.getContext());

        // A local variable with the field's name is used while the list is configured; the field
        // is assigned afterwards, and refresh() scrolls through it.
        RecyclerView mRecyclerView = (RecyclerView) root.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(AppApplication.getContext());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mFragment.getContext(), R.drawable.divider_line_drawable2));
        mRecyclerView.setLayoutManager(layoutManager);

        this.mRecyclerView = mRecyclerView;

        // The helper takes the refresh frame, a loading wrapper whose empty state is customised
        // here, and a load-more footer wrapper.
        listViewHelper = new MVCUltraHelper(mPtrFrameLayout, new LoadingViewWrapper(){
            @Override
            public boolean showEmpty(TextView tips, Button button) {
                tips.setText(R.string.tips_no_feed);
                Drawable imgTopDrawable = mRes.getDrawable(R.drawable.tip_no_focus_pic);
                tips.setCompoundDrawablesWithIntrinsicBounds(null,imgTopDrawable,null,null);
                button.setText(R.string.action_focus);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            ActivityManager.startActivity(SearchFriendsActivity.class);
                    }
                });

                return true;
            }
        },new LoadMoreViewWrapper());

        listViewHelper.setDataSource(new FeedInfoSource("http://api.example", "user.getFriendDynamic"));

        // The adapter starts with null data; rows arrive through the helper from the data source
        // set just above.
        mAdapter = new FeedAdapter(null,mFragment.getActivity());

        listViewHelper.setAdapter(mAdapter);
    }

    public void refresh() {
        // Scrolling to position 0 comes before the reload, so the list shows the top when new data
        // arrives.
        if (null != mRecyclerView) {
            mRecyclerView.scrollToPosition(0);
        }
        if (listViewHelper != null) {
            listViewHelper.refresh();
        }
    }

    public void gc() {
        // The adapter is released before the helper is destroyed; both checks make a repeated call
        // harmless at this level.
        if (mAdapter!=null){
            mAdapter.gc();
        }

        if (listViewHelper != null){
            listViewHelper.destory();
        }

    }
}
