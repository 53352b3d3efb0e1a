/*
 * Defines the contract between the room search screen and its presenter: the presenter loads
 * recent rooms, searches, and reacts to text edits, while the view shows results, empty state,
 * clear button and loading.
 */
package com.ixvavex.ktv.presenters;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.util.List;

public interface KtvRoomSearchContact {
	interface Presenter extends BasePresenter{
		void loadLastRooms();
		/**
		 * Takes the same arguments as Android's TextWatcher.onTextChanged.
		 */
		void onTextChanged(CharSequence s, int start, int before, int count);
		void search(String key, int page, int pagesize);
	}

	interface View extends BaseView<Presenter> {
		void loadDataFail(String action);
		void updataSearchRoomsView(List<KtvRoomInfo> roomInfoList);
		void updataLastRoomsView(List<KtvRoomInfo> roomInfoList);
		void showOrHideSearchEmptyLayout(boolean isShow);
		void showOrHideClearButton(boolean isShow);

		void showLoadingView(boolean show);
	}
}
