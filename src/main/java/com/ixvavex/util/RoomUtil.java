/*
 * Builds per-user, per-room storage keys for three room restrictions by joining the last user id,
 * the room id and a fixed suffix, then hashing the result with MD5Coder. Each method returns null
 * when Configure reports no positive last user id, so callers must handle a missing key.
 */
package com.ixvavex.util;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.ixvavex.Configure;

public class RoomUtil {

        //取得禁止加入房间的key
    public static String obtainDisableJoinRoomKey(int roomId) {
        // The key depends on the logged-in user, so without a positive uid there is nothing to key
        // on. For uid 1001 and room 7 the hashed text is "1001_7_KEY_DISABLE_JOIN_ROOM_TIME".
        if(Configure.ins().getLastUid() <= 0){
            return null;
        }else {
            return MD5Coder.getMD5Code(Configure.ins().getLastUid()+"_"+roomId+"_KEY_DISABLE_JOIN_ROOM_TIME");
        }
    }

    //取得禁止上麦的key
    public static String obtainDisableSingActionUpKey(int roomId) {
        if(Configure.ins().getLastUid() <= 0){
            return null;
        }else {
            return MD5Coder.getMD5Code(Configure.ins().getLastUid()+"_"+roomId+"_KEY_DISABLE_SING_ACTION_UP_TIME");
        }
    }


    //取得禁麦的key
    public static String obtainDisableBannedKey(int roomId) {
        if(Configure.ins().getLastUid() <= 0){
            return null;
        }else {
            return MD5Coder.getMD5Code(Configure.ins().getLastUid()+"_"+roomId+"_KEY_DISABLE_BANNED");
        }
    }
}
