/*
 * Binds the honor star ranking of users in a room. Each row shows a rank marker: the not-in-rank
 * text for a negative rank, medal images for positions 0 to 2, and the 1-based position for later
 * rows. It also shows an avatar with its head wear, a nickname with VIP and noble info, a
 * rounded-off score, and charm, wealth and singer level icons. Tapping the nickname opens a user
 * card for the current room, and each level icon opens its own level screen.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.RoomRankUser;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class RoomRankHonorStarAdapter extends BaseArrayAdapter<RoomRankUser> {
    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_room_rank_honor_star, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, RoomRankUser entry) {
        ImageView ivRank = (ImageView) holder.findViewById(R.id.iv_rank);
        TextView tvRank = (TextView) holder.findViewById(R.id.tv_rank);

        // This is checked before position, so an unranked user never gets a medal, even in the
        // first three rows.
        if (entry.getRank() < 0) {
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(TextUtil.getString(R.string.not_in_rank));
            ss.setSpan(new RelativeSizeSpan(0.6f), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRank.setText(ss);
        } else if (position < 3) {
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.GONE);
            // Position 2 keeps this default, and positions 0 and 1 replace it in the switch.
            int res = R.mipmap.ic_rank_3;
            switch (position) {
                case 0:
                    res = R.mipmap.ic_rank_1;
                    break;
                case 1:
                    res = R.mipmap.ic_rank_2;
                    break;
            }
            ivRank.setImageResource(res);
        } else {
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setText(String.valueOf(position + 1));
        }

        DynamicAvatarView2 dav = (DynamicAvatarView2) holder.findViewById(R.id.dav_avatar);

        HeadWearInfoEntry info = entry.getHeadWearInfo();
        // With head wear info on the entry, the pendant is loaded from its props id, config hash
        // and effect URL. Otherwise the avatar view is set up with the user id and looks the head
        // wear up by that id.
        if (info != null) {
            LoadPendantsManager.getInstance().loadHeadWearFromConfig(dav,
                    entry.getUserId(), info.getProps_id(),
                    info.getConfig_md5(), info.getEffect_url());
        } else {
            dav.init().setUid(entry.getUserId()).loadHeadWearFromUid();
        }

        NickTextView nickTextView = (NickTextView) holder.findViewById(R.id.tv_nick);
        nickTextView.setNick(new NickTextView.Nick(entry.getVipLevel(), entry.getNobleLevel(), entry.getUserNick(), entry.isHiddenNoble())
                .showNobleMedal(true));
        nickTextView.setOnClickListener((v) -> {
            // Read at click time, not at bind time, so the card uses whichever room is current
            // then; with no room info the tap does nothing.
            KtvRoomInfo roomInfo = Agora.inst._roomInfo;
            if (roomInfo != null) {
                UserInfoCardDialog.newInstance(roomInfo, entry.getUserId()).show(v.getContext());
            }
        });

        holder.setText(R.id.tv_score, TextUtil.numRoundOffString(entry.getScore()));

        holder.setImageResource(R.id.iv_charm_level, ResUtil.getCharmLevelRes(entry.getSex(), entry.getPopularityLevel()));
        holder.findViewById(R.id.iv_charm_level).setOnClickListener(v -> ActivityUtil.startCharmActivity());

        holder.setImageResource(R.id.iv_wealth_level, ResUtil.getWealthLevelRes(entry.getWealthLevel()));
        holder.findViewById(R.id.iv_wealth_level).setOnClickListener(v -> ActivityUtil.startLevelActivity());

        holder.setImageResource(R.id.iv_singer_level, ResUtil.getSingerLevelRes(entry.getSingerLevel()));
        // The singer icon is set even for level 0, but it is hidden unless the level is above
        // zero.
        holder.setVisibility(R.id.iv_singer_level, entry.getSingerLevel() > 0);
        holder.findViewById(R.id.iv_singer_level).setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());
    }
}
