package com.ixvavex.component.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvavex.component.AlphaScrollView;

/**
 * Pull-to-refresh frame around an {@link AlphaScrollView}. Children inflated inside this frame
 * are stacked vertically inside the scroll view.
 */
public class PullToRefreshAlphaScrollView extends PullToRefreshBase<AlphaScrollView> {

    /**
     * Set from createRefreshableView, which runs in the super constructor, so it has no
     * initialiser of its own.
     */
    private LinearLayout mContentHolder;

    public PullToRefreshAlphaScrollView(Context context) {
        super(context);
    }

    public PullToRefreshAlphaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AlphaScrollView createRefreshableView(Context context, AttributeSet attrs) {
        AlphaScrollView scrollView = new AlphaScrollView(context);
        scrollView.setFillViewport(true);
        LinearLayout holder = new LinearLayout(context);
        holder.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentHolder = holder;
        return scrollView;
    }

    @Override
    protected ViewGroup getContentHolder() {
        return mContentHolder;
    }
}
