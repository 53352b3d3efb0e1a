/*
 * Holds one family room's listing data (id, cover, name, description, online count and score, all
 * kept as strings), filled from a JSONObject, by Gson through the @SerializedName keys, or from a
 * Parcel. jsonToObject copies each key with optString, so missing keys become empty strings.
 * getDesc can unwrap a description that arrived as a JSON object holding a text field, and it
 * stores the unwrapped value back into desc. The parcel reads and writes the six strings in one
 * fixed order.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.json.IJsonFormat;

import org.json.JSONObject;

public class FamilyRoomEntity implements IJsonFormat ,Parcelable{

    /**
     * The constant key names serve both the Gson annotations and the org.json lookups, which keeps
     * both paths on the same names.
     */
    private final String ROOM_ID="room_id";
    private final String COVER="cover";
    private final String NAME="name";
    private final String DESC="desc";
    private final String ONLINE_USERS="online_users";
    private final String SCORE="score";
    @SerializedName(ROOM_ID)
    private String roomId;
    @SerializedName(COVER)
    private  String cover;
    @SerializedName(NAME)
    private  String name;
    @SerializedName(DESC)
    private String desc;
    @SerializedName(ONLINE_USERS)
    private String onlineUsers;
    @SerializedName(SCORE)
    private String score;

    public FamilyRoomEntity() {
    }

    public FamilyRoomEntity(JSONObject jsonObject) {
        jsonToObject(jsonObject);
    }

    protected FamilyRoomEntity(Parcel in) {
        roomId = in.readString();
        cover = in.readString();
        name = in.readString();
        desc = in.readString();
        onlineUsers = in.readString();
        score = in.readString();
    }

    public static final Creator<FamilyRoomEntity> CREATOR = new Creator<FamilyRoomEntity>() {
        @Override
        public FamilyRoomEntity createFromParcel(Parcel in) {
            return new FamilyRoomEntity(in);
        }

        @Override
        public FamilyRoomEntity[] newArray(int size) {
            return new FamilyRoomEntity[size];
        }
    };

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Example: a desc of {"text":"hi"} becomes hi and is saved back, so later getDesc calls, and
     * any parcel written afterwards, see hi. Plain text such as hi fails to parse and is returned
     * as it is.
     */
    public String getDesc() {
        // desc may be a JSON object holding the text; if so, unwrap it, otherwise keep it as is
        try {
            JSONObject object = new JSONObject(desc);
            // getString throws when text is missing, and the empty catch absorbs that too, leaving
            // desc unchanged.
            desc=object.getString("text");
        }catch (Exception e){

        }


        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOnlineUsers() {
        return onlineUsers;
    }

    public void setOnlineUsers(String onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // A null or empty object leaves the fields as they were.
        if(jsonObject==null || jsonObject.length()==0) return;
        roomId = jsonObject.optString(ROOM_ID);
        cover=jsonObject.optString(COVER);
        name=jsonObject.optString(NAME);
        desc=jsonObject.optString(DESC);
        onlineUsers=jsonObject.optString(ONLINE_USERS);
        score = jsonObject.optString(SCORE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(onlineUsers);
        dest.writeString(score);
    }
}
