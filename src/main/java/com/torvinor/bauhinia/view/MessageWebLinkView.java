/*
 * Displays a shared web link as a card with a cover image, a title, the web page title and a
 * description. It fills all of these from WebLink content when setMessage is called.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.WebLink;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class MessageWebLinkView extends MessageContentView {
    public MessageWebLinkView(Context context) {
        super(context);

        inflater.inflate(R.layout.chat_web_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        try {
            // Content of any other type leaves the card unchanged, and requestLayout is skipped.
            if (msg.content instanceof WebLink) {
                WebLink link = (WebLink) msg.content;
                ImageView iv_image = findViewById(R.id.iv_image);
                // Without a cover, the default drawable is loaded directly. With a cover URL, the
                // same drawable serves as both placeholder and error image. Both paths resize to
                // 40dp square with center crop.
                if (TextUtil.isEmpty(link.getCover())) {
                    Picasso.with(context)
                            .load(R.drawable.default_image)
                            .resizeDimen(R.dimen.dp_40, R.dimen.dp_40)
                            .centerCrop()
                            .into(iv_image);
                } else {
                    Picasso.with(context)
                            .load(link.getCover())
                            .resizeDimen(R.dimen.dp_40, R.dimen.dp_40)
                            .centerCrop()
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .into(iv_image);
                }

                TextView tv_title = (TextView) findViewById(R.id.tv_title);
                tv_title.setText(link.getTitle());

                TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
                tv_sub_title.setText(link.getWebTitle());

                TextView tv_descreption = (TextView) findViewById(R.id.tv_descreption);
                tv_descreption.setText(link.getDes());

                requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
