/*
 * Wraps a SongSummary parsed from JSON, together with list-row and upload/playback state for a
 * recorded work. showType marks a row as data or title, and uploadingStatus starts at STATUS_IDLE
 * and holds one of the STATUS_* codes. Equality uses song id and url, and the hash uses url.
 */
package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;
import com.ixvavex.template.ISongSummary;

import org.json.JSONObject;

public class WorkInfo implements IJsonToObject, ISongSummary {

    public static final int TYPE_DATA = 0;
    public static final int TYPE_TITLE = 1;
    //上传状态
    public static final int STATUS_ING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_IDLE = 3;
    public static final int STATUS_SUCCESS = 4;

    //权限相关
    public static final int LIMIT_PUBLIC = 0;
    public static final int LIMIT_PRIVATE = 1;
    public static final int LIMIT_FRIEND = 2;


    public int showType = TYPE_DATA;

    public SingRecordData data;
    public SongSummary songSummary;
    public String title;


    public boolean isUploading;

    public int progress;


    /**
     * 该项初始状态为 {@link #STATUS_IDLE}
     */
    public int uploadingStatus = WorkInfo.STATUS_IDLE;//{1:进行中;2:失败;3:空闲;4:成功}

    public boolean isPlaying;

    public WorkInfo() {

    }

    public WorkInfo(JSONObject obj) {
        toObject(obj);
    }

    @Override
    public void toObject(JSONObject object) {
        // This replaces any earlier summary and leaves all UI state fields unchanged.
        this.songSummary = new SongSummary(object);
    }

    @Override
    public SongSummary getSongSummary() {
        return songSummary;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WorkInfo) {
            WorkInfo work = ((WorkInfo) obj);
            // Both summaries and this summary's url must be non-null, or this throws
            // NullPointerException.
            return this.songSummary.songID == work.songSummary.songID && this.songSummary.url.equals(work.songSummary.url);
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (songSummary == null || songSummary.url == null) {
            // Without a url, this falls back to identity hashing.
            return super.hashCode();
        }
        return songSummary.url.hashCode();
    }
}
