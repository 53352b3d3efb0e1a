/*
 * Holds a song entry that Gson reads from JSON and that Android components pass to each other as a
 * Parcelable. On the first call, getDownloadInfo works out a download state: it looks the song's
 * id up in the local melody table and checks the file through DownloadMgr, deleting a stale row
 * when the file is gone. The result is cached in the field. toSongInfo copies the fields into a
 * SongInfo and carries along whatever downloadInfo holds at that moment. Parcel writing and
 * reading must keep the same field order.
 */
package com.ixvavex.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.database.DbHelper;
import com.database.table.MelodyTable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.utils.TextUtil;

public class GuideSong implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("artist")
    private String artist;
    @SerializedName("original")
    private String original;
    @SerializedName("music")
    private String music;
    @SerializedName("lyric")
    private String lyric;
    @SerializedName("mel")
    private String mel;
    @SerializedName("icon")
    private String icon; // pic
    @SerializedName("melody_type")
    private int melodyType;
    @SerializedName("segment_start_time")
    private int segmentStartTime;
    @SerializedName("segment_end_time")
    private int segmentEndTime;
    /**
     * Filled lazily by getDownloadInfo or restored from a Parcel, and reused after that.
     */
    @Expose
    private DownloadInfo downloadInfo;

    public GuideSong() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; if any two reads were swapped,
     * the values would land in the wrong fields.
     */
    protected GuideSong(Parcel in) {
        id = in.readInt();
        name = in.readString();
        artist = in.readString();
        original = in.readString();
        music = in.readString();
        lyric = in.readString();
        mel = in.readString();
        icon = in.readString();
        melodyType = in.readInt();
        segmentStartTime = in.readInt();
        segmentEndTime = in.readInt();
        downloadInfo = in.readParcelable(DownloadInfo.class.getClassLoader());
    }

    public static final Creator<GuideSong> CREATOR = new Creator<GuideSong>() {
        @Override
        public GuideSong createFromParcel(Parcel in) {
            return new GuideSong(in);
        }

        @Override
        public GuideSong[] newArray(int size) {
            return new GuideSong[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getOriginal() {
        return original;
    }

    public String getMusic() {
        return music;
    }

    public String getLyric() {
        return lyric;
    }

    public String getMel() {
        return mel;
    }

    public String getIcon() {
        return icon;
    }


    public int getMelodyType() {
        return melodyType;
    }

    public int getSegmentStartTime() {
        return segmentStartTime;
    }

    public int getSegmentEndTime() {
        return segmentEndTime;
    }

    public DownloadInfo getDownloadInfo() {
        // Runs only while nothing is cached, so the database lookup and the file check happen at
        // most once per instance once they succeed.
        if (downloadInfo == null) {
            // The field is assigned before the database null check. If the database is null, this
            // call returns null, but the next call returns this new object with its default state
            // and does not query.
            downloadInfo = new DownloadInfo();
            SQLiteDatabase db = DbHelper.get().getReadableDatabase();
            if (db == null) {
                return null;
            }
            boolean isDownload = false;
            // Any row whose _id equals the song id counts as downloaded; the row's columns are not
            // read.
            Cursor cursor = db.rawQuery("select * from melody where _id = ?", new String[]{String.valueOf(id)});
            if (cursor != null && cursor.getCount() > 0) {
                isDownload = true;
            }
            // The cursor is closed before MelodyTable.delete runs, so no open cursor is left on
            // the table during the delete.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            //如果数据库中存在该歌曲信息，并且本地不存在该歌曲，那么删除该条数据库记录
            if (isDownload && !DownloadMgr.getInstance().isChosenSongExist(music)) {
                // Reached only when a row exists but DownloadMgr reports no file for music; the
                // row is removed and the song is treated as not downloaded.
                MelodyTable.delete("_id=?", new String[]{String.valueOf(id)});
                isDownload = false;
            }
            // A row backed by an existing file gives 103; any other case gives 100.
            downloadInfo.state = isDownload ? 103 : 100;
        }

        return downloadInfo;
    }

    /**
     * The song id is used for both id and melodyId; type is 0, and downloadInfo is shared by
     * reference, so it is null if getDownloadInfo was never called.
     */
    public SongInfo toSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.id = id;
        songInfo.melodyId = id;
        songInfo.name = name;
        songInfo.artist = artist;
        songInfo.original = original;
        songInfo.music = music;
        songInfo.lyric = lyric;
        songInfo.icon = icon;
        songInfo.downloadInfo = downloadInfo;
        songInfo.type = (byte) 0;
        songInfo.newMel = mel;
        songInfo.mel = mel;
        if (TextUtil.isEmpty(songInfo.mel)) {
            songInfo.mel = songInfo.newMel;
            songInfo.isNewPitch = TextUtil.endsWith(songInfo.mel, ".mel");
        } else {
            songInfo.isNewPitch = false;
        }

        return songInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * downloadInfo is written as it is, possibly null; a receiver that gets null recomputes it on
     * its first getDownloadInfo call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(original);
        dest.writeString(music);
        dest.writeString(lyric);
        dest.writeString(mel);
        dest.writeString(icon);
        dest.writeInt(melodyType);
        dest.writeInt(segmentStartTime);
        dest.writeInt(segmentEndTime);
        dest.writeParcelable(downloadInfo, flags);
    }
}
