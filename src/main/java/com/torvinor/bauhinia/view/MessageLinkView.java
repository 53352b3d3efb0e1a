/*
 * Binds a generic link message to a chat row. It shows an icon loaded from the link's image, a
 * title, a name line that appends the url as an ID, and a sub-content description. The
 * failed-download drawable is shown as the placeholder and whenever no image URL is given.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Link;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class MessageLinkView extends MessageContentView {

    public MessageLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_content_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        // msg.content is expected to be a non-null Link. There is no try block here, so a failed
        // cast or a null content propagates to the caller.
        Link content = (Link) msg.content;
        ImageView iconImageView = (ImageView) findViewById(R.id.iv_image);
        if (TextUtil.isNotEmpty(content.image)) {
            Picasso.with(context).load(content.image).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                    .placeholder(R.drawable.image_download_fail).into(iconImageView);
        } else {
            Picasso.with(context).cancelRequest(iconImageView);
            iconImageView.setImageResource(R.drawable.image_download_fail);
        }
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(content.title);
        TextView nameTextView = (TextView) findViewById(R.id.tv_name);
        nameTextView.setText(TextUtil.isNotEmpty(content.url) ?
                content.content + " (ID:" + content.url + ")" : content.content);
        TextView descTextView = (TextView) findViewById(R.id.tv_descreption);
        descTextView.setText(content.subContent);
        // A new layout pass is requested because the new texts and image can change the row's
        // size.
        requestLayout();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
