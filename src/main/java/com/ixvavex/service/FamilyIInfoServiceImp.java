/*
 * Fetches one family's detail info over HTTP on a background thread and hands a FamilyGroupInfo to
 * the caller's Action1 on the main thread. The JSON reply is parsed into a FamilyInfoEntity, whose
 * fields and member list are copied into the FamilyGroupInfo. Each of the four outcomes posts the
 * callback once: no reply, an unsuccessful reply, a parse error, or success. Callers therefore get
 * an object rather than null even when the load fails. init does nothing, so no setup call is
 * needed first.
 */
package com.ixvavex.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.torvinor.bauhinia.tools.FamilyGroupInfo;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.family.model.FamilyPeopleEntity;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.http.HttpJsonClient;
import com.http.HttpJsonResponse;
import com.service.IFamilyIInfoService;

import org.json.JSONObject;

import rx.functions.Action1;

public class FamilyIInfoServiceImp implements IFamilyIInfoService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void loadGroupInfo(long familyId, Action1<FamilyGroupInfo> action) {
        // A new thread is started for each call because the network request blocks.
        new Thread(() -> {
            URLParam param = new URLParam();
            param.addParam("cmd", "family.getDetailInfo");
            param.addParam("family_id", familyId);
            // The params are Base64-encoded and POSTed to HURL.$.BASE; a null result means no
            // usable JSON came back.
            JSONObject jb = new HttpJsonClient().rqJsonData(HURL.$.BASE,
                    "POST", param.outputBase64Encode(true, true));
            // This is created before any branching so that each failure path can still return an
            // instance, left blank in those cases.
            FamilyGroupInfo fgi = new FamilyGroupInfo();
            if (jb != null) {
                HttpJsonResponse res = new HttpJsonResponse(jb);
                if (res.isSuccess()) {
                    try {
                        // The payload arrives as JSON text in res.message, and parsing errors fall
                        // through to the catch below.
                        JSONObject jsonObject = new JSONObject(res.message);
                        FamilyInfoEntity familyInfo = new FamilyInfoEntity(jsonObject);

                        ArrayMap<String, FamilyGroupInfo.FamilyPeople> memberMap = new ArrayMap<>();
                        for (FamilyPeopleEntity entity : familyInfo.getMemberLists()) {
                            FamilyGroupInfo.FamilyPeople familyPeople = new FamilyGroupInfo.FamilyPeople();
                            familyPeople
                                    .setUserId(entity.getUserId())
                                    .setNickname(entity.getNickname())
                                    .setAvatar(entity.getAvatar())
                                    .setHeadWear(entity.getHeadWear())
                                    .setScore(entity.getScore())
                                    .setRole(entity.getRole());
                            // Members are keyed by user id, so a duplicate id replaces the earlier
                            // entry and the last one in the list wins.
                            memberMap.put(entity.getUserId(), familyPeople);
                        }
                        fgi
                                .setFamilyName(familyInfo.getFamilyName())
                                .setFamilyDec(familyInfo.getFamilyDec())
                                .setFamilyId(familyInfo.getFamilyId())
                                .setFamilyCover(familyInfo.getFamilyCover())
                                .setFamilyHotValue(familyInfo.getFamilyHotValue())
                                .setFamilyCurrentPeoples(familyInfo.getFamilyCurrentPeoples())
                                .setFamilyTotalPeoples(familyInfo.getFamilyTotalPeoples())
                                .setPeoplesFull(familyInfo.isPeoplesFull())
                                .setJoinState(familyInfo.getJoinState())
                                .setFamilyRole(familyInfo.getFamilyRole())
                                .setOwnUserId(familyInfo.getOwnUserId())
                                .setAdminManager(familyInfo.isAdminManager())
                                .setGroupNotice(familyInfo.getGroupNotice())
                                .setMemberMap(memberMap);
                        // The post goes to the main looper, so action.call always runs on the UI
                        // thread.
                        new Handler(Looper.getMainLooper()).post(() -> action.call(fgi));
                    } catch (Exception e) {
                        // Any exception still delivers fgi, which may be blank or only partly
                        // filled depending on where parsing stopped.
                        new Handler(Looper.getMainLooper()).post(() -> action.call(fgi));
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> action.call(fgi));
                }
            } else {
                new Handler(Looper.getMainLooper()).post(() -> action.call(fgi));
            }
        }).start();
    }


}
