/*
 * Binds each topic chip of the home list as "#name". Hot topics get red text and a flame icon at
 * the end. Tapping the chip or anywhere in its row passes the Topic to one optional listener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.Topic;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class HomeTopicAdapter extends BaseArrayAdapter<Topic> {

    private Action1<Topic> mItemClickListener;

    public HomeTopicAdapter() {
        super();
        // Suppresses the base adapter's loading footer for this list.
        setHideLoading(true);
    }

    public void setItemClickListener(Action1<Topic> listener) {
        mItemClickListener = listener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_home_topic, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, Topic topic) {
        final TextView tvTopic = (TextView) holder.findViewById(R.id.tv_topic);
        tvTopic.setText(TextUtil.format("#%s", topic.getName()));
        tvTopic.setTextColor(Color.parseColor(topic.isHot() ? "#FF1D1D" : "#666666"));
        // The hot icon is scaled to 12dp high. Passing null for cold topics clears any icon left
        // over from a recycled view.
        tvTopic.setCompoundDrawables(null, null, topic.isHot() ? ResUtil.drawableResWithHeight(R.mipmap.ic_topic_hot, ResUtil.dimenDpInt(12)) : null, null);
        tvTopic.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onAction(topic);
            }
        });
        // Row taps are forwarded to the chip, so both targets go through the single listener set
        // just above.
        holder.itemView.setOnClickListener(v -> tvTopic.performClick());
    }
}
