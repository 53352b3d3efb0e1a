/*
 * Shows a newcomer sign-in reward preview, one row per key of a SparseArray that maps day numbers
 * to that day's rewards. setCurrent sets the current day and whether it is already signed. Each
 * row compares its key with the current day to colour its day label and pick its marker icon. Each
 * bind rebuilds the row's reward strip, inflating one child layout per reward.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.NewcomerSignReward;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class NewcomerSignRewardPreviewAdapter extends BaseAdapter2 {
    /**
     * Keyed by day number; SparseArray keeps keys ascending, so row order follows day order.
     */
    private SparseArray<NewcomerSignReward[]> mData = new SparseArray<>();
    /**
     * Current day, or -1 before setCurrent is called, in which case every non-negative day is
     * drawn as upcoming.
     */
    private int mCurrent = -1;
    private boolean mIsSigned;

    public void setData(SparseArray<NewcomerSignReward[]> data) {
        // This clears the array held so far, which may be one a caller passed earlier, unless the
        // same array is passed again. A non-null argument is then adopted by reference.
        if (data != mData)
            mData.clear();
        if (data != null)
            mData = data;
        notifyDataSetChanged();
    }

    public void setCurrent(int current, boolean isSigned) {
        mCurrent = current;
        mIsSigned = isSigned;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater2 inflater = LayoutInflater2.from(parent.getContext());
        return new BaseHolder2(inflater.inflate(R.layout.item_newcomer_sign_reward_preview, parent, false));
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // A row maps to the position-th smallest key, not to day number position.
        int day = mData.keyAt(position);
        TextView tvDay = holder.findViewById(R.id.tv_day);
        tvDay.setText(TextUtil.getString(R.string._d_day, day));
        // Example with current 3, not signed: days 1 and 2 show the signed marker in red, day 3
        // shows the sign marker in red, and day 4 onward is orange with no marker.
        if (day < mCurrent) {
            tvDay.setTextColor(Color.parseColor("#FF0000"));
            holder.setImageResource(R.id.iv_current, R.mipmap.ic_newcomer_signed_current);
            holder.setVisibility(R.id.iv_current, true);
        } else if (mCurrent == day) {
            tvDay.setTextColor(Color.parseColor("#FF0000"));
            holder.setImageResource(R.id.iv_current,
                    mIsSigned ? R.mipmap.ic_newcomer_signed_current :
                            R.mipmap.ic_newcomer_sign_current);
            holder.setVisibility(R.id.iv_current, true);
        } else {
            tvDay.setTextColor(Color.parseColor("#FF8A00"));
            holder.setVisibility(R.id.iv_current, false);
        }
        LinearLayout layout = holder.findViewById(R.id.layout_rewards);
        // Old reward views are removed first, since the row may be recycled from another day.
        layout.removeAllViews();
        NewcomerSignReward[] rewards = mData.get(day);
        // A day with no reward array gets an empty strip.
        int cnt = rewards != null ? rewards.length : 0;
        // One placeholder drawable serves every icon in this row.
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#EDEDED"));
        LayoutInflater2 inflater = LayoutInflater2.from(context);
        for (int i = 0; i < cnt; i++) {
            NewcomerSignReward reward = rewards[i];
            View child = inflater.inflate(R.layout.item_newcomer_sign_reward_preview_child, layout, false);
            TextView tvName = child.findViewById(R.id.tv_reward_name);
            tvName.setText(reward.getName());
            TextView tvNum = child.findViewById(R.id.tv_reward_count);
            tvNum.setText(TextUtil.format("×%d", reward.getNum()));
            ImageView ivIcon = child.findViewById(R.id.iv_reward_icon);
            Glide.with(context).load(reward.getIcon())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(ivIcon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rewards after the first get a 1dp start margin, so the gaps fall between items.
            if (i > 0) {
                lp.setMarginStart(ResUtil.dimenDpInt(1));
            }
            layout.addView(child, lp);
        }
    }

    @Override
    public int getItemCount() {
        // One row fewer than the array has entries, never below zero. Seven days give six rows,
        // bound to the six smallest keys, and an empty array gives none.
        return Math.max(mData.size() - 1, 0);
    }
}
