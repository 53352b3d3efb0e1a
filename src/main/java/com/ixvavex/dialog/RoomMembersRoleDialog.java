/*
 * Shows a list of role changes for one room member and applies the picked one through
 * MembersActivity. newInstance packs role, uid, roomId and weight into the arguments and keeps the
 * context in a static field. onViewCreated reads them back and builds the option list, which also
 * sets tag. A click then reads tag and weight to turn the clicked position into a setRoomRole or
 * removeRoomRole call, so creatData and OnItemClickListener depend on the same entry order and
 * must change together.
 */
package com.ixvavex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.activity.activity_v.MembersActivity;
import com.ixvavex.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomMembersRoleDialog extends BaseFunctionListDialog {
    private static final String ROLE = "role";
    private static final String ROOMID = "roomId";
    private static final String UID = "uid";
    private static final String WEIGHT = "weight";
    /**
     * Selects which option set creatData builds; only 40 and 50 produce entries.
     */
    private int role;
    private int uid;
    private int roomId;
    /**
     * Compared as a string against "40", "30" and "10"; the level equal to it is left out of the
     * offered changes.
     */
    private String weight;
    /**
     * Static, so it is shared by every instance: each newInstance call overwrites it,
     * onDestroyView clears it, and a click falls back to getActivity while it is null.
     */
    private static  Context mContext;
    private static final String TAG = "RoomMembersRoleDialog";
    public final int MEMBER_ORDINARY = 0;
    public final int MEMBER_ADMIN = 1;
    public final int MEMBER_THE_MAIN = 2;
    /**
     * Level handed to setRoomRole; each click branch sets it just before the call.
     */
    private int changeWwight;

    public static RoomMembersRoleDialog newInstance(Context context, int role, int uid, int roomId, String weight) {
        mContext = context;
        RoomMembersRoleDialog roomMembersRoleDialog = new RoomMembersRoleDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ROLE, role);
        bundle.putInt(UID, uid);
        bundle.putInt(ROOMID, roomId);
        bundle.putString(WEIGHT, weight);
        roomMembersRoleDialog.setArguments(bundle);
        return roomMembersRoleDialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        role = getArguments().getInt(ROLE);
        uid = getArguments().getInt(UID);
        roomId = getArguments().getInt(ROOMID);
        weight = getArguments().getString(WEIGHT);
        List<String> data = creatData();
        setDatas(data);
    }

    /**
     * Builds the labels in click order. Role 40 offers one level change plus remove; role 50
     * offers each of levels 40, 30 and 10 except the one equal to weight, plus remove; any other
     * role yields an empty list and leaves tag untouched. Example: role 50 with weight "30" gives
     * admin, general, remove.
     */
    private List<String> creatData() {
        List<String> datas = new ArrayList<>();
        switch (role) {
            case 40:
                // For role 40, any weight other than "30" offers the control entry, while weight
                // "30" takes the else branch and gets the general entry instead.
                if (!"30".equals(weight)) {
                    datas.add(getContext().getResources().getString(R.string.role_control));
                } else {
                    if (!"0".equals(weight) || !"10".equals(weight))
                        datas.add(getContext().getResources().getString(R.string.role_general));
                }
                datas.add(getContext().getResources().getString(R.string.role_remore));
                tag = MEMBER_ADMIN;
                break;
            case 50:
                if (!"40".equals(weight)) {
                    datas.add(getContext().getResources().getString(R.string.role_admin));
                    changeWwight = 40;
                }
                if (!"30".equals(weight)) {
                    datas.add(getContext().getResources().getString(R.string.role_control));
                    changeWwight = 30;
                }
                if (!"10".equals(weight)) {
                    datas.add(getContext().getResources().getString(R.string.role_general));
                    changeWwight = 10;
                }
                datas.add(getContext().getResources().getString(R.string.role_remore));
                tag = MEMBER_THE_MAIN;
                break;
            default:
                break;
        }
        return datas;
    }

    @Override
    void OnItemClickListener(View view, int position) {
        // Throws a ClassCastException unless the static context, or the host activity when that is
        // null, is a MembersActivity.
        MembersActivity membersActivity = (MembersActivity) (mContext != null ? mContext : getActivity());
        switch (tag) {
            case MEMBER_ORDINARY:
                break;
            case MEMBER_ADMIN:
                // Positions match creatData for role 40: weight "30" lists general then remove, so
                // 0 means level 10; weight "10" lists control then remove, so 0 means level 30.
                // Any other weight calls nothing but still dismisses.
                if ("30".equals(weight)) {
                    //变为普通用户
                    if (position == 0) {
                        changeWwight = 10;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else {
                        membersActivity.removeRoomRole(uid);
                    }
                } else if ("10".equals(weight)) {
                    if (position == 0) {
                        changeWwight = 30;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else {
                        membersActivity.removeRoomRole(uid);
                    }
                }
                break;
            case MEMBER_THE_MAIN:
                // Role 50 lists the two levels other than weight, highest first, then remove; for
                // weight "40" that is control at 0 (level 30), general at 1 (level 10), and
                // position 2 removes the member.
                if ("40".equals(weight)) {
                    if (position == 0) {
                        changeWwight = 30;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else if (position == 1) {
                        //普通用户
                        changeWwight = 10;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else {
                        membersActivity.removeRoomRole(uid);
                    }
                } else if ("30".equals(weight)) {
                    if (position == 0) {
                        changeWwight = 40;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else if (position == 1) {
                        changeWwight = 10;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else {
                        membersActivity.removeRoomRole(uid);
                    }
                } else if ("10".equals(weight)) {
                    if (position == 0) {
                        changeWwight = 40;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else if (position == 1) {
                        changeWwight = 30;
                        membersActivity.setRoomRole(uid, changeWwight);
                    } else {
                        membersActivity.removeRoomRole(uid);
                    }
                }
                break;
        }
        LogUtils.d(TAG, "change weight: " + changeWwight);
        // Dismissing with state loss allowed keeps a click that arrives after the host saved its
        // state from throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static context with the view; the next newInstance call sets it again.
        mContext=null;
    }
}
