package com.ixvavex.util;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * {@link ViewPropertyAnimatorListener} with empty methods, so that users override only what they
 * need.
 */
public class SimpleCompatAnimListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
