/*
 * RecyclerView adapter that shows a row of friends, each with an avatar, a nickname and a follow
 * button. init copies a list into the adapter's own list, and each bind fills a row from that list
 * and sets up its click handlers. A caller can flip a friend's follow flag by uid through
 * getPositionById, then redraw just that row's button with setFocus(holder, position). Tapping the
 * follow button only sends the request through SongDataMgr, so the button changes only after the
 * caller updates the flag this way.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.HtFriendInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.DpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HtFriendsAdapter extends BaseRecyclerViewAdapter<HtFriendsAdapter.ViewHolder> {
	/**
	 * Owned list that init refills. It starts empty, so getItemCount is 0 until init runs.
	 */
	private List<HtFriendInfo> mData;
	private LayoutInflater mInflater;
	private Resources mRes;
	private DisplayImageOptions imageOptions;
	public HtFriendsAdapter(Context mContext) {
		super();
		mInflater = LayoutInflater.from(mContext);
		mRes = mContext.getResources();
		mData = new ArrayList<HtFriendInfo>();
		imageOptions = AppApplication.get().getAvatarOptions();
	}
	/**
	 * Replaces the contents by copying, so later changes to the caller's list do not reach the
	 * adapter. No notify call is made here. A null list throws from addAll.
	 */
	public void init(List<HtFriendInfo> data) {
		mData.clear();
		mData.addAll(data);
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View container = mInflater.inflate(R.layout.recom_ht_friends_item, parent, false);
		return new ViewHolder(container);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final HtFriendInfo info = mData.get(position);
		setFocus(holder, info);
		holder.name.setText(info.platformNick);
		ImageLoader.getInstance().displayImage(info.face, holder.icon, imageOptions);

		((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = DpUtil.value(15);
		holder.focus.setGravity(Gravity.CENTER);

		// A new listener on each bind captures this row's info, so a recycled holder never opens
		// the previous user's profile.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startUserInfoActivity(info.uid, info.platformNick);
			}
		});
	}
	/**
	 * Redraws only the follow button for a position, without a full rebind. The position can come
	 * from getPositionById.
	 */
	public void setFocus(ViewHolder holder, int position) {
		final HtFriendInfo info = mData.get(position);
		setFocus(holder, info);
	}
	private void setFocus(ViewHolder holder, final HtFriendInfo info) {
		// Followed state: plain text with no background, and the click listener is cleared so
		// tapping does nothing.
		if (info.isFan) {
			holder.focus.setBackground(null);
			holder.focus.setText(R.string.focused);
			holder.focus.setTextColor(mRes.getColor(R.color.defined_light_black));
			holder.focus.setOnClickListener(null);
		} else {
			holder.focus.setBackgroundResource(R.drawable.button_blue_bg);
			holder.focus.setText(R.string.attention);
			holder.focus.setTextColor(mRes.getColor(R.color.defined_blue));
			// Sends the follow request for this uid. isFan and the button stay unchanged here.
			holder.focus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SongDataMgr.getInstance().addFocus(info.uid);
					}
				});
		}
	}
	
	/**
	 * Finds the first item with this uid, stores the new isFan on it and returns its index.
	 * Returns -1 when no item matches, and then nothing is changed.
	 */
	public int getPositionById(int uid, boolean isFan) {
		int size = mData.size();
		for(int i = 0; i < size; i++) {
			HtFriendInfo info = mData.get(i);
			if (info.uid == uid) {
				info.isFan = isFan;
				return i;
			}
		}
		return -1;
	}

    @Override
	public int getItemCount() {
	    return mData.size();
	}

    /**
     * Caches the three child views once per inflated row, so binds do not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
	    public ImageView icon;
	    public TextView name;
	    public TextView focus;

	    public ViewHolder(View itemView) {
	        super(itemView);
	        icon = (ImageView) itemView.findViewById(R.id.icon);
	        name = (TextView) itemView.findViewById(R.id.name);
	        focus = (TextView) itemView.findViewById(R.id.focus);
	    }
	}
}
