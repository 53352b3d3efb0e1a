package com.ixvavex.component.ultraptr.mvc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame around a list for an {@link MVCHelper} when the pull gesture lives elsewhere (for example
 * an outer refresh layout): {@link #onRefresh()} asks the helper for a refresh, and the
 * {@link OnRefreshCompleteListener} hears when it has finished.
 */
public class RefreshView extends FrameLayout {

    /**
     * Told when a refresh started through this view has finished, successfully or not.
     */
    public interface OnRefreshCompleteListener {
        void onRefreshComplete();
    }

    private Runnable mRefreshAction;
    private OnRefreshCompleteListener mOnRefreshCompleteListener;

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts a refresh of the helper bound to this view; with none bound it completes at once.
     */
    public void onRefresh() {
        if (mRefreshAction != null) {
            mRefreshAction.run();
        } else {
            refreshComplete();
        }
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        mOnRefreshCompleteListener = listener;
    }

    /**
     * The list inside this view: its first child.
     */
    View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    void setRefreshAction(Runnable refreshAction) {
        mRefreshAction = refreshAction;
    }

    void refreshComplete() {
        if (mOnRefreshCompleteListener != null) {
            mOnRefreshCompleteListener.onRefreshComplete();
        }
    }
}
