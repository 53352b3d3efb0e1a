/*
 * Clips the image to a rounded rectangle that is rebuilt on every draw from the current size and
 * padding, then lets the ImageView draw inside that clip. The radius is fixed in pixels when the
 * view is created.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is clipped to a rectangle with rounded corners (8dp, or the radius a
 * subclass gives).
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    private static final int CORNER_RADIUS_DP = 8;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, CORNER_RADIUS_DP);
    }

    /**
     * Subclasses pass their own radius in dp, which is turned into pixels once here.
     */
    protected SelectableRoundedImageView(Context context, AttributeSet attrs, int cornerRadiusDp) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The padding is left out so that the corners round the content area and not the view's
        // outer edge.
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The clip is saved and then restored to this count, so it ends with the image and does
        // not carry over to later drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
