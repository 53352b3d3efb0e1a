/*
 * Binds a list of family members to rows showing sex, avatar, nickname, role badge, charm, wealth,
 * user level and singer level. The adapter owns a private copy of the member list: setDatas
 * replaces it, setItem and removeItem edit it, and each Holder reads it by position when bound.
 * The viewer's role, given at construction, decides per row whether the action icon is shown.
 * Clicks on that icon are forwarded with the row position to the listener set by
 * setOnItemMoreClickListener.
 */
package com.ixvavex.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.model.FamilyMemberInfoEntity;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.Designation;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;

import java.util.ArrayList;
import java.util.List;

public class FamilyMembersAdapter extends BaseRecyclerViewAdapter<FamilyMembersAdapter.Holder> {

    private Context mContext;
    /**
     * Caller lists are copied into this owned list, so later changes to a caller's list don't
     * reach the adapter. getDatas returns this live list itself.
     */
    private final List<FamilyMemberInfoEntity> datas;
    /**
     * Receives clicks on a row's action icon together with that row's position.
     */
    private RecyclerViewItemClick mOnItemMoreClickListener;

    /**
     * The viewing user's role level, compared against each member's weight in bindData.
     */
    private int role;

    private int roomId;

    public FamilyMembersAdapter(Context context, int role , int roomId) {
        mContext = context;
        this.role = role;
        this.roomId = roomId;
        datas = new ArrayList<>();
    }

    public void setOnItemMoreClickListener(RecyclerViewItemClick onItemMoreClickListener) {
        mOnItemMoreClickListener = onItemMoreClickListener;
    }

    public List<FamilyMemberInfoEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<FamilyMemberInfoEntity> datas) {
        // A null list leaves the current rows as they are but still triggers a full refresh.
        if(datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setItem(int position , FamilyMemberInfoEntity familyMemberInfoEntity){
        // Out-of-range positions are ignored rather than throwing, and only the changed row is
        // redrawn.
        if(position >= 0 && position < datas.size()) {
            datas.set(position, familyMemberInfoEntity);
            notifyItemChanged(position);
        }
    }

    /**
     * Removing a row shifts all later positions, so the whole list is refreshed rather than one
     * row.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public FamilyMemberInfoEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int position) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_members_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class Holder extends BaseHolder {

        private final ImageView ivSex;
        private final AvatarView avatarView;
        private final NickTextView tvName;
        private final ImageView ivWeight;
        private final ImageView ivCharm;
        private final ImageView ivWealth;
        private final ImageView tvAct;
        private final ImageView ivUserLevel ;
        private final ImageView ivSingerLevel ;

        public Holder(View view) {
            super(view);

            ivSex = (ImageView) view.findViewById(R.id.iv_sex);
            avatarView = (AvatarView) view.findViewById(R.id.av_avatar);
            tvName = (NickTextView) view.findViewById(R.id.tv_name);
            ivWeight = (ImageView) view.findViewById(R.id.iv_weight);
            ivCharm = (ImageView) view.findViewById(R.id.iv_charm);
            ivWealth = (ImageView) view.findViewById(R.id.iv_wealth);
            tvAct = (ImageView) view.findViewById(R.id.tv_act);
            ivUserLevel = (ImageView) view.findViewById(R.id.iv_user_level);
            ivSingerLevel = (ImageView) view.findViewById(R.id.iv_singer_level);
        }

        @Override
        public void bindData(final int position) {
            // Views are set or hidden on each bind because RecyclerView reuses holders across
            // rows.
            FamilyMemberInfoEntity member = datas.get(position);

            if (member == null) {
                return;
            }

            String sex = member.getSex();
            Designation designation = member.getDesignation();
            PopularityInfo charm = null;
            WealthInfo wealth = null;
            if(designation != null){
                charm = designation.getPopularity();
                wealth = designation.getWealthInfo();
            }
            // Charm and wealth badges are only shown when sex is non-empty; otherwise they are
            // hidden.
            if (TextUtil.isNotEmpty(sex)) {
                // "0" selects the girl icon, and any other non-empty value selects the boy icon.
                int sexRes = (sex.equals("0") ? R.mipmap.icon_girl : R.mipmap.icon_boy);
                ivSex.setImageResource(sexRes);
                if (charm != null) {
                    // The charm art depends on both the sex, parsed as a number, and the charm
                    // level.
                    ivCharm.setImageResource(ResUtil.getCharmLevelRes(Integer.valueOf(sex),charm.level));
                    ivCharm.setVisibility(View.VISIBLE);
                } else {
                    ivCharm.setVisibility(View.GONE);
                }
                if (wealth != null) {
                    ivWealth.setImageResource(ResUtil.getWealthLevelRes(wealth.level));
                    ivWealth.setVisibility(View.VISIBLE);
                } else {
                    ivWealth.setVisibility(View.GONE);
                }
            } else {
                ivCharm.setVisibility(View.GONE);
                ivWealth.setVisibility(View.GONE);
            }
            if (TextUtil.isNotEmpty(member.getUserId())) {
                avatarView.loadAvatar(CastUtil.parseInt(member.getUserId()));
            }
            tvName.setNick(new NickTextView.Nick(member.getVipLevel(),member.getNobleLevel(),
                    member.getNickname(),member.isHiddenNoble()).showNobleMedal(true));

            // 50: main, 45: deputy, 40: admin, 30: control
            int weight = CastUtil.parseInt(member.getWeight());
            int weightRes = 0;
            // Any weight other than the four listed leaves weightRes at 0, which hides the badge
            // below. For example, a weight of 40 shows the admin icon.
            switch (weight){
                case 50:
                    weightRes = R.mipmap.icon_the_main;
                    break;
                case 30:
                    weightRes = R.mipmap.icon_control;
                    break;
                case 40:
                    weightRes = R.mipmap.icon_admin;
                    break;
                case 45:
                    weightRes = R.mipmap.icon_the_deputy;
                    break;
            }

            if( weightRes != 0){
                ivWeight.setVisibility(View.VISIBLE);
                ivWeight.setImageResource(weightRes);
            }else{
                ivWeight.setVisibility(View.GONE);
            }

            // The action icon appears only for viewers with role 50, 45 or 40, and only on members
            // whose weight is strictly lower. A 45 viewer sees it on a 40 or 30 member, but not on
            // another 45 or on the 50. Any other role hides it on every row.
            if (role == 50) {
                tvAct.setVisibility(weight < role ? View.VISIBLE : View.GONE);
            } else if (role == 45) {
                tvAct.setVisibility(weight < role ? View.VISIBLE : View.GONE);
            } else if (role == 40) {
                tvAct.setVisibility(weight < role ? View.VISIBLE : View.GONE);
            } else {
                tvAct.setVisibility(View.GONE);
            }

            UserNormalLevelInfo normalLevelInfo = member.getLevelInfo();

            // The user level image is only set when a level is present; otherwise it is cleared.
            ivUserLevel.setImageDrawable(null);
            if(normalLevelInfo != null){
                String lv = normalLevelInfo.getUser_level();
                if (TextUtil.isNotEmpty(lv)){
                    ivUserLevel.setImageResource(ResUtil.getLevelRes(Integer.parseInt(lv)));
                }
            }

            int singerLevel = member.getSingerLevel();
            // The image is set for every level, while visibility requires a level above 0.
            ivSingerLevel.setVisibility(singerLevel > 0? View.VISIBLE:View.GONE);
            ivSingerLevel.setImageResource(ResUtil.getSingerLevelRes(singerLevel));

            // The position is captured at bind time, but the listener field is read at click time,
            // so a listener set after binding is still used.
            tvAct.setOnClickListener(v -> {
                if (mOnItemMoreClickListener != null) {
                    mOnItemMoreClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
