package com.ixvavex.component.ultraptr.mvc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Swaps a view in its parent for another one (loading, failed, empty) at the same index and with
 * the same layout params, and puts the original back on {@link #restoreView()}.
 */
public class VaryViewHelper {

    private final View mView;
    private View mShown;
    private ViewGroup.LayoutParams mParams;
    private int mGravity = -1;

    public VaryViewHelper(View view) {
        mView = view;
        mShown = view;
    }

    /**
     * Inflates a state layout with the original view's context, not yet attached.
     */
    public View inflate(int layoutId) {
        View layout = LayoutInflater.from(mView.getContext()).inflate(layoutId, null, false);
        if (mGravity != -1) {
            applyGravity(layout);
        }
        return layout;
    }

    /**
     * Gravity for the content of state layouts inflated from now on.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        if (mShown != mView) {
            applyGravity(mShown);
        }
    }

    private void applyGravity(View layout) {
        if (layout instanceof LinearLayout) {
            ((LinearLayout) layout).setGravity(mGravity);
        } else if (layout instanceof RelativeLayout) {
            ((RelativeLayout) layout).setGravity(mGravity);
        } else if (layout instanceof FrameLayout) {
            ((FrameLayout) layout).setForegroundGravity(mGravity);
        }
    }

    /**
     * Shows the layout where the original view (or the last shown layout) is.
     */
    public void showLayout(View layout) {
        if (layout == null || layout == mShown) {
            return;
        }
        ViewGroup parent = (ViewGroup) mShown.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(mShown);
        if (mParams == null) {
            mParams = mView.getLayoutParams();
        }
        parent.removeViewAt(index);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        if (mParams != null) {
            parent.addView(layout, index, mParams);
        } else {
            parent.addView(layout, index);
        }
        mShown = layout;
    }

    /**
     * Puts the original view back.
     */
    public void restoreView() {
        showLayout(mView);
    }
}
