/*
 * Gson model of an app update prompt: version name and code, text, download URL and two 0/1 flags.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionUpdatePopup  implements Serializable {
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("content")
    private String content;
    @SerializedName("is_force_update")
    private int isForceUpdate;
    @SerializedName("is_repeat_popup")
    private int isRepeatPopup;
    @SerializedName("url")
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Both flags are true only for the value 1. Any other number means false, including the 0 read
     * when the key is missing.
     */
    public boolean isForceUpdate() {
        return 1 == isForceUpdate;
    }

    public boolean isRepeatPopup() {
        return 1 == isRepeatPopup;
    }
}
