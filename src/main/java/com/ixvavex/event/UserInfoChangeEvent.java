/*
 * Immutable record of one change to a user's info: a code, the user id and a string payload, all
 * stored as given without checks.
 */
package com.ixvavex.event;

public final class UserInfoChangeEvent {
    public static final int CODE_UPDATE_REMARKS = 1; //修改备注

    private final int code;
    private final int userId;
    private final String data;

    public UserInfoChangeEvent(int code, int userId, String data) {
        this.code = code;
        this.userId = userId;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getUserId() {
        return userId;
    }

    public String getData() {
        return data;
    }
}
