/*
 * Shows the user's groups in a list, and shows a single empty-state row when there is no data.
 * mData is the only source for both the row count and binding. getItemCount reports at least one
 * row, and getItemViewType maps any position past the data to TYPE_EMPTY, so onCreateViewHolder
 * inflates the empty layout for that row. setData, addItem, removeItem and setItem each change
 * mData and then notify the adapter. Tapping a bound row opens one of two group message screens,
 * chosen by the group's conversation type.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.GroupList;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGroupAdapter extends BaseAdapter2 {

    /**
     * View type for the empty-state row. If the base class ever returned 3 for a data row, that
     * row would be inflated with the empty layout instead.
     */
    private static final int TYPE_EMPTY = 3;
    private final List<GroupList.GroupInfo> mData = new ArrayList<>();
    /**
     * One rounded light-grey drawable serves as both the loading placeholder and the error image
     * for every avatar. It is configured once in the constructor, not on each bind.
     */
    private final GradientDrawable mPlaceholderDrawable = new GradientDrawable();

    public MyGroupAdapter() {
        mPlaceholderDrawable.setColor(Color.parseColor("#EDEDED"));
        mPlaceholderDrawable.setCornerRadius(ResUtil.dimenDp(3));
    }

    /**
     * Replaces the whole list. A null argument leaves mData empty, so the single empty row is
     * shown. The elements are copied into the adapter's own list, so later adds or removes on the
     * caller's list do not change what is displayed.
     */
    public void setData(List<GroupList.GroupInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(GroupList.GroupInfo value) {
        mData.add(value);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry whose id matches, then stops. It does a full refresh because
     * every later position shifts down. If nothing matches, the list is unchanged and no
     * notification is sent.
     */
    public void removeItem(long groupId) {
        for (int i = 0; i < mData.size(); ++i) {
            if (mData.get(i).getGroupId() == groupId) {
                mData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Looks up a group by id and passes its index and item to the callback. The callback runs only
     * on a match. The index can be given to setItem to replace that row in place.
     */
    public void getItemByGroupId(long groupId, Action2<Integer, GroupList.GroupInfo> action) {
        for (int i = 0; i < mData.size(); ++i) {
            if (mData.get(i).getGroupId() == groupId) {
                action.onAction(i, mData.get(i));
                break;
            }
        }
    }

    /**
     * pos must be inside mData, or List.set throws. Only that single row is rebound.
     */
    public void setItem(int pos, GroupList.GroupInfo value) {
        mData.set(pos, value);
        notifyItemChanged(pos);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new BaseHolder2(R.layout.item_my_group_empty, parent);
        } else {
            return new BaseHolder2(R.layout.item_my_group, parent);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // The empty row binds nothing because its layout is static. The default branch runs only
        // for positions below mData.size(), since getItemViewType sends all later positions to
        // TYPE_EMPTY, so mData.get cannot go out of range there.
        switch (getItemViewType(position)) {
            case TYPE_EMPTY: {

            }
            break;
            default: {
                GroupList.GroupInfo info = mData.get(position);
                ImageView iv_group_avatar = (ImageView) holder.findViewById(R.id.iv_group_avatar);
                TextView tv_group_name = (TextView) holder.findViewById(R.id.tv_group_name);
                TextView tv_group_member = (TextView) holder.findViewById(R.id.tv_group_member);

                Glide.with(context).load(info.getGroupAvatar())
                        .transform(new GlideRoundTransform(context, 12))
                        .error(mPlaceholderDrawable)
                        .placeholder(mPlaceholderDrawable)
                        .into(iv_group_avatar);
                tv_group_name.setText(info.getGroupName());
                // Fills the member-count format string with the current count and the limit, for
                // example 12 and 50.
                tv_group_member.setText(LanguageUtil.getText(R.string.group_member_s_s,
                        info.getMemberNum(), info.getMemberLimit()));

                // The listener captures the info from this bind and is replaced on every rebind,
                // so a recycled view opens the group it is currently showing.
                holder.itemView.setOnClickListener(v -> MyGroupAdapter.this.onClick(v, info));
            }
            break;
        }
    }

    private void onClick(View view, GroupList.GroupInfo info) {
        Context context = view.getContext();
        Intent intent;
        // Conversation type 2 uses the VIP screen's own intent factory. Any other value builds an
        // explicit intent to the family group screen, with the group id, the group name and the
        // last uid as extras. The NEW_TASK flag lets startActivity succeed even when the view's
        // context is not an Activity.
        if (info.getConversationGroupType() == 2) {
            intent = VipGroupMessageActivity.createIntent(context, info.getGroupId(), info.getGroupName());
        } else {
            intent = new Intent(context, FamilyGroupMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("group_id", info.getGroupId());
            intent.putExtra("group_name", info.getGroupName());
            intent.putExtra("current_uid", Configure.ins().getLastUid());
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty list gives 1 (the empty row), and 5 groups give 5.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? super.getItemViewType(position) : TYPE_EMPTY;
    }
}
