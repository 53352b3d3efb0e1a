/*
 * Binds a list of gifts. Each row shows the gift's name, its price in diamonds or gold, a quantity
 * badge, an icon, and the circular avatar of the top user when one exists. setData replaces the
 * list and refreshes. getItem returns null instead of throwing for a bad index.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceivedGifAdapter extends BaseAdapter2 {
    private final ArrayList<GiftInfo> mData = new ArrayList<>();
    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<GiftInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new BaseHolder2(R.layout.item_received_gif, viewGroup);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 helper, int pos) {
        // A null entry returns early, so the recycled view keeps whatever was bound to it last.
        GiftInfo gifData = mData.get(pos);
        if (gifData == null) {
            return;
        }
        helper.setText(R.id.tv_name, gifData.name);
        boolean hasCount = gifData.qty > 0;
        // Type 1 formats the price as diamonds, and every other type uses the gold string.
        helper.setText(R.id.tv_price, TextUtil.getString(gifData.type == 1 ? R.string.format_diamond : R.string.gold, gifData.price));
        helper.setText(R.id.tv_count, LanguageUtil.getText(R.string.multi_number, gifData.qty));
        // The quantity badge is hidden when qty is zero or negative, even though its text is still
        // set.
        helper.setVisibility(R.id.tv_count, hasCount);

        Glide.with(context).load(gifData.icon).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(helper.findImageById(R.id.iv_gift_ic));

        // The avatar is null when there is no top user. Then the image is made INVISIBLE, which
        // keeps its space in the layout.
        String avatar = gifData.topUserInfo != null ? gifData.topUserInfo.getAvatar() : null;
        if (TextUtil.isNotEmpty(avatar)) {
            ImageView avatarView = helper.findImageById(R.id.iv_avatar);
            avatarView.setVisibility(View.VISIBLE);
            Glide.with(context).load(avatar).bitmapTransform(new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED"))).placeholder(R.drawable.oval_ededed).error(R.drawable.oval_ededed).into(avatarView);
        } else {
            helper.findImageById(R.id.iv_avatar).setVisibility(View.INVISIBLE);
        }
        // The click reports the position captured when the row was bound.
        helper.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }


    /**
     * Any index error is swallowed and null is returned, so callers must check for null.
     */
    public GiftInfo getItem(int pos) {
        try {
            return mData.get(pos);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
