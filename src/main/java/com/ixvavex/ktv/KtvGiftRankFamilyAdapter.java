/*
 * Binds a ranked list of family gift entries, showing a medal image for ranks 1 to 3 and a number
 * above that, plus each entry's icon, name and score. With no data, getItemCount still reports one
 * row and getItemViewType maps it to the empty layout, whose retry button gets the listener given
 * to setOnEmptyViewClickListener. setData and clear replace the contents and refresh the list.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.ktv.beans.KtvGiftRankFamily;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class KtvGiftRankFamilyAdapter extends BaseAdapter2 {
	/**
	 * Returned by getItemViewType for any position at or past the end of mData.
	 */
	private static final int TYPE_EMPTY = 10;
	private final List<KtvGiftRankFamily> mData = new ArrayList<>();
	/**
	 * Built once and shared as both placeholder and error image for every icon load.
	 */
	private final GradientDrawable mPlaceholderDrawable;
	private View.OnClickListener mOnEmptyViewClickListener;

	public KtvGiftRankFamilyAdapter() {
		mPlaceholderDrawable = new GradientDrawable();
		mPlaceholderDrawable.setColor(Color.parseColor("#EDEDED"));
		mPlaceholderDrawable.setCornerRadius(ResUtil.dimenDp(5));
	}

	/**
	 * The listener is attached only when the empty row binds, so a change after that needs a
	 * rebind to take effect.
	 */
	public KtvGiftRankFamilyAdapter setOnEmptyViewClickListener(View.OnClickListener onEmptyViewClickListener) {
		mOnEmptyViewClickListener = onEmptyViewClickListener;
		return this;
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * A null list is treated as empty, which leaves only the empty row.
	 */
	public void setData(List<KtvGiftRankFamily> data) {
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
			return new BaseHolder2(R.layout.item_ktv_gift_rank_family, parent);
		}
	}

	@Override
	protected void onBindViewHolder(Context context, BaseHolder2 vh, int position) {
		if (getItemViewType(position) == TYPE_EMPTY) {
			vh.findViewById(R.id.btn_retry).setOnClickListener(mOnEmptyViewClickListener);
			return;
		}
		TextView tvName = (TextView) vh.findViewById(R.id.tv_name);
		TextView tvScore = (TextView) vh.findViewById(R.id.tv_score);
		KtvGiftRankFamily bean = mData.get(position);
		//设置rank，考虑到有1,2,3以外的排名
		int rankIcon = 0;
		int rank = bean.getRank();
		if (rank == 1) {
			rankIcon = R.mipmap.ic_rank_1;
		} else if (rank == 2) {
			rankIcon = R.mipmap.ic_rank_2;
		} else if (rank == 3) {
			rankIcon = R.mipmap.ic_rank_3;
		}
		if (rankIcon != 0) {
			Glide.with(context).load(rankIcon).diskCacheStrategy(DiskCacheStrategy.RESULT).into(vh.findImageById(R.id.iv_rank));
			vh.setVisibility(R.id.iv_rank, true);
			vh.setVisibility(R.id.tv_rank, false);
		} else {
			vh.setText(R.id.tv_rank, String.valueOf(rank));
			vh.setVisibility(R.id.iv_rank, false);
			// Rank text shows only above 3, e.g. rank 4 shows "4". Any rank below 1
			// shows neither medal nor number.
			vh.setVisibility(R.id.tv_rank, rank > 3);
		}

		Glide.with(context).load(bean.getIcon()).transform(new GlideRoundTransform(context, 5)).placeholder(mPlaceholderDrawable)
			.error(mPlaceholderDrawable).into(vh.findImageById(R.id.iv_icon));
		tvName.setText(bean.getName());
		tvScore.setText(String.valueOf(bean.getScore()));

	}

	@Override
	public int getItemCount() {
		// With no data this reports one row for the empty layout, e.g. 0 entries give 1 and 5
		// entries give 5.
		return Math.max(mData.size(), 1);
	}

	@Override
	public int getItemViewType(int position) {
		// With empty data, position 0 lands here and gets the empty layout.
		if (position >= mData.size()) {
			return TYPE_EMPTY;
		} else {
			return super.getItemViewType(position);
		}
	}
}
