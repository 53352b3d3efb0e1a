/*
 * Shows a group notice that one user grabbed another user's red envelope and how many coins it
 * held. setMessage reads OpenGroupRedEnvelopeMsg content and hides the whole view when the message
 * is of another type or the cast fails. Otherwise it builds one colored sentence into R.id.text.
 * propertyChange later rewrites that same text from a Notification's description when a
 * "downloading" event arrives.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Notification;
import com.torvinor.bauhinia.db.message.OpenGroupRedEnvelopeMsg;
import com.torvinor.imkit.R;
import com.ixvavex.utils.ConfigureUtil;

import java.beans.PropertyChangeEvent;

public class GroupRedEnvelopeNotificationView extends MessageContentView {
    public GroupRedEnvelopeNotificationView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_group_notification_text, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        MessageContent.MessageType type = msg.getType();
        OpenGroupRedEnvelopeMsg content = null;
        // Content is read only for OPEN_GROUP_RED_ENVELOPE_MSG; any other type keeps content null,
        // so the view collapses below.
        if (type == MessageContent.MessageType.OPEN_GROUP_RED_ENVELOPE_MSG) {
            try {
                content = (OpenGroupRedEnvelopeMsg) msg.content;
            } catch (Exception ignored) {
            }
        }

        TextView view = findViewById(R.id.text);
        if (content == null) {
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Each user shows as 你 when their id matches the current user, otherwise by nickname.
            // Both name segments share one color and the connecting words another. For example, if
            // the current user opened an envelope sent by nickname A holding 5 coins, the text
            // reads 你搶到了A發的紅包5金幣.
            SpannableString start = new SpannableString((ConfigureUtil.getUserId() == content.getOpenUserId()) ? "你" : content.getOpenUserNickname());
            start.setSpan(new ForegroundColorSpan(Color.parseColor("#5EC5ED")), 0, start.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(start);

            String grabbedText = "搶到了";
            SpannableString grabbed = new SpannableString(grabbedText);
            grabbed.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")), 0, grabbed.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(grabbed);


            SpannableString mid = new SpannableString((ConfigureUtil.getUserId() == content.getSendUserId()) ? "你" : content.getSendUserNickname());
            mid.setSpan(new ForegroundColorSpan(Color.parseColor("#5EC5ED")), 0, mid.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(mid);

            String packetText = "發的紅包";
            SpannableString packet = new SpannableString(packetText);
            packet.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")), 0, packet.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(packet);

            // The coin count is appended directly before 金幣 with no separator.
            SpannableString end = new SpannableString(content.getCoins() + "金幣");
            end.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")), 0, end.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(end);


            view.setText(builder);
            // LinkMovementMethod lets any ClickableSpan in the text respond to taps.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // Only the "downloading" property triggers a rewrite. The Notification description then
        // replaces the colored sentence built in setMessage.
        if (evt.getPropertyName().equals("downloading")) {
            TextView view = findViewById(R.id.text);
            Notification notification = (Notification) message.content;
            view.setText(notification.getDescription());
        }
    }
}
