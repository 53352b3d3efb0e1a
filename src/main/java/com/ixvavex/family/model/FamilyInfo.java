/*
 * Models a family as the server returns it: identity, description, member limit, linked room,
 * honor and rank values, the viewer's membership and management flags, and nested creator and room
 * objects. jsonToObject fills the scalar fields and hands the nested createrInfo and room objects
 * to CreaterInfo and KRoomInfo, which parse and parcel themselves the same way. writeToParcel and
 * the Parcel constructor must list the fields in the same order, including the two nested
 * Parcelables. isCanManager, isInFamily and isCreator turn the raw int fields into booleans.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.Configure;
import com.ixvavex.family.net.utils.IJsonFormat;

import org.json.JSONObject;

public class FamilyInfo implements IJsonFormat, Parcelable{
    /**
     * Possible values of joinType; jsonToObject copies the server int without checking it against
     * these.
     */
    public static final int JOIN_TYPE_PUBLIC = 0;
    public static final int JOIN_TYPE_PRIVATE = 1;

    //是否加入了家族
    public static final int GUEST = 0;
    /**
     * Only IN_FAMILY makes isInFamily return true, so an inFamily of APPLYING counts as not in the
     * family.
     */
    public static final int IN_FAMILY = 1;
    public static final int APPLYING = 2;

    public int id;
    public long createTime;
    /**
     * Uid of the creating user; isCreator compares it with Configure.ins().getLastUid().
     */
    public int creater;
    public String name;
    public String desc;
    public String pic;
    public int limit;
    public int group;
    public int roomId;
    public int joinType;
    public int honor;
    public int honorLevel;
    public int rank;
    //是否加入家族:value: 0,allBtn,显示申请加入家族,1:allBtn,显示退出加入家族,2 allBtn显示家族审核中
    public int inFamily;
    //阻止操作:0不可以增加成员，踢出成员，解散家族">;1可以>;
    public int canManager;
    //家族头衔
    public String familyTitle;
    //家族贡献
    public String contributeContent;
    //申请家族需要的钻石数
    public int values;
    /**
     * Null on a fresh instance until jsonToObject sees a createrInfo object; writeToParcel passes
     * the null through writeParcelable.
     */
    public CreaterInfo createrInfo;
    public KRoomInfo room;



    /**
     * Values for canManager; isCanManager is true only for MANAGER_CAN, so any other server value,
     * including 0 from a missing key, means no management rights.
     */
    public static final int MANAGER_NOT = 0;
    public static final int MANAGER_CAN = 1;

    @Override
    public void jsonToObject(JSONObject data) {

        // Scalar fields use opt getters, so a missing numeric key gives 0 instead of an exception.
        id   = data.optInt("id");
        createTime = data.optLong("createTime");
        creater = data.optInt("creater");
        name =   data.optString("name");
        desc = data.optString("desc");
        pic =  data.optString("pic");
        limit = data.optInt("limit");
        group = data.optInt("group");
        roomId = data.optInt("roomId");
        joinType = data.optInt("joinType");
        inFamily = data.optInt("inFamily");
        canManager = data.optInt("canManager");
        rank = data.optInt("rank");
        honor = data.optInt("honor");
        honorLevel  = data.optInt("honorLevel");
        familyTitle = data.optString("familyTitle");
        values = data.optInt("values");

        // The has() check is not enough on its own: a key holding a non-object value makes
        // optJSONObject return null, and createrInfo then keeps its earlier value, which is null
        // on a fresh instance or the previous creator on a reused one.
        if(data.has("createrInfo")){
            JSONObject json = data.optJSONObject("createrInfo");
            if(json != null){
                CreaterInfo createrInfo2 = new CreaterInfo();
                createrInfo2.jsonToObject(json);
               createrInfo = createrInfo2;
            }
        }
        // Same guard as for createrInfo; the new KRoomInfo is assigned only after it has been
        // filled, so room is not replaced by a half-parsed object.
        if(data.has("room")){
            JSONObject json = data.optJSONObject("room");
            if(json != null){
                KRoomInfo kroomInfo = new KRoomInfo();
                kroomInfo.jsonToObject(json);
                room = kroomInfo;
            }
        }
        contributeContent = data.optString("contributeContent");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toJsonString() {
        return null;
    }

    /**
     * The write order differs from jsonToObject's order, with the honor fields after the nested
     * objects; only the Parcel constructor has to match it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.createTime);
        dest.writeInt(this.creater);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
        dest.writeInt(this.limit);
        dest.writeInt(this.group);
        dest.writeInt(this.roomId);
        dest.writeInt(this.joinType);
        dest.writeInt(this.inFamily);
        dest.writeInt(this.canManager);
        // writeParcelable stores the class name before the object, or a null marker, so a missing
        // creator or room comes back as null.
        dest.writeParcelable(this.createrInfo, flags);
        dest.writeParcelable(this.room, flags);
        dest.writeInt(this.honor);
        dest.writeInt(this.honorLevel);
        dest.writeInt(this.rank);
        dest.writeString(this.familyTitle);
        dest.writeString(this.contributeContent);
        dest.writeInt(this.values);
    }

    public FamilyInfo() {
    }

    protected FamilyInfo(Parcel in) {
        this.id = in.readInt();
        this.createTime = in.readLong();
        this.creater = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
        this.limit = in.readInt();
        this.group = in.readInt();
        this.roomId = in.readInt();
        this.joinType = in.readInt();
        this.inFamily = in.readInt();
        this.canManager = in.readInt();
        // Each nested type's class loader is passed so readParcelable can resolve the class name
        // that writeToParcel stored.
        this.createrInfo = in.readParcelable(CreaterInfo.class.getClassLoader());
        this.room = in.readParcelable(KRoomInfo.class.getClassLoader());
        this.honor = in.readInt();
        this.honorLevel = in.readInt();
        this.rank = in.readInt();
        this.familyTitle = in.readString();
        this.contributeContent = in.readString();
        this.values = in.readInt();
    }

    public boolean isCanManager(){
        return canManager==MANAGER_CAN;
    }
    public boolean isInFamily(){
        return inFamily == IN_FAMILY;
    }
    /**
     * True when the uid from Configure.ins().getLastUid() equals creater; for example, creater
     * 1001 and a last uid of 1001 gives true, while 1002 gives false.
     */
    public boolean isCreator() {
        return Configure.ins().getLastUid()==creater;
    }

    public static final Creator<FamilyInfo> CREATOR = new Creator<FamilyInfo>() {
        @Override
        public FamilyInfo createFromParcel(Parcel source) {
            return new FamilyInfo(source);
        }

        @Override
        public FamilyInfo[] newArray(int size) {
            return new FamilyInfo[size];
        }
    };


    /**
     * Creator's uid and nick, parsed from the createrInfo object and parceled as a nested value
     * inside FamilyInfo; its two fields must be read back in the order they are written.
     */
    public static class CreaterInfo implements Parcelable, IJsonFormat{

        public int uid;
        public String nick;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.uid);
            dest.writeString(this.nick);
        }

        public CreaterInfo() {
        }

        protected CreaterInfo(Parcel in) {
            this.uid = in.readInt();
            this.nick = in.readString();
        }

        public static final Parcelable.Creator<CreaterInfo> CREATOR = new Parcelable.Creator<CreaterInfo>() {
            @Override
            public CreaterInfo createFromParcel(Parcel source) {
                return new CreaterInfo(source);
            }

            @Override
            public CreaterInfo[] newArray(int size) {
                return new CreaterInfo[size];
            }
        };

        @Override
        public void jsonToObject(JSONObject json) {
            uid = json.optInt("uid");
            nick = json.optString("nick");
        }

        @Override
        public String toJsonString() {
            return null;
        }
    }


    /**
     * Room summary parsed from the room object; id, name, icon and desc are written and read in
     * the same order so that FamilyInfo can nest it with writeParcelable.
     */
    public static class KRoomInfo implements Parcelable, IJsonFormat {

        public int id;
        public String name;
        public String icon;
        public String desc;

        @Override
        public void jsonToObject(JSONObject json) {
            id = json.optInt("id");
            name = json.optString("name");
            icon = json.optString("icon");
            desc = json.optString("desc");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.icon);
            dest.writeString(this.desc);
        }

        public KRoomInfo() {
        }

        protected KRoomInfo(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.icon = in.readString();
            this.desc = in.readString();
        }

        public static final Parcelable.Creator<KRoomInfo> CREATOR = new Parcelable.Creator<KRoomInfo>() {
            @Override
            public KRoomInfo createFromParcel(Parcel source) {
                return new KRoomInfo(source);
            }

            @Override
            public KRoomInfo[] newArray(int size) {
                return new KRoomInfo[size];
            }
        };

        @Override
        public String toJsonString() {
            return null;
        }
    }
}
