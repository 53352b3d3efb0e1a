/*
 * Holds the labels used as analytics event names, a top-level name plus categories for room,
 * lyric, microphone queue, chat, gift, share and download events. Each label goes through
 * appendOs, which returns its input, so every value equals its literal.
 */
package com.ixvavex.ktv.utils;

public class KtvAnalytics {
    /**
     * Unlike the Category entries, NAME is not final and can be reassigned by any caller.
     */
    public static String NAME = appendOs("KTV語音房");

    /**
     * Fields of an interface are implicitly public static final, so each label here is computed
     * once when Category is first initialized.
     */
    public interface Category {
        String ROOM_LIST_LOADING_TIME = appendOs("房间列表加载时间");
        String JOIN_ROOM_SUCCESS = appendOs("进入房间成功");
        String JOIN_ROOM_FAITURE = appendOs("进入房间失败");
        String JOIN_ROOM_WAITING_TIME = appendOs("进入房间时间");
        String ROOM_DISCONECT = appendOs("房间连接断开");
        String SONG_LYRIC_LOAD_SUCCESS = appendOs("歌词加载成功");
        String SONG_LYRIC_LOAD_FAITURE = appendOs("歌词加载失败");
        String SONG_LYRIC_LOAD_WAITING_TIME = appendOs("歌词加载时间");
        String SONG_ACTION_UP = appendOs("上麦");
        String CLICK_SWITCH_SONG = appendOs("点击排麦");
        String SONG_WAITING_MICROPHONE_SUCCESS = appendOs("排麦成功");
        String SONG_DEFAULT_SING = appendOs("清唱排麦");
        String USER_SEND_MESSAGE = appendOs("用户发消息");
        String USER_AT = appendOs("点击[@]");
        String OPEN_USER_INFO_CARD = appendOs("打开卡片");
        String ON_PIPE_CLOSE = appendOs("Pipe关闭");
        String ON_PIPE_RECONNECT_FAILED = appendOs("Pipe连接失败");
        String SEND_GIFT_NUM = appendOs("送礼个数");
        String SEND_GIFT_GOLD = appendOs("送礼金币");
        String SEND_GIFT_FAITURE = appendOs("送礼失败");
        String ADD_HEART = appendOs("点击爱心");
        String USER_FOCUS = appendOs("关注某人");
        String BROWSE_ONLINE_USER = appendOs("查看在线用户");
        String SHARE_TO_FB = appendOs("分享到FB");
        String SHARE_TO_LINE = appendOs("分享到Line");
        String SHARE_TO_WECHAT = appendOs("分享到微信");
        String SHARE_TO_WECHAT_MOMENT = appendOs("分享到朋友圈");
        String SHARE_TO_TWITTER = appendOs("分享到Twitter");
        String COPY_LINK = appendOs("复制链接");
        String SHARE_TO_HT_FRIEND = appendOs("分享到HappyTalk朋友");
        String SHARE_TO_HT_MOMENT = appendOs("分享到HappyTalk朋友圈");
        String ACCOMPANY_DOWNLOAD_SUCCESS = appendOs("下载成功");
        String ACCOMPANY_DOWNLOAD_FAITURE = appendOs("下载失败");
        String ACCOMPANY_DOWNLOAD_WAITING_TIME = appendOs("下载时长");
        String USER_WORK_PREPERING_TIME = appendOs("缓冲时长");

    }

    /**
     * Package-private hook applied to every label; since it returns its input unchanged, changing
     * its body would alter all the labels at once, NAME and Category alike.
     */
    static String appendOs(String input) {
        return input;
    }

}
