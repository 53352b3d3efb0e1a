package com.ixvavex.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.LogUtils;

/**
 * List whose height follows its rows when it wraps its content.
 * A layout pass that meets an adapter changed without notification (an index out of bounds) is
 * logged and skipped instead of crashing; the next pass lays the list out again.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("WrapLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
