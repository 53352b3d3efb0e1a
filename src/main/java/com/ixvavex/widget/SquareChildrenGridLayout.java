/*
 * Lays out visible children as equal squares in a grid of mCount columns, filled row by row.
 * onMeasure sizes only this layout: it takes the width from the spec and the height from the
 * number of rows needed. onLayout then measures each child to exactly the cell size and places it.
 * GONE children take no cell.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SquareChildrenGridLayout extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int mOrientation = VERTICAL;
    /**
     * The number of columns; it must be positive because both passes divide by it.
     */
    private int mCount = 4;
    public SquareChildrenGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareChildrenGridLayout(Context context) {
        this(context, null);
    }

    public SquareChildrenGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOrientation(int orientation){
        if(mOrientation != orientation){
            mOrientation = orientation;
            requestLayout();
        }
    }

    public void setCount(int count){
        if(mCount != count){
            mCount = count;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Start and end padding are folded into left and right by taking the larger of each pair.
        final int paddingLeft = Math.max(getPaddingLeft(), getPaddingStart());
        final int paddingRight = Math.max(getPaddingRight(), getPaddingEnd());
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int childCount = 0;
        for(int i=0; i<getChildCount(); ++i){
            View view = getChildAt(i);
            if(view.getVisibility() != View.GONE){
                ++childCount;
            }
        }
        // The integer division runs before the double conversion, so leftover pixels are dropped:
        // width 1000 with 20 padding on each side and 4 columns gives 240.
        double cellSize = (width - paddingLeft - paddingRight)/mCount;
        // Rows round up: 5 children in 4 columns need 2 rows, giving 480 plus vertical padding. No
        // visible children give a height of just the padding.
        double rows = Math.ceil(childCount/(1.0F*mCount));
        final int height = (int)(cellSize*rows + paddingTop + paddingBottom);
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = Math.max(getPaddingLeft(), getPaddingStart());
        final int paddingRight = Math.max(getPaddingRight(), getPaddingEnd());
        final int paddingTop = getPaddingTop();
        final int width = getMeasuredWidth();
        final int cellSize = (width - paddingLeft - paddingRight)/mCount;
        int childIndex = 0;
        for(int i=0; i<getChildCount(); ++i){
            View view = getChildAt(i);
            if(view.getVisibility() != View.GONE){
                // Placement is row-major: the visible child at index 5 with 4 columns sits in
                // column 1, row 1.
                int x = cellSize*(childIndex%mCount) + paddingLeft;
                int y = cellSize*(childIndex/mCount) + paddingTop;
                // Children are measured here rather than in onMeasure, each at exactly the cell
                // size.
                view.measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
                view.layout(x, y, x+cellSize, y+cellSize);
                ++childIndex;
            }
        }
    }

}
