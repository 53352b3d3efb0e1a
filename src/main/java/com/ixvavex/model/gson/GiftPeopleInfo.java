/*
 * Holds one user's entry in a gift list: uid, name, the amount in cost, level, VIP and head-wear
 * info, and a per-gift breakdown. It is filled either by Gson from the annotations or by toObject
 * from a JSONObject, and passed between components as a Parcel. compareTo orders entries from
 * highest cost to lowest, so sorting a list puts the largest amounts first. The nested GiftDetail
 * and Designation types are parceled inside the outer record.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.SingerLevelEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.template.IJsonToObject;

import java.util.List;

import org.json.JSONObject;

public class GiftPeopleInfo implements Comparable<GiftPeopleInfo>,Parcelable,IJsonToObject {
  public static final Creator<GiftPeopleInfo> CREATOR = new Creator<GiftPeopleInfo>() {
    @Override
    public GiftPeopleInfo createFromParcel(Parcel in) {
      return new GiftPeopleInfo(in);
    }

    @Override
    public GiftPeopleInfo[] newArray(int size) {
      return new GiftPeopleInfo[size];
    }
  };

  @SerializedName(value = "uid")
  public int uid;
  @SerializedName(value = "name")
  public String name;

  @SerializedName(value = "sex")
  public String sex;      //性别

  /**
   * Gson reads "gain", or the alternate "cost" when "gain" is absent, into this one field.
   */
  @SerializedName(value = "gain",alternate = "cost")
  public long cost;
  @SerializedName(value = "designation")
  public Designation designation;

  @SerializedName(value = "level_info")
  private UserNormalLevelInfo userNormalLevelInfo;//等级信息

  @SerializedName(value = "detail_lists")
  public List<GiftDetail> giftDetailList;

  public VipInfoEntry getVipInfoEntry() {
    return vipInfoEntry;
  }

  public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
    this.vipInfoEntry = vipInfoEntry;
  }

  @SerializedName(value = "vip_info")
  private VipInfoEntry vipInfoEntry;//等级信息

  public UserNormalLevelInfo getUserNormalLevelInfo() {
    return userNormalLevelInfo;
  }

  public void setUserNormalLevelInfo(UserNormalLevelInfo userNormalLevelInfo) {
    this.userNormalLevelInfo = userNormalLevelInfo;
  }

  /**
   * Returns 0 when no singer level info was parsed, so callers need no null check.
   */
  public int getSingerLevel() {
    return singerLevelEntry == null ? 0 : singerLevelEntry.getLevel();
  }

  @SerializedName("head_wear")
  public String headWear;



  @SerializedName(value = "head_wear_info")
  public HeadWearInfoEntry headWearInfo;


  @SerializedName(value = "singer_level_info")
  private SingerLevelEntry singerLevelEntry;//等级信息


  /**
   * Sorts by cost in descending order because the argument goes first in Long.compare. For
   * example, this.cost 5 and o.cost 9 give Long.compare(9, 5) = 1, so this entry sorts after o. A
   * null argument counts as equal rather than throwing.
   */
  @Override
  public int compareTo(GiftPeopleInfo o) {
    if (o == null) {
      return 0;
    }
    return Long.compare(o.cost, cost);
  }

  /**
   * Fills only uid, name and cost, and every other field keeps its earlier value. optInt and
   * optString give 0 and an empty string when a key is missing. When both keys exist, gain is used
   * over cost. When neither exists, cost is left as it was rather than reset to 0.
   */
  @Override
  public void toObject(JSONObject data) {
    uid = data.optInt("uid");
    name = data.optString("name");

    if (data.has("gain")){
      cost = data.optLong("gain");
    }else if (data.has("cost")){
      cost = data.optLong("cost");
    }
  }


  /**
   * One gift icon and its count within a user's detail list, parceled as the string and then the
   * int.
   */
  public static class GiftDetail implements Parcelable {
    public static final Creator<GiftDetail> CREATOR = new Creator<GiftDetail>() {
      @Override
      public GiftDetail createFromParcel(Parcel in) {
        return new GiftDetail(in);
      }

      @Override
      public GiftDetail[] newArray(int size) {
        return new GiftDetail[size];
      }
    };
    @SerializedName("gift_icon")
    public String giftIcon;
    @SerializedName("gift_qty")
    public int giftQty;

    public GiftDetail() {

    }

    public GiftDetail(String giftIcon, int giftQty) {
      this.giftIcon = giftIcon;
      this.giftQty = giftQty;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.giftIcon);
      dest.writeInt(this.giftQty);
    }

    protected GiftDetail(Parcel in) {
      this.giftIcon = in.readString();
      this.giftQty = in.readInt();
    }
  }

  /**
   * Wraps the popularity and wealth titles. Each is written with writeParcelable, so either may be
   * null and reads back as null.
   */
  public static class Designation implements Parcelable {
    public static final Creator<Designation> CREATOR = new Creator<Designation>() {
      @Override
      public Designation createFromParcel(Parcel in) {
        return new Designation(in);
      }

      @Override
      public Designation[] newArray(int size) {
        return new Designation[size];
      }
    };
    @SerializedName(value = "popularity")
    public PopularityInfo popularityInfo;
    @SerializedName(value = "wealth")
    public WealthInfo wealthInfo;

    public Designation() {
    }


    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      parcel.writeParcelable(this.popularityInfo, i);
      parcel.writeParcelable(this.wealthInfo, i);
    }

    protected Designation(Parcel in) {
      this.popularityInfo = in.readParcelable(PopularityInfo.class.getClassLoader());
      this.wealthInfo = in.readParcelable(WealthInfo.class.getClassLoader());
    }

  }


  public GiftPeopleInfo() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order here defines the Parcel layout and must match the Parcel constructor. The detail
   * list goes through writeTypedList, which records a null list so that createTypedArrayList
   * returns null again.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(this.uid);
    parcel.writeString(this.name);
    parcel.writeString(this.sex);
    parcel.writeLong(this.cost);
    parcel.writeParcelable(this.designation, i);
    parcel.writeParcelable(this.userNormalLevelInfo, i);
    parcel.writeTypedList(this.giftDetailList);
    parcel.writeString(this.headWear);
    parcel.writeParcelable(this.vipInfoEntry, i);
    parcel.writeParcelable(this.headWearInfo, i);
    parcel.writeParcelable(this.singerLevelEntry, i);
  }

  protected GiftPeopleInfo(Parcel in) {
    this.uid = in.readInt();
    this.name = in.readString();
    this.sex = in.readString();
    this.cost = in.readLong();
    // Each nested object is read with its own class's loader so the Parcel can create that type.
    this.designation = (Designation) in.readParcelable(Designation.class.getClassLoader());
    this.userNormalLevelInfo = in.readParcelable(UserNormalLevelInfo.class.getClassLoader());
    this.giftDetailList = in.createTypedArrayList(GiftDetail.CREATOR);
    this.headWear = in.readString();
    this.vipInfoEntry = in.readParcelable(VipInfoEntry.class.getClassLoader());
    this.headWearInfo = in.readParcelable(HeadWearInfoEntry.class.getClassLoader());
    this.singerLevelEntry = in.readParcelable(SingerLevelEntry.class.getClassLoader());
  }
}
