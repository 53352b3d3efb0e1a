/*
 * Describes one selectable family size option, a people count with its diamond cost and display
 * text, as an item for SingleChoiceDialog. The dialog item interface gets the label from
 * getContent. Items travel in Parcels through writeToParcel and CREATOR, which share the order
 * int, int, string.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.family.dialog.SingleChoiceDialog;

public class FamilySizeInfo implements SingleChoiceDialog.OnItemBindInfo{
    /**
     * This class has no jsonToObject, so callers assign these fields directly.
     */
    public int peopleNum;
    public int diamond;
    public String content;



    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.peopleNum);
        dest.writeInt(this.diamond);
        dest.writeString(this.content);
    }

    public FamilySizeInfo() {
    }

    protected FamilySizeInfo(Parcel in) {
        this.peopleNum = in.readInt();
        this.diamond = in.readInt();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<FamilySizeInfo> CREATOR = new Parcelable.Creator<FamilySizeInfo>() {
        @Override
        public FamilySizeInfo createFromParcel(Parcel source) {
            return new FamilySizeInfo(source);
        }

        @Override
        public FamilySizeInfo[] newArray(int size) {
            return new FamilySizeInfo[size];
        }
    };
}
