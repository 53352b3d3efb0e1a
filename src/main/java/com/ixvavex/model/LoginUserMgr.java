/*
 * Fixed record of a logged-in user's session: every field is final, set once by the constructor,
 * and has only a getter. Because it implements Serializable, the tokens are part of its serialized
 * form.
 */
package com.ixvavex.model;

import java.io.Serializable;

public class LoginUserMgr implements Serializable {
    private final int loginType;
    private final int userId;
    private final String token;
    private final String imToken;
    private final String userNick;
    private final String account;
    private final long loginTime;

    /**
     * loginType is a plain int here, unlike LoginRes, which holds a LoginType object.
     */
    public LoginUserMgr(int loginType, int userId, String token, String imToken, String userNick, String account, long loginTime) {
        this.loginType = loginType;
        this.userId = userId;
        this.token = token;
        this.imToken = imToken;
        this.userNick = userNick;
        this.account = account;
        this.loginTime = loginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getImToken() {
        return imToken;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getAccount() {
        return account;
    }

    public long getLoginTime() {
        return loginTime;
    }

}
