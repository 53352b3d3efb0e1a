package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Horizontal row of equal slots that shows only as many children as fit its width; the rest are
 * left out. {@link #setChildSize(int, int)} gives the slot size.
 */
public class MaxLinearLayout extends LinearLayout {

    private int mChildWidth;
    private int mChildMargin;

    public MaxLinearLayout(Context context) {
        this(context, null);
    }

    public MaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param childWidth width of each child
     * @param margin     space after each child
     */
    public void setChildSize(int childWidth, int margin) {
        mChildWidth = childWidth;
        mChildMargin = margin;
    }

    /**
     * How many children fit, or all of them while no slot size is known.
     */
    private int maxCount() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mChildWidth <= 0 || width <= 0) {
            return getChildCount();
        }
        // The last child needs no space after it.
        return Math.max(0, (width + mChildMargin) / (mChildWidth + mChildMargin));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int max = maxCount();
        for (int i = max; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, 0, 0);
        }
    }
}
