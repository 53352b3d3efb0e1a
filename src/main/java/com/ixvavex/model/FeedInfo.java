/*
 * Fills a feed entry's public fields from a server JSON object and exposes a playing flag through
 * IPlay. toJson first checks that type lies in 1 to 4 and only then calls toObject, while toObject
 * parses with no such check. Flat keys are read with org.json opt getters, so an absent key leaves
 * 0, false or an empty string. Fields are then reworked by type: a type 2 entry that is not
 * deleted gets a nested SongOwner, and a type 3 entry takes its audio, title, text and image from
 * other keys. The playing flag is not read from JSON; callers set it.
 */
package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;
import com.ixvavex.template.IPlay;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedInfo implements IJsonToObject, IPlay {

	public static final int SHARE_TYPE = 2;

	public int type;
	public String comment;
	public int uid;
	public String mp3;
	public String desc;

	public int area;
	public long birthday;
	public long createTime;

	public long createAt;
	public int sex;
	public int praiseTotal;
	public String nickname;

	public String name;
	public String photo;
	public String sign;
	public int id;
	public boolean hasPacket;
	public int packetNum;

	public String device;
	public int length;
	public String head;
	public String place;
	public int listen;
	public String originalArtist;
	public String lyric;
	public long melodyId;
	public int commentTotal;

	public boolean isDel;

	public int singWithMic;
	public boolean isVedio;
	public boolean isPlaying;

	public boolean isChorus;
	public int chorusCreator;
	public int chorusSourceId;// 合唱原始曲ID
	public String chorusInfo;
	public SongOwner owner;
	public int lyricTimeOffset;
	public String size;
	public String mel;

	public int eqIndex;

	/**
	 * Returns false for a type outside 1..4 and leaves every other field untouched, so type 0 or 5
	 * is rejected while type 3 is parsed.
	 */
	public boolean toJson(JSONObject feed) {
		this.type = feed.optInt("type");
		if (this.type < 1 || this.type > 4) {
			return false;
		}
		toObject(feed);
		return true;
	}

	@Override
	public void toObject(JSONObject feed) {
		type = feed.optInt("type");
		comment = feed.optString("comment");
		uid = feed.optInt("uid");
		birthday = feed.optLong("birthday");
		createTime = feed.optLong("createTime");

		createAt = feed.optLong("createAt");
		sex = feed.optInt("sex");
		praiseTotal = feed.optInt("praiseCount");
		desc = feed.optString("desc");
		nickname = feed.optString("nickname");

		melodyId = feed.optLong("melodyId");
		mp3 = feed.optString("mp3");
		commentTotal = feed.optInt("commentCount");
		photo = feed.optString("photo");
		sign = feed.optString("sign");

		id = feed.optInt("id");
		area = feed.optInt("area");
		name = feed.optString("name");
		device = feed.optString("device");
		length = feed.optInt("length");

		head = feed.optString("head");
		place = feed.optString("place");
		listen = feed.optInt("listen");
		originalArtist = feed.optString("originalArtist");
		lyric = feed.optString("lyric");

		isDel = feed.optBoolean("isDel");
		singWithMic = feed.optInt("singWithMic");

		{
			// A null default lets an absent mode stay null, so no comparison runs on it; only the
			// exact value "video" marks the entry as video.
			String mode = feed.optString("mode", null);
			isVedio = mode == null ? false : mode.equals("video");

			// Only the integer 1 counts as a chorus; an absent key reads as 0.
			isChorus = (feed.optInt("isChorus") == 1);
			chorusCreator = feed.optInt("chorusCreator");
			chorusInfo = feed.optString("chorusInfo", null);
			size = feed.optString("size", null);

			mel = feed.optString("mel");
			chorusSourceId = feed.optInt("chorusSourceId");

			eqIndex = feed.optInt("eqIndex");
		}

		// A deleted type 2 entry skips this, so owner keeps its earlier value, which is null on a
		// fresh object.
		if (type == 2 && !isDel) {
			owner = new SongOwner(feed.optJSONObject("songOwner"));
		} else if (type == 3) {
			mp3 = feed.optString("url");
			originalArtist = feed.optString("title");
			if (originalArtist == null || originalArtist.length() == 0) {
				originalArtist = mp3;
			}
			name = feed.optString("content");
			photo = feed.optString("image");
		}

		if (feed.has("extendData")) {
			String extInfo = feed.optString("extendData");
			// The substring test avoids parsing extendData when it cannot hold the key. The value
			// is multiplied by 1000 and truncated, so 1.25 becomes 1250. If parsing fails, the
			// offset keeps its earlier value.
			if (extInfo.contains("LyricTimeOffset")) {
				try {
					JSONObject extendData = new JSONObject(extInfo);
					if (extendData.has("LyricTimeOffset")) {

						lyricTimeOffset = (int) (extendData.optDouble("LyricTimeOffset") * 1000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		hasPacket = feed.optBoolean("hasPacket", false);
		// packetNum is read only when hasPacket is true; otherwise it keeps its earlier value.
		if (hasPacket) {
			packetNum = feed.optInt("packetNum");
		}
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	public class SongOwner {
		public int uid;
		public int sex;
		public int area;
		public String nickName;
		public String sign;
		public String head;
		public long birthday;

		public SongOwner(JSONObject jo) {
			uid = jo.optInt("uid");
			sex = jo.optInt("sex");
			area = jo.optInt("area");
			nickName = jo.optString("nickname");
			sign = jo.optString("sign");
			head = jo.optString("head");
			birthday = jo.optLong("birthday");
		}
	}
}
