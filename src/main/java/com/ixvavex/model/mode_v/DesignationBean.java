/*
 * Holds a user's wealth and popularity titles, each its own Parcelable type, and carries them
 * together as a Parcelable. writeToParcel writes popularity first and wealth second, the reverse
 * of the field declarations. The Parcel constructor reads them in that same order, using each
 * type's class loader.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;

/**
 *  "data": {
 *         "wealth": {
 *             "id": "0",
 *             "name": "富豪",
 *             "icon": "http://xxxxx/xx.png"
 *         },
 *         "popularity": {
 *             "id": 1,
 *             "name": "人气之星",
 *             "icon": "http://xxxxx/xx.png"
 *         }
 *     }
 */
public class DesignationBean implements Parcelable {
    @SerializedName("wealth")
    private WealthInfo wealth;

    @SerializedName("popularity")
    private PopularityInfo popularity;

    public PopularityInfo getPopularity() {
        return popularity;
    }

    public void setPopularity(PopularityInfo popularity) {
        this.popularity = popularity;
    }

    public WealthInfo getWealth() {
        return wealth;
    }

    public void setWealth(WealthInfo wealth) {
        this.wealth = wealth;
    }

    public DesignationBean() {
    }
    @Override
    public String toString(){
        return "DesignationBean{"+
                "popularity="+ popularity +
                ", wealth="+wealth +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the object, so a null title is written as
        // null and read back as null.
        dest.writeParcelable(this.popularity, flags);
        dest.writeParcelable(this.wealth, flags);
    }

    /**
     * The order must match writeToParcel: popularity first, then wealth.
     */
    protected DesignationBean(Parcel in) {
        this.popularity = in.readParcelable(PopularityInfo.class.getClassLoader());
        this.wealth = in.readParcelable(WealthInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<DesignationBean> CREATOR = new Parcelable.Creator<DesignationBean>() {
        @Override
        public DesignationBean createFromParcel(Parcel source) {
            return new DesignationBean(source);
        }

        @Override
        public DesignationBean[] newArray(int size) {
            return new DesignationBean[size];
        }
    };
}
