/*
 * A ProgressBar that shows after a delay and hides at once. Only the most recent pending show is
 * kept, and hide cancels it before setting GONE.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ixvavex.R;

public class HappyProgressBar extends ProgressBar {

    private Runnable mShowRunnable;

    public HappyProgressBar(Context context) {
        this(context, null);
    }

    public HappyProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.progressBarStyle);
    }

    public HappyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(long delay) {
        // Cancels an earlier pending show so only the latest delay counts.
        if (mShowRunnable != null) {
            removeCallbacks(mShowRunnable);
        }
        mShowRunnable = () -> {
            setVisibility(VISIBLE);
        };
        postDelayed(mShowRunnable, delay);
    }

    public void hide() {
        if (mShowRunnable != null) {
            removeCallbacks(mShowRunnable);
            // Clearing the field means a second hide does no cancel.
            mShowRunnable = null;
        }
        setVisibility(GONE);
    }
}
