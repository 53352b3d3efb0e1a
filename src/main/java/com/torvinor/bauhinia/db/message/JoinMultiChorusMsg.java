/*
 * Represents a join-multi-chorus notice whose fields come from the extra JSON through obtain,
 * while raw and uuid are supplied separately. getTitle and getSpanTitle build the same display
 * string from the user's nickname and id, choosing either an upload-song wording or a headcount
 * wording. getSpanTitle also turns the nickname(id) part into a tappable span that opens the
 * user's profile route.
 */
package com.torvinor.bauhinia.db.message;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.tools.NoLineClickSpan;
import com.torvinor.imkit.R;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

public class JoinMultiChorusMsg extends MessageContent {

    @SerializedName(value = "chorus_type")
    private int chorusType;
    @SerializedName(value = "is_upload_song")
    private int isUploadSong;
    @SerializedName(value= "multi_chorus_base_headcount")
    private int multiChorusBaseHeadcount;
    @SerializedName(value = "song_id")
    private int songId;
    @SerializedName(value = "song_img")
    private String songImg;
    @SerializedName(value = "song_name")
    private String songName;
    @SerializedName(value = "song_user_id")
    private int songUserId;
    @SerializedName(value = "song_user_nickname")
    private String songUserNick;
    @SerializedName(value = "user_uid")
    private int userId;
    @SerializedName(value = "user_name")
    private String userNick;

    /**
     * The extra string carries the field data, and raw and uuid are set afterwards through the
     * inherited setters, so the message keeps the unparsed text exactly as given.
     */
    public static JoinMultiChorusMsg obtain(String raw, String uuid, String extra) {
        JoinMultiChorusMsg msg =  JSON.parse(extra, JoinMultiChorusMsg.class);
        msg.setRaw(raw);
        msg.setUUID(uuid);
        return msg;
    }

    /**
     * Only the value 1 means an upload; 0 or any other number gives false.
     */
    public boolean isUploadSong() {
        return isUploadSong == 1;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public int getSongId() {
        return songId;
    }

    public int getSongUserId() {
        return songUserId;
    }

    public String getSongUserNick() {
        return songUserNick;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongImg() {
        return songImg;
    }

    public int getChorusType() {
        return chorusType;
    }

    public int getMultiChorusBaseHeadcount() {
        return multiChorusBaseHeadcount;
    }

    public String getTitle() {
        if (isUploadSong()) {
            String userText = getUserNick() + "(" +  getUserId()  + ")";
            return TextUtil.getString(R.string.im_upload_song_notice_msg, TextUtil.getString(R.string.join_multi_chorus_msg_hint, userText));
        } else {
            String userText = getUserNick() + "(" +  getUserId()  + ")";
            // A headcount above 5 is shown as 多 instead of a number: 4 gives 4, and 6 gives 多.
            String countText = getMultiChorusBaseHeadcount() > 5 ? "多" : String.valueOf(getMultiChorusBaseHeadcount());
            return TextUtil.getString(R.string.join_multi_chorus_base_msg_hint, userText, countText);
        }
    }

    /**
     * Repeats getTitle's choice of text so that the user part can be found in it; the two branches
     * must build the same userText or no span is applied.
     */
    public SpannableString getSpanTitle() {
        String userText = getUserNick() + "(" +  getUserId()  + ")";
        String text ="";
        if (isUploadSong()) {
             text = TextUtil.getString(R.string.im_upload_song_notice_msg, TextUtil.getString(R.string.join_multi_chorus_msg_hint, userText));
        } else {
            String countText = getMultiChorusBaseHeadcount() > 5 ? "多" : String.valueOf(getMultiChorusBaseHeadcount());
            text = TextUtil.getString(R.string.join_multi_chorus_base_msg_hint, userText, countText);
        }

        SpannableString spanText = new SpannableString(text);
        // indexOf finds the first occurrence of userText; if the format string leaves it out,
        // start is -1 and the plain title comes back without a span.
        int start = text.indexOf(userText);
        if (start >= 0) {
            // The span carries the user id, and on a tap it parses that id back to an int and
            // opens /app/UserInfoActivity with it as uid.
            NoLineClickSpan noLineClickSpan = new NoLineClickSpan(Color.parseColor("#1F81B5"), getUserId(), (uid,  widget) -> {
                ARouter.getInstance().build("/app/UserInfoActivity").withInt("uid", CastUtil.parseInt(uid)).navigation();
            });
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins the link, but text
            // inserted at its end does not.
            spanText.setSpan(noLineClickSpan, start, start + userText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    @Override
    public MessageType getType() {
        return MessageType.JOIN_MULTI_CHORUS;
    }
}
