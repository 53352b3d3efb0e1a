/*
 * Lists topics as ranked rows and styles hot topics differently. While mHideSort is set, the rank
 * number is hidden and the empty view shows a different hint. Row taps pass the bound Topic to an
 * optional listener.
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
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class SquareTopicAdapter extends BaseArrayAdapter<Topic> {

    /**
     * Controls both the rank column in each row and which hint text the empty view shows.
     */
    private boolean mHideSort;
    private Action1<Topic> mItemClickListener;

    /**
     * Redraws the list so rows already bound pick up the new rank visibility.
     */
    public void setHideSort(boolean hide) {
        this.mHideSort = hide;
        notifyDataSetChanged();
    }

    public void setItemClickListener(Action1<Topic> listener) {
        this.mItemClickListener = listener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        // An 80dp-high image, plus 60dp of bottom padding set below.
        holder.setEmptyDrawableWithHeight(R.mipmap.ic_topic_empty, ResUtil.dimenDpInt(80));
        holder.setHint(mHideSort ? R.string.topic_search_empty : R.string.data_is_empty);
        holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(60));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int itemType) {
        return inflater.inflate(R.layout.item_square_topic, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, final Topic data) {
        // Ranks count from 1, so position 0 shows "1".
        holder.setText(R.id.tv_sort, String.valueOf(position + 1));
        // GONE removes the rank's space entirely instead of leaving a blank gap.
        holder.setVisibility(R.id.tv_sort, mHideSort ? View.GONE : View.VISIBLE);
        HappyTextView tvTopic = (HappyTextView) holder.findViewById(R.id.tv_topic);
        // Adds a leading "#", so a topic named "music" shows as "#music".
        tvTopic.setText(TextUtil.format("#%s", data.getName()));
        // Colour and end drawable are set on every bind, so a recycled row never keeps a previous
        // hot topic's red colour or icon; non-hot topics pass resource 0.
        tvTopic.setTextColor(Color.parseColor(data.isHot() ? "#FF1D1D" : "#666666"));
        tvTopic.setDrawableEndWithIntrinsicHeight(data.isHot() ?
                R.mipmap.ic_topic_hot : 0, ResUtil.dimenDpInt(12));
        // A null listener makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onAction(data);
            }
        });
    }
}
