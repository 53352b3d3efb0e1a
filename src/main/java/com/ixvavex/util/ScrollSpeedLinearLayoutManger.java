/*
 * Works as a LinearLayoutManager whose smooth scrolling uses a fixed time value instead of one
 * based on distance. The value defaults to 30 and can be set in the constructor. Layout passes
 * that throw IndexOutOfBoundsException are logged, and the exception does not propagate.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private final int DEFAULT_SPEED = 30;
    private int speed;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        speed = DEFAULT_SPEED;
    }

    public ScrollSpeedLinearLayoutManger(Context context, int s) {
        super(context);
        speed = s;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller mSS = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Returns the same time in milliseconds for any distance dx, so a larger speed
                // value makes scrolling slower.
                return speed;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager so the scroller knows which direction to move toward
                // the target position.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        mSS.setTargetPosition(position);
        startSmoothScroll(mSS);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from layout is printed and swallowed, so that layout pass
        // ends early instead of crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
