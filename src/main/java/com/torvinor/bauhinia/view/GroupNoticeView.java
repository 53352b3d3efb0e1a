/*
 * Shows the text of a GroupNotice message. The view is hidden when the content cannot be cast or
 * read. A "downloading" property change swaps in the description of a Notification content.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.GroupNotice;
import com.torvinor.bauhinia.db.message.Notification;
import com.torvinor.imkit.R;

import java.beans.PropertyChangeEvent;

public class GroupNoticeView extends MessageContentView {
    public GroupNoticeView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_group_notice, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        TextView view = findViewById(R.id.text);
        try {
            setVisibility(VISIBLE);
            // Both a different content type and null content throw, either at this cast or at
            // getText. The catch then hides the view.
            GroupNotice notification = (GroupNotice) msg.content;
            view.setText(notification.getText());
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // Reacts only to the "downloading" property. The cast expects message.content to be a
        // Notification.
        if (evt.getPropertyName().equals("downloading")) {
            TextView view = findViewById(R.id.text);
            Notification notification = (Notification) message.content;
            view.setText(notification.getDescription());
        }
    }
}
