package com.ixvavex.component;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.LogUtils;

/**
 * Vertical grid layout.
 * A layout pass that meets an adapter changed without notification (an index out of bounds) is
 * logged and skipped instead of crashing; the next pass lays the list out again.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("MyGridLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
