/*
 * Holds one melody from a search result as Gson parses it, using camelCase keys and a boolean
 * isNew, unlike SongMelody. Its download state is loaded lazily on first request from the local
 * melody table, and a row whose file DownloadMgr no longer finds is deleted before the state is
 * set.
 */
package com.ixvavex.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.DbHelper;
import com.database.table.MelodyTable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.utils.TextUtil;

public class SongMelodySearch {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("artist")
    private String artist;
    @SerializedName("size")
    private String size;
    /**
     * The key here is camelCase singCount, while SongMelody reads sing_count.
     */
    @SerializedName("singCount")
    private int singCount;
    @SerializedName("original")
    private String original;
    @SerializedName("music")
    private String music;
    @SerializedName("lyric")
    private String lyric;
    @SerializedName("mel")
    private String mel;
    @SerializedName("icon")
    private String icon;
    @SerializedName("originalMp3")
    private String originalMp3;
    @SerializedName("empower")
    private String empower;
    @SerializedName("copyright")
    private String copyright;
    @SerializedName("fee")
    private int fee;
    @SerializedName("freeTime")
    private long freeTime;
    @SerializedName("newMel")
    private String newMel;
    /**
     * Parsed as a JSON boolean, so isNew returns it directly without the 1-or-true string check
     * that SongMelody does.
     */
    @SerializedName("isNew")
    private boolean isNew;
    @SerializedName("newOriginal")
    private boolean newOriginal;
    @SerializedName("is_vbr")
    private int isVbr;
    @SerializedName("bitrate")
    private int bitrate;
    @SerializedName("type")
    private int type;
    @SerializedName("similarity")
    private int similarity;
    @Expose
    private DownloadInfo downloadInfo;
    /**
     * Boxed: null means no explicit value, and isNewPitch then derives one.
     */
    @Expose
    private Boolean isNewPitch;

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
     * Returns mel alone, with no fallback to newMel as in SongMelody.getMel; read getNewMel
     * separately.
     */
    public String getMel() {
        return mel;
    }

    public String getIcon() {
        return icon;
    }

    public String getOriginalMp3() {
        return originalMp3;
    }

    public String getEmpower() {
        return empower;
    }

    public String getCopyright() {
        return copyright;
    }

    public int getFee() {
        return fee;
    }

    public long getFreeTime() {
        return freeTime;
    }

    public String getNewMel() {
        return newMel;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isNewOriginal() {
        return newOriginal;
    }

    /**
     * True only when is_vbr equals 1.
     */
    public boolean isVbr() {
        return isVbr == 1;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getType() {
        return type;
    }

    public int getSimilarity() {
        return similarity;
    }

    /**
     * Without an explicit value, true only when mel is empty and newMel ends with .mel; mel empty
     * with newMel z.mel gives true.
     */
    public boolean isNewPitch() {
        if (isNewPitch != null) {
            return isNewPitch;
        }

        return TextUtil.isEmpty(mel) && TextUtil.endsWith(newMel, ".mel");
    }

    /**
     * Queries the database on the calling thread on first use and caches the result, so later
     * calls skip it.
     */
    public DownloadInfo getDownloadInfo() {
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            SQLiteDatabase db = DbHelper.get().getReadableDatabase();
            if (db == null) {
                // downloadInfo is already set, so only this call sees null; the next one returns
                // that object without querying.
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

            // 103 when the row exists and its file is still found, 100 otherwise, including after
            // the delete above.
            downloadInfo.state = isExist ? 103 : 100;
        }
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
