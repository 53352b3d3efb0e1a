/* Stand-in for the Baidu location SDK (not served by any registry): one location fix. The stand-in
 * client fills it from the platform's location (coordinates, accuracy, bearing); it has no geocoder,
 * so the address parts stay null. */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one location fix as package-private fields with no setters, so values come only from the
 * client in this package or from a parcel; that client leaves the address parts null even when an
 * address is requested, unlike the Baidu SDK, which fills them in.
 */
public class BDLocation implements Parcelable {

    double latitude;
    double longitude;
    float radius;
    float direction;
    int locType;
    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        direction = in.readFloat();
        locType = in.readInt();
        addrStr = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Bearing in degrees clockwise from north. */
    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeFloat(direction);
        dest.writeInt(locType);
        dest.writeString(addrStr);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
