/*
 * Holds one family's profile and its ranking, room and member lists, and moves it between three
 * forms: server JSON, an Android Parcel and a local database row. JSON enters through the String
 * or JSONObject constructors, which both end in jsonToObject, or through Gson using the
 * SerializedName keys, which share the same key constants. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. Only name,
 * description, id and cover make the database round trip through toContentValues and
 * cursorToObject; every other field keeps its default after a cursor read.
 */
package com.ixvavex.family.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.database.DbHelper;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.Configure;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家族信息
 */
public class FamilyInfoEntity implements IJsonFormat, Parcelable, DbHelper.CursorToObject {

    /**
     * These key names are compile-time constants, so the same strings feed both the Gson
     * annotations below and the manual lookups in jsonToObject; renaming one changes both paths at
     * once.
     */
    private final String NAME = "name";
    private final String DESC = "desc";
    private final String FAMILY_ID = "family_id";
    private final String COVER = "cover";
    private final String SCORE = "score";
    private final String MEMBER_NUMBER = "member_number";
    private final String MEMBER_LIMIT = "member_limit";
    private final String APPLY_STATUS = "apply_status";
    private final String USER_FAMILY_ROLE = "user_family_role";
    private final String USER_CURRENT_WEIGHT = "user_current_weight";
    private final String WEALTH_RANK_LISTS = "wealth_rank_lists";
    private final String CHARM_RANK_LISTS = "charm_rank_lists";
    private final String ROOM_LISTS = "room_lists";
    private final String MEMBER_LISTS = "member_lists";
    private final String OWN_USER = "own_user";
    private final String OWN_USER_ID = "own_user_id";
    private final String USER_HAS_FAMILY = "user_has_family";
    private final String GROUP_NOTICE = "group_notice";

    @SerializedName(NAME)
    private String familyName;
    @SerializedName(DESC)
    private String familyDec;
    @SerializedName(GROUP_NOTICE)
    private String groupNotice;

    @SerializedName(FAMILY_ID)
    private String familyId;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName(COVER)
    private String familyCover;
    @SerializedName(SCORE)
    private String familyHotValue;
    @SerializedName(MEMBER_NUMBER)
    private int familyCurrentPeoples;
    @SerializedName(MEMBER_LIMIT)
    private int familyTotalPeoples;
    // 家族的加入状态
    @SerializedName(APPLY_STATUS)
    private String joinState;
    //当前用户在家族里的权限等级
    @SerializedName(value = USER_FAMILY_ROLE, alternate = {USER_CURRENT_WEIGHT})
    private String familyRole;

    @SerializedName(WEALTH_RANK_LISTS)
    private List<FamilyPeopleEntity> wealthRankLists;
    @SerializedName(CHARM_RANK_LISTS)
    private List<FamilyPeopleEntity> charmRankLists;
    @SerializedName(ROOM_LISTS)
    private List<FamilyRoomEntity> roomLists;

    @SerializedName(MEMBER_LISTS)
    private List<FamilyPeopleEntity> memberLists;
    @SerializedName(OWN_USER)
    private OwnerUserEntity ownerUser;

    @SerializedName(OWN_USER_ID)
    private int ownUserId;
    @SerializedName(USER_HAS_FAMILY)
    private int userHasFamily;

    /**
     * True when the role string is exactly "40" or "45", or when the owner id equals the id
     * Configure reports as the last user; a null role simply fails both string checks, leaving the
     * owner test to decide.
     */
    public boolean isAdminManager() {
        return "40".equals(familyRole) ||
                "45".equals(familyRole) || ownUserId == Configure.ins().getLastUid();
    }

    public List<FamilyRoomEntity> getRoomLists() {
        return roomLists;
    }

    public List<FamilyPeopleEntity> getMemberLists() {
        return memberLists;
    }

    public void setMemberLists(List<FamilyPeopleEntity> memberLists) {
        this.memberLists = memberLists;
    }

    public void setRoomLists(List<FamilyRoomEntity> roomLists) {
        this.roomLists = roomLists;
    }

    public List<FamilyPeopleEntity> getWealthRankLists() {
        return wealthRankLists;
    }

    public String getFamilyRole() {
        return familyRole;
    }

    public void setFamilyRole(String familyRole) {
        this.familyRole = familyRole;
    }

    public void setWealthRankLists(List<FamilyPeopleEntity> wealthRankLists) {
        this.wealthRankLists = wealthRankLists;
    }

    public List<FamilyPeopleEntity> getCharmRankLists() {
        return charmRankLists;
    }

    public void setCharmRankLists(List<FamilyPeopleEntity> charmRankLists) {
        this.charmRankLists = charmRankLists;
    }

    /**
     * Any non-zero user_has_family value counts as joined, so 1 and -1 both give true; the setter
     * stores the raw int unchanged.
     */
    public boolean isJoinedFamily() {
        return userHasFamily != 0;
    }

    public void setJoinedFamily(int userHasFamily) {
        this.userHasFamily = userHasFamily;
    }

    /**
     * A null or empty role counts as 0; otherwise the role is parsed as a decimal int, so "40"
     * gives true and "0" gives false. A role that is not a number makes Integer.parseInt throw
     * NumberFormatException.
     */
    public boolean isInCurrentFamily() {
        return (TextUtil.isEmpty(familyRole) ? 0 : Integer.parseInt(familyRole)) > 0;
    }

    public String getJoinState() {
        return joinState;
    }

    public void setJoinState(String joinState) {
        this.joinState = joinState;
    }

    public int getFamilyCurrentPeoples() {
        return familyCurrentPeoples;
    }

    public void setFamilyCurrentPeoples(int familyCurrentPeoples) {
        this.familyCurrentPeoples = familyCurrentPeoples;
    }

    public int getFamilyTotalPeoples() {
        return familyTotalPeoples;
    }

    public void setFamilyTotalPeoples(int familyTotalPeoples) {
        this.familyTotalPeoples = familyTotalPeoples;
    }

    /**
     * Recomputes fullness from the two counts on every call and overwrites the cached flag, so a
     * value from setPeoplesFull only lasts until the next call here. For example, 50 members with
     * a limit of 50 gives true, and a limit of 0 makes any count full.
     */
    public boolean isPeoplesFull() {
        boolean isFull = getFamilyCurrentPeoples() >= getFamilyTotalPeoples();
        isPeoplesFull = isFull;
        return isPeoplesFull;
    }

    public void setPeoplesFull(boolean peoplesFull) {
        isPeoplesFull = peoplesFull;
    }

    /**
     * Neither written to the Parcel nor read from JSON; it only holds the last result of
     * isPeoplesFull or setPeoplesFull.
     */
    private boolean isPeoplesFull;

    /**
     * Reads in the same order writeToParcel writes. Each typed list comes back as a new ArrayList,
     * or null if it was written as null. isPeoplesFull is not restored.
     */
    protected FamilyInfoEntity(Parcel in) {
        familyName = in.readString();
        familyDec = in.readString();
        groupNotice = in.readString();
        familyId = in.readString();
        createTime = in.readLong();
        familyCover = in.readString();
        familyHotValue = in.readString();
        familyCurrentPeoples = in.readInt();
        familyTotalPeoples = in.readInt();
        joinState = in.readString();
        familyRole = in.readString();
        wealthRankLists = in.createTypedArrayList(FamilyPeopleEntity.CREATOR);
        charmRankLists = in.createTypedArrayList(FamilyPeopleEntity.CREATOR);
        roomLists = in.createTypedArrayList(FamilyRoomEntity.CREATOR);
        memberLists = in.createTypedArrayList(FamilyPeopleEntity.CREATOR);
        ownerUser = in.readParcelable(OwnerUserEntity.class.getClassLoader());
        ownUserId = in.readInt();
        userHasFamily = in.readInt();
    }

    public static final Creator<FamilyInfoEntity> CREATOR = new Creator<FamilyInfoEntity>() {
        @Override
        public FamilyInfoEntity createFromParcel(Parcel in) {
            return new FamilyInfoEntity(in);
        }

        @Override
        public FamilyInfoEntity[] newArray(int size) {
            return new FamilyInfoEntity[size];
        }
    };

    public FamilyInfoEntity() {
    }

    /**
     * Parses the text with the project JSON helper, then fills the fields through the same
     * jsonToObject path as the JSONObject constructor.
     */
    public FamilyInfoEntity(String json) {
        JSONObject jsonObject = JSON.parse(json).toJSONObject();
        jsonToObject(jsonObject);
    }

    public FamilyInfoEntity(JSONObject jsonObject) {
        jsonToObject(jsonObject);
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyDec() {
        return familyDec;
    }

    public void setFamilyDec(String familyDec) {
        this.familyDec = familyDec;
    }

    public String getFamilyId() {
        return familyId;
    }

    /**
     * Converts the string id through CastUtil, the same conversion isEmpty relies on.
     */
    public int getFamilyIdInt() {
        return CastUtil.parseInt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFamilyCover() {
        return familyCover;
    }

    public void setFamilyCover(String familyCover) {
        this.familyCover = familyCover;
    }

    /**
     * Falls back to "0" when TextUtil.isEmpty reports the score empty, so callers can show or
     * parse it without a null check. The field itself keeps its raw value, and writeToParcel
     * writes that raw value.
     */
    public String getFamilyHotValue() {
        if (TextUtil.isEmpty(familyHotValue)) {
            return "0";
        } else {
            return this.familyHotValue;
        }
    }

    public void setFamilyHotValue(String familyHotValue) {
        this.familyHotValue = familyHotValue;
    }

    public int getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(int ownUserId) {
        this.ownUserId = ownUserId;
    }

    public OwnerUserEntity getOwnerUser() {
        return ownerUser;
    }

    public void setOwnerUser(OwnerUserEntity ownerUser) {
        this.ownerUser = ownerUser;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters.
     */
    public FamilyInfoEntity setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
        return this;
    }

    /**
     * Reads only the four columns toContentValues writes, looking each one up by column name. The
     * createTime column is written to the row but not read back, so the field keeps its default.
     */
    @Override
    public void cursorToObject(Cursor cursor) {
        familyName = cursor.getString(cursor.getColumnIndex("familyName"));
        familyDec = cursor.getString(cursor.getColumnIndex("familyDec"));
        familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        familyCover = cursor.getString(cursor.getColumnIndex("familyCover"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("familyName", familyName);
        values.put("familyDec", familyDec);
        values.put("familyId", familyId);
        values.put("familyCover", familyCover);
        // Stores the moment of saving as a string rather than the family's createTime field, so
        // this column records when the row was written.
        values.put("createTime", String.valueOf(System.currentTimeMillis()));
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyName);
        dest.writeString(familyDec);
        dest.writeString(groupNotice);
        dest.writeString(familyId);
        dest.writeLong(createTime);
        dest.writeString(familyCover);
        dest.writeString(familyHotValue);
        dest.writeInt(familyCurrentPeoples);
        dest.writeInt(familyTotalPeoples);
        dest.writeString(joinState);
        dest.writeString(familyRole);
        dest.writeTypedList(wealthRankLists);
        dest.writeTypedList(charmRankLists);
        dest.writeTypedList(roomLists);
        dest.writeTypedList(memberLists);
        // The Parcel constructor reads this nested owner with OwnerUserEntity's class loader at
        // the same position in the sequence.
        dest.writeParcelable(ownerUser, flags);
        dest.writeInt(ownUserId);
        dest.writeInt(userHasFamily);
    }

    @Override
    public String toJsonString() {
        return null;
    }

    /**
     * Identity is the family id alone, so two entities with the same id are equal even if every
     * other field differs, and two with null ids are also equal. hashCode hashes the same single
     * field to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FamilyInfoEntity that = (FamilyInfoEntity) obj;
        return Objects.equals(familyId, that.familyId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(familyId);
    }

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // A null or empty object leaves every field as it was. String fields use optString, so a
        // missing key becomes an empty string rather than null, and missing numbers become 0.
        if (jsonObject != null && jsonObject.length() != 0) {
            familyName = jsonObject.optString(NAME);
            familyDec = jsonObject.optString(DESC);
            familyId = jsonObject.optString(FAMILY_ID);
            familyCover = jsonObject.optString(COVER);
            groupNotice = jsonObject.optString(GROUP_NOTICE);
            familyHotValue = jsonObject.optString(SCORE);
            familyCurrentPeoples = jsonObject.optInt(MEMBER_NUMBER);
            familyTotalPeoples = jsonObject.optInt(MEMBER_LIMIT);
            joinState = jsonObject.optString(APPLY_STATUS);
            // Both role keys feed one field; when both are present, user_current_weight is read
            // second and wins. Gson's alternate mapping handles the same pair on its own path.
            if (jsonObject.has(USER_FAMILY_ROLE)) {
                familyRole = jsonObject.optString(USER_FAMILY_ROLE);
            }
            if (jsonObject.has(USER_CURRENT_WEIGHT)) {
                familyRole = jsonObject.optString(USER_CURRENT_WEIGHT);
            }
            if (jsonObject.has(WEALTH_RANK_LISTS)) {
                JSONArray jsonArray = jsonObject.optJSONArray(WEALTH_RANK_LISTS);
                FamilyPeopleEntity familyPeopleEntity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    familyPeopleEntity = new FamilyPeopleEntity(jsonArray.optJSONObject(i));
                    // The list is created lazily, so an empty array leaves it null. It is appended
                    // to rather than replaced, so calling jsonToObject twice on one instance
                    // repeats entries; the charm, room and member lists below behave the same way.
                    if (wealthRankLists == null) {
                        wealthRankLists = new ArrayList<>();
                    }
                    wealthRankLists.add(familyPeopleEntity);
                }
            }
            if (jsonObject.has(CHARM_RANK_LISTS)) {
                JSONArray jsonArray = jsonObject.optJSONArray(CHARM_RANK_LISTS);
                FamilyPeopleEntity familyPeopleEntity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    familyPeopleEntity = new FamilyPeopleEntity(jsonArray.optJSONObject(i));
                    if (charmRankLists == null) {
                        charmRankLists = new ArrayList<>();
                    }
                    charmRankLists.add(familyPeopleEntity);
                }
            }
            if (jsonObject.has(ROOM_LISTS)) {
                JSONArray jsonArray = jsonObject.optJSONArray(ROOM_LISTS);
                FamilyRoomEntity familyRoomEntity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    familyRoomEntity = new FamilyRoomEntity(jsonArray.optJSONObject(i));
                    if (roomLists == null) {
                        roomLists = new ArrayList<>();
                    }
                    roomLists.add(familyRoomEntity);
                }
            }
            if (jsonObject.has(MEMBER_LISTS)) {
                JSONArray jsonArray = jsonObject.optJSONArray(MEMBER_LISTS);
                for (int i = 0; i < jsonArray.length(); i++) {
                    FamilyPeopleEntity familyPeopleEntity = new FamilyPeopleEntity(jsonArray.optJSONObject(i));
                    if (memberLists == null) {
                        memberLists = new ArrayList<>();
                    }
                    memberLists.add(familyPeopleEntity);
                }
            }
            // The owner object is replaced only when own_user is present. The owner id below is
            // read separately from own_user_id, and that id is what isAdminManager compares.
            if (jsonObject.has(OWN_USER)) {
                ownerUser = new OwnerUserEntity(jsonObject.optJSONObject(OWN_USER));
            }
            ownUserId = jsonObject.optInt(OWN_USER_ID);
            userHasFamily = jsonObject.optInt(USER_HAS_FAMILY);
            // create_time uses a literal key rather than a constant, and becomes 0 when absent.
            createTime = jsonObject.optLong("create_time");
        }
    }

    /**
     * Any id that converts to zero or less counts as empty, for example "0" or "-3".
     */
    public boolean isEmpty() {
        return CastUtil.parseInt(getFamilyId()) <= 0;
    }
}
