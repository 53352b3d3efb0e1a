/*
 * Binds collected KtvRoomInfo items into rows showing a cover image, name, "ID <id>" and a permit
 * description. A tap on the row or on its more button goes to the single listener with the row
 * position, and the listener tells the two apart by the clicked view's id. When the list is empty,
 * it shows a message with a button that opens CollectsActivity.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.CollectsActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.ActivityIntentCompat;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.wigets.LayoutInflater2;

class PersonMyCollectRoomsAdapter extends BaseArrayAdapter<KtvRoomInfo> {

	private BaseAdapter2.OnAdapterItemClickListener<PersonMyCollectRoomsAdapter> mOnItemClickListener;
	/**
	 * Exposed so the listener can compare view.getId() against it to pick the more button over the
	 * row itself.
	 */
	public static final int BUTTON_ID_MORE = R.id.ib_more;

	public PersonMyCollectRoomsAdapter() {
	}

	public void setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<PersonMyCollectRoomsAdapter> onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	protected View onCreateEmptyHolderView(LayoutInflater2 inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.item_empty_person_ui_v2, parent, false);
	}

	@Override
	protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
		emptyHolder.setText(R.id.tv_empty, "您還沒有收藏的房間 \n 去收藏看看吧~");
		Button btnEmpty = (Button) emptyHolder.findViewById(R.id.btn_empty);
		btnEmpty.setText(R.string.go_to_read);
		// The activity is started from the clicked view's own context, so the empty view needs no
		// fragment reference.
		btnEmpty.setOnClickListener(v -> new ActivityIntentCompat(v.getContext(), CollectsActivity.class).startActivity());
	}

	@Override
	protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.item_person_my_collect_room, parent, false);
	}

	@Override
	protected void onBindView(Context context, BaseHolder2 holder, int position, KtvRoomInfo data) {
		Glide.with(context)
				.load(data.roomCoverUrl)
				.centerCrop()
				.error(R.color.transparent)
				.into(holder.findImageById(R.id.iv_room_cover));
		holder.setText(R.id.tv_room_name, data.getName());
		// For example, a room whose id is 8812 shows "ID 8812".
		holder.setText(R.id.tv_room_id, "ID " + data.getId());
		holder.setText(R.id.tv_into_permit, data.getPermitDescr());
		holder.findViewById(R.id.ib_more).setOnClickListener(v -> {
			// Clicks that arrive before setOnItemClickListener has been called are dropped.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(this, v, position);
			}
		});
		holder.itemView.setOnClickListener(v -> {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(this, v, position);
			}
		});
	}
}
