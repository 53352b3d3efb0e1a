/*
 * Shows the mic queue as a list and counts down the singing time of its first entry. Events
 * handled in onEventMainThread replace the queue, start a countdown or just rebind rows. The
 * countdown is a TimerCounter runnable that reposts itself on mHandler every TIME_STEP ms. On each
 * whole-second change it calls DataAdapter.updateTimeLeft, which stores the remaining seconds in
 * the first MaixuInfo and rewrites that row's text in place. isViewExist is true only between
 * onViewCreated and onDestroyView, and while it is false the countdown leaves the list alone.
 */
package com.ixvavex.ktv.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.AbstractListAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.ktv.beans.KtvEvent;
import com.ixvavex.ktv.beans.KtvSongMsg;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;
import com.braderix.ktvlibrary.Karaoke.MaixuInfo;

import java.util.List;

/**
 * 麦序列表
 * 
 */
public class KtvRoomMicListFragment extends KtvRoomBaseFragment {
	private static final String TAG = "KtvRoomMicListFragment";
	private static final int TIME_STEP = 100;
	@ViewInject(id=R.id.simple_listview)
	private ListView mListView;
	
	private DataAdapter mDataAdapter;
	private Handler mHandler = new Handler();

	/**
	 * Current user's uid, read once in onCreate; bindData compares it with each queued uid to
	 * label the user's own entry.
	 */
	private int myUid;
	/**
	 * Format for the seconds count; the count is wrapped in a red font tag and then put into
	 * ktv_mic_time_left.
	 */
	private String secondsTime;
	/**
	 * The only countdown that may be pending on mHandler; timerStart and onDestroy remove it
	 * before replacing it or leaving.
	 */
	private TimerCounter mTimerCounter;
	
	public static KtvRoomMicListFragment newInstance() {
		return new KtvRoomMicListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUid=Configure.ins().getLastUid();
		secondsTime=getString(R.string.format_seconds_time);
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
		
		isViewExist=true;
	}

	private void init() {
		mDataAdapter = new DataAdapter(getActivity());
		mListView.setAdapter(mDataAdapter);
		mListView.setDivider(new ColorDrawable(Color.parseColor("#dfdfdf")));
		mListView.setDividerHeight(1);
	}

	@Override
	public void onDestroyView() {
		isViewExist=false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (mTimerCounter!=null) {
			mHandler.removeCallbacks(mTimerCounter);
		}
		super.onDestroy();
	}
	
	/**
	 * Set by the first event 7 so later queue lists don't restart the countdown; after that only
	 * event 12 restarts it.
	 */
	private boolean isInit=false;
	private boolean isViewExist=false;
	public void onEventMainThread(KtvEvent event){
		int eventID=event.getEvent();
		switch (eventID) {
			case 7 :
				// Event 7 carries the whole queue as a List of MaixuInfo, which replaces the
				// adapter data; only on the first one does the countdown start for position 0, and
				// only if the list isn't empty.
				List<MaixuInfo> dataList=(List<MaixuInfo>)event.getData();
				mDataAdapter.setDataList(dataList);
				if (!isInit) {
					isInit=true;
					if (mDataAdapter.getCount()>0) {
						MaixuInfo music=mDataAdapter.getItem(0);
						timerStart(music);
					}
				}
				break;
			case 12 :
				// Event 12 carries one MaixuInfo and restarts the countdown from its times.
				MaixuInfo info=(MaixuInfo)event.getData();
				timerStart(info);
				break;
			case 8 :
				mDataAdapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * Cancelling first keeps at most one counter ticking; a null entry just stops the countdown.
	 */
	private void timerStart(MaixuInfo music) {
		if (mTimerCounter!=null) {
			mHandler.removeCallbacks(mTimerCounter);
		}
		if(music!=null){
			mTimerCounter=new TimerCounter(music.maixuId, music.times);
			mHandler.postDelayed(mTimerCounter, TIME_STEP);
		}
	}

	private class TimerCounter implements Runnable{
		private int mMaixuId;
		private int mTotalTime;
		private int mCurTimeSeconds;
		private long mStartTimeMillis;
		private long mTimeEclipse;
		
		public TimerCounter(int maixuId,int totalTimeSeconds){
			this.mMaixuId=maixuId;
			this.mTotalTime=totalTimeSeconds;
			mStartTimeMillis=System.currentTimeMillis();
			mTimeEclipse=0;
			mCurTimeSeconds=0;
		}
		
		@Override
		public void run() {
			// Elapsed time comes from the wall clock, so late ticks don't drift the count.
			// Example: with total 30, a run at 1,050 ms gives currentSeconds 1, which differs from
			// the stored 0, so timeLeft 29 is sent; runs up to 1,999 ms send nothing more.
			mTimeEclipse=System.currentTimeMillis()-mStartTimeMillis;
			int currentSeconds=(int)(mTimeEclipse/1000);
			if (currentSeconds!=mCurTimeSeconds) {
				mCurTimeSeconds=currentSeconds;
				int timeLeft=mTotalTime-mCurTimeSeconds;
				mDataAdapter.updateTimeLeft(mMaixuId,timeLeft);
			}
			// Reposting stops once currentSeconds reaches the total, so the last value sent is 0;
			// a total of 0 or less stops on the first run without any update.
			if (currentSeconds<mTotalTime) {
				mHandler.postDelayed(this, TIME_STEP);
			}
		}
	}
	
	private class DataAdapter extends AbstractListAdapter<MaixuInfo>{
		
		public DataAdapter(Context context) {
			super(context);
		}

		private class DataHolder extends ViewHolder{
			@ViewInject(id=R.id.index)
			public TextView index;
			@ViewInject(id=R.id.headImage)
			public AvatarView avatar;
			@ViewInject(id=R.id.name)
			public TextView name;
			@ViewInject(id=R.id.text)
			public TextView text;
			@ViewInject(id=R.id.extra_text)
			public TextView extra_text;
		}
		
		/**
		 * Only position 0 is updated, and only when its maixuId matches the counter's, so a
		 * counter for an entry no longer at the head changes nothing.
		 */
		public void updateTimeLeft(int maixuId,int timeLeft){
			if ((!isViewExist)||(isDetached())) {
				return;
			}
			
			int count=getCount();
			if (count<=0) {
				return;
			}
			//当前仅更新第一个
			int index=0;
			MaixuInfo info=mData.get(index);
			
			if (info!=null) {
				if (info.maixuId==maixuId) {
					// Keeping leftTimes in the model lets bindData show the current value whenever
					// the row is rebound.
					info.leftTimes=timeLeft;
				}else {
					return;
				}	
			}else {
				return;
			}
			
			int firstPosition=mListView.getFirstVisiblePosition();
			LogUtils.e(TAG, "updateTimeLeft firstPosition:%d,info.leftTimes:%d", firstPosition,info.leftTimes);
			// Item 0's row is child 0 only when the list is scrolled to the top; otherwise that
			// row is off screen and bindData draws it later.
			if (firstPosition==0) {
				View view=mListView.getChildAt(0);
				if (view!=null) {
					TextView mTxtMsg=(TextView) view.findViewById(R.id.extra_text);
					if (mTxtMsg!=null) {
						String formatString="<font color=\"#f03849\">"+secondsTime+"</font>";
						String fontText=String.format(formatString,timeLeft);
						String timeString=getString(R.string.ktv_mic_time_left);
						timeString=String.format(timeString, fontText);
						mTxtMsg.setText(Html.fromHtml(timeString));
					}
				}
			}
			
		}
		
		@Override
		protected ViewHolder createItemHolder(View convertView, int position) {
			DataHolder holder=new DataHolder();
			ViewUtil.bindViewIds(holder, convertView,null);
			return holder;
		}

		@Override
		protected void bindData(MaixuInfo player, int position, View convertView, ViewGroup parent,
				ViewHolder holder) {
			DataHolder dataholder = (DataHolder) holder;
			// The name falls back to the uid when the nick read from player.info is empty.
			KtvSongMsg msg=new KtvSongMsg(player.info);
			if (TextUtil.isEmpty(msg.getNick())) {
				dataholder.name.setText(String.valueOf(player.uid));
			}else {
				dataholder.name.setText(msg.getNick());
			}
			
			dataholder.index.setText(String.valueOf(position + 1));

			dataholder.avatar.loadAvatar(player.uid);
			
			if (TextUtil.isEmpty(msg.getSongName())) {
				dataholder.text.setText(R.string.ktv_no_song_info);
				dataholder.text.setTextColor(Color.parseColor("#989393"));
			}else {  
				String singletag = position == 0 ? mContext.getString(R.string.ktv_mic_singing) : mContext.getString(R.string.ktv_mic_waiting);
				dataholder.text.setText(String.format(singletag,msg.getSongName()));
				dataholder.text.setTextColor(Color.parseColor(position == 0 ? "#41baff" : "#989393"));
			}
			
			// Only the head row shows the countdown, taken from leftTimes; other rows show the
			// own-entry label when the uid is myUid and hide extra_text otherwise.
			if (position==0) {
				dataholder.extra_text.setVisibility(View.VISIBLE);
				LogUtils.e(TAG, "bindData position:%d,timeLeft:%d", position,player.leftTimes);
				String formatString="<font color=\"#f03849\">"+secondsTime+"</font>";
				String fontText=String.format(formatString, player.leftTimes);
				String timeString=getString(R.string.ktv_mic_time_left);
				timeString=String.format(timeString, fontText);
				dataholder.extra_text.setText(Html.fromHtml(timeString));
			}else {
				if (myUid==player.uid) {
					dataholder.extra_text.setVisibility(View.VISIBLE);
					dataholder.extra_text.setText(R.string.ktv_mic_my_maixu);
				}else {
					dataholder.extra_text.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public View createItemView(Context context, int position) {
			return View.inflate(context, R.layout.item_ktv_room_mic, null);
		}
		
	}
}
