/*
 * RelativeLayout showing a count text from its own inflated layout and able to shake itself every
 * second. scheduleShake posts a runnable that plays startShakeByPropertyAnim on this view and then
 * posts itself again. onDetachedFromWindow clears mStartAnim so the chain stops at its next run,
 * and refreshRedEnvelopesCount only sets the text.
 */
package com.ixvavex.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavex.R;

public class SmallRedEnvelopes extends RelativeLayout {

    private TextView tv_red_envelopes_coun;
    private boolean mStartAnim = true;
    public SmallRedEnvelopes(Context context) {
        super(context);
        init();
    }

    public SmallRedEnvelopes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init () {
        // Inflates into this layout itself, so the layout's views become children here; the count
        // field exists only after this runs, which both constructors do.
        inflate(getContext(), R.layout.view_small_red_envelopes, this);
        setGravity(Gravity.RIGHT);
        tv_red_envelopes_coun = this.findViewById(R.id.tv_red_envelopes_count);
    }

    public void refreshRedEnvelopesCount(String str)
    {
        tv_red_envelopes_coun.setText(str);
    }



    /**
     * Plays a scale-and-rotate shake animation on the view.
     *
     * @param source       view to animate
     * @param scaleS       scale at a quarter of the animation
     * @param scaleL       scale at half and three quarters of the animation
     * @param shakeDegrees rotation angle of each swing, in degrees
     * @param duration     duration in milliseconds
     */
    private void startShakeByPropertyAnim(View source,
                                          float scaleS, float scaleL, float shakeDegrees, long duration) {
        if (source == null) {
            return;
        }
        // Scale goes 1 at start, scaleS at 25%, scaleL held from 50% to 75%, back to 1 at the end;
        // with 0.9 and 1.1 the view dips to 90% and then swells to 110%.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, scaleS), Keyframe.ofFloat(0.5f, scaleL),
                Keyframe.ofFloat(0.75f, scaleL), Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, scaleS), Keyframe.ofFloat(0.5f, scaleL),
                Keyframe.ofFloat(0.75f, scaleL), Keyframe.ofFloat(1f, 1f)
        );


        // Rotation swings between -shakeDegrees and +shakeDegrees every tenth of the run and ends
        // at 0; with 5 degrees over 500 ms that is one swing every 50 ms.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees), Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees), Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees), Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees), Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees), Keyframe.ofFloat(1f, 0)
        );

        // One animator drives all three properties, so scale and rotation stay in step.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(source, pvhScaleX, pvhScaleY, pvhRotate);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }
    private void scheduleShake() {
        // The next shake is posted 1000 ms after this one starts, and each shake lasts 500 ms, so
        // shakes do not overlap and the view rests about 500 ms between them.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops rescheduling once the view is detached
                if (mStartAnim) {
                    startShakeByPropertyAnim(SmallRedEnvelopes.this, 0.9f, 1.1f, 5, 500);
                    scheduleShake();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this clears the flag; a runnable already queued still runs once, sees false and
        // posts nothing further.
        mStartAnim = false;
    }
}
