/*
 * Extends CircleImageView so its height is forced to the width it is offered. When
 * hfwc_heightFollowWidth is false, its width is forced to the offered height instead.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixvavex.R;

public class HFWCircleImageView extends CircleImageView {

    public HFWCircleImageView(Context context) {
        super(context);
    }

    public HFWCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHFW(context, attrs);
    }

    public HFWCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The initializer runs after the super constructor but before initHFW, so the XML value wins.
     * The one-argument constructor never reads attributes and keeps true.
     */
    private boolean isHFW = true;

    private void initHFW(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HFWCircleImageView);
        // If the attribute is absent, height keeps following width.
        isHFW = t.getBoolean(R.styleable.HFWCircleImageView_hfwc_heightFollowWidth, true);
        t.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredSpec;
        if (isHFW) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Only the offered size is used, whatever its mode: a width spec of AT_MOST 1080 gives
            // a height spec of EXACTLY 1080.
            measuredSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, measuredSpec);
        } else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            measuredSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(measuredSpec, heightMeasureSpec);
        }


    }
}
