/*
 * Wraps a list of countries, each with id, name, ename and code, and makes both the holder and
 * each Country Parcelable. The holder writes the list with writeTypedList, which calls each
 * Country.writeToParcel, and rebuilds it with createTypedArrayList and Country.CREATOR. No field
 * has @SerializedName, so Gson binds any JSON by the Java field names.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CountryBean implements Parcelable {

    @Override
    public String toString() {
        return "CountryBean{" +
                "countries=" + countries +
                '}';
    }

    public static class Country implements Parcelable{
        /**
         * id : 1
         * key : key
         * name : name
         * ename : ename
         * code : 86
         */
        public int id;
        public String name;
        public String ename;
        /**
         * Numeric dialing code such as 86; as an int it cannot keep leading zeros or a plus sign.
         */
        public int code;

        public Country() {}

        /**
         * Reads int, string, string, int, the order that writeToParcel uses.
         */
        protected Country(Parcel in) {
            id = in.readInt();
            name = in.readString();
            ename = in.readString();
            code = in.readInt();
        }

        public static final Creator<Country> CREATOR = new Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel in) {
                return new Country(in);
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };

        @Override
        public String toString() {
            return "CountryBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", ename='" + ename + '\'' +
                    ", code=" + code +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(ename);
            dest.writeInt(code);
        }
    }


    public List<Country> countries;

    public CountryBean() {
    }

    /**
     * A list written as null comes back as null, not empty, so code reading countries must handle
     * null.
     */
    protected CountryBean(Parcel in) {
        countries = in.createTypedArrayList(Country.CREATOR);
    }

    public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
        @Override
        public CountryBean createFromParcel(Parcel in) {
            return new CountryBean(in);
        }

        @Override
        public CountryBean[] newArray(int size) {
            return new CountryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(countries);
    }
}
