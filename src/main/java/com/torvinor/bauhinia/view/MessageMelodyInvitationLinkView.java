/*
 * Renders a shared-melody invitation card with a cover image, a fixed title resource, the melody
 * name and an artist line formatted through imkit_original_singer_s. Content of any other type
 * fails the instanceof check, and the method then returns before touching any view.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MelodyInvitationLink;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

public class MessageMelodyInvitationLinkView extends MessageContentView {

    public MessageMelodyInvitationLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_melody_invita_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        MessageContent msgContent = msg.content;
        MelodyInvitationLink content = msgContent instanceof MelodyInvitationLink ? (MelodyInvitationLink) msgContent : null;
        if (content == null) return;
        ImageView iconImageView = (ImageView) findViewById(R.id.iv_image);
        // Either branch sets an image, so a card never keeps an earlier cover. A failed load shows
        // default_image through error().
        if(TextUtil.isNotEmpty(content.getImage())) {
            Picasso.with(context).load(content.getImage()).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                    .placeholder(R.drawable.default_image).error(R.drawable.default_image)
                    .into(iconImageView);
        } else {
            Picasso.with(context).load(R.drawable.default_image)
                    .into(iconImageView);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.imkit_my_share_melody);

        TextView nameTextView = (TextView) findViewById(R.id.tv_name);
        nameTextView.setText(content.getName());
        TextView descTextView = (TextView) findViewById(R.id.tv_artist);
        // The artist is passed as the only format argument of the imkit_original_singer_s
        // resource.
        descTextView.setText(TextUtil.getString(R.string.imkit_original_singer_s, new Object[]{content.getArtist()}));
        // Re-measures the card once after all three texts are set.
        requestLayout();
    }
}
