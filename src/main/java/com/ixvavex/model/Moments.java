/*
 * Holds one feed post ("moment") as parsed from JSON, with SerializedName mapping each snake_case
 * key to a field. Nested objects hold the author's badges (VIP, noble, head wear, level), the
 * attached song, its melody and lyrics, and the users who sent gifts. Most accessors return the
 * stored value unchanged. The level accessors turn a missing nested object into 0, so callers can
 * read levels without checking for null. Apart from head wear info, which has a setter, the object
 * is read-only once filled.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.NobleInfoEntry;
import com.ixvavex.model.mode_v.SingerLevelEntry;
import com.ixvavex.model.mode_v.VipInfoEntry;

import java.util.List;

/**
 * 动态信息
 */
public class Moments {

    /**
     * 动态id
     */
    @SerializedName("moment_id")
    private int momentId;

    /**
     * 用户id
     */
    @SerializedName("singer_id")
    private int singerId;

    /**
     * 用户昵称
     */
    @SerializedName("singer_nickname")
    private String singerNickname;

    /**
     * 头像挂件
     */
    @SerializedName("head_wear")
    private String headWear;

    /**
     * VIP
     */
    @SerializedName("vip_info")
    private VipInfoEntry vipInfoEntry;

    /**
     * 贵族
     */
    @SerializedName("noble_info")
    private NobleInfoEntry nobleInfoEntry;

    /**
     * 头像挂件
     */
    @SerializedName("head_wear_info")
    private HeadWearInfoEntry headWearInfo;

    /**
     * 等级
     */
    @SerializedName("singer_level_info")
    private SingerLevelEntry singerLevelEntry;

    /**
     * 动态文字内容
     */
    @SerializedName("content")
    private String content;

    /**
     * 动态类型
     */
    @SerializedName("moment_type")
    private int momentType;

    /**
     * unix时间
     */
    @SerializedName("create_time")
    private int createTime;

    /**
     * 歌词及原唱信息
     */
    @SerializedName("melody_info")
    private MelodyInfo melodyInfo;

    /**
     * 歌曲信息
     */
    @SerializedName("song_info")
    private SongInfo songInfo;

    /**
     * 礼物数量
     */
    @SerializedName("gift_giving_num")
    private int giftGivingNum;

    /**
     * 打赏用户
     */
    @SerializedName("gift_giving_list")
    private List<GiftGiving> giftGivingList;

    /**
     * 点赞数
     */
    @SerializedName("like_num")
    private int likeNum;

    /**
     * 评论数量
     */
    @SerializedName("comment_sum")
    private int commentSum;

    /**
     * 积分
     */
    @SerializedName("score")
    private int score;

    /**
     * 话题
     */
    @SerializedName("topic_lists")
    private List<Topic> topics;

    /**
     * 图标列表
     */
    @SerializedName("icon_lists")
    public List<String> iconLists;

    /**
     * 竞区图标
     */
    @SerializedName("competition_zone_icon")
    private String competitionZoneIcon;

    /**
     * 竞唱排行信息
     */
    @SerializedName("competition_zone_best_rank_info")
    private String competitionZoneBestRankInfo;

    /**
     * Returns the structured head wear object, which is kept apart from the plain head wear string
     * returned by getHeadWear.
     */
    public HeadWearInfoEntry getHeadWearInfo() {
        return headWearInfo;
    }

    /**
     * The only setter on this class, so head wear info is the one part of a parsed moment that
     * callers can replace in place.
     */
    public void setHeadWearInfo(HeadWearInfoEntry headWearInfo) {
        this.headWearInfo = headWearInfo;
    }

    public int getMomentId() {
        return momentId;
    }

    public int getSingerId() {
        return singerId;
    }

    public String getSingerNickname() {
        return singerNickname;
    }

    public int getMomentType() {
        return momentType;
    }

    /**
     * Returns the seconds value exactly as the JSON supplied it, with no conversion to
     * milliseconds, so callers that need a Java date must multiply by 1000 themselves.
     */
    public int getCreateTime() {
        return createTime;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    /**
     * The gift total comes straight from the server and is not derived from the list, so it can be
     * larger than getGiftGivingList().size() when only some givers are listed.
     */
    public int getGiftGivingNum() {
        return giftGivingNum;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no gift_giving_list key.
     */
    public List<GiftGiving> getGiftGivingList() {
        return giftGivingList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public String getHeadWear() {
        return headWear;
    }

    public String getContent() {
        return content;
    }

    public MelodyInfo getMelodyInfo() {
        return melodyInfo;
    }

    public VipInfoEntry getVipInfoEntry() {
        return vipInfoEntry;
    }

    /**
     * Treats a missing vip_info object as level 0 instead of returning null or failing, for
     * example when the key is absent from the JSON.
     */
    public int getVipLevel() {
        return vipInfoEntry!=null?vipInfoEntry.getVipLevel():0;
    }

    /**
     * Same rule as getVipLevel: returns 0 when noble_info is absent, otherwise the nested entry's
     * level.
     */
    public int getNobleLevel() {
        return nobleInfoEntry!=null?nobleInfoEntry.getLevel():0;
    }

    /**
     * A missing noble_info counts as hidden, so a moment with no noble data returns true here and
     * 0 from getNobleLevel, and the UI shows no noble badge.
     */
    public boolean isHiddenNoble() {
        return nobleInfoEntry == null || nobleInfoEntry.isHidden();
    }

    public List<Topic> getTopics() {
        return topics;
    }

    /**
     * Returns 0 when singer_level_info is absent, otherwise the level held by the nested entry.
     */
    public int getSingerLevel() {
        return singerLevelEntry!=null?singerLevelEntry.getLevel():0;
    }

    public int getScore() {
        return score;
    }

    /**
     * Returns the same list object that is also reachable through the public iconLists field, so
     * changes made through either path affect both.
     */
    public List<String> getIconLists() {
        return iconLists;
    }

    public String getCompetitionZoneIcon() {
        return competitionZoneIcon;
    }

    public String getCompetitionZoneBestRankInfo() {
        return competitionZoneBestRankInfo;
    }

    /**
     * Song attached to a moment, read from the song_info object. Several numeric-looking values
     * such as length, size and volumes are kept as the raw JSON strings, so callers must parse
     * them.
     */
    public static class SongInfo {
        /**
         * 当前唯一id
         */
        @SerializedName("id")
        private long id;
        /**
         * 歌曲名
         */
        @SerializedName("name")
        private String name;
        /**
         * 歌曲描述
         */
        @SerializedName("desc")
        private String desc;
        /**
         * 歌曲头像
         */
        @SerializedName("photo")
        private String photo;
        /**
         * 歌曲地址
         */
        @SerializedName("mp3")
        private String mp3;
        /**
         * 创建时间
         */
        @SerializedName("createTime")
        private String createTime;
        /**
         * Taken as a raw string from the place key, and not converted in any way.
         */
        @SerializedName("place")
        private String place;
        /**
         * 歌曲时长
         */
        @SerializedName("length")
        private String length;
        /**
         * 旋律id
         */
        @SerializedName("melodyId")
        private String melodyId;
        /**
         * 制作人uid
         */
        @SerializedName("uid")
        private String uid;
        /**
         * 设备
         */
        @SerializedName("device")
        private String device;
        /**
         * Listen count, kept as an int, unlike most other numbers in this class.
         */
        @SerializedName("listen")
        private int listen;
        /**
         * Kept as the raw string from the JSON, and not turned into a boolean.
         */
        @SerializedName("singWithMic")
        private String singWithMic;
        /**
         * 人声音量
         */
        @SerializedName("micVol")
        private String micVol;
        /**
         * 伴奏音量
         */
        @SerializedName("musicVol")
        private String musicVol;
        /**
         * 原唱音调
         */
        @SerializedName("musicPitch")
        private String musicPitch;
        /**
         * 模式
         */
        @SerializedName("mode")
        private String mode;
        /**
         * 文件大小
         */
        @SerializedName("size")
        private String size;
        /**
         * 演唱分数
         */
        @SerializedName("singScore")
        private int singScore;
        /**
         * 是否是多人合唱
         */
        @SerializedName("isChorus")
        private int isChorus;
        /**
         * 合唱参数
         */
        @SerializedName("chorusInfo")
        private String chorusInfo;
        /**
         * 合唱创建者id
         */
        @SerializedName("chorusCreator")
        private int chorusCreator;

        /**
         * Read from chorusNumber as an int, with no range check.
         */
        @SerializedName("chorusNumber")
        private int chorusNumber;
        /**
         * Read from chorusSourceId as an int; it is 0 when the key is absent.
         */
        @SerializedName("chorusSourceId")
        private int chorusSourceId;
        /**
         * 扩展数据
         */
        @SerializedName("extendData")
        private String extendData;

        /**
         * 是否是新歌
         */
        @SerializedName("isNew")
        private int isNew;

        /**
         * Raw int from showType, returned as-is by getShowType.
         */
        @SerializedName("showType")
        private int showType;

        /**
         * 歌曲类型
         */
        @SerializedName("songType")
        private int songType;

        /**
         * 是否有口令红包
         */
        @SerializedName("hasPacket")
        private boolean hasPacket;

        /**
         * 是否短视频
         */
        @SerializedName("isShort")
        private int isShort;

        /**
         * 开始时间
         */
        @SerializedName("startTime")
        private int startTime;

        /**
         * 结束时间
         */
        @SerializedName("endTime")
        private int endTime;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMp3() {
            return mp3;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPlace() {
            return place;
        }

        public String getLength() {
            return length;
        }

        public String getMelodyId() {
            return melodyId;
        }

        public String getUid() {
            return uid;
        }

        public String getDevice() {
            return device;
        }

        public int getListen() {
            return listen;
        }

        public String getSingWithMic() {
            return singWithMic;
        }

        public String getMicVol() {
            return micVol;
        }

        public String getMusicVol() {
            return musicVol;
        }

        /**
         * The eqIndex field it returns is declared further down the class. The field's place in
         * the class does not affect how it is filled or read.
         */
        public String getEqIndex() {
            return eqIndex;
        }

        public String getMusicPitch() {
            return musicPitch;
        }

        public String getMode() {
            return mode;
        }

        public String getSize() {
            return size;
        }

        public int getSingScore() {
            return singScore;
        }

        /**
         * Returns the raw int flag rather than a boolean, so callers compare it against the
         * server's values themselves.
         */
        public int getIsChorus() {
            return isChorus;
        }

        public String getChorusInfo() {
            return chorusInfo;
        }

        public int getChorusCreator() {
            return chorusCreator;
        }

        public int getChorusNumber() {
            return chorusNumber;
        }

        public int getChorusSourceId() {
            return chorusSourceId;
        }

        public String getExtendData() {
            return extendData;
        }

        /**
         * 均衡器索引
         * */
        @SerializedName("eqIndex")
        private String eqIndex;

        public int getIsNew() {
            return isNew;
        }

        public int getShowType() {
            return showType;
        }

        public int getIsShort() {
            return isShort;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getSongType() {
            return songType;
        }

        public boolean isHasPacket() {
            return hasPacket;
        }
    }

    /**
     * Lyrics and original-artist text read from melody_info. Both values are plain strings that
     * may be null when their keys are absent.
     */
    public static class MelodyInfo {
        /**
         * 歌词
         */
        @SerializedName("lyric")
        private String lyric;

        /**
         * Read from the camelCase originalArtist key, unlike the snake_case keys used by the outer
         * class.
         */
        @SerializedName("originalArtist")
        private String originalArtist;

        public String getLyric() {
            return lyric;
        }

        public String getOriginalArtist() {
            return originalArtist;
        }
    }

    /**
     * One entry of gift_giving_list. Only the giver's uid is read from each entry.
     */
    public static class GiftGiving {

        /**
         * User id of the gift giver; it is 0 if the entry has no uid key.
         */
        @SerializedName("uid")
        private int uid;


        public int getUid() {
            return uid;
        }
    }
}
