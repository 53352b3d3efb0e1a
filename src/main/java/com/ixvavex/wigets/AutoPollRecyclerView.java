/*
 * A Runnable reposts itself every FRAME_DELAY ms while attached, moving the content STEP pixels
 * along the layout manager's axis and jumping back to position 0 at the end. Attaching starts the
 * loop and detaching stops it; while a finger is down, ticks skip the move but keep reposting.
 */
package com.ixvavex.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that keeps scrolling its rows slowly on its own while it is shown. A touch pauses
 * the scrolling until the finger is lifted.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * At about one tick per 60 Hz frame, a STEP of 2 px is roughly 125 px per second.
     */
    private static final long FRAME_DELAY = 16;
    private static final int STEP = 2;

    private boolean mRunning;
    private boolean mTouching;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (!mTouching) {
                // Only a horizontal layout manager scrolls sideways; every other case, including
                // no layout manager, takes the vertical branch.
                if (getLayoutManager() != null && getLayoutManager().canScrollHorizontally()) {
                    if (canScrollHorizontally(1)) {
                        scrollBy(STEP, 0);
                    } else {
                        scrollToPosition(0);
                    }
                } else if (canScrollVertically(1)) {
                    scrollBy(0, STEP);
                } else {
                    scrollToPosition(0);
                }
            }
            postDelayed(this, FRAME_DELAY);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRunning = true;
        // Removed first, so a repeated attach never leaves two loops running.
        removeCallbacks(mPoll);
        postDelayed(mPoll, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mPoll);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tracked in dispatchTouchEvent, so the flag is set even when a child row consumes
                // the touch.
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
