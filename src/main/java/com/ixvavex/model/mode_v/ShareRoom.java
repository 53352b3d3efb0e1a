/*
 * Turns a KtvRoomInfo into the payload for sharing a room: obtain copies id, owner, name, cover
 * and description and adds a localized sub-text. The result is then read through getters, shown as
 * a display name by getRoomNameID, serialized by toJson, or turned into a link by getShareUrl.
 */
package com.ixvavex.model.mode_v;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.R;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.io.Serializable;

/**
 * 分享加入房间
 */
public class ShareRoom implements Serializable {

    @SerializedName("share_room_id")
    private int roomId;

    @SerializedName("share_room_name")
    private String roomName;

    @SerializedName("share_owner")
    private String owner;

    @SerializedName("share_image_url")
    private String imageUrl;

    @SerializedName("share_content")
    private String content;

    @SerializedName("sub_content")
    private String subContent;


    public static ShareRoom obtain(KtvRoomInfo ktvRoomInfo) {

        ShareRoom shareRoom = new ShareRoom();
        shareRoom.roomId = ktvRoomInfo.id;
        shareRoom.owner = ktvRoomInfo.roomOwnerName;
        shareRoom.roomName = ktvRoomInfo.name;
        shareRoom.imageUrl = ktvRoomInfo.roomCoverUrl;
        shareRoom.content = ktvRoomInfo.getDesc();
        // The sub-text comes from the current language through LanguageUtil, not from the room
        // itself.
        shareRoom.subContent = LanguageUtil.getText(R.string.ktv_share_content);

        return shareRoom;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Falls back to the bare id when the name is empty; otherwise a room named Party with id 42
     * yields Party(ID:42).
     */
    public String getRoomNameID() {

        if (TextUtil.isEmpty(roomName)) {
            return String.valueOf(roomId);
        }
        return roomName + "(ID:" + roomId + ")";
    }

    public String getOwner() {
        return owner;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getSubContent() {
        return subContent;
    }


    /**
     * The shareId part is built from ConfigureUtil.getUserId() and System.currentTimeMillis(), so
     * two calls for the same room give different links.
     */
    public String getShareUrl() {
        return TextUtil.format("https://share.example/room.php?id=%d&shareId=%s", CastUtil.parseInt(roomId), ConfigureUtil.getUserId() + System.currentTimeMillis());
    }

    public String toJson() {
        return JSON.toJson(this);
    }
}
