/*
 * Renders centred group-chat notices. For PULLED_INTO_GROUP it builds a sentence naming the
 * inviter and the invitee. Each name is a tappable span that opens that user's profile. Any other
 * type shows the group hint from GroupMsg. A failure while binding hides the view. A "downloading"
 * property change replaces the text with the description of a Notification content.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.GroupMsg;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Notification;
import com.torvinor.bauhinia.db.message.PulledIntoGroupMsg;
import com.torvinor.imkit.R;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;

import java.beans.PropertyChangeEvent;

public class GroupChatNotificationView extends MessageContentView {
    public GroupChatNotificationView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_group_notification_text, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        TextView view = findViewById(R.id.text);
        try {
            setVisibility(VISIBLE);

            CharSequence text;
            // The message type decides which content class is cast. If the type and content
            // disagree, the cast throws and the catch hides the view.
            if (msg.getType() == MessageContent.MessageType.PULLED_INTO_GROUP) {
                PulledIntoGroupMsg pulledIntoGroupMsg = (PulledIntoGroupMsg) msg.content;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // If the current user is the inviter, the sentence opens with "你邀請" ("you
                // invited") and has no link. Otherwise the inviter's name is wrapped in 「」 and
                // made clickable.
                if (ConfigureUtil.getUserId() == pulledIntoGroupMsg.getOwnerUserId()) {
                    builder.append("你邀請");
                } else {
                    // The nickname is offered first and the id as text second to
                    // TextUtil.firstNotEmpty.
                    SpannableString name = new SpannableString(TextUtil.firstNotEmpty(pulledIntoGroupMsg.getOwnerNickname(), String.valueOf(pulledIntoGroupMsg.getOwnerUserId())));
                    // The span covers the whole displayed name. It keeps the raw nickname, not the
                    // displayed text, for the profile route.
                    name.setSpan(new UserClickableSpan(pulledIntoGroupMsg.getOwnerUserId(), pulledIntoGroupMsg.getOwnerNickname()), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append("「").append(name).append("」邀請");
                }

                SpannableString name = new SpannableString(TextUtil.firstNotEmpty(pulledIntoGroupMsg.getNickname(), String.valueOf(pulledIntoGroupMsg.getUserId())));
                name.setSpan(new UserClickableSpan(pulledIntoGroupMsg.getUserId(), pulledIntoGroupMsg.getNickname()), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Example: inviter Amy and invitee Bob give 「Amy」邀請「Bob」加入了群聊, with both names
                // clickable.
                builder.append("「").append(name).append("」加入了群聊");

                text = builder;
            } else {
                GroupMsg notification = (GroupMsg) msg.content;
                text = notification.getGroupHint();
            }
            view.setText(text);
            // Without LinkMovementMethod, the ClickableSpan names would draw but taps would never
            // reach onClick.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // Only the "downloading" property changes the text. The cast requires the bound content to
        // be a Notification.
        if (evt.getPropertyName().equals("downloading")) {
            TextView view = findViewById(R.id.text);
            Notification notification = (Notification) message.content;
            view.setText(notification.getDescription());
        }
    }


    /**
     * Clickable name that opens /app/UserInfoActivity, passing uid as an int extra and the
     * nickname as the name extra.
     */
    static class UserClickableSpan extends ClickableSpan {
        private final int userId;
        private final String nick;

        public UserClickableSpan(int userId, String nick) {
            this.userId = userId;
            this.nick = nick;
        }

        @Override
        public void onClick(View widget) {
            ARouter.getInstance().build("/app/UserInfoActivity")
                    .withInt("uid", userId)
                    .withString("name", nick)
                    .navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default ClickableSpan link style: the text gets colour #146594 and no
            // underline.
            ds.setColor(Color.parseColor("#146594"));
            ds.setUnderlineText(false);
        }
    }
}
