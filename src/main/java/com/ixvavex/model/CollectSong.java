/*
 * Gson model of a collected song, exposed to playback through SongPlayer. It holds the song id and
 * name, the singer, the sing count, the media link and cover, VIP and noble levels, and a disabled
 * flag.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;

public class CollectSong implements SongPlayer {

    /**
     * A long, while singerUserId is an int, matching the SongPlayer getters they back.
     */
    @SerializedName("id")
    private long songId;

    @SerializedName("name")
    private String songName;

    @SerializedName("desc")
    private String desc;

    @SerializedName("user_id")
    private int singerUserId;

    @SerializedName("user_nickname")
    private String singerNick;

    @SerializedName("vip_info")
    private VipInfoEntry singerVipInfo;

    @SerializedName("noble_info")
    private NobleInfoEntry singerNobleInfo;

    @SerializedName("sing_count")
    private int singCount;

    @SerializedName("show_type")
    private int showType;

    @SerializedName("song_type")
    private int songType;

    @SerializedName("music")
    private String music;

    @SerializedName("icon")
    private String icon;

    @SerializedName("is_disable")
    private int isDisable;

    @Override
    public long getSongId() {
        return songId;
    }

    @Override
    public String getSongName() {
        return songName;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getSingerUserId() {
        return singerUserId;
    }

    @Override
    public String getSingerNick() {
        return singerNick;
    }

    /**
     * Gives 0 when the response had no vip_info; the noble level below does the same when
     * noble_info is missing.
     */
    public int getSingerVipLevel() {
        return singerVipInfo != null ? singerVipInfo.getVipLevel() : 0;
    }

    public int getSingerNobleLevel() {
        return singerNobleInfo != null ? singerNobleInfo.getLevel() : 0;
    }

    @Override
    public int getSingCount() {
        return singCount;
    }

    public int getShowType() {
        return showType;
    }

    public int getSongType() {
        return songType;
    }

    /**
     * Returns the same value as getMusic, just as getSongCover returns the same value as getIcon.
     */
    @Override
    public String getPlayUrl() {
        return music;
    }

    @Override
    public String getSongCover() {
        return icon;
    }

    public String getMusic() {
        return music;
    }

    /**
     * The server sends an integer, and only 1 means disabled.
     */
    public boolean isDisable() {
        return isDisable == 1;
    }
}
