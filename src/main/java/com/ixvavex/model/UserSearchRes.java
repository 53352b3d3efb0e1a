/*
 * Gson model of one user in search results, with relation flags that setters can change after
 * parsing. fromJson merges the id matches and the nickname matches into a single list. Equality by
 * user id alone is what lets that merge drop duplicates.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 搜索用户的返回数据
 */
public class UserSearchRes {

    /**
     * Each field accepts both the primary JSON key and the alternate spelling, so responses in
     * either naming style parse into the same object.
     */
    @SerializedName(value = "uid", alternate = {"user_id"})
    private int userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private int sex;
    @SerializedName(value = "head", alternate = {"avatar"})
    private String avatar;
    @SerializedName(value = "isFriend", alternate = {"is_friend"})
    private boolean isFriend;
    @SerializedName(value = "isFan", alternate = {"is_fan"})
    private boolean isFan;
    @SerializedName(value = "inBlackList", alternate = {"in_blackList"})
    private boolean inBlackList;
    @SerializedName(value = "isApplyFriend", alternate = {"is_apply_friend"})
    private boolean isApplyFriend;

    /**
     * Id matches come first, followed by the nickname matches not already present. For idList
     * users 1, 2 and nickList users 2, 3, the result is 1, 2, 3. Either key may be absent, and the
     * list is empty when both are.
     */
    public static List<UserSearchRes> fromJson(String json) {
        List<UserSearchRes> users = new ArrayList<>();
        JSONObjectParser parser = JSON.parse(json);
        if (parser.has("idList")){
            users.addAll(parser.getList("idList", UserSearchRes.class));
        }
        if (parser.has("nickList")){
            List<UserSearchRes> nickList = parser.getList("nickList", UserSearchRes.class);
            nickList.removeAll(users);
            users.addAll(nickList);
        }
        return users;
    }

    public int getUserId() {
        return userId;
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

    public boolean isFan() {
        return isFan;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isApplyFriend() {
        return isApplyFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setFan(boolean fan) {
        isFan = fan;
    }

    public void setApplyFriend(boolean applyFriend) {
        isApplyFriend = applyFriend;
    }

    /**
     * Compares only the user id, which removeAll in fromJson relies on; hashCode follows the same
     * id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserSearchRes) {
            UserSearchRes res = (UserSearchRes) obj;
            return getUserId() == res.getUserId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUserId());
    }
}
