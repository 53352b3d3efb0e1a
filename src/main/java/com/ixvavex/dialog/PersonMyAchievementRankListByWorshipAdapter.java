/*
 * Binds one worship rank row: a medal image or a number for the rank, the user's avatar and
 * nickname, a single charm-or-wealth badge, singer and user level badges, and the total next to a
 * diamond icon. The rank comes from the list position, not from the item, so the list must arrive
 * in ranked order. The nickname and each badge open a related screen when clicked.
 */
package com.ixvavex.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.model.WorshipRank;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.LayoutInflater2;

class PersonMyAchievementRankListByWorshipAdapter extends BaseArrayAdapter<WorshipRank> {

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_person_my_achievement_rank, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, WorshipRank data) {
        ImageView ivRank = holder.findViewById(R.id.iv_rank);
        TextView tvRank = holder.findViewById(R.id.tv_rank);
        // Positions 0 to 2 get medal images. From position 3 on, the number shown is the position
        // plus one, so position 3 shows 4. Each branch sets both views' visibility, so a reused
        // row does not keep the other style.
        if (position < 3) {
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
            int res;
            switch (position) {
                case 0:
                    res = R.mipmap.ic_rank_1;
                    break;
                case 1:
                    res = R.mipmap.ic_rank_2;
                    break;
                // Given the position < 3 check, only position 2 reaches this default.
                default:
                    res = R.mipmap.ic_rank_3;
                    break;
            }
            ivRank.setImageResource(res);
        } else {
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setText(String.valueOf(position + 1));
        }

        DynamicAvatarView2 dav = holder.findViewById(R.id.dav_avatar);
        dav.init().setUid(data.getUserId()).loadHeadWearFromUid();

        NickTextView tvNick = holder.findViewById(R.id.tv_nick);
        tvNick.setOnClickListener((v) -> UserInfoActivity.startActivity(v.getContext(), data.getUserId()));
        // Nobility info may be absent, and a missing one counts as not hidden.
        boolean isHidden = data.getNobleInfo() != null && data.getNobleInfo().isHidden();
        new NickTextView.Nick(data.getVipLevel(), data.getNobleLevel(), data.getUserName(), isHidden)
                .showNobleMedal(true)
                .attachToView(tvNick);

        ImageView ivCharmLevel = holder.findViewById(R.id.iv_charm_level);
        ivCharmLevel.setImageResource(ResUtil.getCharmLevelRes(data.getUserSex(), data.getPopularityLevel()));
        ivCharmLevel.setOnClickListener(v -> ActivityUtil.startCharmActivity());

        ImageView ivWealthLevel = holder.findViewById(R.id.iv_wealth_level);
        ivWealthLevel.setImageResource(ResUtil.getWealthLevelRes(data.getWealthLevel()));
        ivWealthLevel.setOnClickListener(v -> ActivityUtil.startLevelActivity());

        // Only the higher of the wealth and popularity levels is shown, and ties go to wealth.
        // Wealth 5 with popularity 5 shows the wealth badge, while wealth 4 with popularity 6
        // shows the charm badge.
        if (data.getWealthLevel() >= data.getPopularityLevel()) {
            ivWealthLevel.setVisibility(View.VISIBLE);
            ivCharmLevel.setVisibility(View.GONE);
        } else {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ivWealthLevel.setVisibility(View.GONE);
        }

        holder.setImageResource(R.id.iv_singer_level,
                ResUtil.getSingerLevelRes(data.getSingerLevel()));
        // The singer badge is visible only for levels above 0, though its image is set either way.
        holder.setVisibility(R.id.iv_singer_level,
                data.getSingerLevel() > 0);
        holder.findViewById(R.id.iv_singer_level)
                .setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());

        ImageView ivUserLevel = holder.findViewById(R.id.iv_user_level);
        // The user level info is dereferenced directly, so every item needs it set.
        ivUserLevel.setImageResource(ResUtil.getLevelRes(data.getUserLevelInfo().getLevel()));
        ivUserLevel.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());

        // The total is shown as its raw decimal value, with no grouping or unit.
        holder.setText(R.id.tv_gift_value, String.valueOf(data.getTotal()));
        holder.setImageResource(R.id.iv_gift_icon, R.mipmap.ic_diamond);
    }

}
