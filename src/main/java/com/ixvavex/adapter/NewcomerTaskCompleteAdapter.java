/*
 * Shows the rewards earned for finishing newcomer tasks. The array base class holds the items and
 * holders, and this class only inflates the row layout and fills in each reward's name, a "×"
 * count and its icon. A reward whose num is 5 shows "×5".
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class NewcomerTaskCompleteAdapter extends BaseArrayAdapter<NewcomerTask.Reward2> {

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        // Passing false for attachToRoot returns the row itself, not attached to the parent, sized
        // with the parent's layout params.
        return inflater.inflate(R.layout.item_newcomer_task_complete, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, NewcomerTask.Reward2 item) {
        holder.setText(R.id.tv_reward_name, item.getName());
        holder.setText(R.id.tv_reward_count, "×" + item.getNum());
        // Every "ixvavex-tw-test" in the icon URL becomes "ixvavex-tw" before loading. The
        // placeholder circle is 100 but the error circle is 60.
        Glide.with(context)
                .load(TextUtil.replace(item.getIcon(), "ixvavex-tw-test", "ixvavex-tw"))
                .placeholder(holder.getCircleDrawable(100, Color.parseColor("#EDEDED")))
                .error(holder.getCircleDrawable(60, Color.parseColor("#EDEDED")))
                .into(holder.findImageById(R.id.iv_reward_icon));
    }
}
