/*
 * Carries the size, vertical alignment, title, corner radius and the dismiss and alert flags of a
 * popup web view, read by Gson from JSON; only the drag flag can change after parsing.
 */
package com.ixvavex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 弹窗webView的配置参数
 */
public class WebViewWindowAttr {

    /**
     * width : 1080
     * height : 1040
     * valign : center
     * title : month_station.html
     * transparent : 0
     * radius : 0
     * dismiss : 1
     * alert : 0
     * child : -1
     */
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("valign")
    private String valign;
    @SerializedName("title")
    private String title;
    @SerializedName("transparent")
    private int transparent;
    /**
     * Gson builds this class through its no-argument constructor, so when the key is missing
     * radius stays 0 and dismiss stays 1.
     */
    @SerializedName("radius")
    private int radius = 0;
    @SerializedName("dismiss")
    private int dismiss = 1;
    @SerializedName("alert")
    private int alert;
    @SerializedName("child")
    private int child;
    /**
     * Has no SerializedName, so it maps to the JSON key isDrag by field name; setDrag is the other
     * way to change it.
     */
    @Expose
    private boolean isDrag;

    public String getUrl() {
        return url;
    }


    public String getTitle() {
        return title;
    }

    public int getAlert() {
        return alert;
    }


    public String getValign() {
        return valign;
    }

    public int getHeight() {
        return height;
    }

    public int getRadius() {
        return radius;
    }

    public int getDismiss() {
        return dismiss;
    }


    public int getWidth() {
        return width;
    }

    public int getTransparent() {
        return transparent;
    }

    public int getChild() {
        return child;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public void setDrag(boolean drag) {
        isDrag = drag;
    }
}
