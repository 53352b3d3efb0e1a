/*
 * Shows a chat message whose content is a Song in the chorus item layout with its join button
 * hidden: singer, title and a cover that Glide loads.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Song;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MessageSongView extends MessageContentView {

    public MessageSongView(Context context) {
        super(context);

        inflater.inflate(R.layout.im_chorus_item_layout, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        // There is no try/catch here: content of another type throws on this cast, and null
        // content throws on the first field read below.
        Song content = (Song) msg.content;
        // A new holder is built on every call, so the four child views are looked up again each
        // time.
        ChorusHolder holder = new ChorusHolder(this);

        holder.item_artist.setText(content.shareSinger);
        holder.item_name.setText(content.shareTitle);
        // DiskCacheStrategy.ALL stores both the source and the transformed image; the placeholder
        // shows until the load finishes.
        Glide.with(getContext()).load(content.shareImageUrl).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.item_icon);
    }

    /**
     * Holds the children of im_chorus_item_layout; the constructor hides the join button, so this
     * view never shows it.
     */
    static class ChorusHolder {
        ImageView item_icon;
        TextView item_name;
        ImageView join_chorus;
        TextView item_artist;

        ChorusHolder(View convertView) {
            item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
            item_name = (TextView) convertView.findViewById(R.id.item_name);
            join_chorus = (ImageView) convertView.findViewById(R.id.join_chorus);
            item_artist = (TextView) convertView.findViewById(R.id.item_artist);
            join_chorus.setVisibility(View.GONE);
        }
    }
}
