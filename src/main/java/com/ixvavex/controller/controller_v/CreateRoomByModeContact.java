/*
 * Declares the view and presenter contract for the fees and modes used to create a private room,
 * with the view receiving a RoomByMode, a failure signal, or loading and empty-layout toggles.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.model.mode_v.RoomByMode;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface CreateRoomByModeContact {

    interface View extends BaseView<Presenter> {

        void showLoading(boolean isShow);

        void getCreateRoomModeResult(RoomByMode roomByMode); //获取创建包厢包房信息成功

        void getCreateRoomModeFail(); //获取创建包厢包房信息失败

        void showEmptyLayout(boolean isShow);

    }

    interface Presenter extends BasePresenter {

        void getCreateRoomMode(); //获取创建包厢包房的费用和方式

    }
}
