/*
 * Draws a round progress indicator in which the constructor sets up a rim paint and a bar paint
 * with the same stroke width, setMax and setProgress store a value and ask for a redraw, and
 * onDraw fits one square oval into the padded area and draws the full rim first and the progress
 * arc over it.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round progress: a faint ring with an arc from the top, clockwise, as long as progress / max.
 */
public class ProgressWheel extends View {

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * The default of 100 lets callers pass a percentage without calling setMax.
     */
    private int mMax = 100;
    private int mProgress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two dp turned into pixels for this screen's density; both paints use it so the arc lies
        // exactly over the rim.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(0x33000000);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        TypedValue accent = new TypedValue();
        // The theme's accent is used only when it resolves to a colour integer, because only then
        // is accent.data an ARGB value; any other outcome falls back to the fixed colour below.
        boolean resolved = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        mBarPaint.setColor(resolved ? accent.data : 0xFFFF4081);
    }

    /**
     * The value of a full circle; 0 or less shows no arc.
     */
    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mBarPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Strokes are centred on the oval's edge, so one stroke width is taken off to keep half a
        // stroke inside the padding on each side; for a padded area of 100 by 80 with a 6px
        // stroke, size is 74, the oval sits 13px in from the sides and 3px from the top.
        float size = Math.min(width, height) - stroke;
        // A view too small to hold even the stroke draws nothing at all.
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        canvas.drawArc(mOval, 0, 360, false, mRimPaint);
        if (mMax > 0 && mProgress > 0) {
            // Progress is capped at max so the arc never goes past a full circle, and the float
            // multiply avoids integer truncation: 25 of 100 sweeps 90 degrees, and 150 of 100
            // sweeps 360.
            float sweep = 360f * Math.min(mProgress, mMax) / mMax;
            // Angle 0 points to three o'clock and angles grow clockwise, so -90 starts the arc at
            // the top.
            canvas.drawArc(mOval, -90, sweep, false, mBarPaint);
        }
    }
}
