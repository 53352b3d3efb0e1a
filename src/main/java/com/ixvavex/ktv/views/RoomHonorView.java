/*
 * Shows an optional honor badge as a horizontal row holding an image and a single line of white
 * text, creating each child only when it first gets content. The constructor reads an initial
 * drawable and text from XML attributes and passes them through the same setters used at runtime.
 * Every setter first calls assertDestroyed, which combines the host Activity's state with a
 * detached flag kept by the attach and detach callbacks, and drops the update when it returns
 * true. Empty input hides an existing child rather than removing it.
 */
package com.ixvavex.ktv.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TypedArrayWrapper;

public class RoomHonorView extends LinearLayout {
    /**
     * Starts false, so updates made before the first attach, including those from the constructor,
     * are applied.
     */
    private boolean mDetachedFromWindow;
    private ImageView mImageView;
    private TextView mTextView;

    public RoomHonorView(Context context) {
        this(context, null);
    }

    public RoomHonorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomHonorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        // Indices 0 and 1 below are positions within the RoomHonorView styleable array, not
        // attribute resource ids.
        TypedArrayWrapper a = new TypedArrayWrapper(context, attrs, R.styleable.RoomHonorView);
        final Drawable image = a.getDrawable(0);
        final String text = a.getString(1);

        if (image != null) {
            setHonorImage(image);
        }

        // A missing or empty text attribute creates no text view, so the row holds only what was
        // actually supplied.
        if (TextUtil.isNotEmpty(text)) {
            setHonorText(text);
        }
    }

    /**
     * Returns true once the Activity is finishing or destroyed, or after this view is detached,
     * until it is attached again.
     */
    private boolean assertDestroyed() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }

        return mDetachedFromWindow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDetachedFromWindow = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDetachedFromWindow = true;
    }

    private ImageView getImageView() {
        if (mImageView == null) {
            mImageView = new AppCompatImageView(getContext());
            mImageView.setAdjustViewBounds(true);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Inserted at index 0 so the image stays left of the text even if the text view was
            // created first; the box is a fixed 48 by 48 square.
            addView(mImageView, 0, new LinearLayout.LayoutParams(ResUtil.dimenDpInt(48),
                    ResUtil.dimenDpInt(48)));
        }

        return mImageView;
    }

    private TextView getTextView() {
        if (mTextView == null) {
            mTextView = new AppCompatTextView(getContext());
            // The scaled value from ResUtil is applied in raw pixels, so the size does not follow
            // the user's font scale.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDpInt(12));
            int padding = ResUtil.dimenDpInt(3);
            mTextView.setPadding(padding, padding, padding, padding);
            mTextView.setLines(1);
            mTextView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            // Appended at the end, which keeps it after any image added at index 0.
            addView(mTextView, params);
        }

        return mTextView;
    }

    public void setHonorImage(String url) {
        if (assertDestroyed()) {
            return;
        }

        // Hides an existing image view instead of creating one, so an empty url on a fresh view
        // changes nothing.
        if (TextUtil.isEmpty(url)) {
            if (mImageView != null) {
                mImageView.setVisibility(View.GONE);
            }
        } else {
            ImageView imageView = getImageView();
            imageView.setVisibility(VISIBLE);
            // The destroyed check above keeps Glide from starting a load against a finishing or
            // destroyed Activity.
            Glide.with(getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }
    }

    public void setHonorImage(Drawable drawable) {
        if (assertDestroyed()) {
            return;
        }

        // A null drawable follows the same rule as an empty url: hide the image view if it exists,
        // otherwise do nothing.
        if (drawable == null) {
            if (mImageView != null) {
                mImageView.setVisibility(View.GONE);
            }
        } else {
            ImageView imageView = getImageView();
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(drawable);
        }
    }

    public void setHonorText(String text) {
        if (assertDestroyed()) {
            return;
        }

        // Hidden text keeps its old content, and the next non-empty call overwrites it and shows
        // the view again.
        if (TextUtil.isEmpty(text)) {
            if (mTextView != null) {
                mTextView.setVisibility(View.GONE);
            }
        } else {
            TextView textView = getTextView();
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    public void setVisibility(boolean visible) {
        // Maps false to GONE rather than INVISIBLE, so a hidden badge takes up no space in its
        // parent.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
