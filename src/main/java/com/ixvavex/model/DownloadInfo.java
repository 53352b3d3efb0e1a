/*
 * Tracks one download's state and progress, together with the task running it and the handler
 * registered on that task. Only state and progress go through the Parcel, in that order, so an
 * unparcelled instance has a null task and handler.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ixvavex.task.HttpFileDownloadTask;

public class DownloadInfo implements Parcelable {
    public int state;
    public int progress;
    /**
     * Not parcelled, so it stays null after createFromParcel until it is set directly.
     */
    public HttpFileDownloadTask task;
    public HttpFileDownloadTask.HttpDownloadHandler handler;

    public DownloadInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state); // 状态
        dest.writeInt(progress); // 进度
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private DownloadInfo(Parcel in) {
        state = in.readInt();
        progress = in.readInt();
    }

    /**
     * 移除下载任务的handler
     */
    public void removeHandler() {
        // Does nothing unless both task and handler are set; an instance rebuilt from a Parcel has
        // neither until they are assigned.
        if (task != null && handler != null) {
            task.removeHandler(handler);
        }
    }

    /**
     * @note 下载信息如下：状态、进度、下载任务、handler
     */
    @NonNull
    @Override
    public String toString() {
        return "DownloadInfo{" +
                "state=" + state +
                ", progress=" + progress +
                ", task=" + task +
                ", handler=" + handler +
                '}';
    }
}
