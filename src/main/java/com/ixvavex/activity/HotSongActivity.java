/*
 * Shows a pull-to-refresh list of hot songs. MVCUltraHelper ties together the
 * PtrClassicFrameLayout, the loading and load-more views, a SongInfoSource for "melody._hot" and a
 * TabSongListAdapter. An int extra key_from_type, defaulting to 0, configures the adapter, and a
 * DwnToViewHelper is registered once the list and adapter exist. Tapping the action bar scrolls to
 * the top and reloads, and onFinish unregisters or releases all three helpers.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.model.datasource.SongInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.widget.ActionBarView;

public class HotSongActivity extends BaseActivity {

    private MVCUltraHelper listViewHelper;
    private PtrClassicFrameLayout mPtrFrameLayout;

    private RecyclerView mRlView;
    private TabSongListAdapter mSongAdapter;

    private int fromType;

    private DwnToViewHelper mDownHelper;

    @Override
    protected void onCreate(AppApplication appApplication, Bundle savedInstanceState) {
        super.onCreate(appApplication, savedInstanceState);
        setContentView(R.layout.activity_hot_song);

        // fromType must be read before initViews, which passes both fromType and fromType == 0 to
        // the adapter.
        if (getIntent() != null)
            fromType = getIntent().getIntExtra("key_from_type", 0);

        initViews();

        // Needs mRlView and mSongAdapter, both of which are set in initViews.
        mDownHelper = new DwnToViewHelper(mRlView, false);
        mDownHelper.setAdapter(mSongAdapter);
        mDownHelper.register();
    }

    private void initViews() {
        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(this);

        mRlView = findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(AppApplication.getContext());

        mRlView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));
        mRlView.setLayoutManager(layoutManager);

        listViewHelper = new MVCUltraHelper(mPtrFrameLayout, new LoadingViewWrapper(), new LoadMoreViewWrapper());
        listViewHelper.setDataSource(new SongInfoSource(HURL.$.BASE, "melody._hot"));
        // A fromType of 0 turns on the adapter's third constructor flag.
        mSongAdapter = new TabSongListAdapter(this, false, fromType == 0, fromType);
        mSongAdapter.setSwitchSong(getIntent().getBooleanExtra("switch_song", false));
        listViewHelper.setAdapter(mSongAdapter);

        ActionBarView actionbarView = findViewById(R.id.actionbar_view);
        // Tapping the bar returns the list to its first row and asks the helper to reload from the
        // data source.
        actionbarView.setOnClickListener(view -> {
            if (mRlView != null) {
                mRlView.scrollToPosition(0);
            }

            if (listViewHelper != null) {
                listViewHelper.refresh();
            }
        });

    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (mDownHelper != null)
            mDownHelper.unregister();
        if (mSongAdapter != null) {
            mSongAdapter.onDestroy();
        }

        // Called after the adapter's onDestroy, so the helper is torn down last.
        if (listViewHelper != null)
            listViewHelper.destory();
    }
}
