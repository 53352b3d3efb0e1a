package com.ixvavex.component;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.LogUtils;

/**
 * Vertical grid whose list takes the height of its rows when it wraps its content.
 * A layout pass that meets an adapter changed without notification (an index out of bounds) is
 * logged and skipped instead of crashing; the next pass lays the list out again.
 */
public class WrapGridManager extends GridLayoutManager {

    public WrapGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("WrapGridManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
