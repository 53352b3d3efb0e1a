/*
 * Holds a friend entry parsed by hand from an org.json JSONObject rather than by Gson. Both the
 * JSON constructor and toObject run parseJson, so an instance can be filled after creation or
 * refilled. Missing keys give 0, an empty string or false, except desc, which falls back to a
 * string resource.
 */
package com.ixvavex.model;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class HtFriendInfo implements IJsonToObject{
    public int uid;
    public int platformUid;
    public String platformNick;
    public String face;
    public boolean isFan;
    public int fansNum;
    //用户类型
    public String desc;

    /**
     * jsonObject must not be null, because parseJson calls its methods directly.
     */
    public HtFriendInfo(JSONObject jsonObject) {
            parseJson(jsonObject);
    }

    public HtFriendInfo() {
    }

    public void parseJson(JSONObject jsonObject) {
        uid = jsonObject.optInt("uid");
        platformUid = jsonObject.optInt("platformUid");
        platformNick = jsonObject.optString("platformNick");
        face = jsonObject.optString("face");
        isFan = jsonObject.optBoolean("isFan");
        // The fan count is read from the key "fans", not "fansNum".
        fansNum = jsonObject.optInt("fans");
        // When "type" is absent, desc falls back to the good_singer string resource, so
        // AppApplication's context must already be available.
        desc = jsonObject.optString("type", AppApplication.getContext().getString(R.string.good_singer));
    }

    @Override
    public void toObject(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    public void setFan(){
        isFan = true;
    }

    public boolean isFan(){
        return isFan;
    }
}
