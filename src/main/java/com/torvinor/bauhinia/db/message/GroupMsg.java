/*
 * Represents group membership events for joining, removal and leaving. obtain parses the user data
 * with Gson, records the event tag passed in and, for the three known tags, builds a hint sentence
 * whose nickname links to the user's profile. getType maps the same tag to a MessageType, and
 * getGroupHint returns the prepared sentence, which stays null for any other tag.
 */
package com.torvinor.bauhinia.db.message;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.imkit.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;

public class GroupMsg extends MessageContent {

    public static final String JOIN_GROUP = "joinGroup";
    public static final String REMOVE_GROUP_MEMBER = "removeGroupMember";
    public static final String LEAVE_GROUP = "leaveGroup";

    @SerializedName("user_id")
    private int userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sign")
    private String sign;
    @SerializedName("avator")
    private String avatar;

    /**
     * Set by obtain after parsing, so the caller's tag wins over anything in the JSON.
     */
    @Expose
    private String msgType;

    /**
     * Styled text built once in obtain; null when the tag is not one of the three constants.
     */
    @Expose
    private CharSequence groupHint;

    /**
     * Private so instances come only from obtain; Gson still creates them reflectively.
     */
    private GroupMsg() {
    }

    public static GroupMsg obtain(JsonElement jb, final String msgType) {
        final GroupMsg msg = new Gson().fromJson(jb, GroupMsg.class);
        msg.msgType = msgType;

        // Chooses the resource by tag and formats the nickname into it.
        String hit = null;
        if (JOIN_GROUP.equals(msgType)) {
            hit = TextUtil.getString(R.string.msg_group_join, msg.nickname);
        } else if (REMOVE_GROUP_MEMBER.equals(msgType)) {
            hit = TextUtil.getString(R.string.msg_group_remove, msg.nickname);
        } else if (LEAVE_GROUP.equals(msgType)) {
            hit = TextUtil.getString(R.string.msg_group_leave, msg.nickname);
        }

        if (hit != null) {
            // Make the nickname inside the hint clickable, opening the user's profile
            SpannableString spanStr = new SpannableString(hit);
            // Spans the first occurrence of the nickname in the sentence, from index to index plus
            // its length; with INCLUSIVE_EXCLUSIVE, text inserted at the start joins the span.
            int index = hit.indexOf(msg.nickname);
            spanStr.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // Reads the user id from msg at click time and opens the
                                    // profile route with an empty name.
                                    ARouter.getInstance()
                                            .build("/app/UserInfoActivity")
                                            .withInt("uid", msg.getUserId())
                                            .withString("name", "")
                                            .navigation();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Draws the link in a fixed color with no underline,
                                    // overriding the default link look.
                                    ds.setColor(Color.parseColor("#0B70BE"));
                                    ds.setUnderlineText(false);
                                }
                            },
                    index,
                    index + msg.nickname.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            msg.groupHint = spanStr;
        }

        return msg;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public MessageType getType() {
        if (JOIN_GROUP.equals(msgType)) {
            return MessageType.GROUP_JOIN;
        } else if (REMOVE_GROUP_MEMBER.equals(msgType)) {
            return MessageType.GROUP_REMOVE_MEMBER;
        } else if (LEAVE_GROUP.equals(msgType)) {
            return MessageType.GROUP_LEAVE;
        }
        // Unknown or null tags fall back to GROUP_JOIN, though no hint was built for them.
        return MessageType.GROUP_JOIN;
    }

    public CharSequence getGroupHint() {
        return groupHint;
    }
}
