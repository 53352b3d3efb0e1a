/*
 * Each dot is a square child view with a fresh oval background. initIndicator rebuilds the
 * children, and updateDots repaints every dot whenever the selection changes. getTotalCount reads
 * the child count, which equals the count given to initIndicator.
 */
package com.ixvavex.wigets.RecyclerViewViewPage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per page, with the selected page's dot filled.
 */
public class PageIndicatorView extends LinearLayout {

    /**
     * Index of the filled dot; nothing checks it against the dot count.
     */
    private int mSelected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds one dot per page and selects the first.
     */
    public void initIndicator(int count) {
        removeAllViews();
        // Dots are 6dp across with half that on each side, so neighbours sit one dot width apart.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        mSelected = 0;
        updateDots();
    }

    public int getTotalCount() {
        return getChildCount();
    }

    public void setSelectedPage(int page) {
        mSelected = page;
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are white with reduced alpha; a page
            // outside 0 to count minus 1 leaves every dot dim.
            dot.setColor(i == mSelected ? Color.WHITE : 0x66FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }
}
