/*
 * Measures an ImageView as a square driven by one axis. By default the offered width becomes an
 * exact height; with hfw_heightFollowWidth set to false, the offered height becomes an exact width
 * instead.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvavex.R;

public class HFWImageView extends ImageView {

    public HFWImageView(Context context) {
        super(context);
    }

    public HFWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHFW(context, attrs);
    }

    public HFWImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stays true unless initHFW reads the attribute, and only the two-argument constructor calls
     * it.
     */
    private boolean isHFW = true;

    private void initHFW(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HFWImageView);
        // True when absent.
        isHFW = t.getBoolean(R.styleable.HFWImageView_hfw_heightFollowWidth, true);
        t.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredSpec;
        if (isHFW) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width spec of EXACTLY 300 yields a height spec of EXACTLY 300, and
            // the incoming height spec is discarded.
            measuredSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, measuredSpec);
        } else {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            measuredSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(measuredSpec, heightMeasureSpec);
        }


    }
}
