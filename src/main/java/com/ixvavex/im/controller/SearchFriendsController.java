/*
 * Runs a user search screen on top of BaseSearchController. searchFromServer asks SongDataMgr for
 * page mPage of the query in pages of 20. addData builds or refreshes a SearchUserAdapter, moves
 * mPage and sets pull-to-refresh from the page size. Tapping a row opens a chat with that user.
 * The constructor registers with EventBus and gc unregisters it, so gc must be called to release
 * the controller. While registered, focus events mark users in the shown results. Entry points
 * also open a platform friend search or a Facebook app-invite dialog.
 */
package com.ixvavex.im.controller;

import android.app.Activity;
import android.content.ContentValues;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.ixvavex.R;
import com.ixvavex.activity.SearchPlatformFriendActivity;
import com.ixvavex.im.adapter.SearchUserAdapter;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.controller.BaseSearchController;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.im.model.InviteInfo;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.TipHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchFriendsController extends BaseSearchController {

	private SearchUserAdapter mAdapter;
	
	private View mSearchView;
	public SearchFriendsController(Activity context) {
		super(context, 4042);
		// Registration here is undone only in gc; without that call EventBus keeps holding this
		// controller.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void initViews(Activity context){
		super.initViews(context);
		mSearchView = context.findViewById(R.id.im_add_fri_layout);
		context.findViewById(R.id.im_add_ht_friends).setOnClickListener(this);	
		mResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast assumes every adapter item is an InviteInfo; its uid, nick and head are
				// copied into a fresh UserInfo for the chat screen.
				InviteInfo userInfo = (InviteInfo) (parent.getItemAtPosition(position));
				UserInfo contact = new UserInfo();
				contact.setUid(userInfo.uid);
				contact.setNick(userInfo.nick);
				contact.setAvatarUrl(userInfo.head);
				IntentHelper.startChatActivity(contact);	
			}

        });	
	}

	

	@Override 
    public void changeToInit(){
		super.changeToInit();
		mSearchView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void changeToSearched(List<?> data, int total){
		super.changeToSearched(data, total); 
		mSearchView.setVisibility(View.GONE);
	}
	
	@Override
	protected void addData(List<?> data, int total){
		// The first result set creates the adapter and restarts paging at page 1.
		if(mAdapter == null){
			mAdapter = new SearchUserAdapter((List) data);
			mAdapter.setKeyWords(mKeyWords);
			mResultLv.setAdapter(mAdapter);
			mPage = 1;
		}else{
	    	// A total of 0 is handled as a new search that replaces the list. Any other total
	    	// appends rows and advances the page, e.g. mPage goes from 1 to 2 after the second
	    	// load.
	    	if(total == 0 ){
	    		mAdapter.setKeyWords(mKeyWords);
	    		mAdapter.setData((List) data);
	    		mPage = 1;
	    	}else{
	    		mPage++;
	    		mAdapter.addAll((List) data);
	    	}
		}
		// Fewer than 20 rows means the last page, so loading more is switched off: 15 rows
		// disables it, but exactly 20 keeps pull-from-end on even when nothing remains.
		if(data.size() < 20){
			mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		}else{
			mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
	}
	@Override
	protected int getTitleTextResId(){
		return R.string.add_focus_person;
	}

	@Override
	protected int getNoResultResId(){
		return R.string.search_friend_no_result;
	}
	@Override
	public void searchFromServer(String filter){
		// The page size of 20 must match the threshold in addData.
		SongDataMgr.getInstance().searchUser(filter, mPage, 20);
	}
	@Override
	public void onClick(View v){
		super.onClick(v);
		if (v.getId() == R.id.im_add_ht_friends) {
			onAddRcFriends();
		}
	}
    public void onAddFbFriends(){
            AppInviteContent.Builder builder = new AppInviteContent.Builder();
            builder.setApplinkUrl("https://fb.me/APP_LINK_ID");
            builder.setPreviewImageUrl("http://app-host.example/image/ic_launcher.png" );
            AppInviteContent content = builder.build();
                AppInviteDialog dialog = new AppInviteDialog(mContext);
                // Only errors reach the user, as a long toast; success and cancel do nothing.
                dialog.registerCallback(CallbackManager.Factory.create(), new FacebookCallback<AppInviteDialog.Result>() {
                    @Override
                    public void onSuccess(AppInviteDialog.Result result) {

                    }
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {
                    	TipHelper.showLong("Facebook Error: " + e.getMessage());
                    }
                });
                dialog.show(content);
    }
    
    public void onAddRcFriends() {
    	ActivityManager.startActivity(SearchPlatformFriendActivity.class);
    }
    
	public void onEventMainThread(ClientEvent event){
		// B_ADD_FOCUS_OVER: focus state changed; 2: search results are shown
		if(event.type == ClientEvent.B_ADD_FOCUS_OVER){
			// Events arriving in any other state are ignored, and so is an event that comes before
			// the adapter exists.
			if(mState == 2 ){
				if(mAdapter != null){
					ContentValues data= (ContentValues) event.data;
					boolean focus = data.getAsBoolean("focus");
					// Only a change to focused is handled here; an unfocus event leaves the list
					// as it is.
					if(focus){
						int uid = data.getAsInteger("uid");
						// The list is refreshed and the toast shown only when addFocus returns
						// true.
						if(mAdapter.addFocus(uid)){
							mAdapter.notifyDataSetInvalidated();
							TipHelper.showShort(R.string.focus_success,Gravity.CENTER);
						}
					}
				}
			}
		}
	}
	@Override
	public void gc() {
		// Base cleanup runs first, then the EventBus registration from the constructor is removed.
		super.gc();
		EventBus.getDefault().unregister(this);
	}

}
