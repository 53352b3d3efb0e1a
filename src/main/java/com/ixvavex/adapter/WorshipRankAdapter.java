/*
 * Binds worship-rank entries into list rows inflated from item_worship_rank. Each row shows a
 * place marker, an avatar, a nickname and several level badges. The avatar URL comes from a user
 * lookup by the entry's user id, while the name and levels come from the rank entry itself.
 * Tapping the avatar or any badge opens a related screen.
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.Designation;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorshipRank;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;

/**
 * Rows use the generic LoadingAdapter.ItemHolder and look up their child views on every bind.
 */
public class WorshipRankAdapter extends LoadingAdapter<WorshipRank, LoadingAdapter.ItemHolder> {

    @Override
    public ItemHolder onCreateViewHolder(int viewType, Context context, ViewGroup parent, LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.item_worship_rank, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LoadingAdapter.ItemHolder holder, int position, WorshipRank rank) {
        ImageView ivRank = (ImageView) holder.findViewById(R.id.iv_rank);
        TextView tvRank = (TextView) holder.findViewById(R.id.tv_rank);
        // Position is zero-based, so positions 0 to 2 get medal images and empty text. The empty
        // text and the blank ColorDrawable on the other branch clear leftovers from a recycled
        // row; for example, position 3 shows no medal and the text "4".
        if (position == 0) {
            ivRank.setImageResource(R.mipmap.icon_medal_1);
            tvRank.setText(null);
        } else if (position ==1) {
            ivRank.setImageResource(R.mipmap.icon_medal_2);
            tvRank.setText(null);
        } else if (position ==2) {
            ivRank.setImageResource(R.mipmap.icon_medal_3);
            tvRank.setText(null);
        } else {
            ivRank.setImageDrawable(new ColorDrawable());
            tvRank.setText(String.valueOf(position + 1));
        }
        Context context = holder.itemView.getContext();

        // Only the avatar URL is read from this user object.
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(rank.getUserId());

        ImageView ivAvatar = (ImageView) holder.findViewById(R.id.iv_avatar);
        DrawableTypeRequest<String> request = Glide.with(context).load(userInfo.getAvatarUrl());
        // Transformations run in array order: a center crop first, then a circle crop built with 1
        // and the grey #EDEDED.
        BitmapTransformation[] transformations = new BitmapTransformation[] {
                new CenterCrop(context),
                new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED"))
        };
        // default_avatar is shown both while loading and when the load fails.
        request.transform(transformations)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(ivAvatar);
        // The listener is set again on each bind, so it always opens the profile of the entry
        // currently bound to this row.
        ivAvatar.setOnClickListener(v -> {
            UserInfoActivity.startActivity(context, rank.getUserId());
        });

        NickTextView userName = (NickTextView) holder.findViewById(R.id.tv_nickname);
        // The nickname is first passed through TextUtil.getSimpleTxt with a limit of 30.
        String simpleName = TextUtil.getSimpleTxt(rank.getUserName(), 30);
        // Missing noble info counts as not hidden; only noble info explicitly marked hidden hides
        // it.
        boolean hideNoble = rank.getNobleInfo() != null && rank.getNobleInfo().isHidden();

        userName.setNick(new NickTextView.Nick(rank.getVipLevel(),
                rank.getNobleLevel(), simpleName, hideNoble).showNobleMedal(true));
        ImageView vipIcon = (ImageView) holder.findViewById(R.id.iv_type_icon);
        // The type icon is always hidden in this list.
        vipIcon.setVisibility(View.GONE);

        TextView tvQty = (TextView) holder.findViewById(R.id.tv_qty);
        // The quantity field always shows the fixed text "***" with 6dp of top padding, whatever
        // the entry holds.
        tvQty.setPadding(0, ResUtil.dimenDpInt(6), 0, 0);
        tvQty.setText("***");

        Designation designation = rank.getUserDesignation();
        ImageView ivCharmLevel = (ImageView) holder.findViewById(R.id.iv_popularity_level);
        // The charm badge image depends on both the user's sex and the popularity level.
        ivCharmLevel.setImageResource(ResUtil.getCharmLevelRes(rank.getUserSex(), designation.getPopularityLevel()));
        ivCharmLevel.setOnClickListener(v -> ActivityUtil.startCharmActivity());

        ImageView ivSingerLevel = (ImageView) holder.findViewById(R.id.iv_singer_level);
        ivSingerLevel.setImageResource(ResUtil.getSingerLevelRes(rank.getSingerLevel()));
        // The singer badge image is set first, then the badge is hidden when the level is zero or
        // below.
        ivSingerLevel.setVisibility(rank.getSingerLevel() <= 0 ? View.GONE : View.VISIBLE);
        ivSingerLevel.setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());

        ImageView ivLevel = (ImageView) holder.findViewById(R.id.iv_user_level);
        // Each badge tap opens its own level screen without passing any user id.
        ivLevel.setImageResource(ResUtil.getLevelRes(rank.getUserLevelInfo().getLevel()));
        ivLevel.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());
    }
}
