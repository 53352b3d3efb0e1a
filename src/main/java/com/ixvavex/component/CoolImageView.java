/*
 * Draws its drawable scaled to the view's width and slides it vertically up and back in a loop.
 * Each onDraw reposts a runnable 30 ms later, which moves mTop by mSpeed and invalidates, so
 * drawing and the runnable drive each other. mTop runs between 0 and minus MAX_MOVE_HEIGHT, which
 * is half the drawable's intrinsic height. Losing window focus or detaching removes the runnable,
 * and regaining focus restarts it after 100 ms.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvavex.util.LogUtils;

public class CoolImageView extends AppCompatImageView {

    private Drawable mDrawable;
    private Matrix matrix;
    private int mLeft = 0;
    private int mTop = 0;
    private int mSpeed = 1;
    private boolean isMoveUp;
    private boolean isMoveLeft;

    /**
     * Stays 0 until the first onDraw with a drawable; the runnable does nothing while it is 0.
     */
    private int MAX_MOVE_HEIGHT = 0;

    public CoolImageView(Context context) {
        this(context, null);
    }

    public CoolImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mDrawable = drawable;
        super.setImageDrawable(drawable);
        // Restarts the upward direction, but mTop keeps its current offset.
        isMoveUp = true;
        LogUtils.e("Chat","Max Height : "+MAX_MOVE_HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so ImageView's own drawing is replaced by this matrix-based
        // drawing.
        if (mDrawable != null) {
            if (matrix == null) {
                matrix = new Matrix();
            }
            matrix.reset();
            float scale = getScale();
            if (MAX_MOVE_HEIGHT <= 0){
                MAX_MOVE_HEIGHT = mDrawable.getIntrinsicHeight()/2;
            }
            matrix.postScale(scale, scale);

            canvas.concat(matrix);
            // The translate comes after concat, so mTop is in drawable units and is scaled on
            // screen; at scale 2, mTop of -10 moves the image 20 pixels.
            canvas.translate(0, mTop);
            mDrawable.draw(canvas);

            // Removing before posting keeps one pending runnable even when onDraw runs several
            // times within 30 ms.
            removeCallbacks(runnable);
            postDelayed(runnable, 30);
        }
    }

    private float getScale() {
        // Fits the drawable's width to the view; a 1080-pixel view and a 540-pixel drawable give
        // 2.0.
        return getMeasuredWidth() / (mDrawable.getIntrinsicWidth() * 1.0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        removeCallbacks(runnable);
        if (hasWindowFocus) {
            postDelayed(runnable, 100);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (MAX_MOVE_HEIGHT == 0){
                return;
            }

            // With an 800-pixel drawable, MAX_MOVE_HEIGHT is 400, so mTop steps 0, -1, ... -400,
            // then back up to 0, one step per frame.
            if (isMoveUp) {
                mTop -= mSpeed;
                if (Math.abs(mTop) >= MAX_MOVE_HEIGHT) {
                    isMoveUp = false;
                }
            } else {
                mTop += mSpeed;
                if (Math.abs(mTop) <= 0) {
                    isMoveUp = true;
                }
            }
            invalidate();
        }
    };
}
