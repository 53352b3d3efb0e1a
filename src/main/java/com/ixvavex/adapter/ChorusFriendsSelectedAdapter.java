/*
 * Holds the friends picked for a chorus as a horizontal set of round avatars, kept in its own
 * list. `setData`, `addDatum`, `removeDatum` and `updateUserInfo` change that list and send
 * matching change notifications. Taps on the avatar or its delete button both hand the view and
 * the `UserInfo` to one `Action2` callback, which tells them apart by the view.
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
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.CastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChorusFriendsSelectedAdapter extends BaseAdapter2 {
    /**
     * Sole source for `getItemCount` and binding; it is changed only through the methods below,
     * which each notify the view.
     */
    private final List<UserInfo> mData = new ArrayList<>();

    private Action2<View, UserInfo> mOnItemClickListener;

    public ChorusFriendsSelectedAdapter setOnItemClickListener(Action2<View, UserInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

        return this;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseHolder2(R.layout.item_chorus_friends_selected, viewGroup);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // Captured as final so the click lambdas report this user even if the row position shifts
        // later.
        final UserInfo data = mData.get(position);

        ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar);
        Glide.with(context)
                .load(data.getAvatarUrl())
                .transform(new GlideCircleCropTransform(context))
                .into(iv_avatar);

        holder.findViewById(R.id.avatar_container).setBackground(holder.getCircleDrawable(Color.WHITE, Color.WHITE));
        // Delete and avatar taps share one callback; the receiver checks the view id.
        holder.findViewById(R.id.ib_delete).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(v, data);
            }
        });

        iv_avatar.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(v, data);
            }
        });
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setData(List<UserInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end; with 3 items already, the insert is reported at position 3.
     */
    public void addDatum(UserInfo datum) {
        final int oldItemCount = mData.size();

        mData.add(datum);

        notifyItemRangeInserted(oldItemCount, 1);
    }

    /**
     * Finds the first entry with the same uid and returns quietly if none matches. It then rebinds
     * every row from there on; e.g. removing index 1 of 5 notifies a change over 4 rows starting
     * at 1.
     */
    public void removeDatum(UserInfo userInfo) {
        int position = -1;

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUid() == userInfo.getUid()) {
                position = i;

                break;
            }
        }

        if (position == -1) {
            return;
        }

        final int oldItemCount = mData.size();

        mData.remove(position);

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, oldItemCount - position);
    }

    /**
     * Replaces only the first entry whose uid parses to the given int. A null `userInfo` ends the
     * search without any change.
     */
    public void updateUserInfo(int uid, UserInfo userInfo) {
        for (int i = 0; i < mData.size(); i++) {
            if (CastUtil.parseInt(mData.get(i).getUid()) == uid) {
                if (userInfo != null) {
                    mData.set(i, userInfo);
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
