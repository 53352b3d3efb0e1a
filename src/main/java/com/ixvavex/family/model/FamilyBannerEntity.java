/*
 * Parcelable holder for a list of family member entities, so the list can be written to a Parcel
 * and rebuilt from one.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FamilyBannerEntity implements Parcelable {

    private List<FamilyPeopleEntity> memberEntities;


    public List<FamilyPeopleEntity> getMemberEntities() {
        return memberEntities;
    }

    public void setMemberEntities(List<FamilyPeopleEntity> memberEntities) {
        this.memberEntities = memberEntities;
    }

    public FamilyBannerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list size followed by each member. A null list writes -1, which
        // createTypedArrayList reads back as null.
        dest.writeTypedList(this.memberEntities);
    }

    protected FamilyBannerEntity(Parcel in) {
        // Must read with FamilyPeopleEntity.CREATOR, mirroring writeToParcel. The result is a
        // newly built list of new member objects.
        this.memberEntities = in.createTypedArrayList(FamilyPeopleEntity.CREATOR);
    }

    public static final Parcelable.Creator<FamilyBannerEntity> CREATOR = new Parcelable.Creator<FamilyBannerEntity>() {
        @Override
        public FamilyBannerEntity createFromParcel(Parcel source) {
            return new FamilyBannerEntity(source);
        }

        @Override
        public FamilyBannerEntity[] newArray(int size) {
            return new FamilyBannerEntity[size];
        }
    };
}
