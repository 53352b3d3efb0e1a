/*
 * Adapts a list of LoveRank entries into rank rows. Each row shows a medal image for the top three
 * positions and a number after that, plus an avatar, a nickname with VIP and noble styling, and
 * exactly one of the wealth or charm badges. It also shows the singer and user level icons, and
 * the gift total with an icon chosen by the gift type passed at construction. Taps on the nickname
 * and the badges open the user's profile or the matching level screen.
 */
package com.ixvavex.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.model.LoveRank;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.LayoutInflater2;

class PersonMyAchievementRankListByLoveAdapter extends BaseArrayAdapter<LoveRank> {

    /**
     * A value of 1 shows the diamond icon next to the total. Any other value shows the gold icon.
     */
    private final int mGiftType;

    public PersonMyAchievementRankListByLoveAdapter(int type) {
        this.mGiftType = type;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_person_my_achievement_rank, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, LoveRank item) {
        final ImageView ivRank = holder.findViewById(R.id.iv_rank);
        final TextView tvRank = holder.findViewById(R.id.tv_rank);
        // Positions are zero-based: 0, 1 and 2 get medal images, and position 3 shows the text
        // "4". Both visibilities are set in each branch, so a row never keeps the state from an
        // earlier bind.
        if (position < 3) {
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    ivRank.setImageResource(R.mipmap.ic_rank_1);
                    break;
                case 1:
                    ivRank.setImageResource(R.mipmap.ic_rank_2);
                    break;
                // Because of the position < 3 check above, only position 2 reaches this default.
                default:
                    ivRank.setImageResource(R.mipmap.ic_rank_3);
                    break;
            }
        } else {
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setText(String.valueOf(position + 1));
        }

        final DynamicAvatarView2 dynamicAvatarView2 = holder.findViewById(R.id.dav_avatar);
        dynamicAvatarView2.init().setUid(item.getUserId()).loadHeadWearFromUid();
        final NickTextView tvNick = holder.findViewById(R.id.tv_nick);
        tvNick.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), item.getUserId()));
        // A missing noble info counts as not hidden. Only explicitly hidden noble info suppresses
        // the noble display.
        final boolean hideNoble = item.getNobleInfo() != null && item.getNobleInfo().isHidden();
        new NickTextView.Nick(item.getVipLevel(), item.getNobleLevel(), item.getUserName(), hideNoble)
                .showNobleMedal(true)
                .attachToView(tvNick);

        final ImageView ivCharmLevel = holder.findViewById(R.id.iv_charm_level);
        ivCharmLevel.setImageResource(ResUtil.getCharmLevelRes(item.getUserSex(), item.getPopularityLevel()));
        ivCharmLevel.setOnClickListener(v -> ActivityUtil.startCharmActivity());
        final ImageView ivWealthLevel = holder.findViewById(R.id.iv_wealth_level);
        ivWealthLevel.setImageResource(ResUtil.getWealthLevelRes(item.getWealthLevel()));
        ivWealthLevel.setOnClickListener(v -> ActivityUtil.startLevelActivity());

        //财富和人气等级只显示一个，显示等级较高的，相同时显示财富等级
        if (item.getWealthLevel() >= item.getPopularityLevel()) {
            ivWealthLevel.setVisibility(View.VISIBLE);
            ivCharmLevel.setVisibility(View.GONE);
        } else {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ivWealthLevel.setVisibility(View.GONE);
        }

        holder.setImageResource(R.id.iv_singer_level,
                ResUtil.getSingerLevelRes(item.getSingerLevel()));
        // The icon resource is set every time, but the icon shows only when the singer level is
        // above 0.
        holder.setVisibility(R.id.iv_singer_level, item.getSingerLevel() > 0);
        holder.findViewById(R.id.iv_singer_level)
                .setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());

        ImageView ivUserLevel = holder.findViewById(R.id.iv_user_level);
        ivUserLevel.setImageResource(ResUtil.getLevelRes(item.getUserLevelInfo().getLevel()));
        ivUserLevel.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());
        holder.setText(R.id.tv_gift_value, String.valueOf(item.getTotal()));
        // The gift total is printed as a plain number, with the icon decided by mGiftType rather
        // than by the item.
        holder.setImageResource(R.id.iv_gift_icon, mGiftType == 1 ? R.mipmap.ic_diamond : R.mipmap.icon_gold_50);
    }
}
