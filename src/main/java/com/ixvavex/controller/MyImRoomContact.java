/*
 * Declares the view and presenter contract for a screen listing KTV rooms the user recently
 * entered and rooms the user created. The presenter loads the recent list and a page of created
 * rooms for a user id. The view shows both lists, clears cached entries and toggles a loading
 * dialog.
 */
package com.ixvavex.controller;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.util.List;

public interface MyImRoomContact {
    interface View extends BaseView<Presenter> {
        /**
         * 显示最近进入房间
         *
         * @param beans
         */
        void setLastGoRoom(List<KtvRoomInfo> beans);


        /**
         * 是否显示Dialog
         *
         * @param show
         */
        void showLoadingDialog(boolean show);

        /**
         * 设置创建房间
         *
         * @param beans
         */
        void setMyCreatRoom(List<KtvRoomInfo> beans);

        void clearCacheDatas();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取最近进入房间
         */
        void loadLastGoRoom();


        /**
         * 获取我的创建房间
         * <p>
         * page 页数
         */
        void loadMyCreatRoom(String page, String uid);
    }
}
