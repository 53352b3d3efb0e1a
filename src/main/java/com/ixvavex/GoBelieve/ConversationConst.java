/*
 * Fixed numeric ids for the app and its special system conversations.
 */
package com.ixvavex.GoBelieve;

public interface ConversationConst {
    long APP_ID = 7;		// 应用ID

    int ROOM_RECOMMEND = 10101;		// 房间推荐ID
    int APP_MSG_ID = 10000;
    int KEFU_ID = 10400;
    int APP_HELPER_ID = 10011;		// APP小助手
    int MEMBER_SURPRIS = 10888;
}
