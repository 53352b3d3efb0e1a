/*
 * Sizes a FrameLayout so that one side follows the parent's measure spec and the other side is
 * that side times a ratio. The side choice and the ratio come from XML attributes or from the
 * setters, and onMeasure uses them through the getters to build the second spec.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixvavex.R;

public class RectLayout extends FrameLayout {

    private static final String TAG = "RectLayout";

    private static final float RATIO_WIDTH_HEIGHT_4X3 = 3.f / 4.f;
    private static final float RATIO_WIDTH_HEIGHT_3X4 = 4.f / 3.f;
    private static final float RATIO_HEIGHT_WIDTH_1X1 = 1.f;

    private static final int FIXED_SIDE_WIDTH = 0;
    private static final int FIXED_SIDE_HEIGHT = 1;

    private float ratio = RATIO_WIDTH_HEIGHT_3X4;
    private int fixedSide = FIXED_SIDE_WIDTH;

    public RectLayout(Context context) {
        this(context, null);
    }

    public RectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With no attributes set, the side defaults to width and the ratio to 1. This replaces the
        // field initializer value of 4/3.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectLayout);
        fixedSide = a.getInt(R.styleable.RectLayout_fix_side, FIXED_SIDE_WIDTH);
        ratio = a.getFloat(R.styleable.RectLayout_ratio, RATIO_HEIGHT_WIDTH_1X1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any fixedSide other than 0 counts as height. The derived side keeps the fixed side's
        // mode, and its size is truncated: width 400 EXACTLY with ratio 0.75 gives height 300
        // EXACTLY, while 333 gives 249.
        int fixed = MeasureSpec.getSize(getFixedSide() == FIXED_SIDE_WIDTH ? widthMeasureSpec : heightMeasureSpec);
        int mode = MeasureSpec.getMode(getFixedSide() == FIXED_SIDE_WIDTH ? widthMeasureSpec : heightMeasureSpec);
        fixed = MeasureSpec.makeMeasureSpec((int)(fixed * getRatio()), mode);
        super.onMeasure(getFixedSide() == FIXED_SIDE_WIDTH ? widthMeasureSpec : fixed, getFixedSide() == FIXED_SIDE_WIDTH ? fixed : heightMeasureSpec);
    }

    public int getFixedSide() {
        return fixedSide;
    }

    public void setFixedSide(int s) {
        fixedSide = s;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float r) {
        ratio = r;
        invalidate();
    }
}
