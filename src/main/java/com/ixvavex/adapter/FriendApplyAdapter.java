/*
 * Lists incoming friend requests, with accept and refuse buttons or a status label on each row,
 * and a single placeholder row when the list is empty. getItemCount never returns less than one,
 * and getItemViewType maps any position past the data to EMPTY_TYPE, so the empty layout appears
 * exactly when mData is empty. The status value on each FriendApplyUser decides which of the
 * buttons and the label are visible. Callers change a row's state through setStatus, and clicks on
 * the buttons or the avatar are forwarded with their view and position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.FriendApplyUser;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyAdapter extends BaseAdapter2 {

    private static final int EMPTY_TYPE = 12;
    private final List<FriendApplyUser> mData = new ArrayList<>();
    private RecyclerViewItemClick mOnItemClickListener;
    /**
     * Captured once when the adapter is created, so request age is measured against that moment,
     * not against when a row is bound.
     */
    private final long mCurrentTimeSecond = System.currentTimeMillis() / 1000;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<FriendApplyUser> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Refreshes even for a null list, which clears the rows and leaves only the empty
        // placeholder.
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_TYPE) {
            return new BaseHolder2(R.layout.item_empty_friend, parent);
        }
        return new BaseHolder2(R.layout.item_friend_apply, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        // The placeholder row has no backing data, so it must return before mData.get is reached.
        if (getItemViewType(position) == EMPTY_TYPE) {
            holder.setText(R.id.tv_text, R.string.hint_friend_apply_empty);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_friend_apply_empty);
            return;
        }
        final FriendApplyUser user = mData.get(position);
        Glide.with(context).load(user.getAvatar())
                .transform(
                        new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed"))
                )
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .into(holder.findImageById(R.id.iv_avatar));
        holder.setImageResource(R.id.iv_sex, user.getSex() != 0 ? R.mipmap.icon_boy : R.mipmap.icon_girl);
        holder.setText(R.id.tv_name, user.getNickname());
        holder.setText(R.id.tv_id, "ID: " + user.getUserId());
        Button btnApply = (Button) holder.findViewById(R.id.btn_apply);
        Button btnRefuse = (Button) holder.findViewById(R.id.btn_refuse);
        TextView tvStatus = (TextView) holder.findViewById(R.id.tv_status);
        // 3 * 24 * 60 * 60 = 259200 seconds, which is three days. This treats applyTime as
        // seconds, the same unit as mCurrentTimeSecond.
        final boolean isExpired = mCurrentTimeSecond - user.getApplyTime() > 3 * 24 * 60 * 60;
        tvStatus.setVisibility(isExpired ? View.VISIBLE : View.GONE);
        btnApply.setVisibility(isExpired ? View.GONE : View.VISIBLE);
        btnRefuse.setVisibility(isExpired ? View.GONE : View.VISIBLE);
        // Each status branch sets the visibility of both buttons and the label again. For status
        // 0, the user's own isExpired flag decides whether the buttons or the expired label show.
        // Status 1 is shown as accepted, and every other value is shown as refused.
        if (user.getStatus() == 0) {
            btnApply.setVisibility(user.isExpired() ? View.GONE : View.VISIBLE);
            btnRefuse.setVisibility(user.isExpired() ? View.GONE : View.VISIBLE);
            tvStatus.setVisibility(user.isExpired() ? View.VISIBLE : View.GONE);
            // The expired text and color are set even when the label is hidden, so the label is
            // ready if a later bind shows it.
            tvStatus.setText(R.string.expired);
            tvStatus.setTextColor(Color.parseColor("#666666"));
        } else if (user.getStatus() == 1) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.member_status_accept);
            tvStatus.setTextColor(Color.parseColor("#00BA95"));
            btnApply.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.member_status_refused);
            tvStatus.setTextColor(Color.parseColor("#F03D2A"));
            btnApply.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.GONE);
        }
        btnApply.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        btnRefuse.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.findImageById(R.id.iv_avatar).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // At least one row is always reported, so an empty list still shows the placeholder.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.size() <= position) {
            return EMPTY_TYPE;
        }
        return super.getItemViewType(position);
    }

    public FriendApplyUser getItem(int position) {
        try {
            // Any failing lookup, such as the placeholder position, is caught and gives null, so
            // callers must check for null.
            return mData.get(position);
        } catch (Exception ignored) {
        }
        return null;
    }

    public void setStatus(int position, int status) {
        // This method has no bounds check, so an out-of-range position throws from the list. Only
        // that one row is refreshed.
        mData.get(position).setStatus(status);
        notifyItemChanged(position);
    }
}
