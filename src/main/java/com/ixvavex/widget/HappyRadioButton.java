/*
 * A radio button that passes its text through LanguageUtil and draws a badge at the top-right edge
 * of its top compound drawable. mTipMode selects the badge: mode 1 draws a small dot while
 * mSimpleTip is true, and mode 0 draws a rounded pill with the count, capped at "99+", while the
 * count is positive. setSimpleTip switches to mode 1, and setTipCount and setNullTip switch back
 * to mode 0. Each setter stores its value and calls invalidate so onDraw repaints the badge.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.ixvavex.R;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.language.LanguageView;

public class HappyRadioButton extends AppCompatRadioButton implements LanguageView {

    /**
     * Shared by the badge fill and its text; onDraw sets the color and text size before each use.
     */
    private final Paint mPaint;
    private final int mSimpleTipSize;
    private final int mRectFPadding;
    private int mTipBackgroundColor = ContextCompat.getColor(getContext(), R.color.defined_red);
    /**
     * mTipTextSize is held in pixels; mTipMode is 0 for the count badge and 1 for the dot.
     */
    private int mTipTextNum, mTipTextSize, mTipTextColor = Color.WHITE, mTipMode;
    private boolean mSimpleTip;
    private RectF mRect;

    public HappyRadioButton(Context context) {
        this(context, null);
    }

    public HappyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public HappyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is 10dp, while setTipTextSize interprets its argument as sp.
        mTipTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mSimpleTipSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mRectFPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's other setText overloads end in this one, so every text shown goes through
        // LanguageUtil.getText.
        super.setText(LanguageUtil.getText(text), type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offsets the canvas by the horizontal scroll so the badge stays at fixed view coordinates
        // when the content is scrolled.
        canvas.translate(getScrollX(), 0);
        if (mTipMode == 1) {
            if (!mSimpleTip) {
                return;
            }
            // Index 1 is the top drawable; without one there is nothing to anchor the badge to.
            Drawable drawable = getCompoundDrawables()[1];
            if (drawable == null) {
                return;
            }
            int drawableWidth = drawable.getIntrinsicWidth();
            // The right edge of a horizontally centered top drawable; for example, width 200 and
            // drawable 48 give 100 + 24 = 124.
            int startX = (getMeasuredWidth() / 2) + (drawableWidth / 2);
            mPaint.setColor(mTipBackgroundColor);

            // The dot's center sits 1.5 radii down, so a 9px radius puts it at y = 13.5, just
            // clear of the top edge.
            canvas.drawCircle(startX, (float) (mSimpleTipSize + mSimpleTipSize * 0.5), mSimpleTipSize, mPaint);
        } else {
            if (mTipTextNum <= 0) {
                return;
            }
            Drawable drawable = getCompoundDrawables()[1];
            if (drawable == null) {
                return;
            }
            int drawableWidth = drawable.getIntrinsicWidth();
            // Moved left by two paddings so the pill overlaps the drawable's corner; with padding
            // 9, 124 becomes 106.
            int startX = (getMeasuredWidth() / 2) + (drawableWidth / 2) - (mRectFPadding * 2);
            float circleRadius;

            mPaint.setColor(mTipBackgroundColor);

            mPaint.setTextSize(mTipTextSize);
            String tipText = mTipTextNum > 99 ? "99+" : String.valueOf(mTipTextNum);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float numTextWidth = mPaint.measureText(tipText);
            float tipTextHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);
            float h = tipTextHeight + mRectFPadding * 2;
            // Width is at least the height, so a single digit gives a circle and longer text a
            // pill; a corner radius of h/2 rounds both ends fully.
            float w = Math.max(numTextWidth + mRectFPadding * 2, h);
            circleRadius = h / 2;
            // The rectangle is built once and its bounds are updated on every draw.
            if (mRect == null) {
                mRect = new RectF();
            }
            mRect.set(startX, 0, startX + w, h);

            canvas.drawRoundRect(mRect, circleRadius, circleRadius, mPaint);

            mPaint.setColor(mTipTextColor);
            // Reduces to startX + w / 2, the rectangle's center, which matches the CENTER
            // alignment set below.
            float baseX = startX + numTextWidth / 2f + (w - numTextWidth) / 2f;
            // Top is negative and bottom positive, so subtracting their mean centers the glyphs
            // vertically; for example, top -30 and bottom 8 give centerY + 11.
            float baseY = mRect.centerY() - fontMetrics.top / 2f - fontMetrics.bottom / 2.0f;

            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(tipText, baseX, baseY, mPaint);
        }
    }

    public void setTipTextSize(int tipTextSize) {
        this.mTipTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tipTextSize, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setTipCount(int count) {
        mTipMode = 0;
        mTipTextNum = count;
        // Drops the cached rectangle, so the next onDraw allocates a new one.
        mRect = null;
        invalidate();
    }

    public void setSimpleTip(boolean simpleTip) {
        mTipMode = 1;
        mSimpleTip = simpleTip;
        invalidate();
    }

    /**
     * Hides the count badge by making the count non-positive; mSimpleTip keeps its value but is
     * ignored in mode 0.
     */
    public void setNullTip() {
        mTipMode = 0;
        mTipTextNum = 0;
        invalidate();
    }

    public void setTipBackgroundColor(int color) {
        mTipBackgroundColor = color;
        invalidate();
    }

    public void setTipTextColor(int color) {
        mTipTextColor = color;
        invalidate();
    }
}
