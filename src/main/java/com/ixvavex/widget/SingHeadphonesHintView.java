/*
 * Shows a headset icon that toggles a text hint and a background image. Each fades in over 200 ms
 * and fades out on its own after 3 seconds. The pending fade-out Runnable is stored as the view's
 * tag, so a later showHint or hideHint can remove it. The fade-out's end listener sets the view
 * GONE and clears the tag. setHeadphonesHint turns the whole widget on or off without animation.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.util.SimpleAnimationListener;
import com.ixvavex.wigets.LayoutInflater2;

public class SingHeadphonesHintView extends FrameLayout {

    /**
     * Each of the two hint views uses its tag for its pending fade-out Runnable; null means none
     * is pending.
     */
    private final ImageView mIvBgHeadphonesHint;
    private final TextView mTvHeadphonesHint;
    private final ImageView mIvHeadset;

    public SingHeadphonesHintView(@NonNull Context context) {
        this(context, null);
    }

    public SingHeadphonesHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public SingHeadphonesHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater2.from(context).inflate(R.layout.view_sing_headphones_hint, this, true);
        mIvBgHeadphonesHint = root.findViewById(R.id.iv_bg_headphones_hint);
        mTvHeadphonesHint = root.findViewById(R.id.tv_headphones_hint);
        mIvHeadset = root.findViewById(R.id.iv_headset);
        // The text hint's visibility decides the toggle, and the background follows the same call.
        mIvHeadset.setOnClickListener(v -> {
            if (mTvHeadphonesHint.getVisibility() == VISIBLE) {
                hideHint();
            } else {
                showHint();
            }
        });
    }

    /**
     * Returns true when an animation is still running on the view. It also removes that
     * animation's listener, so a fade-out in progress can no longer set the view GONE when it
     * ends.
     */
    private static boolean detachRunningAnim(View view) {
        Animation animation = view.getAnimation();
        if (animation == null || animation.hasEnded()) {
            return false;
        }
        animation.setAnimationListener(null);
        return true;
    }

    private AlphaAnimation obtainAlphaAnim(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    public void showHint() {
        setVisibility(VISIBLE);
        mIvHeadset.setVisibility(VISIBLE);
        //----------------------------------------------------------------
        boolean mTvHeadphonesHintVisible = detachRunningAnim(mTvHeadphonesHint) || mTvHeadphonesHint.getVisibility() != VISIBLE;
        mTvHeadphonesHint.setVisibility(VISIBLE);
        boolean mIvBgHeadphonesHintVisible = detachRunningAnim(mIvBgHeadphonesHint) || mIvBgHeadphonesHint.getVisibility() != VISIBLE;
        mIvBgHeadphonesHint.setVisibility(VISIBLE);
        // 显示提示
        if (mTvHeadphonesHintVisible) {
            mTvHeadphonesHint.startAnimation(obtainAlphaAnim(0f, 1.0f, 200));
        }
        // Removes the earlier timer, so repeated showHint calls push the fade-out back to 3
        // seconds after the latest call.
        Object mTvHeadphonesHintTag = mTvHeadphonesHint.getTag();
        if (mTvHeadphonesHintTag instanceof Runnable) {
            mTvHeadphonesHint.removeCallbacks(((Runnable) mTvHeadphonesHintTag));
        }
        Runnable hideHintRunnable = () -> {
            // The visibility check makes the runnable do nothing if the view was already hidden,
            // for example by setHeadphonesHint(false).
            if (mTvHeadphonesHint.getVisibility() == VISIBLE) {
                AlphaAnimation alphaAnimation = obtainAlphaAnim(1.0f, 0f, 199);
                mTvHeadphonesHint.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvHeadphonesHint.setVisibility(GONE);
                        mTvHeadphonesHint.setTag(null);
                    }
                });
            }
        };
        mTvHeadphonesHint.postDelayed(hideHintRunnable, 3000);
        mTvHeadphonesHint.setTag(hideHintRunnable);
        // 显示背景
        if (mIvBgHeadphonesHintVisible) {
            mIvBgHeadphonesHint.startAnimation(obtainAlphaAnim(0f, 1.0f, 200));
        }
        Object mIvBgHeadphonesHintTag = mIvBgHeadphonesHint.getTag();
        if (mIvBgHeadphonesHintTag instanceof Runnable) {
            mIvBgHeadphonesHint.removeCallbacks(((Runnable) mIvBgHeadphonesHintTag));
        }
        // Fades the background out over 135 ms, while the text fades out over 199 ms.
        Runnable hideBgRunnable = () -> {
            if (mIvBgHeadphonesHint.getVisibility() == VISIBLE) {
                AlphaAnimation alphaAnimation = obtainAlphaAnim(1.0f, 0f, 135);
                mIvBgHeadphonesHint.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIvBgHeadphonesHint.setVisibility(GONE);
                        mIvBgHeadphonesHint.setTag(null);
                    }
                });
            }
        };
        mIvBgHeadphonesHint.postDelayed(hideBgRunnable, 3000);
        mIvBgHeadphonesHint.setTag(hideBgRunnable);
    }

    /**
     * Fades out only the parts that are visible, and first removes their scheduled fade-outs so
     * these do not run a second time. The widget and the icon stay visible.
     */
    public void hideHint() {

        if (mTvHeadphonesHint.getVisibility() == VISIBLE) {
            Object mTvHeadphonesHintTag = mTvHeadphonesHint.getTag();
            if (mTvHeadphonesHintTag instanceof Runnable) {
                mTvHeadphonesHint.removeCallbacks(((Runnable) mTvHeadphonesHintTag));
            }
            AlphaAnimation alphaAnimation = obtainAlphaAnim(1.0f, 0f, 199);
            mTvHeadphonesHint.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mTvHeadphonesHint.setVisibility(GONE);
                    mTvHeadphonesHint.setTag(null);
                }
            });
        }
        if (mIvBgHeadphonesHint.getVisibility() == VISIBLE) {
            Object mIvBgHeadphonesHintTag = mIvBgHeadphonesHint.getTag();
            if (mIvBgHeadphonesHintTag instanceof Runnable) {
                mIvBgHeadphonesHint.removeCallbacks(((Runnable) mIvBgHeadphonesHintTag));
            }
            AlphaAnimation alphaAnimation = obtainAlphaAnim(1.0f, 0f, 135);
            mIvBgHeadphonesHint.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mIvBgHeadphonesHint.setVisibility(GONE);
                    mIvBgHeadphonesHint.setTag(null);
                }
            });
        }
    }

    /**
     * Shows or hides the widget and the icon at once, with no animation. Turning it off also hides
     * both hint views. Their pending runnables stay posted, but the visibility check turns them
     * into no-ops.
     */
    public void setHeadphonesHint(boolean headphonesHint) {
        setVisibility(headphonesHint ? VISIBLE : GONE);
        mIvHeadset.setVisibility(headphonesHint ? VISIBLE : GONE);
        if (!headphonesHint) {
            mIvBgHeadphonesHint.setVisibility(GONE);
            mTvHeadphonesHint.setVisibility(GONE);
        }
    }
}
