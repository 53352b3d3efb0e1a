/*
 * LinearLayout that replaces one or both measure specs with an exact size taken from the other
 * side times followRatio. The two flags and the ratio are read from RatioLayout XML attributes.
 * The checks run in order, so when both flags are set the height comes from the width that was
 * just derived.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvavex.R;

public class RatioLinearLayout extends LinearLayout {
    private boolean widthFollowHeight = true;
    private boolean heightFollowWidth = false;
    private float followRatio = 1.f;

    public RatioLinearLayout(final Context context) {
        super(context);
    }

    public RatioLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initHFW(context, attrs);
    }

    public RatioLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both flags default to true here when the attribute is absent, which overrides the field
     * defaults, and the ratio defaults to 1. Only the two-argument constructor calls this, so
     * instances built in code keep the field values.
     */
    private void initHFW(final Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        widthFollowHeight = a.getBoolean(R.styleable.RatioLayout_widthFollowHeight, true);
        heightFollowWidth = a.getBoolean(R.styleable.RatioLayout_heightFollowWidth, true);
        followRatio = a.getFloat(R.styleable.RatioLayout_followRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        if(widthFollowHeight) {
            //width fixed under current height
            width = MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(heightMeasureSpec) * followRatio), MeasureSpec.EXACTLY);
        }
        // This reads width, not widthMeasureSpec, so a width derived just above feeds in. A
        // 400-pixel height spec and ratio 1.5 give a width of 600 and then a height of 900.
        if(heightFollowWidth) {
            //height followed current width specification
            height = MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(width) * followRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }

}
