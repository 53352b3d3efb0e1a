/*
 * Groups family members by role into four lists that Gson binds to the deputy owner, admin,
 * control and member JSON arrays, and makes the group Parcelable. Each list is written as a typed
 * list and rebuilt with FamilyMemberInfoEntity.CREATOR in the same fixed order on both sides, so
 * every role bucket lines up again after the round trip.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.family.model.FamilyMemberInfoEntity;

import java.util.List;

public class AdminsRoleMembersBean implements Parcelable {

    /**
     * Has a getter but no setter; inside the class only the Parcel constructor assigns it, and
     * Gson sets it by reflection.
     */
    @SerializedName("deputy_owner_lists")
    private List<FamilyMemberInfoEntity> deputyOwnerLists;

    @SerializedName("admin_lists")
    private List<FamilyMemberInfoEntity> adminLists;

    @SerializedName("control_lists")
    private List<FamilyMemberInfoEntity> controlLists;

    @SerializedName("member_lists")
    private List<FamilyMemberInfoEntity> memberLists;

    public List<FamilyMemberInfoEntity> getDeputyOwnerLists() {
        return deputyOwnerLists;
    }

    public List<FamilyMemberInfoEntity> getAdminLists() {
        return adminLists;
    }

    public void setAdminLists(List<FamilyMemberInfoEntity> adminLists) {
        this.adminLists = adminLists;
    }

    public List<FamilyMemberInfoEntity> getControlLists() {
        return controlLists;
    }

    public void setControlLists(List<FamilyMemberInfoEntity> controlLists) {
        this.controlLists = controlLists;
    }

    public List<FamilyMemberInfoEntity> getMemberLists() {
        return memberLists;
    }

    public void setMemberLists(List<FamilyMemberInfoEntity> memberLists) {
        this.memberLists = memberLists;
    }

    public AdminsRoleMembersBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size, then each element through its own writeToParcel; a null
        // list is written as -1 and comes back as null rather than as an empty list.
        dest.writeTypedList(this.deputyOwnerLists);
        dest.writeTypedList(this.adminLists);
        dest.writeTypedList(this.controlLists);
        dest.writeTypedList(this.memberLists);
    }

    /**
     * These four reads must follow the write order above; swapping two of them would, for example,
     * put the admins into the control bucket.
     */
    protected AdminsRoleMembersBean(Parcel in) {
        this.deputyOwnerLists = in.createTypedArrayList(FamilyMemberInfoEntity.CREATOR);
        this.adminLists = in.createTypedArrayList(FamilyMemberInfoEntity.CREATOR);
        this.controlLists = in.createTypedArrayList(FamilyMemberInfoEntity.CREATOR);
        this.memberLists = in.createTypedArrayList(FamilyMemberInfoEntity.CREATOR);
    }

    public static final Creator<AdminsRoleMembersBean> CREATOR = new Creator<AdminsRoleMembersBean>() {
        @Override
        public AdminsRoleMembersBean createFromParcel(Parcel source) {
            return new AdminsRoleMembersBean(source);
        }

        @Override
        public AdminsRoleMembersBean[] newArray(int size) {
            return new AdminsRoleMembersBean[size];
        }
    };
}
