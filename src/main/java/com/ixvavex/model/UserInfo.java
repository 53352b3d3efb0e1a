/*
 * Holds one user's profile and converts it between three forms. The first is org.json objects read
 * by hand in updateInfo; the second is Gson mapping through the @SerializedName fields; the third
 * is Android Parcels, where the Parcel constructor must read fields in the same order
 * writeToParcel writes them. The no-arg, JSON and copy constructors load the male and female
 * labels and call init; the Parcel constructor loads the labels and calls init only after every
 * read succeeds. init fills a process-wide static area table once, and setArea falls back to it
 * when the area content provider has no row. Copies share list and sub-object references, and
 * identity rests on uid alone.
 */
package com.ixvavex.model;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.database.HtProvider;
import com.database.model.Area;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.mode_v.DesignationBean;
import com.ixvavex.model.mode_v.EnterRoomMount;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.SingerLevelEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.mode_v.bubblen.ImBubbleInfoEntry;
import com.ixvavex.model.mode_v.bubblen.RoomBubbleInfoEntry;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.TimeFormatHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CursorCompat;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gson fills annotated fields under their JSON keys and unannotated ones under their own field
 * names, while updateInfo reads a partly different key set by hand; nick, for example, is
 * "nickname" for Gson but "nickname" or "nick" in updateInfo.
 */
public class UserInfo implements Parcelable {
	/**
	 * Defaults to 0, which isOfficialAccount counts as official because it is below 99999.
	 */
	private int uid = 0;

	private String sign;
	/**
	 * Raw area id; setArea resolves it into areaName, but a Gson-filled instance gets only the
	 * code because Gson sets fields directly without calling setArea.
	 */
	@SerializedName("area")
	private String areaCode;

	private String areaName;


	@SerializedName("nickname")
	private String nick;
	/**
	 * updateInfo fills wealth and popularity from the members of the "designation" object;
	 * getWealthLevel and getPopularityLevel use them only when designation itself has no value.
	 */
	public com.ixvavex.model.users.WealthInfo wealth;
	public com.ixvavex.model.users.PopularityInfo popularity;
    /**
     * Read from "family_info" and parceled as a FamilyInfo; the separate familyInfoEntity comes
     * from the "family" key.
     */
    @SerializedName("family_info")
	public FamilyInfo familyInfo;
	private int focus = 0;
	private int fans = 0;
	private int sex;
	public  int fanType;
	public  int songNum;
	@SerializedName("designation")
    public DesignationBean designation;
	@SerializedName("current_room_role")
	public  String currentRoomRole;
	@SerializedName("collectRoomNum")
	public  int collectRoomNum;


	/**
	 * Stored as 0 or 1 so it can be written to a Parcel as an int; isFan() treats any non-zero
	 * value as true.
	 */
	private int isFan;

	/**
	 * Final, so every constructor must assign both; each reads them from the application's string
	 * resources.
	 */
	private final String MALE;
	private final String FEMALE;

	/**
	 * setBirthday keeps these two in step: birthday is the parsed Date, and birthdayStr is either
	 * the raw 8-character value or a formatted date.
	 */
	private Date birthday;
	private String birthdayStr;
	private String avatarUrl;
	public  String headRaw;

	// 用户等级
	public int level = -1;

	// 相册
	public ArrayList<PhotoInfo> mPhotoList;
	/**
	 * updateInfo keeps only the badges whose endTime had not passed when it ran.
	 */
	public ArrayList<MedalInfo> medalInfos;
	public ArrayList<GiftInfo> mGiftInfos;

	public long coin;
	public long diamond;
	public String charm;
    @SerializedName("toolSum")
	private String toolSum;
	private int userStatus;

	public boolean packetAuth;
	private boolean inBlackList;
	private  boolean isFriend;
	private String remarks;

	/**
	 * Values for userStatus; setUserStatus does not check that a value is one of these.
	 */
	public static final int STATUS_DEFAULT = 0;
	public static final int STATUS_DETECTION = 1;
	public static final int STATUS_WARNING = 2;
	public static final int STATUS_DISABLE = 3;

	/**
	 * Private JSON keys for fields that updateInfo reads by hand; OFFICIAL_ROLE matches the Gson
	 * key on officialRole.
	 */
	private static final String OFFICIAL_ROLE = "official_role";
	@SerializedName("official_role")
	public int officialRole;

	@SerializedName("head_wear")
	private String headWear;

    @SerializedName("enter_room_tips")
	private EnterRoomTips enterRoomTips;
    @SerializedName("enter_room_mount")
	private EnterRoomMount enterRoomMount;
	@SerializedName("im_bubble_info")
	private ImBubbleInfoEntry imBubbleInfoEntry;
	@SerializedName("room_bubble_info")
	private RoomBubbleInfoEntry roomBubbleInfoEntry;
	@SerializedName("personal_card_style")
	private PersonalCardStyle personalCardStyle;

	@SerializedName("level_info")
	private UserNormalLevelInfo userNormalLevelInfo;
	/**
	 * Taken from "family" both by Gson and by updateInfo, which accepts only an object with at
	 * least three keys.
	 */
	@SerializedName("family")
	private FamilyInfoEntity familyInfoEntity;

	private static final String FAMILY = "family";


	/**
	 * updateInfo reads this key twice: once as text for Gson, then as an object for the entry's
	 * JSON constructor.
	 */
	private static final String HEADWEARINFOENTRY = "head_wear_info";

	private HeadWearInfoEntry headWearInfoEntry;

	@SerializedName("vip_info")
	private VipInfoEntry vipInfoEntry;

	private static final String VIP_INFO = "vip_info";

	@SerializedName("singer_level_info")
	private SingerLevelEntry singerLevelEntry;

	@SerializedName("noble_info")
	private NobleInfoEntry nobleInfoEntry;

	/**
	 * Key names for updateInfo; AVATAR_URL and HEAD_URL both feed avatarUrl, and the later one
	 * wins when both keys are present.
	 */
	public static final String UID = "uid";
	public static final String CHARM = "charm";
	public static final String SEX = "sex";
	public static final String NICK = "nick";
	public static final String SIGN = "sign";
	public static final String AREA = "area";
	public static final String BIRTHDAY = "birthday";
	public static final String AVATAR_URL = "avatar";
	public static final String AVATAR_URL_RAW = "headRaw";
	public static final String HEAD_URL = "head";
	public static final String FANS = "fanNum";
	public static final String FOCUS = "focusNum";
	public static final String DEFAULT_IMAGE = "/img/default_face.png";

	public static final String	IS_FAN = "isFan";
	public static final	String SONG_NUM = "songNum";
	public static final	String TOOLSUM = "toolSum";
	public static final	String NICK_NAME = "nickname";

	/**
	 * Copies field by field, so list and sub-object references are shared with info and mutating a
	 * shared list affects both instances; the nick is passed through TextUtil.Nicks.wrap again.
	 */
	public UserInfo(UserInfo info) {
		super();
		uid = info.uid;
		sign = info.sign;
		areaCode = info.areaCode;
		areaName = info.areaName;
		nick = info.nick;
		nick = TextUtil.Nicks.wrap(nick);
		focus = info.focus;
		fans = info.fans;
		sex = info.sex;
		birthday = info.birthday;
		birthdayStr = info.birthdayStr;
		avatarUrl = info.avatarUrl;
		isFan = info.isFan;
		fanType = info.fanType;
		songNum = info.songNum;
		headRaw = info.headRaw;
		level = info.level;
		mPhotoList = info.mPhotoList;
		medalInfos = info.medalInfos;
		mGiftInfos = info.mGiftInfos;

		// MALE and FEMALE are final and assigned here rather than copied, so each instance reads
		// them from resources itself.
		Resources res = AppApplication.getContext().getResources();
		MALE = res.getString(R.string.male);
		FEMALE = res.getString(R.string.female);
		coin = info.coin;
		diamond =info.diamond;
		userStatus = info.userStatus;

		inBlackList=info.inBlackList;
		isFriend = info.isFriend;
		remarks = info.remarks;
		collectRoomNum = info.collectRoomNum;

		charm = info.charm;
		toolSum = info.toolSum;
		currentRoomRole = info.currentRoomRole;
		officialRole = info.officialRole;
		headWear = info.headWear;
		enterRoomTips = info.enterRoomTips;
		enterRoomMount = info.enterRoomMount;
		imBubbleInfoEntry = info.imBubbleInfoEntry;
		roomBubbleInfoEntry = info.roomBubbleInfoEntry;
		personalCardStyle = info.personalCardStyle;
		userNormalLevelInfo = info.userNormalLevelInfo;
		familyInfoEntity = info.familyInfoEntity;
		headWearInfoEntry = info.headWearInfoEntry;
		vipInfoEntry = info.vipInfoEntry;
		singerLevelEntry = info.singerLevelEntry;
		nobleInfoEntry = info.nobleInfoEntry;

		// Loads the static area table if no earlier instance has done so.
		init();
	}

	/**
	 * Builds a placeholder for a bare uid: the uid doubles as the nick, and the avatar URL is
	 * formatted from HURL.$.IMAGE_PATH and the uid. The styling and level sub-objects are new
	 * empty instances so callers can read them without null checks; designation, familyInfo and
	 * the lists stay null.
	 */
	public static UserInfo obtainEmpty(int uid) {
		UserInfo info = new UserInfo();
		info.uid = uid;
		info.nick = String.valueOf(uid);
		info.avatarUrl = TextUtil.format(HURL.$.IMAGE_PATH, uid);

		info.enterRoomTips = new EnterRoomTips();
		info.enterRoomMount = new EnterRoomMount();
		info.imBubbleInfoEntry = new ImBubbleInfoEntry();
		info.roomBubbleInfoEntry = new RoomBubbleInfoEntry();
		info.personalCardStyle = new PersonalCardStyle();
		info.userNormalLevelInfo = new UserNormalLevelInfo();
		info.familyInfoEntity = new FamilyInfoEntity();
		info.vipInfoEntry = new VipInfoEntry();
		info.singerLevelEntry = new SingerLevelEntry();

		info.wealth = new WealthInfo();
		info.popularity = new PopularityInfo();
		info.headWearInfoEntry = new HeadWearInfoEntry();
		info.nobleInfoEntry = new NobleInfoEntry();

		return info;
	}

	public UserInfo() {
		super();
		Resources res = AppApplication.getContext().getResources();
		MALE = res.getString(R.string.male);
		FEMALE = res.getString(R.string.female);
		init();
	}

	/**
	 * Runs init before updateInfo so the area table exists when setArea scans it for a code the
	 * content provider lacks.
	 */
	public UserInfo(JSONObject json) {
		super();

		Resources res = AppApplication.getContext().getResources();
		MALE = res.getString(R.string.male);
		FEMALE = res.getString(R.string.female);
		init();
		updateInfo(json);
	}

	/**
	 * Reads in exactly the order writeToParcel writes; adding or moving a field in one needs the
	 * same change in the other, or every later value is misread. If any read throws, the exception
	 * is printed, the remaining fields keep their defaults, and init is not reached.
	 */
	protected UserInfo(Parcel in) {
		Resources res = AppApplication.getContext().getResources();
		MALE = res.getString(R.string.male);
		FEMALE = res.getString(R.string.female);
		try {
			uid = in.readInt();
			sign = in.readString();
			areaCode = in.readString();
			areaName = in.readString();
			nick = in.readString();
			nick = TextUtil.Nicks.wrap(nick);
			focus = in.readInt();
			fans = in.readInt();
			sex = in.readInt();
			isFan = in.readInt();
			long time = in.readLong();
			// -1 is the value writeToParcel writes for a null birthday.
			birthday = time == -1 ? null : new Date(time);
			birthdayStr = in.readString();
			avatarUrl = in.readString();
			fanType = in.readInt();
			// A list written as null by writeTypedList comes back as null here, not as an empty
			// list.
			mPhotoList = in.createTypedArrayList(PhotoInfo.CREATOR);
			mGiftInfos = in.createTypedArrayList(GiftInfo.CREATOR);
			familyInfo = in.readParcelable(FamilyInfo.class.getClassLoader());
			level = in.readInt();
			collectRoomNum = in.readInt();
			coin = in.readLong();
			diamond = in.readLong();
			userStatus = in.readInt();
			// Booleans travel as ints, with 1 meaning true and any other value false.
			packetAuth = in.readInt() == 1;
			inBlackList = in.readInt() == 1;
			isFriend = in.readInt() == 1 ? true : false;
			remarks = in.readString();
			charm = in.readString();
			toolSum = in.readString();
			currentRoomRole = in.readString();
			headWear = in.readString();
			wealth = in.readParcelable(WealthInfo.class.getClassLoader());
			popularity = in.readParcelable(PopularityInfo.class.getClassLoader());
			designation = in.readParcelable(DesignationBean.class.getClassLoader());
			officialRole = in.readInt();
			enterRoomTips = in.readParcelable(EnterRoomTips.class.getClassLoader());
			enterRoomMount = in.readParcelable(EnterRoomMount.class.getClassLoader());
			imBubbleInfoEntry = in.readParcelable(ImBubbleInfoEntry.class.getClassLoader());
			roomBubbleInfoEntry = in.readParcelable(RoomBubbleInfoEntry.class.getClassLoader());
			personalCardStyle = in.readParcelable(PersonalCardStyle.class.getClassLoader());
			userNormalLevelInfo = in.readParcelable(UserNormalLevelInfo.class.getClassLoader());
			familyInfoEntity = in.readParcelable(FamilyInfoEntity.class.getClassLoader());
			headWearInfoEntry = in.readParcelable(HeadWearInfoEntry.class.getClassLoader());
			vipInfoEntry = in.readParcelable(VipInfoEntry.class.getClassLoader());
			singerLevelEntry = in.readParcelable(SingerLevelEntry.class.getClassLoader());
			nobleInfoEntry = in.readParcelable(NobleInfoEntry.class.getClassLoader());

			init();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	/**
	 * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
	 * constructor.
	 */
	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel in) {
			return new UserInfo(in);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

	/**
	 * Shared by all instances and filled once by init; getTwAreas returns null until the first
	 * instance has run init. mTw is the label setArea puts in front of names found in this table.
	 */
	private static Area[] twAreas;
	private static String mTw;

	public static Area[] getTwAreas() {
		return twAreas;
	}

	/**
	 * Splits each array entry on commas, taking the first part as the area id and the second as
	 * its name; "12,Name" yields id "12" and name "Name". The null check makes the loading run
	 * once per process, and later instances reuse the same array.
	 */
	private void init() {
		Resources res;
		if (twAreas == null) {
			res = AppApplication.getContext().getResources();
			String[] cities = res.getStringArray(R.array.tw_cities);
			int len = cities.length;
			String[] tmp = null;
			Area[] areas = new Area[len];
			for (int i = 0; i < len; i++) {
				Area area = new Area();
				tmp = cities[i].split(",");
				area.setAreaId(tmp[0]);
				area.setAreaName(tmp[1]);
				areas[i] = area;
			}
			twAreas = areas;

			mTw = res.getString(R.string.taiwan);
		}
	}

	/**
	 * Most fields are assigned unconditionally with opt defaults, so a key missing from json
	 * resets that field: coin becomes 0, sign becomes "" and level becomes -1. Only avatarUrl,
	 * isFan, the lists and the nested objects keep their old value when their key is absent. A
	 * null json leaves the instance untouched.
	 */
	public  void updateInfo(JSONObject json){
		if (json == null)
		{
			return;

		}
		coin = json.optLong("coin");
		diamond = json.optLong("diamond");
		uid = json.optInt("uid");
		sign = json.optString("sign");
		// Prefers "nickname" over "nick"; with neither, an empty string is passed to wrap.
		if (json.has(NICK_NAME)) {
			nick = json.optString(NICK_NAME);
		}else if (json.has(NICK))
		{
			nick = json.optString(NICK);
		}else{
			nick = "";
		}

		nick = TextUtil.Nicks.wrap(nick);

		// setArea runs a ContentResolver query on the calling thread.
		setArea(json.optString(AREA));
		sex = json.optInt(SEX);
		setBirthday(json.optString(BIRTHDAY));
	    fans = json.optInt(FANS);
		focus = json.optInt((FOCUS));
		if (json.has(AVATAR_URL))
			avatarUrl = json.optString(AVATAR_URL);

		// Checked after AVATAR_URL, so "head" wins when both keys are present.
		if (json.has(HEAD_URL))
			avatarUrl = json.optString(HEAD_URL);

		headRaw = json.optString(AVATAR_URL_RAW);

		// An empty or missing value leaves isFan unchanged; "1" or "true" sets 1, and any other
		// text, such as "0" or "false", sets 0.
		String fanTemp = json.optString(IS_FAN);
		if (TextUtil.isNotEmpty(fanTemp))
		{
			if ("1".equals(fanTemp) || "true".equals(fanTemp))
			{
				isFan = 1;
			}else{
				isFan = 0;
			}
		}
		fanType = json.optInt("fanType");
		songNum = json.optInt((SONG_NUM));
		currentRoomRole = json.optString("current_room_role");
		collectRoomNum = json.optInt("collectRoomNum");
		// Falls back to -1, the same not-set value the field starts with.
		level = json.optInt("level" , -1);

		// 获取相册
		JSONArray photoJson = json.optJSONArray("photoWall");
		// An empty or missing array keeps the previous list rather than clearing it; the badge
		// block below follows the same rule.
		if (photoJson != null && photoJson.length() > 0)
		{
			mPhotoList = new ArrayList<PhotoInfo>();
			for (int i = 0, size = photoJson.length(); i < size; i++)
			{
				mPhotoList.add(new PhotoInfo(photoJson.optJSONObject(i)));
			}
		}

		// 徽章
		JSONArray badgeJson = json.optJSONArray("badgeInfo");
		if (badgeJson != null && badgeJson.length() > 0)
		{
			medalInfos = new ArrayList<MedalInfo>(badgeJson.length());
			for (int i = 0, size = badgeJson.length(); i < size; i++) {
				MedalInfo mInfo = new MedalInfo(badgeJson.optJSONObject(i));
				// Current time in seconds, compared against endTime; with nowTime 1000, a badge
				// ending at 1000 is kept and one ending at 999 is dropped.
				long nowTime = System.currentTimeMillis() / 1000;
				if (nowTime <= mInfo.endTime)
				{
					medalInfos.add(mInfo);
				}
			}
		}

		String gfitData = json.optString("giftInfo");
		// optString yields "" for a missing key, and the length check also skips "[]" and "{}",
		// which are exactly two characters, so empty array or object text is not parsed.
		if (gfitData != null && gfitData.length() > 2)
		{
			mGiftInfos = new ArrayList<GiftInfo>(JSON.arrayParse(
					gfitData, GiftInfo.class));
		}

		String info = json.optString("family_info");
		if (info != null && info.length() > 2)
		{
			familyInfo = JSON.parse(info, FamilyInfo.class);
		}

		packetAuth = json.optBoolean("packetAuth");

		inBlackList = json.optBoolean("inBlackList");

		isFriend = json.optBoolean("isFriend");

		remarks = json.optString("remarks");

		// Reads only the nested popularity and wealth members; the designation field itself is set
		// by Gson or a Parcel, not by this method.
		JSONObject jo = json.optJSONObject("designation");
		if (jo != null ) {

			if (!jo.isNull("popularity")){
				popularity = new PopularityInfo();
                popularity.jsonToObject(jo.optJSONObject("popularity"));
			}
			if (!jo.isNull("wealth")){
				wealth = new WealthInfo();
                wealth.jsonToObject(jo.optJSONObject("wealth"));
			}

		}

		charm = json.optString("charm");
		toolSum = json.optString(TOOLSUM);
		officialRole = json.optInt((OFFICIAL_ROLE));
		headWear = json.optString("head_wear");

		// Reuses info for the head-wear text; the json.has(HEADWEARINFOENTRY) step below replaces
		// the entry parsed here whenever the key exists.
		info = json.optString(HEADWEARINFOENTRY);
		if (TextUtil.isNotEmpty(info) && info.length() > 2){
			headWearInfoEntry = JSON.parse(info, HeadWearInfoEntry.class);
		}

		// Each block below parses its nested object with Gson only when the text is longer than
		// two characters, which skips "" and "{}"; a skipped key leaves the old value.
		if (TextUtil.isNotEmpty(json.optString("enter_room_tips")) && json.optString("enter_room_tips").length() > 2){
			enterRoomTips = JSON.parse(json.optString("enter_room_tips"),EnterRoomTips.class);
		}

		if (TextUtil.isNotEmpty(json.optString("enter_room_mount")) && json.optString("enter_room_mount").length() > 2){
			enterRoomMount = JSON.parse(json.optString("enter_room_mount"),EnterRoomMount.class);
		}

		if (TextUtil.isNotEmpty(json.optString("im_bubble_info")) && json.optString("im_bubble_info").length() > 2){
			imBubbleInfoEntry = JSON.parse(json.optString("im_bubble_info"),ImBubbleInfoEntry.class);
		}

		if (TextUtil.isNotEmpty(json.optString("room_bubble_info")) && json.optString("room_bubble_info").length() > 2){
			roomBubbleInfoEntry = JSON.parse(json.optString("room_bubble_info"),RoomBubbleInfoEntry.class);
		}

		if (TextUtil.isNotEmpty(json.optString("personal_card_style")) && json.optString("personal_card_style").length() > 2){
			personalCardStyle = JSON.parse(json.optString("personal_card_style"),PersonalCardStyle.class);
		}

		if (TextUtil.isNotEmpty(json.optString("level_info")) && json.optString("level_info").length() > 2){
			userNormalLevelInfo = JSON.parse(json.optString("level_info"),UserNormalLevelInfo.class);
		}

		if (TextUtil.isNotEmpty(json.optString("singer_level_info")) && json.optString("singer_level_info").length() > 2){
			singerLevelEntry = JSON.parse(json.optString("singer_level_info"),SingerLevelEntry.class);
		}

		// Unlike the blocks above, this checks only for emptiness, so "{}" still produces a parsed
		// entry.
		String nobleJson = json.optString("noble_info");
		if (TextUtil.isNotEmpty(nobleJson)){
			nobleInfoEntry = JSON.parse(nobleJson,NobleInfoEntry.class);
		}

		// 家族
		if (json.has(FAMILY)){
			JSONObject familyObject = json.optJSONObject(FAMILY);
			// JSONObject.length() counts keys, not characters, so a family object with fewer than
			// three keys is ignored.
			if (familyObject != null && familyObject.length() > 2){
				familyInfoEntity = new FamilyInfoEntity(familyObject);
			}
		}

		if (json.has(HEADWEARINFOENTRY)) {
			// Whenever the key exists, this replaces the Gson-parsed entry above with one built
			// directly from the JSON object.
			headWearInfoEntry = new HeadWearInfoEntry(json.optJSONObject(HEADWEARINFOENTRY));
		}

		if (json.has(VIP_INFO)){
			// Parsed whenever the key exists, without the length check the other nested objects
			// get.
			vipInfoEntry = JSON.parse(json.optString(VIP_INFO), VipInfoEntry.class);
		}
    }

	/**
	 * Null, empty or "0" means no area and shows "-". Otherwise the area content provider is
	 * queried by area_id; if it has no row, the static table from init is scanned, and a hit
	 * becomes mTw, a space and the area name. If neither source matches, areaName keeps its
	 * previous value.
	 */
	public void setArea(String areaCode) {
		this.areaCode = areaCode;
		if (areaCode == null || areaCode.length() == 0
				|| areaCode.equals("0")) {
			areaName = "-";

			return;
		}

		ContentResolver cr = AppApplication.getContext().getContentResolver();
		CursorCompat cursor = new CursorCompat(cr.query(HtProvider.AREA_CONTENT_URI, null,
				"area_id=?", new String[] { areaCode }, null));
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			areaName = cursor.getString("area_name");

		} else {
			Area area;
			// The loop does not stop at a match, so with duplicate ids the last entry wins; it
			// relies on init, run by the constructors, to have loaded twAreas.
			for (int i = 0, len = twAreas.length; i < len; i++) {
				area = twAreas[i];
				if (area.getAreaId().equals(areaCode)) {
					areaName = mTw + " " + area.getAreaName();
				}
			}
		}
		// Both lookup branches reach this close; the early return above happens before any cursor
		// exists.
		cursor.close();

	}


	public HeadWearInfoEntry getHeadWearInfoEntry() {
		return headWearInfoEntry;
	}

	public void setHeadWearInfoEntry(HeadWearInfoEntry headWearInfoEntry) {
		this.headWearInfoEntry = headWearInfoEntry;
	}

	/**
	 * Returns 0 when the entry is missing or is not VIP, so a level stored on a non-VIP entry is
	 * not reported.
	 */
	public int getVipLevel(){
		return vipInfoEntry != null && vipInfoEntry.isVip() ? vipInfoEntry.getVipLevel() : 0;
	}

	public long getVipExpireTime(){
		return vipInfoEntry != null && vipInfoEntry.isVip() ? vipInfoEntry.getExpireTime() : 0;
	}

	/**
	 * Creates and keeps an empty entry on first access, so this never returns null, unlike the
	 * field that getVipLevel reads.
	 */
	public VipInfoEntry getVipInfoEntry() {
		if (vipInfoEntry == null){
			vipInfoEntry = new VipInfoEntry();
		}
		return vipInfoEntry;
	}

	public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
		this.vipInfoEntry = vipInfoEntry;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * Input shorter than 8 characters, including null and "", clears both fields. Exactly 8
	 * characters are read as a four-digit year, a two-digit 1-based month and a two-digit day;
	 * Calendar months are 0-based, hence month - 1, and the time-of-day fields keep the current
	 * time because only the date is set. Any other length is read as seconds, so "1000000000"
	 * becomes 1000000000000 ms, and birthdayStr is replaced by the formatted date.
	 */
	public void setBirthday(String birthday) {
		this.birthdayStr = birthday;
		if (birthday == null || birthday.length() < 8) {
			this.birthdayStr = null;
			this.birthday = null;
			return;
		}
		if (birthday.length() == 8) { // Format: 20100720
			try {
				int year = Integer.valueOf(birthday.substring(0, 4));
				int month = Integer.valueOf(birthday.substring(4, 6));
				int day = Integer.valueOf(birthday.substring(6, 8));
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, month - 1, day);
				this.birthday = calendar.getTime();
			} catch (Exception e) {
				ExceptionLogUtil.logException(e);
			}
		} else { // Format: 949392023
			this.birthday = new Date();
			// Unlike the 8-digit branch, this branch does not catch a NumberFormatException from
			// non-numeric text, so it reaches the caller.
			this.birthday.setTime(Long.valueOf(birthday) * 1000);

			TimeFormatHelper tfh = TimeFormatHelper.getInstance();
			this.birthdayStr = tfh.getDateToString2(this.birthday);
		}
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * The raw value is overwritten by its wrapped form, so getNick returns what
	 * TextUtil.Nicks.wrap produced.
	 */
	public void setNick(String nick) {
		this.nick = nick;
		this.nick = TextUtil.Nicks.wrap(nick);
	}

	public void setFocus(int focus) {
		this.focus = focus;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getUid() {
		return uid;
	}

	public String getSign() {
		return sign;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	/**
	 * Falls back to the uid as text, such as "12345", when the stored nick is null or empty.
	 */
	public String getNick() {
		return TextUtil.isEmpty(nick) ? String.valueOf(uid) : nick;
	}

	public int getFocus() {
		return focus;
	}

	public int getFans() {
		return fans;
	}

	public int getSex() {
		return sex;
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public boolean isFan() {
		return isFan != 0;
	}

	public void setIsFan(boolean fan) {
		isFan = (fan) ? 1 : 0;
	}

	public long getCoin() {
		return coin;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public WealthInfo getWealth() {
		return wealth;
	}

	public void setWealth(WealthInfo wealth) {
		this.wealth = wealth;
	}

	public PopularityInfo getPopularity() {
		return popularity;
	}

	public void setPopularity(PopularityInfo popularity) {
		this.popularity = popularity;
	}

	public String getCurrentRoomRole() {
		return currentRoomRole;
	}

	public void setCurrentRoomRole(String currentRoomRole) {
		this.currentRoomRole = currentRoomRole;
	}

	public String getHeadWear() {
		return headWear;
	}

	public void setHeadWear(String headWear) {
		this.headWear = headWear;
	}

	public EnterRoomTips getEnterRoomTips() {
		return enterRoomTips;
	}

	public void setEnterRoomTips(EnterRoomTips enterRoomTips) {
		this.enterRoomTips = enterRoomTips;
	}

	public EnterRoomMount getEnterRoomMount() {
		return enterRoomMount;
	}

	public void setEnterRoomMount(EnterRoomMount enterRoomMount) {
		this.enterRoomMount = enterRoomMount;
	}

	public ImBubbleInfoEntry getImBubbleInfoEntry() {
		return imBubbleInfoEntry;
	}

	public void setImBubbleInfoEntry(ImBubbleInfoEntry imBubbleInfoEntry) {
		this.imBubbleInfoEntry = imBubbleInfoEntry;
	}

	public RoomBubbleInfoEntry getRoomBubbleInfoEntry() {
		return roomBubbleInfoEntry;
	}

	public void setRoomBubbleInfoEntry(RoomBubbleInfoEntry roomBubbleInfoEntry) {
		this.roomBubbleInfoEntry = roomBubbleInfoEntry;
	}

	public PersonalCardStyle getPersonalCardStyle() {
		return personalCardStyle;
	}

	public void setPersonalCardStyle(PersonalCardStyle personalCardStyle) {
		this.personalCardStyle = personalCardStyle;
	}

	public UserNormalLevelInfo getUserNormalLevelInfo() {
		return userNormalLevelInfo;
	}

	public void setUserNormalLevelInfo(UserNormalLevelInfo userNormalLevelInfo) {
		this.userNormalLevelInfo = userNormalLevelInfo;
	}

	public FamilyInfoEntity getFamilyInfoEntity() {
		return familyInfoEntity;
	}

	public void setFamilyInfoEntity(FamilyInfoEntity familyInfoEntity) {
		this.familyInfoEntity = familyInfoEntity;
	}

	/**
	 * Returns 0 when no singer level entry is present.
	 */
	public int getSingerLevel() {
		return singerLevelEntry != null ? singerLevelEntry.getLevel() : 0;
	}

	public SingerLevelEntry getSingerLevelEntry() {
		return singerLevelEntry;
	}

	/**
	 * Returns this so setter calls can be chained, as setRemarks also allows.
	 */
	public UserInfo setSingerLevelEntry(SingerLevelEntry singerLevelEntry) {
		this.singerLevelEntry = singerLevelEntry; return this;
	}

	public int getNobleLevel() {
		return nobleInfoEntry != null ? nobleInfoEntry.getLevel() : 0;
	}

	/**
	 * Returns true when there is no noble entry, so a user without one counts as hidden, while
	 * isShowedNoble below returns false for that same user.
	 */
	public boolean isHiddenNoble(){
		return nobleInfoEntry == null || nobleInfoEntry.isHidden();
	}

	public boolean isShowedNoble(){
		return nobleInfoEntry != null && nobleInfoEntry.isShowed();
	}

	public void setNobleEntry(NobleInfoEntry nobleInfoEntry) {
		this.nobleInfoEntry = nobleInfoEntry;
	}

	/**
	 * Creates the entry on demand so a level can be set before any noble data arrives.
	 */
	public void setNobleLevel(int level) {
		if (nobleInfoEntry != null){
			nobleInfoEntry.setLevel(level);
		}else{
			nobleInfoEntry = new NobleInfoEntry();
			nobleInfoEntry.setLevel(level);
		}
	}

	public long getNobleExpireTime() {
		return nobleInfoEntry != null ? nobleInfoEntry.getExpireTime() : 0;
	}

	/**
	 * Overwrites this instance from userInfo and shares its list and sub-object references. The
	 * nick is taken as stored, without another wrap. uid is copied too, so afterwards equals
	 * treats the two instances as the same user.
	 */
	public void updateFrom(UserInfo userInfo) {
		fans = userInfo.fans;
		focus = userInfo.focus;
		sex = userInfo.sex;
		uid = userInfo.uid;
		sign = userInfo.sign;
		areaCode = userInfo.areaCode;
		areaName = userInfo.areaName;
		nick = userInfo.nick;
		birthday = userInfo.birthday;
		birthdayStr = userInfo.birthdayStr;
		avatarUrl = userInfo.avatarUrl;
		isFan = userInfo.isFan;
		fanType = userInfo.fanType;
		mPhotoList = userInfo.mPhotoList;
		medalInfos = userInfo.medalInfos;
		mGiftInfos = userInfo.mGiftInfos;
		level = userInfo.level;
		coin = userInfo.coin;
		diamond = userInfo.diamond;
		userStatus = userInfo.userStatus;
		packetAuth = userInfo.packetAuth;
		inBlackList = userInfo.inBlackList;
		isFriend = userInfo.isFriend;
		remarks = userInfo.remarks;
		popularity = userInfo.popularity;
		wealth =  userInfo.wealth;
		familyInfo  = userInfo.familyInfo;
		collectRoomNum = userInfo.collectRoomNum;
		charm = userInfo.charm;
		toolSum = userInfo.toolSum;
		currentRoomRole = userInfo.currentRoomRole;
		officialRole = userInfo.officialRole;
		headWear = userInfo.headWear;
		enterRoomTips = userInfo.enterRoomTips;
		enterRoomMount = userInfo.enterRoomMount;
		imBubbleInfoEntry = userInfo.imBubbleInfoEntry;
		roomBubbleInfoEntry = userInfo.roomBubbleInfoEntry;
		personalCardStyle = userInfo.personalCardStyle;
		userNormalLevelInfo = userInfo.userNormalLevelInfo;
		familyInfoEntity = userInfo.familyInfoEntity;
		headWearInfoEntry = userInfo.headWearInfoEntry;
		vipInfoEntry = userInfo.vipInfoEntry;
		singerLevelEntry = userInfo.singerLevelEntry;
		nobleInfoEntry = userInfo.nobleInfoEntry;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here defines the Parcel layout that the Parcel constructor reads back.
	 * writeParcelable records a null value, so a null sub-object is read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(uid);
		dest.writeString(sign);
		dest.writeString(areaCode);
		dest.writeString(areaName);
		dest.writeString(nick);
		dest.writeInt(focus);
		dest.writeInt(fans);
		dest.writeInt(sex);
		dest.writeInt(isFan);
		// Writes -1 for a null birthday, and the reader maps it back to null.
		dest.writeLong(birthday != null ? birthday.getTime() : -1);
		dest.writeString(birthdayStr);
		dest.writeString(avatarUrl);
		dest.writeInt(fanType);
		dest.writeTypedList(mPhotoList);
		dest.writeTypedList(mGiftInfos);
		dest.writeParcelable(familyInfo,flags);
		dest.writeInt(level);
		dest.writeInt(collectRoomNum);
		dest.writeLong(coin);
		dest.writeLong(diamond);
		dest.writeInt(userStatus);
		dest.writeInt(packetAuth ? 1 : 0);
		dest.writeInt(inBlackList ? 1 : 0);
		dest.writeInt(isFriend ? 1 : 0);
		dest.writeString(remarks);
		dest.writeString(charm);
		dest.writeString(toolSum);
		dest.writeString(currentRoomRole);

		dest.writeString(headWear);
		dest.writeParcelable(wealth,flags);
		dest.writeParcelable(popularity,flags);
		dest.writeParcelable(designation,flags);
		dest.writeInt(officialRole);

		dest.writeParcelable(enterRoomTips,flags);
		dest.writeParcelable(enterRoomMount,flags);
		dest.writeParcelable(imBubbleInfoEntry,flags);
		dest.writeParcelable(roomBubbleInfoEntry,flags);
		dest.writeParcelable(personalCardStyle,flags);
		dest.writeParcelable(userNormalLevelInfo,flags);
		dest.writeParcelable(familyInfoEntity,flags);
		dest.writeParcelable(headWearInfoEntry,flags);
		dest.writeParcelable(vipInfoEntry,flags);
		dest.writeParcelable(singerLevelEntry,flags);
		dest.writeParcelable(nobleInfoEntry,flags);
	}

	/**
	 * Small family summary that Gson maps from "family_info"; its write and read orders must both
	 * stay id, name, icon, weight.
	 */
	public static class FamilyInfo implements Parcelable{
		@SerializedName("id")
		public  int id;
		@SerializedName("name")
		public   String name;
		@SerializedName("icon")
		public   String icon;

		@SerializedName("current_user_weight")
		public int currentUserWeight;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(	id);
			dest.writeString(name);
			dest.writeString(icon);
			dest.writeInt(currentUserWeight);
		}

		public FamilyInfo() {

		}

		protected FamilyInfo(Parcel in) {
			id = in.readInt();
			name = in.readString();
			icon = in.readString();
			currentUserWeight = in.readInt();
		}

		public static final Creator<FamilyInfo> CREATOR = new Creator<FamilyInfo>() {
			@Override
			public FamilyInfo createFromParcel(Parcel in) {
				return new FamilyInfo(in);
			}

			@Override
			public FamilyInfo[] newArray(int size) {
				return new FamilyInfo[size];
			}
		};
	}

	public String getToolSum() {
		return toolSum;
	}

	public void setToolSum(String toolSum) {
		this.toolSum = toolSum;
	}

	public boolean isInBlackList() {
		return inBlackList;
	}

	public void setInBlackList(boolean inBlackList) {
		this.inBlackList = inBlackList;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean friend) {
		isFriend = friend;
	}

	public String getRemarks() {
		return remarks;
	}

	public UserInfo setRemarks(String remarks) {
		this.remarks = remarks;
		return this;
	}

	@Override
	public String toString() {
		// Includes the MALE and FEMALE labels but omits several nested entries, such as the vip
		// and noble info.
		return "UserInfo{" +
				"uid=" + uid +
				", sign='" + sign + '\'' +
				", areaCode='" + areaCode + '\'' +
				", areaName='" + areaName + '\'' +
				", nick='" + nick + '\'' +
				", focus=" + focus +
				", fans=" + fans +
				", sex=" + sex +
				", fanType=" + fanType +
				", songNum=" + songNum +
				", isFan=" + isFan +
				", birthday=" + birthday +
				", birthdayStr='" + birthdayStr + '\'' +
				", avatarUrl='" + avatarUrl + '\'' +
				", headRaw='" + headRaw + '\'' +
				", level=" + level +
				", packetAuth=" + packetAuth +
				", toolSum='" + toolSum + '\'' +
				", currentRoomRole='" + currentRoomRole + '\'' +
				", collectRoomNum=" + collectRoomNum +
				", familyInfo=" + familyInfo +
				", designation=" + designation +
				", officialRole=" + officialRole +
				", headWear='" + headWear + '\'' +
				", enterRoomTips=" + enterRoomTips +
				", enterRoomMount=" + enterRoomMount +
				", imBubbleInfoEntry=" + imBubbleInfoEntry +
				", roomBubbleInfoEntry=" + roomBubbleInfoEntry +
				", mPhotoList=" + mPhotoList +
				", medalInfos=" + medalInfos +
				", mGiftInfos=" + mGiftInfos +
				", MALE='" + MALE + '\'' +
				", FEMALE='" + FEMALE + '\'' +
				", coin=" + coin +
				", diamond=" + diamond +
				", charm='" + charm + '\'' +
				", userStatus=" + userStatus +
				", inBlackList=" + inBlackList +
				", wealth=" + wealth +
				", popularity=" + popularity +
				'}';
	}

	/**
	 * Prefers the popularity level inside designation, then falls back to the popularity field
	 * that updateInfo fills, and returns 0 when neither exists.
	 */
	public int getPopularityLevel(){

		if (designation != null && designation.getPopularity() != null){
			return  designation.getPopularity().level;
		}else{

			if (getPopularity() != null){
				return  getPopularity().level;
			}
			return 0;
		}
	}

	/**
	 * Uses the same lookup order as getPopularityLevel, applied to wealth.
	 */
	public int getWealthLevel(){

		if (designation != null && designation.getWealth() != null){
			return  designation.getWealth().level;
		}else{

			if (getWealth() != null){
				return  getWealth().level;
			}
			return 0;
		}
	}

	/**
	 * Converts the user_level value from level_info with CastUtil.parseInt, and returns 0 when
	 * there is no level info.
	 */
	public int getUserLevel(){

		if (userNormalLevelInfo != null){
			return  CastUtil.parseInt(userNormalLevelInfo.getUser_level());
		}
		return 0;
	}


	/**
	 * Holds one card background string read from personal_card_style, parceled as a single string.
	 */
	public static class PersonalCardStyle implements Parcelable {
		private String bg_svga;


		public String getBg_svga() {
			return bg_svga;
		}

		public void setBg_svga(String bg_svga) {
			this.bg_svga = bg_svga;
		}

		public PersonalCardStyle() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(bg_svga);
		}

		protected PersonalCardStyle(Parcel in) {
			bg_svga = in.readString();
		}

		public static final Creator<PersonalCardStyle> CREATOR = new Creator<PersonalCardStyle>() {
			@Override
			public PersonalCardStyle createFromParcel(Parcel in) {
				return new PersonalCardStyle(in);
			}

			@Override
			public PersonalCardStyle[] newArray(int size) {
				return new PersonalCardStyle[size];
			}
		};
	}


	/**
	 * Parcel layout is show, icon, name colour, description colour, in that order for both write
	 * and read.
	 */
	public static class EnterRoomTips implements Parcelable {
		private int show;
		private String user_enter_room_icon;
		private String name_color;
		private String des_color;

		public String getName_color() {
			return name_color;
		}

		public void setName_color(String name_color) {
			this.name_color = name_color;
		}

		public String getDes_color() {
			return des_color;
		}

		public void setDes_color(String des_color) {
			this.des_color = des_color;
		}

		/**
		 * Only 1 means shown; 0, 2 or any other value reads as hidden.
		 */
		public boolean isShow() {
			return show ==1;
		}

		public void setShow(int show) {
			this.show = show;
		}

		public String getUser_enter_room_icon() {
			return user_enter_room_icon;
		}

		public void setUser_enter_room_icon(String user_enter_room_icon) {
			this.user_enter_room_icon = user_enter_room_icon;
		}

		public EnterRoomTips() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(show);
			dest.writeString(user_enter_room_icon);
			dest.writeString(name_color);
			dest.writeString(des_color);
		}

		protected EnterRoomTips(Parcel in) {
			show = in.readInt();
			user_enter_room_icon = in.readString();
			name_color = in.readString();
			des_color = in.readString();
		}

		public static final Creator<EnterRoomTips> CREATOR = new Creator<EnterRoomTips>() {
			@Override
			public EnterRoomTips createFromParcel(Parcel in) {
				return new EnterRoomTips(in);
			}

			@Override
			public EnterRoomTips[] newArray(int size) {
				return new EnterRoomTips[size];
			}
		};

	}



	/**
	 * Equality and hashCode use uid alone, so two instances for the same user are equal even when
	 * every other field differs, and a HashSet keeps only one of them.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// UserInfo with the same uid.
		if (o == null || getClass() != o.getClass()) return false;
		UserInfo userInfo = (UserInfo) o;
		return uid == userInfo.uid;
	}

	@Override
	public int hashCode() {
		return Objects.hash(uid);
	}

	// 官方账号 (uid < 99999)
	public boolean isOfficialAccount() {
		// uid 0, the field default, also counts as official, as does any negative uid.
		return uid < 99999;
	}

	// 公众号 (11000 ~ 11999，含两端)
	public boolean isPublicAccount() {
		// Every public account also passes isOfficialAccount, because 11999 is below 99999.
		return uid >= 11000 && uid <= 11999;
	}
}
