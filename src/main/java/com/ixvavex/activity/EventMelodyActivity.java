/*
 * Shows a pull-to-refresh, paged list of songs loaded by EventInfoSource with the "melody._hot"
 * key, under a fixed header view. initViews builds the list, its helper and the adapter.
 * initHelper must run after it because DwnToViewHelper takes mSongAdapter. onFinish releases the
 * download helper, the adapter and the list helper.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.model.datasource.EventInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.ViewUtil;

public class EventMelodyActivity extends BaseActivity {

    private PtrClassicFrameLayout mPtrFrameLayout;

    private RecyclerView mRlView;

    private MVCUltraHelper listViewHelper;


    private TabSongListAdapter mSongAdapter;

    private DwnToViewHelper mDownHelper;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);

        // The reused layout must provide R.id.list and the pull-to-refresh frame that ViewUtil
        // looks up.
        setContentView(R.layout.activity_nearby);


        initViews();
        initHelper();
    }

    private void initHelper() {
        // Registered here and unregistered in onFinish, so the two calls stay paired.
        mDownHelper = new DwnToViewHelper(mRlView, false);
        mDownHelper.setAdapter(mSongAdapter);
        mDownHelper.register();
    }

    private void initViews() {
        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(this);

        mRlView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppApplication.getContext());
        mRlView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));
        mRlView.setLayoutManager(layoutManager);


        // Connects the refresh frame to the data source and the adapter, using separate wrappers
        // for the first load and for loading more pages.
        listViewHelper = new MVCUltraHelper(mPtrFrameLayout, new LoadingViewWrapper(), new LoadMoreViewWrapper());
        listViewHelper.setDataSource(new EventInfoSource(HURL.$.BASE,"melody._hot"));


        mSongAdapter = new TabSongListAdapter(this, false);
        listViewHelper.setAdapter(mSongAdapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_event_melody, null);
        mSongAdapter.setHeaderView(headerView);
    }




    /**
     * Each null check keeps teardown from throwing if onFinish runs before that object was
     * created.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        if (mDownHelper != null) {
            mDownHelper.unregister();
        }
        if (mSongAdapter != null) {
            mSongAdapter.onDestroy();
        }
        if (listViewHelper != null) {
            listViewHelper.destory();
        }

    }

}
