package com.ixvavex.model;

/**
 * Version of the installed app, as read from the package manager.
 */
public class VersionInfo {

    private int versionCode;
    private String versionName;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
