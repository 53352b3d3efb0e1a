/*
 * Runs a four-state pull machine (reset, pulling, release to refresh, refreshing) by scrolling the
 * whole frame. The header and footer are laid out just outside the frame's bounds, so a negative
 * scrollY reveals the header and a positive one the footer. onInterceptTouchEvent decides when a
 * vertical move becomes a pull. onTouchEvent then feeds the finger position to pullEvent, which
 * scrolls and updates the loading view's text, and on release onRelease either starts a refresh or
 * animates back. smoothScrollTo is the only animated scroll; release, setRefreshing and
 * onRefreshComplete all go through it, and it keeps at most one animator running.
 */
package com.ixvavex.component.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.R;

/**
 * Pull-to-refresh frame around a scrolling view. Pulling the top of the view down (start) or
 * the bottom up (end), as the {@link Mode} allows, shows a loading view; releasing it past the
 * loading view's height keeps it shown and calls the {@link OnRefreshListener2} until
 * {@link #onRefreshComplete()}.
 * <p>
 * Children inflated inside this frame go into the holder that {@link #getContentHolder()} gives,
 * when there is one.
 *
 * @param <T> the type of the view that scrolls inside
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout implements IPullToRefresh<T> {

    /**
     * The finger's travel is divided by this, so the frame moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length of each animated scroll, in milliseconds.
     */
    private static final int SCROLL_DURATION = 250;

    /**
     * Which ends of the inner view may be pulled.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        /**
         * Mode only allows a pull; the inner view must also be at that end before a pull can
         * start.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Told which end was pulled and released.
     */
    public interface OnRefreshListener2<V extends View> {

        /**
         * Called once per pull from the start that is released past the header's height, right
         * after the scroll back to the header begins.
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * States move from reset to pulling to release-to-refresh to refreshing. onRelease goes back
     * to reset when the pull is released short, and onRefreshComplete goes back to reset after a
     * refresh.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final LoadingView mHeader;
    private final LoadingView mFooter;
    private final int mTouchSlop;
    /**
     * True only while the constructor adds its own three views, so addView keeps them in this
     * frame rather than routing them to the content holder.
     */
    private boolean mAddingInternal;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mScrollingWhileRefreshingEnabled;
    private int mState = STATE_RESET;
    /**
     * Which end the current pull or refresh belongs to; it picks the loading view, the scroll sign
     * and the listener method.
     */
    private boolean mPullFromStart = true;

    private boolean mIsBeingDragged;
    private float mInitialX;
    /**
     * Y of the finger at touch down; pullEvent measures the pull from here, so the distance
     * includes the slop crossed before dragging began.
     */
    private float mInitialY;
    private float mLastX;
    private float mLastY;
    /**
     * Held so a new scroll or detaching can cancel a running animation.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAddingInternal = true;
        // Runs while a subclass is still being constructed, so subclass field initialisers have
        // not run yet and fields set here must have none.
        mRefreshableView = createRefreshableView(context, attrs);
        // Order matters: the inner view is added first, and the header and footer are added after
        // it, so they draw over it.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeader = new LoadingView(context, true);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter = new LoadingView(context, false);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAddingInternal = false;
    }

    /**
     * Creates the view that scrolls inside this frame.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Where children inflated inside this frame are put; null keeps them in this frame.
     */
    protected ViewGroup getContentHolder() {
        return null;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only views added after construction, such as those inflated from XML, go to the holder;
        // with no holder they stay in this frame.
        ViewGroup holder = mAddingInternal ? null : getContentHolder();
        if (holder != null) {
            holder.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    @Override
    public void setMode(Mode mode) {
        // Null is stored as DISABLED, so touch handling never meets a null mode.
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    private boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public void setRefreshing() {
        // A second call while refreshing neither restarts the scroll nor changes the end that is
        // refreshing.
        if (isRefreshing()) {
            return;
        }
        mPullFromStart = true;
        mState = STATE_REFRESHING;
        mHeader.showRefreshing();
        // Before the first layout the header's height is still 0, so the scroll is posted to run
        // after layout. The posted task checks that the same start refresh is still running, since
        // onRefreshComplete may have come first.
        if (mHeader.getHeight() > 0) {
            smoothScrollTo(-mHeader.getHeight());
        } else {
            post(() -> {
                if (isRefreshing() && mPullFromStart) {
                    smoothScrollTo(-mHeader.getHeight());
                }
            });
        }
    }

    @Override
    public void onRefreshComplete() {
        // Clearing the drag flag stops a pull still in progress from carrying on.
        if (mState != STATE_RESET) {
            mState = STATE_RESET;
            mIsBeingDragged = false;
        }
        // Runs even from reset; smoothScrollTo returns early if already at 0 and puts both texts
        // back to their pull state.
        smoothScrollTo(0);
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Uses the measured height because getHeight is not yet final during this pass.
        int headerHeight = mHeader.getMeasuredHeight();
        // The header sits just above the top edge and the footer just below the bottom, outside
        // the frame's area, so only scrolling the frame brings them into view.
        mHeader.layout(0, -headerHeight, width, 0);
        mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
    }

    // ---- touch ----

    private boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when the inner view is already at its top.
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With DISABLED, touches pass straight to the inner view.
        if (mMode == Mode.DISABLED) {
            return false;
        }
        // During a refresh with scrolling not allowed, the frame takes every touch, and
        // onTouchEvent consumes it, so the inner view cannot scroll.
        if (isRefreshing() && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The last position is not updated on later moves until a drag starts, so dx and
                // dy below are measured from this down point.
                mInitialX = mLastX = event.getX();
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (isRefreshing()) {
                    // Scrolling is allowed while refreshing, but not a second pull.
                    return false;
                }
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                // A drag needs more than touch slop of vertical travel, and more vertical than
                // horizontal travel. Example: slop 8, a move of dx 3 and dy 20 from the down point
                // qualifies.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // A downward move pulls from the start only if the mode allows it and the
                    // inner view is at its top. An upward move pulls from the end only if the mode
                    // allows it and the view is at its bottom.
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mLastY = event.getY();
                        mIsBeingDragged = true;
                        mPullFromStart = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mLastY = event.getY();
                        mIsBeingDragged = true;
                        mPullFromStart = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true steals the rest of the gesture from the child, and later events arrive at
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        // Consumes touches without acting on them, matching the interception above.
        if (isRefreshing() && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                // The frame gets DOWN here only when no child took it. It claims the gesture only
                // if a drag is already in progress.
                return mIsBeingDragged;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    // mInitialY stays at the down point, so each move recomputes the full pull
                    // distance rather than adding steps.
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int value;
        int size;
        if (mPullFromStart) {
            // Clamping to 0 or below means moving back above the start point just closes the
            // header. Example: down at y 100 and now at y 300 gives -200 / 2 = -100, scrolling 100
            // px of header into view.
            value = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
            size = mHeader.getHeight();
        } else {
            value = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
            size = mFooter.getHeight();
        }
        scrollTo(0, value);
        LoadingView view = mPullFromStart ? mHeader : mFooter;
        // While refreshing, the scroll still follows the finger but the state and text are left as
        // they are.
        if (value != 0 && !isRefreshing()) {
            // A loading view not yet measured (height 0) never reaches release state. Example:
            // header 80 px and a pull of 100 px switches to release, and shrinking the pull below
            // 80 switches back to pulling.
            if (size > 0 && Math.abs(value) >= size) {
                if (mState != STATE_RELEASE_TO_REFRESH) {
                    mState = STATE_RELEASE_TO_REFRESH;
                    view.showRelease();
                }
            } else if (mState != STATE_PULLING) {
                mState = STATE_PULLING;
                view.showPull();
            }
        }
    }

    private void onRelease() {
        // Only a release past the loading view's height starts a refresh; the scroll settles where
        // that view is fully shown.
        if (mState == STATE_RELEASE_TO_REFRESH) {
            mState = STATE_REFRESHING;
            LoadingView view = mPullFromStart ? mHeader : mFooter;
            view.showRefreshing();
            smoothScrollTo(mPullFromStart ? -mHeader.getHeight() : mFooter.getHeight());
            // The listener is told after the state is already refreshing, so calling
            // onRefreshComplete from inside it resets correctly.
            if (mOnRefreshListener != null) {
                if (mPullFromStart) {
                    mOnRefreshListener.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener.onPullUpToRefresh(this);
                }
            }
        } else if (!isRefreshing()) {
            // A release short of the threshold goes back to reset. A release during an existing
            // refresh leaves it and its scroll alone.
            mState = STATE_RESET;
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int target) {
        // Cancelling first stops two animators from fighting over scrollY.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Already at the target means no animation; at 0 the loading texts are still reset so they
        // read as pull prompts next time.
        if (getScrollY() == target) {
            if (target == 0) {
                mHeader.showPull();
                mFooter.showPull();
            }
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        mScrollAnimator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            scrollTo(0, value);
            // Texts go back to their pull state only if the state is still reset on reaching 0, so
            // a refresh started mid-animation keeps its text.
            if (value == 0 && mState == STATE_RESET) {
                mHeader.showPull();
                mFooter.showPull();
            }
        });
        mScrollAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator from scrolling a view that is no longer attached.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
    }

    /**
     * The loading view shown above (start) or below (end) the inner view.
     */
    private static class LoadingView extends LinearLayout {
        private final ProgressBar mProgress;
        private final TextView mText;
        /**
         * True for the header; the footer shows loading_more both while pulled and while
         * refreshing.
         */
        private final boolean mStart;

        LoadingView(Context context, boolean start) {
            super(context);
            mStart = start;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, padding);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            mProgress = new ProgressBar(context);
            addView(mProgress, new LayoutParams(size, size));
            mText = new TextView(context);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Half the padding separates the spinner from the text.
            textParams.leftMargin = padding / 2;
            addView(mText, textParams);
            showPull();
        }

        void showPull() {
            // GONE rather than INVISIBLE lets the centred text take the spinner's space.
            mProgress.setVisibility(GONE);
            mText.setText(mStart ? R.string.pull_down_to_refresh : R.string.loading_more);
        }

        void showRelease() {
            mProgress.setVisibility(GONE);
            mText.setText(R.string.release_to_refresh);
        }

        void showRefreshing() {
            mProgress.setVisibility(VISIBLE);
            // The spinner shows only in the refreshing state; each of the other two states hides
            // it.
            mText.setText(mStart ? R.string.refreshing : R.string.loading_more);
        }
    }
}
