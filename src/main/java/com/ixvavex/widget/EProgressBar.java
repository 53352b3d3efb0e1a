package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a determinate value, unless the layout gives another style.
 */
public class EProgressBar extends ProgressBar {

    public EProgressBar(Context context) {
        this(context, null);
    }

    public EProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
