/*
 * Shows the room's public chat as a list that keeps only recent messages. onEventMainThread
 * appends incoming KtvMsgInfo or rebinds rows. On event 9 it detaches KtvRoomChatAdapter and posts
 * it in event 10 for reprocessing, then reattaches it when that event reports completion. The
 * adapter renders each message with the sender's nick, an owner or admin tag from the room
 * context, the avatar and converted message text.
 */
package com.ixvavex.ktv.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.adapter.AbstractListAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.ktv.beans.KtvEvent;
import com.ixvavex.ktv.beans.KtvMsgInfo;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.converter.ConverterManager;

import de.greenrobot.event.EventBus;

/**
 * 公屏聊天列表，仅保留最近的消息
 * 
 */
public class KtvRoomPublicScreenFragment extends KtvRoomBaseFragment {
	private static final int CHAT_PAGE_SIZE = 20;
	@ViewInject(id=R.id.simple_listview)
	private ListView mListView;
	private KtvRoomChatAdapter mDataAdapter;

	
	public static KtvRoomPublicScreenFragment newInstance() {
		return new KtvRoomPublicScreenFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.simple_listview, null);		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtil.bindViewIds(this, view, null);
		
		init();

	}

	private void init() {
		mDataAdapter = new KtvRoomChatAdapter(mKtvRoomContext, getActivity());
		mListView.setAdapter(mDataAdapter);
		mListView.setDivider(new ColorDrawable(Color.parseColor("#dfdfdf")));
		mListView.setDividerHeight(1);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void onEventMainThread(KtvEvent event){
		int eventID=event.getEvent();
		switch (eventID) {
			case 1 :
				// The head is dropped only when the count already exceeds CHAT_PAGE_SIZE, so the
				// list settles at 21 messages: with 21 present, one is removed and one added.
				if (mDataAdapter.getCount()>CHAT_PAGE_SIZE) {
					mDataAdapter.removeData(0);
				}
				mDataAdapter.addData((KtvMsgInfo)event.getData());
				mDataAdapter.notifyDataSetChanged();
				break;
			case 8:
				//only update UI
				mDataAdapter.notifyDataSetChanged();
				break;
			case 9:
				// The list shows no adapter while the messages are reworked; the KtvEvent subclass
				// posted to the bus carries the adapter, and its onEventCompleted puts it back on
				// the list.
				mListView.setAdapter(null);
				
				//重新处理消息，完成后重新设置mDataAdapter
				EventBus.getDefault().post(new KtvEvent(10,mDataAdapter){

					@Override
					public void onEventCompleted() {
						mListView.setAdapter(mDataAdapter);
						
					}
					
				});
			default:
				break;
		}
	}
		

	public static class KtvRoomChatAdapter extends AbstractListAdapter<KtvMsgInfo>{
		private KtvRoomBaseFragment.IKtvRoomContext roomContext;
		private ConverterManager mConverterManager;
		
		
		public KtvRoomChatAdapter(KtvRoomBaseFragment.IKtvRoomContext roomContext,Context context) {
			super(context);
			this.roomContext=roomContext;
			mConverterManager=new ConverterManager(10);
		}

		private class DataHolder extends ViewHolder{
			@ViewInject(id=R.id.background)
			public View background;
			@ViewInject(id=R.id.name)
			public TextView name;
			@ViewInject(id=R.id.text)
			public TextView msg;
			@ViewInject(id=R.id.headImage)
			public AvatarView avatar;
		}
		
		@Override
		protected ViewHolder createItemHolder(View convertView, int position) {
			DataHolder holder=new DataHolder();
			ViewUtil.bindViewIds(holder, convertView,null);
			return holder;
		}

		@Override
		protected void bindData(KtvMsgInfo msgInfo, int position, View convertView, ViewGroup parent,
				ViewHolder holder) {
			DataHolder dataholder = (DataHolder) holder;

			String roleTag="";
			// Owner is checked before admin, so a uid that is both gets only the owner tag.
			if(roomContext.isOwner(msgInfo.getUid())){
				roleTag=mContext.getString(R.string.ktv_role_owner);
			}else if (roomContext.isAdmin(msgInfo.getUid())) {
				roleTag=mContext.getString(R.string.ktv_role_admin);
			}
			/**显示角色标签**/
			if (roleTag.length()>0) {
				roleTag=String.format("<font color='#c01c2a'>%s</font>",roleTag);
			}
			// The nick is HTML-escaped but the role tag's font markup is not, so Html.fromHtml
			// colors the tag while markup in a nick shows as text; a null nick shows as "null".
			// Example: nick a<b as owner becomes "a&lt;b <font color='#c01c2a'>…</font>".
			roleTag=String.format("%s %s",TextUtils.htmlEncode(String.valueOf(msgInfo.getNick())),roleTag);
			dataholder.name.setText(Html.fromHtml(roleTag));
			dataholder.avatar.loadAvatar(msgInfo.getUid());
			// Rendering of the message text into the TextView is handed to ConverterManager.
			mConverterManager.setConvertContent(dataholder.msg, msgInfo.getMsg());  
			// Row backgrounds alternate by position parity, even rows darker.
			dataholder.background.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#e8e8e8" : "#f4f4f4"));

		}

		@Override
		public View createItemView(Context context, int position) {
			return View.inflate(context, R.layout.item_ktv_room_msg, null);
		}
		
	}
}
