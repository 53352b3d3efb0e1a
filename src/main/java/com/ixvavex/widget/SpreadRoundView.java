/*
 * Custom view that animates rings spreading out from its centre. Attributes from mRippleView set
 * colour, speed, ring spacing, fill, fading and frame delay, and init builds the single Paint and
 * a list holding one starting circle. While isStarting is true, each onDraw grows every circle by
 * mSpeed, fades it when mIsAlpha is set and schedules removal of circles past offset. It also
 * appends a new circle once the newest has spread far enough, then asks for the next frame after
 * delayMilliSecond. start resets to a single circle and starts growth; stop freezes growth while
 * frames keep being redrawn.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ixvavex.R;
import com.ixvavex.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class SpreadRoundView extends View {
    private static final String TAG = "SpreadRoundView";
    private Paint mPaint;
    private List<Circle> mRipples;
    private float mHeight;
    private float mWidth;
    private Context mContext;
    private int radius = 50;
    /**
     * Growth, in the same units as Circle.width, after which a circle is removed from mRipples.
     */
    private int offset = 25;

    /**
     * Pause between frames in milliseconds; onDraw reschedules itself with it, so 30 gives roughly
     * 33 frames per second.
     */
    private int delayMilliSecond = 30;

    /**
     * Amount added to each circle's width on every frame while started.
     */
    private int mSpeed;
    private int mDensity;//view的浓度 一圈一圈的浓度
    private boolean mIsFill;//是否填充 true时画圆 false画弧度
    private boolean mIsAlpha;//是否透明 true会在圈淡入淡出，false不在
    private int mColor;//颜色

    /**
     * Gates growth, fading, removal and spawning in drawInCircle; the rings are drawn either way.
     */
    private boolean isStarting = false;
    public int getDensity() {
        return mDensity;
    }

    public void setDensity(int mDensity) {
        this.mDensity = mDensity;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Updates the paint immediately, so the next frame uses the new colour.
     */
    public void setColor(int mColor) {
        this.mColor = mColor;
        mPaint.setColor(mColor);
    }

    public boolean ismIsFill() {
        return mIsFill;
    }

    /**
     * Only stores the flag, because the paint style is chosen from mIsFill once in init.
     */
    public void setIsFill(boolean mIsFill) {
        this.mIsFill = mIsFill;
    }

    public boolean isAlpha() {
        return mIsAlpha;
    }

    /**
     * Takes a boolean, so it overloads View.setAlpha(float) rather than changing the view's
     * opacity; it only switches fading on or off.
     */
    public void setAlpha(boolean mIsAlpha) {
        this.mIsAlpha = mIsAlpha;
    }

    public SpreadRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpreadRoundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        // mColor is still 0 here, so the colour falls back to white whenever the attribute is
        // absent.
        mColor = ta.getColor(0, mColor == 0 ? ContextCompat.getColor(context, R.color.white) : mColor);
        // Attributes are read by index in the styleable array; the defaults are speed 1, density
        // 10, no fill, no fading and the 30 ms delay.
        mSpeed = ta.getInt(5, 1);
        mDensity = ta.getInt(1, 10);
        mIsFill = ta.getBoolean(3, false);
        mIsAlpha = ta.getBoolean(2, false);
        delayMilliSecond = ta.getInt(4, delayMilliSecond);
        ta.recycle();
        init();
    }

    public int getDelayMilliSecond() {
        return delayMilliSecond;
    }

    public void setDelayMilliSecond(int delayMilliSecond) {
        this.delayMilliSecond = delayMilliSecond;
    }

    public void start() {
        isStarting = true;
        reset();
    }

    /**
     * Clears the ripples and restarts from a single circle.
     */
    private void reset() {
        if (mRipples != null) {
            mRipples.clear();
            Circle mCircle = new Circle(0, 255);// 半径和透明度
            mRipples.add(mCircle);
        }
    }

    /**
     * Circles stop growing and stay drawn where they are, while the redraw loop that onDraw
     * started keeps running.
     */
    public void stop() {
        isStarting = false;
    }

    public boolean isStarting() {
        return isStarting;
    }

    public SpreadRoundView(Context context) {
        this(context, null);
    }

    public SpreadRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mContext = getContext();
        mPaint = new Paint();
        mPaint.setColor(mColor);
        // The 1dp stroke width is also subtracted from each drawn radius.
        mPaint.setStrokeWidth(DpUtil.value(1));
        if (mIsFill) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setAntiAlias(true);
        mRipples = new ArrayList<>();
        Circle mCircle = new Circle(0, 255);// 半径和透明度
        mRipples.add(mCircle);

        setBackgroundColor(Color.TRANSPARENT);
        // Sets wrap-content params, so onMeasure falls back to 120dp per side unless the parent
        // gives an exact size.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mwidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY specs are honoured; AT_MOST and UNSPECIFIED both give 120dp, whatever limit
        // the parent sets.
        if (mWidthMode == MeasureSpec.EXACTLY) {
            mWidth = mwidthSize;
        } else {
            mWidth = DpUtil.value(120);
        }
        if (mHeightMode == MeasureSpec.EXACTLY) {
            mHeight = mHeightSize;
        } else {
            mHeight = DpUtil.value(120);
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);
        drawInCircle(canvas);

    }

    private void drawInCircle(Canvas canvas) {
        canvas.save();
        // The size is cached before looping, and removals are posted rather than done here, so the
        // indexed loop never sees the list shrink.
        for (int i = 0, z = mRipples.size(); i < z; i++) {
            Circle mCircle = mRipples.get(i);
            mPaint.setAlpha(mCircle.alpha);
            mPaint.setAlpha(mCircle.alpha);
            // The radius is a base of one third of the width, plus the circle's growth, minus the
            // stroke; with mWidth 300, width 10 and a 3 px stroke it is 107.
            canvas.drawCircle(mWidth / 2,
                    mHeight / 2,
                    mCircle.width + mWidth / 3 - mPaint.getStrokeWidth(),
                    mPaint);
            // Circles grown past offset are removed 10 ms later; a circle already removed is
            // ignored.
            if (isStarting && mCircle.width > offset) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRipples.remove(mCircle);
                    }
                }, 10);
            } else if (isStarting) {
                if (mIsAlpha) {
                    // Linear fade that would reach 0 at half the view width; with mWidth 300 each
                    // unit of width removes 1.7, so width 15 gives alpha 229.
                    mCircle.alpha = (int) (255.0 - (mCircle.width
                    )
                            * (255.0 / (mWidth / 2.0)));
                }
                mCircle.width += mSpeed;
            }

        }
        if (isStarting && mRipples.size() > 0) {
            // Sets the spacing between rings: a new circle starts once the newest one has grown
            // past mDensity dp.
            if (mRipples.get(mRipples.size() - 1).width > DpUtil.value(mDensity)) {
                Circle mCircle = new Circle(0, 255);// 半径和透明度
                mRipples.add(mCircle);
            }
        }
        // Each frame schedules the next one, which keeps the redraws going for as long as the view
        // is drawn.
        postInvalidateDelayed(delayMilliSecond);
        canvas.restore();
    }

    /**
     * width is growth beyond the base radius rather than a diameter, and alpha is the 0 to 255
     * value given to the paint.
     */
    class Circle {
        int width;
        int alpha;

        Circle(int radius, int alpha) {
            width = radius;
            this.alpha = alpha;
        }
    }

}
