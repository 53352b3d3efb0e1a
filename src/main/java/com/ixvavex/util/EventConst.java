/*
 * Holds analytics event keys as string constants: pay and recharge events grouped by page, then
 * recording, audition, song-reminder, sign-in, new-user and room-list events. Every field is a
 * string literal in an interface, so each is implicitly public, static and final and is a
 * compile-time constant that javac copies into each class reading it. After a value changes, every
 * class that uses it must be recompiled, or it keeps sending the old string. Values are lowercase
 * snake_case, except the three novice-guide keys, which contain uppercase KTV; string comparison
 * is case-sensitive.
 */
package com.ixvavex.util;

/**
 * An interface with only constant fields is never instantiated; code reads EventConst.X, or
 * implements the interface to use the names unqualified. Some values do not follow their names:
 * ACTIVITY_ROOM_BUTTON and the ROOM_ACTIVITY_* keys send window_activity_room_..., and
 * AUDITION_RELEASE_SUCCESS and AUDITION_RELEASE_FAILED send audition_successfully_released_work
 * and audition_work_upload_failed, so search logs by the string rather than the field name.
 */
public interface EventConst {

	/** 支付埋点事件 begin */

	/**
	 * 支付 页面支付
	 */
	String PAYPAGE_SUCCESS = "web_paypage_success";
	/**
	 * The values of this pair carry a web_ prefix that the names PAYPAGE_* leave out, for example
	 * web_paypage_fail.
	 */
	String PAYPAGE_FAIL = "web_paypage_fail";
	/**
	 * 支付 点击支付
	 */
	String PAY_SUCCESS = "web_pay_success";
	/**
	 * PAY_* and PAYPAGE_* values differ only in pay versus paypage, so picking the wrong constant
	 * still compiles and sends a valid-looking key.
	 */
	String PAY_FAIL = "web_pay_fail";

	/**
	 * 我的页面
	 */
	// 点击头部banner
	String BANNER_SELLPAGE_HOME_CLICK = "banner_sellpage_home_click";
	/**
	 * Click and view share the banner_sellpage_home_ stem, and the roomtab banner pair further
	 * down differs only in that page segment.
	 */
	String BANNER_SELLPAGE_HOME_VIEW = "banner_sellpage_home_view";

	// 钱包页面点击充值按钮
	String WINDOW_FIVE_WALLET_CLICK = "window_five_wallet_click";
	// 钱包页面支付成功
	String WINDOW_FIVE_WALLET_PAY_SUCCESS = "window_five_wallet_pay_success";
	// 钱包页面支付失败
	String WINDOW_FIVE_WALLET_PAY_FAIL = "window_five_wallet_pay_fail";
	// 钱包页面进入充值成功
	String WINDOW_FIVE_WALLET_SUCCESS = "window_five_wallet_success";
	// 钱包页面退出
	String WINDOW_FIVE_WALLET_CLOSE = "window_five_wallet_close";

	// 钱包页面支付页
	String WINDOW_FIVE_PAYPAGE_SUCCESS = "window_five_paypage_success";
	/**
	 * These paypage keys omit WALLET, while the WINDOW_THREE_ wallet group puts it in:
	 * window_five_paypage_fail versus window_three_wallet_paypage_fail.
	 */
	String WINDOW_FIVE_PAYPAGE_FAIL = "window_five_paypage_fail";
	String WINDOW_FIVE_PAY_SUCCESS = "window_five_pay_success";
	/**
	 * For most constants here the value is the field name lowercased, which is a quick check for a
	 * new entry. The WINDOW_FIVE_ wallet group has no key for failing to enter recharge, while the
	 * WINDOW_THREE_ group below has window_three_wallet_fail.
	 */
	String WINDOW_FIVE_PAY_FAIL = "window_five_pay_fail";

	// 钱包页面点击充值按钮
	String WINDOW_THREE_WALLET_CLICK = "window_three_wallet_click";
	// 钱包页面点击支付成功
	String WINDOW_THREE_WALLET_PAYPAGE_SUCCESS = "window_three_wallet_paypage_success";
	// 钱包页面点击支付失败
	String WINDOW_THREE_WALLET_PAYPAGE_FAIL = "window_three_wallet_paypage_fail";
	// 钱包页面支付成功
	String WINDOW_THREE_WALLET_PAY_SUCCESS = "window_three_wallet_pay_success";
	// 钱包页面支付失败
	String WINDOW_THREE_WALLET_PAY_FAIL = "window_three_wallet_pay_fail";
	// 钱包页面进入充值正常
	String WINDOW_THREE_WALLET_SUCCESS = "window_three_wallet_success";
	// 钱包页面进入充值不正常
	String WINDOW_THREE_WALLET_FAIL = "window_three_wallet_fail";
	// 钱包页面退出
	String WINDOW_THREE_WALLET_CLOSE = "window_three_wallet_close";

	/**
	 * 房间礼物
	 */
	// 房间礼物页点击支付成功
	String WINDOW_ROOM_GIFT_PAY_SUCCESS = "window_room_gift_pay_success";
	// 房间礼物页点击支付失败
	String WINDOW_ROOM_GIFT_PAY_FAIL = "window_room_gift_pay_fail";
	// 房间礼物页支付成功
	String WINDOW_ROOM_GIFT_PAYPAGE_SUCCESS = "window_room_gift_paypage_success";
	// 房间礼物页支付失败
	String WINDOW_ROOM_GIFT_PAYPAGE_FAIL = "window_room_gift_paypage_fail";

	/**
	 * 房间支付
	 */
	String ROOM_PAY_SUCCESS = "window_room_pay_success";
	/**
	 * The names drop the WINDOW_ prefix but the values keep it: ROOM_PAY_SUCCESS sends
	 * window_room_pay_success, which differs from WINDOW_ROOM_GIFT_PAY_SUCCESS only by the gift_
	 * segment.
	 */
	String ROOM_PAY_FAIL = "window_room_pay_fail";
	/**
	 * Pay and paypage outcomes for the same page are separate keys, each with its own success and
	 * fail value.
	 */
	String ROOM_PAYPAGE_SUCCESS = "window_room_paypage_success";
	String ROOM_PAYPAGE_FAIL = "window_room_paypage_fail";

	/**
	 * 首页
	 */
	// 首页点击充值按钮
	String WINDOW_FIVE_HOME_CLICK = "window_five_home_click";
	// 首页点击支付成功
	String WINDOW_FIVE_HOME_PAY_SUCCESS = "window_five_home_pay_success";
	// 首页点击支付失败
	String WINDOW_FIVE_HOME_PAY_FAIL = "window_five_home_pay_fail";
	// 首页进入充值正常
	String WINDOW_FIVE_HOME_SUCCESS = "window_five_home_success";
	// 首页关闭
	String WINDOW_FIVE_HOME_CLOSE = "window_five_home_close";
	// 首页进入充值失败
	String WINDOW_FIVE_HOME_FAIL = "window_five_home_fail";

	/**
	 * 首页
	 */
	// 首页点击充值按钮
	String WINDOW_THREE_HOME_CLICK = "window_three_home_click";
	// 首页点击支付成功
	String WINDOW_THREE_HOME_PAY_SUCCESS = "window_three_home_pay_success";
	// 首页点击支付失败
	String WINDOW_THREE_HOME_PAY_FAIL = "window_three_home_pay_fail";
	// 首页支付页成功
	String WINDOW_THREE_HOME_PAYPAGE_SUCCESS = "window_three_home_paypage_success";
	// 首页支付页失败
	String WINDOW_THREE_HOME_PAYPAGE_FAIL = "window_three_home_paypage_fail";
	// 首页进入充值正常
	String WINDOW_THREE_HOME_SUCCESS = "window_three_home_success";
	// 首页关闭
	String WINDOW_THREE_HOME_CLOSE = "window_three_home_close";
	// 首页进入充值失败
	String WINDOW_THREE_HOME_FAIL = "window_three_home_fail";

	/**
	 * 房间外tab
	 */

	// 房间外tab页面关闭
	String WINDOW_FIVE_ROOMTAB_CLOSE = "window_five_roomtab_close";
	// 房间外tab页面充值成功
	String WINDOW_FIVE_ROOMTAB_SUCCESS = "window_five_roomtab_success";
	// 房间外tab页面充值失败
	String WINDOW_FIVE_ROOMTAB_FAIL = "window_five_roomtab_fail";
	// 房间外tab页面进入充值
	String WINDOW_FIVE_ROOMTAB_CLICK = "window_five_roomtab_click";
	// 房间外tab页面点击支付
	String WINDOW_FIVE_ROOMTAB_PAY_SUCCESS = "window_five_roomtab_pay_success";
	// 房间外tab页面点击支付失败
	String WINDOW_FIVE_ROOMTAB_PAY_FAIL = "window_five_roomtab_pay_fail";
	// 房间外tab页面支付成功
	String WINDOW_FIVE_ROOMTAB_PAYPAGE_SUCCESS = "window_five_roomtab_paypage_success";
	// 房间外tab页面支付失败
	String WINDOW_FIVE_ROOMTAB_PAYPAGE_FAIL = "window_five_roomtab_paypage_fail";

	/**
	 * 房间外tab
	 */
	// 房间外tab页面关闭
	String WINDOW_THREE_ROOMTAB_CLOSE = "window_three_roomtab_close";
	// 房间外tab页面充值成功
	String WINDOW_THREE_ROOMTAB_SUCCESS = "window_three_roomtab_success";
	// 房间外tab页面充值失败
	String WINDOW_THREE_ROOMTAB_FAIL = "window_three_roomtab_fail";
	// 房间外tab页面进入充值
	String WINDOW_THREE_ROOMTAB_CLICK = "window_three_roomtab_click";
	// 房间外tab页面点击支付
	String WINDOW_THREE_ROOMTAB_PAY_SUCCESS = "window_three_roomtab_pay_success";
	// 房间外tab页面点击支付失败
	String WINDOW_THREE_ROOMTAB_PAY_FAIL = "window_three_roomtab_pay_fail";
	// 房间外tab页面支付成功
	String WINDOW_THREE_ROOMTAB_PAYPAGE_SUCCESS = "window_three_roomtab_paypage_success";
	// 房间外tab页面支付失败
	String WINDOW_THREE_ROOMTAB_PAYPAGE_FAIL = "window_three_roomtab_paypage_fail";

	// banner
	String BANNER_SELLPAGE_ROOMTAB_CLICK = "banner_sellpage_roomtab_click";
	/**
	 * Counterpart of BANNER_SELLPAGE_HOME_VIEW, with roomtab in place of home.
	 */
	String BANNER_SELLPAGE_ROOMTAB_VIEW = "banner_sellpage_roomtab_view";
	// 房间中 点击礼物按钮
	String WINDOW_FIVE_ROOM_CLICK = "window_five_room_click";
	// 房间中 进入充值正常
	String WINDOW_FIVE_ROOM_SUCCESS = "window_five_room_success";
	// 房间中 关闭
	String WINDOW_FIVE_ROOM_CLOSE = "window_five_room_close";
	// 房间中 支付成功
	String WINDOW_FIVE_ROOM_PAY_SUCCESS = "window_five_room_pay_success";
	// 房间中 支付失败
	String WINDOW_FIVE_ROOM_PAY_FAIL = "window_five_room_pay_fail";
	// 房间中 支付页进入充值页成功
	String WINDOW_FIVE_ROOM_PAYPAGE_SUCCESS = "window_five_room_paypage_success";

	// 房间中 点击礼物按钮
	String WINDOW_THREE_ROOM_CLICK = "window_three_room_click";
	// 房间中 进入充值正常
	String WINDOW_THREE_ROOM_SUCCESS = "window_three_room_success";
	// 房间中 进入充值失败
	String WINDOW_THREE_ROOM_FAIL = "window_three_room_fail";
	// 房间中 关闭
	String WINDOW_THREE_ROOM_CLOSE = "window_three_room_close";
	// 房间中 支付成功
	String WINDOW_THREE_ROOM_PAY_SUCCESS = "window_three_room_pay_success";
	// 房间中 支付失败
	String WINDOW_THREE_ROOM_PAY_FAIL = "window_three_room_pay_fail";
	// 房间中 支付页进入充值页成功
	String WINDOW_THREE_ROOM_PAYPAGE_SUCCESS = "window_three_room_paypage_success";
	// 房间中 支付页进入充值页失败
	String WINDOW_THREE_ROOM_PAYPAGE_FAIL = "window_three_room_paypage_fail";

	/** 支付埋点事件 end */

	/**
	 * 进入录唱
	 */
	// 进入录唱页
	String ENTER_SINGING_PAGE = "enter_singing_page";

	/**
	 * 录唱间 - 点击
	 */
	// 1、点击独唱
	String CLICK_SING_SOLO = "click_sing_solo";
	// 2、点击片段
	String CLICK_SING_FRAGMENT = "click_sing_fragment";

	/**
	 * 录唱间 - 结束录唱页面 - 点击
	 */
	// 1、点击重试
	String CLICK_SING_COMPLETE_RETRY = "click_sing_complete_retry";
	// 2、点击保存
	String CLICK_SING_COMPLETE_SAVE = "click_sing_complete_save";
	// 3、点击发表
	String CLICK_SING_COMPLETE_PUBLISH = "click_sing_complete_publish";
	// 4、点击返回到草稿箱
	String CLICK_SING_COMPLETE_DRAFT = "click_sing_complete_draft";

	/**
	 * 录唱间 - 录唱页 - 点击
	 */
	// 1、点击返回
	String CLICK_SING_RETURN = "click_sing_return";
	// 1.1、点击接着录制
	String CLICK_SING_RETURN_CONTINUE = "click_sing_return_continue";
	// 1.2、点击放弃录唱
	String CLICK_SING_RETURN_ABANDON = "click_sing_return_abandon";
	// 2、点击合唱
	String CLICK_SING_CHORUS = "click_sing_chorus";

	/**
	 * This key is distinct from ENTER_SINGING_PAGE: enter_sing_class_page and enter_singing_page
	 * are different strings.
	 */
	String ENTER_SING_CLASS_PAGE = "enter_sing_class_page";// 进入录唱间
	/**
	 * A _V2 twin, click_sing_publish_publish_v2, is declared further down; the two are different
	 * strings.
	 */
	String CLICK_SING_PUBLISH_PUBLISH = "click_sing_publish_publish";// 点击发表
	/**
	 * Its fail counterpart, CLICK_SING_PUBLISH_FAIL, is declared further down next to the _V2
	 * publish keys.
	 */
	String CLICK_SING_PUBLISH_SUCCESS = "click_sing_publish_success";// 发表成功
	/**
	 * 点击或弹出
	 */
	// 点击或弹出RoomActivity上的按钮
	String ACTIVITY_ROOM_BUTTON = "window_activity_room_button";
	// 弹出礼物发送正常
	String WINDOW_ACTIVITY_ROOM_GIFT_SUCCESS = "window_activity_room_gift_success";
	// 弹出礼物发送失败
	String WINDOW_ACTIVITY_ROOM_GIFT_FAIL = "window_activity_room_gift_fail";
	// 弹出礼物画面中点击“送礼物”按钮
	String WINDOW_ACTIVITY_ROOM_GIFT_BUTTON = "window_activity_room_gift_button";
	// 弹出礼物画面中点击关闭
	String WINDOW_ACTIVITY_ROOM_GIFT_CLOSE = "window_activity_room_gift_close";
	// PV活动-弹出页正常
	String ROOM_ACTIVITY_SUCCESS = "window_activity_room_success";
	// PV活动-弹出页失败
	String ROOM_ACTIVITY_FAIL = "window_activity_room_fail";
	// PV活动-点击关闭按钮
	String ROOM_ACTIVITY_CLOSE = "window_activity_room_close";

	// 试唱-取消试唱
	String CLICK_AUDITION_EXIT = "click_audition_exit";
	// 试唱-重听
	String CLICK_AUDITION_REPET_SINGSING = "click_audition_repet_singsing";
	// 试唱-进入试唱
	String ENTER_AUDITION = "enter_audition";
	// 试唱-点击试唱按钮
	String CLICK_AUDITION_SINGING_BUTTON = "click_audition_singing_button";
	// 试唱-点击电话退出
	String CLICK_AUDITION_PHONE_EXIT = "click_audition_phone_exit";
	// 试唱-取消录音
	String CLICK_AUDITION_RECORD_EXIT = "click_audition_record_exit";
	// 试唱-完成录音
	String CLICK_AUDITION_FINISH = "click_audition_finish";
	// 试唱-录音时电话退出
	String CLICK_AUDITION_RECORD_PHONE_EXIT = "click_audition_record_phone_exit";
	// 试唱-原唱
	String CLICK_AUDITION_RECORD_ORIGINAL = "click_audition_record_original";
	// 试唱-返回
	String CLICK_AUDITION_SING_RETURN = "click_audition_sing_return";
	// 试唱-浏览试唱
	String CLICK_AUDITION_LOOK = "click_audition_look";
	// 试唱-重选
	String CLICK_AUDITION_REELECT = "click_audition_reelect";
	// 试唱-接着试唱
	String CLICK_AUDITION_NEXT_SINGING = "click_audition_next_singing";
	// 试唱-发表
	String CLICK_AUDITION_RELEASE = "click_audition_release";
	// 试唱-仅退出
	String CLICK_AUDITION_RELEASE_EXIT = "click_audition_release_exit";
	// 试唱-发表成功
	String AUDITION_RELEASE_SUCCESS = "audition_successfully_released_work";
	// 试唱-发表失败
	String AUDITION_RELEASE_FAILED = "audition_work_upload_failed";

	// 试唱-加载成功
	String AUDITION_STYLE_LOADING_SUCCESSFULLY = "audition_style_loading_successfully";
	// 试唱-加载失败
	String AUDITION_STYLE_LOADING_FAILED = "audition_style_loading_failed";
	// 试唱-加载中
	String AUDITION_STYLE_LOADING = "audition_style_loading";

	// 点击伴奏录唱
	String CLICK_ACCOMPANIMENT_SING_V2 = "click_accompaniment_sing_v2";
	// 下载伴奏
	String CLICK_ACCOMPANIMENT_DOWNLOAD_V2 = "click_accompaniment_download_v2";
	// 点击新歌预告
	String CLICK_SEND_SONG_REMINDER = "click_send_song_reminder";

	// 彈出新歌預告窗口正常
	String SUCCESS_SEND_SONG_REMINDER = "success_send_song_reminder";
	// 彈出新歌預告窗口失败
	String FAIL_SEND_SONG_REMINDER = "fail_send_song_reminder";
	// 取消点歌
	String CLICK_SEND_SONG_REMINDER_CANCEL = "click_send_song_reminder_cancel";
	// 送歌开关
	String CLICK_SEND_SONG_SWITCH_OPEN = "click_send_song_switch_open";
	/**
	 * The switch has one key per state, open and close, rather than a single key with a parameter.
	 */
	String CLICK_SEND_SONG_SWITCH_CLOSE = "click_send_song_switch_close";

	// 彈出充值窗口正常
	String SUCCESS_FIRST_CHARGE_WINDOW = "success_first_charge_window";
	// 彈出充值窗口失敗
	String FAIL_FIRST_CHARGE_WINDOW = "fail_first_charge_window";
	// 點擊充值按鈕
	String CLICK_FIRST_CHARGE_STORED_BUTTON = "click_first_charge_stored_button";
	// 彈出充值面板正常
	String SUCCESS_FIRST_STOTED = "success_first_stoted";
	// 彈出充值面板失败
	String FAIL_FIRST_STOTED = "fail_first_stoted";
	// 進入新手教程1
	String CLICK_KTV_NOVICE_GUIDE_ONE = "click_KTV_novice_guide_one";
	// 進入新手教程2
	String CLICK_KTV_NOVICE_GUIDE_TWO = "click_KTV_novice_guide_two";
	// 進入新手教程3
	String CLICK_KTV_NOVICE_GUIDE_THREE = "click_KTV_novice_guide_three";

	// 彈出送歌二级页面正常
	String SUCCESS_EJECT_SEND_SONG_WONDOW = "success_eject_send_song_wondow";
	String CLICK_NULL_STATUS = "click_null_status";

	// 彈出充值面板正常
	String SUCCESS_PULL_UP_STORED_PANEL = "success_pull_up_stored_panel";
	// 彈出充值面板失败
	String FAIL_PULL_UP_STORED_PANEL = "fail_pull_up_stored_panel";

	// 进入房间点击 送礼物 弹出充值界面 * 正常
	String CLICK_GIFT_FIRST_CHARGE = "click_gift_first_charge";
	// 在房间点击 第一次充值 弹出充值界面 * 正常
	String CLICK_ROOM_FIRST_CHARGE = "click_room_first_charge";
	// <PV> 获取快速登陆失败
	String GET_QUICK_LOGIN_INFO_ERR = "get_quick_login_info_err";

	// 麦上、在线、贵族列表头像点击
	String ROOM_MIC_LIST_CLICK = "room_mic_list_click";
	/**
	 * One key per list, all in the shape room_<list>_list_click: mic, online and noble.
	 */
	String ROOM_ONLINE_LIST_CLICK = "room_online_list_click";
	String ROOM_NOBLE_LIST_CLICK = "room_noble_list_click";


	// 跳转到IM页面
	String CLICK_IM_PEER = "click_im_peer";
	/**
	 * The _web suffix makes a separate key, but click_im_peer is a prefix of click_im_peer_web, so
	 * a prefix match on click_im_peer catches both.
	 */
	String CLICK_IM_PEER_WEB = "click_im_peer_web";
	String CLICK_IM_GROUP = "click_im_group";

	//签到
	String HOME_SIGN_CALENDAR = "home_sign_calendar";
	/**
	 * The home sign-in calendar keys carry a home_ prefix. SIGN_CALENDAR_* further down use the
	 * same words without it, for example home_sign_calendar_remind versus sign_calendar_remind.
	 */
	String HOME_SIGN_CALENDAR_CLOSE = "home_sign_calendar_close";
	String HOME_SIGN_CALENDAR_REMIND = "home_sign_calendar_remind";
	String HOME_SIGN_IN_ENTRANCE = "home_sign_in_entrance";


	//签到优化
	String SIGN_IN_SHOW = "sign_in_show";
	String SIGN_IN_REMINDER = "sign_in_reminder";
	/**
	 * This is a separate key, not a counter on sign_in_reminder, and sign_in_reminder is a prefix
	 * of it.
	 */
	String SIGN_IN_REMINDER_TWO = "sign_in_reminder_two";
	String SIGN_IN_CLOSE = "sign_in_close";
	String SIGN_IN_DRAW_NEW = "sign_in_draw_new";
	/**
	 * The _new suffix keeps these two values distinct from the sign_calendar_success key declared
	 * just below.
	 */
	String SIGN_IN_SUCCESS_NEW = "sign_in_success_new";
	String SIGN_IN_SPEND = "sign_in_spend";

	String SIGN_CALENDAR_REMIND = "sign_calendar_remind";
	String SIGN_CALENDAR_SUCCESS = "sign_calendar_success";
	String SIGN_CALENDAR_CLOSE = "sign_calendar_close";

	//新用户送礼
	String NEWUSER_WORK_GIFT = "newuser_work_gift";
	/**
	 * The name and the value both read colse, so renaming the field alone leaves the sent string
	 * unchanged.
	 */
	String NEWUSER_TASK_COLSE = "newuser_task_colse";
	String NEWUSER_WORK_GIFT_SEND = "newuser_work_gift_send";
	String NEWUSER_ROOM_HI = "newuser_room_hi";
	
	//麦吧列表点击效果
	String ROOM_SEND_LIST_CLICK = "room_send_list_click";
	/**
	 * Each room list or rank panel has its own key. The hot and glory ranks each get both an _open
	 * and a _click key, for example room_rank_hot_open and room_rank_hot_click.
	 */
	String ROOM_MICBA_LIST_CLICK ="room_micba_list_click";
	String ROOM_RANK_HOT_CLICK = "room_rank_hot_click";
	String ROOM_RANK_GLORY_CLICK = "room_rank_glory_click";
	String ROOM_RANK_GLORY_OPEN = "room_rank_glory_open";
	String ROOM_RANK_HOT_OPEN = "room_rank_hot_open";
	
	/**
	 * These two list keys end in _list with no _click, unlike ROOM_SEND_LIST_CLICK.
	 */
	String ROOM_SEND_PERSON_LIST ="room_send_person_list";
	String ROOM_SEND_FAMILY_LIST = "room_send_family_list";
	String ROOM_ONLINE_OPEN ="room_online_open";
	
	/**
	 * room_miclist_open and room_mic_list_click differ in the underscore inside mic_list, so they
	 * share no common prefix beyond room_mic.
	 */
	String ROOM_MICLIST_OPEN="room_miclist_open";
	String ROOM_MICUP_CLICK="room_micup_click";
	
	String ROOM_MICBA_OWN_LIST="room_micba_own_list";
	String ROOM_MICBA_TOTAL_LIST ="room_micba_total_list";

    
	/** 新用户关注主播 */
	String NEWUSERS_TASK_POPUP_SUCCESS = "newusers_task_popup_success";
	/**
	 * The popup result splits into _success and _fail. Following has three keys, one for the click
	 * and one for each outcome.
	 */
	String NEWUSERS_TASK_POPUP_FAIL = "newusers_task_popup_fail";
	String NEWUSERS_SKIP_CLICK = "newusers_skip_click";
	String NEWUSERS_TASK_ROOM_CLICK = "newusers_task_room_click";
	String NEWUSERS_TASK_WORK_CLICK = "newusers_task_work_click";
	String NEWUSERS_FOLLOW_CLICK = "newusers_follow_click";
	String NEWUSERS_FOLLOW_SUCCESS = "newusers_follow_success";
	String NEWUSERS_FOLLOW_FAIL = "newusers_follow_fail";
	
	/**
	 * A single key with no group comment, and its value is the field name lowercased.
	 */
	String ROOM_PASS_VERIFY_ERROR="room_pass_verify_error";
	
	/*推荐房间点击*/

	String TOPMSG_ROOM_RECOMMEND_CLICK="topmsg_room_recommend_click";
	
    /*推荐主播点击*/
	String TOPMSG_USER_RECOMMEND_CLICK="topmsg_user_recommend_click";

	/**
	 * CLICK_SINGING_* values use singing_, while CLICK_SING_* above use sing_. For example,
	 * click_singing_return and click_sing_return are different keys.
	 */
	String CLICK_SINGING_PAUSE="click_singing_pause";
	String CLICK_SINGING_CUT="click_singing_cut";
	String CLICK_SINGING_COMPLETE="click_singing_complete";
	String CLICK_SINGING_RETRY="click_singing_retry";
	String CLICK_SINGING_RETURN="click_singing_return";
	String CLICK_SINGING_PUBLISH_RETURN="click_singing_publish_return";
	String CLICK_SINGING_TONING="click_singing_toning";
	String CLICK_SINGING_ORIGINAL="click_singing_original";

	/**
	 * The _V2 values append _v2 to strings already declared, such as enter_sing_publish_page, so a
	 * prefix search on the older value also matches the v2 one.
	 */
	String ENTER_SING_PUBLISH_PAGE_V2 = "enter_sing_publish_page_v2";
	String CLICK_SING_PUBLISH_PUBLISH_V2 = "click_sing_publish_publish_v2";
	String CLICK_SING_PUBLISH_SUCCESS_V2 = "click_sing_publish_success_v2";
	/**
	 * The unsuffixed fail key sits here beside its _v2 twin, while its success partner
	 * CLICK_SING_PUBLISH_SUCCESS is declared with the earlier publish keys.
	 */
	String CLICK_SING_PUBLISH_FAIL = "click_sing_publish_fail";
	String CLICK_SING_PUBLISH_FAIL_V2 = "click_sing_publish_fail_v2";

	/**
	 * The record-all keys are one page entry and two clicks, all sharing the record_all_ segment.
	 */
	String ENTER_RECORD_ALL_PAGE="enter_record_all_page";
	String CLICK_RECORD_ALL_DOWN="click_record_all_down";
	String CLICK_RECORD_ALL_PUBLISH="click_record_all_publish";
	
	String ENTER_SING_PUBLISH_PAGE="enter_sing_publish_page";
	
	/**
	 * This is separate from ENTER_SING_PUBLISH_PAGE just above: complete versus publish in the
	 * middle of the value.
	 */
	String ENTER_SING_COMPLETE_PAGE="enter_sing_complete_page";

	// 房间内
	String MULTICHAT_CLICK_SEARCH= "multichat_click_search";
	// 点击送礼物按钮
	String MULTICHAT_CLICK_GIFT= "multichat_click_gift";
	/**
	 * The multichat_ keys have their own gift click, distinct from CHAT_CLICK_GIFT below, whose
	 * value lacks the multi prefix.
	 */
	String MULTICHAT_CLICK_ALL= "multichat_click_all";
	// 按钮-送礼物
	String CHAT_CLICK_GIFT= "chat_click_gift";

}
