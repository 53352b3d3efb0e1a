/*
 * Carries room availability from JSON: a count kept as a string, a list of room modes and a tip
 * text. Gson fills the fields from the serialized names, and callers read the count through
 * getRoomAvailableNum, which normalizes it, while roomModes and roomTips are read directly.
 */
package com.ixvavex.model.mode_v;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

public class RoomByMode implements Serializable {
    @SerializedName("room_available_num")
    private String roomAvailableNum;
    @SerializedName("room_modes")
    public List<RoomMode> roomModes;
    @SerializedName("room_tips")
    public String roomTips;

    public RoomByMode() {
    }

    /**
     * Returns "0" when TextUtil.isEmpty reports the raw value empty; otherwise parses it and
     * clamps negatives to zero, so "-3" gives "0" and "007" gives "7". A non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    public String getRoomAvailableNum() {
        return TextUtil.isEmpty(roomAvailableNum) ? "0" : String.valueOf(Integer.valueOf(roomAvailableNum) < 0 ? 0 : Integer.valueOf(roomAvailableNum));
    }

    public void setRoomAvailableNum(String roomAvailableNum) {
        this.roomAvailableNum = roomAvailableNum;
    }


    @Override
    public String toString() {
        return "RoomByMode{" +
                "roomAvailableNum='" + roomAvailableNum + '\'' +
                ", roomModes=" + roomModes +
                ", roomTips='" + roomTips + '\'' +
                '}';
    }

    /**
     * One selectable mode of a room; without SerializedName, Gson fills these strings from keys
     * matching the field names.
     */
    public class RoomMode implements Serializable {
        public String mode;
        public String name;
        public String desc;
        public String hidden;

        @Override
        public String toString() {
            return "RoomMode{" +
                    "mode='" + mode + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
