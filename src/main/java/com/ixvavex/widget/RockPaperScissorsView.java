/*
 * Plays one round of rock-paper-scissors on a single image. A tap, or start(), hides the result
 * image and shows a frame animation. After mDelayMillis the result image returns showing the
 * chosen hand, and the listener receives the result code. The result image is disabled for the
 * whole round, so further taps and start() calls are ignored until it ends.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;

import java.util.Random;

public class RockPaperScissorsView extends FrameLayout {

    @SuppressWarnings("unused")
    public static final int RES_RANDOM = -1;

    /**
     * Read when a round starts, so a change made mid-round affects only the next round.
     */
    private long mDelayMillis = 1600;
    /**
     * RES_RANDOM picks a random hand each round; any other value fixes the result.
     */
    private int mRes = RES_RANDOM;

    private OnResultListener mOnResultListener;

    private final ImageView mIvRockPaperScissors; // 剪刀石头布动画
    private final ImageView mIvRes;

    public RockPaperScissorsView(@NonNull Context context) {
        this(context, null);
    }

    public RockPaperScissorsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockPaperScissorsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIvRockPaperScissors = new ImageView(getContext());
        mIvRockPaperScissors.setImageResource(R.drawable.rock_paper_scissors_anim);
        mIvRes = new ImageView(getContext());
        mIvRes.setImageResource(R.mipmap.ic_rock);

        mIvRockPaperScissors.setVisibility(INVISIBLE);
        addView(mIvRockPaperScissors);
        addView(mIvRes);

        final Random random = new Random();

        mIvRes.setOnClickListener(v -> {
            v.setEnabled(false);
            mIvRockPaperScissors.setVisibility(VISIBLE);
            mIvRes.setVisibility(INVISIBLE);

            Drawable drawable = mIvRockPaperScissors.getDrawable();
            // The frames animate only if the drawable is an AnimationDrawable; otherwise it shows
            // as a still image.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }

            v.postDelayed(() -> {
                mIvRes.setVisibility(VISIBLE);
                mIvRockPaperScissors.setVisibility(INVISIBLE);

                int res;
                if (mRes == RES_RANDOM) {
                    // Random picks are 1 to 3: 1 is paper, 2 is rock and 3 is scissors.
                    res = 1 + random.nextInt(3);
                } else {
                    res = mRes;
                }
                if (res == 1) {
                    mIvRes.setImageResource(R.mipmap.ic_paper);
                } else if (res == 2) {
                    mIvRes.setImageResource(R.mipmap.ic_rock);
                } else {
                    mIvRes.setImageResource(R.mipmap.ic_scissors);
                }

                if (mOnResultListener != null) {
                    // A fixed result above 3, such as 7, shows scissors and reports 3. A value
                    // below 1 other than -1 also shows scissors but is reported unchanged.
                    mOnResultListener.onResult(Math.min(res, 3));
                }

                // Re-enabling here ends the round and lets taps and start() begin a new one.
                v.setEnabled(true);
            }, mDelayMillis);
        });
    }

    public RockPaperScissorsView setDelayMillis(long delayMillis) {
        mDelayMillis = delayMillis;
        return this;
    }

    public RockPaperScissorsView setResult(int result) {
        mRes = result;
        return this;
    }

    public void start() {
        // Does nothing while a round is running, because the result image stays disabled until it
        // ends.
        if (mIvRes.isEnabled()) {
            mIvRes.performClick();
        }
    }

    public RockPaperScissorsView setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
        return this;
    }

    public void setVisibility(final int visibility, long delay) {
        // Posts the visibility change to the view's queue, so it happens after the given delay.
        postDelayed(() -> setVisibility(visibility), delay);
    }

    public boolean isLoading() {
        // True only while the frame animation is showing, that is, during a round.
        return mIvRockPaperScissors != null && mIvRockPaperScissors.getVisibility() == VISIBLE;
    }

    public interface OnResultListener {
        void onResult(int res);
    }
}
