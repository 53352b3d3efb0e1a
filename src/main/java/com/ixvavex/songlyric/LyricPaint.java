/*
 * Bundles three Paints that draw one piece of text as layers: an offset shadow, then the fill,
 * then an outline. The first constructor gives a plain colored fill, with the shadow and outline
 * turned off by a transparent color and zero width. The ColorfulLyric constructor and
 * setColorfulLyric take colors, widths and the shadow offset from a theme. Size and typeface
 * setters update all three paints together so the layers line up, while measuring, bounds and font
 * metrics use only the fill paint.
 */
package com.ixvavex.songlyric;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;

import com.ixvavex.R;
import com.ixvavex.ktv.beans.ColorfulLyric;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

final class LyricPaint {
    private final Paint mTextPaint;
    private final Paint mStrokePaint;
    private final Paint mShadowPaint;

    /**
     * Offset added to x and y when drawing the shadow layer.
     */
    private float mShadowTx;
    private float mShadowTy;
    /**
     * Id of the applied ColorfulLyric, or -1 when the paint was built from a plain color.
     */
    private int lyricThemeId;


    public LyricPaint(int color, float fontSize) {
        mTextPaint = new Paint();
        mTextPaint.setColor(color);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(fontSize);
        mTextPaint.setStrokeWidth(2.0f);
        // The fill keeps its own blurred drop shadow, separate from the stroke-style shadow layer
        // below.
        mTextPaint.setShadowLayer(5.0f, 1.5f, 1.5f, Color.parseColor("#515151"));

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setTextSize(fontSize);
        mStrokePaint.setColor(Color.TRANSPARENT);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(0.0f);

        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setTextSize(fontSize);
        mShadowPaint.setColor(Color.TRANSPARENT);
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setStrokeWidth(0.0f);
        mShadowTx = 0;
        mShadowTy = 0;
        lyricThemeId = -1;
    }

    /**
     * Text size comes from the lyric_current_text_size dimension, not from a value the caller
     * passes in.
     */
    public LyricPaint(ColorfulLyric colorfulLyric) {
        lyricThemeId = colorfulLyric.getId();

        mTextPaint = new Paint();
        mTextPaint.setColor(colorfulLyric.getCurrentProgressTextColor());
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(ResUtil.getDimension(R.dimen.lyric_current_text_size));
        mTextPaint.setStrokeWidth(2.0f);
        mTextPaint.setShadowLayer(5.0f, 1.5f, 1.5f, Color.parseColor("#515151"));

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setTextSize(ResUtil.getDimension(R.dimen.lyric_current_text_size));
        mStrokePaint.setColor(colorfulLyric.getCurrentProgressStrokeColor());
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(colorfulLyric.getCurrentProgressStrokeWidth());

        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setTextSize(ResUtil.getDimension(R.dimen.lyric_current_text_size));
        mShadowPaint.setColor(colorfulLyric.getCurrentProgressShadowColor());
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setStrokeWidth(colorfulLyric.getCurrentProgressShadowWidth());

        mShadowTx = colorfulLyric.getCurrentProgressShadowTx();
        mShadowTy = colorfulLyric.getCurrentProgressShadowTy();
    }

    /**
     * Unlike the theme constructor, this leaves text size and typeface unchanged. It also resets
     * the fill's drop shadow to the default, replacing any earlier setShadowLayer call.
     */
    public void setColorfulLyric(ColorfulLyric colorfulLyric) {
        lyricThemeId = colorfulLyric.getId();

        mTextPaint.setColor(colorfulLyric.getCurrentProgressTextColor());
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(2.0f);
        mTextPaint.setShadowLayer(5.0f, 1.5f, 1.5f, Color.parseColor("#515151"));

        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setColor(colorfulLyric.getCurrentProgressStrokeColor());
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(colorfulLyric.getCurrentProgressStrokeWidth());

        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setColor(colorfulLyric.getCurrentProgressShadowColor());
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setStrokeWidth(colorfulLyric.getCurrentProgressShadowWidth());

        mShadowTx = colorfulLyric.getCurrentProgressShadowTx();
        mShadowTy = colorfulLyric.getCurrentProgressShadowTy();
    }

    public int getLyricThemeId() {
        return lyricThemeId;
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    public Paint getStrokePaint() {
        return mStrokePaint;
    }

    public Paint getShadowPaint() {
        return mShadowPaint;
    }

    public float getShadowTx() {
        return mShadowTx;
    }

    public float getShadowTy() {
        return mShadowTy;
    }

    /**
     * All measuring goes through the fill paint, so stroke width is not part of the result.
     */
    public float measureText(String text) {
        return mTextPaint.measureText(text);
    }

    public float measureText(CharSequence text, int start, int end) {
        return mTextPaint.measureText(text, start, end);
    }

    public float measureText(char[] text, int index, int count) {
        return mTextPaint.measureText(text, index, count);
    }

    public float measureText(String text, int start, int end) {
        return mTextPaint.measureText(text, start, end);
    }

    /**
     * Draw order sets the layering: the shadow goes first so the fill covers it, then the outline
     * is drawn on top of the fill. A layer with a transparent color is skipped, and so is a shadow
     * or outline whose width is 0.
     */
    public void drawText(Canvas canvas, String text, float x, float y) {
        //阴影
        if (mShadowPaint.getColor() != Color.TRANSPARENT && mShadowPaint.getStrokeWidth() > 0) {
            canvas.drawText(text, x + mShadowTx, y + mShadowTy, mShadowPaint);
        }
        //字体
        if (mTextPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawText(text, x, y, mTextPaint);
        }
        //描边
        if (mStrokePaint.getColor() != Color.TRANSPARENT && mStrokePaint.getStrokeWidth() > 0) {
            canvas.drawText(text, x, y, mStrokePaint);
        }

    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    /**
     * A transparent color makes drawText skip the outline; its width is kept, so a later
     * setColorfulLyric brings it back.
     */
    public void clearStroke() {
        mStrokePaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Turns off the shadow layer the same way; setColorfulLyric restores it.
     */
    public void clearShadow(){
        mShadowPaint.setColor(Color.TRANSPARENT);
    }

    public int getTextColor() {
        return mTextPaint.getColor();
    }

    /**
     * Kept equal on all three paints so the shadow and outline stay aligned with the fill.
     */
    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
        mStrokePaint.setTextSize(textSize);
        mShadowPaint.setTextSize(textSize);
    }

    public float getTextSize() {
        return mTextPaint.getTextSize();
    }

    public void setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        mStrokePaint.setTypeface(typeface);
        mShadowPaint.setTypeface(typeface);
    }

    /**
     * Changes only the fill's drop shadow, not the stroke-style shadow layer.
     */
    public void setShadowLayer(float radius, float x, float y, int color) {
        mTextPaint.setShadowLayer(radius, x, y, color);
    }


    public Paint.FontMetrics getFontMetrics() {
        return mTextPaint.getFontMetrics();
    }

    /**
     * Distance from ascent to descent, e.g. ascent -30 and descent 8 give 38.
     */
    public float getFontHeight() {
        final Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        return Math.abs(metrics.descent - metrics.ascent);
    }

    public void getTextBounds(String text, int start, int end, Rect bounds) {
        mTextPaint.getTextBounds(TextUtil.string(text), start, end, bounds);
    }

    public void getTextBounds(char[] text, int start, int end, Rect bounds) {
        mTextPaint.getTextBounds(text, start, end, bounds);
    }

    public void getTextBounds(CharSequence text, int start, int end, Rect bounds) {
        // Below Android Q, the text is measured as a String.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mTextPaint.getTextBounds(text, start, end, bounds);
        } else {
            mTextPaint.getTextBounds(text.toString(), start, end, bounds);
        }
    }

}
