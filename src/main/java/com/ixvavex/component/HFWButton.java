/*
 * Measures a TextView as a square whose height is exactly the width it was offered.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HFWButton extends TextView {

    public HFWButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HFWButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HFWButton(Context context) {
        super(context);
    }

    /**
     * The size is taken from the width spec whatever its mode, and passed down as an EXACTLY
     * height.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

    /**
     * Only forwards to TextView; it adds no layout behaviour.
     */
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        super.onLayout(changed, left, top, right, bottom);

    }

}
