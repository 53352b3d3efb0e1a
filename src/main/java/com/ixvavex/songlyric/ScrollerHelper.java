/*
 * Turns vertical touch input into scroll and fling callbacks for an owning view. onTouchEvent
 * follows one active pointer and treats movement as a drag only after it passes the system touch
 * slop. While dragging it hands each Y delta to OnScrollListener.doScroll. On release it measures
 * the velocity and asks the listener to fling using the shared OverScroller. The view then polls
 * computeScrollOffset while animating. getScrollMode reports SCROLLING from the first drag until
 * endDrag resets it to DEFAULT.
 */
package com.ixvavex.songlyric;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

public class ScrollerHelper {

    public  static final int DEFAULT = 0;
    public static final int SCROLLING = 1;


    private static final String TAG = ScrollerHelper.class.getSimpleName();

    private static final int INVALID_POINTER = -1;

    /**
     * Y of the last handled event for the active pointer. Each move's delta is measured against
     * it.
     */
    private int mLastMotionY;

    private int mActivePointerId;

    private VelocityTracker mVelocityTracker;

    private OverScroller mScroller;

    private OnScrollListener mScrollListener;

    private boolean mIsBeingDragged;

    /**
     * DEFAULT or SCROLLING. It becomes SCROLLING when a drag begins and returns to DEFAULT in
     * endDrag.
     */
    private int mMode;

    public void onTouchEvent(MotionEvent event) {
        // endDrag recycles the tracker after every UP or CANCEL, so it is recreated here before
        // the next gesture records anything.
        initVelocityTrackerIfNotExists();
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // If being flinged and user touches, stop the fling. isFinished
                // will be false if being flinged.
                if (!mScroller.isFinished()) {
                    // A touch during a running fling stops the animation, so the content halts
                    // under the finger.
                    mScroller.abortAnimation();
                }

                // Remember where the motion event started
                mLastMotionY = (int) event.getY();
                mActivePointerId = event.getPointerId(0);
                mIsBeingDragged = false;
                break;
            }
            // A newly pressed finger becomes the active pointer, and tracking restarts from its Y
            // position.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();
                mLastMotionY = (int) event.getY(index);
                mActivePointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event
                        .findPointerIndex(mActivePointerId);
                // The active pointer may be absent from this event, for example when it is
                // INVALID_POINTER after an UP. The move is then ignored.
                if (pointerIndex == -1) {
                    break;
                }

                final int y = (int) event.getY(pointerIndex);
                // Positive when the finger moves up. For example, last Y 500 and current Y 480
                // give deltaY 20.
                int deltaY = mLastMotionY - y;

                final int yDiff = Math.abs(y - mLastMotionY);
                // Small movements under the slop are not treated as a scroll. mLastMotionY is
                // reset on the crossing move, yet deltaY was computed before that, so the first
                // doScroll includes the whole distance moved so far.
                if (!mIsBeingDragged && yDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionY = y;
                    mMode = SCROLLING;
                }

                if (mIsBeingDragged) {
                    // Scroll to follow the motion event
                    mLastMotionY = y;
                    if(mScrollListener != null) {
                        mScrollListener.doScroll(0, deltaY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Computes velocity in pixels per second, capped at the system maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    final int initialVelocity = (int) velocityTracker.getYVelocity(mActivePointerId);
                    if(mScrollListener != null){
                        // The Y velocity is passed on unchanged with its sign: a finger moving up
                        // gives a negative value. The listener receives the shared scroller so it
                        // can start the fling on it.
                        mScrollListener.fling(mScroller, 0,  initialVelocity);
                    }
                }
                mActivePointerId = INVALID_POINTER;
                // Recycles the tracker and resets the mode. mIsBeingDragged stays set until the
                // next ACTION_DOWN clears it.
                endDrag();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                endDrag();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(event);
                // Runs after onSecondaryPointerUp may have switched the active pointer, so
                // tracking continues from the remaining finger's position.
                mLastMotionY = (int) event.getY(event.findPointerIndex(mActivePointerId));
                break;
            }
        }
        // The event is recorded after it is handled, so the velocity computed on ACTION_UP uses
        // only earlier moves. After UP or CANCEL the tracker is already null and nothing is added.
        if (mVelocityTracker != null)
            mVelocityTracker.addMovement(event);
    }

    public int getScrollMode(){
        return mMode;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // Extracts the index of the pointer that was lifted from the packed action value.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // 這是活動指標正被抬起啊-- 選擇一個新的活動指標和
            // 調整跟蹤的運動,以紀念這一舉措沒有跳躍。
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = (int) ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                // Clears the old samples so the next fling velocity is not mixed from two
                // different fingers.
                mVelocityTracker.clear();
            }
        }
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    public void endDrag() {
        mMode = DEFAULT;
        recycleVelocityTracker();
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    private int mOverscrollDistance;
    private int mOverflingDistance;

    /**
     * Reads the device's density-scaled touch slop, fling velocity limits and overscroll distances
     * once, when the helper is created.
     */
    public ScrollerHelper(Context context) {
        mScroller = new OverScroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mOverscrollDistance = configuration.getScaledOverscrollDistance();
        mOverflingDistance = configuration.getScaledOverflingDistance();
    }

    public  OverScroller getScroller() {
        return mScroller;
    }

    /**
     * 动画是否完成
     *
     * @return
     */
    public boolean isScrollFinished() {
        return mScroller.isFinished();
    }


        /**
         * 调用此方法设置滚动偏移
         */
        public OverScroller computeScrollOffset() {

            // Advances the scroller. It returns the scroller while an animation is still running
            // and null once it has finished, so the caller can stop polling on null.
            if (mScroller.computeScrollOffset()) {
                return mScroller;
            }else{
                return null;
            }
        }


    /**
     * Receives the results of drag and release. doScroll gets the per-move pixel deltas, and fling
     * gets the scroller along with the release velocity.
     */
    public interface OnScrollListener {

        public void fling(OverScroller scroller, int scrollx, int scrolly);

        public void doScroll(int scrollx, int scrolly);
    }


    public void onDestroy() {

    }


    public void setOnScrollListener(OnScrollListener listener) {
        this.mScrollListener = listener;
    }
}
