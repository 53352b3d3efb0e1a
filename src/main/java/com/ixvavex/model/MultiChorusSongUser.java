/*
 * Holds one participant of a multi-person chorus. It can be filled from JSON, copied from a
 * UserInfo, or passed between Android components as a Parcelable. Boolean-like flags are stored as
 * 1/0 ints and exposed as booleans. The Parcel constructor and writeToParcel must handle the
 * fields in the same order.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.TextUtil;

public class MultiChorusSongUser implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("vip_level")
    private int vipLevel;

    @SerializedName("noble_level")
    private int nobleLevel;

    /**
     * Unlike its neighbours, this field has no SerializedName key. The UserInfo constructor and
     * the Parcel constructor set it.
     */
    private int isHiddenNoble;

    @SerializedName("sex")
    private int sex;

    @SerializedName("is_fan")
    private int isFan;

    @SerializedName("chorus_parent_id")
    private int chorusParentId;

    public MultiChorusSongUser() {
    }

    /**
     * When userInfo is null, only id is set and all other fields keep their defaults (0 or null).
     * chorusParentId is never set by this path.
     */
    public MultiChorusSongUser(int id, UserInfo userInfo) {
        this.id = id;
        if(userInfo != null){
            userId = userInfo.getUid();
            nickname = userInfo.getNick();
            avatar = userInfo.getAvatarUrl();
            vipLevel = userInfo.getVipInfoEntry().getVipLevel();
            nobleLevel = userInfo.getNobleLevel();
            // Booleans from UserInfo are stored as 1/0, so isHiddenNoble and isFan can read them
            // back with == 1.
            isHiddenNoble = userInfo.isHiddenNoble() ? 1 : 0;
            sex = userInfo.getSex();
            isFan = userInfo.isFan() ? 1 : 0;

        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in one method without the other shifts every later value.
     */
    protected MultiChorusSongUser(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        nickname = in.readString();
        avatar = in.readString();
        vipLevel = in.readInt();
        nobleLevel = in.readInt();
        isHiddenNoble = in.readInt();
        sex = in.readInt();
        isFan = in.readInt();
        chorusParentId = in.readInt();
    }

    /**
     * This write order is the read order of the Parcel constructor; both cover the same ten
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(vipLevel);
        dest.writeInt(nobleLevel);
        dest.writeInt(isHiddenNoble);
        dest.writeInt(sex);
        dest.writeInt(isFan);
        dest.writeInt(chorusParentId);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MultiChorusSongUser> CREATOR = new Creator<MultiChorusSongUser>() {
        @Override
        public MultiChorusSongUser createFromParcel(Parcel in) {
            return new MultiChorusSongUser(in);
        }

        @Override
        public MultiChorusSongUser[] newArray(int size) {
            return new MultiChorusSongUser[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * When avatar is null or empty, it builds a URL from the IMAGE_PATH template and userId, so
     * callers always get a path to try.
     */
    public String getAvatar() {

        if(TextUtil.isNotEmpty(avatar)){
            return avatar;
        }
        return TextUtil.format(HURL.$.IMAGE_PATH,userId);
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public boolean isHiddenNoble() {
        return isHiddenNoble == 1;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Only sex == 1 returns true; 0, 2 or any other value gives false.
     */
    public boolean isBoy(){
        return sex == 1;
    }

    public boolean isFan() {
        return isFan == 1;
    }

    public int getChorusParentId() {
        return chorusParentId;
    }

}
