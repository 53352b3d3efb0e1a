/*
 * Pairs a view contract and a presenter contract for a user profile screen: the presenter takes a
 * numeric uid for loading, following and blacklist requests, and the view receives loading state,
 * user data, follow state, failure messages and blacklist status.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface UserInfoContact {
    interface View extends BaseView<Presenter> {
        void setUserInfo(UserInfo info);
        void showLoadingView(boolean display);
        void display(UserInfo userInfo);
        void focusState(boolean state);
        void failResult(String message);
        void showSimpleLoading(boolean show);
        void goToPrivateChat();
        void toBlackStatus(boolean isBlack);
        void blackListPushUserOutStatus(boolean success);
    }

    interface Presenter extends BasePresenter {
        void loadUserInfo(int uid);
        void addFocus(int uid);
        void cancelFocus(int uid);
        void getCacheUserInfo(int uid);
        void blackListPutUserIn(int uid);
        void blackListPushUserOut(int uid);
    }
}
