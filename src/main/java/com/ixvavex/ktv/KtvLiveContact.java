/*
 * The contract between the KTV live-room presenter and its view. The view calls Presenter methods
 * for user actions: joining, singing, gifts, red envelopes (called boxes in this code), passwords
 * and favourites. The presenter answers through View callbacks, not return values. Several
 * requests have matching callbacks: getRoomTreasure with getRoomTreasureSuccese/Fail,
 * receiveRoomTreasure with receiveRoomTreasureSuccese/Fail, collectRoomAdd/Del with their result
 * methods, and offMicrophone with the View's boolean offMicrophone. Int constants at the end of
 * View hold shared codes for system messages, warnings and bottom-menu states.
 */
package com.ixvavex.ktv;

import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.ktv.beans.BoxBean;
import com.ixvavex.ktv.beans.BoxRewardsBean;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.gson.PluginInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面的逻辑
 * 关于打开红包的时候，编程中的命名使用的是，箱子 box
 */
public interface KtvLiveContact {

    /**
     * Most methods return void, so their results have to reach the view through the View callbacks
     * below. Only getRoomInfo, isMeSinging, isOpenRedEnvelopesing and getJoinRoomStartTime return
     * values directly.
     */
    interface Presenter extends BasePresenter {
        /**
         * Takes no arguments and returns nothing. The loaded room can only be read back through
         * getRoomInfo or a View callback such as refreshRoomInfo.
         */
        void loadKtvRoom();

        /**
         * Synchronous accessor; updateRoomInfo below is the matching method that takes a
         * KtvRoomInfo in.
         */
        KtvRoomInfo getRoomInfo();

        /**
         * Takes the same isMute flag as setIsMute but is declared as a separate method.
         */
        void settingVisibleChanged(boolean isMute);

        /**
         * 加入房间 登录
         */
        void joinRoom();

        /**
         * 加载歌词
         */
        void loadingLyric();


        /**
         * 设置消息提醒
         */
        void setIsMute(boolean isMute);
        
        /**
         * 房间内下麦
         */
        void offMicrophone();

        /**
         * 发送一颗心
         */
        void sendHeart();

        /**
         * 关注当前演唱的人
         */
        void followCurrentSingingPeople(long uid);

        /**
         * Declared separately from offMicrophone, which has its own success callback on the View.
         */
        void exit();

        /**
         * 上报给服务器
         */
        void submitDataToServer(long songId, long perfectMs, long allMs, int score);

        /**
         * 歌词微调
         */
        void moveVoiceMs(int delayTime);

        /**
         * 从服务端获取房间内礼物的红包数量
         */
        void getRoomTreasure(String coint);

        /**
         * 领取房间内礼物的红包
         */
        void receiveRoomTreasure(String treasureId);

        /**
         * 密码房间密码确认
         */
        void confirmPassword(String pswd);

        /**
         * 添加收藏房间
         */
        void collectRoomAdd(String roomId);

        /**
         * 删除收藏房间
         */
        void collectRoomDel(String roomId);

        /**
         * 是否唱歌
         *
         * @return true 正在唱歌, false 正在发呆
         */
        boolean isMeSinging();

        /**
         * Takes the room object from the caller, the inward counterpart of getRoomInfo.
         */
        void updateRoomInfo(KtvRoomInfo info);

        /**
         * 点击开红包
         */
        void openRedEnvelopes();

        /**
         * 观看没有抢的红包的历史数据
         */
        void lookGetRedEnvelopesHistory();

        /**
         * 直播开始计时时间
         */
        long getJoinRoomStartTime();


        void onTurnStart();

        /**
         * 当互动红包没有抢的时候，进入隐藏状态
         */
        void stopTaskIfRedEnvelopeShowing(boolean isScroll);

        /**
         * 送礼物的时候进行 红包的队列的活动展示
         */
        void checkRoomPacket();

        /**
         * 有用户送礼物之后，进行补充显示，红包心跳一号
         */
        void sendGiftMsg(String content);

        /**
         * Receives the warning type as a plain int together with the ChatInfo message itself.
         */
        void onSysMsgCallBackSync(int warningType, ChatInfo msg);

        /**
         * Boolean query next to openRedEnvelopes, so callers can check that state without waiting
         * for a callback.
         */
        boolean isOpenRedEnvelopesing();

        /**
         * 当红包的心跳没有展示的时候。执行的操作，继续展示心跳，将自己结束放入的时候的时间
         */
        void openRedEnvelopesQueue();
    }

    /**
     * BaseView is parameterized with this contract's Presenter, which ties each view
     * implementation to that presenter type.
     */
    interface View extends BaseView<Presenter> {

        /** 被加入到房间先，执行刷新房间信息 */
        void refreshRoomInfo(KtvRoomInfo roomInfo);

        /** 加入房间成功通知 */
        void joinRoomSuccess();

        /**
         * A single flag toggles the lyric area; hideLyricLayout and stopLyric are separate calls.
         */
        void showOrHiddenLyricView(boolean isVisible);

        void ktvRoomList(List<KtvRoomInfo> ktvRoomAllList);

        /**
         * Result of Presenter.offMicrophone: true on success, false otherwise.
         */
        void offMicrophone(boolean isSucces);

        void showRoomAnnouncement(String content, String playerId);

        /**
         * The room password arrives as a String; the user's entry goes back through
         * Presenter.confirmPassword.
         */
        void showPassWordDialog(String psw);

        /**
         * 从服务端获取房间内礼物的红包数量 回调结果
         */
        void getRoomTreasureFail(String msg);

        /**
         * 从服务端获取房间内礼物的红包数量 回调结果
         */
        void getRoomTreasureSuccese(BoxBean boxBean);

        /* 领取房间内礼物的红包 回调结果 */
        void receiveRoomTreasureSuccese(BoxRewardsBean boxRewardsBean);

        /**
         * Unlike getRoomTreasureFail, which gets a message string, this failure passes back the
         * treasureId that was requested. This lets the view tell which treasure failed.
         */
        void receiveRoomTreasureFail(String treasureId);

        /**
         * 添加房间收藏 回调结果
         */
        void collectRoomAddResult(boolean isAdd);


        /**
         * 删除房间收藏 回调结果
         */
        void collectRoomDelResult(boolean isDel);

        /* 展示插件 */
        void showPlugin(ArrayList<PluginInfo> allPluginInfo);

        /**
         * 点击开箱子的时候，底下是显示一个过度的动画，等待1秒，在展示动画
         */
        void showSimpleLoading(boolean isClick);

        /**
         * 是否显示倒计时时间
         */
        void setTimeViewVisibility(boolean isVisibility);

        /**
         * Same name as Presenter.loadingLyric, but this is the view-side method; the two are
         * declared independently.
         */
        void loadingLyric();

        /**
         * 启动计时
         */
        void startNewCumulativeTime(int time);

        /**
         * Counterpart of startNewCumulativeTime(int); it takes no time value.
         */
        void stopCumulativeTime();

        /**
         * 加载歌词，的一个
         */
        void uploadLyric(long songId);

        /**
         * 开始展示歌词
         */
        void startLyric(File file, boolean isSuccessful, SongInfo songInfo);

        /**
         * Counterpart of startLyric, which receives the lyric file, a success flag and the
         * SongInfo.
         */
        void stopLyric();

        /**
         * 演唱的用户发生变化
         */
        void onSingingUserChanged(UserInfo userInfo, String singSong);

        /**
         * Separate from showOrHiddenLyricView(false), which is a distinct method.
         */
        void hideLyricLayout();

        /**
         * 直播间内置消息，展示
         *
         * @param isShow  是否显示布局
         * @param isColor 是否采用字体默认色
         * @param illegal 是bad 用什么字体
         * @param title 标题
         * @param content 描述
         * @param param 参数
         */
        void onSystemMessageChanged(boolean isShow, boolean isColor, int illegal, String title, String content, Object... param);

        /**
         * 更改底部的按钮
         */
        void changeBottomMenu(int type);

        /**
         * 判定是否是active 状态下
         */
        boolean isActivityActive();

        /**
         * 提交数据到服务器，完成之后的dialog
         */
        void showSingOverDialog(int score, int heartGot, int perfectS, int currentS);

        /**
         * 显示红包
         *
         * @param giver 赠送者id
         * @param info  数据
         */
        void showRedEnvelopesView(int giver, RedEnvelopesInfo info);


        /**
         * 刷新红包内容并跳转
         *
         * @param redId 箱子的id
         */
        void refreshRedEnvelopes(int redId);

        /**
         * 用户点击开红包按钮
         */
        void stopOpenRedEnvelopesAnim();

        /**
         * 红包消失
         */
        void dismissRedEnvelopes();

        /**
         * 房间在线人数
         *
         * @param onLineCount 在线人数
         */
        void peopleOnLine(int onLineCount, int max);

        /**
         * 房间在线用户操作信息
         */
        void onLineDataChanged(int... roomAntAvatar);

        /**
         * 房间在线用户新增
         */
        void onLineDataAdd(int roomAntAvatar);

        /**
         * 房间在线用户移除
         */
        void onLineDataDel(int roomAntAvatar);


        /**
         * 判定是否是在线状态
         */
        boolean isJoinRoomSuccess();

        /**
         * 房间开放权限的变化
         */
        void changeRoomOnPermit(int permission);

        /**
         * 显示警示的dialog 服务端进行暗语
         *
         * @param type    暗语的类型
         * @param title   标题
         * @param suspect 暗语的名称
         */
        void showWarningDialog(int type, String title, String suspect);

        /**
         * 一颗心飞起来的效果
         */
        void showOneHeart();

        /**
         * 显示加载状态
         */
        void showLoading(int state, CharSequence message);

        /**
         * 当唱歌的分值发生变化,比如主唱的时候，或是合唱的状态发生变化等，都会发生变化
         */
        void singDataChanged(int... singuser);

        /**
         * 显示等待框
         *
         * @param isShow true,显示等待框， false，关闭等待框
         */
        void showLoadingDialog(boolean isShow);

        /**
         * A failure signal with no parameters, so it carries no error detail.
         */
        void loadLyricFailed();

        /**
         * The room id is an int here, while collectRoomAdd and collectRoomDel take roomId as a
         * String, so callers must convert between the two.
         */
        int getRoomId();

        int getPreludeSecond();

        String getCurrentSingSongName();

        /**
         * Takes an int and returns a String, so the presenter can get display text through the
         * view.
         */
        String loadString(int redHuoNiu);

        /**
         * Interface fields are implicitly public static final. The groups overlap in value:
         * SYS_CHAT_NORMAL and TYPE_WARNING_DISCONNECT are both 1, and SYS_CHAT_TYPE_HIDDEN and
         * BOTTOM_MENU_STATUS_NORMAL are both 0. A code only has meaning together with the method
         * it is passed to, such as changeBottomMenu(int) for the BOTTOM_MENU_STATUS values 0 to 2.
         */
        int SYS_CHAT_NORMAL = 1;//一般提示
        int SYS_CHAT_GIFT = 2;//送礼
        int SYS_CHAT_RED_ENVELOPES = 3;//红包信息

        //常规的消息不做样式显示
        int SYS_CHAT_TYPE_HIDDEN = 0;
        //需要有一个表现
        //带一个警告的图标的
        int TYPE_WARNING_DISCONNECT = 1;
        //常规状态
        int BOTTOM_MENU_STATUS_NORMAL = 0;
        //等待
        int BOTTOM_MENU_STATUS_WAITING = 1;
        //进行中的状态
        int BOTTOM_MENU_STATUS_ING = 2;
    }
}
