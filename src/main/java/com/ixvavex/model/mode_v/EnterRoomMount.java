/*
 * Holds an integer show flag and six strings sent with a room-entry effect, and parcels them in a
 * fixed order. The flag is stored as an int but read back as a boolean.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterRoomMount implements Parcelable{

    /**
     * Only the value 1 counts as shown. Values such as 0, 2 or -1 all give false, and a freshly
     * constructed instance starts at 0, which reads as not shown.
     */
    public boolean isShow() {
        return show == 1;
    }

    /**
     * This setter takes the raw int, not a boolean, so a caller must pass 1 to make isShow()
     * return true.
     */
    public void setShow(int show) {
        this.show = show;
    }

    public String getProps_id() {
        return props_id;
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

    public static class Config {
    }


    private int show;
    private String effect_url;
    private String tips_bg_icon;
    private String name_color;
    private String des_color;
    private String props_id;
    private String config_md5;

    public String getEffect_url() {
        return effect_url;
    }

    public void setEffect_url(String effect_url) {
        this.effect_url = effect_url;
    }

    public String getName_color() {
        return name_color;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public String getDes_color() {
        return des_color;
    }

    public void setDes_color(String des_color) {
        this.des_color = des_color;
    }

    public String getTips_bg_icon() {
        return tips_bg_icon;
    }

    public void setTips_bg_icon(String tips_bg_icon) {
        this.tips_bg_icon = tips_bg_icon;
    }
    public EnterRoomMount(){

    }
    /**
     * The int flag is written first, then effect_url, tips_bg_icon, name_color, des_color,
     * props_id, config_md5. The Parcel constructor below must read in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(show);
        dest.writeString(effect_url);
        dest.writeString(tips_bg_icon);
        dest.writeString(name_color);
        dest.writeString(des_color);
        dest.writeString(props_id);
        dest.writeString(config_md5);
    }
    /**
     * Reads one int and then six strings. Reading a string where the int belongs would shift every
     * later field.
     */
    protected EnterRoomMount(Parcel in) {
        show = in.readInt();
        effect_url = in.readString();
        tips_bg_icon = in.readString();
        name_color = in.readString();
        des_color = in.readString();
        props_id = in.readString();
        config_md5 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnterRoomMount> CREATOR = new Creator<EnterRoomMount>() {
        @Override
        public EnterRoomMount createFromParcel(Parcel in) {
            return new EnterRoomMount(in);
        }

        @Override
        public EnterRoomMount[] newArray(int size) {
            return new EnterRoomMount[size];
        }
    };
}
