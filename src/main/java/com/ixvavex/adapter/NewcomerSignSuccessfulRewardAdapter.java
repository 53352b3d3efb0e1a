/*
 * Lists the rewards granted after a successful newcomer sign-in, one row per reward with its name,
 * "×count" and icon, using the same child layout as the day preview.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.NewcomerSignReward;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class NewcomerSignSuccessfulRewardAdapter extends BaseAdapter2 {
    private final List<NewcomerSignReward> mData = new ArrayList<>();

    /**
     * Copies the elements, so later changes to the caller's list are not shown. Null clears the
     * list.
     */
    public void setData(List<NewcomerSignReward> data) {
        mData.clear();
        if (data != null)
            mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater2 inflater = LayoutInflater2.from(parent.getContext());
        return new BaseHolder2(inflater.inflate(R.layout.item_newcomer_sign_reward_preview_child, parent, false));
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        NewcomerSignReward reward = mData.get(position);
        holder.setText(R.id.tv_reward_name, reward.getName());
        // For example, a reward with num 5 shows "×5".
        holder.setText(R.id.tv_reward_count, TextUtil.format("×%d", reward.getNum()));
        // A light grey placeholder is shown while the icon loads and if loading fails.
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#EDEDED"));
        Glide.with(context).load(reward.getIcon())
                .placeholder(placeholder)
                .error(placeholder)
                .into(holder.findImageById(R.id.iv_reward_icon));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
