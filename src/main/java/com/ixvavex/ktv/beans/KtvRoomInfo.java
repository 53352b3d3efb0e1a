/*
 * Models a single room record and its settings. The record is filled from JSON either through
 * Gson's @SerializedName mappings or by hand in toObject, which reads the same keys through the
 * static constants. It is written back out with formatJson, passed between Android components
 * through writeToParcel and the Parcel constructor, copied with the copy constructor, and shared
 * through the IShareModel methods. Several getters derive values instead of returning raw fields:
 * ints and strings become booleans, the online count is parsed from text, and getDesc may unwrap a
 * JSON description. The admin id list is filled by toObject, edited by addAdminUid and
 * delAdminUid, and consulted by isAdmin.
 */
package com.ixvavex.ktv.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.IShareModel;
import com.ixvavex.model.RoomBackgroundOwned;
import com.ixvavex.model.ThemeRoom;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.template.IJsonToObject;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KtvRoomInfo implements IJsonToObject, IShareModel {

    @SerializedName("id")
    public int id;
    @SerializedName("owner")
    public long roomOwnerId;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String roomCoverUrl;
    @SerializedName("mode")
    public String mode;
    @SerializedName("mode_name")
    public  String modeName;
    @SerializedName("mode_color")
    public  String modeNameColor;
    @SerializedName("users")
    public long roomMaxPeopleCount;
    @SerializedName("onlineUsers")
    public String onlinePeopleCount;
    @SerializedName("onlineUsersId")
    public long[] onlineUsersId;
    @SerializedName("singer")
    public long currentSingUid;
    @SerializedName("region")
    public int region;
    @SerializedName("desc")
    private String desc;
    /**
     * A value above zero means the room requires a password. hasPassword() derives its boolean
     * from this field.
     */
    @SerializedName("needPwd")
    public int needPwd;
    @SerializedName("password")
    public String password;
    /**
     * Stored as text. getPermitInt parses it, and getPermitDescr treats any non-zero result as
     * manager-only.
     */
    @SerializedName("permission")
    public String permit;
    @SerializedName("onlyForGroup")
    public int onlyForGroup;
    @SerializedName("demandGroupSing")
    public int demandGroupSing;
    @SerializedName("groupId")
    public int groupId;
    @SerializedName("speakInterval")
    public int speakInterval;
    @SerializedName("wss")
    public  String wss;
    @SerializedName("ownerName")
    public  String roomOwnerName;
    @SerializedName("hasPackets")
    public boolean hasPackets;
    @SerializedName("back_image_last_update_time")
    public long roomCoverLastUpdateTime;
    @SerializedName("tags")
    public String tags;
    @SerializedName("is_collect")
    public int collect; //0 未收藏  1已收藏
    @SerializedName("activity_list")
    public List<IconList> iconList;
    @SerializedName("home_display")
    public String homeDisplay;
    @SerializedName("on_permission")
    public String onPermission;
    @SerializedName("photo_blur")
    public int photoBlur;
    @SerializedName("role")
    public int role;
    @SerializedName("back_image")
    public String backImage;
    @SerializedName("role_num")
    public int roleNum;
    /**
     * Overwritten with the current time in milliseconds each time getShareUrl builds a link.
     */
    public long shareTime;
    /**
     * toObject sets this true when a non-empty password string arrives, but never sets it false.
     * Every hasPassword() call overwrites it from needPwd, so the two sources can disagree until
     * that call is made.
     */
    public boolean hasPassword;
    /**
     * toObject fills this from the same "permission" key as permit, but reads it as a boolean
     * rather than as text.
     */
    private boolean isPermitSing;
    /**
     * Kept as a string. isFamily() treats every value except exactly "0" as true.
     */
    @SerializedName("is_family")
    public String isFamily;
    @SerializedName("role_max")
    public int roleMax;
    @SerializedName("official_role")
    public int officialRole;
    @SerializedName("current_rank")
    public int currentRank;
    /**
     * Read by toObject and written by formatJson, but neither parcelled nor copied by the copy
     * constructor.
     */
    @SerializedName("diamond_current_rank")
    public int diamond_current_rank;
    @SerializedName("room_honor")
    private RoomHonorEntity roomHonorEntity;
    public RoomHonorEntity getRoomHonorEntity() {
        return roomHonorEntity;
    }

    public void setRoomHonorEntity(RoomHonorEntity roomHonorEntity) {
        this.roomHonorEntity = roomHonorEntity;
    }

    public int getDiamondCurrentRank() {
        return diamond_current_rank;
    }

    public void setDiamondCurrentRank(int diamondCurrentRank) {
        this.diamond_current_rank = diamondCurrentRank;
    }

    @SerializedName("family_info")
    private FamilyInfoEntity familyInfoEntity;

    @SerializedName("vip_info")
    private VipInfoEntry vipInfoEntry;
    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }

    @SerializedName("limit")
    private int limit;

    /**
     * toObject fills this with one slot per JSON entry and puts -1 in any slot whose entry is not
     * an int.
     */
    @SerializedName("limit_option")
    private int[] limitOption;
    @SerializedName("is_enable_host_mic")
    private int isEnableHostMic;//0是关闭 1 开启
    /**
     * Only toObject sets this, with a default of 0. isChorus() is true only for 1. The field is
     * not parcelled.
     */
    @SerializedName("is_chorus")
    private int isChorus;

    private static final String ROOM_MAX_PEOPLE_COUNT = "users";
    private static final String ONLINE_PEOPLE_COUNT = "onlineUsers";
    private static final String ONLINE_PEOPLE_IDS = "onlineUsersId";
    private static final String ROOM_OWNER_NAME = "ownerName";
    private static final String HASPASSWORD = "needPwd";
    private static final String PASSWORD = "password";
    private static final String SPEAK_INTERVAL = "speakInterval";
    private static final String ROOM_BACK_IMAGE_LAST_UPDATE_TIME = "back_image_last_update_time";
    private static final String ROOM_COVER_URL = "icon";
    private static final String REGION = "region";
    private static final String ONLY_FOR_GROUP = "onlyForGroup";
    private static final String DEMAND_GROUP_SING = "demandGroupSing";
    private static final String TAGS = "tags";
    private static final String WSS = "wss";
    private static final String DESC = "desc";
    private static final String FAMILY_INFO = "family_info";
    private static final String ROOM_HONOR = "room_honor";
    private static final String IS_CHORUS = "is_chorus";
    private static final String HAS_COLLECT = "is_collect";
    private static final String ICON_LIST = "activity_list";
    private static final String ID = "id";
    private static final String MODE = "mode";
    private static final String MODE_NAME = "mode_name";
    private static final String MODE_NAME_COLOR = "mode_color";
    private static final String PERMIT = "permission";
    private static final String SINGER = "singer";
    private static final String NAME = "name";
    private static final String ROOM_OWNER_ID = "owner";
    private static final String GROUP_ID = "groupId";
    private static final String HAS_PACKETS = "hasPackets";
    private static final String ADMIN_LIST = "adminList";
    private static final String PHOTO_BLUR = "photo_blur";
    private static final String HOME_DISPLAY = "home_display";
    private static final String ON_PERMISSION = "on_permission";
    private static final String ROLE = "role";
    private static final String BACK_IMAGE = "back_image";
    private static final String ROLE_NUM = "role_num";
    private static final String IS_FAMILY = "is_family";
    private static final String ROLE_MAX = "role_max";
    private static final String OFFICIAL_ROLE = "official_role";
    private static final String CURRENT_RANK = "current_rank";
    private static final String DIAMOND_CURRENT_RANK = "diamond_current_rank";
    private static final String IS_SHOW_ROOM_INFO_IN_OUTSIDE = "is_show_room_info_in_outside";
    @SerializedName("is_show_room_info_in_outside")
    private int isShowRoomInfoInOutside;

    private static final String LIMIT_OPTION = "limit_option";
    private static final String LIMIT = "limit";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRoomOwnerId() {
        return roomOwnerId;
    }

    public void setRoomOwnerId(long roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String  getRoomCoverUrl() {
        return roomCoverUrl;
    }

    public void setRoomCoverUrl(String  roomCoverUrl) {
        this.roomCoverUrl = roomCoverUrl;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getModeNameColor() {
        return modeNameColor;
    }

    public void setModeNameColor(String modeNameColor) {
        this.modeNameColor = modeNameColor;
    }

    public long getRoomMaxPeopleCount() {
        return roomMaxPeopleCount;
    }

    public void setRoomMaxPeopleCount(long roomMaxPeopleCount) {
        this.roomMaxPeopleCount = roomMaxPeopleCount;
    }

    /**
     * If TextUtil.isEmpty reports the text empty, the result is 0. Otherwise the text must be a
     * whole decimal number: "12" gives 12, while text such as "1k" makes Long.parseLong throw a
     * NumberFormatException that this method does not catch.
     */
    public long getOnlinePeopleCount() {
        if (TextUtil.isEmpty(onlinePeopleCount)) {
            return 0;
        }
        return Long.parseLong(onlinePeopleCount);
    }

    public void setOnlinePeopleCount(long onlinePeopleCount) {
        this.onlinePeopleCount = String.valueOf(onlinePeopleCount);
    }
    public FamilyInfoEntity getFamilyInfoEntity() {
        return familyInfoEntity;
    }

    public void setFamilyInfoEntity(FamilyInfoEntity familyInfoEntity) {
        this.familyInfoEntity = familyInfoEntity;
    }

    public long[] getOnlineUsersId() {
        return onlineUsersId;
    }

    public void setOnlineUsersId(long[] onlineUsersId) {
        this.onlineUsersId = onlineUsersId;
    }

    public long getCurrentSingUid() {
        return currentSingUid;
    }

    public void setCurrentSingUid(long currentSingUid) {
        this.currentSingUid = currentSingUid;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public int getNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(int needPwd) {
        this.needPwd = needPwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getPermit() {
        return permit;
    }

    /**
     * Parses the permit text through CastUtil. getPermitDescr uses the result to pick its label.
     */
    public int getPermitInt() {
        return CastUtil.parseInt(permit);
    }


    /**
     * Picks one of three labels. A non-zero permit always gives the manager-only text. Otherwise
     * the choice reads the hasPassword field, not the method. For example, with permit "0" and a
     * password "abc" parsed by toObject, the by-password text is returned.
     */
    public String getPermitDescr() {
        if (getPermitInt() != 0)
            return TextUtil.getString(R.string.room_limits_only_manager);
        return hasPassword ? TextUtil.getString(R.string.room_limits_by_pwd) : TextUtil.getString(R.string.room_limits_all);
    }

    public void setPermit(String permit) {
        this.permit = permit;
    }

    public int getOnlyForGroup() {
        return onlyForGroup;
    }

    public void setOnlyForGroup(int onlyForGroup) {
        this.onlyForGroup = onlyForGroup;
    }

    public int getDemandGroupSing() {
        return demandGroupSing;
    }

    public void setDemandGroupSing(int demandGroupSing) {
        this.demandGroupSing = demandGroupSing;
    }

    public int getPhotoBlur() {
        return photoBlur;
    }

    public void setPhotoBlur(int photoBlur) {
        this.photoBlur = photoBlur;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSpeakInterval() {
        return speakInterval;
    }

    public void setSpeakInterval(int speakInterval) {
        this.speakInterval = speakInterval;
    }

    public String getWss() {
        return wss;
    }

    public void setWss(String wss) {
        this.wss = wss;
    }

    public String getRoomOwnerName() {
        return roomOwnerName;
    }

    public void setRoomOwnerName(String roomOwnerName) {
        this.roomOwnerName = roomOwnerName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public boolean isPermitSing() {
        return isPermitSing;
    }

    public void setPermitSing(boolean permitSing) {
        isPermitSing = permitSing;
    }

    public boolean isChorus() {
        return isChorus == 1;
    }

    /**
     * Starts empty, so isAdmin and the add and remove helpers work before any parsing. When
     * toObject fills it, the owner's id is never included; addAdminUid does not apply that check.
     */
    private ArrayList<Integer> mAdminList = new ArrayList<>();

    /**
     * Replaces the list reference itself. Passing null makes isAdmin, addAdminUid, delAdminUid and
     * formatJson throw a NullPointerException.
     */
    public void setmAdminList(ArrayList<Integer> mAdminList) {
        this.mAdminList = mAdminList;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    /**
     * Any non-zero collect value counts as collected.
     */
    public boolean hasCollect() {
        return collect != 0;
    }

    public List<IconList> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconList> iconList) {
        this.iconList = iconList;
    }

    /**
     * "1" gives true and "0" gives false. A null or empty string also gives true, because only an
     * exact "0" is treated as not a family room.
     */
    public boolean isFamily() {
        return !"0".equals(isFamily);
    }

    public int getRoleMax() {
        return roleMax;
    }

    public void setRoleMax(int roleMax) {
        this.roleMax = roleMax;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Leaves every field at its default, ready for Gson or a later toObject call.
     */
    public KtvRoomInfo(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later read.
     * diamond_current_rank, roomCoverLastUpdateTime, isChorus, roomBackground and theme are not
     * carried, so they come back with their default values.
     */
    protected KtvRoomInfo(Parcel in) {
        id = in.readInt();
        roomOwnerId = in.readLong();
        name = in.readString();
        roomCoverUrl = in.readString();
        mode = in.readString();
        modeName = in.readString();
        modeNameColor = in.readString();
        roomMaxPeopleCount = in.readLong();
        onlinePeopleCount = in.readString();
        onlineUsersId = in.createLongArray();
        currentSingUid = in.readLong();
        region = in.readInt();
        desc = in.readString();
        needPwd = in.readInt();
        password = in.readString();
        permit = in.readString();
        onlyForGroup = in.readInt();
        demandGroupSing = in.readInt();
        groupId = in.readInt();
        speakInterval = in.readInt();
        wss = in.readString();
        roomOwnerName = in.readString();
        hasPackets = in.readByte() != 0;
        tags = in.readString();
        collect = in.readInt();
        // A fresh list is created because readList appends into the list it is given.
        iconList = new ArrayList<>();
        in.readList(iconList, IconList.class.getClassLoader());
        homeDisplay = in.readString();
        onPermission = in.readString();
        photoBlur = in.readInt();
        role = in.readInt();
        backImage = in.readString();
        roleNum = in.readInt();
        shareTime = in.readLong();
        hasPassword = in.readByte() != 0;
        isPermitSing = in.readByte() != 0;
        mAdminList = new ArrayList<>();
        in.readList(mAdminList, Integer.class.getClassLoader());
        isFamily = in.readString();
        roleMax = in.readInt();
        officialRole = in.readInt();
        currentRank = in.readInt();
        // Each nested Parcelable is read with its own class's loader so that the Parcel can locate
        // that type's CREATOR.
        roomHonorEntity = in.readParcelable(RoomHonorEntity.class.getClassLoader());
        familyInfoEntity = in.readParcelable(FamilyInfoEntity.class.getClassLoader());
        vipInfoEntry = in.readParcelable(VipInfoEntry.class.getClassLoader());
        limit = in.readInt();
        limitOption = in.createIntArray();
        isEnableHostMic = in.readInt();
        isShowRoomInfoInOutside = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds objects from a Parcel.
     */
    public static final Creator<KtvRoomInfo> CREATOR = new Creator<KtvRoomInfo>() {
        @Override
        public KtvRoomInfo createFromParcel(Parcel in) {
            return new KtvRoomInfo(in);
        }

        @Override
        public KtvRoomInfo[] newArray(int size) {
            return new KtvRoomInfo[size];
        }
    };

    /**
     * Copies only some fields. needPwd is among those left at default, along with permit, region,
     * wss, modeName, modeNameColor, onlineUsersId, groupId, photoBlur, backImage, isChorus and
     * others. Because needPwd is 0 on the copy, the first hasPassword() call there resets the
     * copied hasPassword flag to false.
     */
    public KtvRoomInfo(KtvRoomInfo roomInfo){
        desc = roomInfo.desc;
        name = roomInfo.name;
        roomOwnerId = roomInfo.roomOwnerId;
        roomOwnerName = roomInfo.roomOwnerName;
        roomCoverUrl = roomInfo.roomCoverUrl;
        id = roomInfo.id;
        currentSingUid = roomInfo.currentSingUid;
        onlinePeopleCount = roomInfo.onlinePeopleCount;
        roomMaxPeopleCount = roomInfo.roomMaxPeopleCount;
        password = roomInfo.password;
        // The admin list, the icon list and the limitOption array are shared by reference rather
        // than duplicated. An addAdminUid call on the copy therefore also changes the original's
        // list.
        mAdminList = roomInfo.mAdminList;
        hasPassword = roomInfo.hasPassword;
        speakInterval = roomInfo.speakInterval;
        mode = roomInfo.mode;
        tags = roomInfo.tags;
        collect = roomInfo.collect;
        iconList = roomInfo.iconList;
        homeDisplay = roomInfo.homeDisplay;
        onPermission = roomInfo.onPermission;
        role = roomInfo.role;
        roleNum = roomInfo.roleNum;
        isFamily = roomInfo.isFamily;
        roleMax = roomInfo.roleMax;
        officialRole = roomInfo.officialRole;
        currentRank = roomInfo.currentRank;
        roomHonorEntity = roomInfo.roomHonorEntity;
        familyInfoEntity = roomInfo.familyInfoEntity;
        vipInfoEntry = roomInfo.vipInfoEntry;
        limit = roomInfo.limit;
        limitOption = roomInfo.limitOption;
        isEnableHostMic = roomInfo.isEnableHostMic;
    }

    /**
     * Delegates to toObject. A null or empty object leaves every field at its default.
     */
    public KtvRoomInfo(JSONObject obj) {
        toObject(obj);
    }

    /**
     * Recomputes the flag and stores it as a side effect. needPwd 1 gives true. needPwd 0 gives
     * false, even if toObject had set the field true from a parsed password.
     */
    public boolean hasPassword() {
        return hasPassword = (needPwd > 0);
    }
    public void setHasPassword(boolean hasPassword)
    {
        this.hasPassword = hasPassword;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    /**
     * Each call stamps shareTime with the current time. The share id is the user id followed by
     * that time, joined as decimal text: uid 123 at time 4567 gives "1234567". getShareTime
     * reports the stamp from the most recent call.
     */
    @Override
    public String getShareUrl() {
        shareTime = System.currentTimeMillis();
        return TextUtil.format("https://ktv.example/room.php?id=%d&shareId=%s", id, UserInfoManager.getInstance().getMyUid() + "" + shareTime);
    }

    @Override
    public String getShareTitle() {
        return name;
    }

    @Override
    public String getShareImgUrl() {
        return roomCoverUrl;
    }

    @Override
    public String getShareDesc() {
        return LanguageUtil.getText(R.string.ktv_share_content);
    }

    public ArrayList<Integer> getAdminList() {
        return mAdminList;
    }

    /**
     * Returns true for the owner, for any id in the admin list, and for the two fixed uid values.
     * The int uid is widened to long for the owner comparison and boxed to Integer for the list
     * lookup.
     */
    public boolean isAdmin(int uid){
        if (roomOwnerId == uid){
            return true;
        }
        if (mAdminList.contains(uid)){
            return true;
        }
        if(uid == 409606 || uid == 20002)
            return true;
        return false;
    }

    /**
     * The contains check keeps the list free of duplicates, so adding the same id twice leaves a
     * single entry.
     */
    public void addAdminUid(int uid){
        if (mAdminList.contains(uid))
            return;
        mAdminList.add(uid);
    }

    /**
     * Integer.valueOf makes remove match by value. A plain int would call remove by index: with
     * the list [7, 3], removing uid 3 by index would throw an IndexOutOfBoundsException.
     */
    public void delAdminUid(int uid){
        if (!mAdminList.contains(uid))
            return;

        mAdminList.remove(Integer.valueOf(uid));
    }

    /**
     * A null or empty object returns at once and leaves every field as it was. Missing scalar keys
     * fall back to the opt defaults of 0, "" or false. onlineUsersId, roomHonorEntity,
     * familyInfoEntity, vipInfoEntry and hasPassword keep their earlier values when their input is
     * absent.
     */
    @Override
    public void toObject(JSONObject obj) {
        if(obj == null || obj.length() == 0){
            return;
        }
        id = obj.optInt(ID);
        name = obj.optString(NAME);
        // Read with optInt and widened into the long field. It is parsed before the admin list
        // because the admin loop below compares each entry against this value.
        roomOwnerId = obj.optInt(ROOM_OWNER_ID);
        roomOwnerName = obj.optString(ROOM_OWNER_NAME);
        roomCoverUrl = obj.optString(ROOM_COVER_URL);
        roomCoverLastUpdateTime = obj.optLong(ROOM_BACK_IMAGE_LAST_UPDATE_TIME);
        roomMaxPeopleCount = obj.optInt(ROOM_MAX_PEOPLE_COUNT);
        // A missing key yields an empty string rather than null.
        onlinePeopleCount = obj.optString(ONLINE_PEOPLE_COUNT);
        currentSingUid = obj.optInt(SINGER);
        hasPackets = obj.optBoolean(HAS_PACKETS);
        needPwd = obj.optInt(HASPASSWORD);
        // The array is replaced only when the key holds a non-empty array. Inside it, optLong
        // turns an entry that is not a number into 0.
        JSONArray userId = obj.optJSONArray(ONLINE_PEOPLE_IDS);
        if(userId != null && userId.length() > 0){
            onlineUsersId = new long[userId.length()];
            for (int i = 0 ;i < userId.length() ; i++){
                onlineUsersId[i] = userId.optLong(i);
            }
        }
        try {
            desc = obj.optString(DESC);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty password sets hasPassword true. An empty or missing one does not clear a
        // flag left set by an earlier parse.
        password = obj.optString(PASSWORD);
        if (password != null && password.length() > 0) {
            LogUtils.e("KRI", "password: %s", "***");
            hasPassword = true;
        }

        permit = obj.optString(PERMIT);
        // optBoolean gives true only for a boolean true or the string "true" in any letter case. A
        // numeric permission such as "1" therefore leaves isPermitSing false.
        isPermitSing = obj.optBoolean(PERMIT);

        // Clearing first stops repeated toObject calls from accumulating ids. The owner is skipped
        // because isAdmin already accepts the owner through roomOwnerId.
        mAdminList.clear();
        JSONArray arr = obj.optJSONArray(ADMIN_LIST);
        if (arr != null && arr.length() > 0) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                int admin = arr.optInt(i);
                if (admin != roomOwnerId)
                    mAdminList.add(admin);
            }

        }
        onlyForGroup = obj.optInt(ONLY_FOR_GROUP);
        demandGroupSing = obj.optInt(DEMAND_GROUP_SING);
        photoBlur = obj.optInt(PHOTO_BLUR);
        groupId = obj.optInt(GROUP_ID);
        speakInterval = obj.optInt(SPEAK_INTERVAL);
        mode = obj.optString(MODE);
        modeName = obj.optString(MODE_NAME);
        modeNameColor = obj.optString(MODE_NAME_COLOR);
        tags = obj.optString(TAGS);
        wss = obj.optString(WSS);
        region = obj.optInt(REGION);
        collect = obj.optInt(HAS_COLLECT);
        // Always rebuilt, so a missing key leaves an empty list rather than the old one. Each
        // array entry is read as a string and wrapped in its own IconList.
        iconList = new ArrayList<>();
        JSONArray iconArr = obj.optJSONArray(ICON_LIST);
        if(iconArr != null && iconArr.length() > 0){
            int len = iconArr.length();
            for(int i = 0 ; i < len ; i++){
                IconList icon = new IconList();
                icon.setIcon(iconArr.optString(i));
                iconList.add(icon);
            }
        }
        homeDisplay = obj.optString(HOME_DISPLAY);
        onPermission = obj.optString(ON_PERMISSION);
        role = obj.optInt(ROLE);
        backImage = obj.optString(BACK_IMAGE);
        roleNum = obj.optInt(ROLE_NUM);
        isFamily = obj.optString(IS_FAMILY);
        roleMax = obj.optInt(ROLE_MAX);
        officialRole = obj.optInt(OFFICIAL_ROLE);
        currentRank = obj.optInt(CURRENT_RANK);
        diamond_current_rank = obj.optInt(DIAMOND_CURRENT_RANK);
        limit = obj.optInt(LIMIT);
        // The array is sized from the JSON array, or 0 when the key is missing. An entry that
        // getInt cannot read as an int becomes -1: [10, 20, "x"] gives [10, 20, -1].
        JSONArray limitArray = obj.optJSONArray(LIMIT_OPTION);
        limitOption = new int[limitArray != null ? limitArray.length() : 0 ];
        for(int i = 0 ; i < limitOption.length ; i++){
            try {
                limitOption[i] = limitArray.getInt(i);
            } catch (JSONException e) {
                limitOption[i] = -1;
            }
        }
        // roomHonorEntity is replaced only when the key holds an object. Its five keys are copied
        // across by hand.
        JSONObject honor_obj = obj.optJSONObject(ROOM_HONOR);
        if (honor_obj != null){
            RoomHonorEntity honorEntity = new RoomHonorEntity();
            honorEntity.setCornerSign(honor_obj.optString("corner_sign"));
            honorEntity.setHonorIcon(honor_obj.optString("honor_icon"));
            honorEntity.setHonorName(honor_obj.optString("honor_name"));
            honorEntity.setHonorNumber(honor_obj.optString("honor_number"));
            honorEntity.setHonorUrl(honor_obj.optString("honor_url"));
            this.roomHonorEntity = honorEntity;
        }

        // A family_info value that is present but not an object leaves familyInfoEntity unchanged.
        if (obj.has("family_info")){
            JSONObject family_info = obj.optJSONObject(FAMILY_INFO);
            if (family_info != null)
                familyInfoEntity = new FamilyInfoEntity(family_info);
        }

        // optString returns the nested value's JSON text, which JSON.parse then turns into a
        // VipInfoEntry.
        if (obj.has("vip_info")){
            String vipInfoStr = obj.optString("vip_info");
            vipInfoEntry = JSON.parse(vipInfoStr,VipInfoEntry.class);
        }

        // Defaults to 0, which means off, when the key is missing.
        isEnableHostMic = obj.optInt("is_enable_host_mic", 0);

        isChorus = obj.optInt(IS_CHORUS, 0);
        isShowRoomInfoInOutside = obj.optInt(IS_SHOW_ROOM_INFO_IN_OUTSIDE,0); //1-是 0-否
    }

    /**
     * Writes most fields under the same keys toObject reads, so passing the output back through
     * toObject restores them. onlineUsersId, roomCoverLastUpdateTime, isEnableHostMic,
     * hasPassword, isPermitSing, roomBackground and theme are not written. Any exception is caught
     * and null is returned, so callers must check for null.
     */
    public JSONObject formatJson(){
        try {
            JSONObject obj = new JSONObject();
            obj.put(ID,id);
            obj.put(NAME,name);
            obj.put(ROOM_OWNER_ID,roomOwnerId);
            obj.put(ROOM_OWNER_NAME,roomOwnerName);
            obj.put(HAS_PACKETS,hasPackets);
            obj.put(ONLINE_PEOPLE_COUNT,onlinePeopleCount);
            obj.put(ROOM_MAX_PEOPLE_COUNT,roomMaxPeopleCount);
            obj.put(SINGER,currentSingUid);
            obj.put(ROOM_COVER_URL,roomCoverUrl);
            obj.put(DESC,desc);
            obj.put(REGION,region);
            obj.put(ROOM_COVER_URL,roomCoverUrl);
            obj.put(SINGER,currentSingUid);
            obj.put(HAS_PACKETS,hasPackets);
            obj.put(HASPASSWORD,needPwd);
            obj.put(PERMIT,permit);
            obj.put(PASSWORD,password);
            obj.put(ONLY_FOR_GROUP,onlyForGroup);
            obj.put(DEMAND_GROUP_SING,demandGroupSing);
            obj.put(PHOTO_BLUR,photoBlur);
            obj.put(GROUP_ID,groupId);
            obj.put(MODE_NAME,modeName);
            obj.put(MODE_NAME_COLOR,modeNameColor);
            obj.put(WSS,wss);
            // The admin ids go under the adminList key, which is the key toObject reads the admin
            // list from.
            JSONArray adminArray = new JSONArray();
            for (int admin:
                 mAdminList) {
                adminArray.put(admin);
            }
            obj.put(ADMIN_LIST,adminArray);
            obj.put(SPEAK_INTERVAL,speakInterval);
            obj.put(MODE,mode);
            obj.put(TAGS,tags);
            obj.put(HAS_COLLECT,collect);
            JSONArray iconArray = new JSONArray();
            if (iconList != null) {
                for (IconList icon : iconList) {
                    iconArray.put(icon.getIcon());
                }
            }
            obj.put(ICON_LIST,iconArray);
            obj.put(HOME_DISPLAY,homeDisplay);
            obj.put(ON_PERMISSION,onPermission);
            obj.put(ROLE,role);
            obj.put(BACK_IMAGE,backImage);
            obj.put(ROLE_NUM,roleNum);
            obj.put(IS_FAMILY,isFamily);
            obj.put(ROLE_MAX,roleMax);
            obj.put(OFFICIAL_ROLE,officialRole);
            obj.put(CURRENT_RANK,currentRank);
            obj.put(DIAMOND_CURRENT_RANK, diamond_current_rank);
            obj.put(ROOM_HONOR, roomHonorEntity);
            obj.put(FAMILY_INFO, familyInfoEntity);
            obj.put("vip_info", vipInfoEntry);
            obj.put("limit", limit);
            obj.put(IS_CHORUS, isChorus);
            obj.put(IS_SHOW_ROOM_INFO_IN_OUTSIDE,isShowRoomInfoInOutside);
            JSONArray array = new JSONArray();
            // A null limitOption is written as an empty array.
            for(int i = 0 ; i < (limitOption != null ? limitOption.length : 0) ; i++){
                array.put(limitOption[i]);
            }
            obj.put(LIMIT_OPTION, array);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isHasPackets() {
        return hasPackets;
    }

    public void setHasPackets(boolean hasPackets) {
        this.hasPackets = hasPackets;
    }

    /**
     * If desc is JSON holding a "text" key, that text replaces the stored desc for good. Otherwise
     * the stored value is returned unchanged. For example, {"text":"hi"} returns "hi", and later
     * calls also return "hi" because "hi" no longer parses as JSON.
     */
    public String getDesc() {
        try {
            JSONObject obj = new JSONObject(desc);
            desc = obj.getString("text");
        } catch (Exception e) {
        }
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public KtvRoomInfo setLimit(int limit){
        this.limit = limit;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public int[] getLimitOption() {
        return limitOption;
    }

    public boolean isEnableHostMic() {
        return isEnableHostMic == 1;
    }

    /**
     * Stores 1 or 0, the only values isEnableHostMic() checks against.
     */
    public void setEnableHostMic(boolean enableHostMic) {
        this.isEnableHostMic = enableHostMic ? 1 : 0;
    }

    @Override
    public long getShareTime() {
        return shareTime;
    }

    @Override
    public int getShareId() {
        return id;
    }

    public boolean isPhotoBlur() {
        return photoBlur == 1;
    }

    public boolean isShowRoomInfoInOutside() {
        return isShowRoomInfoInOutside == 1;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Any change here must
     * be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(roomOwnerId);
        dest.writeString(name);
        dest.writeString(roomCoverUrl);
        dest.writeString(mode);
        dest.writeString(modeName);
        dest.writeString(modeNameColor);
        dest.writeLong(roomMaxPeopleCount);
        dest.writeString(onlinePeopleCount);
        dest.writeLongArray(onlineUsersId);
        dest.writeLong(currentSingUid);
        dest.writeInt(region);
        dest.writeString(desc);
        dest.writeInt(needPwd);
        dest.writeString(password);
        dest.writeString(permit);
        dest.writeInt(onlyForGroup);
        dest.writeInt(demandGroupSing);
        dest.writeInt(groupId);
        dest.writeInt(speakInterval);
        dest.writeString(wss);
        dest.writeString(roomOwnerName);
        dest.writeByte(hasPackets ? (byte) 1 : (byte) 0);
        dest.writeString(tags);
        dest.writeInt(collect);
        dest.writeList(iconList);
        dest.writeString(homeDisplay);
        dest.writeString(onPermission);
        dest.writeInt(photoBlur);
        dest.writeInt(role);
        dest.writeString(backImage);
        dest.writeInt(roleNum);
        dest.writeLong(shareTime);
        dest.writeByte(hasPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(isPermitSing ? (byte) 1 : (byte) 0);
        dest.writeList(mAdminList);
        dest.writeString(isFamily);
        dest.writeInt(roleMax);
        dest.writeInt(officialRole);
        dest.writeInt(currentRank);
        dest.writeParcelable(roomHonorEntity,flags);
        dest.writeParcelable(familyInfoEntity,flags);
        dest.writeParcelable(vipInfoEntry,flags);
        dest.writeInt(limit);
        dest.writeIntArray(limitOption);
        dest.writeInt(isEnableHostMic);
        dest.writeInt(isShowRoomInfoInOutside);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps a single icon string. Its Parcel form holds only that string, which the protected
     * constructor reads back.
     */
    public static class IconList implements Parcelable{
       private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
        }

        public IconList() {
        }

        protected IconList(Parcel in) {
            icon = in.readString();

        }
        public static final Creator<IconList> CREATOR = new Creator<IconList>() {
            @Override
            public IconList createFromParcel(Parcel in) {
                return new IconList(in);
            }

            @Override
            public IconList[] newArray(int size) {
                return new IconList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * roomBackground and theme are set only through their setters. toObject, the Parcel path and
     * the copy constructor leave them null.
     */
    @Nullable
    public RoomBackgroundOwned getRoomBackground() {
        return roomBackground;
    }

    public void setRoomBackground(RoomBackgroundOwned roomBackground) {
        this.roomBackground = roomBackground;
    }

    @Expose
    @Nullable
    private RoomBackgroundOwned roomBackground;

    @Expose
    @Nullable
    private ThemeRoom theme;

    @Nullable
    public ThemeRoom getTheme() {
        return theme;
    }

    public void setTheme(ThemeRoom theme) {
        this.theme = theme;
    }

    /**
     * Only the exact string "1" counts as true. setHomeDisplay writes "1" or "0", and formatJson
     * sends the string as it stands.
     */
    public boolean isHomeDisplay() {
        return ObjUtil.equals(homeDisplay, "1");
    }

    public void setHomeDisplay(boolean homeDisplay) {
        this.homeDisplay = homeDisplay ? "1" : "0";
    }
}
