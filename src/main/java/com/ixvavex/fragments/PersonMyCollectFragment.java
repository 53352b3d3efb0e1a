/*
 * Builds a two-tab pager holding the collected-songs and collected-rooms child fragments, plus a
 * button that opens CollectsActivity and records a user action. onRefresh passes the refresh on to
 * whichever of those children the child fragment manager currently holds. onResume and
 * onHiddenChanged call it only while mNeedUpdateTag is set. The fragment registers on the default
 * EventBus when its view is created and unregisters in onFinish.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.CollectsActivity;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.ActivityUtil;

import de.greenrobot.event.EventBus;

/**
 * Hosts the collected songs and collected rooms tabs. A ClientEvent of type COLLECT_CHANGE only
 * marks the lists stale, and they are refreshed the next time this fragment is resumed or shown.
 */
public class PersonMyCollectFragment extends BaseFragment {

	/**
	 * Set by onEventMainThread and cleared right after a refresh, so several change events before
	 * the fragment is seen again lead to a single refresh.
	 */
	private boolean mNeedUpdateTag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_person_my_collect, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
		view.findViewById(R.id.btn_manager).setOnClickListener(v -> {
			ActivityUtil.startActivity(CollectsActivity.class);
			AppApplication.get().addUserAction("click_personal_collection");
		});
		TabLayout tabLayout = view.findViewById(R.id.tab_layout);
		ViewPager viewPager = view.findViewById(R.id.view_pager);
		new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
				.setFragment(new PersonMyCollectSongsFragment(), new PersonMyCollectRoomsFragment())
				.setPageTitle(new int[]{R.string.collect_song_title, R.string.ktv_home_title})
				.attachToViewPager(viewPager);
		tabLayout.setupWithViewPager(viewPager);

		// Runs 250 ms after the tabs are built from the pager titles, setting each tab view's
		// background to 0, a fully transparent colour; null tabs are skipped.
		postDelayed(() -> {
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				if (tab!=null) {
					tab.view.setBackgroundColor(0);
				}
			}
		}, 250);
	}

	public void onRefresh() {
		// When isActive() is false no child is refreshed, yet the callers still clear
		// mNeedUpdateTag afterwards.
		if (!isActive()) {
			return;
		}
		// A page the pager adapter has not yet added is skipped here; that page fetches its own
		// data when its view is created.
		for (Fragment fragment : getChildFragmentManager().getFragments()) {
			if (fragment instanceof PersonMyCollectSongsFragment) {
				((PersonMyCollectSongsFragment) fragment).onRefresh();
			} else if (fragment instanceof PersonMyCollectRoomsFragment) {
				((PersonMyCollectRoomsFragment) fragment).onRefresh();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment can still be resumed; the pending refresh then waits for
		// onHiddenChanged(false).
		if (isHidden())
			return;
		if (mNeedUpdateTag) {
			onRefresh();
			mNeedUpdateTag = false;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden)
			return;
		if (mNeedUpdateTag) {
			onRefresh();
			mNeedUpdateTag = false;
		}
	}

	/**
	 * Any other ClientEvent type is ignored.
	 */
	public void onEventMainThread(ClientEvent event) {
		if (event.type == ClientEvent.COLLECT_CHANGE) {
			mNeedUpdateTag = true;
		}
	}

	public void onGetUserDataResult(UserInfo userData) {

	}

	@Override
	public void onFinish() {
		super.onFinish();
		EventBus.getDefault().unregister(this);
	}
}
