/*
 * Gson model of a song that can be sung in chorus, with its singer, media links, melody files and
 * flags. It can also be built from a SongInfo and turned back into one with toSongInfo. Download
 * state is worked out lazily: the first getDownloadInfo call checks the local melody table and the
 * file through DownloadMgr, then caches the result. The display mode read from OriginalPrefs is
 * looked up again on each hasOriginal call.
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
import com.ixvavex.utils.TextUtil;

import java.util.Objects;

public class ChorusBase {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("size")
    private String size;

    @SerializedName("mp3")
    private String mp3;

    @SerializedName("lyric")
    private String lyric;

    @SerializedName("mel")
    private String mel;

    @SerializedName("new_mel")
    private String newMel;

    @SerializedName("cover")
    private String cover;

    @SerializedName("empower")
    private String empower;

    /**
     * Kept as a string; isNew accepts "1" or "true".
     */
    @SerializedName("is_new")
    private String isNew;

    @SerializedName("singer_info")
    private SingerInfo singerInfo;

    @SerializedName("song_type")
    private int songType;

    @SerializedName("is_chorus")
    private int isChorus;

    @SerializedName("chorus_info")
    private String chorusInfo;

    @SerializedName("chorus_type")
    private int chorusType;

    @SerializedName("chorus_number")
    private int chorusNumber;

    @SerializedName("multi_chorus_base_headcount")
    private int multiChorusBaseHeadcount;

    @SerializedName("melody_id")
    private int melodyId;

    @SerializedName("original")
    private String original;

    @SerializedName("original_artist")
    private String originalArtist;

    /**
     * Not mapped to a server key. Null means unknown, and isNewPitch then works the value out from
     * the melody fields.
     */
    @Expose
    private Boolean isNewPitch;

    @Expose
    private DownloadInfo downloadInfo;

    public ChorusBase() {

    }

    /**
     * Copies only the fields that SongInfo provides, with music becoming mp3; singer, cover and
     * chorus fields keep their defaults.
     */
    public ChorusBase(SongInfo s) {
        id = s.id;
        name = s.name;
        size = s.size;
        mp3 = s.music;
        lyric = s.lyric;
        mel = s.mel;
        newMel = s.newMel;
        isNew = s.isNew;
        downloadInfo = s.downloadInfo;
        isNewPitch = s.isNewPitch;
        original = s.original;
    }

    public int getId() {
        return id;
    }

    public int getMelodyId() {
        return melodyId;
    }

    public String getName() {
        return name;
    }

    public String getOriginal() {
        return original;
    }

    public String getOriginalArtist() {
        return originalArtist;
    }

    /**
     * These three getters fall back to 0 or an empty string when the response had no singer_info.
     */
    public int getSingerUserId() {
        return singerInfo != null ? singerInfo.userId : 0;
    }

    public String getSingerNick() {
        return singerInfo != null ? singerInfo.nickname : "";
    }

    public String getSingerAvatar() {
        return singerInfo != null ? singerInfo.avatar : "";
    }

    public String getSize() {
        return size;
    }

    public String getMp3Path() {
        return mp3;
    }

    public String getLyric() {
        return lyric;
    }

    /**
     * Delegates to TextUtil.firstNotEmpty, with mel placed ahead of newMel.
     */
    public String getMel() {
        return TextUtil.firstNotEmpty(mel, newMel);
    }

    public boolean hasMel() {
        return TextUtil.isNotEmpty(getMel());
    }

    public String getCover() {
        return cover;
    }

    public boolean isEmpower() {
        return "1".equals(empower) || "true".equals(empower);
    }

    public boolean isNew() {
        return "1".equals(isNew) || "true".equals(isNew);
    }

    public int getSongType() {
        return songType;
    }

    public boolean isChorus() {
        return isChorus == 1;
    }

    public String getChorusInfo() {
        return chorusInfo;
    }

    public int getChorusType() {
        return chorusType;
    }

    public int getChorusNumber() {
        return chorusNumber;
    }

    public int getMultiChorusBaseHeadcount() {
        return multiChorusBaseHeadcount;
    }

    /**
     * An explicit flag wins. Otherwise the result is true only when mel is empty and newMel ends
     * with ".mel": mel "" with newMel "a.mel" gives true, and any non-empty mel gives false.
     */
    public boolean isNewPitch() {
        if (isNewPitch != null) {
            return isNewPitch;
        } else if (TextUtil.isEmpty(mel)) {
            return TextUtil.endsWith(newMel, ".mel");
        }
        return false;
    }

    /**
     * Mode 0 shows the original when the song is new or has an original link. Mode 1 shows it only
     * when the song is new, and any other mode only when it has an original link.
     */
    public boolean hasOriginal() {
        int showType = OriginalPrefs.get().getShowType();
        if (showType == 0) {
            return isNew() || TextUtil.isNotEmpty(original);
        } else if (showType == 1) {
            return isNew();
        }
        return TextUtil.isNotEmpty(original);
    }

    /**
     * Computed once and cached; setDownloadInfo replaces the cached value.
     */
    public DownloadInfo getDownloadInfo() {
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            boolean isDownloaded = false;
            SQLiteDatabase database = DbHelper.get().getReadableDatabase();
            // Returns null when no readable database is available.
            if (database == null){
                return  null;
            }

            // A row in the melody table with this id counts as downloaded.
            Cursor c = database.rawQuery("select * from melody where _id = ?", new String[]{String.valueOf(id)});
            if (c != null && c.getCount() > 0) {
                isDownloaded = true;
            }

            // The cursor is closed before the file check so it is not held open.
            if (c != null && !c.isClosed()) {
                c.close();
            }

            // A table row whose file is missing is treated as not downloaded, and the stale row is
            // deleted so that later lookups agree.
            if (isDownloaded && !DownloadMgr.getInstance().isChosenSongExist(mp3)) {
                isDownloaded = false;
                MelodyTable.delete("_id=?", new String[]{String.valueOf(id)});
            }

            // 103 when both the row and the file exist, 100 otherwise.
            downloadInfo.state = isDownloaded ? 103 : 100;
        }

        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * Matches a SongMelody by id alone, a SongInfo by id and melodyId, and another ChorusBase by
     * id alone; hashCode uses only id.
     */
    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (otherObj instanceof SongMelody) {
            SongMelody copy = (SongMelody) otherObj;
            return id == copy.getId();
        } else if (otherObj instanceof SongInfo) {
            SongInfo copy = (SongInfo)otherObj;
            return id == copy.id && melodyId == copy.melodyId;
        } else if (otherObj instanceof ChorusBase) {
            ChorusBase copy = (ChorusBase)otherObj;
            return id == copy.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * music and original both take mp3, and singCount starts at "0". type is 1 when isNew is "1"
     * or "true", else 0.
     */
    public SongInfo toSongInfo() {
        SongInfo songinfo = new SongInfo();
        songinfo.id = id;
        songinfo.melodyId = melodyId;
        songinfo.name = name;
        songinfo.artist = getSingerNick();
        songinfo.size = size;
        songinfo.singCount = "0";
        songinfo.original = mp3;
        songinfo.music = mp3;
        songinfo.lyric = lyric;
        songinfo.isChorus = isChorus == 1;
        songinfo.icon = cover;
        songinfo.isNew = isNew;
        songinfo.downloadInfo = downloadInfo;
        songinfo.chorusType = chorusType;
        songinfo.lyricCutInfo = chorusInfo;
        songinfo.chorusNumber = chorusNumber;
        songinfo.setMultiChorusSongCount(multiChorusBaseHeadcount);
        songinfo.type = ("1".equals(isNew) || "true".equals(isNew)) ? 1 : 0;
        songinfo.newMel = newMel;
        songinfo.mel = mel;
        // The same fallback as isNewPitch, but worked out from the melody fields only, with no
        // regard to any cached isNewPitch flag.
        if (TextUtil.isEmpty(songinfo.mel)) {
            songinfo.mel = songinfo.newMel;
            songinfo.isNewPitch = TextUtil.endsWith(songinfo.mel, ".mel");
        } else {
            songinfo.isNewPitch = false;
        }
        return songinfo;
    }

    /**
     * The nested singer object read from "singer_info".
     */
    private static class SingerInfo {
        @SerializedName("user_id")
        private int userId;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("avatar")
        private String avatar;
    }
}
