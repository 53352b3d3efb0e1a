/*
 * Shows system-style messages as one small text line, choosing the text by the content's
 * MessageType. Accept-friend and add-friend applies show their getMsg text, BLOCK_STATE shows the
 * msg_rejected resource, and any other type is treated as a Notification and shows its
 * description. propertyChange repeats the two friend-apply branches on every event. It re-reads
 * the Notification description only for a "downloading" property event.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.AcceptFriendApply;
import com.torvinor.bauhinia.db.message.AddFriendApply;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Notification;
import com.torvinor.imkit.R;

import java.beans.PropertyChangeEvent;

public class MessageNotificationView extends MessageContentView {

    public MessageNotificationView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_content_small_text, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        MessageContent.MessageType type = message.content.getType();
        // Any type not matched here is cast to Notification, so content outside the three listed
        // types must be a Notification.
        if (type == MessageContent.MessageType.ACCEPT_FRIEND_APPLY) {
            ((TextView) findViewById(R.id.text)).setText(((AcceptFriendApply) message.content).getMsg());
        } else if (type == MessageContent.MessageType.ADD_FRIEND_APPLY) {
            ((TextView) findViewById(R.id.text)).setText(((AddFriendApply) message.content).getMsg());
        }else if (type == MessageContent.MessageType.BLOCK_STATE) {
            ((TextView) findViewById(R.id.text)).setText(R.string.msg_rejected);
        } else {
            ((TextView) findViewById(R.id.text)).setText(((Notification) msg.content).getDescription());
        }
        // Re-measures the view after the text changes.
        requestLayout();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // There is no BLOCK_STATE branch here, so the rejection text set in setMessage stays as it
        // is. For any other type, the text changes only when the event's property name is
        // "downloading".
        MessageContent.MessageType type = message.content.getType();
        if (type == MessageContent.MessageType.ACCEPT_FRIEND_APPLY) {
            ((TextView) findViewById(R.id.text)).setText(((AcceptFriendApply) message.content).getMsg());
        } else if (type == MessageContent.MessageType.ADD_FRIEND_APPLY) {
            ((TextView) findViewById(R.id.text)).setText(((AddFriendApply) message.content).getMsg());
        }else if(evt.getPropertyName().equals("downloading")) {
            ((TextView) findViewById(R.id.text)).setText(((Notification) message.content).getDescription());
        }
    }
}
