/*
 * Binds an enter-room link message to a chat row. The constructor inflates the row layout, and
 * setMessage fills its icon, title, name and description from the message's EnterRoomLink content.
 * Binding must follow construction, because every view lookup depends on the inflated layout.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.EnterRoomLink;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class MessageEnterRoomLinkView extends MessageContentView {

    public MessageEnterRoomLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_enter_room_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        // The superclass binding runs first. If the content is null, the method then returns, so a
        // reused row keeps the fields it showed before.
        super.setMessage(msg);

        try {
            EnterRoomLink content = (EnterRoomLink) msg.content;
            if (content == null) return;
            ImageView iconImageView = (ImageView) findViewById(R.id.iv_image);
            // With no image URL, any pending load is cancelled and the ImageView shows the default image.
            if (TextUtil.isNotEmpty(content.image)) {
                Picasso.with(context).load(content.image).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                        .placeholder(R.drawable.default_image).into(iconImageView);
            } else {
                Picasso.with(context).cancelRequest(iconImageView);
                iconImageView.setImageResource(R.drawable.default_image);
            }
            TextView titleTextView = (TextView) findViewById(R.id.tv_title);
            titleTextView.setText(content.title);
            TextView nameTextView = (TextView) findViewById(R.id.tv_name);
            // With a url, content "Lobby" and url "88" read as "Lobby (ID:88)". Without a url, the
            // line is the content alone.
            nameTextView.setText(TextUtil.isNotEmpty(content.url) ?
                    content.content + " (ID:" + content.url + ")" : content.content);
            TextView descTextView = (TextView) findViewById(R.id.tv_descreption);
            descTextView.setText(content.subContent);
            requestLayout();
        } catch (Exception e) {
            // A failed cast or a missing view is only logged, and any fields not yet set keep
            // their earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
