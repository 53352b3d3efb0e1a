/*
 * Renders a room-skin change notice as one styled text block. Each setMessage call rebuilds the
 * whole text from RoomThemeChangeMsg content, coloring the changer's name and the closing link
 * line.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.RoomThemeChangeMsg;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;

public class RoomThemeChangeView extends MessageContentView {
    public RoomThemeChangeView(Context context) {
        super(context);
        // Inflated without attaching, so the params given below (full width, content height) apply
        // to the layout instead of the layout root's own.
        View v = inflater.inflate(R.layout.chat_room_theme_change, this, false);
        addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        MessageContent content = msg.content;
        // Other content types leave the text view as it was.
        if (content instanceof RoomThemeChangeMsg) {
            RoomThemeChangeMsg themeChangeMsg = (RoomThemeChangeMsg) content;
            TextView tvContent = findViewById(R.id.tv_theme_change_msg);
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // Falls back to the user id as text when the nick is empty. For example, no nick and
            // id 42 shows 42.
            SpannableString nick =new SpannableString(TextUtil.firstNotEmpty(themeChangeMsg.getChangeUserNick(), themeChangeMsg.getChangeUserId() + ""));
            nick.setSpan(new ForegroundColorSpan(Color.parseColor("#119AE0")),0,nick.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableString forward = new SpannableString("去房間看看>>");
            forward.setSpan(new ForegroundColorSpan(Color.parseColor("#119AE0")),0,forward.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Room name and id are joined with two spaces, so Lobby and 7 read Lobby  ID:7 between
            // the corner brackets. The newline puts the colored link text on its own line.
            ssb.append("【更改房間皮膚】").append(nick).append(" 更改了房間「")
                    .append(themeChangeMsg.getRoomName())
                    .append("  ID:").append(themeChangeMsg.getRoomId() + "")
                    .append("」皮膚")
                    .append("\n").append(forward);

            tvContent.setText(ssb);
        }
    }
}
