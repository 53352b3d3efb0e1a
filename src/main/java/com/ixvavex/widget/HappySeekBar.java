/*
 * Tracks whether the user is pressing the bar and whether the latest touch event was a drag, while
 * the seeking itself is left to AppCompatSeekBar.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class HappySeekBar extends AppCompatSeekBar {

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean mOnTouch;

    /**
     * True only while the most recent event was ACTION_MOVE.
     */
    private boolean mOnMove;

    public HappySeekBar(Context context) {
        super(context);
    }

    public HappySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset on every event, so any event other than ACTION_MOVE clears it. ACTION_CANCEL
        // clears mOnTouch like ACTION_UP.
        mOnMove = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mOnTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mOnTouch = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mOnMove = true;
        }
        // Flags are updated before super runs, so listeners called during super's handling already
        // see the new state.
        return super.onTouchEvent(event);
    }

    public boolean isOnTouch() {
        return mOnTouch;
    }

    public boolean isOnMove() {
        // Also requires mOnTouch, so a move that arrives after a cancel, or without a prior down,
        // reports false.
        return mOnMove && mOnTouch;
    }

}
