/*
 * Builds a horizontal ruler-style slider from a left arrow ImageView, a DiscreteSeekBar that takes
 * the remaining width, and a right arrow ImageView. Pressing an arrow steps the bar's progress by
 * one within its min and max. Every progress change stamps mLastChangeTime. A TaskThread started
 * on attach polls every 500 ms, and once mDismissTime seconds pass with no change it posts
 * mRunnable to the UI handler, which calls stopDragging unless the bar itself is being touched.
 * onMeasure forces exact sizes from dp defaults, and onSizeChanged then derives arrow and bar
 * widths from the final height.
 */
package com.ixvavex.component.seekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;

import com.ixvavex.R;

public class RuleSeekBar extends LinearLayout {

    private DiscreteSeekBar mSeekbar;
    private ImageView mLeftArrow;
    private ImageView mRightArror;
    private LinearLayout.LayoutParams mButtonLayoutParams;
    private LinearLayout.LayoutParams mSeekBarLayoutParams;

    private final int V_ID_LEFT = 4;
    private final int V_ID_RIGHT = 8;

    private ShapeDrawable mLeftRoundDrawable,mRightRoundDrawable;
    private DisplayMetrics metrics;
    /**
     * Seconds of no progress change before the bar is told to stop dragging. The elapsed time is
     * floored to whole seconds and checked every 500 ms, so with 1 the call comes about 1.0 to 1.5
     * s after the last change.
     */
    private int mDismissTime = 1;

    private DiscreteSeekBar.OnProgressChangeListener mChangeListener;

    private int minHeight,minWidth;

    private Handler mNewHandler;

    /**
     * Arrow width as a multiple of the row height: with h = 70 px each arrow is 84 px wide.
     */
    private float rectScale = 1.2f;
    /**
     * Cleared on detach to end the polling loop; volatile so TaskThread sees the write made on the
     * UI thread.
     */
    private volatile boolean mRunThread = true;
    /**
     * Each TaskThread loops only while this still refers to it, so assigning a new thread on
     * re-attach makes any older one exit at its next check.
     */
    private volatile TaskThread mTaskThread;
    /**
     * Zero means no dismiss is pending. It is set on each progress change and reset to zero once
     * the dismiss runnable has been posted.
     */
    private long mLastChangeTime;
    /**
     * True between the bar's start and stop tracking callbacks. Arrow touches reset it to false,
     * so the timed dismiss still applies after arrow steps.
     */
    private boolean isTouch = false;
    /**
     * Runs on mNewHandler's thread, not on TaskThread. It leaves the bar alone while a finger is
     * on it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isTouch) mSeekbar.stopDragging();
        }
    };



    public RuleSeekBar(Context context) {
        this(context, null);
    }

    public RuleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The no-argument Handler binds to the constructing thread's Looper, which is where
        // mRunnable will run.
        mNewHandler = new Handler();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        metrics = getContext().getResources().getDisplayMetrics();
        // Defaults in pixels from dp: at density 2, minHeight is 70 px and minWidth is 240 px.
        minHeight  = (int) (35*metrics.density);
        minWidth  = (int) (120*metrics.density);
        mButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mSeekBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSeekBarLayoutParams.weight = 1;

        // The same attrs go to the inner bar, so XML attributes set on this view configure it.
        mSeekbar = new DiscreteSeekBar(getContext(), attrs);
        // Forwards each callback to the external listener, if any, and also feeds the touch flag
        // and change timestamp that the dismiss thread reads.
        mSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (mChangeListener != null) mChangeListener.onProgressChanged(seekBar,value,fromUser);
                mLastChangeTime = System.currentTimeMillis();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                isTouch = true;
                if (mChangeListener != null) mChangeListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                isTouch = false;
                if (mChangeListener != null) mChangeListener.onStopTrackingTouch(seekBar);
            }
        });
        mSeekbar.setLayoutParams(mSeekBarLayoutParams);
        mLeftArrow = new ImageView(getContext());
        mLeftArrow.setId(V_ID_LEFT);
        mLeftArrow.setImageResource(R.mipmap.arrow_left);
        mLeftArrow.setOnTouchListener(new OnProgressChange(OnProgressChange.TYPE_LESSEN));
        mRightArror = new ImageView(getContext());
        mRightArror.setId(V_ID_RIGHT);
        mRightArror.setImageResource(R.mipmap.arrow_right);
        mRightArror.setOnTouchListener(new OnProgressChange(OnProgressChange.TYPE_ADD));

        // Insertion order gives the left arrow, the bar, then the right arrow.
        addView(mLeftArrow);
        addView(mSeekbar);
        addView(mRightArror);
    }

    public int getProgress() {
        return mSeekbar.getProgress();
    }

    public void setButtonBackground(Drawable drawable) {
        mLeftArrow.setBackgroundDrawable(drawable);
        mRightArror.setBackgroundDrawable(drawable);
    }

    public void setButtonBackgroundResource(int resoureId) {
        mLeftArrow.setBackgroundResource(resoureId);
        mRightArror.setBackgroundResource(resoureId);
    }

    public void setButtonBackgroundColor(int color) {
        mLeftArrow.setBackgroundColor(color);
        mRightArror.setBackgroundColor(color);
    }

    public void setLeftButtonImageResource(int resField) {
        mLeftArrow.setImageResource(resField);
    }

    public void setLeftButtonImageDrawable(Drawable drawable) {
        mLeftArrow.setImageDrawable(drawable);
    }

    public void setRightButtonImageResource(int resFeild) {
        mRightArror.setImageResource(resFeild);
    }

    public void setRightButtonDrawable(Drawable drawable) {
        mRightArror.setImageDrawable(drawable);
    }

    public void setProgress(int progress) {
        mSeekbar.setProgress(progress);
    }

    public void setNumericTransformer(DiscreteSeekBar.NumericTransformer transformer) {
        mSeekbar.setNumericTransformer(transformer);
    }

    public void setDismissTime(int time) {
        mDismissTime = time;
    }

    /**
     * Only one listener is held; a new call replaces it, and null stops forwarding.
     */
    public void setOnProgressChangeListener(DiscreteSeekBar.OnProgressChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public void setRuleCount(int count) {
        // Even counts throw before reaching the bar: 4 fails, 5 is passed on.
        if (count % 2 == 0) throw new RuntimeException("尺子刻度必须不能整除2 如 1 3 5 7 ...");
        mSeekbar.setRuleCount(count);
    }

    public void setDefaultBorderColor(int color) {
        mSeekbar.setDefaultBorderColor(color);
    }

    public void setDrawPoint(int count) {
        mSeekbar.setDrawPoint(count);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height of at least half the width is replaced by minHeight for child sizing. For
        // example, w = 200 and h = 120 use minHeight instead.
        if (h >= w / 2) h = minHeight;
        mButtonLayoutParams.height = h;
        //加大箭头宽度
        mButtonLayoutParams.width = (int) (h*rectScale);
        mLeftArrow.setLayoutParams(mButtonLayoutParams);
        mRightArror.setLayoutParams(mButtonLayoutParams);

        // Built only on the first size change, using that height. The corner radii run in pairs
        // from top-left clockwise, so this one rounds its left corners and the right one its right
        // corners. Both are filled with the bar's default progress color.
        if (mLeftRoundDrawable == null) {
            float radius =  h / 2;
            float[] outerR = new float[] {radius, radius, 0, 0, 0, 0, radius, radius};
            mLeftRoundDrawable = new ShapeDrawable(new RoundRectShape(outerR,null,null));
            mLeftRoundDrawable.getPaint().setColor(mSeekbar.getProgressColor().getDefaultColor());
        }

        if (mRightRoundDrawable == null) {
            float radius = h / 2;
            float[] outerR = new float[] {0, 0, radius, radius, radius, radius, 0, 0};
            mRightRoundDrawable = new ShapeDrawable(new RoundRectShape(outerR,null,null));
            mRightRoundDrawable.getPaint().setColor(mSeekbar.getProgressColor().getDefaultColor());
        }

        // The bar gets what the two arrows leave: w = 600 and h = 70 give 600 - 168 = 432 px.
        mSeekBarLayoutParams.width = (int) (w - h * 2 * rectScale);
        mSeekBarLayoutParams.height = h;
        mSeekbar.setLayoutParams(mSeekBarLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes first because the default width adds two arrow widths derived from it:
        // hSize 70 gives a default width of 240 + 168 = 408.
        int hSize = measureSize(heightMeasureSpec,minHeight);
        int wSize = measureSize(widthMeasureSpec,(int) (minWidth+hSize*2*rectScale));
        // Both sizes are passed down as EXACTLY, so the LinearLayout lays children out in exactly
        // the chosen box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(wSize,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(hSize,MeasureSpec.EXACTLY));
    }

    /**
     * An EXACTLY spec returns its size; AT_MOST and UNSPECIFIED both fall back to defaultSize and
     * ignore the offered limit.
     */
    private int measureSize(int measureSpec,int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST) return defaultSize;
        else if (mode == MeasureSpec.EXACTLY) return size;
        return defaultSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is reset so a view re-attached after a detach polls again.
        mRunThread = true;
        mTaskThread = new TaskThread();
        mTaskThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Polling ends at the thread's next loop check, up to 500 ms later, since the thread is
        // not interrupted.
        mRunThread = false;
    }

    // 后台实时处理界面滑动
    class TaskThread extends Thread {
        /**
         * Checks twice a second whether the last change is old enough to post the dismiss
         * runnable.
         */
        public void run() {
            while (mRunThread && mTaskThread == this) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mLastChangeTime > 0) {
                    // Whole seconds since the last change: a change at t, checked at t + 1200 ms,
                    // gives 1, which meets the default of 1.
                    int diffTime  = (int) ((System.currentTimeMillis() - mLastChangeTime) / 1000);
                    if (diffTime >= mDismissTime) {
                        mNewHandler.post(mRunnable);
                        mLastChangeTime = 0;
                    }
                }
            }
        }
    }

    /**
     * Touch handler for the arrow buttons; mType picks a step of +1 or -1.
     */
    class OnProgressChange implements OnTouchListener {
        public static final int TYPE_ADD    = 1;
        public static final int TYPE_LESSEN = 2;
        private int mType;

        public OnProgressChange(int type) {
            mType = type;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Clears the touch flag so a later timed dismiss can stop the dragging started here.
            isTouch = false;
            final int action = MotionEventCompat.getActionMasked(event);
            int progress = mSeekbar.getProgress();
            int max = mSeekbar.getMax();
            int min = mSeekbar.getMin();

            // Only ACTION_DOWN steps the value, so holding an arrow gives one step. Returning true
            // for every action keeps the rest of the gesture on the arrow.
            if (action == MotionEvent.ACTION_DOWN) {
                mSeekbar.setTouched(true);
                // Clamped to the bar's range: at progress 10 with max 10, an add press stays at
                // 10.
                if (mType == TYPE_ADD) progress = progress + 1 > max ? max : progress + 1;
                else progress = progress - 1 < min ? min : progress - 1;
                // The arrow's event goes to startDragging when isDragging reports false, otherwise
                // to updateDragging.
                if (!mSeekbar.isDragging()) mSeekbar.startDragging(event,false);
                else mSeekbar.updateDragging(event);
                mSeekbar.setProgress(progress,true);
            }
            return true;
        }

    }

}
