package com.ixvavex.component.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view: pinch, double tap and drag come from the PhotoView library this extends.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
