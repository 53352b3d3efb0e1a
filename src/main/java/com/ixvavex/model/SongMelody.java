/*
 * Holds one melody record parsed by Gson and converts to and from SongInfo by copying fields one
 * by one. Its download state is loaded lazily on first request from the local melody table,
 * checked against DownloadMgr, and cached in the object. Equality and hashing use only the id, and
 * equals also accepts SongInfo and ChorusBase objects carrying the same id.
 */
package com.ixvavex.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.DbHelper;
import com.database.table.MelodyTable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.shared_prefs.OriginalPrefs;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.Objects;

public class SongMelody {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("artist")
    private String artist;
    @SerializedName("empower")
    private String empower;
    @SerializedName("size")
    private String size;
    @SerializedName("sing_count")
    private int singCount;
    @SerializedName("original")
    private String original;
    @SerializedName("music")
    private String music;
    @SerializedName("lyric")
    private String lyric;
    @SerializedName("mel")
    private String mel;
    @SerializedName("new_mel")
    private String newMel;
    @SerializedName("icon")
    private String icon;
    @SerializedName("is_new")
    private String isNew;
    @Expose
    private DownloadInfo downloadInfo;
    /**
     * Boxed so null means no explicit value; isNewPitch then derives one from mel and newMel.
     */
    @Expose
    private Boolean isNewPitch;

    public SongMelody() {
    }

    public SongMelody(SongInfo info) {
        id = info.id;
        name = info.name;
        artist = info.artist;
        size = info.size;
        // singCount is a string on SongInfo and is parsed to an int here; toSongInfo turns it back
        // with String.valueOf.
        singCount = CastUtil.parseInt(info.singCount);
        original = info.original;
        music = info.music;
        lyric = info.lyric;
        mel = info.mel;
        newMel = info.newMel;
        icon = info.icon;
        isNew = info.isNew;
        downloadInfo = info.downloadInfo;
        isNewPitch = info.isNewPitch;
    }

    public SongMelody setId(int songId) {
        this.id = songId;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getSize() {
        return size;
    }

    public int getSingCount() {
        return singCount;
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

    /**
     * Prefers mel and falls back to newMel: with mel empty and newMel a.mel this returns a.mel.
     */
    public String getMel() {
        return TextUtil.firstNotEmpty(mel, newMel);
    }

    public boolean hasMel() {
        return TextUtil.isNotEmpty(getMel());
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Accepts both encodings the string may carry, 1 and true; anything else, null included, is
     * false. isNew uses the same rule.
     */
    public boolean isEmpower() {
        return "1".equals(empower) || "true".equals(empower);
    }

    public boolean isNew() {
        return "1".equals(isNew) || "true".equals(isNew);
    }

    /**
     * An explicit value wins; otherwise true only when mel is empty and newMel ends with .mel, so
     * mel empty with newMel x.mel gives true, while a non-empty mel gives false.
     */
    public boolean isNewPitch() {
        if (isNewPitch != null) {
            return isNewPitch;
        }

        return TextUtil.isEmpty(mel) && TextUtil.endsWith(newMel, ".mel");
    }

    /**
     * The rule follows a stored preference: type 0 accepts isNew or a non-empty original, type 1
     * only isNew, any other value only a non-empty original.
     */
    public boolean hasOriginal() {
        int type = OriginalPrefs.get().getShowType();

        if (type == 0) {
            return isNew() || TextUtil.isNotEmpty(original);
        } else if (type == 1) {
            return isNew();
        } else {
            return TextUtil.isNotEmpty(original);
        }
    }

    /**
     * The first call queries the database on the calling thread and may delete a row; later calls
     * return the cached object.
     */
    public DownloadInfo getDownloadInfo() {
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            SQLiteDatabase db = DbHelper.get().getReadableDatabase();
            // The fresh DownloadInfo is already stored, so this null is returned once and the next
            // call returns that object with its default state and no query.
            if (db == null) {
                return null;
            }
            Cursor cursor = db.rawQuery("select * from melody where _id = ?", new String[]{String.valueOf(id)});
            boolean isExist = cursor != null && cursor.getCount() > 0;

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            // a stale row whose downloaded file is gone is removed
            if (isExist && !DownloadMgr.getInstance().isChosenSongExist(music)) {
                MelodyTable.delete("_id=?", new String[]{String.valueOf(id)});
                isExist = false;
            }

            // 103 when a matching row exists and its file is still found, otherwise 100.
            downloadInfo.state = isExist ? 103 : 100;
        }
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * Compares ids across three types, so a SongMelody with id 7 equals a SongInfo or ChorusBase
     * with id 7; hashCode uses that same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof SongMelody) {
            SongMelody other = (SongMelody) o;
            return this.id == other.id;
        } else if (o instanceof SongInfo) {
            SongInfo other = (SongInfo) o;
            return this.id == other.id;
        } else if (o instanceof ChorusBase) {
            ChorusBase other = (ChorusBase) o;
            return this.id == other.getId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public SongInfo toSongInfo() {
        SongInfo songInfo = new SongInfo();
        songInfo.id = id;
        songInfo.melodyId = id;
        songInfo.name = name;
        songInfo.artist = artist;
        songInfo.size = size;
        songInfo.singCount = String.valueOf(singCount);
        songInfo.original = original;
        songInfo.music = music;
        songInfo.lyric = lyric;
        songInfo.icon = icon;
        songInfo.isNew = isNew;
        // Copies the field directly, so if getDownloadInfo was never called the copy gets null.
        songInfo.downloadInfo = downloadInfo;
        songInfo.type = "1".equals(isNew) || "true".equals(isNew) ? 1 : 0;
        // new_mel
        songInfo.newMel = newMel;
        // mel
        songInfo.mel = mel;
        // Mirrors getMel and the derived isNewPitch rule but ignores any explicit isNewPitch on
        // this object.
        if (TextUtil.isEmpty(songInfo.mel)) {
            songInfo.mel = songInfo.newMel;
            songInfo.isNewPitch = TextUtil.endsWith(songInfo.mel, ".mel");
        } else {
            songInfo.isNewPitch = false;
        }
        return songInfo;
    }
}
