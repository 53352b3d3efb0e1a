package com.ixvavex.ktv.presenters;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.io.File;

/**
 * KTV房间编辑的Contact类，MVP模式
 */

public interface KtvRoomEditContact {
    /**
     * Callbacks the presenter uses to show progress, lock input, update the title and push
     * refreshed room data.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 判断当前View是否处于被使用的状态
         * @return true or false
         */
        boolean isActive();

        /**
         * 显示进度提示框
         * @param isLoading true：显示 false：隐藏
         */
        void showLoadingDialog(boolean isLoading);

        /**
         * 改变输入状态，使可点击、不可点击
         * @param isEnable true 可点击 false 不可点击
         */
        void changeInputStatus(boolean isEnable);

        /**
         * 刷新房间信息
         * @param ktvRoomInfo 房间信息
         */
        void refreshRoomInfo(KtvRoomInfo ktvRoomInfo);

        /**
         * 设置Toolbar的Title
         * @param title 标题文字
         */
        void setTitle(String title);
    }

    /**
     * Actions of the room edit screen. Creation takes a local image file for the background, and
     * save sends the whole room info.
     */
    interface Presenter extends BasePresenter {
        /**
         * 创建一个KTV房间
         * @param roomType    房间类型
         * @param backImage   房间背景
         * @param name        房间名称
         * @param broadcast   房间简介
         * @param tag         房间标签
         */
        void createKRoom(int roomType, File backImage, String name, String broadcast, String tag);

        /**
         * 更新房间信息
         * @param ktvRoomInfo [in] 房间信息类
         */
        void save(KtvRoomInfo ktvRoomInfo);

        /**
         * 移除房间管理员
         * @param roomId
         * @param uid
         */
        void removeAdmin(int roomId, int uid);
    }
}
