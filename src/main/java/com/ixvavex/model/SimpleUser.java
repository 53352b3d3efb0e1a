/*
 * Represents either a person or a group in one type, told apart by the type field. The first
 * constructor sets type 0 with full profile data. The second sets TYPE_GROUP with only an id and a
 * group type, and fills the profile with empty strings and sex 1. Remarks and group info are the
 * only values that can change after construction.
 */
package com.ixvavex.model;

public class SimpleUser {
    /**
     * Type value set by the group constructor; the person constructor uses 0, which has no named
     * constant.
     */
    public static final int TYPE_GROUP = 3;

    private final int type;

    private final int userId;
    private int groupType;
    private final String nick;
    private final String avatar;
    private final int sex;
    private final String sign;

    private String remarks;
    /**
     * Set only through setGroupInfo, and null until then for both kinds of entry.
     */
    private GroupList.GroupInfo groupInfo;

    public SimpleUser(int userId,String nick, String avatar, int sex, String sign) {
        type=0;
        this.userId = userId;
        this.nick = nick;
        this.avatar = avatar;
        this.sex = sex;
        this.sign = sign;
    }
    /**
     * Uses empty strings rather than null for nick, avatar and sign, so the string getters never
     * return null for a group. The person constructor leaves groupType at 0.
     */
    public SimpleUser(int userId,int groupType){
        type=TYPE_GROUP;
        this.groupType=groupType;
        this.userId = userId;
        this.nick = "";
        this.avatar = "";
        this.sex = 1;
        this.sign = "";
    }
    public int getType(){
        return type;
    }
    public int getGroupType() {
        return groupType;
    }
    public int getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public GroupList.GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupList.GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
