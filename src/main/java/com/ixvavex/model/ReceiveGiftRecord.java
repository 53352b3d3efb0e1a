/*
 * Holds one received-gift entry as parsed by Gson. Each field is filled from the JSON key named in
 * its SerializedName annotation and is exposed only through getters, so an instance is read-only
 * after parsing. A field whose key is absent keeps the Java default: zero for numbers and null for
 * strings.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class ReceiveGiftRecord {
    @SerializedName("send_user_id")
    private int sendUserId;
    @SerializedName("send_user_nickname")
    private String sendUserNickname;
    @SerializedName("send_user_avatar")
    private String sendUserAvatar;
    @SerializedName("gift_name")
    private String giftName;
    @SerializedName("gift_qty")
    private int giftQty;
    /**
     * The integer type code is passed through unchanged, and this class defines no constants for
     * its values.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("song_id")
    private int songId;
    @SerializedName("song_name")
    private String songName;

    /**
     * Unlike the int ids above, this is a long, so large values are not truncated; this class does
     * not fix the unit.
     */
    @SerializedName("time")
    private long time;

    public int       getSendUserId()       { return sendUserId;       }
    public String    getSendUserNickname() { return sendUserNickname; }
    public String    getSendUserAvatar()   { return sendUserAvatar;   }
    public String    getGiftName()         { return giftName;         }
    public int       getGiftQty()          { return giftQty;          }
    public int       getType()             { return type;             }
    public int       getRoomId()           { return roomId;           }
    public int       getSongId()           { return songId;           }
    public String    getSongName()         { return songName;         }
    public long      getTime()             { return time;             }
}
