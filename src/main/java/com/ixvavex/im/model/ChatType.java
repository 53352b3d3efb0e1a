/*
 * Integer codes for kinds of chat entry, mostly split into "me" and "other" variants of each media
 * kind, as referred to by ChatInfo.type.
 */
package com.ixvavex.im.model;

public class ChatType {
    public static final int TYPE_OTHER_CHAT = 0;
    public static final int TYPE_ME_CHAT = 1;
    public static final int TYPE_SYS_CHAT = 2;
    public static final int TYPE_PUSH_CHAT = 3;
    public static final int TYPE_COMMENT_CHAT = 4;
    public static final int TYPE_SERVER_CHAT = 5;
    /**
     * Within a pair the "me" code is sometimes lower and sometimes higher, as with ME_URL 7
     * against OTHER_URL 8 but ME_VOICE 15 against OTHER_VOICE 14, so test against the named
     * constant.
     */
    public static final int TYPE_OTHER_URL = 8;
    public static final int TYPE_ME_URL = 7;
    public static final int TYPE_ME_SONG = 9;
    public static final int TYPE_OTHER_SONG = 10;
    public static final int TYPE_OTHER_PHOTO = 16;
    public static final int TYPE_ME_PHOTO = 17;
    public static final int TYPE_COMMENT_CHAT_SECOND = 18;
    public static final int TYPE_PROPMT_CHAT_SECOND = 19;
    public static final int TYPE_OTHER_KTV = 20;
    public static final int TYPE_ME_KTV = 21;

    public static final int TYPE_INVITA_SONG = 22;
    public static final int TYPE_ME_VOICE = 15;
    public static final int TYPE_OTHER_VOICE = 14;
    public static final int TYPE_OTHER_CHORUS = 12;
    public static final int TYPE_ME_CHORUS = 11;
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_COUNT = 13;
}
