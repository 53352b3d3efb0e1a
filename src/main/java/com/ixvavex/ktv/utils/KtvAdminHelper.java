/*
 * Static permission checks for KTV rooms. Each check draws on the room's admin list, the user's
 * medal list from UserInfoManager, or the last uid stored in Configure. isKtvAdmin joins the medal
 * test of isSpecialUser with a room lookup through KtvDataManager. A user with no cached UserInfo,
 * or with no medals, fails every medal-based check.
 */
package com.ixvavex.ktv.utils;

import com.ixvavex.Configure;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.MedalInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.LogUtils;

import java.util.List;

/**
 * 房间相关管理权限辅助类
 **/
public class KtvAdminHelper {
    private static final String TAG = KtvAdminHelper.class.getName();

    /**
     * Room admins pass at once. Otherwise the result is true when some non-null medal has id 40,
     * or when roomInfo.officialRole > 0. The officialRole test sits inside the medal loop, so it
     * counts only when the user has at least one non-null medal.
     */
    public static boolean isAdministrator(int uid, KtvRoomInfo roomInfo){
        if(roomInfo.isAdmin(uid)){
            return true;
        }
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
        if(null != userInfo){
            List<MedalInfo> medalInfoList = userInfo.medalInfos;
            if(null != medalInfoList && medalInfoList.size()>0){
                int size = medalInfoList.size();
                for (int i = 0;i<size;i++){
                    MedalInfo medalInfo = medalInfoList.get(i);
                    if(null != medalInfo && (40 == medalInfo.id || roomInfo.officialRole > 0)){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when any non-null medal has id 40 or 10; isSpecialUser applies the same test.
     */
    public static boolean isHasSendRedEnvelopePermission(int uid){
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
        if(null != userInfo){
            List<MedalInfo> medalInfoList = userInfo.medalInfos;
            if(null != medalInfoList && medalInfoList.size()>0){
                int size = medalInfoList.size();
                for (int i = 0;i<size;i++){
                    MedalInfo medalInfo = medalInfoList.get(i);
                    if(null != medalInfo && (40 == medalInfo.id || 10 == medalInfo.id )){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isSpecialUser(int uid){
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
        if(null != userInfo){
            List<MedalInfo> medalInfoList = userInfo.medalInfos;
            if(null != medalInfoList && medalInfoList.size()>0){
                int size = medalInfoList.size();
                for (int i = 0;i<size;i++){
                    MedalInfo medalInfo = medalInfoList.get(i);
                    if(null != medalInfo && (40 == medalInfo.id || 10 == medalInfo.id)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否有房间管理权限
     * @param uid 用户id
     * @param roomId 房间id
     * @return 是否有权限
     **/
    public static boolean isKtvAdmin(int uid, int roomId) {
        // uid is used for this medal test and for the room check below, and a room that is not
        // found gives false.
        if(isSpecialUser(uid)) {
            return true;
        }
        // isSpecialUser returned false, so only the room's own admin check remains.
        KtvRoomInfo roomInfo = KtvDataManager.getInstance().findRoomById(roomId);
        return null != roomInfo && roomInfo.isAdmin(uid);
    }

    public static boolean isRoomAdministrator(int uid){
        // True only for the uid equal to Configure's last uid; no room is consulted.
        return Configure.ins().getLastUid() == uid;
    }

    private static void logMsg(String msg){
        LogUtils.e(TAG,msg);
    }

}
