/*
 * Holds the result of a login. Gson fills the user fields from JSON through their @SerializedName
 * keys, and the two obtain factories build results by hand: one carries only a code and message,
 * the other only identity fields. getMessage turns code and msg into display text. The nested user
 * configuration and the login type are read through accessors that fall back to defaults when they
 * are absent.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.util.LoginType;

import java.io.Serializable;

public class LoginRes implements Serializable {

    /**
     * Result codes that callers compare with getCode(); CODE_GET_FB_HISTORY_ERR and
     * CODE_SHOW_FB_HISTORY_DIALOG differ only in sign.
     */
    public static final int CODE_GET_FB_HISTORY_ERR = 131981;
    public static final int CODE_CANCEL = -2129;
    public static final int CODE_ERROR = -21981;

    public static final int CODE_SHOW_FB_HISTORY_DIALOG = -131981;
    public static final int CODE_FB_WEB_CALL = 1121981;
    public static final int CODE_FB_WEB_RESUME = -121981;

    @Expose
    private int code;

    @Expose
    private String msg;

    @SerializedName("uid")
    private int userId;

    @SerializedName("token")
    private String token;

    @SerializedName("imToken")
    private String imToken;

    @SerializedName("account")
    private String account;

    @SerializedName("nick")
    private String nick;

    @SerializedName("fanNum")
    private int fanNum;

    @SerializedName("focusNum")
    private int focusNum;

    @SerializedName("status")
    private int status;

    @SerializedName("is_register")
    private int isRegister;

    @SerializedName("create_time")
    private long createTime;

    @SerializedName("user_configure")
    private UserConfigure userConfigure;

    @Expose
    private LoginType loginType;

    /**
     * Builds an error-style result: only code and msg are set, so getUserId() gives 0 and
     * getToken() gives null.
     */
    public static LoginRes obtain(int code, String msg) {
        LoginRes res = new LoginRes();
        res.code = code;
        res.msg = msg;
        return res;
    }

    /**
     * code stays 0 here, so getMessage() on this result returns "Success".
     */
    public static LoginRes obtain(int userId, String token, String account,
                                  String nick, String imToken) {
        LoginRes res = new LoginRes();
        res.userId = userId;
        res.token = token;
        res.account = account;
        res.nick = nick;
        res.imToken = imToken;
        return res;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Code 0 wins over any msg. For code -2129 with msg "x" the result is "x(-2129)"; with a null
     * or empty msg it is "Error(-2129)".
     */
    public String getMessage() {
        if (code == 0) {
            return "Success";
        } else if (msg != null
                && !msg.isEmpty()) {
            return msg + "(" + code + ")";
        } else {
            return "Error(" + code + ")";
        }
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getIMToken() {
        return imToken;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public int getFanNum() {
        return fanNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only the value 1 counts as a new registration; a missing "is_register" key leaves 0, which
     * gives false.
     */
    public boolean isNewRegister(){
        return isRegister == 1;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * When "user_configure" is absent from the JSON, this getter and getShowFunction() both return
     * 0.
     */
    public int getTabIndex() {
        return userConfigure != null ? userConfigure.tabIndex : 0;
    }

    public int getShowFunction() {
        return userConfigure != null ? userConfigure.showFunction : 0;
    }

    public void setLoginType(int loginType) {
        this.loginType = LoginType.obtain(loginType);
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * A missing type is replaced by LoginType.obtain(-1) and stored, so later calls return that
     * same instance.
     */
    public LoginType getLoginType() {
        if (loginType == null) {
            loginType = LoginType.obtain(-1);
        }
        return loginType;
    }

    /**
     * Maps the "user_configure" object; it is read only through getTabIndex() and
     * getShowFunction().
     */
    private static class UserConfigure implements Serializable {
        @SerializedName("show_function")
        private int showFunction;
        @SerializedName("tab_index")
        private int tabIndex;
    }
}
