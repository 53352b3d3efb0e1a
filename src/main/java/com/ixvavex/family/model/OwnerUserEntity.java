/*
 * Holds the owner user's id, nickname, avatar, head wear and optional head-wear detail, filled
 * from JSON or restored from an Android Parcel. The key constants feed both the Gson
 * @SerializedName annotations and jsonToObject, so both JSON paths read user_nickname and
 * user_avatar rather than the plain nickname and avatar keys used by FamilyPeopleEntity. The
 * Parcel constructor must read exactly what writeToParcel writes, in the same order: the int id,
 * three strings, then the nested head-wear parcelable.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import org.json.JSONObject;

public class OwnerUserEntity implements IJsonFormat ,Parcelable {
    private final String USER_ID="user_id";
    private final String USER_NICKNAMe="user_nickname";
    private final String USER_AVATAR="user_avatar";

    private final String HEAD_WEAR="head_wear";

    private final String HEAD_WEAR_INFO="head_wear_info";
    @SerializedName(USER_ID)
    private int userId;
    @SerializedName(USER_NICKNAMe)
    private  String userNick;
    @SerializedName(USER_AVATAR)
    private  String userAvatar;

    @SerializedName(HEAD_WEAR)
    private String headWear;
    @SerializedName(HEAD_WEAR_INFO)

    private HeadWearInfoEntry headWearInfo;

    public OwnerUserEntity() {
    }

    /**
     * Reads the int id, nickname, avatar, head wear, then the head-wear detail, matching
     * writeToParcel. Reordering only one side would shift every later value.
     */
    protected OwnerUserEntity(Parcel in) {
        userId = in.readInt();
        userNick = in.readString();
        userAvatar = in.readString();
        headWear = in.readString();
        headWearInfo = in.readParcelable(HeadWearInfoEntry.class.getClassLoader());
    }

    public OwnerUserEntity(JSONObject jsonObject) {
        jsonToObject(jsonObject);
    }

    public static final Creator<OwnerUserEntity> CREATOR = new Creator<OwnerUserEntity>() {
        @Override
        public OwnerUserEntity createFromParcel(Parcel in) {
            return new OwnerUserEntity(in);
        }

        @Override
        public OwnerUserEntity[] newArray(int size) {
            return new OwnerUserEntity[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // Returns early on null or empty input, leaving the current values in place.
        if(jsonObject==null || jsonObject.length()==0) return;
        // optInt yields 0 for a missing or non-numeric id, and each string field becomes empty
        // when its key is missing.
        userId = jsonObject.optInt(USER_ID);
        userNick=jsonObject.optString(USER_NICKNAMe);
        userAvatar = jsonObject.optString(USER_AVATAR);
        headWear = jsonObject.optString(HEAD_WEAR);
        String headWearInfoJson = jsonObject.optString(HEAD_WEAR_INFO);

        // skip empty values such as "{}" or "[]"
        if(TextUtil.isNotEmpty(headWearInfoJson) && headWearInfoJson.length() > 2){
            // Reached only for text longer than two characters, so "{}" and a missing key (an
            // empty string) leave headWearInfo as it was.
            headWearInfo = JSON.parse(headWearInfoJson,HeadWearInfoEntry.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null headWearInfo is written as a null marker and read back as null.
        dest.writeInt(userId);
        dest.writeString(userNick);
        dest.writeString(userAvatar);
        dest.writeString(headWear);
        dest.writeParcelable(headWearInfo,flags);
    }
}
