/*
 * Caps the measured height of a LinearLayout at the pixel value of the lhl_maxHeight attribute.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvavex.R;

public class LimitHeightLinearLayout extends LinearLayout {

    private static final String TAG = "LimitHeightLinearLayout";

    public LimitHeightLinearLayout(Context context) {
        this(context, null);
    }

    public LimitHeightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Maximum height in pixels. A value of 0 means no cap.
     */
    private int mMaxHeight;

    public LimitHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LimitHeightLinearLayout);

            // It stays 0 when the attribute or attrs is missing, and 0 turns the cap off.
            mMaxHeight = ta.getDimensionPixelSize(R.styleable.LimitHeightLinearLayout_lhl_maxHeight, 0);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int conmmonHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The cap applies only when the parent offers more than the maximum. For example, a spec
        // of AT_MOST 800px with a 500px maximum becomes AT_MOST 500px, while AT_MOST 300px is left
        // unchanged.
        if(conmmonHeight > mMaxHeight && mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);

            // The parent's mode is kept. An EXACTLY spec therefore stays exact at the capped size,
            // and an AT_MOST spec becomes an upper bound of mMaxHeight.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, mode);

        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
