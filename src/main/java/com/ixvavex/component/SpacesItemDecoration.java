/*
 * Item decoration that gives every item fixed pixel offsets on the left, right and bottom, and
 * gives the top offset only to the item at layout position 0.
 */
package com.ixvavex.component;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int left,bottom,top,right;
    public SpacesItemDecoration(int left,int top,int right,int bottom) {
        this.left = left;
        this.bottom = bottom;
        this.top = top;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
        // Only the first item gets top space, so with top 8 and bottom 8 each gap between rows is
        // 8, not 16, and the list still starts 8 from the top.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = top;
        }
    }
}
