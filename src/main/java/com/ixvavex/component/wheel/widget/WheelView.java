/*
 * Draws a vertical picker that scrolls item texts through a fixed middle row and reports changes
 * to listeners. Dragging, flings, taps and animated selection all move the items through
 * setScrollingOffset, which keeps a pixel offset within half a row and rebases it by whole rows,
 * changing the current item as it goes. A settling animation ends by setting the offset to zero,
 * so the wheel rests on a whole item. Scroll-started and scroll-finished callbacks are paired
 * through one flag, and change callbacks fire only when the index really changes.
 */
package com.ixvavex.component.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.ixvavex.component.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: a column of items from an {@link ArrayWheelAdapter} with the current one
 * between two lines in the middle. Dragging scrolls it, a fling keeps it going, and it always
 * settles on a whole item.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION = 300;
    /**
     * Share of the fling velocity, in pixels per second, added as extra travel: 1000 px/s adds 250
     * px.
     */
    private static final float FLING_FACTOR = 0.25f;

    private ArrayWheelAdapter<?> mAdapter;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mCurrentItem;
    /**
     * How far the items are moved from the current item's place, in pixels; positive moves them
     * down.
     */
    private float mScrollingOffset;
    /**
     * True between the started and finished callbacks, so each is sent once per scroll.
     */
    private boolean mScrolling;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    /**
     * Set once the finger has moved past the touch slop; before that, movement does not scroll.
     */
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        stopAnimation();
        // A new adapter starts unscrolled; the current index is clamped to the new count without
        // notifying change listeners.
        mScrollingOffset = 0;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Number of rows shown; the current item is in the middle one.
     */
    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item current; with animated the wheel scrolls there.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index == mCurrentItem && mScrollingOffset == 0) {
            return;
        }
        if (animated && getItemHeight() > 0) {
            startScrolling();
            // Moves by whole rows from the present offset: from item 2 to item 5 with 40 px rows
            // the target is 120 px less, so the items slide up three rows.
            animateOffsetTo(mScrollingOffset + (mCurrentItem - index) * getItemHeight());
        } else {
            // Without animation the wheel jumps straight to the item; change listeners are told,
            // scroll listeners are not.
            stopAnimation();
            mScrollingOffset = 0;
            changeCurrentItem(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float getTextSize() {
        return mAdapter != null ? mAdapter.getTextSizePx() : 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    private int getItemHeight() {
        // Row height is 2.2 text sizes, truncated: 48 px text gives 105 px rows.
        return (int) (getTextSize() * 2.2f);
    }

    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Iterates a copy so a listener that adds another listener during the callback does not
        // break the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    // ---- measure and draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(getTextSize());
        float maxText = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = mAdapter.getItemText(i);
            if (text != null) {
                maxText = Math.max(maxText, mTextPaint.measureText(text.toString()));
            }
        }
        // Width is the widest item text plus one row height as side room, plus padding.
        int width = (int) maxText + getItemHeight() + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        mTextPaint.setTextSize(getTextSize());
        int textColor = mAdapter != null ? mAdapter.getTextColor() : Color.BLACK;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative, so this shift puts the text's vertical middle on the row centre.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;

        // One extra row above and below the visible ones, so rows sliding in are drawn: 5 visible
        // rows give half 3, rows -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            CharSequence text = mAdapter != null ? mAdapter.getItemText(index) : null;
            // Rows beyond either end of the array get no text, leaving blank space at the ends.
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + mScrollingOffset;
            // Distance from the centre as a fraction of the drawn span, capped at 1; alpha falls
            // from 255 at the centre to 76 at the edge, 165 halfway.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            int alpha = (int) (255 * (1f - 0.7f * distance));
            mTextPaint.setColor((textColor & 0x00FFFFFF) | ((alpha * Color.alpha(textColor) / 255) << 24));
            canvas.drawText(text.toString(), centerX, y + baselineShift, mTextPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, mLinePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mLinePaint);
    }

    // ---- scrolling ----

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Moves the items by the offset, making the item nearest the middle current. At either end
     * the offset is held to half an item.
     */
    private void setScrollingOffset(float offset) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (itemHeight <= 0 || count == 0) {
            return;
        }
        // Rebases the offset by whole rows: with 40 px rows, item 5 current and offset 50, steps
        // is 1, item 4 becomes current and 10 px is kept.
        int steps = Math.round(offset / itemHeight);
        int index = mCurrentItem - steps;
        // At the ends the steps are cut to what is possible and the leftover is clamped to half a
        // row: item 0 current and offset 50 leave item 0 with 20 px.
        if (index < 0) {
            steps = mCurrentItem;
            index = 0;
        } else if (index >= count) {
            steps = mCurrentItem - (count - 1);
            index = count - 1;
        }
        offset -= steps * itemHeight;
        offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
        mScrollingOffset = offset;
        changeCurrentItem(index);
        invalidate();
    }

    private void animateOffsetTo(float target) {
        stopAnimation();
        final float start = mScrollingOffset;
        final float[] applied = {0f};
        // Animates the distance to travel rather than absolute offsets, because setScrollingOffset
        // rebases the offset whenever a row boundary is crossed.
        mAnimator = ValueAnimator.ofFloat(0f, target - start);
        mAnimator.setDuration(SETTLE_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            float moved = (Float) animation.getAnimatedValue();
            // Only the change since the previous frame is added, so rebasing and end clamping
            // between frames don't make the offset jump.
            setScrollingOffset(mScrollingOffset + moved - applied[0]);
            applied[0] = moved;
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after a cancel too; the flag keeps a superseded
                // animation from resetting the offset or ending the scroll.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    mScrollingOffset = 0;
                    invalidate();
                    finishScrolling();
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch holds a settling wheel where it is; the cancelled animation does not
                // report the scroll finished.
                stopAnimation();
                mDownY = mLastY = event.getY();
                mDragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    startScrolling();
                }
                if (mDragging) {
                    // Moves by the change since the last event, not since DOWN, so the slop
                    // distance itself is never applied.
                    setScrollingOffset(mScrollingOffset + y - mLastY);
                }
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int itemHeight = getItemHeight();
                float target = 0;
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // Projects a quarter-second of travel and rounds to whole rows: offset 10,
                        // velocity 1000 px/s and 40 px rows give 260 / 40 = 6.5, rounded to 7,
                        // target 280.
                        target = Math.round((mScrollingOffset + velocity * FLING_FACTOR) / itemHeight) * itemHeight;
                    } else {
                        target = 0;
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle moves that item to the middle.
                    float centerY = getHeight() / 2f;
                    // Rows between the tap and the view's middle: height 200, 40 px rows and a tap
                    // at y 185 give round(2.125) = 2, bringing item current + 2 to the middle.
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    if (steps != 0) {
                        startScrolling();
                        // A negative offset moves items up, so a tap below the middle selects a
                        // later item.
                        target = -steps * itemHeight;
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // A plain tap on the middle row, or a cancel before dragging, starts no animation.
                if (mDragging || target != 0) {
                    mDragging = false;
                    animateOffsetTo(target);
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled animation reports no finish, so it is sent here, pairing any started
        // callback.
        stopAnimation();
        mScrollingOffset = 0;
        finishScrolling();
    }
}
