/*
 * Holds one local recording and its audio-effect settings, and converts it among three forms. A
 * database row is read by cursorToObject and written by toContentValues; a Parcel is written by
 * writeToParcel and read back through CREATOR into the protected Parcel constructor; and a new
 * record can be built from a SingRecordData. The two Parcel methods must handle fields in exactly
 * the same order and types, since the Parcel carries no field names. The row form leaves out
 * state, isExpand and colorfulLyricsId and recomputes percent, while the Parcel form carries every
 * field.
 */
package com.database.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.database.DbHelper;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.utils.CursorCompat;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.Date;
import java.util.List;

public class LocalSongInfo implements Parcelable , DbHelper.CursorToObject {

    /**
     * Values for publishStatus.
     */
    public static final int NO_PUBLISH = 0;
    public static final int RELEASE = 1;
    public static final int PUBLISHING = 2;
    /**
     * Named value for from; no other value of from is defined in this class.
     */
    public static final int FROM_KTV = 1;
    /**
     * Values for state, which lives only in memory and in Parcels, never in the database row.
     */
    public static final int INIT = 0;
    public static final int PLAYING = 1;
    public static final int PAUSE = 2;
    public int id;//sqllite自动生成

    public String name;//歌名
    public String path;//录音保存地址
    public Date recordDate;//录音时间
    public int duration;//歌曲时间长度(秒)
    public String artist;//表演者
    public int publishStatus;//上传状态(NO_PUBLISH, RELEASE, PUBLISHING)
    public String icon;

    public int recordScore;//歌曲录音结束后，显示的得分
    /**==========其他页面使用的字段==========*/

    public int state;            //0 初始化, 1 播放中, 2 暂停中
    /**
     * UI flag for an expanded list item; it travels in Parcels but is not stored in the database.
     */
    public boolean isExpand;

    /**
     * ===================修改音效使用的字段=====================
     */
    public int headsetOn;         //耳返
    public int reverbType;        //混响类型
    public float recordVolume;    //录音音量
    public float musicVolume;    //音频音量
    public int showScore;
    public int changeToneIndex;
    public int musicPitch;       //升降调
    public float musicSpeed;    //变速
    public int recordModel;       //录音模式（录原声，录伴奏）
    public int equalizerBandGainIndex;
    /**
     * Origin of the recording, stored in column from_where; FROM_KTV is its only named value.
     */
    public int from;
    public int startTime;
    public int endTime;
    public int chorusType;

    /**
     * Stored in the database as one JSON array string in background_images, and in Parcels as a
     * string list.
     */
    public List<String> backgroundImages;

    public String lyricCutPath;   //歌词半路后路径
    public boolean isCreateChorus;//是否创建翻唱
    public int preludeSecond; //前奏时间(秒)
    public float percent;       //前奏时间占整个歌曲的百分比

    /**
     * Kept in Parcels and copied from SingRecordData, but neither read from nor written to the
     * database row.
     */
    public int colorfulLyricsId;    //炫彩歌词id
    public int multiChorusSongTempCount;    //歌曲临时总数
    //是否开始跟原唱
    public int startOriginalSong;
    //耳返时间差
    public int micTimeOffset;
    public int startEar;
    public int earVolume;

    /**
     * recordDate starts as the current time; cursorToObject later overwrites this same Date object
     * instead of allocating a new one.
     */
    public LocalSongInfo() {
        recordDate = new Date();
    }

    /**
     * Copies only the singing-session settings; id, name, path, duration, artist, icon, from and
     * preludeSecond stay at their defaults for the caller to fill. backgroundImages is assigned by
     * reference, so the list is shared with songRecordData.
     */
    public LocalSongInfo(SingRecordData songRecordData) {
        recordDate = new Date();
        recordScore = songRecordData.recordScore;
        showScore = songRecordData.showScore;
        headsetOn = songRecordData.headsetOn;
        reverbType = songRecordData.reverbType;
        recordVolume = songRecordData.recordVolume;
        musicVolume = songRecordData.musicVolume;
        musicPitch = songRecordData.musicPitch;
        recordModel = songRecordData.recordModel;

        lyricCutPath = songRecordData.lyricCutPath;
        isCreateChorus = songRecordData.isCreateChorus;

        chorusType = songRecordData.chorusType;
        startTime = songRecordData.startTime;
        endTime = songRecordData.endTime;
        colorfulLyricsId = songRecordData.colorfulLyricsId;
        backgroundImages = songRecordData.backgroundImages;
        multiChorusSongTempCount = songRecordData.multiChorusSongTempCount;
        equalizerBandGainIndex = songRecordData.equalizerBandGainIndex;
        micTimeOffset = songRecordData.micTimeOffset;
        startOriginalSong = songRecordData.startOriginalSong;
        startEar = songRecordData.startEar;
        earVolume = songRecordData.earVolume;
        changeToneIndex = songRecordData.changeToneIndex;
        musicSpeed = songRecordData.musicSpeed;
    }

    /**
     * Fills this object from the cursor's current row, reading each column by name, so the cursor
     * must already be positioned on a row. recordDate is updated in place and must be non-null,
     * which holds after either public constructor.
     */
    @Override
    public void cursorToObject(Cursor cursor) {
        CursorCompat mCursorCompat = new CursorCompat(cursor);
        id = mCursorCompat.getInt("_id");
        name = mCursorCompat.getString("name");
        path = mCursorCompat.getString("path");
        recordDate.setTime(mCursorCompat.getLong("record_date"));
        duration = mCursorCompat.getInt("duration");
        artist = mCursorCompat.getString("artist");
        publishStatus = mCursorCompat.getInt("publish");
        icon = mCursorCompat.getString("icon");

        recordScore = mCursorCompat.getInt("record_score");
        headsetOn = mCursorCompat.getInt("headsetOn");
        reverbType = mCursorCompat.getInt("reverbType");
        recordVolume = mCursorCompat.getFloat("recordVolume");
        musicVolume = mCursorCompat.getFloat("musicVolume");
        musicPitch = mCursorCompat.getInt("musicPitch");
        recordModel = mCursorCompat.getInt("recordModel");

        lyricCutPath = mCursorCompat.getString("lyric_cut_path");
        // create_lyric holds isCreateChorus as an integer: 0 reads as false, any other value as
        // true.
        isCreateChorus = mCursorCompat.getInt("create_lyric") == 0 ? false : true;

        from = mCursorCompat.getInt("from_where");
        preludeSecond = mCursorCompat.getInt("prelude_second");
        startTime = mCursorCompat.getInt("start_time");
        endTime = mCursorCompat.getInt("end_time");
        // The cast makes this float division: 15 s of prelude in a 60 s song gives 0.25, while a
        // duration of 0 gives Infinity, or NaN when preludeSecond is also 0, rather than an
        // exception.
        percent = (float) preludeSecond / duration;

        chorusType = mCursorCompat.getInt("chorus_type");
        String imageString = mCursorCompat.getString("background_images");
        // An empty or missing JSON string leaves backgroundImages as it was, so a reused instance
        // keeps its previous list.
        if (TextUtil.isNotEmpty(imageString)) {
            backgroundImages = JSON.arrayParse(imageString, String.class);
        }
        multiChorusSongTempCount = mCursorCompat.getInt("multi_chorus_song_temp_count");
        showScore = mCursorCompat.getInt("show_score");
        equalizerBandGainIndex = mCursorCompat.getInt("equalizer_band_gain_index");
        micTimeOffset = mCursorCompat.getInt("mic_time_offset");
        startOriginalSong = mCursorCompat.getInt("start_original_song");
        startEar = mCursorCompat.getInt("start_ear");
        earVolume = mCursorCompat.getInt("ear_volume");
        changeToneIndex = mCursorCompat.getInt("change_tone_index");
        musicSpeed = mCursorCompat.getFloat("music_speed");
    }

    /**
     * Uses the same column names that cursorToObject reads; percent, state, isExpand and
     * colorfulLyricsId are not written.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("name", name);
        values.put("path", path);
        // Stored as epoch milliseconds, which cursorToObject restores with setTime.
        values.put("record_date", recordDate.getTime());
        values.put("duration", duration);
        values.put("artist", artist);
        values.put("publish", publishStatus);
        values.put("icon", icon);

        values.put("record_score", recordScore);
        values.put("headsetOn", headsetOn);
        values.put("reverbType", reverbType);
        values.put("recordVolume", recordVolume);
        values.put("musicVolume", musicVolume);
        values.put("musicPitch", musicPitch);
        values.put("recordModel", recordModel);

        values.put("lyric_cut_path", lyricCutPath);
        // Stored as 1 or 0 to match the integer test in cursorToObject.
        values.put("create_lyric", isCreateChorus ? 1 : 0);
        values.put("from_where", from);
        values.put("prelude_second", preludeSecond);
        values.put("start_time", startTime);
        values.put("end_time", endTime);

        values.put("chorus_type", chorusType);
        values.put("show_score", showScore);
        // When the list is null the key is left out entirely, so an update with these values keeps
        // the existing background_images column instead of clearing it.
        if(backgroundImages!=null) {
            values.put("background_images", JSON.toJson(backgroundImages));
        }
        values.put("multi_chorus_song_temp_count", multiChorusSongTempCount);
        values.put("equalizer_band_gain_index", equalizerBandGainIndex);
        values.put("mic_time_offset", micTimeOffset);
        values.put("start_original_song", startOriginalSong);
        values.put("start_ear", startEar);
        values.put("ear_volume", earVolume);
        values.put("change_tone_index", changeToneIndex);
        values.put("music_speed", musicSpeed);

        return values;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        // -1 marks a null recordDate; the Parcel constructor maps it back to null.
        dest.writeLong(this.recordDate != null ? this.recordDate.getTime() : -1);
        dest.writeInt(this.duration);
        dest.writeString(this.artist);
        dest.writeString(this.icon);
        dest.writeInt(this.publishStatus);
        dest.writeInt(this.recordScore);
        dest.writeInt(this.showScore);
        // Booleans go out as a single byte, 1 or 0, and are read back as nonzero meaning true.
        dest.writeByte(isExpand ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeInt(this.headsetOn);
        dest.writeString(this.lyricCutPath);
        dest.writeByte(isCreateChorus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.musicPitch);
        dest.writeFloat(this.musicVolume);
        dest.writeFloat(this.recordVolume);
        dest.writeInt(this.recordModel);
        dest.writeInt(this.reverbType);
        dest.writeInt(this.equalizerBandGainIndex);
        dest.writeInt(this.micTimeOffset);
        dest.writeInt(this.startOriginalSong);
        dest.writeInt(this.startEar);
        dest.writeInt(this.earVolume);
        dest.writeInt(this.changeToneIndex);
        dest.writeFloat(this.musicSpeed);
        dest.writeInt(this.from);
        dest.writeInt(this.preludeSecond);
        dest.writeFloat(this.percent);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeInt(this.chorusType);
        // writeStringList accepts a null list, and createStringArrayList then yields null on the
        // reading side.
        dest.writeStringList(this.backgroundImages);
        dest.writeInt(this.colorfulLyricsId);
        dest.writeInt(this.multiChorusSongTempCount);
    }

    /**
     * Reads fields in the order writeToParcel writes them. recordDate may come back null, so
     * cursorToObject must not be called on this instance until a Date is assigned.
     */
    protected LocalSongInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.path = in.readString();
        long tmpRecordDate = in.readLong();
        this.recordDate = tmpRecordDate == -1 ? null : new Date(tmpRecordDate);
        this.duration = in.readInt();
        this.artist = in.readString();
        this.icon = in.readString();
        this.publishStatus = in.readInt();
        this.recordScore = in.readInt();
        this.showScore = in.readInt();
        this.isExpand = in.readByte() != 0;
        this.state = in.readInt();
        this.headsetOn = in.readInt();
        this.lyricCutPath = in.readString();
        this.isCreateChorus = in.readByte() != 0;
        this.musicPitch = in.readInt();
        this.musicVolume = in.readFloat();
        this.recordVolume = in.readFloat();
        this.recordModel = in.readInt();
        this.reverbType = in.readInt();
        this.equalizerBandGainIndex = in.readInt();
        this.micTimeOffset = in.readInt();
        this.startOriginalSong = in.readInt();
        this.startEar = in.readInt();
        this.earVolume = in.readInt();
        this.changeToneIndex = in.readInt();
        this.musicSpeed = in.readFloat();
        this.from = in.readInt();
        this.preludeSecond = in.readInt();
        this.percent = in.readFloat();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.chorusType = in.readInt();
        // Builds a new ArrayList, so the receiver does not share the sender's list.
        this.backgroundImages = in.createStringArrayList();
        this.colorfulLyricsId = in.readInt();
        this.multiChorusSongTempCount = in.readInt();
    }

    /**
     * The static CREATOR field is what the Parcelable mechanism looks up to rebuild instances;
     * newArray only allocates and leaves every entry null.
     */
    public static final Creator<LocalSongInfo> CREATOR = new Creator<LocalSongInfo>() {
        @Override public LocalSongInfo createFromParcel(Parcel source) {return new LocalSongInfo(source);}

        @Override public LocalSongInfo[] newArray(int size) {return new LocalSongInfo[size];}
    };
}
