/*
 * Renders a general template link message: the constructor inflates chat_general_template into
 * this view, and setMessage fills its icon, title, subtitle and description from the message's
 * GeneralTemplateLink content. Any exception while binding, such as content of another type
 * failing the cast, is caught and printed, and the views keep whatever they showed before.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.GeneralTemplateLink;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class GeneralTemplateView extends MessageContentView {
    public GeneralTemplateView(Context context) {
        super(context);
        int layoutId = R.layout.chat_general_template;
        inflater.inflate(layoutId, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);


        try {
            GeneralTemplateLink link = (GeneralTemplateLink) msg.content;
            // Null content returns before anything is reset, so the icon and texts from a
            // previously bound message stay on screen.
            if (link == null) {
                return;
            }

            ImageView imageView = findViewById(R.id.iv_image);
            // An empty icon skips loading and clears iv_image. Otherwise the
            // icon is center-cropped to 40dp by 40dp, with default_image shown until it loads.
            if (TextUtil.isNotEmpty(link.icon)) {
                Picasso.with(context).load(link.icon)
                        .resizeDimen(R.dimen.dp_40, R.dimen.dp_40)
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .into(imageView);
            } else {
                // Cancelling first stops a pending load from an earlier message from landing in
                // iv_image after it has been cleared.
                Picasso.with(context).cancelRequest(imageView);
                imageView.setImageDrawable(null);
            }


            TextView view = findViewById(R.id.tv_title);
            view.setText(link.title);

            view = findViewById(R.id.tv_sub_title);
            view.setText(link.sub_title);

            view = findViewById(R.id.tv_descreption);
            view.setText(link.sub_content);

            // Asks for a new layout pass because the new texts may change the measured size of
            // this view.
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Defers entirely to the parent; this view adds no handling of its own for property events.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
