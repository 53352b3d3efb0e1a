/*
 * Models one song or melody and moves it between four forms: server JSON (toObject and the JSON
 * constructors), rows of the SQLite melody table (cursorToObject and toContentValues), Android
 * Parcels (the private constructor and writeToParcel), and copies made from a FeedInfo or another
 * SongInfo. The download state in downloadInfo is worked out by checkDownload, which looks the id
 * up in the melody table, asks DownloadMgr whether the music file exists and deletes rows that no
 * longer match a file. toObject, the FeedInfo constructor and the copy constructor all end by
 * calling checkDownload, so building an instance through them runs a database query and a file
 * check on the calling thread. getProgress maps the progress of each file onto one 0–100 scale,
 * and the static requestSongInfo methods fetch a song by melody id with a fallback request.
 */
package com.ixvavex.model;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.database.DbHelper;
import com.database.table.MelodyTable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.OriginalPrefs;
import com.ixvavex.template.IJsonToObject;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.CursorCompat;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SongInfo implements DbHelper.CursorToObject, Parcelable, IJsonToObject {
    /**
     * The three weights add up to 100 and lay the downloads end to end for getProgress: mel takes
     * 0–10, lyric 10–20 and music 20–100.
     */
    private static final int MUSIC_PERCENT = 80;
    private static final int MEL_PERCENT = 10;
    private static final int LYRIC_PERCENT = 10;
    // To Parcelable Constructor
    private SongInfo(Parcel source) {
        id = source.readInt();
        name = source.readString();
        artist = source.readString();
        size = source.readString();
        singCount = source.readString();
        original = source.readString();
        music = source.readString();
        lyric = source.readString();
        mel = source.readString();
        icon = source.readString();
        // If a null DownloadInfo was written, this gives null; checkDownload recreates one, but
        // other code that touches downloadInfo directly must allow for null.
        downloadInfo = source.readParcelable(DownloadInfo.class.getClassLoader());
        isChorus = source.readByte() != 0;
        isCreateChourus = source.readByte() != 0;
        lyricCutInfo = source.readString();
        uid = source.readInt();
        vipInfoEntry = source.readParcelable(VipInfoEntry.class.getClassLoader());
        type = source.readInt();
        downloadFromType = source.readInt();
        isNewPitch = source.readInt() != 0;
        chorusCreator = source.readInt();
        chorusType = source.readInt();
        chorusParentId = source.readInt();
        chorusNumber = source.readInt();
        chorusSourceId = source.readInt();
        isSeBackgroundImages = source.readInt();
        isHideComment = source.readInt();
        commentPermission = source.readInt();
        backgroundImages = source.createStringArrayList();
        mySingCount = source.readInt();
        multiChorusSongCount = source.readInt();
    }

    /**
     * cursorToObject writes downloadInfo.state with no null check, so an instance filled from a
     * cursor has to start from a constructor that created downloadInfo, like this one.
     */
    public SongInfo() {
        super();
        downloadInfo = new DownloadInfo();
    }

    @Override
    public String toString() {
        return "SongInfo{" +
                "uid=" + uid +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", artist='" + artist + '\'' +
                ", size='" + size + '\'' +
                ", singCount='" + singCount + '\'' +
                ", original='" + original + '\'' +
                ", music='" + music + '\'' +
                ", lyric='" + lyric + '\'' +
                ", mel='" + mel + '\'' +
                ", icon='" + icon + '\'' +
                ", lyricCutInfo='" + lyricCutInfo + '\'' +
                ", isChorus=" + isChorus +
                ", isNewPitch=" + isNewPitch +
                ", downloadInfo=" + downloadInfo +
                ", holder=" + holder +
                ", type=" + type +
                ", position=" + position +
                ", downloadFromType=" + downloadFromType +
                '}';
    }

    /**
     * A null jsonObject makes toObject return at once, which leaves downloadInfo null because no
     * DownloadInfo is created on that path.
     */
    public SongInfo(JSONObject jsonObject) {
        super();
        toObject(jsonObject);
    }

    public SongInfo(JSONObject jsonObject,int formType) {
        super();
        // Set before toObject so the value is already in place when toObject's closing
        // checkDownload reaches isDownloaded, which reads downloadFromType.
        this.downloadFromType = formType;
        toObject(jsonObject);
    }

    /**
     * Lighter parse that fills only id, name, lyric and the VIP entry, and skips checkDownload. On
     * malformed JSON it prints the stack trace and returns with every field at its default and
     * downloadInfo still null.
     */
    public SongInfo(String json) {
        super();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        id = jsonObject.optInt("id");
        name = jsonObject.optString("name");

        lyric = jsonObject.optString("lyric");
        if (jsonObject.has("vip_info"))
            vipInfoEntry = JSON.parse(jsonObject.optString("vip_info"), VipInfoEntry.class);
    }

    /**
     * Maps feed fields onto song fields: the listen count becomes the singCount text, nickname
     * becomes artist, mp3 becomes original and photo becomes icon. music stays null here.
     */
    public SongInfo(FeedInfo feedInfo) {
        this.id = feedInfo.id;
        this.name = feedInfo.name;
        this.size = feedInfo.size;
        this.singCount = String.valueOf(feedInfo.listen);
        this.original = feedInfo.mp3;
        this.lyric = feedInfo.lyric;
        this.mel = feedInfo.mel;
        this.icon = feedInfo.photo;
        this.lyricCutInfo = feedInfo.chorusInfo;
        this.artist = feedInfo.nickname;
        this.isChorus = feedInfo.isChorus;
        downloadInfo = new DownloadInfo();

        checkDownload();
    }

    /**
     * A null source gives an empty song with a fresh DownloadInfo. Only the listed fields are
     * copied, so uid, downloadFromType and the chorus ids stay at their defaults. A non-null
     * source must have a non-null downloadInfo, because its progress is read below.
     */
    public SongInfo(SongInfo songInfo) {
        this.downloadInfo = new DownloadInfo();
        if (songInfo == null)
            return;
        this.id = songInfo.id;
        this.name = songInfo.name;
        this.artist = songInfo.artist;
        this.size = songInfo.size;
        this.singCount = songInfo.singCount;
        this.original = songInfo.original;
        this.music = songInfo.music;
        this.lyric = songInfo.lyric;
        this.mel = songInfo.mel;
        this.isNewPitch = songInfo.isNewPitch;
        this.icon = songInfo.icon;
        this.isChorus = songInfo.isChorus;
        this.lyricCutInfo = songInfo.lyricCutInfo;
        this.type = songInfo.type;
        this.vipInfoEntry = songInfo.vipInfoEntry;

        this.downloadInfo = new DownloadInfo();
        this.downloadInfo.progress = songInfo.downloadInfo.progress;

        // Only progress is taken from the source; the state is recomputed from the table and files
        // instead of being copied.
        checkDownload();
    }

    /**
     * Compared against downloadFromType in getNextUrl and isDownloaded; any other value is handled
     * like the default.
     */
    public static final int DOWNLOAD_FORM_TYPE_KTV = 1;

    public static final int DOWNLOAD_FROM_TYPE_DEFAULT = 0;

    /**
     * Matches the type value toObject gives when isNew is "1" or "true"; hasOriginal compares type
     * with the literal 1 to mean the same thing.
     */
    public static final int NEW_SONG_TYPE = 1;

    private VipInfoEntry vipInfoEntry;

    @SerializedName("competition_zone_icon")
    public String competitionZoneIcon;

    @SerializedName("competition_zone_rank_info")
    private List<CompetitionZoneRankInfo> competitionZoneRankInfo;

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
        this.vipInfoEntry = vipInfoEntry;
    }

    /**
     * Entry of the competition_zone_rank_info list that toObject parses; its fields line up with
     * the SerializedName keys.
     */
    public static class CompetitionZoneRankInfo {
        @SerializedName("time_type")
        private String timeType;

        @SerializedName("title")
        private String title;

        @SerializedName("competition_zone_id")
        private int competitionZoneId;

        @SerializedName("competition_zone_name")
        private String competitionZoneName;

        public String getTitle() {
            return title;
        }

        public int getCompetitionZoneId() {
            return competitionZoneId;
        }

        /**
         * Falls back to part of the title when no name is stored. Example: title "A | B賽 C" gives
         * bar index 2, then the text after it trimmed to "B賽 C", then the text before 賽, which is
         * "B". If the bar is missing or comes first, or 賽 is missing or comes first after
         * trimming, the result is null.
         */
        public String getCompetitionZoneName() {
            if (TextUtil.isNotEmpty(competitionZoneName)) {
                return competitionZoneName;
            } else {
                String title2 = TextUtil.string(title);
                int pos = title2.indexOf("|");
                if (pos > 0) {
                    pos++;
                    String title3 = title2.substring(pos).trim();
                    pos = title3.indexOf("賽");
                    if (pos > 0) {
                        return title3.substring(0, pos).trim();
                    }
                }
            }
            return null;
        }

        public String getTimeType() {
            return timeType;
        }
    }

    /**
     * Only carried through the Parcel; JSON, the database and the copy constructor do not set it.
     */
    private boolean isCreateChourus;

    public boolean isCreateChourus() {
        return isCreateChourus;
    }

    public void setCreateChourus(boolean createChourus) {
        isCreateChourus = createChourus;
    }
    /**
     * Serves as the melody table's _id and as the only input to equals within SongInfo and to
     * hashCode.
     */
    public int id;

    public String name;
    public String artist;
    public String size;
    public String singCount;
    public String original;
    public String music;

    public String lyric;
    public String mel;
    public String icon;
    public boolean isChorus;
    public String lyricCutInfo;
    public int uid;

    @Expose
    String newMel;
    @Expose
    String isNew;
    // true when there is no mel and newMel ends with .mel.
    public boolean isNewPitch;

    /**
     * state is 100 or 103 as set by checkDownload or cursorToObject; progress is the only part the
     * copy constructor carries over.
     */
    public DownloadInfo downloadInfo;

    /**
     * View holder kept on the model; it appears in toString but is not parceled, copied or
     * persisted.
     */
    public TabSongListAdapter.ViewHolder holder;
    public int type;   //  1: new songs.

    public int position;

    public boolean isPlaying = false;
    public int downloadFromType = DOWNLOAD_FROM_TYPE_DEFAULT;

    @SerializedName("melodyId")
    public int melodyId;
    @SerializedName("multi_chorus_song_lists")
    public List<MultiChorusSongUser> multiChorusSongLists;
    @SerializedName("topic_lists")
    public List<Topic> topics;
    public int chorusCreator;
    @SerializedName("ChorusType")
    public int chorusType;
    @SerializedName("chorusParentId")
    public int chorusParentId;
    @SerializedName("chorusNumber")
    public int chorusNumber;
    @SerializedName("chorusSourceId")
    public int chorusSourceId;
    @SerializedName("isSetBackgroupImages")
    public int isSeBackgroundImages;
    @SerializedName("commentPermission")
    public int commentPermission;
    @SerializedName("backgroupImages")
    public List<String> backgroundImages;
    /**
     * Read through getMultiChorusSongCount, which also takes the size of multiChorusSongLists into
     * account.
     */
    @SerializedName("multiChorusBaseHeadcount")
    private int multiChorusSongCount;

    public int mySingCount;
    @SerializedName("isHideComment")
    private int isHideComment;
    /**
     * Rebuilds instances through the private Parcel constructor, the counterpart of writeToParcel.
     */
    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel source) {
            return new SongInfo(source);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    public boolean isHideComment() {
        // Only the value 1 counts as hidden; 0 and any other number read as not hidden.
        return isHideComment == 1;
    }

    public void setHideComment(int hideComment) {
        isHideComment = hideComment;
    }

    public void checkDownload() {
        // A song counts as downloaded only if it is in the melody table and its file exists;
        // stale table rows are removed.
        SQLiteDatabase db = DbHelper.get().getReadableDatabase();
        if (db == null)
            return;
        // check is in database
        boolean isDownloadIfNotExist = false;
        // Parameterised lookup by id; the cursor is closed before the possible delete below, so no
        // open cursor is left over the row being removed.
        Cursor checkCursor = db.rawQuery("select * from melody where _id = ?", new String[]{String.valueOf(this.id)});
        if (checkCursor != null && checkCursor.getCount() > 0) {
            isDownloadIfNotExist = true;
        }
        if (checkCursor != null && !checkCursor.isClosed()) {
            checkCursor.close();
        }

        if (isDownloadIfNotExist) {   // is in db
            // isDownloaded(false) reports whether DownloadMgr finds the music file; a row without
            // that file is removed from the table.
            if (!isDownloaded(false)) {
                MelodyTable.delete("_id=?", new String[]{String.valueOf(this.id)});
                isDownloadIfNotExist = false;
            }
        }
        // downloadInfo can be null after unparceling or after a failed JSON constructor, so it is
        // recreated here before the state is set.
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }
        // 103: downloaded, 100: not downloaded
        downloadInfo.state = isDownloadIfNotExist ? 103 : 100;
    }

    /**
     * Resolves the music, original, lyric and mel URLs to local paths through DownloadMgr and
     * deletes whichever files exist. The melody table row is left alone; the next checkDownload
     * removes it if isDownloaded then reports false.
     */
    public void deleteAllFiles() {
        DownloadMgr downloadMgr = DownloadMgr.getInstance();
        String musicPath = downloadMgr.getChosenSongPathExist(music);
        String mpc_melodyPath = downloadMgr.getChosenSongPathExist(original);
        String lyricPath = downloadMgr.getChosenSongPathExist(lyric);
        String melPath = downloadMgr.getChosenSongPathExist(mel);
        String[] path = new String[]{musicPath, mpc_melodyPath, lyricPath, melPath};
        // The bound of 4 has to match the length of the path array built above.
        for (int i = 0; i < 4; i++) {
            deleteFile(path[i]);
        }
    }

    private void deleteFile(String fullName) {
        // Empty or null paths are skipped, so URLs with no local file are ignored quietly.
        if (fullName == null || fullName.length() == 0)
            return;
        File file = new File(fullName);
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isUrlInSong(String url) {
        // url must be non-null because equals is called on it. icon is not among the URLs checked,
        // so a match on the icon alone gives false.
        if (url.equals(music) || url.equals(lyric) || url.equals(original) || url.equals(mel)) {
            return true;
        }
        return false;
    }

    /**
     * For both download types only the music file is considered: the music URL is returned while
     * its file is missing, and null means there is nothing left to fetch.
     */
    public String getNextUrl() {
        DownloadMgr downloadMgr = DownloadMgr.getInstance();
        String url = null;
        if (this.downloadFromType == SongInfo.DOWNLOAD_FORM_TYPE_KTV) {
            if (!downloadMgr.isChosenSongExist(this.music)) {
                url = this.music;
            } else {
                url = null;
            }
        } else {
            if (!downloadMgr.isChosenSongExist(this.music)) {
                url = this.music;
            } else {
                url = null;
            }
        }
        return url;
    }

    /**
     * progress is used as a fraction that gets multiplied by the weights, and (int) truncates.
     * Examples: lyric at 0.5 gives 10 + 5 = 15; music at 0.25 gives 20 + 20 = 40. Any URL that is
     * neither mel nor lyric, including original, is weighted as music. If mel and lyric are the
     * same URL, the mel branch wins.
     */
    public int getProgress(String url, float progress) {
        if (url.equals(mel))
            return (int) (progress * MEL_PERCENT);
        else if (url.equals(lyric)) {
            return MEL_PERCENT + (int) (progress * LYRIC_PERCENT);
        } else {
            return MEL_PERCENT + LYRIC_PERCENT + (int) (progress * MUSIC_PERCENT);
        }
    }

    /**
     * Whatever the branch or the value of before, the result is DownloadMgr's answer on whether
     * the music file exists, and it is logged with the icon and download type.
     */
    public boolean isDownloaded(boolean before) {
        int length = 0;
        if (mel != null)
            length += mel.length();
        if (original != null)
            length += original.length();
        if (lyric != null)
            length += lyric.length();
        boolean isDownloaded = false;
        if (downloadFromType == DOWNLOAD_FORM_TYPE_KTV) {
            isDownloaded = DownloadMgr.getInstance().isChosenSongExist(this.music);
        } else {
            if (before) {
                isDownloaded = DownloadMgr.getInstance().isChosenSongExist(this.music);
            } else {
                isDownloaded = DownloadMgr.getInstance().isChosenSongExist(this.music);
            }
        }
        logMsg("Icon : " + this.icon + "   DownloadFromType : " + this.downloadFromType + "   IsDownloaded : " + isDownloaded);
        return isDownloaded;
    }

    @Override
    public void cursorToObject(Cursor cursor) {
        CursorCompat cc = new CursorCompat(cursor);
        id = cc.getInt("_id");
        name = cc.getString("name");
        artist = cc.getString("artist");
        size = cc.getString("size");
        singCount = cc.getString("sing_count");
        original = cc.getString("original");
        music = cc.getString("music");
        lyric = cc.getString("lyric");
        mel = cc.getString("mel");
        icon = cc.getString("icon");
        // stored as type * 10 + (isChorus ? 1 : 0)
        int typeint = cc.getInt("type");
        // Example: a stored 11 decodes to type 1 and isChorus true; 10 decodes to type 1 and
        // isChorus false.
        type = typeint / 10;
        isChorus = typeint % 10 == 0 ? false : true;
        lyricCutInfo = cc.getString("chorus_info");
        uid = cc.getInt("uid");
        isNewPitch = cc.getInt("new_pitch") == 0 ? false : true;
        // A row read from the table is marked downloaded without any file check; checkDownload is
        // the method that checks the file and corrects the state.
        downloadInfo.state = 103;
        { // this attributes are for Chorus.
            chorusType = cc.getInt("chorus_type");
            chorusParentId = cc.getInt("chorus_parent_id");
            melodyId = cc.getInt("melody_id");
            chorusCreator = cc.getInt("chorus_creator");
            chorusNumber = cc.getInt("chorus_number");
            chorusSourceId = cc.getInt("chorus_source_id");
            mySingCount = cc.getInt("my_sing_count");

            multiChorusSongCount = cc.getInt("multi_chorus_song_count");

            // When the separate is_chorus column holds something other than -1, it overrides the
            // flag decoded from type above.
            if (cc.getInt("is_chorus") != -1) {
                this.isChorus = (cc.getInt("is_chorus") == 1 ? true : false);
            }

        }
    }

    /**
     * Inverse of cursorToObject. The chorus flag is written twice, packed into type (type 1 with
     * chorus gives 11) and in is_chorus, and date holds the write time in milliseconds.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("name", name);
        values.put("artist", artist);
        values.put("size", size);
        values.put("sing_count", singCount);
        values.put("original", original);
        values.put("music", music);
        values.put("lyric", lyric);
        values.put("mel", mel);
        values.put("icon", icon);
        values.put("date", System.currentTimeMillis());
        values.put("type", type * 10 + (isChorus ? 1 : 0));
        values.put("chorus_info", lyricCutInfo);
        values.put("uid", uid);
        values.put("new_pitch", isNewPitch ? 1 : 0);
        values.put("chorus_type", chorusType);
        values.put("chorus_parent_id", chorusParentId);
        values.put("melody_id", melodyId);
        values.put("chorus_creator", chorusCreator);
        values.put("chorus_number", chorusNumber);
        values.put("chorus_source_id", chorusSourceId);
        values.put("my_sing_count", mySingCount);
        values.put("multi_chorus_song_count", multiChorusSongCount);
        values.put("is_chorus", this.isChorus ? 1 : 0);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.artist);
        dest.writeString(this.size);
        dest.writeString(this.singCount);
        dest.writeString(this.original);
        dest.writeString(this.music);
        dest.writeString(this.lyric);
        dest.writeString(this.mel);
        dest.writeString(this.icon);
        dest.writeParcelable(this.downloadInfo, 1);
        dest.writeByte(this.isChorus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCreateChourus ? (byte) 1 : (byte) 0);
        dest.writeString(this.lyricCutInfo);
        dest.writeInt(this.uid);
        dest.writeParcelable(this.vipInfoEntry, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.downloadFromType);
        dest.writeInt(this.isNewPitch ? 1 : 0);
        dest.writeInt(this.chorusCreator);
        dest.writeInt(this.chorusType);
        dest.writeInt(this.chorusParentId);
        dest.writeInt(this.chorusNumber);
        dest.writeInt(this.chorusSourceId);
        dest.writeInt(this.isSeBackgroundImages);
        dest.writeInt(this.isHideComment);
        dest.writeInt(this.commentPermission);
        dest.writeStringList(this.backgroundImages);
        dest.writeInt(this.mySingCount);
        dest.writeInt(this.multiChorusSongCount);
    }

    @Override
    public void toObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        id = jsonObject.optInt("id");
        name = jsonObject.optString("name");
        artist = jsonObject.optString("artist");
        isNew = jsonObject.optString("isNew", "");
        // Example: isNew "true" or "1" gives type 1; a missing key gives "" and type 0.
        type = "1".equals(isNew) || "true".equals(isNew) ? 1 : 0;
        newMel = jsonObject.optString("newMel");

        mel = jsonObject.optString("mel");
        // Example: mel "" and newMel "a.mel" give mel "a.mel" and isNewPitch true; newMel "a.txt"
        // gives mel "a.txt" and isNewPitch false.
        if (TextUtil.isEmpty(mel)) { // no mel file.
            mel = newMel;
            this.isNewPitch = TextUtil.endsWith(mel,".mel");
        }else{
            this.isNewPitch = false;
        }

        // size is only taken from JSON while it is unset, empty or "0", so a real size already
        // held survives a second toObject call.
        if (size == null || size.length() == 0 || size.equals("0")) {
            size = jsonObject.optString("size");
        }
        original = jsonObject.optString("originalMp3");
        // org.json's optString returns "" for a missing key, so the length test falls back to the
        // original key when originalMp3 is absent.
        if (original.length() == 0) {
            original = jsonObject.optString("original");
        }
        // music already set to non-blank text is kept; otherwise the music key is preferred and
        // mp3 is the fallback.
        if (music == null || music.trim().length() == 0) {
            if (jsonObject.has("music"))
                music = jsonObject.optString("music");
            else
                music = jsonObject.optString("mp3");
        }
        if (lyric == null || lyric.trim().length() == 0)
            lyric = jsonObject.optString("lyric");
        icon = jsonObject.optString("icon");
        if (icon.length() == 0) {
            icon = jsonObject.optString("photo");
        }
        // Only the integer 1 marks a chorus; a missing key or any other value gives false.
        if (jsonObject.optInt("isChorus") == 1) {
            this.isChorus = true;
        } else {
            this.isChorus = false;
        }
        // The artist read earlier is replaced here: chorus songs take the singer's nick, or the
        // top-level nick when there is no singer object, and count sings by chorusNumber; other
        // songs read artist and singCount directly.
        if (this.isChorus) {
            JSONObject singerObject = jsonObject.optJSONObject("singer");
            if (singerObject != null) {
                artist = singerObject.optString("nick");
            } else {
                artist = jsonObject.optString("nick");
            }
            singCount = jsonObject.optString("chorusNumber");
        } else {
            singCount = jsonObject.optString("singCount");
            artist = jsonObject.optString("artist");
        }
        lyricCutInfo = jsonObject.optString("chorusInfo");
        uid = jsonObject.optInt("uid");
        if (jsonObject.has("vip_info")) {
            vipInfoEntry = JSON.parse(jsonObject.optString("vip_info"), VipInfoEntry.class);
        }
        // A fresh DownloadInfo drops any earlier progress and state; checkDownload at the end sets
        // the state again.
        downloadInfo = new DownloadInfo();
        // new chorus attribute.
        chorusCreator = jsonObject.optInt("chorusCreator", 0);
        chorusType = jsonObject.optInt("ChorusType", 0);
        chorusParentId = jsonObject.optInt("chorusParentId", 0);
        chorusNumber = jsonObject.optInt("chorusNumber", 0);    // number of sing count.
        chorusSourceId = jsonObject.optInt("chorusSourceId", 0);

        if (jsonObject.has("multi_chorus_song_lists")) {
            this.multiChorusSongLists = JSON.arrayParse(jsonObject.optString("multi_chorus_song_lists"), MultiChorusSongUser.class);
        }
        multiChorusSongCount = jsonObject.optInt("multiChorusBaseHeadcount", 0);

        // melodyId is only replaced when the key is present, so a value set earlier survives JSON
        // that lacks it.
        if (jsonObject.has("melodyId")) {
            melodyId = jsonObject.optInt("melodyId", 0);
        }
        isSeBackgroundImages = jsonObject.optInt("isSetBackgroupImages", 0);
        if (jsonObject.has("backgroupImages")) {
            backgroundImages = JSON.arrayParse(jsonObject.optString("backgroupImages"), String.class);
        }
        isHideComment = jsonObject.optInt("isHideComment", 0);
        commentPermission = jsonObject.optInt("commentPermission", 0);
        if (jsonObject.has("topic_lists")) {
            this.topics = JSON.arrayParse(jsonObject.optString("topic_lists"), Topic.class);
        }
        if (jsonObject.has("competition_zone_icon")) {
            // The null fallback only matters if the key holds a JSON null; a missing key never
            // reaches this line.
            this.competitionZoneIcon = jsonObject.optString("competition_zone_icon", null);
        }
        if (jsonObject.has("competition_zone_rank_info")) {
            this.competitionZoneRankInfo = JSON.arrayParse(jsonObject.optString("competition_zone_rank_info"), CompetitionZoneRankInfo.class);
        }
        checkDownload();
    }

    private void logMsg(String msg) {
        LogUtils.d(SongInfo.class.getName(), msg);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof SongMelody) {
            return id == ((SongMelody) obj).getId();
        } else if (obj instanceof SongInfo) {
            return id == ((SongInfo) obj).id;
        } else if (obj instanceof ChorusBase) {
            return id == ((ChorusBase) obj).getId()
                    && melodyId == ((ChorusBase) obj).getMelodyId();
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isChorusBaseboard() {
        // A chorus song whose chorusCreator is 0.
        return isChorus && (chorusCreator == 0);
    }

    public boolean hasMel() {
        return mel != null && mel.length() > 0;
    }

    public boolean hasOriginal() {
        // showType comes from OriginalPrefs. With 0, new songs (type 1) always show and others
        // show when original is non-empty. With 1, only new songs show. With any other value, new
        // songs never show and others show when original is non-empty.
        int showType = OriginalPrefs.get().getShowType();
        boolean isShow = false;
        if (showType == 0) {
            if (type == 1) {
                isShow = true;
            } else {
                isShow = original != null && original.length() > 0;
            }
        } else if (showType == 1) {
            isShow = type == 1;
        } else {
            if (type == 1) {
                isShow = false;
            } else {
                isShow = original != null && original.length() > 0;
            }
        }
        return isShow;
    }

    public int getMultiChorusSongCount() {
        // Combines the stored headcount, the size of the parsed list and 0 through ObjUtil.max, so
        // a headcount of 3 with a five-entry list reports 5.
        return ObjUtil.max(this.multiChorusSongCount, CollectionUtil.size(this.multiChorusSongLists),0);
    }

    public void setMultiChorusSongCount(int value) {
        this.multiChorusSongCount = value;
    }

    public List<CompetitionZoneRankInfo> getCompetitionZoneRankInfo() {
        return competitionZoneRankInfo;
    }

    // Looks the melody up first, falling back to the chorus melody; results are cached for three days.
    public static void requestSongInfo(Activity activity, int melodyID, Action1<SongInfo> action) {
        // The cache lasts 3600 × 24 × 3 × 1000 = 259,200,000 ms. The callback runs on success; on
        // failure with a code above 100 the chorus melody request is tried, and for codes of 100
        // or lower action is never called.
        SongDataMgr3.with(activity).melodySearchById(melodyID)
                .setCacheDuration(3600 * 24 * 3 * 1000, true).call(httpRes -> {
            if (httpRes.isSuccessful()) {
                SongInfo songInfo = new SongInfo(httpRes.toJSONObject());
                if (action != null) {
                    action.onAction(songInfo);
                }
            } else if(httpRes.getCode() > 100) {
                // onlyOk means action runs only if the fallback request succeeds; a second failure
                // is dropped without a callback.
                SongDataMgr3.with(activity).getChorusMelody(melodyID).setCacheDuration(3600 * 24 * 3 * 1000, true).onlyOk(httpRes2 -> {
                    SongInfo songInfo = new SongInfo(httpRes2.toJSONObject());
                    if (action != null) {
                        action.onAction(songInfo);
                    }
                });
            }
        });
    }

    /**
     * Same flow as the Activity overload, with the request built from the fragment through
     * SongDataMgr3.with.
     */
    public static void requestSongInfo(Fragment fragment, int melodyID, Action1<SongInfo> action) {
        SongDataMgr3.with(fragment).melodySearchById(melodyID)
                .setCacheDuration(3600 * 24 * 3 * 1000, true).call(httpRes -> {
            if (httpRes.isSuccessful()) {
                SongInfo songInfo = new SongInfo(httpRes.toJSONObject());
                if (action != null) {
                    action.onAction(songInfo);
                }
            } else if(httpRes.getCode() > 100) {
                SongDataMgr3.with(fragment).getChorusMelody(melodyID).setCacheDuration(3600 * 24 * 3 * 1000, true).onlyOk(httpRes2 -> {
                    SongInfo songInfo = new SongInfo(httpRes2.toJSONObject());
                    if (action != null) {
                        action.onAction(songInfo);
                    }
                });
            }
        });
    }
}
