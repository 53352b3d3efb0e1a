package com.ixvavex.model.gson;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.VipInfoEntry;

/**
 * An application to join a room's or a family's members: the application id, its state as sent
 * by the server ("0", "1", ...), the applicant and the applicant's VIP data.
 */
public class ApplyMemberInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private String status;
    @SerializedName("apply_user")
    private User applyUser;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfoEntry;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public User getApplyUser() {
        return applyUser;
    }

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    /**
     * The applicant.
     */
    public static class User {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("nickname")
        private String nickName;
        @SerializedName("sex")
        private String sex;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }
    }
}
