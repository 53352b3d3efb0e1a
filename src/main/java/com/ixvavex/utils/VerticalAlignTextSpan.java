package com.ixvavex.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text at a given size, centred on the line, so it lines up with taller images
 * (avatars, emoticons) in the same line.
 */
public class VerticalAlignTextSpan extends ReplacementSpan {

    private final int mTextSize;

    /**
     * @param textSize text size in pixels
     */
    public VerticalAlignTextSpan(int textSize) {
        mTextSize = textSize;
    }

    private TextPaint sized(Paint paint) {
        TextPaint p = new TextPaint(paint);
        p.setTextSize(mTextSize);
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) Math.ceil(sized(paint).measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        TextPaint p = sized(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // put the middle of the text on the middle of the line
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, p);
    }
}
