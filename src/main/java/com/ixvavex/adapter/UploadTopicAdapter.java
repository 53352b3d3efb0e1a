/*
 * Binds topics into numbered rows for picking a topic. A flag can hide the rank numbers and switch
 * the empty-state hint. Tapping a row passes that row's Topic to the listener set through
 * setOnItemClickListener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.Topic;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.widget.HappyTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class UploadTopicAdapter extends BaseArrayAdapter<Topic> {

    /**
     * When true, rank numbers are hidden and the empty view shows the search-empty hint instead of
     * the generic one.
     */
    private boolean mHideSort;
    private Action1<Topic> mOnItemClickListener;

    public UploadTopicAdapter() {
    }

    public void setOnItemClickListener(Action1<Topic> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setHideSort(boolean hideSort) {
        mHideSort = hideSort;
        // Refreshes the list so rows already on screen re-read the flag when they are rebound.
        notifyDataSetChanged();
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        holder.setEmptyDrawableWithHeight(R.mipmap.ic_topic_empty, ResUtil.dimenDpInt(80));
        holder.setHint(mHideSort?R.string.topic_search_empty:R.string.data_is_empty);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_select_topic_upload, parent, false);
    }

    @Override
    protected void onBindView(final Context context, BaseHolder2 holder, final int position, final Topic item) {
        // The rank is 1-based, so position 0 shows "1".
        holder.setText(R.id.tv_num, String.valueOf(position + 1));
        holder.setVisibility(R.id.tv_num, mHideSort?View.GONE:View.VISIBLE);
        final HappyTextView tvTopic = (HappyTextView) holder.findViewById(R.id.tv_topic);
        tvTopic.setText("#" + item.getName());
        // Hot topics get a different text color and an end icon. Other topics pass 0 where the hot
        // icon resource would go.
        tvTopic.setTextColor(Color.parseColor(item.isHot() ? "#FF0101" : "#333333"));
        tvTopic.setDrawableEndWithIntrinsicHeight(item.isHot() ? R.mipmap.ic_topic_hot : 0, ResUtil.dimenDpInt(12));
        holder.itemView.setOnClickListener(v -> {
            // If no listener is set, taps are ignored.
            if (mOnItemClickListener != null) mOnItemClickListener.onAction(item);
        });
    }

}
