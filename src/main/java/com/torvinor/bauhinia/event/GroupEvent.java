/*
 * Immutable group event combining an action code, a group id and two optional strings. The shorter
 * constructors chain to the four-argument one and pass null for whatever is omitted. For example,
 * GroupEvent(CODE_QUIT_GROUP, 10) ends with data and extra both null.
 */
package com.torvinor.bauhinia.event;

public class GroupEvent {

    public static final int CODE_CREATE_GROUP = 1;
    public static final int CODE_QUIT_GROUP = 2;
    public static final int CODE_UPDATE_NAME = 3;
    public static final int CODE_UPDATE_AVATAR = 4;
    public static final int CODE_MEMBER_ADD = 5;
    public static final int CODE_MEMBER_REMOVE = 6;
    public static final int CODE_DELETE_HISTORY = 7;
    public static final int CODE_JOIN_GROUP = 8;


    /**
     * Meant to hold one of the CODE_ constants 1 to 8, but the value is never validated.
     */
    private final int code;
    private final long groupId;
    private final String data;
    private final String extra;



    public GroupEvent(int code,long groupId,String data,String extra){
        this.code = code;
        this.groupId = groupId;
        this.data = data;
        this.extra = extra;
    }
    public GroupEvent(int code,long groupId,String data){
        this(code,groupId,data,null);
    }

    public GroupEvent(int code,long groupId){
        this(code,groupId,null);
    }

    public int getCode() {
        return code;
    }


    public long getGroupId() {
        return groupId;
    }

    /**
     * May be null when a shorter constructor was used.
     */
    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }
}
