/*
 * Shows an artist's song list as a fragment in the activity's container over the artist search
 * layout, and brings that layout back when the fragment is popped. search and popFragment share
 * isAdded and isChanged, so a delayed restore after a pop is abandoned if a new search starts
 * within its 300 ms window.
 */
package com.ixvavex.controller;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.singer.SearchSongByArtistFragment;

public class SearchArtistSong extends BaseController {

	/**
	 * Static, so the value from the most recently built instance is used by every instance's
	 * search.
	 */
	private static int fromType;
	private boolean isChanged;
	private FragmentActivity fragmentActivity;
	private TextView mTitleView;
	private View mSearchLayout;
	private String mArtist;
	private int mPage;
	private boolean isAdded;
	private static final int DEFAULT_PAGE = 20;
	private SearchSongByArtistFragment mFragment;
	private Handler mHandler = new Handler();
	private String mTitle;
	private View mContainer;

	public SearchArtistSong(FragmentActivity context, int fromType) {
		this.fromType = fromType;
		fragmentActivity = context;
		mContainer = context.findViewById(R.id.container);
		mTitleView = (TextView) context.findViewById(R.id.action_title);
		mSearchLayout = context.findViewById(R.id.artist_search_layout);
	}

	public void search(String artist) {
		isChanged = true;
		// Each search builds a fresh fragment at page 0, and setting isChanged cancels any pending
		// restore from popFragment.
		mPage = 0;
		mArtist = artist;
		mSearchLayout.setVisibility(View.GONE);
		mFragment = SearchSongByArtistFragment.newFragment(mPage, mArtist,
				fromType);
		mFragment.setArtist(artist);
		mContainer.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = fragmentActivity
				.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_left_in,
				R.anim.slide_right_out, R.anim.slide_left_in,
				R.anim.slide_right_out);
		transaction.replace(R.id.container, mFragment);
		transaction.addToBackStack(null);
		// Allows the commit even after the activity state has been saved, at the cost that the
		// transaction may be lost if the state is restored.
		transaction.commitAllowingStateLoss();
		isAdded = true;
	}

	public void setTitleName(String title) {
		this.mTitle = title;
	}

	public boolean popFragment() {
		// Returns false when no artist fragment has been added, leaving the back action to the
		// caller.
		if (isAdded) {
			isChanged = false;
			fragmentActivity.getSupportFragmentManager().popBackStack();
			// The restore runs 300 ms later and is skipped if search ran in the meantime.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isChanged) {
						return;
					}
					mContainer.setVisibility(View.GONE);
					isAdded = false;
					mSearchLayout.setVisibility(View.VISIBLE);
					mTitleView.setText(mTitle);
				}
			}, 300);
			return true;
		}
		return false;
	}

	public void gc() {
		// Unregisters listener id 4044 from SongDataMgr.
		SongDataMgr.getInstance().removeOnLoadDataListener(4044);

	}

}
