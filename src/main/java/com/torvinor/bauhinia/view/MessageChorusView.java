/*
 * Shows a chorus invitation with the song's artwork, name and original artist, plus a button that
 * opens the song's detail screen in chorus mode. Each setMessage builds a ChorusHolder to find the
 * views, then binds the text, the click handler and the Glide image load.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Chorus;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.utils.TextUtil;

public class MessageChorusView extends MessageContentView {
    public MessageChorusView(Context context) {
        super(context);
        inflater.inflate(com.torvinor.imkit.R.layout.im_chorus_item_layout,this);
    }
    @Override
    public void setMessage(IMessage iMessage) {
        super.setMessage(iMessage);
        // The content is expected to be a Chorus; its fields are read directly.
        Chorus chorus = (Chorus) iMessage.content;
        ChorusHolder holder = new ChorusHolder(this);
        holder.item_artist.setText(chorus.oriArtist);
        holder.item_name.setText(chorus.songName);
        holder.join_chorus.setOnClickListener(v -> {
            String songID = chorus.songID;
            // An empty song id makes the click do nothing.
            if (TextUtil.isEmpty(songID)){
                return;
            }
            // songID must be a decimal integer string for Integer.parseInt.
            int parseID = Integer.parseInt(songID);
            // Opens the song page through ARouter with chorus mode on, fromType 0 and switch_song
            // false.
            ARouter.getInstance().build("/app/SongInfoActivity")
                    .withInt("song_id",parseID)
                    .withBoolean("is_chorus", true)
                    .withInt("fromType", 0)
                    .withBoolean("switch_song",false)
                    .navigation();
        });
        Glide.with(getContext())
                .load(chorus.imageUrl)
                .placeholder(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.item_icon);

    }
    /**
     * Looks up the four child views of this item, so setMessage can bind them by field.
     */
    static class ChorusHolder {
        ImageView item_icon;
        TextView item_artist;
        TextView item_name;
        ImageView join_chorus;
        ChorusHolder(View view) {
            item_icon = view.findViewById(R.id.item_icon);
            item_name = view.findViewById(R.id.item_name);
            join_chorus = view.findViewById(R.id.join_chorus);
            item_artist = view.findViewById(R.id.item_artist);
        }
    }

}
