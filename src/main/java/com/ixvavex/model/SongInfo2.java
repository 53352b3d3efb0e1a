/*
 * Holds one song record as Gson deserializes it from JSON, with each field bound to the exact key
 * in its SerializedName annotation. The class has only getters, so values stay as parsing set
 * them, and any key missing from the JSON leaves the Java default of 0, false or null. Many flags
 * arrive as integers and are exposed as booleans that are true only for the value 1.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongInfo2 {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("photo")
    private String photo;
    @SerializedName("mp3")
    private String mp3;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("place")
    private String place;
    @SerializedName("length")
    private int length;
    @SerializedName("melodyId")
    private long melodyId;
    /**
     * The JSON key is uid, not userId; changing the annotation value would stop this field from
     * being filled.
     */
    @SerializedName("uid")
    private int userId;
    @SerializedName("device")
    private String device;
    @SerializedName("listen")
    private int listen;
    @SerializedName("singWithMic")
    private int singWithMic;
    @SerializedName("micVol")
    private int micVol;
    @SerializedName("musicVol")
    private int musicVol;
    @SerializedName("eqIndex")
    private int eqIndex;
    @SerializedName("musicPitch")
    private int musicPitch;
    @SerializedName("mode")
    private String mode;
    @SerializedName("size")
    private String size;
    @SerializedName("singScore")
    private int singScore;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("praiseCount")
    private int praiseCount;
    @SerializedName("isChorus")
    private int isChorus;
    /**
     * Gson matches keys case-sensitively, so this key must keep its capital C as the JSON sends
     * it; a lowercase chorusType key would leave the field at 0.
     */
    @SerializedName("ChorusType")
    private int ChorusType;
    @SerializedName("chorusInfo")
    private String chorusInfo;
    @SerializedName("chorusCreator")
    private int chorusCreator;
    @SerializedName("chorusNumber")
    private int chorusNumber;
    @SerializedName("chorusParentId")
    private int chorusParentId;
    @SerializedName("chorusRootId")
    private int chorusRootId;
    @SerializedName("chorusSourceId")
    private int chorusSourceId;
    @SerializedName("extendData")
    private String extendData;
    @SerializedName("isNew")
    private int isNew;
    @SerializedName("showType")
    private int showType;
    @SerializedName("isIdentifyChorusUser")
    private int isIdentifyChorusUser;
    @SerializedName("isShort")
    private int isShort;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    /**
     * The JSON keys here and on the list below are spelled backgroup, while the getters say
     * background; only the annotation values decide what Gson reads.
     */
    @SerializedName("isSetBackgroupImages")
    private int isSetBackgroupImages;
    @SerializedName("backgroupImages")
    private List<String> backgroupImages;
    @SerializedName("isHideComment")
    private int isHideComment;
    @SerializedName("commentPermission")
    private int commentPermission;
    @SerializedName("songType")
    private int songType;
    /**
     * Read as a JSON boolean rather than an integer flag, so isHasPacket returns the parsed value
     * as is, false when the key is missing.
     */
    @SerializedName("hasPacket")
    private boolean hasPacket;
    /**
     * Null when the key is absent; the getter returns this same list reference, not a copy.
     */
    @SerializedName("identifyChorusUserIds")
    private List<Integer> identifyChorusUserIds;
    @SerializedName("expireTime")
    private long expireTime;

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

    public long getCreateTime() {
        return createTime;
    }

    public String getPlace() {
        return place;
    }

    public int getLength() {
        return length;
    }

    public long getMelodyId() {
        return melodyId;
    }

    public int getUserId() {
        return userId;
    }

    public String getDevice() {
        return device;
    }

    public int getListen() {
        return listen;
    }

    public int getSingWithMic() {
        return singWithMic;
    }

    public int getMicVol() {
        return micVol;
    }

    public int getMusicVol() {
        return musicVol;
    }

    public int getEqIndex() {
        return eqIndex;
    }

    public int getMusicPitch() {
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

    public int getCommentCount() {
        return commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Only the value 1 counts: 0, a missing key, or another number such as 2 all yield false. The
     * other integer flag getters below follow the same rule.
     */
    public boolean isChorus() {
        return isChorus == 1;
    }

    public int getChorusType() {
        return ChorusType;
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

    public int getChorusParentId() {
        return chorusParentId;
    }

    public int getChorusRootId() {
        return chorusRootId;
    }

    public int getChorusSourceId() {
        return chorusSourceId;
    }

    public String getExtendData() {
        return extendData;
    }

    public boolean isNew() {
        return isNew == 1;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isIdentifyChorusUser() {
        return isIdentifyChorusUser == 1;
    }

    public boolean isShort() {
        return isShort == 1;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Reads the backgroup-keyed flag, true only when it is 1.
     */
    public boolean isSetBackgroundImages() {
        return isSetBackgroupImages == 1;
    }

    /**
     * Returns the list parsed from the backgroup images key, or null when that key was not sent.
     */
    public List<String> getBackgroundImages() {
        return backgroupImages;
    }

    public boolean isHideComment() {
        return isHideComment == 1;
    }

    public int getCommentPermission() {
        return commentPermission;
    }

    public int getSongType() {
        return songType;
    }

    public boolean isHasPacket() {
        return hasPacket;
    }

    public List<Integer> getIdentifyChorusUserIds() {
        return identifyChorusUserIds;
    }


    public long getExpireTime() {
        return expireTime;
    }
}
