/*
 * Describes one family ranking tab (family id, rank type, display name and its banners) and
 * carries it between Android components as a Parcelable. There is no JSON path: values come from
 * the setters or from a Parcel through CREATOR.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FamilyRankItemEntity implements Parcelable {

    private int familyId;
    private String rankType;
    private String typeName;
    private List<FamilyBannerEntity> bannerEntities;

    public FamilyRankItemEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: the int id, typeName, then rankType, then the
     * typed banner list. typeName comes before rankType on both sides.
     */
    protected FamilyRankItemEntity(Parcel in) {
        familyId = in.readInt();
        typeName = in.readString();
        rankType = in.readString();
        bannerEntities=in.createTypedArrayList(FamilyBannerEntity.CREATOR);
    }

    public static final Creator<FamilyRankItemEntity> CREATOR = new Creator<FamilyRankItemEntity>() {
        @Override
        public FamilyRankItemEntity createFromParcel(Parcel in) {
            return new FamilyRankItemEntity(in);
        }

        @Override
        public FamilyRankItemEntity[] newArray(int size) {
            return new FamilyRankItemEntity[size];
        }
    };

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<FamilyBannerEntity> getBannerEntities() {
        return bannerEntities;
    }

    public void setBannerEntities(List<FamilyBannerEntity> bannerEntities) {
        this.bannerEntities = bannerEntities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(familyId);
        dest.writeString(typeName);
        dest.writeString(rankType);
        // writeTypedList pairs with createTypedArrayList: a null list is read back as null, and
        // otherwise each banner is rebuilt through FamilyBannerEntity.CREATOR.
        dest.writeTypedList(bannerEntities);
    }
}
