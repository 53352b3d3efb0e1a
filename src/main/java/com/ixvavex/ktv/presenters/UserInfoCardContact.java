/*
 * Defines the contract for a user info card: the presenter follows or unfollows, blacklists users
 * from a room and sets or removes room roles; the view shows the user, loading state and each
 * operation's outcome code.
 */
package com.ixvavex.ktv.presenters;

import com.ixvavex.controller.BlackListContact;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface UserInfoCardContact {
	public interface Presenter extends BasePresenter{
		void addFocus();
		void cancelFocuse();
		/**
		 * Room and user ids are passed as strings.
		 */
		void addRoomBlacklist(String roomId,String uid);
		void setRoomRole(String roomId,String uid ,String role);
		void removeRoomRole(String roomId,String uid);
		void addRoomRole(String roomId,String uid ,String role);
	}

	public interface View extends BaseView<BlackListContact.Presenter>{
		void failResult(String msg);
		void focusState(boolean focus);
		void display(UserInfo info);
		void showLoading(boolean show);
		boolean isActivityActive();
		void addRoomBlacklistStatus(boolean success, int code);
		/**
		 * Setting and adding roles report a conflict flag with a code, while blacklisting and
		 * removal report a success flag.
		 */
		void setRoomRoleStatus(boolean conflict,int code);
		void removeRoomRoleStatus(boolean success,int code);
		void addRoomRoleStatus(boolean conflict,int code);
	}
}
