/*
 * Binds the conversation list: each RecordListInfo becomes a row with name, avatar, last message,
 * day-formatted time, a capped unread badge and an optional enter-KTV-room button. When a record
 * has no name, binding fetches it from UserInfoManager and writes the nick and avatar URL back
 * onto the record. A listener registered in the constructor patches records when user info arrives
 * later and redraws the list. Uids -2, -3, -4 and -5 select special rows with their own icons and
 * labels. Callers change content through setData or clear and must call gc to unregister the
 * listener.
 */
package com.ixvavex.im.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.PushStruct;
import com.ixvavex.im.utils.TextUtils;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TimeFormatHelper;

import java.util.Iterator;
import java.util.List;

public class ChatListAdapter extends BaseRecyclerViewAdapter<ChatListAdapter.Holder> {
	private static final String TAG = "ChatListAdapter";

	/**
	 * Stored by reference, so setData and clear edit the very list passed to the constructor; it
	 * is also the lock for those edits and for getItemCount.
	 */
	private List<RecordListInfo> mData;
	private OnItemClickListener mItemClickListener;

	private LayoutInflater mInflater = LayoutInflater.from(AppApplication.getContext());
	/**
	 * Uids whose names were requested while binding; an entry is added when the lookup starts and
	 * removed when the update listener receives that user.
	 */
	private SparseArray<Integer> mUids = new SparseArray<>();
	private UserInfoManager mUserInfoMgr = UserInfoManager.getInstance();
	private String mOtherUrl;

	public ChatListAdapter(List<RecordListInfo> data) {

		mData = data;

		mUserInfoMgr.addOnUserInfoUpdateListener(mListener);
	}

	public List<RecordListInfo> getDataSet() {
		return mData;
	}

	public void setOnItemClickLitener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	public void setData(List<RecordListInfo> data) {

		// Passing the list already held only refreshes, since clearing it first would wipe the
		// data before it could be copied back.
		if (data == mData) {
			notifyDataSetChanged();
			return;
		}

		synchronized (mData) {
			mData.clear();

			// A null or empty argument leaves the list empty and returns here.
			if (data == null || data.size() == 0)
				return;

			mData.addAll(data);
		}

		notifyDataSetChanged();
	}

	public void clear() {

		synchronized (mData) {
			mData.clear();
		}

		notifyDataSetChanged();
	}

	public RecordListInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.im_chat_list_item, parent, false);

		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(final Holder holder, final int position) {

		RecordListInfo info = mData.get(position);

		// Names are looked up only when the record has none and the uid is positive; the special
		// negative-uid rows skip this.
		if (info.name == null && info.uid > 0) {

			mUids.put(info.uid, info.uid);

			// A non-null nick is saved onto the record, so later binds of that row take the else
			// branch and skip the lookup.
			UserInfo userInfo = mUserInfoMgr.getUserInfo(info.uid, true, true);

			if (userInfo != null) {
				info.name = userInfo.getNick();
				info.iconUrl = userInfo.getAvatarUrl();

				if (info.name == null) {
					holder.name.setText(String.valueOf(info.uid));
				} else {
					holder.name.setText(info.name);
				}
			} else {
				holder.icon.setImageResource(R.drawable.default_avatar);

				// Until a name is known, the row shows the numeric uid, e.g. 1234 shows as "1234".
				holder.name.setText(String.valueOf(info.uid));
			}
		} else {
			holder.name.setText(info.name);

		}

		// The badge shows only for records whose read field is 1. The count is capped, so 150
		// shows as 99, and a count of zero or less hides the badge.
		if (info.read == 1) {
			int unread = ChatMsgHelper.getInstance().getUnReadTotal(info.uid);

			if (unread > 99)
				unread = 99;

			holder.unread.setText(String.valueOf(unread));

			if (unread <= 0) {
				// INVISIBLE rather than GONE keeps the row layout the same whether or not the
				// badge shows.
				holder.unread.setVisibility(View.INVISIBLE);
			} else {
				holder.unread.setVisibility(View.VISIBLE);
			}
		} else {
			holder.unread.setVisibility(View.INVISIBLE);
		}

		// The formatted day is cached on the record, so formatting runs once per record.
		if (info.timeString == null) {
			info.timeString = TimeFormatHelper.getInstance().getTimeOnlyDay(info.time);
		}

		holder.time.setText(info.timeString);

		// status bit 1: the user is in a KTV room
		if ((info.getStatus() & 1) > 0 && info.getId() > 0) {
			holder.enterKtv.setVisibility(View.VISIBLE);
			// Copied into a final local so the anonymous click listener can open this room.
			final int roomId = info.getId();
			String enterKtvLabel = holder.enterKtv.getContext().getString(R.string.enter_ktv_room, roomId);
			holder.enterKtvTv.setText(enterKtvLabel);
			holder.enterKtv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentHelper.startKtvLiveRoomActivity(roomId,null);
				}
			});
		} else {
			holder.enterKtv.setVisibility(View.INVISIBLE);
		}

		// Fixed rows: -2 uses the prompt label, -3 the comment label and -5 the gift notification
		// label, each decoding its message with decodeStringFocus; -4 prefers the record's own
		// name and icon URL.
		if (info.uid == -2) {
			holder.icon.setImageResource(R.drawable.prompt_icon);
			holder.icon.loadAvatar(null);
			holder.name.setText(AppApplication.getContext().getString(R.string.prompt));
			String stringToShow = PushStruct.decodeStringFocus(info.msg, AppApplication.getContext());
			TextUtils.getInstance().replaceSmallFaceIfContain(stringToShow, holder.text, null, true);
		} else if (info.uid == -3) {
			holder.icon.setImageResource(R.drawable.comment_icon);
			holder.icon.loadAvatar(null);
			holder.name.setText(AppApplication.getContext().getString(R.string.comment));
			LogUtils.e("Chat", "Chat Content----->" + info.msg);
			String stringToShow = PushStruct.decodeStringFocus(info.msg, AppApplication.getContext());
			TextUtils.getInstance().replaceSmallFaceIfContain(stringToShow, holder.text, null, true);

		} else if (info.uid == -5) {

			holder.icon.setImageResource(R.drawable.gift_giving_icon);
			holder.icon.loadAvatar(null);
			holder.name.setText(AppApplication.getContext().getString(R.string.gift_giving_notification));
			String stringToShow = PushStruct.decodeStringFocus(info.msg, AppApplication.getContext());
			TextUtils.getInstance().replaceSmallFaceIfContain(stringToShow, holder.text, null, true);

		} else if (info.uid == -4) {

			String headUrl = info.iconUrl;

			holder.icon.setImageResource(R.drawable.secretary_icon);
			holder.icon.loadAvatar(headUrl);
			String nick = info.name;
			if (nick != null && nick.length() > 0) {
				holder.name.setText(nick);
			} else {
				holder.name.setText(AppApplication.getContext().getString(R.string.secretary));
			}
			String[] splitMsg = PushStruct.decode(info.msg);
			// The display text sits at index 6 of the decoded parts; with fewer than seven parts
			// the raw message is shown.
			if (splitMsg.length > 6) {
				TextUtils.getInstance().replaceSmallFaceIfContain(splitMsg[6], holder.text, null, true);
			} else {
				TextUtils.getInstance().replaceSmallFaceIfContain(info.msg, holder.text, null, true);
			}

		} else {
			TextUtils.getInstance().replaceSmallFaceIfContain(info.msg, holder.text, null, true);
			// With no icon URL on the record, the cached user's avatar is tried first, then a load
			// by uid.
			if (info.iconUrl == null) {

				UserInfo userInfo = mUserInfoMgr.getCacheUserInfo(info.uid);

				if (userInfo != null) {
					holder.icon.loadAvatar(userInfo.getAvatarUrl());
				} else {
					holder.icon.loadAvatar(info.uid, true, 0);
				}

			} else {
				holder.icon.loadAvatar(info.iconUrl);
			}
		}
		// Set after all the branches, so the avatar view gets the record's current name and uid,
		// including values filled in above.
		holder.icon.setName(info.name);
		holder.icon.setUid(info.uid);
		// Handlers are attached only if a listener was set before binding. They report the
		// position captured at bind time.
		if (mItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClickListener.onItemClick(v, position);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mItemClickListener != null)
						return mItemClickListener.onItemLongClick(v, position);
					else
						return false;
				}
			});
		}
	}


	@Override
	public int getItemCount() {

		synchronized (mData) {
			return mData.size();
		}
	}

	/**
	 * The listener is registered in the constructor and removed in gc; until gc runs it receives
	 * every user update.
	 */
	private UserInfoManager.OnUserInfoUpdateListener mListener = new UserInfoManager.OnUserInfoUpdateListener() {
		@Override
		public void onUpdated(int uid, UserInfo data, boolean fromServer) {

			// Updates without user data are ignored.
			if (data == null)
				return;

			if (mData == null) return;

			Iterator<RecordListInfo> iterator = mData.iterator();

			RecordListInfo info;

			while (iterator.hasNext()) {

				info = iterator.next();

				// Only the first record with a matching uid is patched before the loop stops, and
				// then the whole list is redrawn.
				if (uid != info.uid)
					continue;

				info.name = data.getNick();
				info.iconUrl = data.getAvatarUrl();
				mUids.remove(uid);
				notifyDataSetChanged();

				break;
			}
		}
	};

	/**
	 * Must be called when the adapter is discarded; otherwise the listener stays registered with
	 * UserInfoManager.
	 */
	public void gc() {
		mUserInfoMgr.removeOnUserInfoUpdateListener(mListener);
	}

	/**
	 * Looks up the row's child views once, at creation, so binding only sets their values.
	 */
	public static class Holder extends RecyclerView.ViewHolder {
		AvatarView icon;
		TextView text;
		TextView name;
		TextView time;
		TextView unread;
		View enterKtv;
		TextView enterKtvTv;


		public Holder(View itemView) {
			super(itemView);

			icon = (AvatarView) itemView.findViewById(R.id.im_chat_item_icon);
			text = (TextView) itemView.findViewById(R.id.im_chat_item_content);
			name = (TextView) itemView.findViewById(R.id.im_chat_item_name);
			time = (TextView) itemView.findViewById(R.id.im_chat_item_time);
			unread = (TextView) itemView.findViewById(R.id.im_chat_item_unread);
			enterKtv = itemView.findViewById(R.id.im_enter_ktv_layout);
			enterKtvTv = (TextView) itemView.findViewById(R.id.im_enter_ktv_tv);

		}
	}

}
