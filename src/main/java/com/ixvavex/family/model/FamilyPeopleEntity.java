/*
 * Holds one family member's profile (id, nickname, avatar, head wear, score, role and an optional
 * head-wear detail object) and moves it between JSON and Android parcels. It can be filled three
 * ways: by Gson through the @SerializedName keys, by org.json through the JSONObject constructor
 * that calls jsonToObject, or from a Parcel through CREATOR. The same key constants feed both the
 * annotations and jsonToObject, so the two JSON paths read the same names. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a parcel carries values by
 * position and not by name.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import org.json.JSONObject;

public class FamilyPeopleEntity implements IJsonFormat ,Parcelable {

    private final String USER_ID="user_id";
    private final String NICKNAME="nickname";
    private final String AVATAR="avatar";
    private final String HEAD_WEAR="head_wear";
    private final String SCORE="score";
    private final String ROLE="role";
    private final String HEAD_WEAR_INFO="head_wear_info";
    @SerializedName(USER_ID)
    private String userId;
    @SerializedName(NICKNAME)
    private  String nickname;
    @SerializedName(AVATAR)
    private  String avatar;
    @SerializedName(HEAD_WEAR)
    private String headWear;
    @SerializedName(SCORE)
    private String score;
    @SerializedName(ROLE)
    private String role;

    private PopularityInfo popularityInfo;

    private WealthInfo wealth;

    @SerializedName(HEAD_WEAR_INFO)
    private HeadWearInfoEntry headWearInfo;

    public FamilyPeopleEntity() {
    }

    public FamilyPeopleEntity(JSONObject jsonObject) {
        jsonToObject(jsonObject);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings, then three nested
     * parcelables. A new field must be added at the same position in both methods.
     */
    protected FamilyPeopleEntity(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        headWear = in.readString();
        score = in.readString();
        role = in.readString();
        popularityInfo = in.readParcelable(PopularityInfo.class.getClassLoader());
        wealth = in.readParcelable(WealthInfo.class.getClassLoader());
        headWearInfo = in.readParcelable(HeadWearInfoEntry.class.getClassLoader());
    }

    public static final Creator<FamilyPeopleEntity> CREATOR = new Creator<FamilyPeopleEntity>() {
        @Override
        public FamilyPeopleEntity createFromParcel(Parcel in) {
            return new FamilyPeopleEntity(in);
        }

        @Override
        public FamilyPeopleEntity[] newArray(int size) {
            return new FamilyPeopleEntity[size];
        }
    };

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public HeadWearInfoEntry getHeadWearInfo() {
        return headWearInfo;
    }

    public void setHeadWearInfo(HeadWearInfoEntry headWearInfo) {
        this.headWearInfo = headWearInfo;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public FamilyPeopleEntity setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }


    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // A null or empty object leaves every field as it was, so a fresh instance keeps its
        // nulls.
        if(jsonObject==null || jsonObject.length()==0) return;
        // optString gives an empty string rather than null when a key is missing.
        userId = jsonObject.optString(USER_ID);
        nickname=jsonObject.optString(NICKNAME);
        avatar=jsonObject.optString(AVATAR);
        headWear=jsonObject.optString(HEAD_WEAR);
        score=jsonObject.optString(SCORE);
        role=jsonObject.optString(ROLE);

        // optString turns a nested object into its JSON text, which is then handed to the project
        // JSON parser below.
        String headWearInfoJson = jsonObject.optString(HEAD_WEAR_INFO);

        // skip empty values such as "{}" or "[]"
        if(TextUtil.isNotEmpty(headWearInfoJson) && headWearInfoJson.length() > 2){
            // Reached only for text longer than two characters, so an absent key (an empty string)
            // and "{}" both leave headWearInfo as it was.
            headWearInfo = JSON.parse(headWearInfoJson,HeadWearInfoEntry.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(headWear);
        dest.writeString(score);
        dest.writeString(role);
        dest.writeParcelable(popularityInfo,flags);
        dest.writeParcelable(wealth,flags);
        dest.writeParcelable(headWearInfo,flags);
    }
}
