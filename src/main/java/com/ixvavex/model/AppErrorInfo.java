/*
 * Carries one crash report as plain fields with a getter and a setter for each. Nothing here fills
 * in or checks the values, so any field stays null or zero until a caller sets it.
 */
package com.ixvavex.model;

/**
 * One crash report: app version, device data and the captured log.
 */
public class AppErrorInfo {

    /**
     * The version appears twice: versionName as text and versionCode as an int.
     */
    private String versionName;
    private int versionCode;
    private String os;
    private String vendor;
    private String model;
    private String cpu;
    /**
     * Kept as text, in whatever format the caller sets.
     */
    private String logTime;
    /**
     * The captured log as one string; no size limit is applied here.
     */
    private String logContent;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }
}
