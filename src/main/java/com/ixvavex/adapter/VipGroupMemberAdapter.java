/*
 * Shows the members of a group as a grid whose last cell is an "add member" button, plus helpers
 * that read the member list back out. The list mData always ends with a null entry, and that entry
 * is the button. The constructor and both setData overloads keep it there, and onBindViewHolder,
 * getItem and getDataSize all rely on it. setData(Context, int[]) shows stub users at once, then
 * swaps in each fetched profile by index. mGeneration makes sure that replies to an older load are
 * dropped.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VipGroupMemberAdapter extends BaseAdapter2 {

    /**
     * Starts true, so the add button stays hidden until a caller turns it on.
     */
    private boolean mHideAddButton = true;
    /**
     * Member rows followed by one trailing null that stands for the add button.
     */
    private final List<VipGroupUser> mData = new ArrayList<>();
    private Action1<Integer> mOnItemClickListener;
    private int mOwnerId;
    /**
     * Goes up by one on every setData call, so async replies can tell whether their load is still
     * the current one.
     */
    private int mGeneration;

    public VipGroupMemberAdapter() {
        // Adds the add-button sentinel, so an empty adapter still has one item.
        mData.add(null);
    }

    public VipGroupMemberAdapter setOnItemClickListener(final Action1<Integer> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public VipGroupMemberAdapter setHideAddButton(boolean hide) {
        mHideAddButton = hide;
        notifyDataSetChanged();
        return this;
    }

    public void setData(List<VipGroupUser> list) {
        mGeneration++;
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        // Adds the sentinel back after the clear; getDataSize subtracts exactly one for it.
        mData.add(null);
        notifyDataSetChanged();
    }

    public void setData(Context context, int[] ids) {
        // The lambda captures this load's generation; if setData runs again before a reply
        // arrives, the two values differ and the reply is ignored.
        final int generation = ++mGeneration;
        mData.clear();
        // ids must not be null, because ids.length reads it before any check.
        int len = ids.length;
        for (int d = 0; d < len; d++) {
            int id = ids[d];
            // Puts in a stub built from the id alone, so the row exists and indexes line up before
            // the profile fetch finishes.
            mData.add(VipGroupUser.obtain(id));
            // The request is tagged with index d, so its reply knows which row to replace. Replies
            // can arrive in any order, and d is always less than ids.length, so the sentinel is
            // never overwritten.
            SongDataMgr3.with(context)
                    .getUserAllInfo(id)
                    .setTag(d)
                    .onlyOk(res -> {
                if (generation == mGeneration) {
                    mData.set(res.getTag(), res.parseClass(VipGroupUser.class));
                    notifyItemChanged(res.getTag());
                }
            });
        }
        mData.add(null);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_vip_group_member, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        VipGroupUser data = mData.get(position);
        if (data == null) {
            holder.setVisibility(R.id.ib_add_member, true);
            holder.setText(R.id.tv_name, R.string.add_member);
            holder.setVisibility(R.id.cv_group_lord, false);
            // The add cell is bound normally and then hidden with GONE when mHideAddButton is set.
            holder.itemView.setVisibility(mHideAddButton ? View.GONE : View.VISIBLE);
        } else {
            // Resets the visibility, because a recycled holder may have held the hidden add cell.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.ib_add_member, false);
            // 设置 nick
            holder.setText(R.id.tv_name, data.getNickname());
            // 设置 头像
            ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar);
            Glide.with(context)
                    .load(data.getAvatar())
                    .centerCrop()
                    .bitmapTransform(new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                    .error(R.drawable.oval_ededed)
                    .placeholder(R.drawable.oval_ededed)
                    .into(iv_avatar);

            // 标识群主
            holder.setVisibility(R.id.cv_group_lord, data.getUid() == mOwnerId);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Passes the position from bind time; for the add cell this is getItemCount() - 1.
                mOnItemClickListener.onAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public VipGroupUser getItem(int pos) {
        try {
            // Returns null for the trailing add cell, and the catch returns null for an
            // out-of-range index.
            return mData.get(pos);
        } catch (Exception e) {
            return null;
        }

    }

    public int[] getUserIds() {
        int[] ids = new int[0];
        for (VipGroupUser item : mData) {
            // Skips the sentinel, members with a uid of 0 or less (such as stubs made from
            // non-positive ids) and the uid Configure reports as the last one. For rows with uids
            // 5, 7 and 9 where the last uid is 7, the result is {5, 9}.
            if (item != null && item.getUid() > 0 && item.getUid() != Configure.ins().getLastUid()) {
                // The array is copied and grown by one slot for each member kept.
                ids = Arrays.copyOf(ids, ids.length + 1);
                ids[ids.length - 1] = item.getUid();
            }
        }
        return ids;
    }

    public List<VipGroupUser> getUsers() {
        List<VipGroupUser> list = new ArrayList<>();
        for (VipGroupUser item : mData) {
            // Unlike getUserIds, keeps the member whose uid is the last uid; it still drops the
            // sentinel and any uid of 0 or less.
            if (item != null && item.getUid() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    public List<VipGroupUser> getData() {
        List<VipGroupUser> list = new ArrayList<>();
        for (VipGroupUser item : mData) {
            // Drops only the sentinel, so stubs that are still loading are included.
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    // 获取总个数（不含末尾的添加按钮）
    public int getDataSize() {
        // With three members mData holds four entries, so this returns 3.
        return mData.size() - 1;
    }

    // 设置群主
    public void setOwnerId(int ownerId) {
        int oldOwnerId = mOwnerId;
        mOwnerId = ownerId;
        // Refreshes only the rows of the old owner and the new owner, so both badges change
        // without rebinding the whole list.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) != null
                    && (mOwnerId == mData.get(i).getUid() || oldOwnerId == mData.get(i).getUid())) {
                notifyItemChanged(i);
            }

        }
    }
}
