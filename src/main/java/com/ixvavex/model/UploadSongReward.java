/*
 * Gson model of the reward shown after uploading a work. hasReward is true only when the flag
 * equals 1, and the text and image are returned as parsed.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 上传作品奖励信息
 */
public class UploadSongReward implements Serializable {
    @SerializedName("is_has_reward") private int isHasReward;
    @SerializedName("reward_text") private String text;
    @SerializedName("reward_image") private String image;

    public boolean hasReward() {
        return 1 == isHasReward;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
