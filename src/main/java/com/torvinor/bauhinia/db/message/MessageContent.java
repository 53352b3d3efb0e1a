/*
 * Base type for parsed message bodies: each subclass reports its kind through getType, and the raw
 * JSON and uuid live here for subclasses to fill. The message tables store getRaw as a row's
 * content.
 */
package com.torvinor.bauhinia.db.message;

/**
 * Parsed body of one chat message. raw keeps the JSON exactly as sent or stored, uuid the id that
 * sender and receiver share for the message.
 */
public abstract class MessageContent implements Cloneable {

    /**
     * Each subclass returns one of these constants; for example Image gives MESSAGE_IMAGE and
     * Audio gives MESSAGE_AUDIO.
     */
    public enum MessageType {
        MESSAGE_UNKNOWN,
        MESSAGE_TEXT,
        MESSAGE_AUDIO,
        MESSAGE_IMAGE,
        MESSAGE_LOCATION,
        MESSAGE_GROUP_NOTIFICATION,
        MESSAGE_LINK,
        MESSAGE_ATTACHMENT,
        MESSAGE_TIME_BASE,
        MESSAGE_HEADLINE,
        MESSAGE_VOIP,
        MESSAGE_GROUP_VOIP,
        MESSAGE_P2P_SESSION,
        MESSAGE_SECRET,
        MESSAGE_VIDEO,
        MESSAGE_FILE,
        MESSAGE_REVOKE,
        MESSAGE_SONG,
        MESSAGE_CHORUS,
        MESSAGE_GIF,
        MESSAGE_APPLYMEMBER,
        MESSAGE_FAMILY_APPLYMEMBER,
        MESSAGE_ENTER_ROOM_LINK,
        MESSAGE_SONG_INVITA_LINK,
        MESSAGE_MELODY_INVITATION_LINK,
        MESSAGE_FOCUS_WORK_LINK,
        MESSAGE_FOCUS_USER_LINK,
        MESSAGE_COMMENT_WORK_LINK,
        MESSAGE_REPLY_COMMENT_LINK,
        MESSAGE_WORK_GIFT_LINK,
        MESSAGE_RECOMMENDED_WORK_LINK,
        MESSAGE_USER_UPGRADE_LINK,
        MESSAGE_WEB_LINK,
        MESSAGE_SONG_NOTIFY,
        ADD_FRIEND_APPLY,
        ACCEPT_FRIEND_APPLY,
        BLOCK_STATE,
        GROUP_JOIN,
        GROUP_LEAVE,
        GROUP_REMOVE_MEMBER,
        PULLED_INTO_GROUP,
        MODIFY_GROUP_NOTICE,
        MODIFY_GROUP_NAME,
        MODIFY_GROUP_AVATAR,
        PUBLISH_SONG,
        GENERAL_TEMPLATE,
        SHARE_LOCAL_SONG,
        NOBLE_LEVEL_CHANGE,
        SEND_GROUP_RED_ENVELOPE,
        OPEN_GROUP_RED_ENVELOPE_MSG,
        UPLOAD_SONG_NOTICE,
        OFFICIAL_ACCOUNT_DATA,
        LOG_UPLOAD_DATA,
        GAME_DICE,
        GAME_ROCK_PAPER_SCISSORS,
        SEND_GROUP_VOTE_MSG,
        ROOM_THEME_CHANGE,
        JOIN_MULTI_CHORUS,
        SHARE_USER_PERSON_LINE,
        SONG_COMPETITION_ZONE_SONG_RANK,
        IM_GIFT,
    }

    /**
     * Filled by subclass factories such as Image.newImage together with the typed fields; null on
     * a content built with the plain constructor and never set.
     */
    protected String raw;
    protected String uuid;

    public abstract MessageType getType();

    public String getRaw() {
        return raw;
    }

    /**
     * Replaces only raw. The uuid and subclass fields are not re-read from it, so they can
     * disagree with raw afterwards.
     */
    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * Likewise changes only this field, not the uuid written inside raw.
     */
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Shallow copy; the fields of a content are values or strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the copy as Object, so callers cast it; Object.clone keeps the runtime subclass.
        return super.clone();
    }
}
