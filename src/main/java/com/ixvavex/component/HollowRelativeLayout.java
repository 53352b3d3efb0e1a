/*
 * A RelativeLayout that paints over its children after drawing them. It fills the corners outside
 * a rounded rectangle with a mask color so the content looks rounded, and it can stroke a rounded
 * border inset from the edges. Sizes and colors come from the HollowView attributes at
 * construction, and setRadius can change the radius later in dp. Both shapes share one Paint whose
 * style and color are reset before each draw.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixvavex.R;

public class HollowRelativeLayout extends RelativeLayout {
    private int mRadiusX = 0;
    private int mRadiusY = 0;
    /**
     * A value of 0, which is also the result when the attribute is absent, turns the corner mask
     * off; mBorderColor works the same way for the border.
     */
    private int mHollowColor = 0;
    private int mBorderColor = 0;
    private int mBorderWidth = 0;
    /**
     * These insets apply to the border only; the corner mask always uses the full view bounds.
     */
    private RectF mPadding = new RectF(0, 0, 0, 0);
    private Paint mPaint;

    public HollowRelativeLayout(Context context) {
        super(context);
        initPaint();
    }

    public HollowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initArrts(attrs);
        initPaint();
    }

    public HollowRelativeLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initArrts(attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
    }

    private void initArrts(AttributeSet attrs) {
        // With no attributes, every field keeps its zero default, so nothing is drawn over the
        // children.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.HollowView);

            mHollowColor = a.getColor(R.styleable.HollowView_hv_maskColor, 0);
            mBorderColor = a.getColor(R.styleable.HollowView_hv_borderColor, 0);
            mBorderWidth = (int) a.getDimension(
                    R.styleable.HollowView_hv_borderWidth, 0);
            float padding = a.getDimension(R.styleable.HollowView_hv_padding,
                    0);
            // hv_padding sets all four sides. Each per-side attribute below replaces it only when
            // greater than 0, so a side cannot be set back to 0 while hv_padding is non-zero.
            mPadding = new RectF(padding, padding, padding, padding);
            float padding_left = a.getDimension(
                    R.styleable.HollowView_hv_paddingLeft, 0);
            if (padding_left > 0)
                mPadding.left = padding_left;
            float padding_top = a.getDimension(
                    R.styleable.HollowView_hv_paddingTop, 0);
            if (padding_top > 0)
                mPadding.top = padding_top;
            float padding_right = a.getDimension(
                    R.styleable.HollowView_hv_paddingRight, 0);
            if (padding_right > 0)
                mPadding.right = padding_right;
            float padding_bottom = a.getDimension(
                    R.styleable.HollowView_hv_paddingBottom, 0);
            if (padding_bottom > 0)
                mPadding.bottom = padding_bottom;


            int radiusValue = (int) a.getDimension(R.styleable.HollowView_hv_radius, 0);
            // Corners follow the same pattern: hv_radius sets both axes, and hv_radiusX or
            // hv_radiusY replaces one axis when positive; values are truncated to whole pixels.
            mRadiusY = mRadiusX = radiusValue;
            float radiusX = a.getDimension(R.styleable.HollowView_hv_radiusX, 0);
            if (radiusX > 0)
                mRadiusX = (int) radiusX;
            float radiusY = a.getDimension(R.styleable.HollowView_hv_radiusY, 0);
            if (radiusY > 0)
                mRadiusY = (int) radiusY;

            a.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super.dispatchDraw puts the mask and border on top of every child rather
        // than under them.
        drawHollow(canvas);
    }

    protected void drawHollow(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        if (mHollowColor != 0 && (mRadiusX > 0 || mRadiusY > 0)) {
            Path path = new Path();
            // Under even-odd fill, a point inside both the rectangle and the rounded rectangle
            // stays unpainted, so only the four corner regions outside the curve get the mask
            // color.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(bounds, Path.Direction.CCW);
            path.addRoundRect(bounds, mRadiusX, mRadiusY, Path.Direction.CCW);
            mPaint.setColor(mHollowColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, mPaint);
        }
        if (mBorderColor != 0 && mBorderWidth > 0) {
            // For example, in a 200px wide view with 10px padding and a 6px border, the stroke
            // rectangle runs from 13 to 187, so the stroke covers 10 to 190.
            bounds.left += mPadding.left;
            bounds.top += mPadding.top;
            bounds.right -= mPadding.right;
            bounds.bottom -= mPadding.bottom;
            // Extra inset of half the border width, since the stroke is centred on the edge. For
            // example, 6px gives 3px per side.
            float borderSpace = mBorderWidth / 2f;
            bounds.left += borderSpace;
            bounds.top += borderSpace;
            bounds.right -= borderSpace;
            bounds.bottom -= borderSpace;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            canvas.drawRoundRect(bounds, mRadiusX, mRadiusY, mPaint);

        }
    }

    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 12.3dp gives 24.6 plus 0.5, which truncates
        // to 25.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setRadius(float radius) {
        // Unlike the XML attributes, which arrive in pixels, these setters take dp, and the new
        // radius shows on the next draw.
        mRadiusX = dp2px(radius);
        mRadiusY = dp2px(radius);
    }

    public void setRadius(float radiusX, float radiusY) {
        mRadiusX = dp2px(radiusX);
        mRadiusY = dp2px(radiusY);
    }

}
