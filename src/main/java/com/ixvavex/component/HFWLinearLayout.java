/*
 * Measures a LinearLayout as a square from one axis. The offered width's size becomes an exact
 * height spec, or, with hfw_heightFollowWidth false, the offered height's size becomes an exact
 * width spec. LinearLayout then measures its children under that spec.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvavex.R;

public class HFWLinearLayout extends LinearLayout {

    public HFWLinearLayout(Context context) {
        super(context);
    }

    public HFWLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHFW(context, attrs);
    }

    public HFWLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHFW(context, attrs);
    }

    /**
     * Stays true until initHFW runs; the single-argument constructor, used from code, leaves it
     * true.
     */
    private boolean isHFW = true;

    private void initHFW(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HFWImageView);
        isHFW = t.getBoolean(R.styleable.HFWImageView_hfw_heightFollowWidth, true);
        t.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredSpec;
        if (isHFW) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            measuredSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, measuredSpec);
        } else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            measuredSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // The incoming width spec is ignored entirely here: an offered height of AT_MOST 600
            // produces a width of EXACTLY 600.
            super.onMeasure(measuredSpec, heightMeasureSpec);
        }


    }
}
