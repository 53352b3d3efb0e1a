/*
 * A vertical layout of exactly three children: a top header, a nav bar and a bottom content view.
 * It scrolls itself by up to the header's height, so the nav bar sticks at the top while the
 * content fills the remaining space. onInterceptTouchEvent claims vertical drags that should move
 * the header, and onTouchEvent turns them into scrollBy calls and flings. scrollTo clamps every
 * position to 0..mTopViewHeight and updates isTopHidden. Flings are driven by the OverScroller and
 * advanced frame by frame in computeScroll.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class StickyNavLayout extends LinearLayout {

    private static final String TAG = "StickyNavLayout";

    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMaximumVelocity, mMinimumVelocity;

    private View mTop;
    private View mNav;
    private View mBottomView;

    /**
     * The header's measured height, which is also the maximum scroll offset. It is 0 until the
     * first onSizeChanged and is refreshed only when this layout's size changes.
     */
    private int mTopViewHeight;
    private float mLastY;
    private boolean mDragging;

    /**
     * True exactly when the scroll offset equals mTopViewHeight; it is recomputed on every
     * scrollTo.
     */
    private boolean isTopHidden = false;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        mVelocityTracker = VelocityTracker.obtain();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow recycles the tracker and sets it to null, so a view attached again
        // needs a new one before onTouchEvent uses it.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are fixed by index: 0 is the header, 1 the nav bar and 2 the content.
        if (getChildCount() != 3) {
            throw new RuntimeException("StickyNavLayout must contain 3 child view!");
        }
        mTop = getChildAt(0);
        mNav = getChildAt(1);
        mBottomView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //这里让mBottomView的高度恰好充满除了mNav的布局，那么设置了weight的话，
        // 改变距离仍会充满（只是无法touchMove了），避免一方显示不全
        int myHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - mNav.getMeasuredHeight(), MeasureSpec.EXACTLY);
        // Remeasures the bottom view after super, replacing its weighted size. For example, with a
        // 1000px layout and a 100px nav bar the bottom is exactly 900px, so once a 300px header is
        // scrolled off, the nav and bottom fill all 1000px.
        mBottomView.measure(widthMeasureSpec, myHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTopViewHeight = mTop.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative dy means the finger moved up.
                float dy = y - mLastY;

                /**
                 * 只有这下面几种情况拦截事件给自己处理
                 *  1. 手指向上滑动&&顶部的View还可见状态, 这样继续滑动时可以让顶部的View隐藏
                 *  2. 手指向下滑动&&当前不是顶部, 这时让自己滑动到顶部
                 */

                if (Math.abs(dy) > mTouchSlop) {
                    //向上滑动
                    if (dy < 0) {
                        if(!isTopHidden)
                            return true;
                    // 向下滑动
                    } else {
                        // A downward drag is taken only when the header is partly or fully
                        // scrolled away, with scrollY in (0, mTopViewHeight]. At 0 the child keeps
                        // the drag.
                        int scrollY = getScrollY();
                        if ((scrollY > 0) && scrollY <= mTopViewHeight) {
                            return true;
                        }
                    }
                }
                break;
        }
        // ACTION_DOWN is never intercepted, so children always see the start of a gesture.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event is fed to the tracker, so ACTION_UP can compute the fling velocity.
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                mLastY = y;
                // Returning true makes this view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The sign is inverted, so a finger moving up 20px (dy = -20) raises scrollY
                    // by 20 and hides more of the header; scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    mLastY = y;
                }

                if (dy > 0 && !isTopHidden) {//手指在向下滑动,且顶部还显示的时候,把事件作为按下事件重新分发下去
                    // The event is changed in place and dispatched again from this view, so
                    // onInterceptTouchEvent records a new mLastY and the children get a fresh
                    // gesture start.
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(event);

                    mDragging = false;

                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                // Units of 1000 give pixels per second, capped at mMaximumVelocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    // Negated because an upward swipe gives a negative velocity but has to
                    // increase scrollY.
                    fling(-velocityY);
                }
                mVelocityTracker.clear();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void fling(int velocityY) {
        // x stays at 0, and y is limited to the scroll range 0..mTopViewHeight.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // With a 300px header, a request for 350 becomes 300 and sets isTopHidden, and a request
        // for -10 becomes 0.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // super is skipped when the position does not change, but isTopHidden is still recomputed.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isTopHidden = getScrollY() == mTopViewHeight;
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame takes the scroller's next y, and invalidate schedules the
        // next computeScroll.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

}
