/*
 * Lays children out vertically but sizes itself to the sum of their heights. onMeasure first
 * measures every child against the parent's own width and height specs and adds up their measured
 * heights. That total then replaces the incoming height spec as an EXACTLY spec before
 * LinearLayout's normal measuring runs.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ChildrenHeightLinearLayout extends LinearLayout {

    private static final String TAG = "ChildrenHeightLinearLayout";

    public ChildrenHeightLinearLayout(Context context) {
        super(context);
    }

    public ChildrenHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildrenHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalMeasureHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // measureChild subtracts this layout's padding from the specs but not the children's
            // margins, so margins are not in the total.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            totalMeasureHeight += child.getMeasuredHeight();
        }

        //重新设置测量高度
        if (totalMeasureHeight > 0) {
            // For example, children of 120 and 80 pixels give an EXACTLY spec of 200, whatever
            // height the parent offered.
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(totalMeasureHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        } else {
            // With no children, or only zero-height ones, the parent's original height spec is
            // used unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
