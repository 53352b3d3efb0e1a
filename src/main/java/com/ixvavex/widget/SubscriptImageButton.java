/*
 * Draws a red notification marker over an image button: either a small dot or a pill-shaped badge
 * holding a count. The setters store the mode and call invalidate. onDraw then paints the chosen
 * marker in the top-right corner, inside the padding, after the button itself is drawn. Both
 * paints are created lazily on first use and reused on every draw.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ixvavex.R;
import com.ixvavex.util.ResUtil;

public class SubscriptImageButton extends AppCompatImageButton{


    public SubscriptImageButton(Context context) {
        this(context, null);
    }

    public SubscriptImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public SubscriptImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    private Paint mCirclePaint;
    private Paint mTxtPaint;
    /**
     * A count above zero selects the badge; each setter clears the other mode's value.
     */
    private int mSubscriptCount;
    private boolean mSubscriptSimple;

    private Paint getCirclePaint(){
        if (mCirclePaint == null) {
            mCirclePaint = new Paint();
            mCirclePaint.setStrokeWidth(2);
            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setColor(Color.parseColor("#F32255"));
        }
        return mCirclePaint;
    }

    private Paint getTxtPaint(){
        if (mTxtPaint == null) {
            mTxtPaint = new Paint();
            mTxtPaint.setStrokeWidth(2);
            mTxtPaint.setAntiAlias(true);
            mTxtPaint.setColor(Color.parseColor("#FFFFFF"));
            mTxtPaint.setTextSize(ResUtil.dimenDp(9));
            mTxtPaint.setTextAlign(Paint.Align.CENTER);
        }
        return mTxtPaint;
    }

    /**
     * A count of zero or less leaves the stored count as it was but still turns the dot off.
     */
    public void setSubscript(int count){
        if(count > 0)
            mSubscriptCount = count;
        mSubscriptSimple = false;
        invalidate();
    }

    public void setSubscript(boolean simple){
        mSubscriptSimple = simple;
        mSubscriptCount = 0;
        invalidate();
    }

    public void clearSubscript(){
        mSubscriptCount = 0;
        mSubscriptSimple = false;
        invalidate();
    }

    /**
     * Reused across draws so onDraw does not allocate a rectangle each frame.
     */
    final RectF mTxtRect = new RectF();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSubscriptSimple) {
            // With r = 3dp, the dot's center sits 1.5r left of the right padding edge and 2r below
            // the top padding.
            float r = ResUtil.dimenDp(3);
            canvas.drawCircle(
                    getWidth() - r - r /  2f - Math.max(getPaddingRight(), getPaddingEnd()),
                    r + r + getPaddingTop(),
                    r, getCirclePaint());
        }
        if (mSubscriptCount > 0) {
            float size = ResUtil.dimenDp(12);
            // Counts above 99 are shown as "99+", which keeps the badge narrow.
            String show = mSubscriptCount > 99 ?"99+":String.valueOf(mSubscriptCount);
            Paint.FontMetrics metrics = getTxtPaint().getFontMetrics();
            float w = getTxtPaint().measureText(show) + ResUtil.dimenDp(5);
            float h = metrics.descent - metrics.ascent;
            // The badge is at least 12dp wide and tall. Wider text, plus a 5dp margin, stretches
            // it leftward, because the right edge stays pinned at the padding.
            mTxtRect.left = getWidth() - Math.max(size, w) - Math.max(getPaddingRight(), getPaddingEnd());
            mTxtRect.right = mTxtRect.left + Math.max(size, w);
            mTxtRect.top = getPaddingTop();
            mTxtRect.bottom = mTxtRect.top + Math.max(size, h);
            // A corner radius of half the height fully rounds the ends, so the badge is a circle
            // when width equals height.
            float r = (mTxtRect.bottom - mTxtRect.top) / 2f;
            canvas.drawRoundRect(mTxtRect, r, r, getCirclePaint());

            // Subtracting the midpoint of the font's top and bottom from the rectangle's center
            // gives the baseline that centers the text vertically.
            canvas.drawText(show, mTxtRect.left + (mTxtRect.right - mTxtRect.left) / 2f, (mTxtRect.centerY() - (metrics.bottom + metrics.top) / 2f), getTxtPaint());
        }
    }
}
