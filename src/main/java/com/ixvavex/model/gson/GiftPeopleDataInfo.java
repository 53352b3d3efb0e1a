/*
 * Gson model for a response with a status code and a data payload. The payload holds a singer, a
 * song, three lists of GiftPeopleInfo (general, coin and diamond) and their totals. The payload
 * and its nested singer and song types implement Parcelable, so they can be placed in a Bundle or
 * Intent; the outer wrapper does not. Each Parcel constructor reads fields in exactly the order
 * its writeToParcel writes them, so adding or reordering a field means changing both together.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 礼物榜
 */
public class GiftPeopleDataInfo {

    @SerializedName("code")
    public int code;

    /**
     * Left null by Gson when the JSON has no "data" key.
     */
    @SerializedName("data")
    public GiftPeopleDataInfo_ data;

    public static class GiftPeopleDataInfo_ implements Parcelable {

        @SerializedName("singer")
        public SingerInfo_ singer;
        @SerializedName("list")
        public List<GiftPeopleInfo> list;
        /**
         * An int, while the coin and diamond totals are long; each is written and read with the
         * matching writeInt/readInt or writeLong/readLong.
         */
        @SerializedName("total")
        public int total;
        @SerializedName("coin_lists")
        public List<GiftPeopleInfo> coinList;
        @SerializedName("coin_total")
        public long coinTotal;

        @SerializedName("diamond_lists")
        public List<GiftPeopleInfo> diamondList;

        @SerializedName("diamond_total")
        public long diamondTotal;


        @SerializedName("song")
        public SongInfo_ song;

        public static class SingerInfo_ implements Parcelable{
            @SerializedName("id")
            public long id;
            @SerializedName("name")
            public String name;

            /**
             * Reads id and then name, the same order writeToParcel writes them; a mismatch would
             * shift every later value.
             */
            protected SingerInfo_(Parcel in) {
                id = in.readLong();
                name = in.readString();
            }

            /**
             * Public no-arg constructor so Gson and other code can create an instance without a
             * Parcel.
             */
            public SingerInfo_() {
            }

            /**
             * Parcelable requires this static CREATOR to rebuild instances from a Parcel; newArray
             * supports typed arrays.
             */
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

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(id);
                dest.writeString(name);
            }
        }


        /**
         * Same parcel layout as SingerInfo_: id first, then name.
         */
        public static class SongInfo_ implements Parcelable{
            @SerializedName("id")
            public long id;
            @SerializedName("name")
            public String name;

            protected SongInfo_(Parcel in) {
                id = in.readLong();
                name = in.readString();
            }

            public SongInfo_() {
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(id);
                dest.writeString(name);
            }
        }

        protected GiftPeopleDataInfo_(Parcel in) {
            // Pairs with writeParcelable, which records the class name, so the nested type's class
            // loader is needed to resolve it. A null singer is written as null and read back as
            // null.
            singer = in.readParcelable(SingerInfo_.class.getClassLoader());
            // Pairs with writeTypedList: a null list comes back null, and an empty list comes back
            // as an empty ArrayList.
            list = in.createTypedArrayList(GiftPeopleInfo.CREATOR);
            total = in.readInt();
            coinList = in.createTypedArrayList(GiftPeopleInfo.CREATOR);
            coinTotal = in.readLong();
            diamondList = in.createTypedArrayList(GiftPeopleInfo.CREATOR);
            diamondTotal = in.readLong();
            // Song is read last because it is written last.
            song = in.readParcelable(SongInfo_.class.getClassLoader());
        }

        public GiftPeopleDataInfo_() {
        }

        public static final Creator<GiftPeopleDataInfo_> CREATOR = new Creator<GiftPeopleDataInfo_>() {
            @Override
            public GiftPeopleDataInfo_ createFromParcel(Parcel in) {
                return new GiftPeopleDataInfo_(in);
            }

            @Override
            public GiftPeopleDataInfo_[] newArray(int size) {
                return new GiftPeopleDataInfo_[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor: singer, list, total, coinList,
            // coinTotal, diamondList, diamondTotal, song.
            dest.writeParcelable(singer, flags);
            dest.writeTypedList(list);
            dest.writeInt(total);
            dest.writeTypedList(coinList);
            dest.writeLong(coinTotal);
            dest.writeTypedList(diamondList);
            dest.writeLong(diamondTotal);
            // The incoming flags are passed on to the nested song's own writeToParcel.
            dest.writeParcelable(song, flags);
        }
    }


}
