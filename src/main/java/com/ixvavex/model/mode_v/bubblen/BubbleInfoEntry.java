/*
 * Bubble identifier and configuration checksum, both kept as strings from the JSON keys bubble_id
 * and config_md5 and passed between components as a Parcelable. writeToParcel writes bubbleId and
 * then configMd5, and the Parcel constructor reads them in that same order. Swapping the order on
 * one side only would exchange the two values without any error.
 */
package com.ixvavex.model.mode_v.bubblen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BubbleInfoEntry implements Parcelable {
    @SerializedName("bubble_id")
    private String bubbleId;
    @SerializedName("config_md5")
    private String configMd5;

    /**
     * The only constructor; it reads the two strings in the order writeToParcel writes them.
     */
    protected BubbleInfoEntry(Parcel in) {
        bubbleId = in.readString();
        configMd5 = in.readString();
    }

    public String getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }

    public String getConfigMd5() {
        return configMd5;
    }

    public void setConfigMd5(String configMd5) {
        this.configMd5 = configMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bubbleId);
        dest.writeString(configMd5);
    }

    public static final Creator<BubbleInfoEntry> CREATOR = new Creator<BubbleInfoEntry>() {
        @Override
        public BubbleInfoEntry createFromParcel(Parcel in) {
            return new BubbleInfoEntry(in);
        }

        @Override
        public BubbleInfoEntry[] newArray(int size) {
            return new BubbleInfoEntry[size];
        }
    };
}
