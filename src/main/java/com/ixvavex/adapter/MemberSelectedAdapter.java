/*
 * Lists selected group members as avatars with a delete button, reporting taps on either to one
 * Action2 listener with the tapped view and the member. setData replaces the whole list, addDatum
 * appends one, and removeDatum finds a member by uid and animates its removal.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectedAdapter extends BaseAdapter2 {
    private final List<VipGroupUser> mData = new ArrayList<>();

    private Action2<View, VipGroupUser> mOnItemClickListener;

    public MemberSelectedAdapter setOnItemClickListener(Action2<View, VipGroupUser> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

        return this;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_chat_friends_selected, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        final VipGroupUser vipGroupUser = mData.get(position);

        ImageView ivAvatar = (ImageView) holder.findViewById(R.id.iv_avatar);
        Glide.with(context)
                .load(vipGroupUser.getAvatar())
                .transform(new GlideCircleCropTransform(context))
                .error(R.mipmap.default_avatar_white)
                .placeholder(holder.getCircleDrawable(ivAvatar.getWidth(), Color.WHITE))
                .into(ivAvatar);
        // 背景
        holder.findViewById(R.id.avatar_container).setBackground(holder.getCircleDrawable(Color.WHITE, -1));

        // Delete button and avatar share the listener; the passed view lets the callee tell the
        // two apart.
        holder.findViewById(R.id.ib_delete).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(v, vipGroupUser);
            }
        });
        ivAvatar.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(v, vipGroupUser);
            }
        });
    }

    public void setData(List<VipGroupUser> data) {
        // data must be non-null, since addAll throws on null; items are copied into the adapter's
        // own list.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addDatum(VipGroupUser vipGroupUser) {
        int positionStart = mData.size();
        mData.add(vipGroupUser);
        // Inserted at the old size, so only the new last row is inserted and bound.
        notifyItemRangeInserted(positionStart, 1);
    }

    public void removeDatum(VipGroupUser vipGroupUser) {
        // 按 uid 查找位置
        int position = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUid() == vipGroupUser.getUid()) {
                position = i;
                break;
            }
        }
        // A member with no matching uid is ignored.
        if (position == -1){
            return;
        }

        // The size before removal sets the range, so every row from the removed index to the old
        // end is rebound; e.g. removing index 1 of 5 refreshes 4 rows starting at 1.
        int itemCount = mData.size();
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, itemCount - position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
