/*
 * Works out the line metrics in getSize and the vertical offset in draw from the same text paint
 * metrics. The picture's centre therefore meets the centre of the text's ascent-to-descent box.
 */
package com.ixvavex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * Image span drawn centred on the text line instead of sitting on the baseline or the bottom.
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CenterAlignImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterAlignImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int textHeight = textFm.descent - textFm.ascent;
            int drawableHeight = rect.height();
            // grow the line only when the picture is taller than the text
            int extra = Math.max(0, drawableHeight - textHeight);
            // The extra height is split between ascent and descent, with the odd pixel going
            // below. Text ascent -30 and descent 10 with a 51-pixel picture give extra 11, ascent
            // -35 and descent 16, a 51-pixel line.
            fm.ascent = textFm.ascent - extra / 2;
            fm.descent = textFm.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The advance is the right edge of the drawable's bounds, so those bounds must be set
        // before layout.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // centre of the text around the baseline y
        int centre = y + (fm.descent + fm.ascent) / 2;
        // With baseline 100, ascent -30 and descent 10, the centre is 90, so a 51-pixel picture is
        // drawn from 65 down to 116.
        int transY = centre - drawable.getBounds().height() / 2;
        // Saving and restoring the canvas keeps the translation from reaching text drawn after the
        // span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
