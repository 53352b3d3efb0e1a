/*
 * Holds one chat list row per uid: the last message, its times, the name, the icon url, a read
 * flag and an unread count, on top of the status kept by BaseStatusInfo. Equality and hashing use
 * uid only, so a set or map keeps one row per uid. Rows sort newest time first. notifyRefresh
 * posts B_CHAT_LIST_CHANGED with the uid on the default EventBus. Parcel support writes and reads
 * the fields in one fixed order, including the inherited status.
 */
package com.ixvavex.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.BaseStatusInfo;
import com.ixvavex.model.IStatusInfo;

import de.greenrobot.event.EventBus;

public class RecordListInfo extends BaseStatusInfo implements Comparable, Parcelable, IStatusInfo {

    /**
     * Here 0 means read and 1 means unread, the reverse of ChatInfo's NO_READ and READED.
     */
    public static final int MSG_READED = 0;
    public static final int MSG_UNREADED = 1;

    public RecordListInfo() {
    }
    public int uid;
    public String msg;
    public long time;
    public long recordTime;
    public String name;
    public String timeString;
    public String iconUrl;
    public int read;
    //显示未读文字数量
    public int unReadCount;


    @Override
    public int compareTo(Object another) {
        // Sorts by time, largest first. Null or another type returns -1.
        if (another != null && another instanceof RecordListInfo) {
            return Long.valueOf(((RecordListInfo) another).time).compareTo(Long.valueOf(time));
        }
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        // Every field other than uid is ignored, so two rows with the same uid but different msg
        // are equal.
        if (o instanceof RecordListInfo) {
            if (((RecordListInfo) o).uid == uid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses uid alone, so it stays consistent with equals.
        return uid;
    }

    @Override
    protected void notifyRefresh() {
        EventBus.getDefault().post(new ShowEvent(ShowEvent.B_CHAT_LIST_CHANGED, uid));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. time and recordTime are both
        // longs, so swapping them would raise no error but would silently swap the values.
        dest.writeInt(this.uid);
        dest.writeString(this.msg);
        dest.writeLong(this.time);
        dest.writeLong(this.recordTime);
        dest.writeString(this.name);
        dest.writeString(this.timeString);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.read);
        dest.writeInt(this.unReadCount);
        dest.writeInt(this.status);
    }

    protected RecordListInfo(Parcel in) {
        this.uid = in.readInt();
        this.msg = in.readString();
        this.time = in.readLong();
        this.recordTime = in.readLong();
        this.name = in.readString();
        this.timeString = in.readString();
        this.iconUrl = in.readString();
        this.read = in.readInt();
        this.unReadCount = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Android uses this to rebuild rows from a Parcel through the protected constructor.
     */
    public static final Creator<RecordListInfo> CREATOR = new Creator<RecordListInfo>() {
        @Override
        public RecordListInfo createFromParcel(Parcel source) {
            return new RecordListInfo(source);
        }

        @Override
        public RecordListInfo[] newArray(int size) {
            return new RecordListInfo[size];
        }
    };
}
