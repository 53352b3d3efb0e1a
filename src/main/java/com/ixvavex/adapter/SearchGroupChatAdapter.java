/*
 * Binds group-chat search results into rows with a circular avatar, a colored type tag, an ID line
 * and the group name. The search word is highlighted as a case-insensitive substring of the ID.
 * Only when the ID has no match is it looked for in the name. Avatar and row clicks go to the same
 * item listener with the row position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.GroupList;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

public class SearchGroupChatAdapter extends BaseSearchAdapter<GroupList.GroupInfo> {
    /**
     * Avatar view id, so the shared listener can tell an avatar tap from a row tap.
     */
    public static final int BUTTON_AVATAR = R.id.iv_avatar;

    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent) {
        return new BaseHolder2(R.layout.item_search_group_chat, parent);
    }

    @Override
    public void onBindViewHolder(Context context, BaseHolder2 holder, GroupList.GroupInfo groupInfo, int position) {
        Glide.with(context)
                .load(groupInfo.getGroupAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed")))
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .into(holder.findImageById(R.id.iv_avatar));

        TextView tvGroupTag = holder.findViewById(R.id.tv_group_tag);
        // A fresh rounded background is built on each bind. Group type 2 gets one color and label,
        // and every other type gets the other.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(groupInfo.getConversationGroupType() == 2
                ? "#891FB5" : "#1F81B5"));
        drawable.setCornerRadius(ResUtil.dimenDp(20));
        tvGroupTag.setBackground(drawable);
        tvGroupTag.setText(groupInfo.getConversationGroupType() == 2
                ? R.string.famliy_group_chat : R.string.family);
        tvGroupTag.setVisibility(View.VISIBLE);

        SpannableStringBuilder idSsb = new SpannableStringBuilder();
        boolean matchId = false;
        String groupId = String.valueOf(groupInfo.getGroupId());
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // Any substring of the ID matches here. The span is set on the ID string alone, so its
            // offsets need no shift for the "ID: " prefix appended before it. For example, "23" in
            // 1234 colors ID characters 1 to 3.
            int index = TextUtil.indexOfIgnoreCase(groupId, getSearchWord());
            if (index != -1) {
                matchId = true;
                SpannableString idSpan = new SpannableString(groupId);
                idSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                        index, index + getSearchWord().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                idSsb.append("ID: ");
                idSsb.append(idSpan);
            } else {
                idSsb.append("ID: ").append(groupId);
            }
        } else {
            idSsb.append("ID: ").append(groupId);
        }
        holder.setText(R.id.tv_id, idSsb);

        String groupName = TextUtil.string(groupInfo.getGroupName());
        SpannableString groupNameSpan = new SpannableString(groupName);
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // The name is searched only when the ID had no match, so at most one field is
            // highlighted.
            if (!matchId) {
                int index = TextUtil.indexOfIgnoreCase(groupInfo.getGroupName(), getSearchWord());
                if (index != -1) {
                    int end = index + getSearchWord().length();
                    groupNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                            index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        holder.setText(R.id.tv_name, groupNameSpan);

        // The avatar tap reports the avatar view, whose id equals BUTTON_AVATAR; the row tap
        // reports the item view.
        holder.findImageById(R.id.iv_avatar).setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        });
    }
}
