/*
 * Shows a chat message whose content is an EnterRoomLink as a thumbnail, title, name line and
 * description. The constructor inflates the layout once, and each setMessage call then fills those
 * child views from the message content.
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

public class UserUpgradeLinkView extends MessageContentView {

    public UserUpgradeLinkView(Context context) {
        super(context);
        // Inflating into this view is what lets setMessage find iv_image, tv_title and the other
        // children by id.
        inflater.inflate(R.layout.chat_user_upgrade_link, this);
    }


    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        try {
            // Content of any other type throws ClassCastException, which the catch below only
            // logs, leaving the views unchanged.
            EnterRoomLink c = (EnterRoomLink) msg.content;
            if(c == null) return ;
            ImageView image = findViewById(R.id.iv_image);
            // With no image URL, no load starts and the ImageView keeps whatever drawable it
            // already had.
            if(TextUtil.isNotEmpty(c.image)){
                Picasso.with(context).load(c.image).
                        resizeDimen(R.dimen.dp_40,R.dimen.dp_40).centerCrop().
                        placeholder(R.drawable.default_image).
                        into(image);
            }
            TextView title = findViewById(R.id.tv_title);
            title.setText(c.title);
            TextView name = findViewById(R.id.tv_name);
            String shown = c.content;
            if(TextUtil.isNotEmpty(c.url)){
                // For example, content "Alice" with url "123" shows "Alice (ID:123)".
                shown = c.content + " (" + "ID:" + c.url + ")";
            }
            name.setText(shown);
            TextView decreption = findViewById(R.id.tv_descreption);
            decreption.setText(c.subContent);
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
