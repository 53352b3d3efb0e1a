/*
 * Binds one ranking row per LoveRank entry, with the empty row and footer coming from
 * LoadingAdapter. Each row shows a medal or numeric rank, an avatar loaded through Glide, a
 * currency icon chosen by the gift type, the total, a shortened nickname with VIP and noble data,
 * and level badges. Tapping the avatar or a badge opens a related screen. The avatar URL comes
 * from MiniUserMgr by user id; every other field is read from the LoveRank itself.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.Designation;
import com.ixvavex.model.LoveRank;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;

public class LoveRankAdapter extends LoadingAdapter<LoveRank, LoadingAdapter.ItemHolder> {
    /**
     * Fixed at construction; 1 selects the jewel icon next to the total, any other value the gold
     * icon.
     */
    private final int mGiftType;

    public LoveRankAdapter(int giftType) {
        this.mGiftType = giftType;
    }

    @Override
    public ItemHolder onCreateViewHolder(int viewType, Context context, ViewGroup parent, LayoutInflater inflater) {
        return new ItemHolder(inflater.inflate(R.layout.item_love_rank,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position, LoveRank loveRank) {
        ImageView ivRank = holder.findViewById(R.id.iv_rank);
        TextView tvRank = holder.findViewById(R.id.tv_rank);
        // Positions 0 to 2 get medal images with the text cleared; later rows get an empty
        // drawable and a 1-based number, e.g. position 3 shows 4. Both views are set in every
        // branch because holders are reused across ranks.
        if (position == 0){
            ivRank.setImageResource(R.mipmap.icon_medal_1);
            tvRank.setText(null);
        }else if (position == 1){
            ivRank.setImageResource(R.mipmap.icon_medal_2);
            tvRank.setText(null);
        }else if (position == 2){
            ivRank.setImageResource(R.mipmap.icon_medal_3);
            tvRank.setText(null);
        }else {
            ivRank.setImageDrawable(new ColorDrawable());
            tvRank.setText(String.valueOf(position + 1));
        }
        Context context = holder.itemView.getContext();
        UserInfo miniUserInfo = MiniUserMgr.get().getNonNullUser(loveRank.getUserId());
        ImageView ivAvatar = holder.findViewById(R.id.iv_avatar);
        // Centre-crops and then circle-crops the avatar, showing the default avatar while loading
        // and on failure.
        Glide.with(context)
                .load(miniUserInfo.getAvatarUrl())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(ivAvatar);
        ivAvatar.setOnClickListener(v -> UserInfoActivity.startActivity(context, loveRank.getUserId()));

        ImageView ivTypeIcon = holder.findViewById(R.id.iv_type_icon);
        ivTypeIcon.setImageResource(mGiftType == 1 ? R.mipmap.icon_jewel_large_0 : R.mipmap.icon_gold_50);
        TextView tvQty = holder.findViewById(R.id.tv_qty);
        tvQty.setText(String.valueOf(loveRank.getTotal()));
        NickTextView tvNickname = holder.findViewById(R.id.tv_nickname);
        // The name limit shrinks as the total's text grows: more than 6 characters gives 13, 5 or
        // 6 gives 20, otherwise 25. For example, a total of 12345 is 5 characters and gives 20;
        // tvQty was filled just above, so its length is that text's length.
        int length = 25;
        if (tvQty.length() > 6){
            length = 13;
        }else if (tvQty.length() > 4){
            length = 20;
        }
        String simpleTxt = TextUtil.getSimpleTxt(loveRank.getUserName(), length);
        // Missing noble info counts as not hidden.
        boolean isHidden = loveRank.getNobleInfo() != null ? loveRank.getNobleInfo().isHidden() : false;
        NickTextView.Nick nick = new NickTextView.Nick(loveRank.getVipLevel(), loveRank.getNobleLevel(), simpleTxt, isHidden);
        tvNickname.setNick(nick.showNobleMedal(true));
        Designation userDesignation = loveRank.getUserDesignation();
        ImageView ivSex = holder.findViewById(R.id.iv_popularity_level);
        ivSex.setImageResource(ResUtil.getCharmLevelRes( loveRank.getUserSex(),userDesignation.getPopularityLevel()));
        ivSex.setOnClickListener(v -> ActivityUtil.startCharmActivity());
        ImageView ivWrath = holder.findViewById(R.id.iv_wealth_level);
        ivWrath.setImageResource(ResUtil.getWealthLevelRes(userDesignation.getWealthLevel()));
        ivWrath.setOnClickListener(v -> ActivityUtil.startLevelActivity());

        // Only one of the two level badges is shown: wealth when its level is at least the
        // popularity level, so a tie shows wealth, otherwise popularity.
        if (userDesignation.getWealthLevel() >= userDesignation.getPopularityLevel()){
            ivWrath.setVisibility(View.VISIBLE);
            ivSex.setVisibility(View.GONE);
        }else {
            ivSex.setVisibility(View.VISIBLE);
            ivWrath.setVisibility(View.GONE);
        }

        // The user level badge is shown on every row and opens the user level screen.
        ImageView ivLv = holder.findViewById(R.id.iv_user_level);
        ivLv.setImageResource(ResUtil.getLevelRes(loveRank.getUserLevelInfo().getLevel()));
        ivLv.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());

    }
}
