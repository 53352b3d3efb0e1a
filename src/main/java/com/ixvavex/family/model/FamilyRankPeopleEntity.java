/*
 * Holds one ranked user's entry (numeric id, name, sex, designation, head wear, level, score, VIP
 * and head-wear detail) and converts it from JSON and to and from Android parcels. Gson can map it
 * through the @SerializedName keys. The JSONObject constructor instead runs jsonToObject, which
 * builds nested objects by hand, either from sub-objects or from their JSON text. CREATOR and
 * writeToParcel round-trip every field, and their read and write orders must stay in step because
 * the parcel is positional.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.Designation;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import org.json.JSONObject;

public class FamilyRankPeopleEntity  implements IJsonFormat,Parcelable {

    /**
     * The id is an int here, so a parcel carries it with writeInt and readInt rather than as a
     * string.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_name")
    private  String userName;
    @SerializedName("user_sex")
    private  String userSex;
    @SerializedName("user_designation")
    private Designation designation;
    @SerializedName("head_wear")
    private String headWear;
    @SerializedName("level_info")
    private UserNormalLevelInfo levelInfo;
    @SerializedName("score")
    private String score;
    @SerializedName("vip_info")
    private VipInfoEntry vipInfoEntry;
    @SerializedName("head_wear_info")
    private HeadWearInfoEntry headWearInfo;


    public FamilyRankPeopleEntity() {
    }

    public FamilyRankPeopleEntity(JSONObject jsonObject) {
        jsonToObject(jsonObject);
    }

    /**
     * The order mirrors writeToParcel exactly: int id, two strings, designation, head wear, level,
     * score, VIP, then head-wear detail.
     */
    protected FamilyRankPeopleEntity(Parcel in) {
        userId = in.readInt();
        userName = in.readString();
        userSex = in.readString();
        designation = in.readParcelable(Designation.class.getClassLoader());
        headWear = in.readString();
        levelInfo = in.readParcelable(UserNormalLevelInfo.class.getClassLoader());
        score = in.readString();
        vipInfoEntry=in.readParcelable(VipInfoEntry.class.getClassLoader());
        headWearInfo=in.readParcelable(HeadWearInfoEntry.class.getClassLoader());
    }

    public HeadWearInfoEntry getHeadWearInfo() {
        return headWearInfo;
    }

    public void setHeadWearInfo(HeadWearInfoEntry headWearInfo) {
        this.headWearInfo = headWearInfo;
    }

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }

    public static final Creator<FamilyRankPeopleEntity> CREATOR = new Creator<FamilyRankPeopleEntity>() {
        @Override
        public FamilyRankPeopleEntity createFromParcel(Parcel in) {
            return new FamilyRankPeopleEntity(in);
        }

        @Override
        public FamilyRankPeopleEntity[] newArray(int size) {
            return new FamilyRankPeopleEntity[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public Designation getDesignation() {
        return designation;
    }

    public void setDesignation(Designation designation) {
        this.designation = designation;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public UserNormalLevelInfo getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(UserNormalLevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(userSex);
        dest.writeParcelable(designation,flags);
        dest.writeString(headWear);
        dest.writeParcelable(levelInfo,flags);
        dest.writeString(score);
        dest.writeParcelable(vipInfoEntry,flags);
        dest.writeParcelable(headWearInfo,flags);
    }

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // Null or empty input returns at once and leaves all fields untouched.
        if(jsonObject==null || jsonObject.length()==0) return;
        // optInt gives 0 when the key is missing or its value cannot be read as a number; for
        // example, {"user_id":"abc"} yields 0.
        userId = jsonObject.optInt("user_id");
        userName = jsonObject.optString("user_name");
        userSex = jsonObject.optString("user_sex");
        userSex = jsonObject.optString("user_sex");

        // designation is built only when the key holds a JSON object. optJSONObject returns null
        // for any other value type, so a string or number leaves designation unchanged.
        if(jsonObject.has("user_designation")){
           JSONObject designationJson= jsonObject.optJSONObject("user_designation");
            if(designationJson!=null){
                designation=new Designation(designationJson);
            }

        }
        headWear = jsonObject.optString("head_wear");
        // Unlike designation, the level value is passed on even when optJSONObject returns null,
        // so UserNormalLevelInfo then receives null.
        if(jsonObject.has("level_info")){
            levelInfo = new UserNormalLevelInfo(jsonObject.optJSONObject("level_info"));
        }

        score = jsonObject.optString("score");
        // The VIP value is turned into JSON text by optString and parsed by the project JSON
        // helper, not built from a JSONObject.
        if(jsonObject.has("vip_info")){
            vipInfoEntry = JSON.parse(jsonObject.optString("vip_info"),VipInfoEntry.class);
        }
        String headWearInfoJson = jsonObject.optString("head_wear_info");

        // skip empty values such as "{}" or "[]"
        if(TextUtil.isNotEmpty(headWearInfoJson) && headWearInfoJson.length() > 2){
            // Two-character text such as "{}", or the empty string from a missing key, is skipped,
            // so headWearInfo is replaced only by real content.
            headWearInfo = JSON.parse(headWearInfoJson,HeadWearInfoEntry.class);
        }
    }

    @Override
    public String toJsonString() {
        return null;
    }


}
