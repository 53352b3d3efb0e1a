/*
 * Immutable event pairing one of five action codes, 1 to 5, with a user id. The constructor does
 * not check the code, so any int is accepted.
 */
package com.torvinor.bauhinia.event;

public class FriendApplyEvent {
    public static final int CODE_ADD = 1;
    public static final int CODE_ACCEPT = 2;
    public static final int CODE_REFUSE = 3;
    public static final int CODE_REFRESH = 4;
    public static final int CODE_REMOVE = 5;


    private final int code;
    private final int userId;

    public FriendApplyEvent(int code,int userId){
        this.code = code;
        this.userId = userId;
    }


    public int getCode() {
        return code;
    }


    public int getUserId() {
        return userId;
    }
}
