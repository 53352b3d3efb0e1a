/*
 * Shows chorus entries in a RecyclerView, with an optional header view at adapter position 0 that
 * shifts every list row down by one. The ChorusInfo list is kept in step with the view by init,
 * append, remove, clear and the MVCHelper-driven notifyDataChanged. Tapping a row checks the
 * network and the song's visibility for the viewed uid, loads a playlist into the shared
 * PlayerEngine and opens WorkActivity. The play button opens SongInfoActivity after the same
 * visibility check. A long press confirms and calls SongDataMgr to delete, storing the position so
 * a later EventBus event of type 1050 can drop that row and refresh.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.database.table.LocalSongTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.im.widget.AlertDialog2;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.Downloader;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.ChorusInfo;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.PlayerHelper;
import com.ixvavex.util.SongFromTypeUtils;
import com.ixvavex.util.TipHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyChorusAdapter extends BaseRecyclerViewAdapter<MyChorusAdapter.ViewHolder> implements IDataAdapter<List<ChorusInfo>>{

	public static final String TAG = "MyChorusAdapter";
	protected LayoutInflater _layoutInflater;
	/**
	 * Backing rows, excluding the header; the append, remove, clear and init helpers lock on this
	 * list while changing it.
	 */
	protected List<ChorusInfo> mData;
	private String mSingText;
	private Context mContext;
	private SongInfo mTempInfo;
	/**
	 * When false, rows get no tap listener; the three-argument constructor always passes true.
	 */
	private boolean mIsInnerClick;
	/**
	 * Adapter position of the row last confirmed for deletion, read back when the delete result
	 * event arrives.
	 */
	private int mDelPosition;
	private static final int IS_NORMAL = 1;
	private static final int IS_HEADER = 2;
	private View mHeaderView;
	/**
	 * User whose chorus list is shown; compared with the current user's uid to decide whether
	 * visibility limits apply.
	 */
	private int mUid;
	private MVCHelper mvcHelper;

	/**
	 * Use this constructor when delete results must trigger a reload, because onEventMainThread
	 * calls mvcHelper.refresh() and the other constructor leaves mvcHelper null.
	 */
	public MyChorusAdapter(Context context,MVCHelper helper,int uid) {
		this(context,true);
		mvcHelper = helper;
		mUid = uid;
	}

	public MyChorusAdapter(Context context, boolean isInnerClickListner) {
		mContext = context;
		mData = new ArrayList<ChorusInfo>();
		_layoutInflater = LayoutInflater.from(context);
		mSingText = context.getResources().getString(R.string.sing_song_num);
		mIsInnerClick = isInnerClickListner;
		// Registration happens on every construction, so each adapter must be paired with a call
		// to onDestroy to unregister it.
		EventBus.getDefault().register(this);
	}

	/**
	 * Clears under the lock, then reuses append so a null list just leaves the adapter empty and
	 * still redraws.
	 */
	public void init(List<ChorusInfo> data) {
		synchronized (mData) {
			mData.clear();
		}

		append(data);
	}

	public void setHeaderView(View headerView){

		mHeaderView = headerView;

	}
	public void append(List<ChorusInfo> data) {

		if(data == null)
			return;

		synchronized (mData) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear(){
		synchronized (mData) {
			mData.clear();
		}
		notifyDataSetChanged();
	}

	public void append(ChorusInfo data) {

		if(data == null)
			return;

		synchronized (mData) {
			mData.add(data);
		}
		notifyDataSetChanged();
	}

	public void remove(ChorusInfo info) {

		if(info == null)
			return;

		synchronized (mData) {
			mData.remove(info);
		}
		notifyDataSetChanged();
	}

	/**
	 * True for both a null list and an empty one, so getItem returns null before any index math in
	 * either case.
	 */
	protected boolean isDataEmpty() {
		return mData == null || mData.size() == 0;
	}

	@Override
	public MyChorusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// A header holder is built only when a header view exists; otherwise position 0 falls
		// through to a normal inflated row.
		if (viewType == IS_HEADER && mHeaderView != null){
			return new ViewHolder(mHeaderView, IS_HEADER);
		}else {
			View v = _layoutInflater.inflate(
					R.layout.my_chorus_item, parent, false);
			return new ViewHolder(v, IS_NORMAL);
		}
	}

	/**
	 * The dialog is shown on whatever activity ActivityManager reports as current, which must be a
	 * FragmentActivity for the cast to work; commitAllowingStateLoss lets it be added even after
	 * state has been saved.
	 */
	private void showNoAuthorityDialog(int id){
		Activity activity = ActivityManager.getInstance().currentActivity();
		AlertDialog2 dialog = AlertDialog2.newInstance(activity.getString(id),activity.getString(R.string.ok),null);
		FragmentTransaction ft = ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction();
		ft.add(dialog, "authority_dialog");
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		// Without a header, position 0 has a normal holder and is bound like any other row.
		if (position == 0 && holder.viewType == IS_HEADER && mHeaderView!=null){
			return;
		}

		// getItem already subtracts the header offset, so position is passed through unchanged.
		final ChorusInfo chorusInfo = getItem(position);
		final SongInfo info = chorusInfo.songInfo;
		SongSummary songSummary = chorusInfo.songSummary;

		// A row with no SongInfo keeps whatever content and listeners its recycled holder had
		// before.
		if (info == null) {
			return;
		}
		Glide.with(AppApplication.getContext()).load(info.icon).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.singerImg);
		holder.songName.setText(info.name);
		holder.position = position;
		// The singing count comes first, then the suffix from sing_song_num, e.g. 12 followed by
		// the resource text.
		holder.singTotal.setText(String.valueOf(info.singCount) + mSingText);

		//设置歌曲权限

		if (songSummary.showType == 1){
			holder.authorityTv.setText(R.string.limit_private_songs);
		}else if (songSummary.showType == 2){
			holder.authorityTv.setText(R.string.limit_friend_songs);
		}else {
			holder.authorityTv.setText(R.string.limit_public_songs);
		}

		// For a song still downloading, the row's download state is set to 102 and its current
		// progress is copied into info.downloadInfo.
		if (Downloader.getInstance().isDownloading(info.id)) {
			info.downloadInfo.state = 102;
			info.downloadInfo.progress = Downloader.getInstance().getProgress(info.id);
		}
		// The listener captures this bind's position and chorusInfo, so a row bound again gets a
		// fresh listener with the new values.
		if (mIsInnerClick) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final Activity currentActivity =ActivityManager.getInstance().currentActivity();
					 if (!NetWorkUtil.isCanPlay(currentActivity)){
						 return;
					 }

					UserInfoManager manager = UserInfoManager.getInstance();
					UserInfo userInfo = manager.getCacheUserInfo(mUid);
					SongSummary songSummary = chorusInfo.songSummary;

					//权限选择
					if (authorityChecked(manager, userInfo, songSummary)) return;

					// The tag 14 is written into the intent as the source type that WorkActivity
					// receives.
					Intent it = new Intent(mContext, WorkActivity.class);
					SongFromTypeUtils.putFromType(it,14);
					// If this song is already playing, the player is left as it is and only
					// WorkActivity is opened.
					if (PlayerHelper.isSongPlaying(songSummary.songID, songSummary)) {
						mContext.startActivity(it);
						return;
					}

					// The playlist index is a list index, so the header slot is subtracted: with a
					// header, adapter position 3 becomes index 2 of mData.
					Playlist songs = PlayerHelper.getPlaylist(mUid, mHeaderView == null ? position : position - 1, mData);

					AppApplication app = AppApplication.getContext();
					PlayerEngine pe = app.getMediaStore().getPlayerEngineInterface();
					pe.openPlaylist(songs);

					app.setDefaultInfo(pe);

					it.putExtra("info", chorusInfo.songSummary);

					// For video the audio engine is stopped and WorkActivity is asked to start
					// playback itself through the play extra; otherwise the engine starts playing
					// here.
					if (chorusInfo.songSummary.isVedio) {
						pe.stop();
						it.putExtra("play", true);
					} else
						pe.play();

					mContext.startActivity(it);


				}
			});

		}

		// A long press returns true, so it consumes the touch and no tap fires afterward.
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				final AlertDialog dialog = AlertDialog.newInstance(mContext.getString(R.string.title_tip),
						mContext.getString(R.string.delete_song),
						mContext.getString(R.string.ok),
						mContext.getString(R.string.cancel));
				dialog.setPositiveClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SongDataMgr.getInstance().deleteMySong(info.id);
						// Only the adapter position is stored; the row itself is removed later in
						// onEventMainThread, once the delete result arrives.
						mDelPosition = position;
						dialog.dismissAllowingStateLoss();
					}

				});
				dialog.setNegativeClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismissAllowingStateLoss();
					}
				});
				dialog.setTextGravity(Gravity.CENTER);
				dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "deleteSong");
				return true;
			}
		});

		holder.btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSongInfoActivity(info, position);
			}
		});

	}

	/**
	 * 权限选择
	 * @return true if the current user may not open the song
	 */
	private boolean authorityChecked(UserInfoManager manager, UserInfo userInfo, SongSummary songSummary) {
		//如果是某个用户，而不是自己查看
		if( mUid != manager.getMyUid() ){
			//如果以仅自己可见的形式发布，则不允许打开界面
			if (songSummary.showType == 1){

				showNoAuthorityDialog(R.string.private_no_authority);

				return true;
			}else if (songSummary.showType == 2 && ( userInfo == null || !ContactManager.getInstance().containsUid(userInfo.getUid()) ) ){
				//还没有成为好友
				showNoAuthorityDialog(R.string.friend_no_authority);

				return true;
			}
		}
		return false;
	}

	/**
	 * The same visibility check as a row tap guards the song info screen; the song id and chorus
	 * flag are passed as extras.
	 */
	private void startSongInfoActivity(SongInfo info, int position) {

		UserInfoManager manager = UserInfoManager.getInstance();
		UserInfo userInfo = manager.getCacheUserInfo(mUid);
		SongSummary songSummary = getItem(position).songSummary;
		if (authorityChecked(manager, userInfo, songSummary)) return;

		Intent it = new Intent(mContext, SongInfoActivity.class);
		it.putExtra("songId", info.id);
		it.putExtra("isChorus", true);
		ActivityManager.startActivity(it);
	}

	/**
	 * EventBus delivers this on the main thread. Type 1050 with data code 0 shows a success tip,
	 * sets publish to 0 in LocalSongTable for that song id, removes the row and asks the MVCHelper
	 * to reload; any other code only shows a failure tip.
	 */
	public void onEventMainThread(ClientEvent event) {
		switch(event.type){
			case 1050:{
				int code = (Integer)event.data;
				if(code ==0){
					// The stored adapter position goes through getItem, so the header offset is
					// applied the same way it was when the position was recorded.
					ChorusInfo item = getItem(mDelPosition);
					if(item != null){
						TipHelper.showShort(R.string.delete_song_success);
						ContentValues values = new ContentValues();
						values.put("publish",0);
						LocalSongTable.updateBySongId(values,item.songSummary.songID);
					}
					mData.remove(item);
					notifyDataSetChanged();
					mvcHelper.refresh();
				}else{
					TipHelper.showShort(R.string.delete_song_failed);
				}
			}break;
		}
	}

	@Override
	public int getItemCount() {
		// One slot is added for the header, e.g. 5 chorus items plus a header gives 6.
		return  ((mData == null)?0:mData.size()) + ((mHeaderView!=null)?1:0);
	}

	/**
	 * Maps an adapter position to a list item. With a header, position 0 and positions at or past
	 * size+1 give null, and position p gives mData.get(p-1); without a header, p maps directly.
	 * With a header and 3 items, position 3 gives mData.get(2) and position 4 gives null.
	 */
	public ChorusInfo getItem(int position) {

		if (isDataEmpty())
			return null;

		if (mHeaderView!=null){
			if (position == 0){
				return null;
			}else {
				if (position >= mData.size()+1)
					return null;
				return mData.get(position - 1);
			}
		}else {
			if (position >= mData.size())
				return null;
			return mData.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public int viewType;
		public ImageView singerImg;
		public TextView songName;
		public TextView singTotal;
		public Button btnPlay;
		public int songID;
		public int position;
		public TextView authorityTv ;

		public ViewHolder(View v, int viewType) {
			super(v);

			this.viewType = viewType;

			if (viewType == IS_NORMAL){
				singerImg = (ImageView) v.findViewById(R.id.singer_img);
				songName = (TextView) v.findViewById(R.id.tv_songName);
				singTotal = (TextView) v.findViewById(R.id.tv_sing_total);
				btnPlay = (Button) v.findViewById(R.id.chorus_info_btn);
				authorityTv = (TextView) v.findViewById(R.id.chorus_info_tv);
			}

		}

	}

	/**
	 * Must be called when the owning screen is destroyed to undo the registration made in the
	 * constructor.
	 */
	public void onDestroy(){
		EventBus.getDefault().unregister(this);
	}

	/**
	 * MVCHelper callback: a refresh replaces the list and a load-more appends to it. This path
	 * does not take the lock and expects a non-null list.
	 */
	@Override
	public void notifyDataChanged(List<ChorusInfo> data, boolean isRefresh) {

		if(isRefresh){
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();

	}

	@Override
	public List<ChorusInfo> getData() {
		return mData;
	}

	@Override
	public boolean isEmpty() {
		if(mData == null){
			return true;
		}

		return mData.isEmpty();
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always reported as header type, even with no header view;
		// onCreateViewHolder then builds a normal row for it.
		if (position == 0){
			return IS_HEADER;
		}else {
			return IS_NORMAL;
		}
	}
}
