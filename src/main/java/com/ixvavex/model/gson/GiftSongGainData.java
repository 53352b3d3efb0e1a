/*
 * Holds the gift results for one song: the singer and the song, a general list of users with its
 * total, and separate coin and diamond lists with their own totals. Gson fills it, and it moves
 * between components as a Parcel. The list getters create and store an empty list when the field
 * is null, so callers can iterate without null checks, while the setters let the same object be
 * built by hand. isHiddenDiamondLists turns a numeric flag into a boolean.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GiftSongGainData implements Parcelable {
    @SerializedName(value = "singer")
    private SingerInfo_ singer;

    @SerializedName(value = "list")
    private List<GiftPeopleInfo> list;

    @SerializedName(value = "total")
    private int total;

    @SerializedName(value = "coin_lists")
    private List<GiftPeopleInfo> coinList;

    @SerializedName(value = "coin_total")
    private long coinTotal;

    @SerializedName(value = "diamond_lists")
    private List<GiftPeopleInfo> diamondList;

    @SerializedName(value = "diamond_total")
    private long diamondTotal;

    @SerializedName(value = "song")
    private SongInfo_ song;

    /**
     * A numeric flag from JSON, read only through isHiddenDiamondLists.
     */
    @SerializedName(value ="is_hidden_diamond_lists")
    private int isHiddenDiamondLists;


    public void setSinger(SingerInfo_ singer) {
        this.singer = singer;
    }

    public void setList(List<GiftPeopleInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCoinList(List<GiftPeopleInfo> coinList) {
        this.coinList = coinList;
    }

    public void setCoinTotal(long coinTotal) {
        this.coinTotal = coinTotal;
    }

    public void setDiamondList(List<GiftPeopleInfo> diamondList) {
        this.diamondList = diamondList;
    }

    public void setDiamondTotal(long diamondTotal) {
        this.diamondTotal = diamondTotal;
    }

    public void setSong(SongInfo_ song) {
        this.song = song;
    }

    public SingerInfo_ getSinger() {
        return singer;
    }

    /**
     * Replaces a null list with an empty ArrayList stored in the field. Later calls therefore
     * return the same instance, and items added through it stay.
     */
    public List<GiftPeopleInfo> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Uses the same empty-list rule as getList, for the coin list.
     */
    public List<GiftPeopleInfo> getCoinList() {
        if (coinList == null) {
            coinList = new ArrayList<>();
        }
        return coinList;
    }

    public long getCoinTotal() {
        return coinTotal;
    }

    /**
     * Uses the same empty-list rule as getList, for the diamond list.
     */
    public List<GiftPeopleInfo> getDiamondList() {
        if (diamondList == null) {
            diamondList = new ArrayList<>();
        }
        return diamondList;
    }

    public long getDiamondTotal() {
        return diamondTotal;
    }

    public SongInfo_ getSong() {
        return song;
    }

    /**
     * Only the value 1 means hidden; 0, a missing key, or any other number such as 2 all give
     * false.
     */
    public boolean isHiddenDiamondLists()
    {
        return isHiddenDiamondLists == 1;
    }

    /**
     * Minimal singer id and name, parceled as the long and then the string.
     */
    public static class SingerInfo_ implements Parcelable {
        @SerializedName(value = "id")
        public long id;

        @SerializedName(value = "name")
        public String name;

        public SingerInfo_() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(this.id);
            parcel.writeString(this.name);
        }

        protected SingerInfo_(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
        }

        public static final Creator<SingerInfo_> CREATOR = new Creator<SingerInfo_>() {
            @Override
            public SingerInfo_ createFromParcel(Parcel in) {
                return new SingerInfo_(in);
            }

            @Override
            public SingerInfo_[] newArray(int size) {
                return new SingerInfo_[size];
            }
        };
    }

    /**
     * Minimal song id and name, parceled in the same long-then-string order as the singer.
     */
    public static class SongInfo_ implements Parcelable {
        @SerializedName(value = "id")
        public long id;

        @SerializedName("name")
        public String name;

        public SongInfo_() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(this.id);
            parcel.writeString(this.name);
        }

        protected SongInfo_(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
        }

        public static final Creator<SongInfo_> CREATOR = new Creator<SongInfo_>() {
            @Override
            public SongInfo_ createFromParcel(Parcel in) {
                return new SongInfo_(in);
            }

            @Override
            public SongInfo_[] newArray(int size) {
                return new SongInfo_[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is the Parcel layout: singer, general list and total, coin list and total, diamond
     * list and total, song, then the flag. The constructor below must read in the same order.
     * Lists go through writeTypedList, so a null field reads back as null, not empty, until a
     * getter fills it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.singer, i);
        parcel.writeTypedList(this.list);
        parcel.writeInt(this.total);
        parcel.writeTypedList(this.coinList);
        parcel.writeLong(this.coinTotal);
        parcel.writeTypedList(this.diamondList);
        parcel.writeLong(this.diamondTotal);
        parcel.writeParcelable(this.song, i);
        parcel.writeInt(this.isHiddenDiamondLists);
    }

    public GiftSongGainData() {
    }

    /**
     * Rebuilds each user in the lists through GiftPeopleInfo.CREATOR, which must read exactly what
     * that class writes.
     */
    protected GiftSongGainData(Parcel in) {
        this.singer = (SingerInfo_) in.readParcelable(SingerInfo_.class.getClassLoader());
        this.list = in.createTypedArrayList(GiftPeopleInfo.CREATOR);
        this.total = in.readInt();
        this.coinList = in.createTypedArrayList(GiftPeopleInfo.CREATOR);
        this.coinTotal = in.readLong();
        this.diamondList = in.createTypedArrayList(GiftPeopleInfo.CREATOR);
        this.diamondTotal = in.readLong();
        this.song = (SongInfo_) in.readParcelable(SongInfo_.class.getClassLoader());
        this.isHiddenDiamondLists = in.readInt();
    }

    public static final Creator<GiftSongGainData> CREATOR = new Creator<GiftSongGainData>() {
        @Override
        public GiftSongGainData createFromParcel(Parcel in) {
            return new GiftSongGainData(in);
        }

        @Override
        public GiftSongGainData[] newArray(int size) {
            return new GiftSongGainData[size];
        }
    };
}
