/*
 * Contract between the room create/edit screen and its presenter: the presenter loads room
 * details, creates or edits a room and prepares a temp image; the view answers through loading,
 * detail, tip and status callbacks.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface CreateRoomContact  {
    interface View extends BaseView<Presenter>{
        void showLoading(boolean isLoading);
        void _getRoomDetailById(KtvRoomInfo info);
        void showTips(int errorCode);
        void editRoomStatus(boolean isEdit);
        void createRoomStatus(boolean isCreate,String roomId);
    }
    interface Presenter extends BasePresenter{
        void _getRoomDetailById(String roomId);
        void createRoom( String path,String roomName, String intro,String keyWord,String pwd,String tip);
        void editRoom(String roomId,String path,String roomName,String intro,String keyWord,String pwd,String tip);
        String makeTempImg(String path);
    }
}
