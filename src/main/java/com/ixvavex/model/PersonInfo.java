/*
 * Holds one user's profile and keeps it in step from three sources. updateInfo merges a server
 * JSON object, applying only the keys it contains, and routes each one through a setter. Some
 * setters do more than assign: setArea looks up a display name through a content provider,
 * setMedal rebuilds the medal list, and setBirthday validates before storing.
 * updateFrom(PersonInfo) copies another instance, while writeToParcel and updateFrom(Parcel) pass
 * the object between components and must read and write fields in the same order. Medals,
 * accountTemp and isTemp are not carried by either the copy or the parcel.
 */
package com.ixvavex.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.database.HtProvider;
import com.ixvavex.AppApplication;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.PhoneMisc;
import com.ixvavex.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonInfo implements Parcelable {
    public static final String DEFAULT_IMAGE = "/img/default_face.png";

    public static final String UID = "uid";
    public static final String SIGN = "sign";
    public static final String FACE = "face";
    public static final String AREA = "area";
    public static final String NICK = "nick";

    /**
     * The JSON key "resetAccount" is read as a boolean into accountTemp by updateInfo.
     */
    public static final String ACCOUNTTEMP = "resetAccount";
    public static final String ACCOUNT = "account";

    public static final String FANS = "fans";
    public static final String FACEID = "faceId";

    /**
     * The key string is "singerLevel", and updateInfo passes its value to setSingerLevel.
     */
    public static final String SINGLERLEVEL = "singerLevel";
    public static final String SINGERTITLE = "singerTitle";
    public static final String COIN = "coin";
    public static final String RICHLEVEL = "richlevel";
    public static final String RICHNUM = "richNum";
    public static final String FOCUS = "focus";
    public static final String FLOWER = "flower";
    public static final String SEX = "sex";
    public static final String ISSINGER = "isSinger";
    public static final String EXPERIENCE = "experience";
    public static final String ISFAN = "isFan";
    public static final String BIRTHDAY = "birthday";

    /**
     * These keys are stored through setLiveSid and setLiveCid, and are read back as getLiveSid and
     * getLiveCid.
     */
    public static final String SID = "sid";
    public static final String CID = "cid";

    public static final String MEDAL = "medal";

    public static final String ISTEMP= "isTemp";

    private int isFan;
    private int uid = 0;
    private String sign = "";
    private String face = "";
    private int faceId = 0;
    private String area = "";
    /**
     * Never read from JSON. setArea fills it from the area table, and it keeps its previous value
     * when no row matches.
     */
    public String areaName = "";
    private String nick = "";

    private int singerLevel = 0;
    private int coin = 0;
    private int fans = 0;
    private String account = "";
    private boolean accountTemp = false;
    private int richLevel = 0;
    private int focus = 0;
    private int flower = 0;
    private String singerTitle = "";
    private int richNum;
    private int isSinger;
    private int experience;
    private int sex;

    /**
     * Starts at 1, so getIsTemp reports true until a JSON update supplies isTemp.
     */
    private int isTemp = 1;

    private long sid = 0;
    private long cid = 0;

    private String mobileNum = "";


    /**
     * The two defaults agree: the deprecated Date(year-1900, month, day) constructor gives year
     * 1900+0, month 0 (January) and day 1, which is 1 January 1900 local time, matching
     * "19000101".
     */
    private String birthdaystr = "19000101";
    private Date birthday = new Date(0,0,1);

    public PersonInfo() {
    }

    /**
     * Used by CREATOR. Field initializers have already run before updateFrom(Parcel), so birthday
     * exists when its setTime is called.
     */
    public PersonInfo(Parcel in) {
        updateFrom(in);
    }
    /**
     * Only setMedal builds this list. updateFrom(PersonInfo) shares it by reference, and
     * updateFrom(Parcel) resets it to empty.
     */
    private List<Medal> listMedal = new ArrayList<>();

    /**
     * A non-static inner class, so every Medal is tied to an enclosing PersonInfo. setMedal
     * creates each one with iconUrl already prefixed by the host.
     */
    public class Medal
    {
        public String iconUrl;
        public String title;
        public long endTime;
    }

    /**
     * Replaces the current list with a new one, so repeated updates do not add up. The host prefix
     * is joined to "src", and a missing endTime becomes 0. On a null array or a bad element the
     * exception is only logged, and medals parsed before it are kept.
     */
    public void setMedal(JSONArray jsonMedalArray)
    {
        listMedal = new ArrayList<>();
        try
        {
            JSONObject jsonMedal = null;
            for(int i=0; i<jsonMedalArray.length(); i++)
            {
                jsonMedal = jsonMedalArray.getJSONObject(i);
                Medal medal = new Medal();
                medal.iconUrl = HURL.$.HTTP_HOST + jsonMedal.getString("src");
                medal.title = jsonMedal.getString("title");
                medal.endTime = jsonMedal.optLong("endTime",0);
                listMedal.add(medal);
            }
        }
        catch(Exception e)
        {
            LogUtils.d("PersonInfo", e.getMessage());
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes this instance.
     */
    public List<Medal> getMedal()
    {
        return listMedal;
    }

    /**
     * Keys absent from json leave their fields untouched, so a partial object merges into the
     * existing state instead of clearing it.
     */
    public void updateInfo(JSONObject json) {
        if (json == null){
            return;
        }

        if (json.has(UID)) {
            setUid(json.optInt(UID));
        }
        if (json.has(SIGN)) {
            setSign(json.optString(SIGN));
        }
        if (json.has(FACE)) {
            setFace(json.optString(FACE));
        }
        if (json.has(FACEID)) {
            setFaceId(json.optInt(FACEID));
        }
        if (json.has(AREA)) {
            setArea(json.optString(AREA));
        }
        if (json.has(NICK)) {
            setNick(json.optString(NICK));
        }
        if (json.has(SINGLERLEVEL)) {
            setSingerLevel(json.optInt(SINGLERLEVEL));
        }
        if (json.has(COIN)) {
            setCoin(json.optInt(COIN));
        }
        if (json.has(FANS)) {
            setFans(json.optInt(FANS));
        }
        if (json.has(ACCOUNT)) {
            setAccount(json.optString(ACCOUNT));
        }
        if (json.has(ACCOUNTTEMP)) {
            setAccountTemp(json.optBoolean(ACCOUNTTEMP));
        }
        if (json.has(RICHLEVEL)) {
            setRichLevel(json.optInt(RICHLEVEL));
        }
        if (json.has(FOCUS)) {
            setFocus(json.optInt(FOCUS));
        }
        if (json.has(FLOWER)) {
            setFlower(json.optInt(FLOWER));
        }
        if (json.has(SINGERTITLE)) {
            setSingerTitle(json.optString(SINGERTITLE));
        }

        if (json.has(RICHNUM)) {
            setRichNum(json.optInt(RICHNUM));
        }

        if (json.has(ISSINGER)) {
            setIsSinger(json.optInt(ISSINGER));
        }

        if (json.has(EXPERIENCE)) {
            setExperience(json.optInt(EXPERIENCE));
        }
        if (json.has(SEX)) {
            setSex(json.optInt(SEX));
        }
        if(json.has(ISFAN)) {
            setIsFan(json.optInt(ISFAN));
        }

        // If the value is not an array, optJSONArray gives null. setMedal then clears the list and
        // the failure at length() is caught, leaving no medals.
        if(json.has(MEDAL))
        {
            setMedal(json.optJSONArray(MEDAL));
        }

        if(json.has(SID))
        {
            setLiveSid(json.optLong(SID));
        }

        if(json.has(CID))
        {
            setLiveCid(json.optLong(CID));
        }

        if(json.has(BIRTHDAY))
        {
            setBirthday(json.optString(BIRTHDAY));
        }

        // The phone value is stored after PhoneMisc.trimTwPhoneNumPrefix processes it in
        // setMobileNum.
        if(json.has("bindPhone"))
        {
            setMobileNum(json.optString("bindPhone"));
        }

        if(json.has(ISTEMP))
        {
            setIsTemp(json.optInt(ISTEMP));
        }
    }

    public int getIsFan()
    {
        return isFan;
    }

    public void setIsFan(int isFan)
    {
        this.isFan = isFan;
    }

    /**
     * The stored uid is an int and is widened here to long, while setUid accepts only int.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getArea() {
        return area;
    }

    /**
     * Each call runs a query against HtProvider.AREA_CONTENT_URI matching area_id to the new area.
     * This includes every updateInfo that carries "area".
     */
    public void setArea(String area) {
        this.area = area;
        Cursor cursor = AppApplication.getContext().getContentResolver().query(HtProvider.AREA_CONTENT_URI, null,
                "area_id=?", new String[]{area}, null);
        // Only the first matching row is used. A null cursor or an empty result keeps the old
        // areaName, even though area itself has changed.
        if (cursor != null && cursor.moveToFirst()) {
            areaName = cursor.getString(cursor.getColumnIndex("area_name"));
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isAccountTemp() {
        return accountTemp;
    }

    public void setAccountTemp(boolean accountTemp) {
        this.accountTemp = accountTemp;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getSingerLevel() {
        return singerLevel;
    }

    public void setSingerLevel(int singerLevel) {
        this.singerLevel = singerLevel;
    }

    public String getSingerTitle() {
        return singerTitle;
    }

    public void setSingerTitle(String singerTitle) {
        this.singerTitle = singerTitle;
    }

    public int getRichNum() {
        return richNum;
    }

    public void setRichNum(int richNum) {
        this.richNum = richNum;
    }

    public int getIsSinger() {
        return isSinger;
    }

    public void setIsSinger(int isSinger) {
        this.isSinger = isSinger;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getLiveSid() {
        return sid;
    }

    public void setLiveSid(long sid) {
        this.sid = sid;
    }

    public long getLiveCid() {
        return cid;
    }

    public void setLiveCid(long cid) {
        this.cid = cid;
    }

    /**
     * Returns the stored Date object itself. updateFrom(Parcel) changes it in place with setTime.
     */
    public Date getBirthday() { return birthday;}

    public String getBirthdayString()
    {
        return birthdaystr;
    }

    /**
     * A value that is null or shorter than 8 characters, such as "199001", is logged and ignored.
     * An unparseable value is handled the same way. Both fields change together, and only on
     * success, so birthdaystr and birthday stay in agreement.
     */
    public void setBirthday(String strBirthday)
    {
        if(strBirthday == null || strBirthday.length() < 8)
        {
            ExceptionLogUtil.logException(new RuntimeException("PersonInfo,setBirthday error!"));
            return;
        }
        Date bday= TimeFormatHelper.getInstance().getStringToDate2(strBirthday);
        if(bday == null)
        {
            ExceptionLogUtil.logException(new RuntimeException("PersonInfo,setBirthday error!"));
            return;
        }
        birthday = bday;
        birthdaystr=strBirthday;
    }

    public String getMobileNum()
    {
        return mobileNum;
    }

    public void setMobileNum(String strPhnoneNum)
    {
        mobileNum = PhoneMisc.trimTwPhoneNumPrefix(strPhnoneNum);
    }

    /**
     * True only when isTemp is exactly 1. Values such as 0 or 2 give false.
     */
    public boolean getIsTemp()
    {
        return isTemp == 1? true : false;
    }

    public void setIsTemp(int istemp)
    {
        isTemp = istemp;
    }

    /**
     * Strings are immutable, so sharing them is harmless. birthday and listMedal are shared by
     * reference, so a later setTime or list change on either instance shows in both. accountTemp
     * and isTemp are left as they were.
     */
    public void updateFrom(PersonInfo other)
    {
        this.faceId = other.faceId;
        this.singerLevel = other.singerLevel;
        this.coin = other.coin;
        this.fans = other.fans;
        this.richLevel = other.richLevel;
        this.focus = other.focus;
        this.flower = other.flower;
        this.richNum = other.richNum;
        this.isSinger = other.isSinger;
        this.experience = other.experience;
        this.sex = other.sex;
        this.isFan = other.isFan;
        this.uid = other.uid;
        this.sid = other.sid;
        this.cid = other.cid;

        this.sign = other.sign;
        this.face = other.face;
        this.area = other.area;
        this.areaName = other.areaName;
        this.nick = other.nick;
        this.account = other.account;
        this.singerTitle = other.singerTitle;
        this.mobileNum = other.mobileNum;
        this.birthdaystr=other.birthdaystr;
        this.birthday=other.birthday;
        this.listMedal=other.listMedal;

    }

    /**
     * Reads must follow writeToParcel exactly: 13 ints, then sid and cid as longs, then 9 strings,
     * then the birthday millis. Any change in order or type on one side shifts every later value.
     * areaName comes from the parcel, so no provider query runs.
     */
    public void updateFrom(Parcel src)
    {
        this.faceId = src.readInt();
        this.singerLevel = src.readInt();
        this.coin = src.readInt();
        this.fans = src.readInt();
        this.richLevel = src.readInt();
        this.focus = src.readInt();
        this.flower = src.readInt();
        this.richNum = src.readInt();
        this.isSinger = src.readInt();
        this.experience = src.readInt();
        this.sex = src.readInt();
        this.isFan = src.readInt();
        this.uid = src.readInt();
        this.sid = src.readLong();
        this.cid = src.readLong();

        this.sign = src.readString();
        this.face = src.readString();
        this.area = src.readString();
        this.areaName = src.readString();
        this.nick = src.readString();
        this.account = src.readString();
        this.singerTitle = src.readString();
        this.mobileNum = src.readString();
        this.birthdaystr=src.readString();
        // Mutates the existing Date instead of assigning a new one. Any instance that received
        // this Date through updateFrom(PersonInfo) sees the change too.
        this.birthday.setTime(src.readLong());
        // Medals are not written to the parcel, so an unparceled instance always starts with an
        // empty list.
        this.listMedal=new ArrayList<>();
    }

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only primitives and strings, with no file
		// descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in updateFrom(Parcel). listMedal,
		// accountTemp and isTemp are not written.
		dest.writeInt(this.faceId);
		dest.writeInt(this.singerLevel);
		dest.writeInt(this.coin);
		dest.writeInt(this.fans);
		dest.writeInt(this.richLevel);
		dest.writeInt(this.focus);
		dest.writeInt(this.flower);
		dest.writeInt(this.richNum);
		dest.writeInt(this.isSinger);
		dest.writeInt(this.experience);
		dest.writeInt(this.sex);
		dest.writeInt(this.isFan);
		dest.writeInt(this.uid);
		dest.writeLong(this.sid);
		dest.writeLong(this.cid);

		dest.writeString(this.sign);
		dest.writeString(this.face);
		dest.writeString(this.area);
		dest.writeString(this.areaName);
		dest.writeString(this.nick);
		dest.writeString(this.account);
		dest.writeString(this.singerTitle);
		dest.writeString(this.mobileNum);
		dest.writeString(this.birthdaystr);
		// The birthday is stored as epoch milliseconds. For the default date of 1 January 1900,
		// this is a negative value, which setTime restores unchanged.
		dest.writeLong(this.birthday.getTime());


	}

	/**
	 * The Parcelable mechanism uses this to rebuild instances. createFromParcel goes through the
	 * Parcel constructor and therefore through updateFrom(Parcel).
	 */
	public static final Parcelable.Creator<PersonInfo> CREATOR = new Parcelable.Creator<PersonInfo>() {
		@Override
		public PersonInfo createFromParcel(Parcel source) {
			return new PersonInfo(source);
		}

		@Override
		public PersonInfo[] newArray(int size) {
			return new PersonInfo[size];
		}
	};


}
