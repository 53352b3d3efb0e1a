/*
 * Declares the contract for the saved-rooms screen: the presenter pages through saved rooms and
 * removes one by id, and the view gets the room list, a removal result and loading toggles.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.util.List;

public interface MyCollectRoomContact {

    interface View extends BaseView<Presenter> {

        void showLoading(boolean show); //控制等待框的显示和隐藏；

        void collectRoomResult(List<KtvRoomInfo> mRooms); //获取收藏的房间列表成功

        void collectRoomDelTip(boolean isSuccess); //提示取消收藏成功或者失败
    }

    interface Presenter extends BasePresenter {

        void collectRoomList(String page, String size); //获取收藏的房间列表

        void collectRoomDel(String roomId); //取消收藏;roomId-收藏房间的ID
    }
}
