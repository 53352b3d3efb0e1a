/*
 * Holds one chat message's data in public fields, on top of BaseChatMsg, with no logic beyond
 * printing and mention equality. Three nested classes group related values: Designation pairs
 * popularity and wealth info, UserRole pairs a room role with an official role, and AtUser
 * describes one mentioned user. The nested Type interface gives named int codes for message kinds.
 */
package com.ixvavex.ktv.data;

import com.ixvavex.model.RoomGame;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.EmoticonsInfo;
import com.ixvavex.model.mode_v.EnterRoomMount;
import com.ixvavex.model.mode_v.UserLevel;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.widget.chatview.BaseChatMsg;

import java.util.List;
import java.util.Objects;

public class ChatInfo extends BaseChatMsg {

    public String name;
    public String content;
    public String time;
    public int type;
    public long msgId;
    public long timeMillis;
    public int targetUid;
    public String targetName;
    public String giftIcon;
    public String RoomBubbleId;
    public String RoomBubbleMD5;
    public int giftNum;
    public int giftType;
    public String ids;
    public String names;
    /**
     * 富豪等级，魅力等级
     */
    public com.ixvavex.ktv.data.ChatInfo.Designation designation;
    public int sex;
    public com.ixvavex.ktv.data.ChatInfo.UserRole user_role;
    public RoomGame roomGame;

    public int effectType;

    public String head_wear;

    /**
     * Mentioned users; AtUser compares by uid only, so contains or remove on this list matches an
     * entry by uid whatever its nick.
     */
    public List<com.ixvavex.ktv.data.ChatInfo.AtUser> at_user;

    public int uid;

    public String vipLevel;
    public int singerLevel;
    public UserInfo.EnterRoomTips enterRoomTips;

    public EnterRoomMount enterRoomMount;
    public EmoticonsInfo emoticons_info;

    public UserLevel userLevel;
    public UserNormalLevelInfo userNormalLevelInfo;

    @Override
    public String toString() {
        // Only the identity, content, gift, designation, role and mention fields are printed;
        // bubble, mount, emoticon, level and game fields do not appear in the output.
        return "ChatInfo{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", msgId=" + msgId +
                ", timeMillis=" + timeMillis +
                ", targetUid=" + targetUid +
                ", targetName='" + targetName + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", giftNum=" + giftNum +
                ", ids='" + ids + '\'' +
                ", names='" + names + '\'' +
                ", designation=" + designation +
                ", sex=" + sex +
                ", user_role=" + user_role +
                ", at_user=" + at_user +
                '}';
    }

    public static class Designation {
        public PopularityInfo popularity;
        /**
         * 财富
         */
        public WealthInfo wealth;

        @Override
        public String toString() {
            return "Designation{" +
                    "popularity=" + popularity +
                    ", wealth=" + wealth +
                    '}';
        }
    }

    /**
     * The no-argument constructor leaves both roles at 0; the two-argument one sets both at once.
     */
    public static class UserRole {
        public UserRole() {
        }

        public UserRole(int current_room_role, int official_role) {
            this.current_room_role = current_room_role;
            this.official_role = official_role;
        }

        /**
         * Both role fields are public, so they can still be changed after construction.
         */
        public int current_room_role;
        public int official_role;
    }

    public static class AtUser {
        public String nick;
        public String uid;

        /**
         * Two AtUser objects with uid "42" and different nicks are equal; uid is compared as a
         * String, so "042" and "42" differ, and two null uids are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AtUser atUser = (AtUser) o;
            return Objects.equals(uid, atUser.uid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uid);
        }
    }

    /**
     * Integer codes for message kinds; 0 to 8 are consecutive, then the list jumps to 39 and 40,
     * and no codes in between are defined here.
     */
    public interface Type {
        int NORMAL = 0;
        int PROMPT = 1;
        int ATTENTION = 2;
        int COME_IN_ROOM = 3;
        int OTHER_PROMPT = 4;
        int GIFT_TIP = 5;
        int IM_IN_ROOM = 6;
        int OFFICIAL_NOTICE = 7;
        int LEAVE_IN_ROOM = 8;
        int GAME = 39;
        int TYPE_ROOM_GIF = 40;
    }
}
