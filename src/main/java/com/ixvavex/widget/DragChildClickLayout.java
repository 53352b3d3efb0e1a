/*
 * A FrameLayout that turns a short press into a click on itself, for use around a child that is
 * dragged. It times each down, and an up that arrives within 300 ms of that down is treated as a
 * click and sent to its own listener.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 支持子类设置为dragview，在移动dragview后仍然能响应点击事件的layout
 */
public class DragChildClickLayout extends FrameLayout {
    private OnClickListener mOnClickListener;
    /**
     * Wall-clock time of the last ACTION_DOWN in milliseconds, used on ACTION_UP to measure how
     * long the press lasted.
     */
    private long mDownTime;

    public DragChildClickLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragChildClickLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragChildClickLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownTime = System.currentTimeMillis();
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            long surplusTime = System.currentTimeMillis() - mDownTime;
            // For example, a down at 1000 and an up at 1250 gives 250, which counts as a click; an
            // up at 1400 gives 400 and is dropped.
            if (surplusTime < 300) {
                return performClick();
            }
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
            return true;
        }
        return super.performClick();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.mOnClickListener = l;
    }
}
