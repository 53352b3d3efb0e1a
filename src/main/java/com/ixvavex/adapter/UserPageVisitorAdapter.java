/*
 * Lists the visitors of a user's page, showing one of three things: a single VIP hint row, a
 * single empty-state row, or one row per visitor. mOpenVipHint decides the mode: showOpenVipHint
 * sets it, hideOpenVipHint clears it, and both getItemCount and getItemViewType read it so the
 * count and the row types agree. Clicks on the buy-VIP button and on visitor rows go to the
 * RecyclerViewItemClick given to setOnItemClick, and they are ignored while none is set.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.UserPageVisitor;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserPageVisitorAdapter extends BaseAdapter2 {
    public static final int BUTTON_BUY_VIP = R.id.btn_buy_vip;

    /**
     * Returned by getItemViewType for the empty-state and hint rows; any other type selects the
     * visitor row layout.
     */
    private static final int TYPE_EMPTY = 21;
    private static final int TYPE_VIP_HINT = 22;

    private final List<UserPageVisitor> mData = new ArrayList<>();

    /**
     * Formats visit times down to the minute in the device's default locale, and one instance
     * serves every bind.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private RecyclerViewItemClick mItemClick;

    public void setOnItemClick(RecyclerViewItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIP_HINT) {
            return new BaseHolder2(R.layout.item_visitor_need_vip, parent);
        } else if (viewType == TYPE_EMPTY) {
            return new BaseHolder2(R.layout.item_empty_img80_80, parent);
        } else {
            return new BaseHolder2(R.layout.item_user_page_visitor, parent);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        if (getItemViewType(position) == TYPE_VIP_HINT) {
            TextView tvVipDes = (TextView) holder.findViewById(R.id.tv_vip_des);
            tvVipDes.setText(mOpenVipHint);
            holder.findViewById(BUTTON_BUY_VIP).setOnClickListener(v -> {
                if (mItemClick != null) {
                    mItemClick.onItemClick(v, position);
                }
            });
        } else if (getItemViewType(position) == TYPE_EMPTY) {
            holder.setText(R.id.tv_text, R.string.null_visitor_hint);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_empty_visitor);
        } else {
            UserPageVisitor visitor = mData.get(position);

            ImageView ivAvatar = holder.findImageById(R.id.iv_avatar);
            Glide.with(context)
                    .load(visitor.getUserAvatar())
                    .placeholder(R.drawable.default_chorus_avatar)
                    .error(R.drawable.default_chorus_avatar)
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                    .into(ivAvatar);

            NickTextView tvNick = (NickTextView) holder.findViewById(R.id.tv_nick);
            // Friends pass their remark ahead of their nickname to TextUtil.firstNotEmpty, while
            // others always show the nickname.
            String showNick = visitor.isFriend() ? TextUtil.firstNotEmpty(visitor.getRemarks(), visitor.getUserNickname()) : visitor.getUserNickname();
            tvNick.setNick(new NickTextView.Nick(
                    visitor.getVipLevel(), visitor.getNobleLevel(),
                    showNick, visitor.isHiddenNoble()
            ).showNobleMedal(true));
            holder.setImageResource(R.id.iv_sex, visitor.getUserSex() != 0 ? R.mipmap.icon_boy : R.mipmap.icon_girl);
            // The multiplication by 1000 turns seconds into the milliseconds the formatter takes,
            // and the long literal keeps the product in long arithmetic.
            holder.setText(R.id.tv_time, mDateFormat.format(visitor.getCreateTime() * 1000L));

            // Only the first true relation labels the row, with friend before focus before fan.
            // With none, label stays null and the label view is hidden.
            String label = null;
            if (visitor.isFriend()) {
                label = TextUtil.getString(R.string.ta_is_friend);
            } else if (visitor.isFocus()) {
                label = TextUtil.getString(R.string.ta_is_focus);
            } else if (visitor.isFan()) {
                label = TextUtil.getString(R.string.ta_is_fan);
            }
            holder.setText(R.id.tv_label, label);
            holder.setVisibility(R.id.tv_label, TextUtil.isNotEmpty(label));

            holder.itemView.setOnClickListener(v -> {
                if (mItemClick != null) {
                    mItemClick.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // In hint mode there is exactly one row; otherwise there is at least one. For example, no
        // hint and 0 visitors gives 1 TYPE_EMPTY row, and no hint and 3 visitors gives 3 visitor
        // rows.
        return mOpenVipHint != null ? 1 : Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mOpenVipHint != null) return TYPE_VIP_HINT;
        if (position >= mData.size()) return TYPE_EMPTY;
        return super.getItemViewType(position);
    }

    public void setData(List<UserPageVisitor> dataList) {
        mData.clear();
        if (dataList != null) {
            mData.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current visitors, and a null list changes nothing and triggers no refresh.
     */
    public void addData(List<UserPageVisitor> dataList) {
        if (dataList != null) {
            mData.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public UserPageVisitor getItem(int position) {
        return mData.get(position);
    }

    /**
     * Null means no hint, and any non-null value, even an empty one, puts the adapter in
     * single-row hint mode.
     */
    private String mOpenVipHint;

    public void showOpenVipHint(String str) {
        // Null becomes an empty string so the call still enters hint mode, because the mode check
        // is a null check.
        if (str == null) str = "";
        mOpenVipHint = str;
        notifyDataSetChanged();
    }

    public void hideOpenVipHint() {
        mOpenVipHint = null;
        notifyDataSetChanged();
    }
}
