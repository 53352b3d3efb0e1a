/*
 * Camera preview surface whose height is set from its width: onMeasure passes the width spec
 * through unchanged and replaces the height with an exact size of width times followRatio.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixvavex.R;

import org.wysaid.view.CameraGLSurfaceView;

public class RatioGLSurfaceView extends CameraGLSurfaceView {

    private float followRatio = 1.333333f;

    public RatioGLSurfaceView(final Context context) {
        super(context);
    }

    public RatioGLSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttrib(context, attrs);
    }

    private void initAttrib(final Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // height follows the current width by followRatio
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates. With the default ratio, a 900-pixel width gives (int)(900 *
        // 1.333333) = 1199 pixels of height. An UNSPECIFIED width of size 0 gives a height of 0.
        int height = (int) (width * followRatio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
