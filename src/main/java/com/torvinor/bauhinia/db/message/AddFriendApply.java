/*
 * Holds an add-friend-apply message with Gson SerializedName keys for the user data, exposing
 * read-only values and a display text built from a string resource; getType always reports
 * ADD_FRIEND_APPLY.
 */
package com.torvinor.bauhinia.db.message;

import com.torvinor.imkit.R;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;

public class AddFriendApply extends MessageContent {
    public static final String ADD_FRIEND_APPLY = "addFriendApply";

    @SerializedName("user_uid")
    private int userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_sign")
    private String userSign;

    @SerializedName("user_avator")
    private String userAvatar;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    /**
     * Builds the text anew on each call by formatting R.string.hint_add_friend with what
     * TextUtil.firstNotEmpty picks from userName and the id as text, e.g. id 1024 is offered as
     * "1024".
     */
    public String getMsg() {
        return TextUtil.getString(R.string.hint_add_friend, TextUtil.firstNotEmpty(userName, String.valueOf(userId)));
    }

    @Override
    public MessageType getType() {
        return MessageType.ADD_FRIEND_APPLY;
    }
}
