package com.ixvavex.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture drawn in the shape of a chat bubble: a rounded rectangle with a small arrow on the
 * left at the top. The left padding is the arrow's room. Subclasses draw over the picture in
 * onChildDraw, within the same shape.
 */
public class BubbleImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;
    private final int mArrowWidth;
    private final int mArrowTop;
    private final int mArrowHeight;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 6 * density;
        mArrowWidth = Math.round(6 * density);
        mArrowTop = Math.round(12 * density);
        mArrowHeight = Math.round(10 * density);
        setPadding(mArrowWidth, 0, 0, 0);
    }

    private void buildPath() {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mRect.set(mArrowWidth, 0, w, h);
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(mArrowWidth, mArrowTop);
        mPath.lineTo(0, mArrowTop + mArrowHeight / 2f);
        mPath.lineTo(mArrowWidth, mArrowTop + mArrowHeight);
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        onChildDraw(canvas, mPath, getPaddingLeft(), getPaddingRight());
        canvas.restoreToCount(save);
    }

    /**
     * Draws over the picture; path is the bubble shape.
     */
    protected void onChildDraw(Canvas canvas, Path path, int paddingLeft, int paddingRight) {
    }
}
