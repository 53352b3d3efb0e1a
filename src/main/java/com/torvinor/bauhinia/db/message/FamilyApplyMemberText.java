/*
 * Represents a family membership application, the family counterpart of ApplyMemberText; newText
 * writes user and family values plus a random uuid into a flat JSON object kept as raw, and copies
 * them into the public fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FamilyApplyMemberText extends MessageContent {

    //入会申请
    @SerializedName("user_uid")
    public String userUid;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("family_id")
    public String familyId;

    @SerializedName("family_name")
    public String familyName;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_FAMILY_APPLYMEMBER;
    }

    /**
     * The flat JSON keys equal the fields' SerializedName names, so Gson can map the raw text back
     * onto these fields; the uuid goes both into the JSON and the inherited uuid field.
     */
    public static FamilyApplyMemberText newText(String userUid, String userName, String familyId, String familyName) {
        FamilyApplyMemberText text = new FamilyApplyMemberText();
        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        jb.addProperty("user_uid", userUid);
        jb.addProperty("user_name", userName);
        jb.addProperty("family_id", familyId);
        jb.addProperty("family_name", familyName);
        jb.addProperty("uuid", uuid);
        text.raw = jb.toString();
        text.userUid = userUid;
        text.userName = userName;
        text.familyId = familyId;
        text.familyName = familyName;
        text.uuid = uuid;
        return text;
    }
}
