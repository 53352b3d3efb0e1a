/*
 * Recycler adapter for a grid of photo thumbnails. ItemHolder looks up its image, check mark and
 * overlay views once and hides the last two. Its bindData asks the outer adapter's getItem for the
 * PhotoInfo and loads that item's thumbnail path with Glide.
 */
package com.ixvavex.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.im.model.PhotoInfo;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {
	
	private List<PhotoInfo> mDatas;
	public AlbumAdapter() {
		
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
	}
	
	/**
	 * Returns null only while there is no list; with a list, an out-of-range position throws from
	 * List.get.
	 */
	public PhotoInfo getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}
	
	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}
	
	public class ItemHolder extends RecyclerView.ViewHolder {
		public ImageView img_display;
    	public ImageView img_check;
    	public View v_alpha;
    	
		public ItemHolder(View view) {
			super(view);
			img_display = findViewWithId(R.id.img_display);
			img_check = findViewWithId(R.id.img_check);
			img_check.setVisibility(View.GONE);
			v_alpha = findViewWithId(R.id.v_alpha);
			// Alpha 120 of 255 makes the overlay's background about half transparent.
			v_alpha.getBackground().setAlpha(120);
			v_alpha.setVisibility(View.GONE);
		}
		
		public void bindData(int position) {
			PhotoInfo info = getItem(position);
			// A null item leaves whatever image the view last showed.
			if (info != null) { 
				Glide.with(getContext()).load(info.thumbnailsPath).into(img_display);
			}
		}

		protected Context getContext() {
			return itemView == null ? null : itemView.getContext();
		}
		protected <T extends View> T findViewWithId(int id) {
			return (T) itemView.findViewById(id);
		}
	}
}
