/*
 * Empty MotionLayout.TransitionListener for the start, progress, completion and trigger events, so
 * a subclass overrides only the transition events it reacts to and the rest stay no-ops.
 */
package com.ixvavex.util;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * 重写部分比较频繁使用的方法, 避免一直重写不用的方法
 */
public class SimpleTransitionListener implements MotionLayout.TransitionListener {

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

    }
}
