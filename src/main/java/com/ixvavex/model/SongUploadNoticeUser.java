/*
 * Carries one user's id, nickname and avatar, filled by Gson from the user_id, nickname and avatar
 * keys and exposed through read-only getters.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class SongUploadNoticeUser {

    @SerializedName("user_id")
    private int    userId;
    @SerializedName("nickname")
    private String nick;
    @SerializedName("avatar")
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
