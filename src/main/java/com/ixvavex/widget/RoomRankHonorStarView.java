/*
 * Renders one ranked user's entry: rank badge or number, avatar with headwear, nickname, score and
 * level icons, where the nickname opens a user card and each icon opens its level screen on tap.
 * The layout is inflated into this view on the first non-null user and kept in mInfoView; later
 * calls reuse it, and a null user only hides the children.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.RoomRankUser;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

/**
 * 荣耀之星
 */
public class RoomRankHonorStarView extends ConstraintLayout {
    /**
     * Root of the inflated layout, null until the first non-null user; whether it is set decides
     * between inflating and reusing.
     */
    private View mInfoView;

    public RoomRankHonorStarView(Context context) {
        super(context);
    }

    public RoomRankHonorStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomRankHonorStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing once the hosting Activity is finishing or destroyed.
     */
    public void setHonorStarRank(final RoomRankUser rankUser) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // Hides rather than removes the children, so a later user can reuse them.
        if (rankUser == null) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(GONE);
            }
            return;
        }
        if (mInfoView == null) {
            // Clears any existing children before the first inflation.
            removeAllViews();
            mInfoView = LayoutInflater2.from(getContext()).inflate(R.layout.view_room_rank_honor_star, this, true);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
        ImageView rankImageView = mInfoView.findViewById(R.id.iv_rank);
        TextView rankText = mInfoView.findViewById(R.id.tv_rank);
        DynamicAvatarView2 userAvatar = mInfoView.findViewById(R.id.dav_avatar);
        NickTextView userNick = mInfoView.findViewById(R.id.tv_nick);
        TextView userScore = mInfoView.findViewById(R.id.tv_score);
        ImageView charmLevel = mInfoView.findViewById(R.id.iv_charm_level);
        ImageView wealthLevel = mInfoView.findViewById(R.id.iv_wealth_level);
        ImageView singerLevel = mInfoView.findViewById(R.id.iv_singer_level);
        ImageView userLevel = mInfoView.findViewById(R.id.iv_user_level);

        // Ranks are zero-based: a negative rank shows not_in_rank at 0.6× size, ranks 0, 1 and 2
        // show the first, second and third medal images, and higher ranks show rank + 1 as text,
        // so rank 5 shows "6".
        if (rankUser.getRank() < 0) {
            rankImageView.setVisibility(GONE);
            rankText.setVisibility(VISIBLE);
            SpannableString rankSpan = new SpannableString(TextUtil.getString(R.string.not_in_rank));
            rankSpan.setSpan(new RelativeSizeSpan(0.6f), 0, rankSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rankText.setText(rankSpan);
        } else if (rankUser.getRank() < 3) {
            rankText.setVisibility(GONE);
            rankImageView.setVisibility(VISIBLE);
            switch (rankUser.getRank()) {
                case 0:
                    rankImageView.setImageResource(R.mipmap.ic_rank_1);
                    break;
                case 1:
                    rankImageView.setImageResource(R.mipmap.ic_rank_2);
                    break;
                default:
                    rankImageView.setImageResource(R.mipmap.ic_rank_3);
                    break;
            }
        } else {
            rankImageView.setVisibility(GONE);
            rankText.setVisibility(VISIBLE);
            rankText.setText(String.valueOf(rankUser.getRank() + 1));
        }

        HeadWearInfoEntry headwearInfo = rankUser.getHeadWearInfo();
        // With headwear details the avatar loads through LoadPendantsManager from its props id,
        // config_md5 and effect url; otherwise the avatar view loads by user id.
        if (headwearInfo != null) {
            LoadPendantsManager.getInstance().loadHeadWearFromConfig(
                    userAvatar,
                    rankUser.getUserId(),
                    headwearInfo.getProps_id(),
                    headwearInfo.getConfig_md5(),
                    headwearInfo.getEffect_url());
        } else {
            userAvatar.init().setUid(rankUser.getUserId()).loadHeadWearFromUid();
        }
        userNick.setNick(new NickTextView
                .Nick(
                rankUser.getVipLevel(),
                rankUser.getNobleLevel(),
                rankUser.getUserNick(),
                rankUser.isHiddenNoble())
                .showNobleMedal(true)
                .setDefTextColor(Color.WHITE));
        // The room is read when the nickname is tapped, so the card opens only if a room is
        // current then; each call replaces the earlier listener.
        userNick.setOnClickListener((v) -> {
            KtvRoomInfo ktvRoomInfo = Agora.inst._roomInfo;
            if (ktvRoomInfo != null) {
                UserInfoCardDialog.newInstance(ktvRoomInfo, rankUser.getUserId()).show(v.getContext());
            }
        });
        String rankScore = String.valueOf(rankUser.getScore());
        // Scores whose decimal text exceeds 8 characters, such as 123456789, are shortened with
        // TextUtil.numRoundOffString; shorter scores are shown in full.
        if (rankScore.length() > 8) {
            rankScore = TextUtil.numRoundOffString(rankUser.getScore());
        }
        userScore.setText(rankScore);

        // The charm icon depends on both sex and popularity level; tapping it opens the charm
        // screen.
        charmLevel.setImageResource(ResUtil.getCharmLevelRes(rankUser.getSex(), rankUser.getPopularityLevel()));
        charmLevel.setOnClickListener((view) -> {
            ActivityUtil.startCharmActivity();
        });

        wealthLevel.setImageResource(ResUtil.getWealthLevelRes(rankUser.getWealthLevel()));
        wealthLevel.setOnClickListener((view) -> {
            ActivityUtil.startLevelActivity();
        });

        singerLevel.setImageResource(ResUtil.getSingerLevelRes(rankUser.getSingerLevel()));
        // The singer level icon is shown only for a positive level.
        singerLevel.setVisibility(rankUser.getSingerLevel() > 0 ? VISIBLE : GONE);
        singerLevel.setOnClickListener((view) -> {
            ActivityUtil.startSingerLevelActivity();
        });
    }
}
