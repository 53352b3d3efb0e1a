/*
 * Shows a gift ranking, one row per KtvGiftRank, or a single retry row when there is no data.
 * getItemCount reports at least one item, and getItemViewType maps any position past the data to
 * TYPE_EMPTY. An empty list therefore renders item_empty, whose retry button calls the listener
 * from setOnEmptyViewClickListener. setData and clear replace the adapter's own copy of the list
 * and refresh it. Each data row shows rank, nickname, score, charm, wealth, user and singer level
 * icons and the avatar's head wear.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.ktv.beans.KtvGiftRank;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.Designation;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;

import java.util.ArrayList;
import java.util.List;

public class KtvGiftRankAdapter extends BaseAdapter2 {

	/**
	 * View type of the retry row; any position at or beyond the data size maps to it.
	 */
	private static final int TYPE_EMPTY = 10;
	private final List<KtvGiftRank> mData = new ArrayList<>();
	private View.OnClickListener mOnEmptyViewClickListener;

	/**
	 * Returns this so calls can be chained; if no listener is set, the retry button gets a null
	 * listener and does nothing.
	 */
	public KtvGiftRankAdapter setOnEmptyViewClickListener(View.OnClickListener onEmptyViewClickListener) {
		mOnEmptyViewClickListener = onEmptyViewClickListener;
		return this;
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list do not
	 * show; null empties it.
	 */
	public void setData(List<KtvGiftRank> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_EMPTY) {
			return new BaseHolder2(R.layout.item_empty, parent);
		} else {
			return new BaseHolder2(R.layout.item_ktv_gift_rank, parent);
		}
	}

	@Override
	protected void onBindViewHolder(Context context, BaseHolder2 vh, int position) {
		if (getItemViewType(position) == TYPE_EMPTY) {
			// The listener is set again on every bind because holders are reused.
			vh.findViewById(R.id.btn_retry).setOnClickListener(mOnEmptyViewClickListener);
			return;
		}
		KtvGiftRank bean = mData.get(position);
		DynamicAvatarView2 avatar = (DynamicAvatarView2) vh.findViewById(R.id.dav_avatar);
		NickTextView nickname = (NickTextView) vh.findViewById(R.id.tv_nickname);
		nickname.setNick(new NickTextView.Nick(bean.getVipLevel(), bean.getNobleLevel(), bean.getNickname(), bean.isHiddenNoble()).showNobleMedal(true));
		// The lambda captures this row's bean; the user card opens only while Agora.inst._roomInfo
		// holds a room.
		nickname.setOnClickListener(v -> {
			KtvRoomInfo ktvRoomInfo = Agora.inst._roomInfo;
			if (ktvRoomInfo != null) {
				UserInfoCardDialog.newInstance(ktvRoomInfo, bean.getUserId()).show(v.getContext());
			}
		});
		vh.setText(R.id.tv_num, String.valueOf(bean.getScore()));
		//设置rank，考虑到有1,2,3以外的排名
		int rankIcon = 0;
		int rank = bean.getRank();
		// Ranks 1 to 3 load a medal icon and hide the text; any other rank, for example 5, shows
		// "5" as text instead.
		if (rank == 1) {
			rankIcon = R.mipmap.ic_rank_1;
		} else if (rank == 2) {
			rankIcon = R.mipmap.ic_rank_2;
		} else if (rank == 3) {
			rankIcon = R.mipmap.ic_rank_3;
		}
		if (rankIcon != 0) {
			Glide.with(context).load(rankIcon).diskCacheStrategy(DiskCacheStrategy.RESULT).into(vh.findImageById(R.id.iv_rank));
			// Both views are toggled on every bind because a recycled holder may still be in the
			// other state.
			vh.setVisibility(R.id.iv_rank, true);
			vh.setVisibility(R.id.tv_rank, false);
		} else {
			vh.setText(R.id.tv_rank, String.valueOf(rank));
			vh.setVisibility(R.id.iv_rank, false);
			vh.setVisibility(R.id.tv_rank, true);
		}
		//魅力级别，财富级别
		int charmLevel = 1, wealthLevel = 1;
		// Both levels default to 1 when the designation, or its popularity or wealth part, is
		// missing.
		Designation designation = bean.getDesignation();
		if (designation != null) {
			PopularityInfo popularity = designation.getPopularity();
			if (popularity != null) {
				charmLevel = popularity.level;
			}
			WealthInfo wealthInfo = designation.getWealthInfo();
			if (wealthInfo != null) {
				wealthLevel = wealthInfo.level;
			}
		}
		//用户等级
		int user_level = 1;
		// The user level also defaults to 1 when no level info is present.
		UserNormalLevelInfo levelInfo = bean.getLevelInfo();
		if (levelInfo != null) {
			user_level = CastUtil.parseInt(levelInfo.getUser_level());
		}
		//魅力icon
		vh.setImageResource(R.id.iv_charm_level, ResUtil.getCharmLevelRes(CastUtil.parseInt(bean.getSex()), charmLevel));
		// The charm icon above is chosen from sex, parsed to an int, together with charm level;
		// the wealth icon depends on level alone.
		vh.setImageResource(R.id.iv_wealth_level, ResUtil.getWealthLevelRes(wealthLevel));
		//歌手等级icon
		ImageView singerLevel = (ImageView) vh.findViewById(R.id.iv_singer_level);
		// Tapping the singer level icon opens the singer level screen, whichever row it is in.
		singerLevel.setImageResource(ResUtil.getSingerLevelRes(bean.getSingerLevel()));
		singerLevel.setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());
		//用户等级icon
		vh.setImageResource(R.id.iv_user_level, ResUtil.getLevelRes(user_level));

		HeadWearInfoEntry headWearInfo = bean.getHeadWearInfo();
		// With head wear info, the pendant is loaded from its prop id, config checksum and effect
		// URL; otherwise the avatar looks up head wear by user id.
		if (headWearInfo != null) {
			LoadPendantsManager.getInstance().loadHeadWearFromConfig(avatar, bean.getUserId(), headWearInfo.getProps_id(), headWearInfo.getConfig_md5(), headWearInfo.getEffect_url());
		} else {
			avatar.init().setUid(bean.getUserId()).loadHeadWearFromUid();
		}

	}

	@Override
	public int getItemCount() {
		// At least 1, so an empty list yields one retry row at position 0.
		return Math.max(mData.size(), 1);
	}

	@Override
	public int getItemViewType(int position) {
		// With no data, position 0 is already past the end and becomes the retry row.
		if (position >= mData.size()) {
			return TYPE_EMPTY;
		} else {
			return super.getItemViewType(position);
		}
	}
}
