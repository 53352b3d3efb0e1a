/*
 * Shows up to ten shareable entries from a user list as rows, followed by one trailing "more" cell
 * whose click goes to the listener set through setOnMoreClickListener. setData replaces the list.
 * Each bind draws either a group-style entry with a colored tag or a plain user. A tap toggles
 * that entry's user id in a selection map, reports the change, and rebinds the row so its check
 * mark follows. getCheckedIds reads the selection out.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FamilyInfoCacheUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareUserAdapter extends BaseAdapter2 {
    /**
     * View type of the trailing "more" cell; getItemViewType returns it for every position past
     * the shown users.
     */
    private static final int TYPE_MORE = 0x81;

    private final List<SimpleUser> mData = new ArrayList<>();
    /**
     * Selected entries keyed by user id, so two list entries with the same id share one check
     * state; setData does not clear it, so selections survive a data replacement.
     */
    private final ArrayMap<Integer, SimpleUser> mChecks = new ArrayMap<>();

    private View.OnClickListener mOnMoreClickListener;

    private static final int MAX_USER_COUNT = 10;

    public void setOnMoreClickListener(View.OnClickListener onclick) {
        mOnMoreClickListener = onclick;
    }

    /**
     * Called after each tap with the tapped position, whether that entry is now checked, and the
     * number of checked entries after the change.
     */
    private Action3<Integer, Boolean, Integer> mOnCheckedChangeListener;

    public void setOnCheckedChangeListener(Action3<Integer, Boolean, Integer> l) {
        mOnCheckedChangeListener = l;
    }

    /**
     * Copies the given list, so later changes to the caller's list only show after another
     * setData; null leaves the adapter empty.
     */
    public void setData(List<SimpleUser> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new BaseHolder2(R.layout.item_share_user_more, parent);
        }
        return new BaseHolder2(R.layout.item_share_user, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, @NonNull BaseHolder2 holder, int pos) {
        int viewType = getItemViewType(pos);
        if (viewType == TYPE_MORE) {
            holder.itemView.setOnClickListener(mOnMoreClickListener);
        } else {
            SimpleUser item = mData.get(pos);
            TextView tv_group_tag = (TextView) holder.findViewById(R.id.tv_group_tag);
            String nick;
            String avatar;
            // Type 3 entries take their name and avatar from the group info when present; without
            // it the name falls back to the user id as text, and the item's own group type picks
            // the tag.
            if (item.getType() == 3) {
                GroupList.GroupInfo group = item.getGroupInfo();
                int groupType = item.getGroupType();
                if (group == null) {
                    nick = String.valueOf(item.getUserId());
                    avatar = null;
                } else {
                    nick = group.getGroupName();
                    avatar = group.getGroupAvatar();
                    // Group type 1 maps to tag style 2 and any other value to 5; style 2 gets the
                    // group-chat label and one color, every other style the family label and the
                    // other color.
                    groupType = group.getGroupType() == 1 ? 2 : 5;
                }
                // An empty avatar, including the case where the group info was missing, falls back
                // to the cached family avatar for this user id.
                if (TextUtil.isEmpty(avatar)) {
                    avatar = FamilyInfoCacheUtil.getAvatar(item.getUserId());
                }

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(groupType == 2 ? "#891FB5" : "#1F81B5"));
                drawable.setCornerRadius(ResUtil.dimenDp(20));
                tv_group_tag.setBackground(drawable);
                tv_group_tag.setText(groupType == 2 ? R.string.famliy_group_chat : R.string.family);
                tv_group_tag.setVisibility(View.VISIBLE);
            } else {
                // Plain users show their remarks when not empty, otherwise their nickname.
                nick = TextUtil.firstNotEmpty(item.getRemarks(), item.getNick());
                avatar = item.getAvatar();
                tv_group_tag.setVisibility(View.GONE);
            }

            Glide.with(context)
                    .load(avatar)
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed")))
                    .placeholder(R.drawable.default_chorus_avatar)
                    .error(R.drawable.default_chorus_avatar)
                    .into(holder.findImageById(R.id.iv_avatar));
            holder.setText(R.id.tv_name, nick);
            // Check mark visibility comes from the selection map, so it is correct again once
            // notifyItemChanged rebinds this row.
            holder.setVisibility(R.id.iv_checked, mChecks.containsKey(item.getUserId()));

            // The position is stored on the view at bind time and read back in the click listener
            // by parsing the tag's string form.
            holder.itemView.setTag(pos);
            holder.itemView.setOnClickListener(v -> {
                int checkPos = CastUtil.parseInt(v.getTag().toString());
                Integer id = mData.get(checkPos).getUserId();
                // Toggle: remove the id if selected, otherwise add it; the listener sees the count
                // after the change.
                if (mChecks.containsKey(id)) {
                    mChecks.remove(id);
                    if (mOnCheckedChangeListener != null)
                        mOnCheckedChangeListener.onAction(checkPos, false, mChecks.size());
                } else {
                    mChecks.put(id, mData.get(checkPos));
                    if (mOnCheckedChangeListener != null)
                        mOnCheckedChangeListener.onAction(checkPos, true, mChecks.size());
                }
                notifyItemChanged(checkPos);
            });
        }
    }

    @Override
    public int getItemCount() {
        // At most ten users plus one "more" cell, and nothing when empty: 15 users give 10 + 1 =
        // 11 items with the "more" cell at position 10; 0 users give 0 items.
        int count = Math.min(mData.size(), 10);
        return count + (count > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same cap of ten as getItemCount, so the last counted position is always the
        // "more" cell.
        if (position >= Math.min(mData.size(), 10))
            return TYPE_MORE;
        return super.getItemViewType(position);
    }

    public SimpleUser getItem(int pos) {
        return mData.get(pos);
    }

    /**
     * Returns a new list of the selected users, so callers can change it without touching the
     * selection.
     */
    public List<SimpleUser> getCheckedIds() {
        return new ArrayList<>(mChecks.values());
    }
}
