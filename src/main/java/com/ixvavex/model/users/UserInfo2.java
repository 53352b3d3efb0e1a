/*
 * Holds one user's profile as Gson reads it from JSON, with each @SerializedName key such as "uid"
 * or "head_wear_info" mapped onto a field, and exposes every field through a read-only getter.
 * Identity rests on the uid alone: equals and hashCode look only at id, so two instances with the
 * same uid but different nicknames or decorations count as equal in sets and maps.
 */
package com.ixvavex.model.users;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.users.info.Designation;
import com.ixvavex.model.users.info.EnterRoomMount;
import com.ixvavex.model.users.info.HeadWear;
import com.ixvavex.model.users.info.ImBubble;
import com.ixvavex.model.users.info.RoomBubble;
import com.ixvavex.model.users.info.SingerLevel;
import com.ixvavex.model.users.info.UserLevel;
import com.ixvavex.utils.json.JSON;

public class UserInfo2 {
    @SerializedName("uid")
    private int id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private int sex;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("designation")
    private Designation designation;

    /**
     * The "head_wear" key holds a plain string, kept apart from the structured "head_wear_info"
     * object below, so either can be present without the other.
     */
    @SerializedName("head_wear")
    private String headWearUrl;

    @SerializedName("head_wear_info")
    private HeadWear headWear;

    @SerializedName("enter_room_mount")
    private EnterRoomMount enterRoomMount;

    @SerializedName("level_info")
    private UserLevel userLevel;

    @SerializedName("singer_level_info")
    private SingerLevel singerLevel;

    @SerializedName("im_bubble_info")
    private ImBubble imBubble;

    @SerializedName("room_bubble_info")
    private RoomBubble roomBubble;

    /**
     * Unlike the other snake_case keys this one is camelCase; when it is absent the field keeps
     * the default false.
     */
    @SerializedName("isFriend")
    private boolean isFriend;

    public int getUid() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public Designation getDesignation() {
        return designation;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public HeadWear getHeadWear() {
        return headWear;
    }

    public EnterRoomMount getEnterRoomMount() {
        return enterRoomMount;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public SingerLevel getSingerLevel() {
        return singerLevel;
    }

    public ImBubble getImBubble() {
        return imBubble;
    }

    public RoomBubble getRoomBubble() {
        return roomBubble;
    }

    public boolean isFriend() {
        return isFriend;
    }

    @Override
    public String toString() {
        // Renders the whole object, nested decoration objects included, back to JSON through the
        // JSON utility.
        return JSON.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this is an instanceof check, a subclass instance with the same id also compares
        // equal.
        if (o instanceof UserInfo2) {
            UserInfo2 userInfo2 = (UserInfo2) o;
            if (this.id != userInfo2.id) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the uid itself as the hash, which stays consistent with equals; for example, uid 42
        // hashes to 42.
        return id;
    }
}
