/*
 * Holds one family member's identity plus optional designation, VIP, noble, user level and singer
 * level data, filled from server JSON by jsonToObject or by Gson, and carried through an Android
 * Parcel. Scalars are read with optString. Two nested objects are built through their own
 * JSONObject constructors, and three through the project JSON helper from their string form. The
 * level getters turn a missing nested object into level 0, so callers need no null checks, and the
 * Parcel constructor reads the nine values in the same order writeToParcel writes them.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.Designation;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.SingerLevelEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.utils.json.JSON;

import org.json.JSONObject;

/**
 * 家族成员信息
 */
public class FamilyMemberInfoEntity implements IJsonFormat, Parcelable {

    private final String WEIGHT = "weight";
    private final String USER_ID = "user_id";
    private final String NICKNAME = "nickname";
    private final String SEX = "sex";
    private final String DESIGNATION = "designation";
    /**
     * LEVEL_INFO has the same value as the literal key on the levelInfo annotation; changing one
     * without the other splits the Gson and manual paths.
     */
    private final String LEVEL_INFO = "level_info";

    @SerializedName(WEIGHT)
    private String weight;

    @SerializedName(USER_ID)
    private String userId;

    @SerializedName(NICKNAME)
    private String nickname;

    @SerializedName(SEX)
    private String sex;

    @SerializedName(DESIGNATION)
    private Designation designation;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfoEntry;
    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfo;
    @SerializedName("level_info")
    private UserNormalLevelInfo levelInfo;
    @SerializedName("singer_level_info")
    private SingerLevelEntry singerLevelEntry;


    /**
     * Returns 0 when no vip_info was supplied, otherwise the nested object's own level.
     */
    public int getVipLevel() {
        return null != vipInfoEntry ? vipInfoEntry.getVipLevel() : 0;
    }

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }


    public int getNobleLevel() {
        return null != nobleInfo ? nobleInfo.getLevel() : 0;
    }

    /**
     * A member with no noble data counts as hidden; only a present entry can report itself as not
     * hidden.
     */
    public boolean isHiddenNoble() {
        return null == nobleInfo || nobleInfo.isHidden();
    }


    /**
     * Each nested object is read with its own class's loader, in the order writeToParcel writes
     * them; a null written there reads back as null.
     */
    protected FamilyMemberInfoEntity(Parcel in) {
        weight = in.readString();
        userId = in.readString();
        nickname = in.readString();
        sex = in.readString();
        designation = in.readParcelable(Designation.class.getClassLoader());
        vipInfoEntry = in.readParcelable(VipInfoEntry.class.getClassLoader());
        nobleInfo = in.readParcelable(NobleInfoEntry.class.getClassLoader());
        levelInfo = in.readParcelable(UserNormalLevelInfo.class.getClassLoader());
        singerLevelEntry = in.readParcelable(SingerLevelEntry.class.getClassLoader());
    }

    public static final Creator<FamilyMemberInfoEntity> CREATOR = new Creator<FamilyMemberInfoEntity>() {
        @Override
        public FamilyMemberInfoEntity createFromParcel(Parcel in) {
            return new FamilyMemberInfoEntity(in);
        }

        @Override
        public FamilyMemberInfoEntity[] newArray(int size) {
            return new FamilyMemberInfoEntity[size];
        }
    };

    public FamilyMemberInfoEntity() {
    }

    public FamilyMemberInfoEntity(JSONObject jsonObject) {
        jsonToObject(jsonObject);
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Designation getDesignation() {
        return designation;
    }

    public void setDesignation(Designation designation) {
        this.designation = designation;
    }

    public UserNormalLevelInfo getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(UserNormalLevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    /**
     * Uses the same 0 fallback as getVipLevel when singer_level_info is absent.
     */
    public int getSingerLevel() {
        return null != singerLevelEntry ? singerLevelEntry.getLevel() : 0;
    }

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // A null or empty object leaves all fields unchanged. Nested objects are replaced only
        // when their key is present, so earlier values survive a partial update.
        if (jsonObject != null && jsonObject.length() != 0) {
            weight = jsonObject.optString(WEIGHT);
            userId = jsonObject.optString(USER_ID);
            nickname = jsonObject.optString(NICKNAME);
            sex = jsonObject.optString(SEX);
            if (jsonObject.has(DESIGNATION)) {
                designation = new Designation(jsonObject.optJSONObject(DESIGNATION));
            }
            if (jsonObject.has(LEVEL_INFO)) {
                levelInfo = new UserNormalLevelInfo(jsonObject.optJSONObject(LEVEL_INFO));
            }
            if (jsonObject.has("vip_info")) {
                // optString turns the nested object back into JSON text, which the helper then
                // maps onto VipInfoEntry; the noble and singer entries below follow the same path.
                vipInfoEntry = JSON.parse(jsonObject.optString("vip_info"), VipInfoEntry.class);
            }
            if (jsonObject.has("noble_info")) {
                nobleInfo = JSON.parse(jsonObject.optString("noble_info"), NobleInfoEntry.class);
            }
            if (jsonObject.has("singer_level_info")) {
                singerLevelEntry = JSON.parse(jsonObject.optString("singer_level_info"), SingerLevelEntry.class);
            }
        }
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weight);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeParcelable(designation, flags);
        dest.writeParcelable(vipInfoEntry, flags);
        dest.writeParcelable(nobleInfo, flags);
        dest.writeParcelable(levelInfo, flags);
        dest.writeParcelable(singerLevelEntry, flags);
    }
}
