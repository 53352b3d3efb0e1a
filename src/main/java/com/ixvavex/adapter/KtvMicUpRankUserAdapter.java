/*
 * Array adapter for a room's mic-up ranking list, with one row per user showing rank, avatar,
 * nick, score and level icons. The rank is drawn one of three ways. Below zero it shows a shrunk
 * "not in rank" text, 1 to 3 show a medal icon and an avatar frame, and any other value shows the
 * plain number. A flag set in the constructor or through setTotalRank picks which frame image the
 * top three get. Each icon, the avatar and the nick have their own click handlers. The nick's
 * handler opens a user card only while Agora.inst._roomInfo is set.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.model.RoomRankUser;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class KtvMicUpRankUserAdapter extends BaseArrayAdapter<RoomRankUser> {

    /**
     * Chooses between the two avatar frame images. It has no effect on anything else in a row.
     */
    private boolean mTotalRankTag;

    public KtvMicUpRankUserAdapter(boolean isTotalRank) {
        mTotalRankTag = isTotalRank;
    }

    /**
     * Rebinds only when there are rows, since an empty list has no frames to redraw.
     */
    public void setTotalRank(boolean isTotalRank) {
        mTotalRankTag = isTotalRank;
        if (CollectionUtil.isNotEmpty(mData)) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        holder.setHint(R.string.mic_up_rank_empty);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        // item_ktv_mic_up_rank_user
        return inflater.inflate(R.layout.item_ktv_mic_up_rank_user, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, RoomRankUser value) {
        int rank = value.getRank();
        // Negative ranks mean the user is outside the ranking. The text is scaled to 60% of the
        // view's size.
        if (rank < 0) {
            holder.setVisibility(R.id.iv_rank, false);
            holder.setVisibility(R.id.tv_rank, true);
            SpannableString warp = new SpannableString(TextUtil.getString(R.string.not_in_rank));
            warp.setSpan(new RelativeSizeSpan(0.6F), 0, warp.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_rank, warp);
        } else if (rank > 0 && rank <= 3) {
            holder.setVisibility(R.id.tv_rank, false);
            holder.setVisibility(R.id.iv_rank, true);
            int rankIcon;
            // The branch only admits 1 to 3, so the default case covers rank 3.
            switch (rank) {
                case 1:
                    rankIcon = R.mipmap.ic_micup_rank_1;
                    break;
                case 2:
                    rankIcon = R.mipmap.ic_micup_rank_2;
                    break;
                default:
                    rankIcon = R.mipmap.ic_micup_rank_3;
                    break;
            }
            holder.setImageResource(R.id.iv_rank, rankIcon);
        } else {
            holder.setVisibility(R.id.iv_rank, false);
            holder.setVisibility(R.id.tv_rank, true);
            holder.setText(R.id.tv_rank, String.valueOf(rank));
        }

        final ImageView ivAvatar = (ImageView) holder.findViewById(R.id.iv_avatar);

        // Center-crops and then crops to a circle. A light oval shows while loading, and the
        // default avatar shows if the load fails.
        Glide.with(context)
                .load(value.getUserAvatar())
                .transform(new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED"))
                )
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .into(ivAvatar);

        final ImageView ivAvatarFrame = (ImageView) holder.findViewById(R.id.iv_avatar_frame);
        // Both frame images go only to the top three, since the frame is hidden for every other
        // rank.
        ivAvatarFrame.setImageResource(mTotalRankTag ? R.mipmap.avatar_frame_micking_rank_1 : R.mipmap.avatar_frame_micking_rank_0);
        ivAvatarFrame.setVisibility(rank > 0 && rank <= 3 ? View.VISIBLE : View.GONE);

        // Opens the profile by user id. The captured row value keeps the id right for this bind.
        holder.findViewById(R.id.btn_avatar).setOnClickListener(v -> {
            UserInfoActivity.startActivity(v.getContext(), value.getUserId());
        });

        final NickTextView nickTextView = (NickTextView) holder.findViewById(R.id.tv_nick);
        NickTextView.Nick nick = new NickTextView.Nick(value.getVipLevel(), value.getNobleLevel(), value.getUserNick(), value.isHiddenNoble());
        nickTextView.setNick(nick.showNobleMedal(true));

        // The card needs the current room info. When Agora.inst._roomInfo is null, the tap does
        // nothing.
        nickTextView.setOnClickListener(v -> {
            KtvRoomInfo ktvRoomInfo = Agora.inst._roomInfo;
            if (ktvRoomInfo != null) {
                UserInfoCardDialog dialog = UserInfoCardDialog.newInstance(ktvRoomInfo, value.getUserId());
                dialog.show(v.getContext());
            }
        });

        // The score text comes from TextUtil.numRoundOffString rather than the raw number.
        String score = TextUtil.numRoundOffString(value.getScore());
        holder.setText(R.id.tv_score, score);

        // The charm icon depends on both sex and popularity level. Tapping it opens the charm
        // page.
        holder.setImageResource(R.id.iv_charm_level, ResUtil.getCharmLevelRes(value.getSex(), value.getPopularityLevel()));
        holder.findViewById(R.id.iv_charm_level).setOnClickListener(v -> ActivityUtil.startCharmActivity());

        // The wealth icon is always shown. Tapping it opens the level page.
        holder.setImageResource(R.id.iv_wealth_level, ResUtil.getWealthLevelRes(value.getWealthLevel()));
        holder.findViewById(R.id.iv_wealth_level).setOnClickListener(v -> ActivityUtil.startLevelActivity());

        holder.setImageResource(R.id.iv_singer_level, ResUtil.getSingerLevelRes(value.getSingerLevel()));
        // The singer icon is set first and then hidden for levels of 0 or below, so only users
        // with a positive singer level see it or can tap it.
        holder.setVisibility(R.id.iv_singer_level, value.getSingerLevel() > 0);
        holder.findViewById(R.id.iv_singer_level).setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());
    }
}
