/*
 * Displays a shared user card with avatar, nickname and id, filled from ShareUserPersonLink
 * content on each setMessage. Other content types leave the views untouched.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.ShareUserPersonLink;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;

public class ShareUserPersonLinkView extends MessageContentView {

    public ShareUserPersonLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_user_person_link, this);
    }


    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        MessageContent content = msg.content;
        if (content instanceof ShareUserPersonLink) {
            ShareUserPersonLink c = (ShareUserPersonLink) content;
            ImageView ivAvatar = findViewById(R.id.iv_avatar);
            // Loads the avatar from the content's URL and shows the contact placeholder while
            // loading and on failure, cropped to fill the view.
            Glide
                    .with(getContext())
                    .load(c.getUserAvatar())
                    .placeholder(R.drawable.avatar_contact)
                    .error(R.drawable.avatar_contact)
                    .centerCrop()
                    .into(ivAvatar);

            TextView tvNick = findViewById(R.id.tv_nick);
            tvNick.setText(c.getUserNick());

            TextView tvId = findViewById(R.id.tv_id);
            // Adds a label in front of the id, so id 88 shows ID: 88.
            tvId.setText("ID: " + c.getUserId());
        }
    }
}
