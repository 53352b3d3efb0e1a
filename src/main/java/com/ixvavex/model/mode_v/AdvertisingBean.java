/*
 * Describes one advertisement (id, title, target link, image link, creation time, local file path
 * and a read flag) that can be filled from JSON through Gson, from a database row through
 * cursorToObject, or from a Parcel. Two beans count as equal whenever their advId matches,
 * whatever the other fields hold.
 */
package com.ixvavex.model.mode_v;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.database.DbHelper;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.util.LogUtils;

import java.util.Objects;

public class AdvertisingBean implements Parcelable, DbHelper.CursorToObject{
    /**
     * Gson fills the fields from the JSON keys "id", "name", "url" and "pic"; the fields without
     * an annotation match keys equal to their own names.
     */
    @SerializedName("id")
    private String advId;
    @SerializedName("name")
    private String title;

    @SerializedName("url")
    private String targetUrl;

    @SerializedName("pic")
    private String imgUrl;

    private boolean isRead;

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order advId, imgUrl, title, createTime, targetUrl, filePath, isRead differs
        // from the declaration order but must stay identical to the read order in the Parcel
        // constructor.
        dest.writeString(this.advId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
        dest.writeString(this.targetUrl);
        dest.writeString(this.filePath);
        // Parcel has no boolean writer here, so the flag goes out as byte 1 or 0 and reads back as
        // true for any nonzero byte.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    public AdvertisingBean() {
    }

    protected AdvertisingBean(Parcel in) {
        this.advId = in.readString();
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
        this.targetUrl = in.readString();
        this.filePath = in.readString();
        this.isRead = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AdvertisingBean> CREATOR = new Parcelable.Creator<AdvertisingBean>() {
        @Override
        public AdvertisingBean createFromParcel(Parcel source) {
            return new AdvertisingBean(source);
        }

        @Override
        public AdvertisingBean[] newArray(int size) {
            return new AdvertisingBean[size];
        }
    };

    @Override
    public void cursorToObject(Cursor cursor) {
        // The cursor must already sit on a row and contain every named column; getColumnIndex
        // returns -1 for a column that is absent.
        advId = cursor.getString(cursor.getColumnIndex("advId"));
        imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        targetUrl = cursor.getString(cursor.getColumnIndex("targetUrl"));
        filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        // The flag is stored as an integer column, so 1 becomes true and 0 becomes false, and any
        // other nonzero value also reads as true.
        int i=cursor.getInt(cursor.getColumnIndex("isRead"));
        LogUtils.e("cursorToObject", "cursorToObject: "+i);
        isRead = i !=0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdvertisingBean that = (AdvertisingBean) o;
        // Only advId is compared, so a stored copy and a fresh JSON copy of the same ad are equal
        // even if isRead differs; two beans with a null advId are also equal.
        return Objects.equals(advId, that.advId);
    }

    @Override
    public int hashCode() {
        // Hashes advId alone so that beans equal under equals always share a hash code.
        return Objects.hash(advId);
    }
}
