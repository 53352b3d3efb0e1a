/* Stand-in for the zhy flowlayout library (not served by any registry): a FlowLayout whose children come
 * from a TagAdapter. Each adapter view is put in a TagView frame that takes over the view's margins;
 * a click on a frame is reported with the item position. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /** Returns whether the click was handled. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** Replaces all children with the adapter's views. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams viewParams = tagView.getLayoutParams();
            MarginLayoutParams frameParams = viewParams instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) viewParams)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            frameParams.width = LayoutParams.WRAP_CONTENT;
            frameParams.height = LayoutParams.WRAP_CONTENT;
            // The view keeps its own size inside the frame; the frame carries the margins.
            tagView.setLayoutParams(viewParams != null
                    ? new FrameLayout.LayoutParams(viewParams.width, viewParams.height)
                    : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            frame.addView(tagView);
            addView(frame, frameParams);
            final int position = i;
            frame.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(frame, position, TagFlowLayout.this);
                }
            });
        }
    }
}
