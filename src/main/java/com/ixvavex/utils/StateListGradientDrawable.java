package com.ixvavex.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * State list whose shape states can be re-rounded together, e.g. to follow the view's height.
 */
public class StateListGradientDrawable extends StateListDrawable {

    private final List<GradientDrawable> mGradients = new ArrayList<>();

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        if (drawable instanceof GradientDrawable) {
            mGradients.add((GradientDrawable) drawable);
        }
    }

    /**
     * Sets the corner radius of every shape state. Returns this drawable for chaining.
     */
    public StateListGradientDrawable setCornerRadius(float radius) {
        for (GradientDrawable gradient : mGradients) {
            gradient.setCornerRadius(radius);
        }
        invalidateSelf();
        return this;
    }
}
