/*
 * Builds a pull-to-refresh list screen. onCreateView inflates a layout holding a RecyclerView and
 * a PtrClassicFrameLayout, gives the list a vertical linear layout manager and a divider
 * decoration, and then schedules an automatic refresh. Subclasses supply the refresh behaviour
 * through initHelper, which receives the pull layout before the view is returned.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.util.ViewUtil;

public abstract class BaseRvFragment extends BaseFragment {

    protected RecyclerView mRecView;
    private PtrClassicFrameLayout mPtrFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.simple_pull_recylerview, container, false);
        mRecView = (RecyclerView) root.findViewById(R.id.list);
        mRecView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        mRecView.addItemDecoration(getItemDecoration());
        mPtrFrameLayout = (PtrClassicFrameLayout) root.findViewById(R.id.recom_pull_refresh_view);
        ViewUtil.initPtrFrameLayout(mPtrFrameLayout, getContext(), false);
        // The refresh is posted 500 ms later instead of being started directly, so it runs after
        // initHelper has set up the pull layout and the view has been returned.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(true);
            }
        }, 500);
        initHelper(mPtrFrameLayout);
        return root;
    }

    /**
     * Called once for each view creation; subclasses can override it to use another divider.
     */
    protected DividerItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), R.drawable.divider_line_drawable);
    }

    protected abstract void initHelper(PtrClassicFrameLayout ptrFrameLayout);


}
