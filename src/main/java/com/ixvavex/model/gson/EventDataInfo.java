/*
 * Event statistics that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, or the values are read
 * back into the wrong fields.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class EventDataInfo implements Parcelable {
    public int score; //当期总积分
    public int rank; //当期排名
    public int myVotes; //我收到的投票
    public int issue; //当前期
    public int judgeNum; //评委人数
    public boolean canJudge;//  是否有资格投票
    /**
     * No comment in the shown code says what myStar and judgeCount mean; like the other fields,
     * they are copied to and from the parcel.
     */
    public int myStar;
    public int judgeCount;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.score);
        dest.writeInt(this.rank);
        dest.writeInt(this.myVotes);
        dest.writeInt(this.issue);
        dest.writeInt(this.judgeNum);
        // A Parcel here carries the boolean as a byte, 1 or 0.
        dest.writeByte(this.canJudge ? (byte) 1 : (byte) 0);
        dest.writeInt(this.myStar);
        dest.writeInt(this.judgeCount);
    }

    public EventDataInfo() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes, so any new field must be added at the
     * same position in both methods.
     */
    protected EventDataInfo(Parcel in) {
        this.score = in.readInt();
        this.rank = in.readInt();
        this.myVotes = in.readInt();
        this.issue = in.readInt();
        this.judgeNum = in.readInt();
        // Any non-zero byte reads back as true.
        this.canJudge = in.readByte() != 0;
        this.myStar = in.readInt();
        this.judgeCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no fields need special marshalling, such as file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to create typed arrays.
     */
    public static final Parcelable.Creator<EventDataInfo> CREATOR = new Parcelable.Creator<EventDataInfo>() {
        @Override
        public EventDataInfo createFromParcel(Parcel source) {
            return new EventDataInfo(source);
        }

        @Override
        public EventDataInfo[] newArray(int size) {
            return new EventDataInfo[size];
        }
    };
}
