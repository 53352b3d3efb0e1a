/*
 * Holds a count and a list of family member entities that Gson fills from sum and list, and
 * parcels both. The count is read and written on its own; nothing here ties it to the list's size.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.family.model.FamilyMemberInfoEntity;

import java.util.List;

public class MemberInfoBean implements Parcelable {

    @SerializedName("sum")
    private int sum;
    @SerializedName("list")
    private List<FamilyMemberInfoEntity> lists;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public List<FamilyMemberInfoEntity> getLists() {
        return lists;
    }

    public void setLists(List<FamilyMemberInfoEntity> lists) {
        this.lists = lists;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sum);
        // writeTypedList requires every element to be a FamilyMemberInfoEntity that can be
        // parceled. A null list is written as a marker that comes back as null on the other side.
        dest.writeTypedList(this.lists);
    }

    public MemberInfoBean() {
    }

    protected MemberInfoBean(Parcel in) {
        this.sum = in.readInt();
        // Uses the element type's CREATOR to rebuild each member, after reading the int sum first
        // as it was written.
        this.lists = in.createTypedArrayList(FamilyMemberInfoEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberInfoBean> CREATOR = new Creator<MemberInfoBean>() {
        @Override
        public MemberInfoBean createFromParcel(Parcel source) {
            return new MemberInfoBean(source);
        }

        @Override
        public MemberInfoBean[] newArray(int size) {
            return new MemberInfoBean[size];
        }
    };
}
