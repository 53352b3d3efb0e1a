/*
 * Shows a list of rewards, each as an icon loaded with Glide and a count label built from the
 * reward's number. setData replaces the rows, and a single gray placeholder drawable made in the
 * constructor is reused for every row's loading and error image.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.GuideSongReward;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideSongRewardAdapter extends BaseAdapter2 {

    /**
     * The adapter keeps its own list, and setData copies entries into it. Later changes to the
     * caller's list show only after setData is called again.
     */
    private final List<GuideSongReward> mData = new ArrayList<>();

    private final GradientDrawable mPlaceholderDrawable;

    public GuideSongRewardAdapter() {
        mPlaceholderDrawable = new GradientDrawable();
        mPlaceholderDrawable.setColor(Color.parseColor("#EDEDED"));
        // A plain GradientDrawable has no intrinsic size. Giving it a square size lets the image
        // view measure the placeholder before the icon arrives.
        mPlaceholderDrawable.setSize(ResUtil.dimenDpInt(50), ResUtil.dimenDpInt(50));
    }

    public void setData(List<GuideSongReward> data) {
        mData.clear();
        // A null list is treated as empty: the rows are cleared and nothing is added.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_guide_song_reward, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        GuideSongReward reward = mData.get(position);
        Glide.with(context)
                .load(reward.getIcon())
                .placeholder(mPlaceholderDrawable)
                .error(mPlaceholderDrawable)
                .into(holder.findImageById(R.id.iv_icon));
        // The reward number is put into the "x%d" pattern, so the count reads as an x followed by
        // the number.
        holder.setText(R.id.tv_count, new SpannableString(TextUtil.format("x%d", reward.getNum())));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
