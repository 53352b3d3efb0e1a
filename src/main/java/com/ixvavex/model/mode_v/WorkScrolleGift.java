/*
 * Gift record mapped from JSON keys through Gson SerializedName annotations and passed between
 * Android components as a Parcelable. Most values stay as the raw strings from the payload,
 * including the quantity, effect modes and margins, so callers convert them as needed.
 * isEffectGift is the one derived check. Two fields, isShowed and showTime, have no key mapping
 * and only travel through the parcel. writeToParcel and the Parcel constructor must handle the
 * same seventeen values in the same order, or every later field comes back shifted.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WorkScrolleGift implements Parcelable {
    @SerializedName("gift_name")
    private String giftName;
    @SerializedName("gift_type")
    private String giftType;
    @SerializedName("total_qty")
    private String totalQty;
    @SerializedName("gift_icon")
    private String giftIcon;
    @SerializedName("gift_effect_type")
    private String giftEffectType;
    @SerializedName("gift_effect_url")
    private String giftEffectUrl;
    @SerializedName("gift_effect_mode_android")
    public String giftEffectModeAndroid;//0(覆盖动画,图片显示的尺寸为标准尺寸),1(覆盖动画,图片被拉伸成整个屏幕显示) default:"0"
    @SerializedName("gift_effect_mode_ios")
    public String giftEffectModeIos;
    @SerializedName("gift_effect_margin_top_ios")
    public String giftEffectMarginTopIos; // pix
    @SerializedName("gift_effect_margin_top_android")
    public String giftEffectMarginTopAndroid;// pix
    @SerializedName("send_user_id")
    private String sendUserId;
    @SerializedName("send_user_nickname")
    private String sendUserNickname;
    @SerializedName("time")
    private String time;
    /**
     * Has no SerializedName, so this flag starts false on a new object; it is kept across
     * parcelling as a single byte.
     */
    public boolean isShowed;
    /**
     * Unmapped counter that defaults to 0 and goes into the parcel as an int, written just before
     * isShowed.
     */
    public int showTime;
    @SerializedName("gift_id")
    public String gift_id;
    @SerializedName("config_md5")
    public String config_md5; // 动画Md5校验

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftEffectType() {
        return giftEffectType;
    }

    /**
     * True only for the exact strings "2" or "3". A null, empty or differently spaced value such
     * as " 2" gives false, because equals is called on the literal and never on the field, so a
     * null field cannot throw here.
     */
    public boolean isEffectGift(){
        return  "2".equals(giftEffectType) || "3".equals(giftEffectType);
    }

    public void setGiftEffectType(String giftEffectType) {
        this.giftEffectType = giftEffectType;
    }

    public String getGiftEffectUrl() {
        return giftEffectUrl;
    }

    public void setGiftEffectUrl(String giftEffectUrl) {
        this.giftEffectUrl = giftEffectUrl;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserNickname() {
        return sendUserNickname;
    }

    public void setSendUserNickname(String sendUserNickname) {
        this.sendUserNickname = sendUserNickname;
    }

    public String getGiftEffectModeAndroid() {
        return giftEffectModeAndroid;
    }

    public void setGiftEffectModeAndroid(String giftEffectModeAndroid) {
        this.giftEffectModeAndroid = giftEffectModeAndroid;
    }

    public String getGiftEffectModeIos() {
        return giftEffectModeIos;
    }

    public void setGiftEffectModeIos(String giftEffectModeIos) {
        this.giftEffectModeIos = giftEffectModeIos;
    }

    public String getGiftEffectMarginTopIos() {
        return giftEffectMarginTopIos;
    }

    public void setGiftEffectMarginTopIos(String giftEffectMarginTopIos) {
        this.giftEffectMarginTopIos = giftEffectMarginTopIos;
    }

    public String getGiftEffectMarginTopAndroid() {
        return giftEffectMarginTopAndroid;
    }

    public void setGiftEffectMarginTopAndroid(String giftEffectMarginTopAndroid) {
        this.giftEffectMarginTopAndroid = giftEffectMarginTopAndroid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getConfig_md5() {
        return config_md5;
    }

    public void setConfig_md5(String config_md5) {
        this.config_md5 = config_md5;
    }

    /**
     * Leaves every field null, or false and 0 for the two primitives, until setters or JSON
     * mapping fill them.
     */
    public WorkScrolleGift() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftName);
        dest.writeString(this.giftType);
        dest.writeString(this.totalQty);
        dest.writeString(this.giftIcon);
        dest.writeString(this.giftEffectType);
        dest.writeString(this.giftEffectUrl);
        dest.writeString(this.giftEffectModeAndroid);
        dest.writeString(this.giftEffectModeIos);
        dest.writeString(this.giftEffectMarginTopIos);
        dest.writeString(this.giftEffectMarginTopAndroid);
        dest.writeString(this.sendUserId);
        dest.writeString(this.sendUserNickname);
        dest.writeString(this.time);
        dest.writeInt(this.showTime);
        // The boolean goes in as one byte; the reader treats any nonzero byte as true.
        dest.writeByte(this.isShowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.gift_id);
        dest.writeString(this.config_md5);
    }

    /**
     * Reads values back in exactly the sequence writeToParcel wrote them. A new field has to be
     * added at the same position in both methods, or it and every field after it are read from the
     * wrong slot.
     */
    protected WorkScrolleGift(Parcel in) {
        this.giftName = in.readString();
        this.giftType = in.readString();
        this.totalQty = in.readString();
        this.giftIcon = in.readString();
        this.giftEffectType = in.readString();
        this.giftEffectUrl = in.readString();
        this.giftEffectModeAndroid = in.readString();
        this.giftEffectModeIos = in.readString();
        this.giftEffectMarginTopIos = in.readString();
        this.giftEffectMarginTopAndroid = in.readString();
        this.sendUserId = in.readString();
        this.sendUserNickname = in.readString();
        this.time = in.readString();
        this.showTime = in.readInt();
        this.isShowed = in.readByte() != 0;
        this.gift_id = in.readString();
        this.config_md5 = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel; newArray only allocates
     * an array whose slots are all null.
     */
    public static final Creator<WorkScrolleGift> CREATOR = new Creator<WorkScrolleGift>() {
        @Override
        public WorkScrolleGift createFromParcel(Parcel source) {
            return new WorkScrolleGift(source);
        }

        @Override
        public WorkScrolleGift[] newArray(int size) {
            return new WorkScrolleGift[size];
        }
    };
}
