/*
 * Shows family members as a row of avatars only, each with a thin translucent white border.
 * setData replaces the list, and getData hands callers a copy of it.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.model.FamilyMemberInfoEntity;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.CastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomArchivesUserAdapter extends BaseAdapter2 {

    private final List<FamilyMemberInfoEntity> mData = new ArrayList<>();

    public void setData(List<FamilyMemberInfoEntity> data) {
        this.mData.clear();
        if(data != null) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_admin_role_list, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        FamilyMemberInfoEntity info = mData.get(position);

        AvatarView avatarView = (AvatarView) holder.findViewById(R.id.av_avatar);
        // In this ARGB colour, the alpha byte is 0x4D (77 of 255), so the border is white at
        // roughly 30% opacity.
        avatarView.setBorderColor(Color.parseColor("#4DFFFFFF"));
        avatarView.setBorderWidth(1);
        // The user id is stored as a string and is converted to an int through CastUtil before
        // loading the avatar.
        avatarView.loadAvatar(CastUtil.parseInt(info.getUserId()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns a new list, so changes the caller makes do not affect the adapter's own data.
     */
    public ArrayList<FamilyMemberInfoEntity> getData() {
        return new ArrayList<>(mData);
    }
}
