/*
 * Describes one column or tab entry with key, name, icon and sort strings taken from JSON, and
 * carries it as a Parcelable. Equality and hashing cover all four fields, so two entries match
 * only when every value is the same.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 *  * {
 *             "key": "SUB_1",
 *             "name": "关注",
 *             "icon": "http://xxx.com/xxx.png",
 *             "sort": "2"
 *         },
 *
 *
 */
public class ColumnBean implements Parcelable {
    /**
     *  "key": "FAMILY",
     *             "name": "家族",
     *             "icon": "http://xxx2.com/xxx.png",
     *             "sort": "2"
     */

    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    /**
     * Kept as the JSON string, for example "2", not converted to a number.
     */
    @SerializedName("sort")
    public String sort;

    public ColumnBean() {
    }
    @Override
    public String toString(){
        return "ColumnBean{"+
                "key='"+ key + '\'' +
                ", name='"+ name + '\'' +
                ", icon='"+ icon + '\'' +
                ", sort='"+ sort + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.sort);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    protected ColumnBean(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.sort = in.readString();
    }

    public static final Parcelable.Creator<ColumnBean> CREATOR = new Parcelable.Creator<ColumnBean>() {
        @Override
        public ColumnBean createFromParcel(Parcel source) {
            return new ColumnBean(source);
        }

        @Override
        public ColumnBean[] newArray(int size) {
            return new ColumnBean[size];
        }
    };

    /**
     * Objects.equals treats two nulls as equal, so a field missing from the JSON of both entries
     * does not break equality, and instanceof also accepts subclasses. The negated OR is true only
     * when all four pairs match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof ColumnBean){
            ColumnBean bean = (ColumnBean) obj;
            return !(!Objects.equals(this.key, bean.key) ||
                    !Objects.equals(this.name, bean.name) ||
                    !Objects.equals(this.icon, bean.icon) ||
                    !Objects.equals(this.sort, bean.sort));
        } else return false;

    }

    /**
     * Hashes the same four fields that equals compares, so entries that equals treats as the same
     * always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(key,name,icon,sort);
    }
}
