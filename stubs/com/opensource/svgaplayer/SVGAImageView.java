/* Stand-in for SVGAPlayer's view (not served by any registry). An ImageView that shows an
 * SVGADrawable for its video item. The entities hold no frames, so starting an animation plays zero
 * frames: with a finite loop count the callback gets onFinished at once (on the main thread), with
 * loops 0 (repeat forever) it keeps "animating" until stopped. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    /** What the view shows once an animation ends: its last frame or nothing. */
    public enum FillMode {
        Backward,
        Forward
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loops;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean sound = true;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        setImageDrawable(videoItem != null ? new SVGADrawable(videoItem, dynamicItem) : null);
    }

    /** Number of plays; 0 repeats forever. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    /** Whether the animation's own sounds play. */
    public void autoSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        animating = true;
        if (loops > 0) {
            mainHandler.post(this::finish);
        }
    }

    private void finish() {
        if (!animating) {
            return;
        }
        animating = false;
        if (fillMode == FillMode.Backward && clearsAfterStop) {
            setImageDrawable(null);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void pauseAnimation() {
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (clear) {
            setImageDrawable(null);
        }
    }

    /** Shows the given frame; with andPlay the animation starts from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            startAnimation();
        }
    }

    /** Stops and drops the video item. */
    public void clear() {
        stopAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
