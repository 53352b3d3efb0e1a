package com.ixvavex.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixvavex.R;

/**
 * Row of five stars. Tapping a star sets the rating to it and tells the listener; while the bar is
 * not clickable the stars only show the rating.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    /**
     * Told the rating the user tapped, 1 to 5.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(int star);
    }

    private final ImageView[] mStars = new ImageView[STAR_COUNT];
    private Drawable mFillDrawable;
    private Drawable mEmptyDrawable;
    private int mStar;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mFillDrawable = ContextCompat.getDrawable(context, R.drawable.dlg_rating_star_press);
        mEmptyDrawable = ContextCompat.getDrawable(context, R.drawable.dlg_rating_star_normal);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        int gap = size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            final int value = i + 1;
            star.setOnClickListener(v -> {
                if (isClickable()) {
                    setStar(value);
                    if (mListener != null) {
                        mListener.onRatingChange(value);
                    }
                }
            });
            addView(star, lp);
            mStars[i] = star;
        }
        setClickable(true);
        updateStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows the rating, held to 0..5, without telling the listener.
     */
    public void setStar(int star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        updateStars();
    }

    /**
     * Width and height of each star in pixels.
     */
    public void setStarImageSize(int size) {
        for (ImageView star : mStars) {
            LayoutParams lp = (LayoutParams) star.getLayoutParams();
            lp.width = size;
            lp.height = size;
            star.setLayoutParams(lp);
        }
    }

    public void setStarFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
        updateStars();
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        mEmptyDrawable = drawable;
        updateStars();
    }

    private void updateStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            Drawable drawable = i < mStar ? mFillDrawable : mEmptyDrawable;
            // One drawable object can only be shown once, so each star gets its own copy.
            mStars[i].setImageDrawable(drawable == null ? null
                    : drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable);
        }
    }
}
