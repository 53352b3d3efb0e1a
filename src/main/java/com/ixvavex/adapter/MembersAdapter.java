/*
 * Shows a room's member list with sex, charm and wealth levels, avatar, nickname and a role badge,
 * plus an action button that opens RoomMembersRoleDialog. The adapter is built with the viewing
 * user's role and the room id, and bindData compares that role with each member's weight to decide
 * whether the button shows. setDatas copies members into the adapter's own list, and the click
 * handler expects the context to be a MembersActivity.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.activity.activity_v.MembersActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.RoomMembersRoleDialog;
import com.ixvavex.family.model.PopularityInfo;
import com.ixvavex.family.model.WealthInfo;
import com.ixvavex.model.gson.MemberInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class MembersAdapter extends BaseRecyclerViewAdapter<MembersAdapter.Holder> {
    private Context mContext;
    private List<MemberInfo> datas;
    /**
     * The viewer's role: bindData treats 50 as the room owner and 40 as an admin.
     */
    private int role;
    private int roomId;

    public MembersAdapter(Context context,int role,int roomId) {
        this.mContext = context;
        this.role = role;
        this.roomId = roomId;
        // datas is always null at this point, so each adapter starts with an empty list.
        if (datas == null){
            datas = new ArrayList<>();
        }
    }

    public List<MemberInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<MemberInfo> datas) {
        // A null argument keeps the current members but still refreshes.
        if (datas != null){
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_members_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class Holder extends BaseHolder {

        private ImageView ivSex;
        private AvatarView avatarView;
        private TextView tvName;
        private ImageView ivWeight;
        private ImageView ivCharm;
        private ImageView ivWealth;
        private ImageView tvAct;

        public Holder(View itemView) {
            super(itemView);
            ivSex = itemView.findViewById(R.id.iv_sex);
            avatarView = itemView.findViewById(R.id.av_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            ivWeight = itemView.findViewById(R.id.iv_weight);
            ivCharm = itemView.findViewById(R.id.iv_charm);
            ivWealth = itemView.findViewById(R.id.iv_wealth);
            tvAct = itemView.findViewById(R.id.tv_act);
        }

        @Override
        public void bindData(int position) {
            MemberInfo memberInfo = datas.get(position);
            if (memberInfo != null) {
                String sex = memberInfo.getSex();
                MemberInfo.Designation designation = memberInfo.getDesignation();

                PopularityInfo popularity = null;
                WealthInfo wealth = null;
                if (designation != null){
                    popularity = designation.getPopularity();
                    wealth = designation.getWealth();
                }
                //设置性别、魅力、财富等级
                if (!TextUtils.isEmpty(sex)){
                    // When sex is empty this block is skipped, and the sex, charm and wealth views
                    // keep what the recycled holder last showed. "0" picks the girl icon; any
                    // other value picks the boy icon.
                    int resSex = sex.equals("0") ?
                            R.mipmap.icon_girl :
                            R.mipmap.icon_boy;
                    ivSex.setImageResource(resSex);
                    if (popularity != null){
                        // The charm art depends on sex as a number as well as on the popularity
                        // level, so sex is parsed with Integer.valueOf here.
                        ivCharm.setImageResource(ResUtils.getCharmLevelRes(Integer.valueOf(sex), popularity.level));
                        ivCharm.setVisibility(View.VISIBLE);
                    }else {
                        ivCharm.setVisibility(View.GONE);
                    }
                    if (wealth != null){
                        ivWealth.setImageResource(ResUtils.getWealthLevelRes(wealth.level));
                        ivWealth.setVisibility(View.VISIBLE);
                    }else {
                        ivWealth.setVisibility(View.GONE);
                    }
                }

                //加载头像
                if (!TextUtils.isEmpty(memberInfo.getUserId())){
                    avatarView.loadAvatar(Integer.valueOf(memberInfo.getUserId()));
                }

                //设置nickname
                tvName.setText(memberInfo.getNickname());
                //设置职务
                String nextRole = memberInfo.getWeight();
                // Weight 50 gets the main badge, 40 admin and 30 control. 10 stays visible with no
                // image, and any other weight is hidden.
                ivWeight.setVisibility(View.VISIBLE);
                int weightImgId = 0;
                if (nextRole.equals("40")){
                    weightImgId = R.mipmap.icon_admin;
                }else if (nextRole.equals("50")){
                    weightImgId = R.mipmap.icon_the_main;
                }else if (nextRole.equals("30")){
                    weightImgId = R.mipmap.icon_control;
                }else if (!nextRole.equals("10")){
                    ivWeight.setVisibility(View.GONE);
                }
                ivWeight.setImageResource(weightImgId);
                // An owner can act on every member except another 50. An admin can act only on
                // members below 40, so an admin viewing weight 30 sees the button and one viewing
                // weight 40 does not. Other roles never see it.
                if (role == 50){//房主
                    if ("50".equals(nextRole)){
                        tvAct.setVisibility(View.GONE);
                    } else {
                        tvAct.setVisibility(View.VISIBLE);
                    }
                } else if (role == 40){//管理
                    if ("50".equals(nextRole) || "40".equals(nextRole)){
                        tvAct.setVisibility(View.GONE);
                    } else {
                        tvAct.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAct.setVisibility(View.GONE);
                }
                // A new listener is set on each bind and captures this row's member and weight, so
                // a recycled holder acts on the member it now shows.
                tvAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets the viewer's role, the member's numeric user id, the
                        // room id and the member's current weight.
                        RoomMembersRoleDialog dialog = RoomMembersRoleDialog.newInstance(mContext, role,Integer.valueOf(memberInfo.getUserId()),roomId, nextRole);
                        // mContext must be a MembersActivity, or this cast throws.
                        FragmentManager fm = ((MembersActivity)mContext).getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(dialog,"RoomMembersRoleDialog");
                        // Allowing state loss lets the dialog commit after the activity has saved
                        // its state, where a plain commit would throw.
                        transaction.commitAllowingStateLoss();
                    }
                });
            }

        }
    }
}
