/*
 * Spins the image endlessly by animating its rotation property from 0 to 359 degrees at constant
 * speed, one turn per duration. Start, pause and stop share the saved play time, so a paused spin
 * resumes at the same angle. gc ends and releases the animator.
 */
package com.ixvavex.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class RotateImageView extends ImageView {
    private ObjectAnimator rotateAnimator;
    /**
     * Length of one full turn in milliseconds, 5000 by default.
     */
    private int duration = 5*1000;

    private long currentAnimPlayTime;
    public RotateImageView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context,  attrs, defStyleAttr);
        init(context);
    }

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public void setDuration(int duration){
        this.duration = duration;
        rotateAnimator.setDuration(duration);
    }

    private void init(Context context){
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 359.0f)
                .setDuration(duration);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    public void startAotate(){
        rotateAnimator.start();
        // start() rewinds the animator to zero, so the saved play time is applied after it to
        // resume from the paused angle.
        rotateAnimator.setCurrentPlayTime(currentAnimPlayTime);
    }

    public void pauseAotate(){
        currentAnimPlayTime = rotateAnimator.getCurrentPlayTime();
        rotateAnimator.pause();
    }

    public void stopAotate(){
        rotateAnimator.end();
        // Cleared so the next start begins again at 0 degrees.
        currentAnimPlayTime = 0;
    }

    public void gc(){
        if (rotateAnimator != null){
            if (rotateAnimator.isRunning()){
                rotateAnimator.end();
            }
            rotateAnimator = null;
        }
        currentAnimPlayTime = 0;
    }

}
