/*
 * Shows a ranked list of gift givers, each row with a rank badge, name, total cost, avatar with
 * head wear and level badges. mShowPopularity is fixed at construction and decides whether the
 * charm badge shows the popularity level, picked by sex, or the wealth level. setData replaces the
 * internal copy of the list and addData appends to it, each followed by a full refresh.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvavex.R;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.gson.GiftPeopleInfo;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;

import java.util.ArrayList;
import java.util.List;

public class GiftGivingListAdapter extends BaseAdapter2 {

    private final List<GiftPeopleInfo> mData = new ArrayList<>();

    private final boolean mShowPopularity;

    public GiftGivingListAdapter(boolean showPopularity) {
        mShowPopularity = showPopularity;
    }

    public void setData(List<GiftPeopleInfo> data) {
        mData.clear();

        if (data != null) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void addData(List<GiftPeopleInfo> dataList) {
        if (dataList != null) {
            mData.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_gift_giving_list, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        ImageView medalIv = (ImageView) holder.findViewById(R.id.iv_medal);
        // The first three rows show medal images and hide the number; later rows show position +
        // 1, e.g. position 3 reads 4.
        if (position < 3) {
            switch (position) {
                case 0:
                    medalIv.setImageResource(R.mipmap.icon_medal_1);
                    break;
                case 1:
                    medalIv.setImageResource(R.mipmap.icon_medal_2);
                    break;
                case 2:
                    medalIv.setImageResource(R.mipmap.icon_medal_3);
                    break;
            }

            medalIv.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.tv_rank_number, false);
        } else {
            medalIv.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_rank_number, true);
            holder.setText(R.id.tv_rank_number, position + 1);
        }

        GiftPeopleInfo giftPeopleInfo = mData.get(position);

        TextView nameTv = (TextView) holder.findViewById(R.id.tv_name);
        // The name goes through TextUtil.getSimpleTxt with a limit of 20 and is drawn in VIP style
        // by NickUtil.
        NickUtil.setVipNick(nameTv,
                TextUtil.getSimpleTxt(giftPeopleInfo.name, 20),
                giftPeopleInfo.getVipInfoEntry(),
                ContextCompat.getColor(context, R.color.default_back));

        holder.setText(R.id.tv_good_total, String.valueOf(giftPeopleInfo.cost));

        String headUrlResult = giftPeopleInfo.headWear;
        HeadWearInfoEntry headWearInfoEntry = giftPeopleInfo.headWearInfo;
        DynamicAvatarView2 img_head = (DynamicAvatarView2) holder.findViewById(R.id.img_avatar);
        if (headWearInfoEntry != null) {

            // A non-empty effect URL from the head-wear entry takes precedence over the plain
            // headWear value.
            headUrlResult = TextUtil.isNotEmpty(headWearInfoEntry.getEffect_url()) ? headWearInfoEntry.getEffect_url() : headUrlResult;
            LogUtils.d("GiftPeopleInfo", "loadHeadWearFromConfig GiftPeopleInfo--uid->" + giftPeopleInfo.uid
                    + " / " + headWearInfoEntry.getProps_id());
            // A non-empty, non-zero props id loads the pendant from config with its md5 and effect
            // URL; the id is run through Integer.parseInt, so it must be numeric. Otherwise the
            // avatar follows the same rules as when no entry exists.
            if (!TextUtil.isEmpty(headWearInfoEntry.getProps_id()) && Integer.parseInt(headWearInfoEntry.getProps_id()) != 0) {
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(img_head,
                        giftPeopleInfo.uid,
                        headWearInfoEntry.getProps_id(),
                        headWearInfoEntry.getConfig_md5(),
                        headWearInfoEntry.getEffect_url());
            } else {
                // With no URL the avatar loads head wear by uid; otherwise the URL is used as the
                // raw head.
                if (TextUtil.isEmpty(headUrlResult)) {
                    img_head.init().setUid(giftPeopleInfo.uid).loadHeadWearFromUid();
                } else {

                    img_head.init().setUid(giftPeopleInfo.uid).setHeadRaw(headUrlResult).loadAvatar();
                }
            }
        } else {
            if (TextUtil.isEmpty(headUrlResult)) {
                img_head.init().setUid(giftPeopleInfo.uid).loadHeadWearFromUid();
            } else {
                img_head.init().setUid(giftPeopleInfo.uid).setHeadRaw(headUrlResult).loadAvatar();
            }
        }

        ImageView charmIv = (ImageView) holder.findViewById(R.id.iv_charm);
        charmIv.setImageDrawable(null);
        // The badge image is cleared first and only set when designation is present. A missing
        // popularity or wealth entry falls back to the level 0 resource.
        if (giftPeopleInfo.designation != null) {
            if (mShowPopularity) {
                PopularityInfo popularityInfo = giftPeopleInfo.designation.popularityInfo;
                if (popularityInfo != null) {
                    // With popularity data but an empty sex, the badge stays cleared.
                    if(TextUtil.isNotEmpty(giftPeopleInfo.sex)){
                    charmIv.setImageResource(ResUtil.getCharmLevelRes(CastUtil.parseInt(giftPeopleInfo.sex), popularityInfo.level));}
                } else {
                    charmIv.setImageResource(ResUtil.getCharmLevelRes(0, 0));
                }
            } else {
                WealthInfo wealthInfo = giftPeopleInfo.designation.wealthInfo;
                if (wealthInfo != null) {
                    charmIv.setImageResource(ResUtil.getWealthLevelRes(wealthInfo.level));
                } else {
                    charmIv.setImageResource(ResUtil.getWealthLevelRes(0));
                }
            }

        }
        // The click handler is set even when no badge image was set.
        charmIv.setOnClickListener(view -> ActivityUtil.startCharmActivity());

        ImageView singerIv = (ImageView) holder.findViewById(R.id.iv_singer_level);
        // The singer level badge is set on every row, and tapping it opens the singer level page.
        singerIv.setImageResource(ResUtil.getSingerLevelRes(giftPeopleInfo.getSingerLevel()));
        singerIv.setOnClickListener(view -> ActivityUtil.startSingerLevelActivity());

        ImageView userIv = (ImageView) holder.findViewById(R.id.iv_user_level);
        UserNormalLevelInfo userNormalLevelInfo = giftPeopleInfo.getUserNormalLevelInfo();
        if (userNormalLevelInfo != null) {
            // The level string is parsed with CastUtil; missing level info sets the transparent
            // color resource, so a recycled row shows no earlier badge.
            userIv.setImageResource(ResUtil.getLevelRes(CastUtil.parseInt(userNormalLevelInfo.getUser_level())));
        } else {
            userIv.setImageResource(R.color.transparent);
        }
        userIv.setOnClickListener(view -> ActivityUtil.startUserLevelActivity());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
