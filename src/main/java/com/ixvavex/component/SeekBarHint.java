package com.ixvavex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar that shows its value above the thumb while it is dragged, and that can be locked so
 * touches do not move it ({@link #setCanMove(boolean)}).
 */
public class SeekBarHint extends AppCompatSeekBar {

    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCanMove = true;
    private boolean mDragging;

    public SeekBarHint(Context context) {
        this(context, null);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintPaint.setTextAlign(Paint.Align.CENTER);
        mHintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
        mHintPaint.setColor(0xFF666666);
    }

    /**
     * With false, touches leave the value as it is.
     */
    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    /**
     * Lets touches on the surrounding view move this bar: a touch within the bar's width, at any
     * height of the surrounding view, goes to the bar as if at its middle.
     */
    public void onTouchRound(View roundView) {
        if (roundView == null) {
            return;
        }
        roundView.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            getHitRect(rect);
            if (event.getX() < rect.left || event.getX() > rect.right) {
                return false;
            }
            MotionEvent relative = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), event.getX() - rect.left, rect.height() / 2f, event.getMetaState());
            boolean handled = onTouchEvent(relative);
            relative.recycle();
            return handled;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanMove) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDragging) {
            return;
        }
        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        Rect bounds = thumb.getBounds();
        float x = getPaddingLeft() - getThumbOffset() + bounds.centerX();
        float y = getPaddingTop() + bounds.top - mHintPaint.descent();
        if (y + mHintPaint.ascent() < 0) {
            y = -mHintPaint.ascent();
        }
        canvas.drawText(String.valueOf(getProgress()), x, y, mHintPaint);
    }
}
