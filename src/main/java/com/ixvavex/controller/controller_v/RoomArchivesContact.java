/*
 * Contract for room role management: the presenter fetches the admin role list and applies for or
 * quits a room role, and the view gets loading, success, failure-code and role-list callbacks.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

/**
 * 识别全部成员 和群管理功能
 */
public interface RoomArchivesContact {
    interface View extends BaseView<RoomArchivesPresenter> {

        void showSimpleLoading(boolean b);

        void applyRoomRoleSuccess();

        void applyRoomRoleFail(int code);

        void quitRoomRoleSuccess();

        void quitRoomRoleFail(int code);

        void changAdminRoleListStatusView(Object date);
    }

    interface RoomArchivesPresenter extends BasePresenter {
        void getAdminRoleList(String roomId,String role);
        void applyRoomRole(String roomId);
        void quitRoomRole(String roomId);
    }
}
