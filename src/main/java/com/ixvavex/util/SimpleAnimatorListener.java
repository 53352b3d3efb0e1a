/*
 * An animator listener that, when an animation ends, writes a stored top and left margin back into
 * a view's layout params. The other callbacks do nothing. With the no-argument constructor, _view
 * stays null and the end callback returns at once unless a subclass sets the protected fields.
 * Neither constructor assigns _r or _b.
 */
package com.ixvavex.util;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public class SimpleAnimatorListener implements Animator.AnimatorListener {

    protected int _t;
    protected int _r;
    protected int _b;
    protected int _l;

    protected View _view;

    public SimpleAnimatorListener() {
    }

    public SimpleAnimatorListener(View view, int marginLeft, int marginTop)  {
        _view = view;
        _t = marginTop;
        _l = marginLeft;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (_view == null) {
            return;
        }
        // The cast requires the view's params to be MarginLayoutParams, and calling
        // setLayoutParams triggers a new layout with the new margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)_view.getLayoutParams();
        params.topMargin = _t;
        params.leftMargin = _l;
        _view.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
