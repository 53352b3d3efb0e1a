/*
 * Sends the family, room and ranking requests to the server, with one method for each command.
 * Most methods convert their arguments to strings and pass alternating key and value pairs,
 * starting with the cmd name, to getTask or postTask inherited from BaseDao; the
 * OnResponseListener receives the result. Requests that carry a file use generateTaskBuilder
 * instead, adding the parameter map and the file as separate params before postTask. All callers
 * share one instance obtained through getInstance.
 */
package com.ixvavex.family.dao;

import android.text.TextUtils;

import com.ixvavex.family.net.utils.BaseDao;
import com.ixvavex.family.net.utils.OnResponseListener;

import java.io.File;
import java.util.Map;

public class FamilyDao extends BaseDao {
    /**
     * Created on the first getInstance call and reused afterwards, while the private constructor
     * stops other code from making more.
     */
    private static FamilyDao instance;

    public static FamilyDao getInstance() {
        if (instance == null) {
            instance = new FamilyDao();
        }
        return instance;
    }

    private FamilyDao() {
        super();
    }
    public void gainGiftTopList(OnResponseListener listener){
        // Arguments after the listener alternate key and value; here only the command pair is
        // sent.
        getTask(listener, "cmd", "tool._gainGiftTopList");
    }

    public void setUpFamily(String name, String desc, int limit, int joinType, File file, long roomId, OnResponseListener listener) {
        // Uses the builder so the picture file can go as its own param next to the text fields;
        // name and desc pass through toUTF8, and numbers go as decimal strings, e.g. limit 50
        // becomes "50".
        generateTaskBuilder().url("https://api.karaoke-app.example").param(
                buildParams("cmd", "family.setUpFamily",
                        "name", toUTF8(name),
                        "desc", toUTF8(desc),
                        "limit", String.valueOf(limit),
                        "joinType", String.valueOf(joinType),
                        "roomId", String.valueOf(roomId))).
                param("pic", file).postTask(listener);
    }

    public void delFamily(int familyId, OnResponseListener listener) {
        postTask(listener, "cmd", "family.delFamily",
                "familyId", String.valueOf(familyId));
    }

    public void getKRoomInfo(int roomId, OnResponseListener listener) {
        getTask(listener, "cmd", "room._getRoom",
                "id", String.valueOf(roomId));
    }

    public void applyJoinFamily(int familyId, OnResponseListener listener) {
        postTask(listener, "cmd", "family.applyJoinFamily",
                "familyId", String.valueOf(familyId));
    }

    public void applyJoinList(int familyId, int page, int qty, OnResponseListener listener) {
        postTask(listener, "cmd", "family.applyJoinList",
                "familyId", String.valueOf(familyId),
                "page", String.valueOf(page),
                "qty", String.valueOf(qty));
    }

    public void getFamilyInfo(int familyId, OnResponseListener listener) {
        getTask(listener, "cmd", "family._getFamily",
                "familyId", String.valueOf(familyId));
    }

    /**
     * agree is sent unchecked as its decimal string, like the two ids.
     */
    public void reviewApplyJoin(int familyId, int applyId, int agree, OnResponseListener listener) {
        postTask(listener, "cmd", "family.reviewApplyJoin",
                "familyId", String.valueOf(familyId),
                "applyId", String.valueOf(applyId),
                "agree", String.valueOf(agree));
    }

    /**
     * Every editable field is sent in one request, with the text fields converted by toUTF8 as in
     * setUpFamily.
     */
    public void editFamily(int familyId, String name, String desc, int limit, int joinType, long roomId, OnResponseListener listener) {
        postTask(listener, "cmd", "family.editFamily",
                "familyId", String.valueOf(familyId),
                "name", toUTF8(name),
                "desc", toUTF8(desc),
                "limit", String.valueOf(limit),
                "joinType", String.valueOf(joinType),
                "roomId", String.valueOf(roomId));
    }

    public void _getFamilyGroupList(int familyId, int page, int qty, OnResponseListener listener) {
        postTask(listener, "cmd", "family._getFamilyGroupList",
                "familyId", String.valueOf(familyId),
                "page", String.valueOf(page),
                "qty", String.valueOf(qty));
    }

    public void userJoinFamily(int uid, int withGroup, OnResponseListener listener) {
        // The key order differs from the signature, so withGroup is sent before userId.
        getTask(listener, "cmd", "family._userJoinFamily",
                "withGroup", String.valueOf(withGroup),
                "userId", String.valueOf(uid));
    }

    public void setMemberPosition(int familyId, int uid, int postion, OnResponseListener listener) {
        // The uid goes out under the key member and the new role under toPosition.
        postTask(listener, "cmd", "family.setMemberPosition",
                "familyId", String.valueOf(familyId),
                "member", String.valueOf(uid),
                "toPosition", String.valueOf(postion));
    }

    public void delMemeber(int familyId, int uid, OnResponseListener listener) {
        postTask(listener, "cmd", "family.delMember",
                "familyId", String.valueOf(familyId),
                "member", String.valueOf(uid));
    }


    public void contribute(int familyId, int point, OnResponseListener listener) {
        // point is sent under the key popularity.
        postTask(listener, "cmd", "family.contribute",
                "familyId", String.valueOf(familyId),
                "popularity", String.valueOf(point));
    }

    public void contributeList(int familyId, int page, int qty, OnResponseListener listener) {
        getTask(listener, "cmd", "family._contributeList",
                "familyId", String.valueOf(familyId),
                "page", String.valueOf(page),
                "qty", String.valueOf(qty));
    }

    public void _familyRankList(int type, int page, int qty, OnResponseListener listener) {
        getTask(listener, "cmd", "family._familyRankList",
                "type", String.valueOf(type),
                "page", String.valueOf(page),
                "qty", String.valueOf(qty));
    }

    public void uploadFamilyPic(int familyId, File file, OnResponseListener listener) {
        // The family id goes under the key id and the image under file, both through the builder.
        generateTaskBuilder().url("https://api.karaoke-app.example").param(buildParams("cmd", "family._uploadFamilyPic", "id", String.valueOf(familyId))).param("file", file).postTask(listener);
    }

    public void getFamilyDynamic(int familyId,int page,int qty,OnResponseListener listener) {
        getTask(listener, "cmd", "family._getFamilyDynamic","familyId",String.valueOf(familyId)
                ,"page",String.valueOf(page),"qty",String.valueOf(qty));
    }
    public void wealthRankList(int singer,int page,int qty, OnResponseListener listener) {
        // Takes the same page and qty pairing as popularityRankList, with singer passed as its
        // decimal string.
        getTask(listener, "cmd", "tool._userWealthList","singer",String.valueOf(singer),"page",String.valueOf(page),"qty",String.valueOf(qty));
    }
    public void popularityRankList(int singer,int page,int qty, OnResponseListener listener) {
        getTask(listener, "cmd", "tool._userPopularityList", "singer", String.valueOf(singer), "page", String.valueOf(page), "qty", String.valueOf(qty));
    }

    public void getRoomUserCtrl(OnResponseListener listener) {
        postTask(listener, "cmd", "room.getRoomUserCtrl");
    }
    /**
     * Unlike most methods here, this one takes the listener as its first parameter.
     */
    public void createKRoom(OnResponseListener listener, String name, String desc, int familyId, String pwd, File file) {
        Map<String,String> params;
        // A null or empty pwd leaves the pwd key out altogether; otherwise pwd is sent as given,
        // without toUTF8.
        if(TextUtils.isEmpty(pwd))
            params =  buildParams("cmd", "family.createFamilyRoom", "name", toUTF8(name), "desc", toUTF8(desc), "familyId", String.valueOf(familyId));
        else
            params =  buildParams("cmd", "family.createFamilyRoom", "name", toUTF8(name), "desc", toUTF8(desc),"pwd", pwd, "familyId", String.valueOf(familyId));
        // No url is set on this builder, unlike the builders in setUpFamily and uploadFamilyPic.
        generateTaskBuilder().param(params).param("pic", file).postTask(listener);
    }
    public void checkSetUp(OnResponseListener listener) {
        // Takes nothing beyond the command name, as setUpConditions does.
        getTask(listener, "cmd", "family.checkSetUp");
    }
    public void setUpConditions(OnResponseListener listener) {
        getTask(listener, "cmd", "family.setUpConditions");
    }
}
