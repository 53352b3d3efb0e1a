package com.ixvavex.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.LogUtils;

/**
 * Vertical list layout.
 * A layout pass that meets an adapter changed without notification (an index out of bounds) is
 * logged and skipped instead of crashing; the next pass lays the list out again.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("MyLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
