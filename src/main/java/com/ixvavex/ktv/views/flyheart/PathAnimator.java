/*
 * Puts each view into the parent at heart size and sends it along a fresh random path from
 * createPath, using a linear animator that runs from 0 to 1 over the configured duration. On every
 * frame the animator moves, scales and fades the view, and it removes the view from the parent
 * once the animation ends. Each call gets its own path measure, point buffer and animator, so
 * several hearts can fly at once.
 */
package com.ixvavex.ktv.views.flyheart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Flies each view along its own path: it grows in at the start, fades out towards the top, and is
 * removed from the parent at the end.
 */
public class PathAnimator extends AbstractPathAnimator {

    public PathAnimator(Config config) {
        super(config);
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        // The view is added before the path is built, and the layout params give it exactly the
        // configured heart width and height.
        parent.addView(child, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        final PathMeasure measure = new PathMeasure(createPath(parent), false);
        final float length = measure.getLength();
        final float[] point = new float[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mConfig.animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            // The path traces the view's top-left corner, so the point goes straight into setX and
            // setY; the tangent is not needed and is passed as null.
            measure.getPosTan(length * fraction, point, null);
            child.setX(point[0]);
            child.setY(point[1]);
            // The view grows from 0.4 to full size over the first tenth of the flight: at 0.05 it
            // is 0.4 + 0.3 = 0.7, and at 0.1 it reaches 1.0, with no jump.
            float scale = fraction < 0.1f ? 0.4f + fraction * 6f : 1f;
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Alpha stays at 1 until halfway, then falls linearly: 0.75 gives 0.5 and 1.0 gives 0.
            child.setAlpha(fraction < 0.5f ? 1f : 1f - (fraction - 0.5f) * 2f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The removal is posted to the parent's message queue, so it runs after the
                // animator's end callback returns.
                parent.post(() -> parent.removeView(child));
            }
        });
        animator.start();
    }
}
