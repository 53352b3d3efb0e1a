/*
 * Horizontal LinearLayout that centres its children, set up in code so no layout attributes are
 * needed.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Centred row for round page dots.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
}
