/*
 * Declares the contract between a KTV live room screen and the object that drives it.
 * KtvLivePresenter lists the actions the screen can trigger: room info, joining and leaving,
 * following, favorites, red envelopes, gifts, lyrics, scoring and treasure boxes. The nested View
 * lists the callbacks and queries the presenter uses to update the screen. The static obtain
 * method builds a KtvLivePresenterImpl from an Android context, the view and a KtvLiveDataSource,
 * so callers never name the implementation.
 */
package com.ixvavex.ktv.presenters;

import android.content.Context;

import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.ktv.beans.BoxBean;
import com.ixvavex.ktv.beans.BoxRewardsBean;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.gson.PluginInfo;
import com.ixvavex.ktv.data.source.KtvLiveDataSource;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public interface KtvLivePresenter extends BasePresenter {
    /**
     * 获取房间信息
     */
    KtvRoomInfo getRoomInfo();

    /**
     * 用于刷新房间信息
     */
    void refreshRoomInfo(KtvRoomInfo roomInfo);

    /**
     * 用于更新房间信息
     */
    void updateRoomInfo(KtvRoomInfo roomInfo);

    /**
     * 请求KTV房间列表
     */
    void loadKtvRoom();

    /**
     * 获取开始加入房间的时间
     */
    long getJoinRoomStartTime();

    /**
     * 关注
     */
    void followCurrentSingingPeople(long userId);

    /**
     * The final modifier on an interface parameter does not bind implementations, which may
     * declare the parameter either way.
     */
    void handleBubble(final UserInfo singer);

    boolean isOpenRedEnvelopesing();

    void lookGetRedEnvelopesHistory();


    /**
     * Returns a LinkedList of RedEnvelopesInfo, so callers receive an ordered sequence they can
     * also use as a Deque.
     */
    LinkedList<RedEnvelopesInfo> ignoreRedEnvelopes();

    void openRedEnvelopes();

    void openRedEnvelopesQueue();
    /**
     * 收藏房间
     */
    void collectRoomAdd(String roomId);

    /**
     * 取消收藏
     */
    void collectRoomDel(String roomId);

    void offMicrophone();
    boolean isNeedJoinRoom();
    void setNeedJoinRoom(boolean needJoinRoom);

    /**
     * 加入房间
     */
    void joinRoom();

    void checkRoomPacket();

    /**
     * 发礼物
     */
    void sendGiftMsg(String msg);

    void stopTaskIfRedEnvelopeShowing(boolean isStop);

    void onTurnStart();

    /**
     * 判断出我是否在唱歌
     */
    boolean isMeSinging();

    /**
     * The song id, singer id and music time are long while grade is an int, so any score passed in
     * must fit the int range.
     */
    void submitDataToServer(long songId, long singerId, long musicTime, int grade);

    void exit();

    /**
     * Overloaded with the no-argument form below; this one takes the singer id as an int, unlike
     * the long user id that followCurrentSingingPeople takes.
     */
    void loadMiniUserInfo(int singerId);

    void loadMiniUserInfo();

    void loadSimpleUserInfo();

    /**
     * Shares its name and signature with View.loadingLyric, so the presenter and the view each
     * expose their own hook.
     */
    void loadingLyric();

    void onSysMsgCallBackSync(final int action, final ChatInfo chatInfo);

    void sendHeart();

    void moveVoiceMs(final int lrcTime);

    void confirmPassword(String roomPassword);

    /**
     * View declares a success and a failure callback for each box call, carrying a BoxBean or
     * BoxRewardsBean on success and a String message on failure.
     */
    void getRoomTreasure(String boxId);

    void receiveRoomTreasure(String boxId);

    void setIsMute(boolean isMute);

    void settingVisibleChanged(boolean bVisible);

    /**
     * Typed through BaseView to KtvLivePresenter, so a view implementing it is bound to this
     * presenter type.
     */
    interface View extends BaseView<KtvLivePresenter> {
        /**
         * As an interface field it is implicitly public static final, and it is an int that fits
         * the type argument of showWarningDialog.
         */
        int TYPE_WARNING_DISCONNECT = 1;

        void onLineDataAdd(int position);

        void onLineDataDel(int position);

        /**
         * Varargs lets one call carry zero, one or many positions; a call with no arguments passes
         * an empty array, which implementations must handle.
         */
        void onLineDataChanged(int... position);

        void singDataChanged(int... position);

        /**
         * The trailing Object varargs takes any number of image values, including none.
         */
        void onSystemMessageChanged(boolean refreshAll, boolean isNormalChat, int Action, String chatText, String nickname, Object... image);

        void updateSingerInfoViewFocus(boolean isSelf);

        void changFocusBtnStatus(boolean isSelf);

        void showRoomAnnouncement(String roomAnnouncement, String nickname);

        void showSingOverDialog(int score, int culmutiveTimes, int currentHistory, int heart);

        void loadRoomMsgFail(int error, String errorMsg);

        void peopleOnLine(int online, int maxOnline);

        void showSimpleLoading(boolean b);

        int getPreludeSecond();

        void uploadLyric(long songId);

        void showOrHiddenLyricView(boolean isVisible);

        int getRoomId();

        boolean isActivityActive();

        void showLyric();

        void hideLyric();

        void startLyric(File myLyric, boolean fromScore, SongInfo usedSongInfo);

        void stopLyric();


        void loadingLyric();

        void loadLyricFailed();

        void showPlugin(ArrayList<PluginInfo> pluginInfos);

        void setTimeViewVisibility(boolean isShow);

        void stopCumulativeTime();

        void startNewCumulativeTime(int startTime);

        void showWarningDialog(int type, String message, String actionLabel);

        void changeRoomOnPermit(int onPermit);

        void changeBottomMenu(int menu);

        void onSingingUserChanged(UserInfo userInfo, String songName);

        void offMicrophone(boolean b);

        boolean isJoinRoomSuccess();

        void joinRoomSuccess();

        /**
         * Lets the presenter resolve a string by its int id through the view.
         */
        String loadString(int strId);

        void refreshRedEnvelopes(String envelopeId);

        void showRedEnvelopesView(int type, RedEnvelopesInfo redEnvelopesInfo);

        void dismissRedEnvelopes();

        String getCurrentSingSongName();

        void showLoadingDialog(boolean isShow);

        void stopOpenRedEnvelopesAnim();

        void refreshRoomInfo(KtvRoomInfo roomInfo);

        void showOneHeart();

        void showPassWordDialog(String message);

        void getRoomTreasureSuccese(BoxBean content);

        void getRoomTreasureFail(String msg);

        void receiveRoomTreasureSuccese(BoxRewardsBean content);

        void receiveRoomTreasureFail(String msg);

        /**
         * Carries a List of KtvRoomInfo, the kind of list that loadKtvRoom is documented to
         * request.
         */
        void ktvRoomList(List<KtvRoomInfo> ktvRoomInfoList);

        /**
         * Reports a boolean outcome, as collectRoomDelResult does, matching the two collectRoom
         * calls that take a String room id.
         */
        void collectRoomAddResult(boolean success);

        void collectRoomDelResult(boolean success);

        /**
         * The explicit static final is redundant on interface fields; the three values are
         * distinct, from 0 to 2.
         */
        static final int BOTTOM_MENU_STATUS_NORMAL = 0;
        static final int BOTTOM_MENU_STATUS_WAITING = 1;
        static final int BOTTOM_MENU_STATUS_ING = 2;

        /**
         * The four values are distinct, from 0 to 3; SYS_CHAT_TYPE_HIDDEN takes 0, the default
         * value of an unset int field.
         */
        static final int SYS_CHAT_TYPE_HIDDEN = 0;
        static final int SYS_CHAT_NORMAL = 1;
        static final int SYS_CHAT_GIFT = 2;
        static final int SYS_CHAT_RED_ENVELOPES = 3;

        /**
         * The public modifier is redundant because interface methods are already public.
         */
        public void showLoading(int showType, CharSequence msg);
    }

    /**
     * Being a static interface method, it is called as KtvLivePresenter.obtain, and each call
     * constructs a new instance.
     */
    static KtvLivePresenter obtain(Context context, KtvLivePresenter.View view, KtvLiveDataSource dataSource) {
        return new KtvLivePresenterImpl(context, view, dataSource);
    }
}
