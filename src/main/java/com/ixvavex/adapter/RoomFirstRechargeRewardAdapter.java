/*
 * Shows first-recharge rewards, each as a name and an icon loaded with Glide. setData replaces the
 * whole list and refreshes. While the list is empty the adapter still reports six rows, and these
 * bind nothing because getItem yields null for them.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.RoomFirstRechargeReward;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public class RoomFirstRechargeRewardAdapter extends BaseAdapter2 {

    private final List<RoomFirstRechargeReward> mData = new ArrayList<>();

    public void setData(List<RoomFirstRechargeReward> data) {
        mData.clear();
        // A null argument leaves the list empty instead of failing.
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseHolder2(R.layout.item_first_recharge, viewGroup);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        final RoomFirstRechargeReward data = getItem(position);
        if (data == null) {
            return;
        }

        holder.setText(R.id.tv_name, data.getRewardName());
        Glide.with(context).load(data.getRewardIcon()).into(holder.findImageById(R.id.iv_icon));
    }

    public RoomFirstRechargeReward getItem(int position) {
        // Any out-of-range position, including every position while the list is empty, comes back
        // as null instead of an exception.
        try {
            return mData.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (mData.size() == 0) {
            return 6;
        }
        return mData.size();
    }
}
