/*
 * Shows topic search results in a tab list. Each row shows the topic name with a '#' prefix, in
 * red with a hot icon for hot topics and grey otherwise. Tapping a row passes the Topic itself to
 * the Action1 listener. The empty view shows a search hint when no search word is set, and a
 * no-results message otherwise.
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
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchTopicAdapter extends BaseSearchTabAdapter<Topic> {

    private Action1<Topic> mItemClickListener;

    public void setItemClickListener(Action1<Topic> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(TextView tv) {
        super.onEmptyViewCreated(tv);
        // super runs first, so the base setup happens before the text is chosen from the search
        // word.
        tv.setText(TextUtil.isEmpty(getSearchWord()) ? R.string.hint_search_topic : R.string.topic_search_empty);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_topic, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, Topic item) {
        final HappyTextView tvTopic = holder.findViewById(R.id.tv_topic);
        // Example: a topic named "music" is shown as "#music".
        tvTopic.setText(TextUtil.format("#%s", item.getName()));
        tvTopic.setTextColor(Color.parseColor(item.isHot() ? "#FF1D1D" : "#666666"));
        // The end drawable is set on every bind, passing 0 in place of the hot icon for topics
        // that are not hot.
        tvTopic.setDrawableEndWithIntrinsicHeight(item.isHot() ? R.mipmap.ic_topic_hot : 0, ResUtil.dimenDpInt(12));
        // The listener gets the bound Topic object, not a position, and taps are ignored while no
        // listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onAction(item);
            }
        });
    }

}
