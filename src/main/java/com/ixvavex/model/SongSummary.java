/*
 * Holds the summary of one recorded song and turns several sources into that one shape: a server
 * JSON object, a feed item, a judged-song record, or a local recording paired with song info.
 * toObject maps several alternative server key names onto the same fields, with fixed precedence
 * between them. The Parcel constructor and writeToParcel must keep their field order in step so
 * the object can travel between Android components. The same object also feeds sharing, where
 * building the URL stamps the share time, and playback, which reads its id, name, URL, cover and
 * singer.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.gson.JudgeSongInfo;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.template.IJsonToObject;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongSummary implements IShareModel, IJsonToObject, SongPlayer {

    /**
     * Values compared against songType; they are set from the "songType" or "song_type" JSON keys.
     */
    public static final int SONG_TYPE_DEFAULT = 0;
    public static final int SONG_TYPE_HANDPICK = 1;

    /**
     * Gson maps the "song_top" key here; isSongTop treats only the value 1 as pinned.
     */
    @SerializedName("song_top")
    public int songTop;

    // 录制自定义歌曲的 summary 信息
    public static final int SONG_TYPE_FRAG_CHORUS = 4;      // 自定义歌曲：断句
    public static final int SONG_TYPE_LAUNCH_CHORUS = 6;    // 自定义歌曲：发起

    public static final int SONG_TYPE_FRAG_AUDIO = 8;   // 自定义歌曲: 断句（语音）
    /**
     * 歌手用户 id
     */
    public int singerID = -1;


    /**
     * 歌曲 ID
     */
    public long songID = -1;

    /**
     * 歌曲名
     */
    public String songName = "";

    /**
     * 歌手昵称
     */
    public String singerNick = "";

    /**
     * 歌手头像
     */
    public String singerImg = "";

    /**
     * 歌曲播放总数
     */
    public int playTotal = 0;

    /**
     * 歌曲 url
     */
    public String url;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 歌曲描述
     */
    public String desc;

    /**
     * 曲谱 Id
     */
    public long melodyId;

    /**
     * 评论总数
     */
    public int commentCount;

    /**
     * 点赞总数
     */
    public int praiseCount;

    /**
     * 分享歌曲时间
     */
    public long shareTime;
    /**
     * 分享歌曲时间
     */
    @Override
    public long getShareTime() {
        // Holds the time stamped by the latest getShareUrl call, or the copied, parcelled or
        // default value if no URL has been built yet.
        return shareTime;
    }

    /**
     * 获取分享 id
     */
    @Override
    public int getShareId() {
        // Narrows the long song id to the int this share interface returns.
        return (int)songID;
    }

    /**
     * Builds the share link from the song id and, as a side effect, sets shareTime to the current
     * time in milliseconds, so getShareTime reports when the last link was made.
     */
    @Override
    public String getShareUrl() {
        shareTime = System.currentTimeMillis();
        StringBuffer shareUrl =  new StringBuffer("http://songshare.example/song?id=")
                .append(songID);
        return shareUrl.toString();
    }

    @Override
    public String getShareTitle() {
        return songName;
    }

    /**
     * The share image is the same head field that getSongCover returns, not singerImg.
     */
    @Override
    public String getShareImgUrl() {
        return head;
    }

    @Override
    public String getShareDesc() {
        // The description is a fixed localised tip, the same for every song.
        return LanguageUtil.getText(R.string.share_song_tips);
    }

    /**
     * 设备
     */
    public String device;

    public String place;

    /**
     * 歌词
     */
    public String lyric;

    /**
     * Avatar or cover image; toObject fills it from one of several keys, and sharing and playback
     * both read it.
     */
    public String head;

    public boolean isDel;
    /**
     * 原唱歌手
     */
    public String originalArtist;
    /**
     * 是否带咪
     */
    public int singWithMic;

    /**
     * 音效索引
     */
    public int eqIndex;

    /**
     * 翻唱总数
     */
    public int chorusTotal;

    /**
     * 判断是否是翻唱歌曲
     */
    public boolean isChorus;

    /**
     * 判断是否是视频歌曲MODE_VIDEO = "video"
     */
    public boolean isVedio;

    /**
     * 翻唱带的logo类型
     */
    public int logoType;

    /**
     * 翻唱之前的原唱Id
     */
    public int chorusSourceId;

    /**
     * 翻唱歌曲的最先发起人
     */
    public int chorusCreator;
    /**
     * 歌曲长度
     */
    public int duration;

    /**
     * 歌词的偏移时间（毫秒）
     */
    public int lyricTimeOffset;
    /**
     * 歌曲类型，见 SONG_TYPE_*
     */
    public int songType;

    /**
     * hasPacket gates redWalletCount in toObject: the packet count is only read from JSON when
     * this flag is true.
     */
    public boolean hasPacket;
    public int    redWalletCount;

    /**
     * 类型
     */
    public int showType;

    /**
     * VIP信息
     */
    private VipInfoEntry vipInfoEntry;

    /**
     * Parsed from "noble_info"; when absent, the level reads as 0 and the noble is treated as
     * hidden.
     */
    private NobleInfoEntry nobleInfoEntry;

    /**
     * 彩色歌词 id
     */
    public int colorfulLyricsId;

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }

    /**
     * Falls back to level 0 when no VIP info was parsed or set.
     */
    public int getUserVipLevel() {
        return vipInfoEntry != null ? vipInfoEntry.getVipLevel() : 0;
    }

    public int getUserNobleLevel() {
        return nobleInfoEntry != null ? nobleInfoEntry.getLevel() : 0;
    }

    /**
     * Returns true both when no noble info exists and when the entry marks itself hidden, so
     * callers show nothing in either case.
     */
    public boolean isHiddenNoble() {
        return nobleInfoEntry == null || nobleInfoEntry.isHidden();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SongSummary> CREATOR = new Parcelable.Creator<SongSummary>() {
        @Override
        public SongSummary createFromParcel(Parcel in) {
            return new SongSummary(in);
        }

        @Override
        public SongSummary[] newArray(int size) {
            return new SongSummary[size];
        }
    };

    /**
     * Copies the listed fields from another summary. The VIP entry, the noble entry and the id
     * array are shared by reference, not duplicated. redWalletCount, colorfulLyricsId, iconLists,
     * the multi-chorus fields, chorusType and competitionZoneIcon are not among the copied fields.
     */
    public void init(SongSummary songSummary) {
        this.singerID = songSummary.singerID;
        this.songID = songSummary.songID;
        this.songName = songSummary.songName;
        this.singerNick = songSummary.singerNick;
        this.singerImg = songSummary.singerImg;
        this.playTotal = songSummary.playTotal;
        this.duration = songSummary.duration;
        this.url = songSummary.url;
        this.createTime = songSummary.createTime;
        this.desc = songSummary.desc;
        this.melodyId = songSummary.melodyId;
        this.commentCount = songSummary.commentCount;
        this.praiseCount = songSummary.praiseCount;
        this.device = songSummary.device;
        this.place = songSummary.place;
        this.lyric = songSummary.lyric;
        this.head = songSummary.head;
        this.isDel = songSummary.isDel;
        this.originalArtist = songSummary.originalArtist;
        this.singWithMic = songSummary.singWithMic;
        this.eqIndex = songSummary.eqIndex;
        this.chorusTotal = songSummary.chorusTotal;
        this.isChorus = songSummary.isChorus;
        this.chorusSourceId = songSummary.chorusSourceId;
        this.chorusCreator = songSummary.chorusCreator;
        this.isVedio = songSummary.isVedio;
        this.logoType = songSummary.logoType;
        this.lyricTimeOffset = songSummary.lyricTimeOffset;
        this.songType = songSummary.songType;
        this.hasPacket = songSummary.hasPacket;
        this.showType = songSummary.showType;
        this.shareTime =songSummary.shareTime;
        this.vipInfoEntry = songSummary.vipInfoEntry;
        this.nobleInfoEntry = songSummary.nobleInfoEntry;

        this.isIdentifyChorusUser = songSummary.isIdentifyChorusUser;
        this.identifyChorusUserIds = songSummary.identifyChorusUserIds;
        this.songTop = songSummary.songTop;
        this.score = songSummary.score;
    }

    /**
     * 将提交的设备 "HUAWEI HUAWEI MT7" 之类的设备，进行修改为 设备型号
     */
    public String getDevice(){
        // Splits only at the first space. Example: "ABC ABC X1" gives "ABC" and "ABC X1", and
        // because the second part contains the first, "ABC X1" is returned. For "ABC Z9", "Z9"
        // lacks "ABC", so the whole string comes back unchanged. Empty or space-free values are
        // returned as they are.
        if(TextUtil.isNotEmpty(device) && device.contains(" ")){
            String[] arrays = device.split(" ",2);
            if(arrays.length > 1 && arrays[1].contains(arrays[0])){
                return arrays[1];
            }
        }
        return device;
    }

    public SongSummary() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a field on one side only shifts every later read and corrupts the rebuilt object.
     */
    protected SongSummary(Parcel in) {
        singerID = in.readInt();
        songID = in.readLong();
        songName = in.readString();
        singerNick = in.readString();
        singerImg = in.readString();
        playTotal = in.readInt();
        url = in.readString();
        createTime = in.readLong();
        desc = in.readString();
        melodyId = in.readLong();
        commentCount = in.readInt();
        praiseCount = in.readInt();
        device = in.readString();
        place = in.readString();
        lyric = in.readString();
        head = in.readString();
        // isDel, isVedio and isChorus travel as single bytes, while hasPacket travels as an int;
        // each read must use the same width as its write.
        isDel = in.readByte() != 0;
        originalArtist = in.readString();
        singWithMic = in.readInt();
        duration = in.readInt();
        isVedio = in.readByte() == 1;
        isChorus = in.readByte() == 1;
        chorusTotal = in.readInt();
        chorusCreator = in.readInt();
        chorusSourceId = in.readInt();
        eqIndex = in.readInt();
        logoType = in.readInt();
        lyricTimeOffset = in.readInt();
        hasPacket = in.readInt() == 1;
        redWalletCount = in.readInt();
        showType = in.readInt();
        shareTime = in.readLong();
        // Class loaders of the entry types are passed so the nested Parcelables can be
        // instantiated; a null written entry reads back as null.
        vipInfoEntry = in.readParcelable(VipInfoEntry.class.getClassLoader());
        nobleInfoEntry = in.readParcelable(NobleInfoEntry.class.getClassLoader());
        isIdentifyChorusUser = in.readInt();
        identifyChorusUserIds = in.createIntArray();
        songTop = in.readInt();

        score = in.readInt();
        iconLists = in.createStringArrayList();
        colorfulLyricsId = in.readInt();
        multiChorusSongLists = in.createTypedArrayList(MultiChorusSongUser.CREATOR);
        multiChorusSongCount = in.readInt();

        chorusType = in.readInt();
        songType = in.readInt();
    }


    /**
     * Write order is the contract with the Parcel constructor above; keep both lists identical
     * when adding fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(singerID);
        dest.writeLong(songID);
        dest.writeString(songName);
        dest.writeString(singerNick);
        dest.writeString(singerImg);
        dest.writeInt(playTotal);
        dest.writeString(url);
        dest.writeLong(createTime);
        dest.writeString(desc);
        dest.writeLong(melodyId);
        dest.writeInt(commentCount);
        dest.writeInt(praiseCount);
        dest.writeString(device);
        dest.writeString(place);
        dest.writeString(lyric);
        dest.writeString(head);
        dest.writeByte((byte) (isDel ? 1 : 0));
        dest.writeString(originalArtist);
        dest.writeInt(singWithMic);
        dest.writeInt(duration);
        // Booleans are encoded as 1 or 0 so the reader's comparisons with 1 or 0 recover them.
        dest.writeByte((byte) (isVedio ? 1 : 0));
        dest.writeByte((byte) (isChorus ? 1 : 0));
        dest.writeInt(chorusTotal);
        dest.writeInt(chorusCreator);
        dest.writeInt(chorusSourceId);
        dest.writeInt(eqIndex);
        dest.writeInt(logoType);
        dest.writeInt(lyricTimeOffset);
        dest.writeInt(hasPacket ? 1 : 0);
        dest.writeInt(redWalletCount);
        dest.writeInt(showType);
        dest.writeLong(shareTime);
        dest.writeParcelable(vipInfoEntry, flags);
        dest.writeParcelable(nobleInfoEntry, flags);
        dest.writeInt(isIdentifyChorusUser);
        dest.writeIntArray(identifyChorusUserIds);
        dest.writeInt(songTop);

        dest.writeInt(score);
        dest.writeStringList(iconLists);
        dest.writeInt(colorfulLyricsId);
        dest.writeTypedList(multiChorusSongLists);
        dest.writeInt(multiChorusSongCount);

        dest.writeInt(chorusType);
        dest.writeInt(songType);
    }


    /**
     * Either argument may be null, and that part is skipped. With only a recording, the singer
     * nick and image keep their default empty strings.
     */
    public SongSummary(SingRecordData singRecordData, SongInfo songInfo) {
        if (singRecordData != null) {
            this.songName = singRecordData.musicName;
            this.songID = singRecordData.musicID;
            this.url = singRecordData.finalMp3Path;
            // 录制模式 1 和 3 为视频
            this.isVedio = singRecordData.recordModel == 1 || singRecordData.recordModel == 3;
        }
        if (songInfo != null) {
            this.singerNick = songInfo.artist;
            this.singerImg = songInfo.icon;
        }
    }

    /**
     * Dereferences judgeSongInfo, its singer and its mode directly, so all three must be non-null.
     * The photo fills both singerImg and head.
     */
    public SongSummary(JudgeSongInfo judgeSongInfo) {
        this.url = judgeSongInfo.mp3;
        this.songName = judgeSongInfo.name;
        this.songID = judgeSongInfo.id;
        this.singerID = judgeSongInfo.singer.uid;
        this.singerNick = judgeSongInfo.singer.nick;
        this.desc = judgeSongInfo.desc;
        this.createTime = judgeSongInfo.createTime;
        this.melodyId = judgeSongInfo.melodyId;
        this.singerImg = judgeSongInfo.photo;
        this.chorusCreator = judgeSongInfo.chorusCreator;
        this.chorusSourceId = judgeSongInfo.chorusSourceId;
        this.chorusTotal = judgeSongInfo.chorusNumber;
        this.isChorus  = judgeSongInfo.isChorus == 1;
        this.device = judgeSongInfo.device;
        this.lyric = judgeSongInfo.lyric;
        this.duration = judgeSongInfo.length;
        this.eqIndex = judgeSongInfo.eqIndex;
        this.place = judgeSongInfo.place;
        this.playTotal = judgeSongInfo.listen;
        this.head = judgeSongInfo.photo;
        this.singWithMic = judgeSongInfo.singWithMic;
        this.originalArtist = judgeSongInfo.originalArtist;
        // Only the exact mode "video" marks the song as video.
        this.isVedio = judgeSongInfo.mode.equals("video");
        this.lyricTimeOffset = judgeSongInfo.LyricTimeOffset;
        this.redWalletCount = judgeSongInfo.packetNum;
        this.hasPacket = judgeSongInfo.hasPacket;
    }

    /**
     * Delegates all parsing to toObject, so both paths read the same keys.
     */
    public SongSummary(JSONObject jsonObject) {
        toObject(jsonObject);
    }

    /**
     * Prefers the nested owner for singer id, nick and head, and falls back to the flat feed
     * fields only when owner is null; feedInfo itself must be non-null.
     */
    public SongSummary(FeedInfo feedInfo) {
        if(feedInfo.owner != null){
            this.singerID = feedInfo.owner.uid;
            this.singerNick = feedInfo.owner.nickName;
            this.head = feedInfo.owner.head;
        }else{
            this.singerID = feedInfo.uid;
            this.singerNick = feedInfo.nickname;
            this.head = feedInfo.head;
        }

        this.songID = feedInfo.id;
        this.songName = feedInfo.name;
        this.url = feedInfo.mp3;
        this.createTime = feedInfo.createTime;
        this.desc = feedInfo.desc;
        this.melodyId = feedInfo.melodyId;
        this.commentCount = feedInfo.commentTotal;
        this.praiseCount = feedInfo.praiseTotal;
        this.playTotal = feedInfo.listen;
        this.place = feedInfo.place;
        this.device = feedInfo.device;
        this.lyric = feedInfo.lyric;
        this.singWithMic = feedInfo.singWithMic;
        this.isVedio = feedInfo.isVedio;
        this.isChorus = feedInfo.isChorus;
        this.chorusCreator = feedInfo.chorusCreator;
        this.chorusSourceId = feedInfo.chorusSourceId;
        this.eqIndex = feedInfo.eqIndex;
        this.lyricTimeOffset = feedInfo.lyricTimeOffset;
        this.hasPacket = feedInfo.hasPacket;
        this.redWalletCount = feedInfo.packetNum;
    }

    @Override
    public void toObject(JSONObject jsonObject) {
        // "user_id" takes precedence over "uid"; when neither key exists, optInt yields 0.
        if(jsonObject.has("user_id")){
            this.singerID = jsonObject.optInt("user_id");
        } else {
            this.singerID = jsonObject.optInt("uid");
        }
        this.songID = jsonObject.optLong("id");
        this.songName = jsonObject.optString("name");
        this.url = jsonObject.optString("mp3");
        this.createTime = jsonObject.optLong("createTime");
        this.desc = jsonObject.optString("desc");
        this.melodyId = jsonObject.optLong("melodyId");
        this.commentCount = jsonObject.optInt("commentCount");
        // A "total" key, even if it holds 0, overrides "praiseCount".
        if(jsonObject.has("total")){
            this.praiseCount = jsonObject.optInt("total");

        } else {
            this.praiseCount = jsonObject.optInt("praiseCount");
        }

        this.singWithMic = jsonObject.optInt("singWithMic");
        // With a singer object, the nick comes only from it. Its head wins, but an absent head
        // falls back to the top-level "head", which optString turns into an empty string when
        // missing.
        JSONObject singerObj = jsonObject.optJSONObject("singer");
        if (singerObj != null) {
            this.singerNick = singerObj.optString("nick");
            this.head = singerObj.optString("head", null);
            if(this.head == null){
                this.head = jsonObject.optString("head");
            }
        } else {
            // Nick precedence is "nickname", then "user_nickname", then "nick".
            if(jsonObject.has("nickname")){
                this.singerNick =jsonObject.optString("nickname");
            } else if(jsonObject.has("user_nickname")){
                this.singerNick = jsonObject.optString("user_nickname");
            } else{
                this.singerNick = jsonObject.optString("nick");
            }
            // Each later head key overwrites the earlier one, so the effective order is
            // "headImage" over "icon" over "head" over "user_avatar". If none exists, head keeps
            // its previous value.
            if(jsonObject.has("user_avatar")){
                this.head = jsonObject.optString("user_avatar");
            }
            if(jsonObject.has("head")){
                this.head = jsonObject.optString("head");
            }

            if(jsonObject.has("icon")){
                this.head = jsonObject.optString("icon");
            }
            if(jsonObject.has("headImage")){
                this.head =jsonObject.optString("headImage");
            }
        }
        this.singerImg = jsonObject.optString("photo");
        // "listen" overrides "sing_count"; with neither key, playTotal keeps its previous value.
        if (jsonObject.has("sing_count")) {
            this.playTotal = jsonObject.optInt("sing_count");
        }

        if (jsonObject.has("listen")) {
            this.playTotal = jsonObject.optInt("listen");
        }
        this.place = jsonObject.optString("place");
        // 设备
        this.device = jsonObject.optString("device");
        // 歌词
        this.lyric = jsonObject.optString("lyric");
        this.isDel = jsonObject.optBoolean("isDel", false);
        this.originalArtist = jsonObject.optString("originalArtist");
        //歌曲长度
        this.duration = jsonObject.optInt("length");
        //歌曲模式
        String mode = jsonObject.optString("mode", null);
        // Only the integer 1 counts as a chorus.
        this.isChorus = jsonObject.optInt("isChorus") == 1;
        this.chorusType = jsonObject.optInt("ChorusType", 0);

        // A missing mode defaults to non-video instead of failing on null.
        this.isVedio = mode == null ? false : mode.equals("video");
        this.chorusSourceId = jsonObject.optInt("chorusSourceId");
        this.chorusCreator = jsonObject.optInt("chorusCreator");
        // "chorusNumber" wins over "partnerCount" when present.
        if(jsonObject.has("chorusNumber")){
            this.chorusTotal = jsonObject.optInt("chorusNumber");
        } else{
            this.chorusTotal = jsonObject.optInt("partnerCount");
        }

        // The packet count is read only when hasPacket is true; otherwise redWalletCount is left
        // as it was.
        this.hasPacket = jsonObject.optBoolean("hasPacket",false);
        if(hasPacket)
            redWalletCount = jsonObject.optInt("packetNum",0);
        this.eqIndex = jsonObject.optInt("eqIndex");
        this.logoType = jsonObject.optInt("logoType");
        // extendData is a JSON object encoded as a string. Its LyricTimeOffset is in seconds and
        // is scaled to milliseconds and truncated: 1.25 becomes 1250. The cheap contains check
        // avoids parsing strings that lack the key, and a parse failure only logs and leaves the
        // offset unchanged.
        if(jsonObject.has("extendData")){
            String extendData = jsonObject.optString("extendData");
            if(extendData.contains("LyricTimeOffset")){
                try {
                    JSONObject temp = new JSONObject(extendData);
                    if(temp.has("LyricTimeOffset")){
                        this.lyricTimeOffset = (int) (temp.optDouble("LyricTimeOffset") * 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.showType = jsonObject.optInt("showType");
        // Adds "startTime" (default 0) onto the offset held at this point. For example, 1250 from
        // extendData plus a startTime of 200 gives 1700.
        lyricTimeOffset += jsonObject.optInt("startTime", 0);


        // "song_type" is checked second, so it overrides "songType" when both exist; with neither,
        // songType keeps its previous value.
        if(jsonObject.has("songType")){
            this.songType = jsonObject.optInt("songType");
        }
        if(jsonObject.has("song_type")){
            this.songType = jsonObject.optInt("song_type");
        }

        // The nested objects are re-read as strings and handed to the JSON helper for typed
        // parsing.
        if (jsonObject.has("vip_info")) {
            vipInfoEntry = JSON.parse(jsonObject.optString("vip_info"), VipInfoEntry.class);
        }

        if (jsonObject.has("noble_info")) {
            nobleInfoEntry = JSON.parse(jsonObject.optString("noble_info"), NobleInfoEntry.class);
        }

        // Stored as 0 or 1 to match the JSON and Parcel form; isIdentifyChorusUser() converts it
        // to a boolean.
        isIdentifyChorusUser = jsonObject.optInt("isIdentifyChorusUser", 0);
        // Copies the JSON array into a new int array. Non-numeric entries become 0 through optInt,
        // and a non-array value leaves the previous ids untouched.
        if (jsonObject.has("identifyChorusUserIds")) {
            JSONArray identifyChorusUserIdsJA = jsonObject.optJSONArray("identifyChorusUserIds");
            if (identifyChorusUserIdsJA != null) {
                int[] temp = new int[identifyChorusUserIdsJA.length()];

                for (int i = 0; i < identifyChorusUserIdsJA.length(); i++) {
                    temp[i] = identifyChorusUserIdsJA.optInt(i);
                }

                identifyChorusUserIds = temp;
            }
        }
        score = jsonObject.optInt("score", 0);
        this.songTop = jsonObject.optInt("song_top", 0);

        // getJSONArray and getString throw on wrong types. The catch stops parsing, so iconLists
        // keeps the entries read before the bad one, or its old value if the key is not an array.
        if(jsonObject.has("icon_lists")){
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("icon_lists");
                iconLists = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++){
                    iconLists.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
            }

        }

        colorfulLyricsId = jsonObject.optInt("colorfulLyricsId", 0);

        // Parsed through the JSON helper from the string form of the array, like the VIP and noble
        // entries.
        if (jsonObject.has("multi_chorus_song_lists")) {
            multiChorusSongLists = JSON.arrayParse(jsonObject.optString("multi_chorus_song_lists"), MultiChorusSongUser.class);
        }

        // The JSON key "multiChorusBaseHeadcount" feeds multiChorusSongCount;
        // getMultiChorusSongCount later combines it with the list size.
        multiChorusSongCount = jsonObject.optInt("multiChorusBaseHeadcount", 0);

        // Only assigned when the key exists, so an earlier icon survives a response without it.
        if (jsonObject.has("competition_zone_icon")) {
            competitionZoneIcon = jsonObject.optString("competition_zone_icon", null);
        }
    }

    /**
     * Kept as an int flag, not a boolean, because it is read and written as an int in both JSON
     * and Parcel.
     */
    private int isIdentifyChorusUser;
    private int[]   identifyChorusUserIds;
    public boolean isIdentifyChorusUser(){
        return isIdentifyChorusUser == 1;
    }

    /**
     * Maps true to 1 and false to 0, the encoding isIdentifyChorusUser() expects.
     */
    public void setIdentifyChorusUser(boolean isIdentifyChorusUser) {
        this.isIdentifyChorusUser = isIdentifyChorusUser == true ? 1 : 0;
    }

    public int[] getIdentifyChorusUserIds() {
        return identifyChorusUserIds;
    }

    public void setIdentifyChorusUserIds(int[] identifyChorusUserIds) {
        this.identifyChorusUserIds = identifyChorusUserIds;
    }
    /**
     * 用户分数
     */
    @SerializedName("score")
    public int score;

    /**
     * Only the value 1 means pinned; any other value, including the default 0, means not pinned.
     */
    public boolean isSongTop() {
        return songTop == 1;
    }

    public int getScore() {
        return score;
    }

    /**
     * 图标列表
     */
    @SerializedName("icon_lists")
    public List<String> iconLists;

    /**
     * Returns the live list, which may be null when neither JSON nor Parcel supplied one.
     */
    public List<String> getIconLists() {
        return iconLists;
    }

    /**
     * 多人定制歌曲演唱人
     */
    private List<MultiChorusSongUser> multiChorusSongLists;
    /**
     * 多人定制歌曲演唱人数
     */
    @SerializedName("multiChorusBaseHeadcount")
    private int multiChorusSongCount;

    /**
     * 翻唱类型
     */
    public int chorusType;

    /**
     * 竞赛专区小图标
     */
    @SerializedName("competition_zone_icon")
    public String competitionZoneIcon;

    /**
     * The SongPlayer methods below expose the same fields that the share methods and parsers fill.
     */
    @Override
    public long getSongId() {
        return songID;
    }

    @Override
    public String getSongName() {
        return songName;
    }

    @Override
    public String getPlayUrl() {
        return this.url;
    }

    /**
     * The cover is the head field, the same image used for sharing.
     */
    @Override
    public String getSongCover() {
        return this.head;
    }

    /**
     * Always 0 for this model, regardless of playTotal.
     */
    @Override
    public int getSingCount() {
        return 0;
    }

    @Override
    public int getSingerUserId() {
        return singerID;
    }

    @Override
    public String getSingerNick() {
        return singerNick;
    }

    /**
     * Takes the larger of the declared headcount and the list size minus one, floored at 0. For
     * example, a count of 0 with a list of 3 singers gives 2, and a count of 5 with 3 singers
     * gives 5.
     */
    public int getMultiChorusSongCount() {
        return ObjUtil.max(multiChorusSongCount, CollectionUtil.size(multiChorusSongLists) - 1, 0);
    }
}
