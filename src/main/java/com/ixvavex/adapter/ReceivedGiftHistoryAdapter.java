/*
 * Shows the users who sent gifts, ranked. Each row has a circular avatar that opens that user's
 * profile when tapped, an MVP tag only for rank 1, the nickname and the quantity sent. setData
 * replaces the list, and addData appends to it; both refresh the whole list.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.model.GiftUserRank;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceivedGiftHistoryAdapter extends BaseAdapter2 {
    private final List<GiftUserRank> mData = new ArrayList<>();

    public void setData(List<GiftUserRank> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and causes no refresh.
     */
    public void addData(List<GiftUserRank> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new BaseHolder2(R.layout.item_received_gift_history, viewGroup);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 helper, int pos) {
        GiftUserRank data = mData.get(pos);
        ImageView ivAvatar = helper.findImageById(R.id.iv_avatar);
        Glide.with(context).load(data.getUserAvatar())
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .bitmapTransform(new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .into(ivAvatar);
        // The lambda captures this row's data, so a tap opens the user bound at that time.
        ivAvatar.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), data.getUserId()));

        // INVISIBLE rather than GONE keeps the tag's space, so rows line up whatever their rank.
        helper.setVisibility(R.id.tv_mvp_tag, data.getRank() == 1 ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.tv_nick, data.getUserNickname());
        // The quantity is turned into a String before it goes into the format string.
        helper.setText(R.id.tv_num, TextUtil.getString(R.string.multi_number, String.valueOf(data.getQty())));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
