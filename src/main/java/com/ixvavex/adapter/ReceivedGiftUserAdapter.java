/*
 * Shows the users who sent gifts as avatars with a quantity. Only rank 1 gets the MVP tag, and
 * tapping an avatar opens that user's profile. setData replaces the list and refreshes it. Unlike
 * the history list, this one shows no nickname and has no append method.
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

public class ReceivedGiftUserAdapter extends BaseAdapter2 {
    private final List<GiftUserRank> mData = new ArrayList<>();

    public void setData(List<GiftUserRank> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new BaseHolder2(R.layout.item_received_gift_user, viewGroup);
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
        // The captured data means the tap opens the user who was bound to this row.
        ivAvatar.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), data.getUserId()));

        // INVISIBLE keeps the tag's space, so the layout does not shift between ranks.
        helper.setVisibility(R.id.tv_mvp_tag, data.getRank() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The quantity goes into the multiplier string as text.
        helper.setText(R.id.tv_num, TextUtil.getString(R.string.multi_number, String.valueOf(data.getQty())));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
