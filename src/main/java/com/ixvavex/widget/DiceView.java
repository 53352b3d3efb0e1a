/*
 * A tappable dice widget in which a still face image sits over a hidden animation image. A click
 * on the face, or a call to start(), hides the face and runs the animation. After mDelayMillis it
 * shows a face that is either random or fixed by setResult, and reports that face to the listener
 * as 1 to 6. The face view's enabled flag acts as the lock that stops a second roll from starting
 * mid-roll.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;

import java.util.Random;

/**
 * 摇骰子
 */
public class DiceView extends FrameLayout {
    /**
     * Sentinel for setResult meaning each roll picks a face at random; any other value is taken as
     * the face number.
     */
    public static final int RES_RANDOM = -1;// 随机

    private long mDelayMillis = 2000;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    private final ImageView mIvDice = new ImageView(getContext()),
            mIvRes = new ImageView(getContext());
    private int mRes = RES_RANDOM;
    private OnResultListener mOnResultListener;

    public DiceView(@NonNull Context context) {
        this(context, null);
    }

    public DiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mIvDice.setImageResource(R.drawable.dice_anim);
        mIvRes.setImageResource(R.mipmap.dice_res_1);

        mIvDice.setVisibility(INVISIBLE);
        addView(mIvDice);
        addView(mIvRes);

        Random random = new Random();
        mIvRes.setOnClickListener(v -> {
            // Disabling the face view blocks further clicks until the delayed result re-enables
            // it, and start() checks this same flag.
            v.setEnabled(false);
            mIvDice.setVisibility(VISIBLE);
            mIvRes.setVisibility(INVISIBLE);

            Drawable drawable = mIvDice.getDrawable();
            if (drawable instanceof AnimationDrawable)
                ((AnimationDrawable) drawable).start();

            v.postDelayed(() -> {
                mIvRes.setVisibility(VISIBLE);
                mIvDice.setVisibility(INVISIBLE);

                // Maps to a zero-based index from 0 to 5: random picks uniformly, and a fixed face
                // 3 gives index 2. Indexes above 5 fall through to the last branch and show face
                // 6.
                int res = mRes == RES_RANDOM ? random.nextInt(6) : mRes - 1;
                if (res == 0)
                    mIvRes.setImageResource(R.mipmap.dice_res_1);
                else if (res == 1)
                    mIvRes.setImageResource(R.mipmap.dice_res_2);
                else if (res == 2)
                    mIvRes.setImageResource(R.mipmap.dice_res_3);
                else if (res == 3)
                    mIvRes.setImageResource(R.mipmap.dice_res_4);
                else if (res == 4)
                    mIvRes.setImageResource(R.mipmap.dice_res_5);
                else
                    mIvRes.setImageResource(R.mipmap.dice_res_6);

                if (mOnResultListener != null)
                    mOnResultListener.onDiceResult(Math.min(res + 1, 6));

                v.setEnabled(true);
            }, mDelayMillis);
        });
    }

    public DiceView setDelayMillis(long delayMillis) {
        mDelayMillis = delayMillis;
        return this;
    }

    /**
     * 设置摇骰子的结果
     */
    public DiceView setResult(int res) {
        mRes = res;
        return this;
    }

    /**
     * 开始摇骰子
     */
    public void start() {
        if (mIvRes.isEnabled()) {
            mIvRes.performClick();
        }
    }

    public DiceView setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        return this;
    }

    public void setVisibility(int visibility,long delayMillis) {
        postDelayed(() -> {
            setVisibility(visibility);
        }, delayMillis);
    }

    public boolean isLoading() {
        return mIvDice != null && mIvDice.getVisibility() == VISIBLE;
    }

    public interface OnResultListener {
        /**
         * 摇骰子结果回调
         *
         * @param res 返回[1-6]
         */
        void onDiceResult(int res);
    }
}
