/*
 * Describes a discover-page plugin entry parsed from JSON. String fields default to empty and the
 * display mode defaults to opening a new activity. setData can be called again to update an
 * instance, and clone copies every field into a fresh instance.
 */
package com.ixvavex.model;

import com.ixvavex.utils.TextUtil;

import org.json.JSONObject;

public class DiscoverPluginInfo {
    public int id = 0;
    public String title = "";
    public String icon = "";
    public String detail = "";
    public String tailIcon = "";
    public String url = "";
    public String urlTitle = "";
    public static int MODE_NEW_ACTIVITY = 0;
    public static int MODE_CUR_ACTIVITY_TOP = 1;
    public static int MODE_CUR_ACTIVITY_BOTTOM = 2;
    public static int MODE_CUR_ACTIVITY_FILL = 3;
    public int mode = MODE_NEW_ACTIVITY;

    public DiscoverPluginInfo(JSONObject json) {
        setData(json);
    }

    /**
     * A null object changes nothing; otherwise only the keys that are present overwrite their
     * fields.
     */
    public void setData(JSONObject json) {
        if (null != json) {
            if  (json.has("id")) {
                id = json.optInt("id");
            }
            if (json.has("title")) {
                title = json.optString("title");
            }
            if (json.has("icon")) {
                icon = json.optString("icon");
                icon = icon.replace("\\", "");
            }
            if (json.has("url")) {
                url = json.optString("url");
                url = url.replace("\\", "");
            }
            if (json.has("urlTitle")) {
                urlTitle = json.optString("urlTitle");
                // title is read earlier in this method, so an empty urlTitle falls back to the
                // title from the same object when that key is present.
                if (TextUtil.isEmpty(urlTitle)) {
                    urlTitle = title;
                }
            }
            if (json.has("detail")) {
                detail = json.optString("detail");
            }
            if (json.has("tailIcon")) {
                tailIcon = json.optString("tailIcon");
                tailIcon = tailIcon.replace("\\", "");
            }
            if (json.has("mode")) {
                String m = json.optString("mode");
                if (m.equalsIgnoreCase("top")) {
                    mode = MODE_CUR_ACTIVITY_TOP;
                } else if (m.equalsIgnoreCase("bottom")) {
                    mode = MODE_CUR_ACTIVITY_BOTTOM;
                } else if (m.equalsIgnoreCase("fill")) {
                    mode = MODE_CUR_ACTIVITY_FILL;
                } else {
                    mode = MODE_NEW_ACTIVITY;
                }
            }
        }
    }

    @Override
    public DiscoverPluginInfo clone() {

        // Passing null skips all parsing and leaves the defaults, which are then overwritten field
        // by field; strings are immutable, so the copy shares them.
        DiscoverPluginInfo ret = new DiscoverPluginInfo(null);
        ret.id = this.id;
        ret.title = this.title;
        ret.icon = this.icon;
        ret.detail = this.detail;
        ret.tailIcon = this.tailIcon;
        ret.url = this.url;
        ret.urlTitle = this.urlTitle;
        ret.mode = this.mode;
        return ret;
    }
}
