/*
 * Gson model of one award a user won in an activity, with its title, award name and type, song,
 * date, badge icon and rank.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.TextUtil;

public class UserHighlightMomentInfo {
    @SerializedName("activity_title")
    private String title;
    @SerializedName("awards_name")
    private String awardsName;
    @SerializedName("awards_type")
    private int awardsType;
    @SerializedName("song_id")
    private long songId;
    @SerializedName("song_name")
    private String songName;
    @SerializedName("awards_date")
    private String awardsDate;
    @SerializedName("badge_icon")
    private String badgeIcon;
    @SerializedName("rank")
    private int rank;

    /**
     * True only when the title, award name, song name and date are all empty and the song id is 0.
     * Award type, rank and badge icon are not checked.
     */
    public boolean isEmpty() {
        return TextUtil.isEmpty(title) && TextUtil.isEmpty(awardsName)
                && TextUtil.isEmpty(songName) && TextUtil.isEmpty(awardsDate)
                && songId == 0;
    }

    public String getTitle() {
        return title;
    }

    public String getAwardsName() {
        return awardsName;
    }

    public int getAwardsType() {
        return awardsType;
    }

    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getAwardsDate() {
        return awardsDate;
    }

    public int getRank() {
        return rank;
    }

    /**
     * When HURL reports debug HTTP, this swaps the test host part of the stored icon for the plain
     * one. The field itself is rewritten, so later calls see the new value.
     */
    public String getBadgeIcon() {
        if (null != badgeIcon && HURL.$.isDebugHttp()) {
            badgeIcon = badgeIcon.replace("-test.tw-tp.ufileos", ".tw-tp.ufileos");
        }
        return badgeIcon;
    }
}
