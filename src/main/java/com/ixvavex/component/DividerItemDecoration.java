/*
 * Row spacing is reserved in getItemOffsets and painted in onDraw. Every row gets a bottom gap
 * except the last, which gets one only with the bottom flag; the first row also gets a top gap
 * with the head flag. onDraw uses the decorated bounds, which include those gaps, so the drawable
 * lands exactly in the space reserved.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable as a divider between the rows of a vertical list, as tall as the drawable's
 * own height (at least 1 pixel). Optionally also above the first row and below the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mHeadDivider;
    private final boolean mBottomDivider;
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, int drawableRes) {
        this(context, drawableRes, false, false);
    }

    /**
     * @param headDivider   also draw the divider above the first row
     * @param bottomDivider also draw the divider below the last row
     */
    public DividerItemDecoration(Context context, int drawableRes, boolean headDivider, boolean bottomDivider) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mHeadDivider = headDivider;
        mBottomDivider = bottomDivider;
    }

    private int dividerHeight() {
        // Drawables with no intrinsic height, such as colour drawables that report -1, still yield
        // a 1 px line.
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION marks a view whose adapter position is unknown, for example one being
        // removed, so it gets no spacing.
        if (position == RecyclerView.NO_POSITION || mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int height = dividerHeight();
        int top = position == 0 && mHeadDivider ? height : 0;
        // With 5 items, positions 0 to 3 get a bottom gap; position 4 gets one only when
        // mBottomDivider is set.
        int bottom = position < count - 1 || mBottomDivider ? height : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int height = dividerHeight();
        int left = parent.getPaddingLeft();
        // The divider spans the list width inside its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The decorated bounds include the offsets from getItemOffsets, so the top and bottom
            // strips of height px are exactly the gaps that were reserved.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY makes dividers follow rows while item animations move them.
            int childTop = mBounds.top + Math.round(child.getTranslationY());
            int childBottom = mBounds.bottom + Math.round(child.getTranslationY());
            if (position == 0 && mHeadDivider) {
                mDivider.setBounds(left, childTop, right, childTop + height);
                mDivider.draw(canvas);
            }
            if (position < count - 1 || mBottomDivider) {
                mDivider.setBounds(left, childBottom - height, right, childBottom);
                mDivider.draw(canvas);
            }
        }
    }
}
