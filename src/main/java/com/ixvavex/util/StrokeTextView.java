/*
 * Draws text with an outline by rendering the view's text twice on each draw: first as a stroke in
 * the border colour and width, then as a normal fill in the view's own text colours on top. The
 * width and colour come from the view's styled attributes at construction, and the setters change
 * them and redraw the view.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixvavex.R;

public class StrokeTextView extends AppCompatTextView {
    private static final int DEFAULT_BORDER_WIDTH = 2;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * Stroke width in pixels; it is read as a dimension, so a dp value given in layout XML is
     * converted to pixels at construction.
     */
    private int mBorderWidth;
    private int mBorderColor;


    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

        final int index = R.styleable.StrokeTextView_stv_borderWidth;
        mBorderWidth = a.getDimensionPixelSize(index, DEFAULT_BORDER_WIDTH); // default 2px
        mBorderColor = a.getColor(R.styleable.StrokeTextView_stv_borderColor, DEFAULT_BORDER_COLOR);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved before the stroke pass replaces the text colour, so the original colours,
        // including their per-state variants, can be restored for the fill pass.
        ColorStateList states = getTextColors();
        TextPaint paint = getPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10);
        setTextColor(mBorderColor);
        paint.setStrokeWidth(mBorderWidth);
        // The fill pass is drawn second so that it covers the inner half of the stroke, leaving
        // only the outline visible around the glyphs.
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(states);
        super.onDraw(canvas);
    }

    public void setStrokeColor(int color) {
        this.mBorderColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        this.mBorderWidth = width;
        invalidate();
    }
}
