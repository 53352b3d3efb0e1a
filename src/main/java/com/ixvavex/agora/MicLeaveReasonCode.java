/*
 * Declares integer reason codes for leaving the mic queue; MicKtvLinker.leaveQueue(int) sends such
 * an int as leave_reason. As interface fields they are implicitly public, static and final. The
 * values are grouped by range, not by the numbered labels in their comments. The 100s cover clicks
 * in the live view or on alerts, and the 200s events received from the server or room. 300 to 500
 * cover countdown, confirm-page and player-finish cases, 1000 and the 2100s list and chorus
 * actions, and 10000 upward connection and start-up conditions.
 */
package com.ixvavex.agora;

public interface MicLeaveReasonCode {
    /**
     * Codes are told apart only by value, so each new constant needs a number that no other
     * constant uses.
     */
    int UNKNOWN = 0;
    /**
     * 2、主播关闭页面（直播中点击×）
     **/
    int ACTIVE_LIVE_VIEW_CLICK_CLOSE = 100;
    /**
     * 3、进入点歌台（下麦）
     **/
    int ACTIVE_LIVE_VIEW_CLICK_MIC = 101;
    /**
     * 4、倒计时功能
     **/
    int COUNTDOWN_FINISH = 300;
    /**
     * 5、点击黑名单提示倒计时-踢下麦
     **/
    int ACTIVE_CLICK_KITOUT_COUNTDOWN_ALERT = 111;
    /**
     * 6、点击黑名单提示-踢下麦和观众
     **/
    int ACTIVE_CLICK_BLACK_ALERT = 113;
    /**
     * 7、点击获取房间详情失败提示-踢下麦和观众
     **/
    int ACTIVE_CLICK_GET_ROOM_DETAIL_NETWORK_ALERT = 114;
    /**
     * 8、点击取消密码提示-踢下麦和观众
     */
    int ACTIVE_CLICK_CANCEL_PASSWORK_ALERT = 115;
    /**
     * 9、点击的直播类型错误提示-踢下麦和观众
     */
    int ACTIVE_CLICK_ERROR_ROOM_TYPE = 116;
    /**
     * 10、点击房间ID不存在-踢下麦和观众
     */
    int ACTIVE_CLICK_ID_ERROR_ALERT = 112;
    /**
     * 11、点击点歌白名单开麦关麦回调
     */
    int CHAT_ON_MIC_LIST_CHECK = 1000;
    /**
     * 12、观众被 踢线 信息
     */
    int RECEIVED_ZEGO_KICKOUT = 201;
    /**
     * 13、被踢下线
     */
    int RECEIVED_LEAVE_QUEUE = 200;
    /**
     * 14、被登出
     */
    int RECEIVED_WEBVIEW_CALL = 202;
    /**
     * 15、启动，但没有歌曲，未下麦
     **/
    int ON_START_BUT_MUSIC_NIL = 10100;
    /**
     * 16、zgPlayer onStopCallback 返回 播放结束
     **/
    int ZEGO_PLAYER_FINISH = 500;
    /**
     * 17、点击接听页面取消
     **/
    int CONFIRM_SING_ACTION_CANCLE = 400;
    /**
     * 18、演唱确认页面倒计时结束
     **/
    int CONFIRM_SING_COUNTDOWN_FINISH = 401;
    /**
     * 19、正常离开房间
     **/
    int RECEIVED_ROOM_MESSAGE_QUIT_ROOMMSG = 250;
    /**
     * 20、断开放麦用户socket 251
     */
    int RECEIVED_ROOM_MESSAGE_OFF_QUEUE_MSG = 251;
    /**
     * 21、房间在黑名单中，直接从小页面返回
     */
    int RECEIVED_ROOM_MESSAGE_BLACK_MSG = 252;
    /**
     * 22、socket 断开连接
     * */
    int RTC_DISCONNECTED = 10000;
    /**
     * 23、RTC 设置为非频道
     * */
    int RTC_LEFT_CHANNEL = 10001;
    /**
     * 24、合唱主播点击了京昂
     * */
    int CHORUS_ACTIVE_LIVE_VIEW_CLICK_KIT = 2100;
    /**
     * 25、合唱主播点击了麦
     * */
    int CHORUS_ACTIVE_MIC_CLICK_KIT = 2101;
}
