/*
 * Shows the visitors of a work in one of three modes, chosen by mOpenVipHint and the list size:
 * one VIP prompt row while a hint is set, one empty-state row when there are no visitors, or one
 * row per visitor. getItemCount and getItemViewType share that rule, onCreateViewHolder picks a
 * layout for each type, and onBindViewHolder fills it. Callers fill rows with setData or addData
 * and toggle the prompt with showOpenVipHint and hideOpenVipHint, and each change redraws the
 * whole list. Taps on the buy button and on visitor rows both reach the one RecyclerViewItemClick
 * listener with the row position.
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
import com.ixvavex.model.WorkVisitor;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkVisitorAdapter extends BaseAdapter2 {
    /**
     * The buy listener receives the button view itself, so a listener can compare its id with this
     * constant to tell a buy tap from a row tap, which passes the whole item view.
     */
    public static final int BUTTON_BUY_VIP = R.id.btn_buy_vip;

    private RecyclerViewItemClick mItemClick;
    private final List<WorkVisitor> mData = new ArrayList<>();

    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public void setOnItemClick(RecyclerViewItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    /**
     * If the base class ever returned this value for a normal row, that row would get the empty
     * layout.
     */
    private static final int TYPE_EMPTY = 21;

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIP_HINT) {
            return new BaseHolder2(R.layout.item_visitor_need_vip, parent);
        } else if (viewType == TYPE_EMPTY) {
            return new BaseHolder2(R.layout.item_empty_img80_80, parent);
        } else {
            return new BaseHolder2(R.layout.item_work_visitor, parent);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        if (getItemViewType(position) == TYPE_VIP_HINT) {
            TextView view = holder.findViewById(R.id.tv_vip_des);
            view.setText(mOpenVipHint);

            holder.findViewById(BUTTON_BUY_VIP).setOnClickListener(v -> {
                if (mItemClick != null) {
                    mItemClick.onItemClick(v,position);
                }
            });
        } else if (getItemViewType(position) == TYPE_EMPTY) {
            holder.setText(R.id.tv_text, R.string.null_visitor_hint);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_empty_visitor);
        } else {
            WorkVisitor visitor = mData.get(position);

            ImageView avatar = holder.findImageById(R.id.iv_avatar);
            Glide.with(context)
                    .load(visitor.getUserAvatar())
                    .placeholder(R.drawable.default_chorus_avatar)
                    .error(R.drawable.default_chorus_avatar)
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                    .into(avatar);

            NickTextView view = holder.findViewById(R.id.tv_nick);
            // Friends show the first non-empty of their remark and nickname, and everyone else
            // shows only the nickname.
            String nickName = visitor.isFriend() ? TextUtil.firstNotEmpty(visitor.getRemarks(), visitor.getUserNickname()) : visitor.getUserNickname();
            view.setNick(new NickTextView.Nick(visitor.getVipLevel(), visitor.getNobleLevel(), nickName, visitor.isHiddenNoble()).showNobleMedal(true));

            holder.setImageResource(R.id.iv_sex, visitor.getUserSex() != 0 ? R.mipmap.icon_boy : R.mipmap.icon_girl);

            // Creation time is in seconds. Multiplying by the long 1000L keeps the product in long
            // arithmetic, so 3,000,000 s becomes 3,000,000,000 ms even though that is past the int
            // limit of 2,147,483,647.
            holder.setText(R.id.tv_time, mDateFormat.format(visitor.getCreateTime() * 1000L));

            // Only one relation label is shown, by priority friend, then followed, then fan. With
            // none of these the label stays null and the view is hidden.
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
                    mItemClick.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // While a hint is set, the list collapses to the one prompt row whatever the data.
        // Otherwise an empty list still yields one row, e.g. 0 visitors gives 1 empty row and 5
        // visitors give 5 rows.
        return mOpenVipHint != null ? 1 : Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mOpenVipHint != null) {
            return TYPE_VIP_HINT;
        }

        // Reached only when the list is empty and position is 0, because getItemCount reports one
        // row in that case.
        if (position >= mData.size()) {
            return TYPE_EMPTY;
        }

        return super.getItemViewType(position);
    }

    public void setData(List<WorkVisitor> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<WorkVisitor> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Indexes the visitor list directly, so it matches adapter positions only in the normal
     * visitor mode.
     */
    public WorkVisitor getItem(int position) {
        return mData.get(position);
    }

    private static final int TYPE_VIP_HINT = 22;

    private String mOpenVipHint;

    public void showOpenVipHint(String hint) {
        if (hint == null) {
            // A null hint still turns the prompt on, with an empty description, because null is
            // kept for the hidden state.
            mOpenVipHint = "";
        } else {
            mOpenVipHint = hint;
        }
        notifyDataSetChanged();
    }

    public void hideOpenVipHint() {
        mOpenVipHint = null;
        notifyDataSetChanged();
    }
}
