/*
 * Supplies 100 grid cells for a short video list, each inflated from one item layout. Each holder
 * sizes its cell in its constructor from the screen width and the fragment's column count and
 * padding. Binding loads a cover image into each cell with Glide, using the same image source for
 * every index.
 */
package com.ixvavex.short_video.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.component.DrawableCenterTextView;
import com.ixvavex.short_video.fragment.ShortVideoListFragment;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

public class ShortVideoListAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> {

	public static final int TYPE_DATA = 0;
	public static final int TYPE_TITLE = 1;

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		// Inflating without a parent leaves the root with no layout params from XML, so ItemHolder
		// assigns its own.
		return new ItemHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_short_video_list, null));
	}

	@Override
	public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
		((BaseHolder) holder).bindData(position);
	}

	@Override
	public int getChildItemCount() {
		return 100;
	}

	public class ItemHolder extends BaseHolder implements View.OnClickListener {
		@ViewInject(id = R.id.img_cover)
		public ImageView img_cover;
		@ViewInject(id = R.id.tv_listeners)
		public DrawableCenterTextView tv_listeners;
		private final float ratio = 1.25f;

		public ItemHolder(View itemView) {
			super(itemView);
			// The holder is passed both as the target of its @ViewInject fields and as the click
			// listener.
			ViewUtils.bindViewIds(this, itemView, this);
			final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
			int padding = Util.dip2px(itemView.getContext(), ShortVideoListFragment.DEFAULT_PADDING);
			// Each of GRID_NUM columns gets an equal share of the width left after GRID_NUM + 1
			// paddings; a 1080-pixel screen with 3 columns and 30 px padding gives (1080 - 120) /
			// 3 = 320, so the height is 320 * 1.25 = 400.
			final int itemWidth = (int) ((displayMetrics.widthPixels - padding * (ShortVideoListFragment.GRID_NUM + 1))
					/ (float) ShortVideoListFragment.GRID_NUM);
			itemView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) (itemWidth * ratio)));
		}

		@Override
		public void bindData(int index) {
			// Using the application context ties the request to the application lifecycle rather
			// than to a screen; dontAnimate shows the image without a fade.
			Glide.with(AppApplication.getContext())
					.load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1502290443866&di=ed7e0c689feeb6652d42af6979d235bd&imgtype=0&src=http%3A%2F%2Fwww.people.com.cn%2Fmediafile%2Fpic%2F20160416%2F67%2F13675787946549429027.jpg")
					.dontAnimate()
					.into(img_cover);
		}

		@Override
		public void onClick(View view) {

		}
	}
}
