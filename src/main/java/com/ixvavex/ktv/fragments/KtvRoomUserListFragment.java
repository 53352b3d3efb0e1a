/*
 * Shows the uids of users in the room a page at a time, with names fetched over the network. Pages
 * of uids come from mKtvRoomContext.getUserList(offset, PAGE_SIZE). For each batch,
 * loadMoreUserInfoFromNetwork asks KtvApiManager for SimpleUserInfo, stores the results in
 * mUserInfoCache keyed by uid, and posts KtvEvent 8, whose handler here rebinds rows so names
 * replace raw uids. Pulling at the end of the list appends the next page, and events add, remove
 * or reload uids. onDestroy cancels requests tagged TAG and empties the cache.
 */
package com.ixvavex.ktv.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.adapter.AbstractListAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.component.pulltorefresh.PullToRefreshListView;
import com.ixvavex.ktv.KtvApiManager;
import com.ixvavex.ktv.beans.KtvEvent;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内用户列表
 * 
 */
public class KtvRoomUserListFragment extends KtvRoomBaseFragment {
	/**
	 * Also the tag for network requests, so onDestroy can cancel all of this fragment's pending
	 * calls at once.
	 */
	private static final String TAG="KtvRoomUserListFragment";
	@ViewInject(id=R.id.pull_to_refresh_layout)
	private PullToRefreshListView mListView;
	
	private DataAdapter mDataAdapter;
	private Handler mHandler = new Handler();

	private static final int PAGE_SIZE = 20;

	/**
	 * Maps uid to user info and is filled only by network callbacks; bindData falls back to the
	 * uid when an entry is missing.
	 */
	private SparseArray<SimpleUserInfo> mUserInfoCache;
	public static KtvRoomUserListFragment newInstance() {
		return new KtvRoomUserListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserInfoCache=new SparseArray<SimpleUserInfo>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.simple_pull_listview, null);		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtil.bindViewIds(this, view, null);
		init();
	}

	private void loadMoreUserInfoFromNetwork(int uid){
		List<Integer> loadList=new ArrayList<Integer>();
		loadList.add(uid);
		loadMoreUserInfoFromNetwork(loadList);
	}
	
	private void loadMoreUserInfoFromNetwork(final List<Integer> loadList){
		// An empty page makes no request.
		if (loadList.size()==0) {
			return;
		}
		KtvApiManager apiManager=KtvApiManager.getInstance(getActivity());
		apiManager.getSimpleUserInfoByIds(TAG, loadList, new KtvApiManager.OnApiCallBack<List<SimpleUserInfo>>() {

			@Override
			public void onCallback(boolean isSuccess, String msg, List<SimpleUserInfo> data) {
				// On failure or null data the cache is unchanged and rows keep showing uids. The
				// event 8 post reaches every handler of that event, including this fragment's,
				// which rebinds the list.
				if (isSuccess && data != null) {
					for (SimpleUserInfo info : data) {
						mUserInfoCache.put(info.getUid(), info);
					}
					
					EventBus.getDefault().post(new KtvEvent(8));
				}
			}
		});
	}

	
	private void init() {
		mDataAdapter = new DataAdapter(getActivity());
		mListView.setAdapter(mDataAdapter);
		
		ListView listView = mListView.getRefreshableView();
		listView.setDivider(new ColorDrawable(Color.parseColor("#d6d6d6")));
		listView.setDividerHeight(1);
		
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				LogUtils.e(TAG, "onPullDownToRefresh");
				List<Integer> newList=mKtvRoomContext.getUserList(0, PAGE_SIZE);
				mDataAdapter.setDataList(newList);
				mListView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				LogUtils.e(TAG, "onPullUpToRefresh");
				// The offset is the current row count, so with 20 uids shown the next request
				// starts at index 20; uids already in the list are skipped by addData.
				List<Integer> moreList=mKtvRoomContext.getUserList(mDataAdapter.getCount(), PAGE_SIZE);
				loadMoreUserInfoFromNetwork(moreList);
				mDataAdapter.addDatas(moreList);
				
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mListView.onRefreshComplete();
					}
				}, 50);
				
			}
		});

		// The first page is shown right away with uids as names, and its info is fetched in the
		// background.
		List<Integer> list=mKtvRoomContext.getUserList(0, PAGE_SIZE);
		mDataAdapter.setDataList(list);
		loadMoreUserInfoFromNetwork(list);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		KtvApiManager apiManager=KtvApiManager.getInstance(getActivity());
		apiManager.cancelByTag(TAG);
		mUserInfoCache.clear();
		mUserInfoCache=null;
	}

	public void onEventMainThread(KtvEvent event) {
		int eventID = event.getEvent();
		switch (eventID) {
			case 3 :
				// Event 3 reloads the first page from the room context without fetching user info
				// for it.
				mDataAdapter.setDataList(mKtvRoomContext.getUserList(0, PAGE_SIZE));
				break;
			case 4 :
				// Event 4 carries one uid: it is appended unless already present, then its info is
				// requested.
				mDataAdapter.addData((Integer) event.getData());
				mDataAdapter.notifyDataSetChanged();
				loadMoreUserInfoFromNetwork((Integer)event.getData());
				break;
			case 5:
			case 6:
				// Events 5 and 6 pass their Integer to removeData.
				mDataAdapter.removeData((Integer) event.getData());
				mDataAdapter.notifyDataSetChanged();
				break;
			case 8:
				mDataAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	
	
	private class DataAdapter extends AbstractListAdapter<Integer> {

		public DataAdapter(Context context) {
			super(context);
		}

		private class DataHolder extends ViewHolder {
			@ViewInject(id = R.id.name)
			public TextView name;
			@ViewInject(id = R.id.headImage)
			public AvatarView avatar;
			@ViewInject(id = R.id.role)
			public TextView role;
		}

		@Override
		protected ViewHolder createItemHolder(View convertView, int position) {
			DataHolder holder = new DataHolder();
			ViewUtil.bindViewIds(holder, convertView, null);
			return holder;
		}

		@Override
		public void addData(Integer data) {
			// Keeps the list free of duplicate uids; addDatas goes through this check for each
			// element.
			if (mData.contains(data)) {
				return;
			}
			super.addData(data);
		}

		@Override
		public void addDatas(List<Integer> datas) {
			// An empty batch returns without notifying; otherwise the adapter notifies once after
			// the whole batch.
			if (datas.size()==0) {
				return;
			}
			for (Integer info:datas) {
				addData(info);
			}
			notifyDataSetChanged();
		}
		
		@Override
		protected void bindData(Integer uuid, int position, View convertView, ViewGroup parent,
				ViewHolder holder) {
			LogUtils.e(TAG, "bindData position:%d, uid:%d", position,uuid);
			DataHolder dataholder = (DataHolder) holder;
			
			SimpleUserInfo userInfo=mUserInfoCache.get(uuid);
			if (userInfo==null) {
				LogUtils.e(TAG, "userInfo=null,uid:"+ uuid);
				dataholder.name.setText(String.valueOf(uuid));
			}else {
				LogUtils.e(TAG, "nick:"+userInfo.getNick());
				dataholder.name.setText(userInfo.getNick());
			}
			dataholder.avatar.loadAvatar(uuid);
			
			//当前仅显示管理员标签，庄标签
			if (mKtvRoomContext.isOwner(uuid)) {
				dataholder.role.setVisibility(View.VISIBLE);
				dataholder.role.setText(R.string.ktv_role_owner);
			}else if (mKtvRoomContext.isAdmin(uuid)) {
				dataholder.role.setVisibility(View.VISIBLE);
				dataholder.role.setText(R.string.ktv_role_admin);
			}else {
				dataholder.role.setVisibility(View.GONE);
			}
		}

		@Override
		public View createItemView(Context context, int position) {
			return View.inflate(context, R.layout.item_ktv_room_user, null);
		}

	}

}
