package com.ixvavex.component.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixvavex.component.seekbar.internal.drawable.RuleDrawable;
import com.ixvavex.component.seekbar.internal.drawable.TrackRectDrawable;

/**
 * Seek bar over whole steps from -100 to 100, drawn as a ruler: vertical marks with dots between
 * them, the part between the middle mark and the thumb highlighted. While it is dragged (or
 * marked touched) the thumb shows the value, formatted by the {@link NumericTransformer}.
 */
public class DiscreteSeekBar extends View {

    private static final int DEFAULT_MAX = 100;
    private static final int DEFAULT_MIN = -100;
    private static final int DEFAULT_RULE_COUNT = 5;

    /**
     * Told about value changes and about the start and end of dragging.
     */
    public interface OnProgressChangeListener {

        void onProgressChanged(@NonNull DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(@NonNull DiscreteSeekBar seekBar);

        void onStopTrackingTouch(@NonNull DiscreteSeekBar seekBar);
    }

    /**
     * Turns the value into what the thumb shows.
     */
    public abstract static class NumericTransformer {

        /**
         * The number shown for a value when {@link #useStringTransform()} is false.
         */
        public abstract int transform(int value);

        /**
         * The text shown for a value when {@link #useStringTransform()} is true.
         */
        public String transformToString(int value) {
            return String.valueOf(value);
        }

        public boolean useStringTransform() {
            return false;
        }
    }

    private static class DefaultNumericTransformer extends NumericTransformer {
        @Override
        public int transform(int value) {
            return value;
        }
    }

    private final int mMin = DEFAULT_MIN;
    private final int mMax = DEFAULT_MAX;
    private int mValue;
    private final ColorStateList mProgressColor;
    private final TrackRectDrawable mTrack;
    private final RuleDrawable mRule;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericTransformer mNumericTransformer = new DefaultNumericTransformer();
    private OnProgressChangeListener mListener;
    private boolean mDragging;
    private boolean mTouched;
    private boolean mTouchFromSelf;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int accent = themeColor(context, android.R.attr.colorAccent, 0xFFFF4081);
        mProgressColor = ColorStateList.valueOf(accent);
        int divider = dp(1);
        mTrack = new TrackRectDrawable(accent, accent, divider);
        mRule = new RuleDrawable(DEFAULT_RULE_COUNT, Color.WHITE, 0x80FFFFFF, divider);
        mRule.setMax(mMax);
        mThumbPaint.setColor(Color.WHITE);
        mTextPaint.setColor(accent);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        mNumericTransformer = transformer != null ? transformer : new DefaultNumericTransformer();
        invalidate();
    }

    /**
     * Number of ruler marks.
     */
    public void setRuleCount(int count) {
        mRule.setDrawCount(count);
        invalidate();
    }

    /**
     * Number of dots between two ruler marks.
     */
    public void setDrawPoint(int count) {
        mRule.setDrawPoint(count);
        invalidate();
    }

    /**
     * Colour of the track border and of the ruler marks outside the highlighted part.
     */
    public void setDefaultBorderColor(int color) {
        mTrack.setDefaultBorderColor(color);
        mRule.setDefaultBorderColor(color);
        invalidate();
    }

    public ColorStateList getProgressColor() {
        return mProgressColor;
    }

    public int getMin() {
        return mMin;
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mValue;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * Sets the value, clamped to the range; the listener hears it with fromUser.
     */
    public void setProgress(int progress, boolean fromUser) {
        int value = Math.max(mMin, Math.min(mMax, progress));
        if (value == mValue) {
            return;
        }
        mValue = value;
        mRule.updateProgress(value);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, value, fromUser);
        }
    }

    /**
     * Shows (true) or hides the value on the thumb.
     */
    public void setTouched(boolean touched) {
        mTouched = touched;
        invalidate();
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Starts a drag: the listener hears onStartTrackingTouch and the value is shown. A drag
     * started by another view's touch does not move the thumb to that touch.
     */
    public void startDragging(MotionEvent event, boolean ignoreTrackIfInScrollContainer) {
        if (mDragging) {
            return;
        }
        mDragging = true;
        mTouched = true;
        setPressed(true);
        if (mListener != null) {
            mListener.onStartTrackingTouch(this);
        }
        invalidate();
    }

    /**
     * Moves the thumb to a touch of this bar while dragging.
     */
    public void updateDragging(MotionEvent event) {
        if (!mDragging || !mTouchFromSelf) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        float scale = (event.getX() - getPaddingLeft()) / width;
        scale = Math.max(0f, Math.min(1f, scale));
        setProgress(mMin + Math.round(scale * (mMax - mMin)), true);
    }

    /**
     * Ends a drag: the value is hidden and the listener hears onStopTrackingTouch.
     */
    public void stopDragging() {
        mTouched = false;
        setPressed(false);
        invalidate();
        if (!mDragging) {
            return;
        }
        mDragging = false;
        mTouchFromSelf = false;
        if (mListener != null) {
            mListener.onStopTrackingTouch(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                startDragging(event, false);
                mTouchFromSelf = true;
                updateDragging(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                mTouchFromSelf = true;
                updateDragging(event);
                return true;
            case MotionEvent.ACTION_UP:
                updateDragging(event);
                stopDragging();
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(120), widthMeasureSpec);
        int height = resolveSize(dp(35), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        mTrack.setBounds(left, top, right, bottom);
        mTrack.draw(canvas);
        canvas.save();
        canvas.translate(left, top);
        mRule.setBounds(0, 0, right - left, bottom - top);
        mRule.draw(canvas);
        canvas.restore();

        float scale = (mValue - mMin) / (float) (mMax - mMin);
        float cx = left + scale * (right - left);
        float cy = (top + bottom) / 2f;
        float radius = (bottom - top) / 2f - dp(3);
        if (mTouched || mDragging) {
            canvas.drawCircle(cx, cy, radius, mThumbPaint);
            String text = mNumericTransformer.useStringTransform()
                    ? mNumericTransformer.transformToString(mValue)
                    : String.valueOf(mNumericTransformer.transform(mValue));
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
        } else {
            canvas.drawCircle(cx, cy, radius / 2f, mThumbPaint);
        }
    }
}
