/*
 * Carries a user id, type, kind and token string, with a copy constructor and Android Parcelable
 * support. Only uid and token are written to and read from a Parcel, in that order. An instance
 * rebuilt through CREATOR therefore has type 0 and an empty kind from the field defaults.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenInfo implements Parcelable {
    public int uid = -1;
    public int type = 0;
    public String kind = "";
    public String token = "";

    public TokenInfo(){}
    public TokenInfo(TokenInfo tokenInfo){
        this.uid = tokenInfo.uid;
        this.type = tokenInfo.type;
        this.kind = tokenInfo.kind;
        this.token = tokenInfo.token;
    }

    public TokenInfo(int uid, int type, String kind, String token) {
        this.uid = uid;
        this.type = type;
        this.kind = kind;
        this.token = token;
    }

    /**
     * Reads must follow writeToParcel's order: the int uid first, then the token string.
     */
    protected TokenInfo(Parcel in) {
        uid = in.readInt();
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel in) {
            return new TokenInfo(in);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };
}
