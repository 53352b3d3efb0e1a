/*
 * A view built on SVGAImageView that shows a static image or an SVGA animation and draws a
 * countdown ring over it. Each startCountDown call destroys the previous countdown, bumps a shared
 * generation id and sets mSweepAngle on every tick. onDraw reads mSweepAngle and mIsComplete to
 * draw either a clockwise arc from the top or a small filled dot near the top-right corner. Once
 * the ring is full, a delayed step switches to the complete state and notifies the listener, but
 * only if no newer countdown has started since. Touches go through a GestureDetector, and the
 * state-click listener derives its state from the same two fields.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ClassName: CircleProgressImageView
 * Function: 围绕图片的圆形进度条
 */


public class CircleProgressImageView extends SVGAImageView {

    /**
     * The state passed to onClick is computed in setOnStateClickListener from mIsComplete and
     * mSweepAngle at the moment of the tap.
     */
    public interface OnStateClickListener {
        /**
         * @param state 0 - 没有开始 1 - 正在计时 2 停止计时了
         */
        public void onClick(View v, int state);
    }

    /**
     * Fires when a countdown starts with nothing left to run, 800 ms after a running countdown
     * fills the ring, and from setCompleteCountDown.
     */
    public interface CountDownCompleteListener {
        public void onCountDownComplete(CircleProgressImageView view);
    }

    private CountDownCompleteListener mCountDownCompleteListener;

    public void setCountDownCompleteListener(CountDownCompleteListener l) {
        mCountDownCompleteListener = l;
    }

    private static final int CIRCLE_PROGRESS_STROKE_WIDTH = 2;
    private static final int CIRCLE_PROGRESS_STROKE_COLOR = Color.parseColor("#FFD7DF");

    private static final int COMPLETE_COLOR = Color.parseColor("#F62F32");
    private static final int COMPLETE_RADIUS = 8;

    /**
     * mCircleProgressPaint strokes the progress arc; mCircleCompletePaint fills the completion
     * dot.
     */
    private final Paint mCircleProgressPaint;
    private final Paint mCircleCompletePaint;

    private HappyCountdown mCountdown;

    /**
     * Generation counter for countdowns: each startCountDown increments it and captures the new
     * value, so a delayed completion posted by an older countdown sees a mismatch and does
     * nothing.
     */
    private int mCountdownId;

    /**
     * Reused on every arc draw instead of being allocated inside onDraw.
     */
    private final RectF mCirclePregressRectF;

    public CircleProgressImageView(Context context) {
        this(context, null);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mCircleProgressPaint = new Paint();
        mCircleProgressPaint.setAntiAlias(true);
        mCircleProgressPaint.setStyle(Paint.Style.STROKE);
        mCircleProgressPaint.setStrokeWidth(ResUtil.dimenDpInt(CIRCLE_PROGRESS_STROKE_WIDTH));
        mCircleProgressPaint.setColor(CIRCLE_PROGRESS_STROKE_COLOR);

        mCircleCompletePaint = new Paint();
        mCircleCompletePaint.setAntiAlias(true);
        mCircleCompletePaint.setStyle(Paint.Style.FILL);
        mCircleCompletePaint.setColor(COMPLETE_COLOR);

        mCirclePregressRectF = new RectF();
    }

    /**
     * Chooses a loader by path: empty gives a blank drawable, an http path ending in .svga is
     * decoded from the URL, other http paths go to Glide, a local .svga comes from assets or a
     * file stream, and any other local path goes to Glide. SVGA parse errors are ignored and leave
     * the current content shown.
     */
    public void setImagePath(String imagePath) {
        if (TextUtil.isEmpty(imagePath)) {
            setImageDrawable(new ColorDrawable());
        } else {
            if (imagePath.startsWith("http")) {
                if (imagePath.endsWith(".svga")) {
                    try {
                        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                setVideoItem(svgaVideoEntity);
                                startAnimation();
                            }

                            @Override
                            public void onError() {

                            }
                        };
                        // A malformed URL throws here and falls back to a blank drawable.
                        URL url = new URL(imagePath);
                        SVGAParser.Companion.shareParser().decodeFromURL(url, callback);
                    } catch (MalformedURLException e) {
                        setImageDrawable(new ColorDrawable());
                    }
                } else {
                    Glide.with(getContext()).load(imagePath).into(this);
                }
            } else {
                if (imagePath.endsWith(".svga")) {
                    SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            setVideoItem(svgaVideoEntity);
                            startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    };
                    try {
                        if (imagePath.startsWith("file:///android_asset/")) {
                            SVGAParser.Companion.shareParser().decodeFromAssets(imagePath.replace("file:///android_asset/", ""), callback);
                        } else {
                            FileInputStream inputStream = new FileInputStream(imagePath);
                            // The 32-character MD5 of the path is passed as the parser's key. A
                            // missing file or a read failure is caught below and silently ignored.
                            SVGAParser.Companion.shareParser().decodeFromInputStream(inputStream, MD5Tools.md5Decode32(imagePath), callback, true);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    Glide.with(getContext()).load(imagePath).into(this);
                }
            }
        }
    }

    private boolean mIsComplete;

    private float mSweepAngle;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsComplete) {
            // COMPLETE_RADIUS / 2 uses integer division, giving 4 dp. At density 2, padding is 8
            // px; on a 100 px wide view the dot is centred at (88, 12) with radius 8, so it spans
            // from 80 to 96 across and from 4 to 20 down.
            int padding = ResUtil.dimenDpInt(COMPLETE_RADIUS / 2);
            float x = getWidth() - padding - (float) padding / 2;
            float y = padding + (float) padding / 2;
            canvas.drawCircle(x, y, padding, mCircleCompletePaint);
        } else if (mSweepAngle > 0) {
            float cx = getWidth() / 2.0f;
            float cy = getHeight() / 2.0f;

            // Subtracting half the stroke width keeps the whole stroke inside the view. For
            // example, on a 100x80 view with a 4 px stroke the radius is 40 - 2 = 38.
            float radius = Math.min(getWidth(), getHeight()) / 2.0f - mCircleProgressPaint.getStrokeWidth() / 2.0f;
            mCirclePregressRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);

            // A start of -90 degrees is the 12 o'clock position, and a positive sweep runs
            // clockwise; 360 draws the full ring.
            canvas.drawArc(mCirclePregressRectF, -90, mSweepAngle, false, mCircleProgressPaint);
        }
    }

    /**
     * Jumps straight to the complete state, the same state the delayed step in startCountDown
     * reaches.
     */
    public void setCompleteCountDown() {
        mSweepAngle = 0;
        mIsComplete = true;
        invalidate();
        if (mCountDownCompleteListener != null) {
            mCountDownCompleteListener.onCountDownComplete(this);
        }
    }

    /**
     * Sets the arc manually and leaves the complete state; an angle of 0 hides the ring.
     */
    public void setSweepAngle(float angle) {
        mSweepAngle = angle;
        mIsComplete = false;
        invalidate();
    }

    public void startCountDown(long durationSec) {
        if (mCountdown != null) {
            mCountdown.destroy();
        }
        // The id is incremented before the early return, so even an immediate completion cancels a
        // delayed completion still pending from an earlier countdown.
        final int countdownId = ++mCountdownId;
        mIsComplete = false;
        if (durationSec <= 0) {
            mSweepAngle = 0;
            mIsComplete = true;
            invalidate();
            if (mCountDownCompleteListener != null) {
                mCountDownCompleteListener.onCountDownComplete(this);
            }
            return;
        }
        // Converts seconds to milliseconds, e.g. 10 s becomes 10000 ms.
        long durationMs = durationSec * 1000;

        mCountdown = new HappyCountdown(durationMs, 80, new HappyCountdown.Callback() {
            @Override
            public void onTick(long leftMs) {
                // Elapsed fraction times 360, e.g. with durationMs 10000 and leftMs 2500: 7500 /
                // 10000 * 360 = 270 degrees.
                mSweepAngle = (durationMs - leftMs) / (durationMs * 1.0f) * 360;
                invalidate();
            }

            @Override
            public void onComplete() {
                mSweepAngle = 360;
                invalidate();

                // Holds the full ring for 800 ms before switching to the dot. The id check drops
                // this step if another countdown has been started in the meantime.
                postDelayed(() -> {
                    if (countdownId != mCountdownId) {
                        return;
                    }
                    mSweepAngle = 0;
                    mIsComplete = true;
                    invalidate();
                    if (mCountDownCompleteListener != null) {
                        mCountDownCompleteListener.onCountDownComplete(CircleProgressImageView.this);
                    }
                }, 800);
            }
        });
        mCountdown.start();
    }

    public void startCountDown(long totalSec, long leftSec) {
        if (mCountdown != null) {
            mCountdown.destroy();
        }
        final int countdownId = ++mCountdownId;
        mIsComplete = false;
        // Here leftSec counts as the part already shown: the arc starts at leftSec's share of the
        // circle and only totalSec - leftSec seconds are run. A leftSec at or above totalSec
        // therefore means nothing is left to run.
        if (totalSec <= 0 || leftSec >= totalSec) {
            mSweepAngle = 0;
            mIsComplete = true;
            invalidate();
            if (mCountDownCompleteListener != null) {
                mCountDownCompleteListener.onCountDownComplete(this);
            }
            return;
        }

        // With nothing shown yet, the call is the same as a full countdown over totalSec.
        if (leftSec <= 0) {
            startCountDown(totalSec);
            return;
        }
        long durationMs = (totalSec - leftSec) * 1000;

        // e.g. with totalSec 60 and leftSec 15, the arc starts at 90 degrees and the run lasts
        // 45000 ms.
        float continueSweepAngle = leftSec * 1000.0f / (totalSec * 1000.0f) * 360;

        mCountdown = new HappyCountdown(durationMs, 80, new HappyCountdown.Callback() {
            @Override
            public void onTick(long leftMs) {
                // Sweeps the remaining span from the start angle to 360. Continuing the example,
                // with leftMs 22500 the angle is 90 + 0.5 * 270 = 225 degrees.
                mSweepAngle = continueSweepAngle + (durationMs - leftMs) / (durationMs * 1.0f) * (360 - continueSweepAngle);
                invalidate();
            }

            @Override
            public void onComplete() {
                mSweepAngle = 360;
                invalidate();

                postDelayed(() -> {
                    if (countdownId != mCountdownId) {
                        return;
                    }
                    mSweepAngle = 0;
                    mIsComplete = true;
                    invalidate();
                    if (mCountDownCompleteListener != null) {
                        mCountDownCompleteListener.onCountDownComplete(CircleProgressImageView.this);
                    }
                }, 800);
            }
        });
        mCountdown.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking once the view leaves the window; mCountdownId is not changed here.
        super.onDetachedFromWindow();
        if (mCountdown != null) {
            mCountdown.destroy();
        }
    }

    private View.OnClickListener mOnClickListener;
    private GestureDetector mOnClickGestureDetector;

    /**
     * Replaces View's own click dispatch. The stored listener is invoked from the gesture
     * detector's single-tap callback, and a new detector is built on every call, even for a null
     * listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
        mOnClickGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(CircleProgressImageView.this);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event makes the detector claim the gesture, so it
                // keeps receiving the touch sequence and can report the single tap up.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any event the detector handles is reported as consumed through performClick. All other
        // events return false without reaching View's default touch handling.
        if (event != null && mOnClickGestureDetector != null && mOnClickGestureDetector.onTouchEvent(event)) {
            return performClick();
        }

        return false;
    }

    /**
     * When a listener is set, it has already been called from onSingleTapUp, so this returns true
     * without calling super and the listener does not run a second time.
     */
    @Override
    public boolean performClick() {
        if (mOnClickListener != null) {
            return true;
        } else {
            return super.performClick();
        }
    }

    /**
     * Maps the view's state for the callback: 2 when complete, 1 when the arc is showing, 0
     * otherwise. A null listener clears the click listener.
     */
    public void setOnStateClickListener(OnStateClickListener l) {
        if (l == null) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(v -> {
            if (mIsComplete) {
                l.onClick(v, 2);
            } else if (mSweepAngle > 0) {
                l.onClick(v, 1);
            } else {
                l.onClick(v, 0);
            }
        });
    }
}
