/*
 * Lists users and group chats that a message can be shared to, each with a share button that
 * becomes a shared label once tapped. Rows come from setData and addData. Group rows, type 3, take
 * their name and avatar from the map filled by setGroupInfoMap, and fall back to the id and a
 * cached family avatar. The search keyword picks which user name to show and is coloured red
 * inside the shown name. Button state is stored per user id, so it outlasts view recycling and
 * setData; an empty list still yields one empty-state row.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.FamilyInfoCacheUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享消息选择用户列表适配器
 */
public class ShareMsgUserAdapter extends BaseAdapter2 {
    /** 空白视图 */
    private static final int TYPE_EMPTY = 1627;

    private final List<SimpleUser> mData = new ArrayList<>();
    private String mSearchKeyword;
    /**
     * Group details keyed by the user id of a group row. putAll merges new entries into it, and
     * nothing ever clears it.
     */
    private final ArrayMap<Integer, GroupList.GroupInfo> mGroupInfoMap = new ArrayMap<>();
    /**
     * Share-button state per user id; a missing id counts as enabled.
     */
    private final LongSparseArray<Boolean> mButtonEnableMap = new LongSparseArray<>();
    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setGroupInfoMap(Map<Integer, GroupList.GroupInfo> groupInfoMap) {
        mGroupInfoMap.putAll(groupInfoMap);
        notifyDataSetChanged();
    }

    public void setData(List<SimpleUser> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Like setData, this refreshes even when the list is null.
     */
    public void addData(List<SimpleUser> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSearchKeyword(String searchKeyword) {
        mSearchKeyword = searchKeyword;
        notifyDataSetChanged();
    }

    /**
     * Returns false when there is no group info for that id.
     */
    public boolean containsGroupName(int userId, String keyword) {
        GroupList.GroupInfo groupInfo = mGroupInfoMap.get(userId);
        return groupInfo != null && TextUtil.containsIgnoreCase(groupInfo.getGroupName(), keyword);
    }

    /**
     * Out-of-range positions return null; for example, position 0 on an empty list returns null
     * even though one row is shown.
     */
    public SimpleUser getItem(int position) {
        try {
            return mData.get(position);
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new BaseHolder2(R.layout.item_empty_img80_80, parent);
        } else {
            return new BaseHolder2(R.layout.item_share_msg_user, parent);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_EMPTY) {
            // The empty row hides its icon and shows the no-data text.
            holder.setVisibility(R.id.iv_icon, false);
            holder.setText(R.id.tv_text, R.string.data_is_empty);
            return;
        }

        SimpleUser user = mData.get(position);
        String name;
        String avatarUrl;
        TextView groupTagView = (TextView)holder.findViewById(R.id.tv_group_tag);
        if (user.getType() == 3) {
            // A family group chat is one with group type 1 in the group info, or type 2 on the
            // user when no group info exists. It gets the purple tag; other groups get the blue
            // one.
            GroupList.GroupInfo groupInfo = mGroupInfoMap.get(user.getUserId());
            // 有群信息时以群信息的类型为准
            boolean isFamilyGroupChat = groupInfo != null ? groupInfo.getGroupType() == 1
                    : user.getGroupType() == 2;
            // Without group info the name is the numeric id.
            if (groupInfo == null) {
                name = String.valueOf(user.getUserId());
                avatarUrl = null;
            } else {
                name = groupInfo.getGroupName();
                avatarUrl = groupInfo.getGroupAvatar();
            }

            // The cached family avatar is used when the group info is missing or has no avatar.
            if (TextUtil.isEmpty(avatarUrl)) {
                avatarUrl = FamilyInfoCacheUtil.getAvatar(user.getUserId());
            }
            // A new pill background with 20dp corners is built on each bind, with its colour set
            // per row.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(isFamilyGroupChat?"#891FB5":"#1F81B5"));
            drawable.setCornerRadius(ResUtil.dimenDp(20));
            groupTagView.setBackground(drawable);
            groupTagView.setText(isFamilyGroupChat ? R.string.famliy_group_chat : R.string.family);
            groupTagView.setVisibility(View.VISIBLE);
        } else {
            // Remarks win if they contain the keyword, then the nickname, and otherwise the first
            // non-empty of the two. For example, remarks "Boss", nick "Alice" and keyword "ali"
            // give "Alice".
            if (TextUtil.containsIgnoreCase(user.getRemarks(), mSearchKeyword)) {
                name = user.getRemarks();
            } else if (TextUtil.containsIgnoreCase(user.getNick(), mSearchKeyword)) {
                name = user.getNick();
            } else {
                name = TextUtil.firstNotEmpty(user.getRemarks(), user.getNick());
            }
            avatarUrl = user.getAvatar();
            groupTagView.setVisibility(View.GONE);
        }

        Glide.with(context).load(avatarUrl)
                .transform(new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed")))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(holder.findImageById(R.id.iv_avatar));

        if (TextUtil.isNotEmpty(mSearchKeyword)) {
            // Only the first case-insensitive match is coloured: "Alice" with "ali" colours
            // characters 0 to 3.
            int index = TextUtil.indexOfIgnoreCase(name, mSearchKeyword);
            if (index != -1) {
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index
                        , index + mSearchKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_name, spannableString);
            } else {
                holder.setText(R.id.tv_name, name);
            }
        } else {
            holder.setText(R.id.tv_name, name);
        }

        Button shareButton = (Button)holder.findViewById(R.id.btn_share);
        // Ids not in the map default to enabled, and the label follows that state.
        shareButton.setEnabled(mButtonEnableMap.get(user.getUserId(), true));
        shareButton.setText(shareButton.isEnabled() ? R.string.share : R.string.shared);

        shareButton.setOnClickListener(v -> {
            // The button is disabled and its state recorded before the listener runs, so later
            // rebinds keep showing it as shared.
            v.setEnabled(false);
            ((TextView)v).setText(R.string.shared);
            mButtonEnableMap.put(user.getUserId(), false);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // At least 1, so an empty list still shows the empty-state row.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions beyond the data get the empty type, which happens solely when the list is
        // empty.
        return position >= mData.size() ? TYPE_EMPTY : super.getItemViewType(position);
    }
}
