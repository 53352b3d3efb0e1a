/*
 * Hosts the friend search screen and hands its work to a SearchFriendsController, built right
 * after the layout is set. Back key presses go to the controller first, and destroying the
 * activity calls the controller's gc.
 */
package com.ixvavex.im;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.im.controller.SearchFriendsController;

public class SearchFriendsActivity extends BaseActivity{

	private SearchFriendsController mSearchController;
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setContentView(R.layout.im_search_layout);
		mSearchController = new SearchFriendsController(SearchFriendsActivity.this);
		GoogleAnalyticsManager.getInstance().gaSendViewHit("搜索好友");
        getCustomActionBar().setTitle(getString(R.string.search_users));
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			// When the controller returns true, it has used the back press and the activity stays
			// open; otherwise default handling runs.
			if(mSearchController.onBackPressed()) return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityDestroy() {
		super.onActivityDestroy();
		// The controller's gc unregisters it from the EventBus, which otherwise keeps delivering
		// events to it after the screen is gone.
		mSearchController.gc();
	}
}
