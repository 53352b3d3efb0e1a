/*
 * Shows one family's details: the announcement, a list of rooms, a member count with a horizontal
 * member strip, and a group-chat entry that depends on the user's role. Data arrives through
 * createFamilyInfo, which may be called before the view exists. It stores the entity in
 * mFamilyInfo, and onViewCreated renders it again once the views are bound. The two click handlers
 * later read ids, names and role from that same stored entity to open the members screen or the
 * group message screen.
 */
package com.ixvavex.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.family.activity.FamilyMembersActivity;
import com.ixvavex.family.adapter.FamilyPeoplesAdapter;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.family.model.FamilyPeopleEntity;
import com.ixvavex.family.model.FamilyRoomEntity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AdjustableTextView;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

public class FamilyDetailsFragment extends BaseFragment {

    /**
     * Line limit passed to AdjustableTextView whenever a non-empty announcement is shown.
     */
    private static final int MAX_DEC_LINE = 3;
    private TextView mTvAnnouncement;
    private LinearLayout mLayoutRooms;
    private TextView mTvOnlineTitle;
    private FamilyPeoplesAdapter mOnlineUsersAdapter;
    /**
     * Last non-null entity given to createFamilyInfo, or null before the first one. It feeds both
     * rendering and the click handlers.
     */
    private FamilyInfoEntity mFamilyInfo;
    private LinearLayout mLayoutGroupChat;
    private TextView mTvGroupChatTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvAnnouncement = view.findViewById(R.id.tv_announcement);
        mLayoutRooms = view.findViewById(R.id.layout_rooms);
        mTvOnlineTitle = view.findViewById(R.id.tv_online_title);
        RecyclerView rvOnlineUsers = view.findViewById(R.id.rv_online_users);
        mTvGroupChatTitle = view.findViewById(R.id.tv_group_chat_title);
        mLayoutGroupChat = view.findViewById(R.id.layout_group_chat);

        view.findViewById(R.id.ib_online_more).setOnClickListener(this::onFamilyMembersIntoClick);
        rvOnlineUsers.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
        rvOnlineUsers.setAdapter(mOnlineUsersAdapter = new FamilyPeoplesAdapter());
        // Renders info that arrived before the view was created; if nothing has arrived yet,
        // createFamilyInfo returns at once on null.
        createFamilyInfo(mFamilyInfo);
    }

    /**
     * Null input returns before anything changes, so the previous entity and views stay as they
     * were. Non-null input is stored even when the fragment is not added, so a later onViewCreated
     * can still render it.
     */
    public void createFamilyInfo(FamilyInfoEntity info) {
        if (info == null) {
            return;
        }
        mFamilyInfo = info;
        // Views are only touched once the fragment is added; otherwise the stored entity waits for
        // onViewCreated.
        if (!isAdded()) {
            return;
        }
        // 公告
        if (TextUtil.isEmpty(mFamilyInfo.getFamilyDec())) {
            mTvAnnouncement.setGravity(Gravity.CENTER);
            mTvAnnouncement.setText(R.string.family_no_announcement);
        } else {
            mFamilyInfo.setFamilyDec(mFamilyInfo.getFamilyDec());
            mTvAnnouncement.setGravity(Gravity.START);
            mTvAnnouncement.setText(mFamilyInfo.getFamilyDec());
            new AdjustableTextView(mTvAnnouncement, MAX_DEC_LINE).hiddenText();
        }
        // 房间列表
        List<FamilyRoomEntity> rooms = mFamilyInfo.getRoomLists();
        int count = rooms != null ? rooms.size() : 0;
        // Old rows are removed first, so repeated calls replace the list instead of stacking rows.
        // This also keeps child indexes aligned with room indexes.
        mLayoutRooms.removeAllViews();
        for (int i = 0; i < count; i++) {
            // Inflating with attachToRoot true returns mLayoutRooms itself, so getChildAt(i) picks
            // the row just appended. Because the container was emptied above, the third room (i =
            // 2) gets child 2.
            View root = ((ViewGroup) LayoutInflater2.from(mContext).inflate(R.layout.item_family_rooms, mLayoutRooms, true)).getChildAt(i);
            ImageView ivCover = root.findViewById(R.id.iv_round_family_cover);
            TextView tvName = root.findViewById(R.id.tv_room_family_name);
            TextView tvDesc = root.findViewById(R.id.tv_room_family_dec);
            TextView tvId = root.findViewById(R.id.tv_room_family_id);
            TextView tvOnlineUser = root.findViewById(R.id.tv_room_family_people);
            TextView tvScore = root.findViewById(R.id.tv_room_family_Score);
            FamilyRoomEntity room = rooms.get(i);
            Glide.with(mContext).load(room.getCover()).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(ivCover);
            tvName.setText(room.getName());
            tvDesc.setText(room.getDesc());
            tvId.setText(room.getRoomId());
            tvOnlineUser.setText(TextUtil.numToString(room.getOnlineUsers()));
            // An empty score shows as 0. Otherwise the text goes through Integer.parseInt, which
            // throws NumberFormatException on non-numeric text.
            tvScore.setText(TextUtil.numToString(TextUtil.isEmpty(room.getScore()) ? 0L : Integer.parseInt(room.getScore())));
            // The lambda captures this iteration's room, and its id is converted with
            // CastUtil.parseInt only when the row is clicked.
            root.setOnClickListener(v -> ActivityUtil.startKtvLiveRoomActivity(CastUtil.parseInt(room.getRoomId()), null));
        }
        // 家族成员
        String format = getString(R.string.family_info_member_format_1, mFamilyInfo.getFamilyCurrentPeoples(), mFamilyInfo.getFamilyTotalPeoples());
        mTvOnlineTitle.setText(format);
        List<FamilyPeopleEntity> members = mFamilyInfo.getMemberLists();
        mOnlineUsersAdapter.setData(members);
        // 家族群组
        mTvGroupChatTitle.setVisibility(CastUtil.parseInt(mFamilyInfo.getFamilyRole()) >= 10 ? View.VISIBLE : View.INVISIBLE);
        // The container follows the title's visibility, so both appear or vanish together.
        mLayoutGroupChat.setVisibility(mTvGroupChatTitle.getVisibility());
        if (mTvGroupChatTitle.getVisibility() == View.VISIBLE) {
            // Cleared before inflating, so the group container holds exactly one row and
            // getChildAt(0) is that row.
            mLayoutGroupChat.removeAllViews();
            View root = ((ViewGroup) LayoutInflater2.from(mContext).inflate(R.layout.item_family_groupchat, mLayoutGroupChat, true)).getChildAt(0);
            root.setOnClickListener(this::onGroupMsgClick);
            ImageView ivGroupChatAvatar = root.findViewById(R.id.iv_group_chat_avatar);
            TextView tvGroupChatName = root.findViewById(R.id.tv_group_chat_name);
            TextView tvGroupChatMsg = root.findViewById(R.id.tv_group_chat_subtitle);
            Glide.with(mContext).load(mFamilyInfo.getFamilyCover()).placeholder(R.drawable.oval_ededed).error(R.drawable.oval_ededed).transform(new BitmapTransformation[]{new GlideCircleCropTransform(mContext)}).into(ivGroupChatAvatar);
            tvGroupChatName.setText(mFamilyInfo.getFamilyName());
            tvGroupChatMsg.setText(mFamilyInfo.getGroupNotice());
        }
    }

    /**
     * Opens the group message screen with the family id parsed to long, the family name and the
     * last uid. setFlags replaces any flags with FLAG_ACTIVITY_NEW_TASK.
     */
    private void onGroupMsgClick(View view) {
        Intent intent = new Intent(mContext, FamilyGroupMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group_id", CastUtil.parseLong(mFamilyInfo.getFamilyId()));
        intent.putExtra("group_name", mFamilyInfo.getFamilyName());
        intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
        startActivity(intent);
    }

    private void onFamilyMembersIntoClick(View view) {
        // Does nothing until an entity with a non-empty family id is stored. Integer.parseInt
        // below throws on a non-numeric id.
        if (mFamilyInfo != null && TextUtil.isNotEmpty(mFamilyInfo.getFamilyId())) {
            KtvRoomInfo roomInfo = new KtvRoomInfo();
            roomInfo.setId(Integer.parseInt(mFamilyInfo.getFamilyId()));
            roomInfo.isFamily = "1";
            roomInfo.setRoleMax(mFamilyInfo.getFamilyTotalPeoples());
            // An empty role becomes 0; any other text must parse as an integer.
            roomInfo.role = TextUtil.isEmpty(mFamilyInfo.getFamilyRole()) ? 0 : Integer.parseInt(mFamilyInfo.getFamilyRole());
            FamilyMembersActivity.startActivity(mContext, roomInfo);
        }
    }
}
