/*
 * Chat message payload with sender name, sex, levels, role, designation, room bubble data, text,
 * emoticons and mentioned users.
 */
package com.ixvavex.ktv.beans.gson;

import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.model.mode_v.EmoticonsInfo;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.utils.json.JSON;

import java.util.List;

public class KtvChatInfo {
    public String RoomBubbleId;
    public String RoomBubbleMD5; // 房间气泡包MD5
    public String vipLevel;
    public ChatInfo.UserRole user_role;
    public  ChatInfo.Designation designation;
    public UserNormalLevelInfo user_normal_level_info;
    public  int sex;
    public String  name;
    public  String text;
	public EmoticonsInfo emoticons_info;
    public  List<ChatInfo.AtUser> at_user;
    @Override
    public    String        toString() {
        // Returns the JSON form built by the project JSON helper rather than a debug string, so
        // logging or concatenating the object yields the serialized payload.
        return JSON.toJson(this);
    }
}
