/*
 * Holds three strings that can be filled from an org.json JSONObject through jsonToObject, either
 * directly or through the JSON constructor, or rebuilt from a Parcel. getPropsId turns the stored
 * id string into an int through CastUtil.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.utils.CastUtil;

import org.json.JSONObject;

public class HeadWearInfoEntry implements IJsonFormat,Parcelable{

    /**
     * These are the JSON keys jsonToObject looks up.
     */
    final private String EFFECT_URL = "effect_url";
    final private String PROPS_ID = "props_id";
    final private String CONFIG_MD5 = "config_md5";

    private String effect_url;
    private String props_id;
    private String config_md5;

    public String getEffect_url() {
        return effect_url;
    }

    public void setEffect_url(String effect_url) {
        this.effect_url = effect_url;
    }

    public String getProps_id() {
        return props_id;
    }

    /**
     * Converts props_id on every call instead of caching the result. What comes back for null or
     * non-numeric text depends on CastUtil.parseInt.
     */
    public int getPropsId(){
        return CastUtil.parseInt(props_id);
    }

    public void setProps_id(String props_id) {
        this.props_id = props_id;
    }

    public String getConfig_md5() {
        return config_md5;
    }

    public void setConfig_md5(String config_md5) {
        this.config_md5 = config_md5;
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public void jsonToObject(JSONObject json) {
        if (null == json) {
            return;
        }
        if (json.has(EFFECT_URL)) {
            effect_url = json.optString(EFFECT_URL);
        }

        if (json.has(PROPS_ID)) {
            props_id = json.optString(PROPS_ID);
        }

        if (json.has(CONFIG_MD5)) {
            config_md5 = json.optString(CONFIG_MD5);
        }
    }

    public HeadWearInfoEntry(){}

    /**
     * Goes through jsonToObject, so a null argument gives an instance whose three fields are all
     * null.
     */
    public HeadWearInfoEntry(JSONObject json){
        jsonToObject(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(effect_url);
        dest.writeString(props_id);
        dest.writeString(config_md5);
    }
    /**
     * Reads effect_url, props_id, config_md5 in the order writeToParcel writes them.
     */
    protected HeadWearInfoEntry(Parcel in) {
        effect_url = in.readString();
        props_id = in.readString();
        config_md5 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeadWearInfoEntry> CREATOR = new Creator<HeadWearInfoEntry>() {
        @Override
        public HeadWearInfoEntry createFromParcel(Parcel in) {
            return new HeadWearInfoEntry(in);
        }

        @Override
        public HeadWearInfoEntry[] newArray(int size) {
            return new HeadWearInfoEntry[size];
        }
    };
}
