/*
 * Holds account data filled by Gson: user id, nickname, tokens, a registration flag, creation time
 * and an optional nested configuration.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class FastAccountInfo {
    @SerializedName(value = "user_id")
    private int userId;
    @SerializedName(value = "nickname")
    private String nickname;
    @SerializedName(value = "token")
    private String token;
    @SerializedName("im_token")
    private String imToken;
    /**
     * Raw integer flag; isRegister treats only 1 as true, so 0 or any other value means false.
     */
    @SerializedName(value = "is_register")
    private int isRegister;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("user_configure")
    private UserConfigure userConfigure;

    public int getUserId() {
        return userId;
    }
    public String getNick(){
        return nickname;
    }
    public String getToken(){
        return token;
    }
    public String getIMToken(){
        return imToken;
    }
    public boolean isRegister(){
        return isRegister == 1;
    }
    public long getCreateTime(){
        return createTime;
    }

    /**
     * Without a user_configure object, both configuration getters fall back: to tab 0 here and to
     * an empty function string below.
     */
    public int getTabIndex(){
        return userConfigure != null ? userConfigure.tabIndex : 0;
    }

    public String getShowFunction (){
        return userConfigure != null ? userConfigure.showFunction : "";
    }
    /**
     * Read only inside this class, through the two getters above.
     */
    private static class UserConfigure{
        @SerializedName(value = "tab_index")
        private int tabIndex;
        @SerializedName("show_function")
        private String showFunction;
    }
}
