package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports scrolling as a title opacity: 0 at the top, up to 255 once the effect
 * view has scrolled out. It also reports when the enter view reaches the bottom of the title.
 */
public class AlphaScrollView extends ScrollView {

    /**
     * Told the title opacity, 0 to 255, on every scroll.
     */
    public interface OnTitleAlphaListener {
        void onProgress(int alpha);
    }

    /**
     * Told when the enter view reaches the title (true) or moves back below it (false).
     */
    public interface OnEnterListener {
        void onEnter(boolean flag);
    }

    private OnTitleAlphaListener mOnTitleAlphaListener;
    private View mEffectView;
    private View mEnterView;
    private View mTitleView;
    private OnEnterListener mOnEnterListener;
    private boolean mEntered;

    public AlphaScrollView(Context context) {
        super(context);
    }

    public AlphaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTitleAlphaListener(OnTitleAlphaListener listener) {
        mOnTitleAlphaListener = listener;
    }

    /**
     * The view whose height is the scroll distance over which the title becomes opaque.
     */
    public void setEffectView(View effectView) {
        mEffectView = effectView;
    }

    /**
     * @param enterView the view whose top is watched
     * @param titleView the title bar the enter view moves under
     * @param listener  told when the enter view reaches or leaves the title
     */
    public void setEnterView(View enterView, View titleView, OnEnterListener listener) {
        mEnterView = enterView;
        mTitleView = titleView;
        mOnEnterListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnTitleAlphaListener != null) {
            int height = mEffectView != null ? mEffectView.getHeight() : 0;
            int alpha;
            if (height <= 0) {
                alpha = t > 0 ? 255 : 0;
            } else {
                alpha = (int) Math.min(255, Math.max(0, t * 255L / height));
            }
            mOnTitleAlphaListener.onProgress(alpha);
        }
        if (mEnterView != null && mOnEnterListener != null) {
            int titleHeight = mTitleView != null ? mTitleView.getHeight() : 0;
            boolean entered = topInScroll(mEnterView) - t <= titleHeight;
            if (entered != mEntered) {
                mEntered = entered;
                mOnEnterListener.onEnter(entered);
            }
        }
    }

    /**
     * The view's top relative to the top of this scroll view's content.
     */
    private int topInScroll(View view) {
        int top = 0;
        View current = view;
        while (current != null && current != this) {
            top += current.getTop();
            if (!(current.getParent() instanceof View)) {
                break;
            }
            current = (View) current.getParent();
        }
        return top;
    }
}
