/*
 * Adds nothing to FrameLayout beyond its three constructors, each passing its arguments to the
 * matching FrameLayout constructor, so it lays out the seek bar as a FrameLayout does.
 */
package com.ixvavex.component.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds a {@link VerticalSeekBar} in a column.
 */
public class VerticalSeekBarWrapper extends FrameLayout {

    public VerticalSeekBarWrapper(Context context) {
        super(context);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
