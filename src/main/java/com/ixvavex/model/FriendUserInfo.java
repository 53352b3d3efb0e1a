/*
 * Holds a friend as Gson maps it, with a remark, room id and room name that callers may change.
 * Equality rests on the user id alone and accepts several other types that carry an id. The nested
 * FriendUserCompare serves as a bare id key that matches in both directions.
 */
package com.ixvavex.model;

import com.torvinor.im.FIRNMessage;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FriendUserInfo {

    /**
     * 用户ID
     */
    @SerializedName("uid")
    private int userId;

    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    private String nickname;

    /**
     * 用户头像链接
     */
    @SerializedName("avatar")
    private String avatar;

    /**
     * 性别
     */
    @SerializedName("sex")
    private int sex;

    /**
     * 名片备注
     */
    @SerializedName("remarks")
    private String remarks;

    /**
     * 聊天室ID
     */
    @SerializedName("room_id")
    private int roomId;

    /**
     * 聊天室名称
     */
    @SerializedName("room_name")
    private String roomName;

    /**
     * 个性签名
     */
    @SerializedName("sign")
    private String sign;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSign() {
        return sign;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns true when the ids match for a FriendUserInfo, FIRNMessage, UserInfo, Integer or
     * FriendUserCompare; any other type, and null, gives false. Integer.equals does not return
     * true for this class, so with an Integer the match holds only when this object is the
     * receiver.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof FriendUserInfo) {
            FriendUserInfo info = (FriendUserInfo) o;
            return getUserId() == info.getUserId();
        }else if (o instanceof FIRNMessage) {
            FIRNMessage info = (FIRNMessage) o;
            return getUserId() == info.getUserId();
        }else if (o instanceof UserInfo) {
            UserInfo info = (UserInfo) o;
            return getUserId() == info.getUid();
        }else if (o instanceof Integer) {
            return getUserId() == ((Integer) o).intValue();
        }else if (o instanceof FriendUserCompare) {
            FriendUserCompare compare = (FriendUserCompare) o;
            return getUserId() == compare.getUserId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash over the single id gives 31 plus the id, so id 7 gives 38.
        // FriendUserCompare computes the same value, so the two agree in hash-based collections.
        return Objects.hash(getUserId());
    }

    /**
     * Carries only a user id and equals another FriendUserCompare or any FriendUserInfo with that
     * id.
     */
    public static class FriendUserCompare {

        private int userId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof FriendUserCompare) {
                FriendUserCompare info = (FriendUserCompare) o;
                return getUserId() == info.getUserId();
            }else if (o instanceof FriendUserInfo) {
                FriendUserInfo info = (FriendUserInfo) o;
                return getUserId() == info.getUserId();
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getUserId());
        }
    }

}
