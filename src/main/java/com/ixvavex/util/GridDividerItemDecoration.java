/*
 * Reserves and paints divider lines in a RecyclerView. getItemOffsets leaves a gap of mSize pixels
 * to the right of each cell and below it, and onDraw fills those same gaps with a light grey
 * rectangle. Both steps read the column count from the layout manager and decide the last cell of
 * a row by position alone.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin lines between the cells of a grid: one to the right of every cell but the last of its row
 * and one below every cell.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public GridDividerItemDecoration(Context context) {
        // Half a dp rounded to whole pixels, at least 1: density 3 gives round(1.5) = 2, density 2
        // gives 1.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every cell is last in its row and gets
        // no right gap.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // With 3 columns, positions 2, 5, 8 give (position + 1) % 3 == 0 and get no right gap.
        outRect.set(0, 0, (position + 1) % spanCount == 0 ? 0 : mSize, mSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            float left = child.getLeft();
            float right = child.getRight();
            float top = child.getTop();
            float bottom = child.getBottom();
            // The bottom line runs on by mSize past the right edge so it also covers the corner
            // below the vertical line.
            c.drawRect(left, bottom, right + ((position + 1) % spanCount == 0 ? 0 : mSize), bottom + mSize, mPaint);
            if ((position + 1) % spanCount != 0) {
                c.drawRect(right, top, right + mSize, bottom, mPaint);
            }
        }
    }
}
