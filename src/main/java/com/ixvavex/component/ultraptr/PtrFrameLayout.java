/*
 * Moves a header and the content down together as the finger pulls, and runs a small state cycle
 * around that shift: INIT, then PREPARE, LOADING, COMPLETE and back to INIT. Touch moves in
 * dispatchTouchEvent go through moveBy, which keeps the fractional remainder and calls setOffset;
 * setOffset shifts every child by the change and calls the UI hooks. Animations also write the
 * offset through setOffset. On release, onRelease either starts loading and settles at the header
 * height or closes to zero. When the offset reaches zero with no finger down, tryToReset returns
 * COMPLETE or PREPARE to INIT. mOffset is shared by touch, animations and onLayout, which places
 * children at the current offset.
 */
package com.ixvavex.component.ultraptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull-to-refresh container. A header sits above the content; pulling the content down while the
 * {@link PtrHandler} allows it moves both down, and releasing past the refresh distance holds the
 * header open and starts a refresh until {@link #refreshComplete()} closes it again.
 * <p>
 * The header is the view given to {@link #setHeaderView(View)} (or the first of two inflated
 * children); the content is the first other child, looked up each time so that a child swapped in
 * its place becomes the content.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * INIT means idle with the header closed. PREPARE is set when the offset first leaves zero, or
     * by autoRefresh. LOADING means a refresh is running. COMPLETE is set by refreshComplete while
     * the header may still be closing.
     */
    protected static final byte PTR_STATUS_INIT = 1;
    protected static final byte PTR_STATUS_PREPARE = 2;
    protected static final byte PTR_STATUS_LOADING = 3;
    protected static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Downward finger movement is divided by this factor, so a 17 px drag moves the header 10 px;
     * upward movement is applied in full.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * A release must reach this multiple of the header height to start a refresh. With a 100 px
     * header that is 120 px; the int cast truncates.
     */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 300;

    private View mHeaderView;
    private PtrHandler mPtrHandler;
    private byte mStatus = PTR_STATUS_INIT;

    /**
     * Distance in pixels that the header and content are shifted down. It is written only through
     * setOffset, and moveBy clamps it at zero.
     */
    private int mOffset;
    /**
     * Fraction lost when a move is truncated to whole pixels. It is carried into the next move so
     * that slow drags still add up.
     */
    private float mOffsetRemainder;
    /**
     * Measured header height plus its vertical margins, set in onMeasure. It stays zero until the
     * header has been measured.
     */
    private int mHeaderHeight;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * True once this gesture has been taken for pulling; the children were sent a cancel at that
     * point.
     */
    private boolean mPulling;
    /**
     * Set when the gesture first goes sideways while mDisableWhenHorizontalMove is on. The rest of
     * that gesture goes to the children until the next down resets it.
     */
    private boolean mPreventForHorizontal;
    private boolean mDisableWhenHorizontalMove;
    /**
     * While the finger is down, refreshComplete leaves the header in place and setOffset does not
     * reset at zero.
     */
    private boolean mUnderTouch;
    /**
     * Set when autoRefresh runs before the header has a height; onLayout opens the header once it
     * is measured.
     */
    private boolean mOpenWhenLaidOut;

    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The distance a finger must travel before a move counts as a drag, scaled for the screen.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no header set and at least two inflated children, the first child becomes the
        // header. With a single child it stays null, and dispatchTouchEvent then passes every
        // touch straight through.
        if (mHeaderView == null && getChildCount() >= 2) {
            mHeaderView = getChildAt(0);
        }
    }

    /**
     * Replaces the header with the given view, added as a child of this layout.
     */
    public void setHeaderView(View header) {
        // The old header is removed only if it is still attached to this layout.
        if (mHeaderView != null && mHeaderView.getParent() == this) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A header without params gets full width and its own height. MarginLayoutParams are
            // used because onMeasure and onLayout cast every child's params to that type.
            if (lp == null) {
                lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(header, lp);
        }
    }

    /**
     * The first child that is not the header, or null.
     */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * With true, a gesture that starts sideways is left to the content (for example a pager).
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    protected byte getStatus() {
        return mStatus;
    }

    protected int getOffsetToRefresh() {
        return (int) (mHeaderHeight * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    /**
     * Opens the header with an animation and starts a refresh.
     */
    public void autoRefresh() {
        autoRefresh(false);
    }

    /**
     * Starts a refresh as if the user had pulled. With atOnce the header opens without animation.
     * Does nothing while a refresh is already running.
     */
    public void autoRefresh(boolean atOnce) {
        // Only INIT starts a refresh, so the call is ignored during a pull, a running refresh, or
        // while a completed one is still closing.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        onPtrUIRefreshPrepare();
        // Loading starts before the header moves. setOffset's INIT-to-PREPARE step therefore does
        // not fire, and the handler is told at once.
        startLoading();
        // Before the first measure the height is zero, so opening is left to onLayout.
        if (mHeaderHeight <= 0) {
            mOpenWhenLaidOut = true;
        } else if (atOnce) {
            cancelAnimation();
            setOffset(mHeaderHeight);
        } else {
            animateTo(mHeaderHeight, DURATION_TO_CLOSE);
        }
    }

    /**
     * Ends a running refresh and closes the header.
     */
    public void refreshComplete() {
        // Clears a pending open so that a refresh finished before the first layout does not open
        // the header afterwards.
        mOpenWhenLaidOut = false;
        if (mStatus == PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_COMPLETE;
            onPtrUIRefreshComplete();
        }
        // While touched, the header is left where it is. On release, onRelease sees a status other
        // than LOADING and closes it.
        if (!mUnderTouch) {
            if (mOffset > 0) {
                animateTo(0, DURATION_TO_CLOSE_HEADER);
            } else {
                // The header is already closed, so no animation end will run the reset; it is done
                // here.
                tryToReset();
            }
        }
    }

    private void startLoading() {
        mStatus = PTR_STATUS_LOADING;
        onPtrUIRefreshBegin();
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void tryToReset() {
        // The reset happens only at offset zero. LOADING is never reset here, so a running refresh
        // keeps its status until refreshComplete.
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && mOffset == 0) {
            mStatus = PTR_STATUS_INIT;
            onPtrUIReset();
        }
    }

    // ---- hooks for a header that shows the state ----

    protected void onPtrUIReset() {
    }

    protected void onPtrUIRefreshPrepare() {
    }

    protected void onPtrUIRefreshBegin() {
    }

    protected void onPtrUIRefreshComplete() {
    }

    protected void onPtrUIPositionChange(boolean underTouch, int offset, int headerHeight) {
    }

    // ---- moving ----

    private void moveBy(float delta) {
        // Example: offset 10, delta 2.7 and remainder 0.5 give target 13.2; next becomes 13 and
        // about 0.2 is carried to the next move.
        float target = mOffset + delta + mOffsetRemainder;
        int next = (int) target;
        mOffsetRemainder = target - next;
        // Pulling up past zero clamps the offset and drops the remainder, so the next pull starts
        // from a whole zero.
        if (next < 0) {
            next = 0;
            mOffsetRemainder = 0;
        }
        setOffset(next);
    }

    private void setOffset(int offset) {
        int change = offset - mOffset;
        // With no change, the hooks and invalidate are skipped.
        if (change == 0) {
            return;
        }
        // The first move off zero from INIT enters PREPARE and notifies the header UI.
        if (mOffset == 0 && offset > 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            onPtrUIRefreshPrepare();
        }
        mOffset = offset;
        // The laid-out children are shifted by the difference instead of running a new layout.
        // onLayout later computes the same positions from mOffset.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(change);
        }
        invalidate();
        onPtrUIPositionChange(mUnderTouch, mOffset, mHeaderHeight);
        // Reaching zero with no finger down ends the cycle; while touched, the reset waits for the
        // release.
        if (mOffset == 0 && !mUnderTouch) {
            tryToReset();
        }
    }

    private void animateTo(int target, int duration) {
        // The running animation is cancelled first, so two animators never write the offset at
        // once.
        cancelAnimation();
        // With nothing to animate at zero, this still runs the reset that onAnimationEnd would
        // otherwise have done.
        if (target == mOffset) {
            if (target == 0) {
                tryToReset();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame goes through setOffset, so the hooks and the zero check run just as they do
        // for touch.
        mAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled ValueAnimator also reaches onAnimationEnd, so the reset happens only
                // if the offset really is zero.
                if (mOffset == 0) {
                    tryToReset();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void onRelease() {
        // While a refresh runs, a pull past the header height springs back to that height. A
        // shorter pull is left where it was released.
        if (mStatus == PTR_STATUS_LOADING) {
            if (mOffset > mHeaderHeight) {
                animateTo(mHeaderHeight, DURATION_TO_CLOSE);
            }
        } else if (mStatus == PTR_STATUS_PREPARE && mHeaderHeight > 0 && mOffset >= getOffsetToRefresh()
                && mPtrHandler != null) {
            // Example with a 100 px header: a release at 130 px (at least 120) starts the refresh
            // and settles at 100, while a release at 110 px falls to the close branch. A handler
            // and a measured header are both required.
            startLoading();
            animateTo(mHeaderHeight, DURATION_TO_CLOSE);
        } else {
            // A short pull, no handler, or COMPLETE status closes the header.
            animateTo(0, DURATION_TO_CLOSE);
        }
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without content or header, or when disabled, the frame behaves as a plain ViewGroup.
        View content = getContentView();
        if (!isEnabled() || content == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down resets the gesture state and is always passed to the children. Returning
                // true keeps the rest of the gesture coming here even if no child takes the down.
                mUnderTouch = true;
                mPulling = false;
                mPreventForHorizontal = false;
                mDownX = e.getX();
                mDownY = e.getY();
                mLastY = mDownY;
                // A finger landing on an open, moving header stops the animation, so the drag
                // continues from the current offset.
                if (mOffset > 0) {
                    cancelAnimation();
                }
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                // dy is the change since the previous event; totalX and totalY below are measured
                // from the down point.
                float dy = y - mLastY;
                mLastY = y;
                if (!mPulling) {
                    float totalX = e.getX() - mDownX;
                    float totalY = y - mDownY;
                    // The sideways check runs only before pulling has started, and at most once
                    // per gesture.
                    if (mDisableWhenHorizontalMove && !mPreventForHorizontal
                            && Math.abs(totalX) > mTouchSlop && Math.abs(totalX) > Math.abs(totalY)) {
                        mPreventForHorizontal = true;
                    }
                    if (mPreventForHorizontal) {
                        return super.dispatchTouchEvent(e);
                    }
                    // An open header can be dragged either way once past the slop. A closed header
                    // starts only on a downward pull that the handler allows.
                    boolean headerOpen = mOffset > 0 && Math.abs(totalY) > mTouchSlop;
                    boolean pullDown = totalY > mTouchSlop && mPtrHandler != null
                            && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
                    if (!headerOpen && !pullDown) {
                        return super.dispatchTouchEvent(e);
                    }
                    mPulling = true;
                    // The children get a cancel, so a press or scroll inside the content ends when
                    // the frame takes over.
                    sendCancelEvent(e);
                    return true;
                }
                if (dy < 0 && mOffset == 0) {
                    // Header closed again: the content gets the rest of the gesture.
                    mPulling = false;
                    // The children were cancelled when pulling began, so they are given a new down
                    // here to start a fresh gesture.
                    sendDownEvent(e);
                    return super.dispatchTouchEvent(e);
                }
                // Only downward moves are damped, so closing the header follows the finger one to
                // one.
                moveBy(dy > 0 ? dy / RESISTANCE : dy);
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                // A pulled gesture's up or cancel is not passed to the children, which already got
                // a cancel.
                if (mPulling) {
                    mPulling = false;
                    onRelease();
                    return true;
                }
                // The header may be open while the children had the gesture, for example after a
                // sideways move, so it is still settled.
                if (mOffset > 0) {
                    onRelease();
                }
                return super.dispatchTouchEvent(e);

            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendCancelEvent(MotionEvent source) {
        // A copy is sent so the original event is left untouched, and the copy is recycled after
        // use.
        MotionEvent cancel = MotionEvent.obtain(source);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void sendDownEvent(MotionEvent source) {
        MotionEvent down = MotionEvent.obtain(source);
        down.setAction(MotionEvent.ACTION_DOWN);
        super.dispatchTouchEvent(down);
        down.recycle();
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits the widest child, header included. Height comes only from the other children,
        // so the header, which sits above the content, adds nothing to the frame's height.
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (child == mHeaderView) {
                mHeaderHeight = h;
                maxWidth = Math.max(maxWidth, w);
            } else {
                maxWidth = Math.max(maxWidth, w);
                maxHeight = Math.max(maxHeight, h);
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top;
            if (child == mHeaderView) {
                // The header's bottom is placed at the content's top. Example: a 100 px header at
                // offset 40 gets a top of padding + margin − 60.
                top = paddingTop + lp.topMargin + mOffset - mHeaderHeight;
            } else {
                top = paddingTop + lp.topMargin + mOffset;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // A deferred autoRefresh opens here. It is posted so the animation starts after this
        // layout pass, and only if the refresh is still loading.
        if (mOpenWhenLaidOut && mHeaderHeight > 0) {
            mOpenWhenLaidOut = false;
            if (mStatus == PTR_STATUS_LOADING) {
                post(() -> animateTo(mHeaderHeight, DURATION_TO_CLOSE));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so it does not keep moving the children of a detached view.
        cancelAnimation();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted, since measure and layout cast to that type; other
        // params are converted by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the frame.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
