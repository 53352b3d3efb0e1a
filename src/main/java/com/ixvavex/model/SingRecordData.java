/*
 * Holds the settings and file paths of one singing recording. It moves a recording between Android
 * components through a Parcel, makes copies through a field-by-field copy constructor and exports
 * it as a Gson JsonObject. A new instance takes its pitch, volume, reverb and equalizer defaults
 * from the Configure singleton, while the LocalSongInfo constructor fills a record from a stored
 * song instead. The Parcel constructor and writeToParcel must handle fields in the same sequence,
 * because a Parcel stores no field names. Android rebuilds an instance through CREATOR.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.database.model.LocalSongInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.utils.json.JSON;

import java.util.List;

public class SingRecordData implements Parcelable {

    /**
     * Reads Configure.ins() at construction time, so records built before and after a settings
     * change get different defaults. Every field not set here keeps the value from its
     * declaration.
     */
    public SingRecordData() {
        // 默认的音调、音量、混响和均衡器取自本地配置
        musicPitch = Configure.ins().getRecordMusicTone();
        musicVolume = Configure.ins().getMusicVolume();
        recordVolume = Configure.ins().getVoiceVolume();
        reverbType = Configure.ins().getRecordReverType();
        equalizerBandGainIndex = Configure.ins().getEqualizerBandGainIndex();
    }

    // 以下属性必须保持Parcelable的书写顺序,且不能随意更改！！！
    public int localId;// 本地记录id，保存数据库的id
    public int musicID = 0;// 音乐id
    public String musicName = "";// 音乐名称
    public String musicFilePath = "";// 音乐下载目录
    public String originaPath = "";// 原声下载目录
    /**
     * 44100 is the default sample rate for both the music and the recording.
     */
    public int musicSampleRate = 44100;// 音乐采样率
    public String musicSavePath = "";// 音乐合成目录
    public String musicLyricPath = "";//歌词目录
    public int recordSampleRate = 44100; // 一般为44100
    public String musicIcon = "";
    public String recordSavePath = ""; // 录制音频地址
    public int recordDuration = 300;//录制时长
    public String finalMp3Path = ""; // 最后导出的mp3文件
    public String videoSavePath = "";// 视频合成目录
    public int recordScore = 0;  // 录制作品得分时的得分
    public int showScore = 0;  // 作品实际显示的得分
    public int headsetOn = 0;  // 是否在戴着耳机的情况下录制
    public int musicPitch;// 音调
    public float musicVolume;// 音乐音量大小
    public float recordVolume;// 音频音量大小
    /**
     * Holds one of the RECORD_MODEL_* constants declared at the end of the class. Besides the 0
     * and 1 listed here, those constants also use 2, 3, 4, 5 and 8.
     */
    public int recordModel = 0;//   录制模式 0: 音频录制， 1：视频录制
    public int reverbType;// 混响类型
    public int equalizerBandGainIndex = 0;// 均衡器索引
    public int micTimeOffset = 0;// 话筒延迟
    public int startOriginalSong = 0;// 开始设置原声的位置
    public int startEar = 0; // 开始耳返的位置
    public int earVolume = 0; // 耳返音量
    public int changeToneIndex = 0; // 改变音调的大小
    public float musicSpeed; // 播放的速度

    public int channel = 2; // 一般为2声道
    public boolean isCreateChorus = false; // 是否多人合唱
    public String lyricCutPath = ""; // 本地截取的歌词文件
    public String lyricCutInfo = ""; // 截取信息
    public int uploadStatus = 3; // 上传的状态
    public int coin;// 决定作品是否收费
    public int limitCode;
    public int startTime;// 开始截取时间
    public int endTime;// 结束截取时间
    public boolean isCut;// 是否是截取后的数据
    public int chorusType;// 合唱的类型
    public long lastModified;// 录制歌词修改时间，本地存储时使用
    /**
     * May be null. The Parcel round trip keeps a null list as null, while toJsonObject turns it
     * into an empty array.
     */
    public List<String> backgroundImages;// 录制歌词背景图片
    public int colorfulLyricsId;// 歌词显示的样子
    public int multiChorusSongTempCount; // 多人合唱点击发布作品保存的合唱草稿数量

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reading one value with the wrong
     * type, for example readString where an int was written, shifts every later read and garbles
     * the rest of the record. Each boolean comes back from a single byte, where nonzero means
     * true.
     */
    protected SingRecordData(Parcel in) {
        localId = in.readInt();
        musicID = in.readInt();
        musicName = in.readString();
        musicFilePath = in.readString();
        originaPath = in.readString();
        musicSampleRate = in.readInt();
        musicSavePath = in.readString();
        musicLyricPath = in.readString();
        recordSampleRate = in.readInt();
        musicIcon = in.readString();
        recordSavePath = in.readString();
        recordDuration = in.readInt();
        finalMp3Path = in.readString();
        videoSavePath = in.readString();
        recordScore = in.readInt();
        showScore = in.readInt();
        headsetOn = in.readInt();
        musicPitch = in.readInt();
        musicVolume = in.readFloat();
        recordVolume = in.readFloat();
        recordModel = in.readInt();
        reverbType = in.readInt();
        equalizerBandGainIndex = in.readInt();
        micTimeOffset = in.readInt();
        startOriginalSong = in.readInt();
        startEar = in.readInt();
        earVolume = in.readInt();
        changeToneIndex = in.readInt();
        musicSpeed = in.readFloat();
        channel = in.readInt();
        isCreateChorus = in.readByte() != 0;
        lyricCutPath = in.readString();
        lyricCutInfo = in.readString();
        uploadStatus = in.readInt();
        coin = in.readInt();
        limitCode = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
        isCut = in.readByte() != 0;
        chorusType = in.readInt();
        lastModified = in.readLong();
        // Returns null when writeStringList was given a null list; otherwise it returns a new
        // ArrayList, so the rebuilt record does not share its list with the sender's.
        backgroundImages = in.createStringArrayList();
        colorfulLyricsId = in.readInt();
        multiChorusSongTempCount = in.readInt();
    }



    @Override
    public String toString() {
        // Delegates to the project's JSON helper rather than to toJsonObject, so the output format
        // depends on that helper.
        return JSON.toJson(this);
    }

    /**
     * Does not chain to the no-argument constructor, so Configure is never read here; the five
     * settings Configure would supply are all taken from localSong. Fields that are not copied,
     * such as localId, musicFilePath, musicIcon, channel and uploadStatus, keep their declaration
     * defaults (0, "", "", 2 and 3). backgroundImages becomes the same list object that localSong
     * holds.
     */
    public SingRecordData(LocalSongInfo localSong) {

        finalMp3Path = localSong.path;
        musicID = localSong.id;
        musicName = localSong.name;
        recordScore = localSong.recordScore;
        showScore = localSong.showScore;
        headsetOn = localSong.headsetOn;
        reverbType = localSong.reverbType;
        recordDuration = localSong.duration;
        recordVolume = localSong.recordVolume;
        musicVolume = localSong.musicVolume;
        musicPitch = localSong.musicPitch;
        recordModel = localSong.recordModel;
        lyricCutPath = localSong.lyricCutPath;
        isCreateChorus = localSong.isCreateChorus;
        chorusType = localSong.chorusType;
        startTime = localSong.startTime;
        endTime = localSong.endTime;
        colorfulLyricsId = localSong.colorfulLyricsId;
        backgroundImages = localSong.backgroundImages;
        multiChorusSongTempCount = localSong.multiChorusSongTempCount;
        equalizerBandGainIndex = localSong.equalizerBandGainIndex;
        micTimeOffset = localSong.micTimeOffset;
        startOriginalSong = localSong.startOriginalSong;
        startEar = localSong.startEar;
        earVolume = localSong.earVolume;
        changeToneIndex = localSong.changeToneIndex;
        musicSpeed = localSong.musicSpeed;
    }

    /**
     * Shallow copy that assigns each field from data without chaining to the no-argument
     * constructor. backgroundImages ends up referencing the same List as data, so adding or
     * removing an image on one record also changes the other. Strings cannot be changed in place,
     * so sharing them has no such effect.
     */
    public SingRecordData(SingRecordData data) {
        localId = data.localId;
        musicID = data.musicID;
        musicName = data.musicName;
        musicFilePath = data.musicFilePath;
        originaPath = data.originaPath;
        musicSampleRate = data.musicSampleRate;
        musicSavePath = data.musicSavePath;
        musicLyricPath  = data.musicLyricPath;
        recordSampleRate = data.recordSampleRate;
        musicIcon = data.musicIcon;
        recordSavePath = data.recordSavePath;
        recordDuration = data.recordDuration;
        finalMp3Path = data.finalMp3Path;
        videoSavePath = data.videoSavePath;
        recordScore = data.recordScore;
        showScore = data.showScore;
        headsetOn = data.headsetOn;
        reverbType = data.reverbType;
        musicPitch = data.musicPitch;
        musicVolume = data.musicVolume;
        recordVolume = data.recordVolume;
        recordModel = data.recordModel;
        channel = data.channel;
        isCreateChorus = data.isCreateChorus;
        lyricCutPath = data.lyricCutPath;
        lyricCutInfo = data.lyricCutInfo;
        uploadStatus = data.uploadStatus;
        coin = data.coin;
        limitCode = data.limitCode;
        startTime = data.startTime;
        endTime = data.endTime;
        isCut = data.isCut;
        chorusType = data.chorusType;
        lastModified = data.lastModified;
        backgroundImages = data.backgroundImages;
        colorfulLyricsId = data.colorfulLyricsId;
        multiChorusSongTempCount = data.multiChorusSongTempCount;
        equalizerBandGainIndex = data.equalizerBandGainIndex;
        micTimeOffset = data.micTimeOffset;
        startOriginalSong = data.startOriginalSong;
        startEar = data.startEar;
        earVolume = data.earVolume;
        changeToneIndex = data.changeToneIndex;
        musicSpeed = data.musicSpeed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(localId);
        dest.writeInt(musicID);
        dest.writeString(musicName);
        dest.writeString(musicFilePath);
        dest.writeString(originaPath);
        dest.writeInt(musicSampleRate);
        dest.writeString(musicSavePath);
        dest.writeString(musicLyricPath);
        dest.writeInt(recordSampleRate);
        dest.writeString(musicIcon);
        dest.writeString(recordSavePath);
        dest.writeInt(recordDuration);
        dest.writeString(finalMp3Path);
        dest.writeString(videoSavePath);
        dest.writeInt(recordScore);
        dest.writeInt(showScore);
        dest.writeInt(headsetOn);
        dest.writeInt(musicPitch);
        dest.writeFloat(musicVolume);
        dest.writeFloat(recordVolume);
        dest.writeInt(recordModel);
        dest.writeInt(reverbType);
        dest.writeInt(equalizerBandGainIndex);
        dest.writeInt(micTimeOffset);
        dest.writeInt(startOriginalSong);
        dest.writeInt(startEar);
        dest.writeInt(earVolume);
        dest.writeInt(changeToneIndex);
        dest.writeFloat(musicSpeed);
        dest.writeInt(channel);
        dest.writeByte((byte) (isCreateChorus ? 1 : 0));
        dest.writeString(lyricCutPath);
        dest.writeString(lyricCutInfo);
        dest.writeInt(uploadStatus);
        dest.writeInt(coin);
        dest.writeInt(limitCode);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeInt(chorusType);
        dest.writeLong(lastModified);
        // Writes a length and then each string; a null list is written as the length -1, which is
        // how the reader knows to return null.
        dest.writeStringList(backgroundImages);
        dest.writeInt(colorfulLyricsId);
        dest.writeInt(multiChorusSongTempCount);
    }

    /**
     * Builds the JSON by hand with keys equal to the field names, so renaming a field keeps the
     * old key until this method is changed too. Gson stores a null String value as JSON null
     * rather than leaving the key out.
     */
    public JsonObject toJsonObject() {
        JsonObject data = new JsonObject();
        data.addProperty("localId", localId);
        data.addProperty("musicID", musicID);
        data.addProperty("musicName", musicName);
        data.addProperty("musicFilePath", musicFilePath);
        data.addProperty("originaPath", originaPath);
        data.addProperty("musicSampleRate", musicSampleRate);
        data.addProperty("musicSavePath", musicSavePath);
        data.addProperty("musicLyricPath",musicLyricPath);
        data.addProperty("recordSampleRate", recordSampleRate);
        data.addProperty("recordSavePath", recordSavePath);
        data.addProperty("recordDuration", recordDuration);
        data.addProperty("finalMp3Path", finalMp3Path);
        data.addProperty("videoSavePath", videoSavePath);
        data.addProperty("recordScore", recordScore);
        data.addProperty("showScore", showScore);
        data.addProperty("headsetOn", headsetOn);

        data.addProperty("reverbType", reverbType);
        data.addProperty("musicPitch", musicPitch);
        data.addProperty("musicVolume", musicVolume);
        data.addProperty("recordVolume", recordVolume);
        data.addProperty("recordModel", recordModel);

        data.addProperty("channel", channel);
        data.addProperty("isCreateChorus", isCreateChorus);
        data.addProperty("lyricCutPath", lyricCutPath);
        data.addProperty("lyricCutInfo", lyricCutInfo);
        data.addProperty("uploadStatus", uploadStatus);
        data.addProperty("coin", coin);
        data.addProperty("limitCode", limitCode);
        data.addProperty("startTime", startTime);
        data.addProperty("endTime", endTime);
        data.addProperty("isCut", isCut);
        data.addProperty("chorusType", chorusType);
        data.addProperty("lastModified", lastModified);

        // Even a null list produces an empty array, so the backgroundImages key is always present
        // as an array.
        JsonArray jsonArray = new JsonArray();
        if (backgroundImages != null){
            for (String backgroundImage : backgroundImages) {
                jsonArray.add(backgroundImage);
            }
        }
        data.add("backgroundImages", jsonArray);

        data.addProperty("colorfulLyricsId", colorfulLyricsId);
        data.addProperty("multiChorusSongTempCount", multiChorusSongTempCount);

        data.addProperty("equalizerBandGainIndex", equalizerBandGainIndex);
        data.addProperty("micTimeOffset", micTimeOffset);
        data.addProperty("startOriginalSong", startOriginalSong);
        data.addProperty("startEar", startEar);
        data.addProperty("earVolume", earVolume);
        data.addProperty("changeToneIndex", changeToneIndex);
        data.addProperty("musicSpeed", musicSpeed);
        return data;
    }
    /**
     * Android looks up this static field by name when it unparcels the record. newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<SingRecordData> CREATOR = new Creator<SingRecordData>() {
        @Override
        public SingRecordData createFromParcel(Parcel in) {
            return new SingRecordData(in);
        }

        @Override
        public SingRecordData[] newArray(int size) {
            return new SingRecordData[size];
        }
    };

    // 音频类型单人录制
    public static final int RECORD_MODEL_AUDIO = 0;
    // 视频类型单人录制
    public static final int RECORD_MODEL_VIDEO = 1;
    // 多人合唱--视频
    public static final int RECORD_MODEL_CHORUS_VIDEO = 3;
    // 多人合唱--音频
    public static final int RECORD_MODEL_CHORUS = 2;
    /**
     * The recordModel values are not contiguous: after 5 the next value is 8, and 6 and 7 are
     * unused here.
     */
    public static final int RECORD_MODEL_FRAGMENT = 4;
    public static final int RECORD_MODEL_FRAGMENT_VIDEO = 5;
    public static final int RECORD_MODEL_SHORT_VIDEO = 8;

}
