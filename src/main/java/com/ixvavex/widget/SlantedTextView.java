/*
 * Draws a corner ribbon in the view's top-left square. onDraw fills a diagonal band with the
 * background paint, then writes the text along the band, rotated 45 degrees. The setters change
 * the paint or the text and call invalidate, so the next onDraw uses the new values.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Corner ribbon: a band across the top-left corner in the slanted background colour, with the
 * text written along it. Setters return this view so they can be chained.
 */
public class SlantedTextView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until setSlantedBackgroundColor is called, the band is invisible.
        mBackgroundPaint.setColor(Color.TRANSPARENT);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView setText(int resId) {
        return setText(getResources().getString(resId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // The band runs between the lines x + y = outer and x + y = inner.
        float outer = size;
        float inner = size * 0.55f;
        // The four points form a trapezoid. With size 100 they are (55,0), (100,0), (0,100) and
        // (0,55).
        mPath.reset();
        mPath.moveTo(inner, 0);
        mPath.lineTo(outer, 0);
        mPath.lineTo(0, outer);
        mPath.lineTo(0, inner);
        mPath.close();
        canvas.drawPath(mPath, mBackgroundPaint);

        if (mText.isEmpty()) {
            return;
        }
        // The band's width is the gap between the two lines divided by root 2. For size 100 that
        // is about 31.8, giving a text size of about 19.1.
        float band = (outer - inner) / (float) Math.sqrt(2);
        float textSize = band * 0.6f;
        mTextPaint.setTextSize(textSize);
        float middle = (outer + inner) / 2f;
        // The text is shrunk in proportion to fit 90% of the middle line's length, which is 77.5 ×
        // root 2 × 0.9, about 98.6 for size 100.
        float maxWidth = middle * (float) Math.sqrt(2) * 0.9f;
        float textWidth = mTextPaint.measureText(mText);
        if (textWidth > maxWidth) {
            mTextPaint.setTextSize(textSize * maxWidth / textWidth);
        }
        canvas.save();
        // This point lies on the middle line, at the centre of its span. The baseline offset then
        // centres the glyphs vertically on it.
        canvas.translate(middle / 2f, middle / 2f);
        canvas.rotate(-45);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        canvas.drawText(mText, 0, -(metrics.ascent + metrics.descent) / 2f, mTextPaint);
        canvas.restore();
    }
}
