/*
 * Draws a row of tab titles that share the width equally, with a coloured line painted under them
 * at a horizontal offset. setTitles rebuilds the titles and sets the tab count. scroll and
 * dispatchDraw both divide the current width by that count. scroll stores the line's left edge and
 * asks for a redraw, and dispatchDraw paints one tab-wide bar there after the children, so it lies
 * over the bottom of the titles. A tap on a title reports its index to the listener set at that
 * moment.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equally wide tab titles with a line under the current one. {@link #scroll(int, float)}
 * moves the line along with a pager's scrolling.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    /**
     * Told which title was tapped.
     */
    public interface OnTitleClickListener {
        void onTitleClick(View title, int position);
    }

    /**
     * Colour comes from the theme accent or a fixed fallback, chosen once in the constructor.
     */
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private OnTitleClickListener mListener;
    private int mTabCount;
    /**
     * Left edge of the line in pixels, worked out from the width at the time scroll was last
     * called.
     */
    private float mTranslationX;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Marks the layout as drawing content of its own, since the line is painted by this view
        // rather than by a child.
        setWillNotDraw(false);
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        // The accent counts only if it resolves to a plain colour integer; a reference that
        // resolves to anything else, such as a colour state list, falls back to the fixed colour.
        boolean resolved = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        mLinePaint.setColor(resolved ? accent.data : 0xFFFF4081);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * Titles from string resources.
     */
    public void setTitles(int[] titleRes) {
        String[] titles = new String[titleRes.length];
        for (int i = 0; i < titleRes.length; i++) {
            titles[i] = getResources().getString(titleRes[i]);
        }
        setTitles(titles);
    }

    public void setTitles(String[] titles) {
        // Old titles go first, so repeated calls replace the row rather than appending to it.
        removeAllViews();
        mTabCount = titles.length;
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.DKGRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setText(titles[i]);
            // The index is copied into a final local so each click lambda reports its own
            // position.
            final int position = i;
            title.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onTitleClick(v, position);
                }
            });
            // Zero width with weight 1 gives every title an equal share of the row.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        invalidate();
    }

    /**
     * Changes the text of one title.
     */
    public void setText(int index, String text) {
        // Out-of-range indexes are ignored; the cast holds because setTitles only adds TextViews.
        if (index >= 0 && index < getChildCount()) {
            ((TextView) getChildAt(index)).setText(text);
        }
    }

    /**
     * Places the line between page position and the next one by offset (0 to 1).
     */
    public void scroll(int position, float offset) {
        // With no titles there is no tab width, and this return also avoids dividing by zero.
        if (mTabCount == 0) {
            return;
        }
        // Example: width 900 with 3 tabs gives 300 per tab, so position 1 at offset 0.5 puts the
        // line at 450, halfway between tabs 1 and 2.
        mTranslationX = getWidth() / (float) mTabCount * (position + offset);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabCount == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) mTabCount;
        // The bar is mLineHeight tall and runs along the bottom edge, one tab wide from
        // mTranslationX.
        canvas.drawRect(mTranslationX, getHeight() - mLineHeight, mTranslationX + tabWidth, getHeight(), mLinePaint);
    }
}
