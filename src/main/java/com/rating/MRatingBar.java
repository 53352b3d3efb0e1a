package com.rating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A row of five stars the user rates by tapping or dragging; the rating is a whole number from 0
 * to 5. Stars are square and as tall as the view's content height (24dp when the height is
 * wrap_content), with {@link #setStarSpacing(int)} pixels between them. A change made by the user
 * is reported to the {@link OnRatingChangeListener}.
 */
public class MRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 24;

    /**
     * Receives ratings the user picks.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(MRatingBar ratingBar, float rating);
    }

    private final Drawable mStarOn;
    private final Drawable mStarOff;
    private int mStarSpacing;
    private float mRating;
    private OnRatingChangeListener mListener;

    public MRatingBar(Context context) {
        this(context, null);
    }

    public MRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStarOn = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on);
        mStarOff = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_off);
        setClickable(true);
    }

    /**
     * @param spacing the gap between two stars, in pixels
     */
    public void setStarSpacing(int spacing) {
        mStarSpacing = Math.max(0, spacing);
        requestLayout();
        invalidate();
    }

    /**
     * Shows rating, rounded to whole stars and kept within 0 to 5. The listener hears about the
     * change as well, so state kept from the listener matches the stars.
     */
    public void setRating(float rating) {
        float value = Math.max(0, Math.min(STAR_COUNT, Math.round(rating)));
        if (value != mRating) {
            mRating = value;
            invalidate();
            if (mListener != null) {
                mListener.onRatingChange(this, mRating);
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        int desiredHeight = starSize + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int desiredWidth = contentHeight * STAR_COUNT + mStarSpacing * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getStarSize();
        if (size <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            Drawable star = i < Math.round(mRating) ? mStarOn : mStarOff;
            if (star != null) {
                star.setBounds(left, top, left + size, top + size);
                star.draw(canvas);
            }
            left += size + mStarSpacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                updateRatingFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateRatingFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                updateRatingFromTouch(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int getStarSize() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * A touch on or after a star selects it, so the rating is the number of stars whose left edge
     * is at or before x. A touch left of the first star clears the rating.
     */
    private void updateRatingFromTouch(float x) {
        int size = getStarSize();
        int step = size + mStarSpacing;
        if (step <= 0) {
            return;
        }
        float offset = x - getPaddingLeft();
        int rating = offset < 0 ? 0 : Math.min(STAR_COUNT, (int) (offset / step) + 1);
        setRating(rating);
    }
}
