/*
 * Holds one gift entry, filled from JSON by Gson through the annotated field names and moved
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, with the nested top-user object last, or every later read
 * gets the wrong value. obtainRed builds a red-envelope entry locally rather than from JSON.
 * Equality and hashing use only id, so any two entries with the same id count as the same gift in
 * sets, maps and list lookups.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.language.LanguageUtil;

import java.util.Objects;

public class GiftInfo implements Parcelable {
  //礼物类型：0金币 1钻石 -1红包
  public static final int TYPE_GOLD = 0;
  public static final int TYPE_DIAMOND = 1;
  public static final int TYPE_RED_ENVELOPES = -1;
  /**
   * The only field used by equals and hashCode, so it acts as the identity of a gift.
   */
  @SerializedName("id")
  public int id;
  @SerializedName("name")
  public String name;
  @SerializedName("price")
  public int price;
  @SerializedName("qty")
  public int qty;
  @SerializedName("icon")
  public String icon;

  @SerializedName("effect_type")
  public int effectType; //0 无效果文件、1 美颜、2 安卓特效、3 ios特效


  @SerializedName("effect_url")
  public String effectUrl; //effect_url 特效文件URL

  @SerializedName("effect_mode_android")
  public String effectModeAndroid; //安卓全屏模式:scaleToFill保持原图、scaleToFit裁切掉多余部分、fitWidth宽度保持原图自适应高度、fitHeight高度保持原图自适应宽度

  @SerializedName("effect_mode_ios")
  public String effectModeIos; //iphone全屏模式:scaleToFill保持原图、scaleToFit裁切掉多余部分、fitWidth宽度保持原图自适应高度、fitHeight高度保持原图自适应宽度

  @SerializedName("effect_margin_top_ios")
  public String effectMarginTopIos;//ios视频预览位置距离顶部

  @SerializedName("effect_margin_top_android")
  public String effectMarginTopAndroid;//安卓视频预览位置距离顶部

  @SerializedName("type")
  public int type; //礼物类型：0金币 1钻石 -1红包
  /**
   * Has no JSON annotation, but it is still written to and read from the parcel, so a selection
   * made on one screen is kept when the object is passed on.
   */
  public boolean isCheck;

  @SerializedName("config_md5")
  public String config_md5;

  @SerializedName("show_desc")
  public String showDesc;

  @SerializedName("show_bg_image")
  public String showBgImage;

  @SerializedName("show_url")
  public String showUrl;

  /**
   * May be null. writeParcelable and readParcelable carry a null value through the parcel, so a
   * gift with no top user comes back with null here.
   */
  @SerializedName("top_user_info")
  public topUserInfo topUserInfo;


  /**
   * Holds only the avatar, which is parceled as a single string; the Parcel constructor must read
   * exactly that one string.
   */
  public static class topUserInfo implements Parcelable{

    @SerializedName("avatar")
    private String avatar;


    public String getAvatar() {
      return avatar;
    }

    public topUserInfo(){

    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      parcel.writeString(avatar);
    }
    protected topUserInfo(Parcel in) {
      this.avatar = in.readString();
    }


    public static final Creator<topUserInfo> CREATOR = new Creator<topUserInfo>() {
      @Override
      public topUserInfo createFromParcel(Parcel in) {
        return new topUserInfo(in);
      }

      @Override
      public topUserInfo[] newArray(int size) {
        return new topUserInfo[size];
      }
    };

  }



  /**
   * Builds the entry from code: type -1, price 0, a name taken from a string resource in the
   * current language, and an icon path inside the app's assets. id stays 0, so by equals this
   * entry matches any other GiftInfo whose id is 0.
   */
  public static GiftInfo obtainRed() {
    GiftInfo giftInfo = new GiftInfo();
    giftInfo.type = GiftInfo.TYPE_RED_ENVELOPES;
    giftInfo.name = LanguageUtil.getText(R.string.red_wallet);
    giftInfo.icon = "///android_asset/mipmap/red_envelopes/ic_red_envelopes.png";
    giftInfo.price = 0;
    return giftInfo;
  }

  /**
   * True only for effect types 2 and 3, the platform effect files. For example, 1 (beauty) and 0
   * (no file) both give false.
   */
  public boolean isEffectType()
  {
    return effectType == 2 || effectType == 3;
  }


  public GiftInfo() {
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeInt(this.price);
    dest.writeInt(this.qty);
    dest.writeString(this.icon);
    dest.writeInt(this.type);
    dest.writeInt(this.effectType);
    dest.writeString(this.effectUrl);
    dest.writeString(this.effectModeAndroid);
    dest.writeString(this.effectModeIos);
    dest.writeString(this.effectMarginTopIos);
    dest.writeString(this.effectMarginTopAndroid);
    // The boolean is stored as one byte; the constructor treats any nonzero byte as true.
    dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    dest.writeString(this.config_md5);
    dest.writeString(this.showDesc);
    dest.writeString(this.showBgImage);
    dest.writeString(this.showUrl);
    dest.writeParcelable(this.topUserInfo, flags);
  }

  protected GiftInfo(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.price = in.readInt();
    this.qty = in.readInt();
    this.icon = in.readString();
    this.type = in.readInt();
    this.effectType = in.readInt();
    this.effectUrl = in.readString();
    this.effectModeAndroid = in.readString();
    this.effectModeIos = in.readString();
    this.effectMarginTopIos = in.readString();
    this.effectMarginTopAndroid = in.readString();
    this.isCheck = in.readByte() != 0;
    this.config_md5 = in.readString();
    this.showDesc = in.readString();
    this.showBgImage = in.readString();
    this.showUrl = in.readString();
    // Uses the nested class's own loader so that the class name stored by writeParcelable can be
    // resolved when the parcel is read.
    this.topUserInfo = in.readParcelable(GiftInfo.topUserInfo.class.getClassLoader());
  }

  public static final Parcelable.Creator<GiftInfo> CREATOR = new Parcelable.Creator<GiftInfo>() {
    @Override
    public GiftInfo createFromParcel(Parcel source) {
      return new GiftInfo(source);
    }

    @Override
    public GiftInfo[] newArray(int size) {
      return new GiftInfo[size];
    }
  };

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    GiftInfo giftInfo = (GiftInfo) o;
    return id == giftInfo.id;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
