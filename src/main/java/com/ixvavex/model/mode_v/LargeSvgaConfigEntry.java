/*
 * Describes a large SVGA effect: an id, its config kept as raw JSON text, and a config checksum
 * string, all filled by Gson and parceled as three strings. The nested Config type holds separate
 * iOS and Android mode and top-margin values plus a visible percent and a list of image names.
 * getConfig parses the text into Config and the setConfig overloads put it back.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.io.Serializable;
import java.util.List;

public class LargeSvgaConfigEntry implements Parcelable, Serializable {

    /**
     * Gson fills this from props_id or from gift_id. If a JSON object holds both keys, the one
     * that appears later in the object wins.
     */
    @SerializedName(value = "props_id", alternate = "gift_id")
    private String id;

    @SerializedName("config")
    private String config;

    /**
     * Kept next to config but never compared with it here; any checking of the config text against
     * this value happens elsewhere.
     */
    @SerializedName("config_md5")
    private String configMd5;

    public String getId() {
        return id;
    }

    public LargeSvgaConfigEntry() {
    }

    /**
     * Parses on every call and returns null for text TextUtil.isEmpty treats as empty. For
     * example, after setConfig(""), this returns null.
     */
    public Config getConfig() {
        if (TextUtil.isEmpty(config)) {
            return null;
        }
        return JSON.parse(config, Config.class);
    }

    /**
     * Serializes the object into the stored text. A null argument changes nothing, unlike the
     * String overload below, where null clears the field.
     */
    public void setConfig(Config config) {
        if (config != null) {
            this.config = JSON.toJson(config);
        }
    }

    /**
     * Stores the text as given, without parsing, so malformed JSON is only found later when
     * getConfig parses it.
     */
    public void setConfig(String config){
        this.config = config;
    }

    public String getConfigMd5() {
        return configMd5;
    }

    public void setConfigMd5(String configMd5) {
        this.configMd5 = configMd5;
    }

    /**
     * The order is id, config, configMd5, the same as writeToParcel.
     */
    protected LargeSvgaConfigEntry(Parcel in) {
        id = in.readString();
        config = in.readString();
        configMd5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(config);
        dest.writeString(configMd5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LargeSvgaConfigEntry> CREATOR = new Creator<LargeSvgaConfigEntry>() {
        @Override
        public LargeSvgaConfigEntry createFromParcel(Parcel in) {
            return new LargeSvgaConfigEntry(in);
        }

        @Override
        public LargeSvgaConfigEntry[] newArray(int size) {
            return new LargeSvgaConfigEntry[size];
        }
    };

    /**
     * Each platform gets its own mode and top margin, all kept as strings, so any numeric use
     * needs parsing by the caller. This class is Parcelable but not Serializable; the outer entry
     * stays serializable because it stores Config only as text.
     */
    public static class Config implements Parcelable {

        @SerializedName("effect_mode_ios")
        private String effectModeIos;
        @SerializedName("effect_mode_android")
        private String effectModeAndroid;
        @SerializedName("effect_margin_top_ios")
        private String effectMarginTopIos;
        @SerializedName("effect_margin_top_android")
        private String effectMarginTopAndroid;
        @SerializedName("visible_percent")
        private String visiblePercent;
        @SerializedName("ignore_images")
        private List<String> ignoreImages;

        public Config() {
        }

        public String getEffectModeIos() {
            return effectModeIos;
        }

        public void setEffectModeIos(String effectModeIos) {
            this.effectModeIos = effectModeIos;
        }

        public String getEffectModeAndroid() {
            return effectModeAndroid;
        }

        public void setEffectModeAndroid(String effectModeAndroid) {
            this.effectModeAndroid = effectModeAndroid;
        }

        public String getEffectMarginTopIos() {
            return effectMarginTopIos;
        }

        public void setEffectMarginTopIos(String effectMarginTopIos) {
            this.effectMarginTopIos = effectMarginTopIos;
        }

        public String getEffectMarginTopAndroid() {
            return effectMarginTopAndroid;
        }

        public void setEffectMarginTopAndroid(String effectMarginTopAndroid) {
            this.effectMarginTopAndroid = effectMarginTopAndroid;
        }

        public String getVisiblePercent() {
            return visiblePercent;
        }

        public void setVisiblePercent(String visiblePercent) {
            this.visiblePercent = visiblePercent;
        }

        public List<String> getIgnoreImages() {
            return ignoreImages;
        }

        public void setIgnoreImages(List<String> ignoreImages) {
            this.ignoreImages = ignoreImages;
        }

        /**
         * Reads the five strings and then the list, in the order writeToParcel writes them. A null
         * ignoreImages comes back as null, not as an empty list.
         */
        protected Config(Parcel in) {
            effectModeIos = in.readString();
            effectModeAndroid = in.readString();
            effectMarginTopIos = in.readString();
            effectMarginTopAndroid = in.readString();
            visiblePercent = in.readString();
            ignoreImages = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(effectModeIos);
            dest.writeString(effectModeAndroid);
            dest.writeString(effectMarginTopIos);
            dest.writeString(effectMarginTopAndroid);
            dest.writeString(visiblePercent);
            dest.writeStringList(ignoreImages);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

    }
}
