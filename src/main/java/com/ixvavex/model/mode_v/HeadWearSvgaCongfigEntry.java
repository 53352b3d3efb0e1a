/*
 * Stores a headwear item's props id and its config as a raw JSON string, which Gson fills under
 * props_id and config. getConfig and setConfig convert between that string and the nested Config
 * object through the project's JSON helper. Only the string crosses a Parcel or Java
 * serialization, so Config never has to be parceled as part of the outer object.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.io.Serializable;
import java.util.List;

public class HeadWearSvgaCongfigEntry implements Parcelable, Serializable {
    @SerializedName("props_id")
    private String props_id;
    @SerializedName("config")
    private String config;


    public String getProps_id() {
        return props_id;
    }

    public void setProps_id(String props_id) {
        this.props_id = props_id;
    }


    public HeadWearSvgaCongfigEntry() {
    }

    /**
     * Parses the stored text again on each call. It returns null when TextUtil.isEmpty reports the
     * text empty; otherwise the result is whatever JSON.parse yields for Config.
     */
    public HeadWearSvgaCongfigEntry.Config getConfig() {
        if (TextUtil.isEmpty(config)) {
            return null;
        }
        return JSON.parse(config, HeadWearSvgaCongfigEntry.Config.class);
    }

    /**
     * A null argument is ignored and the earlier JSON text stays. There is no way here to clear
     * the config once it is set.
     */
    public void setConfig(Config config) {
        if (config != null) {
            this.config = JSON.toJson(config);
        }
    }

    /**
     * Reads props_id then the raw config string, matching writeToParcel.
     */
    protected HeadWearSvgaCongfigEntry(Parcel in) {
        props_id = in.readString();
        config = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(props_id);
        dest.writeString(config);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeadWearSvgaCongfigEntry> CREATOR = new Creator<HeadWearSvgaCongfigEntry>() {
        @Override
        public HeadWearSvgaCongfigEntry createFromParcel(Parcel in) {
            return new HeadWearSvgaCongfigEntry(in);
        }

        @Override
        public HeadWearSvgaCongfigEntry[] newArray(int size) {
            return new HeadWearSvgaCongfigEntry[size];
        }
    };

    /**
     * Display settings for the headwear animation. visible_percent stays a string, so callers must
     * do any numeric parsing themselves.
     */
    public static class Config implements Parcelable, Serializable {
        @SerializedName("mode")
        private String mode;
        @SerializedName("visible_percent")
        private String visible_percent;
        @SerializedName("ignore_images")

        private List<String> ignore_images;

        public Config() {
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getVisible_percent() {
            return visible_percent;
        }

        public void setVisible_percent(String visible_percent) {
            this.visible_percent = visible_percent;
        }

        public List<String> getIgnore_images() {
            return ignore_images;
        }

        public void setIgnore_images(List<String> ignore_images) {
            this.ignore_images = ignore_images;
        }

        /**
         * A null ignore_images list is written by writeStringList as a marker that
         * createStringArrayList turns back into null, so null and empty lists stay distinct across
         * a Parcel.
         */
        public Config(Parcel in) {
            mode=in.readString();
            visible_percent=in.readString();
            ignore_images=in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mode);
            dest.writeString(visible_percent);
            dest.writeStringList(ignore_images);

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
