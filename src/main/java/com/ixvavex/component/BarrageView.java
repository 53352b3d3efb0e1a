/*
 * A horizontal danmaku strip built from plain TextViews. Each message becomes a TextView placed on
 * one of four lines by its top margin. An ObjectAnimator slides it along translationX from the
 * right edge to beyond the left edge. Running animators are kept in a list so that trash(),
 * switchBarrage() and detaching can stop them all. When an animation ends, its listener takes both
 * the animator and the view away.
 */
package com.ixvavex.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Danmaku area: each message flies from the right edge to beyond the left edge on a random line.
 * It can be switched off, which clears it and drops new messages until switched on again.
 */
public class BarrageView extends FrameLayout {

    private static final int LINES = 4;
    private static final long DURATION = 6000;

    private final Random mRandom = new Random();
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private boolean mShow = true;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends one message across, unless the barrage is switched off.
     */
    public void addBarrage(String msg) {
        if (!mShow || TextUtils.isEmpty(msg)) {
            return;
        }
        final TextView item = new TextView(getContext());
        item.setText(msg);
        item.setSingleLine(true);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setShadowLayer(2, 1, 1, Color.BLACK);
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The line height is at least one text height, and otherwise a quarter of the view. For
        // example, a 200 px view with 40 px text gives lines at 0, 50, 100 and 150. Before layout
        // the height is 0, so the text height is used.
        int lineHeight = Math.max(item.getMeasuredHeight(), getHeight() / LINES);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = lineHeight * mRandom.nextInt(LINES);
        if (getHeight() > 0) {
            // This keeps the text inside the view. For a 100 px view with 40 px text, the line
            // height is 40, so margin 120 is clamped to 60.
            lp.topMargin = Math.min(lp.topMargin, Math.max(0, getHeight() - item.getMeasuredHeight()));
        }
        addView(item, lp);
        // Starting from at least the screen width keeps the message off-screen on the right even
        // when this view has no width yet.
        float from = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, from,
                -item.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animator);
                removeView(item);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    /**
     * Switches the barrage off (clearing it) or on again.
     */
    public void switchBarrage() {
        mShow = !mShow;
        if (!mShow) {
            trash();
        }
        setVisibility(mShow ? VISIBLE : GONE);
    }

    /**
     * Stops and removes every message on the way.
     */
    public void trash() {
        // ObjectAnimator.cancel() also fires onAnimationEnd, which removes the animator from
        // mAnimators, so the loop walks a copy to avoid changing the list it iterates.
        for (ObjectAnimator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, animators still running after detach would keep their views alive until
        // they end.
        trash();
    }
}
