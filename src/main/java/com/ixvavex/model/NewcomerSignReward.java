/*
 * Holds one newcomer sign-in reward, filled by Gson from the reward_* keys and read through
 * getters only.
 */
package com.ixvavex.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewcomerSignReward implements Serializable{

    @SerializedName("reward_type")
    private String type;
    @SerializedName("reward_id")
    private int id;
    @SerializedName("reward_num")
    private int num;
    @SerializedName("reward_icon")
    private String icon;
    @SerializedName("reward_price")
    private int price;
    @SerializedName("reward_name")
    private String name;

    public NewcomerSignReward(){}

    /**
     * Parcel reads are positional, so anything that writes this reward must use the same order:
     * type, id, num, icon, price, name.
     */
    protected NewcomerSignReward(Parcel in) {
        type = in.readString();
        id = in.readInt();
        num = in.readInt();
        icon = in.readString();
        price = in.readInt();
        name = in.readString();
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
