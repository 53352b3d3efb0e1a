/*
 * Holds a saved login account: user id, nickname, avatar, token, time and whether it was the last
 * one used. Gson fills it from the serialized names, and it also moves through a Parcel, where
 * writing and reading must keep the same field order. Two instances are equal when their user ids
 * match, so lists and sets treat entries with the same id as one account.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FBUser implements Parcelable {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("token")
    private String token;
    @SerializedName("time")
    private long time;
    /**
     * Has no serialized name, so Gson maps it by field name; the five-argument constructor leaves
     * it false.
     */
    @Expose
    private boolean isLastLogin;

    public FBUser(){}
    
    public FBUser(int userId, String nickname, String avatar, String token, long time) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.token = token;
        this.time = time;
    }

    protected FBUser(Parcel in) {
        userId = in.readInt();
        nickname = in.readString();
        avatar = in.readString();
        token = in.readString();
        time = in.readLong();
        // The flag is the last value written, stored as a byte of 1 or 0.
        isLastLogin = in.readByte() != 0;
    }

    public static final Creator<FBUser> CREATOR = new Creator<FBUser>() {
        @Override
        public FBUser createFromParcel(Parcel in) {
            return new FBUser(in);
        }

        @Override
        public FBUser[] newArray(int size) {
            return new FBUser[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public long getTime() {
        return time;
    }

    public boolean isLastLogin() {
        return isLastLogin;
    }

    public void setLastLogin(boolean lastLogin) {
        isLastLogin = lastLogin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(token);
        dest.writeLong(time);
        dest.writeByte((byte) (isLastLogin ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o instanceof FBUser) {
            FBUser fbUser = (FBUser) o;
            // Compares the user id only; nickname, token and time play no part.
            return this.getUserId() == fbUser.getUserId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the single field that equals compares, so the two stay consistent.
        return Objects.hash(this.getUserId());
    }

    @NonNull
    @Override
    public String toString() {
        // isLastLogin is not included.
        return "FBUser{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", time=" + time +
                '}';
    }
}
