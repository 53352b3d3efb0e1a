/*
 * Renders a ranked list of gift senders and lets the current user's entry be bumped live. Each row
 * shows an avatar loaded by uid, the name, the total cost formatted by TextUtil, a medal or
 * numeric rank taken from the row's position, and a strip of gift icons with their quantities.
 * updateScore changes the matching entry in mData, re-sorts mData by the element type's natural
 * ordering and redraws the whole list, so ranks follow the new order.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.model.gson.GiftPeopleInfo;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.Collections;

public class GiftGivingListAdapter2 extends BaseArrayAdapter<GiftPeopleInfo> {


    @Override
    protected View onCreateItemView(LayoutInflater2 inflater2, ViewGroup parent, int viewType) {
        return inflater2.inflate(R.layout.item_gift_giving, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, GiftPeopleInfo item) {

        ImageView iv_head   = (ImageView) holder.findViewById(R.id.iv_rank);
        TextView  tv_rank   = (TextView) holder.findViewById(R.id.tv_rank);
        AvatarView iv_head2  = (AvatarView) holder.findViewById(R.id.iv_head);
        TextView   tv_qty   = (TextView) holder.findViewById(R.id.tv_qty);
        TextView   tv_name  = (TextView) holder.findViewById(R.id.tv_name);
        LinearLayout ll_gift = (LinearLayout) holder.findViewById(R.id.ll_gift);

        iv_head2.loadAvatar(item.uid);
        tv_qty.setText(TextUtil.numToString(item.cost));
        tv_name.setText(item.name);

        // Rank comes from the adapter position, not from the item. Positions 0 to 2 get medal
        // images and an empty rank text. Position 5, for example, shows no medal and the text "6".
        if (position == 0){
            iv_head.setImageResource(R.mipmap.icon_medal_1);
            tv_rank.setText(null);
        } else if (position == 1){
            iv_head.setImageResource(R.mipmap.icon_medal_2);
            tv_rank.setText(null);
        } else if (position == 2) {
            iv_head.setImageResource(R.mipmap.icon_medal_3);
            tv_rank.setText(null);
        } else {
            // An empty ColorDrawable clears any medal left on a recycled row that now sits below
            // third place.
            iv_head.setImageDrawable(new ColorDrawable());
            tv_rank.setText(String.valueOf(position + 1));
        }

        // The holder is reused across positions, so old gift views must be cleared first;
        // otherwise each rebind would append another set of icons.
        ll_gift.removeAllViews();
        for (GiftPeopleInfo.GiftDetail giftDetail : item.giftDetailList) {
            View inflate = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_gift_giving_gift_detail, ll_gift, false);
            TextView  tv_gift_count = inflate.findViewById(R.id.tv_gift_count);
            ImageView iv_gift_icon = inflate.findViewById(R.id.iv_gift_icon);

            tv_gift_count.setText(new StringBuilder("×"+ giftDetail.giftQty));
            Glide.with(holder.getContext()).load(giftDetail.giftIcon).placeholder(R.drawable.oval_ededed)
                    .error(R.drawable.oval_ededed).into(iv_gift_icon);
            ll_gift.addView(inflate);
        }
    }

    /**
     * Only the entry whose uid equals Configure's last uid is changed; if none matches, nothing
     * changes and no refresh is issued. Its cost grows by diamond. Gift details are matched by
     * icon string: a match adds the quantities, otherwise the given detail object itself is
     * appended. Both paths re-sort and refresh before the loop stops.
     */
    public void updateScore(int diamond, GiftPeopleInfo.GiftDetail giftDetail) {
        for (GiftPeopleInfo info : mData) {
            if (info.uid == Configure.ins().getLastUid()){
                info.cost += diamond;

                boolean isExist = false;
                for (GiftPeopleInfo.GiftDetail detail : info.giftDetailList) {
                    if (detail.giftIcon.equals(giftDetail.giftIcon)){
                        isExist = true;
                        detail.giftQty += giftDetail.giftQty;
                        Collections.sort(mData);
                        notifyDataSetChanged();
                        break;
                    }
                }
                if (!isExist){
                    info.giftDetailList.add(giftDetail);
                    Collections.sort(mData);
                    notifyDataSetChanged();
                }
                // mData was re-sorted, so the iteration must not continue
                break;
            }
        }
    }
}
