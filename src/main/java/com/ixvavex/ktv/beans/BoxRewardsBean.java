/*
 * Pairs a rewards list with the box it belongs to, filled by Gson from the rewards and treasure
 * keys and carried between components as a Parcelable. The list travels through writeTypedList and
 * comes back through RewardsBean.CREATOR. The box travels through writeParcelable and comes back
 * with BoxBean's class loader, so both types must stay Parcelable.
 */
package com.ixvavex.ktv.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoxRewardsBean implements Parcelable {

    @SerializedName("rewards")
    private List<RewardsBean> rewards;
    @SerializedName("treasure")
    private BoxBean treasure;

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardsBean> rewardsBeans) {
        this.rewards = rewardsBeans;
    }

    public BoxBean getTreasure() {
        return treasure;
    }

    public void setTreasure(BoxBean treasure) {
        this.treasure = treasure;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.rewards);
        dest.writeParcelable(this.treasure, flags);
    }

    public BoxRewardsBean() {
    }

    protected BoxRewardsBean(Parcel in) {
        // The list is read before the box, matching the order of the writes.
        this.rewards = in.createTypedArrayList(RewardsBean.CREATOR);
        this.treasure = in.readParcelable(BoxBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BoxRewardsBean> CREATOR = new Parcelable.Creator<BoxRewardsBean>() {
        @Override
        public BoxRewardsBean createFromParcel(Parcel source) {
            return new BoxRewardsBean(source);
        }

        @Override
        public BoxRewardsBean[] newArray(int size) {
            return new BoxRewardsBean[size];
        }
    };
}
