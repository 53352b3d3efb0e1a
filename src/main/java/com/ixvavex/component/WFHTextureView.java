/*
 * Makes a TextureView square by measuring it with its height as an exact width, whatever width its
 * parent offers.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView whose width follows its height, so it is square.
 */
public class WFHTextureView extends TextureView {

    public WFHTextureView(Context context) {
        super(context);
    }

    public WFHTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a height of 300 px yields an exact 300 px width spec, so the view measures 300
        // by 300.
        super.onMeasure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
