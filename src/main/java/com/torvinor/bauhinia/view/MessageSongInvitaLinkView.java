/*
 * Shows a chat card that invites the reader to listen to a song: setMessage casts the message
 * content to SongInvitaLink, loads its cover with Picasso, and fills a fixed title, the song name
 * and a singer line built from a format string. Errors during binding are printed, and the card
 * stays as far as it was filled.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.SongInvitaLink;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

/**
 * 在线听歌跳转
 */
public class MessageSongInvitaLinkView extends MessageContentView {

    public MessageSongInvitaLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_song_invita_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        try {
            // Content of another type throws ClassCastException, which is caught and printed
            // below; null content returns with the views untouched.
            SongInvitaLink songInvitaLink  = (SongInvitaLink) msg.content;
            if (songInvitaLink  == null) return;

            ImageView iv_image = findViewById(R.id.iv_image);
            // With an empty image URL no request is made and iv_image shows the default image.
            if (TextUtil.isNotEmpty(songInvitaLink.listen_song_img)) {
                Picasso.with(context).load(songInvitaLink.listen_song_img).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                        .placeholder(R.drawable.default_image).into(iv_image);
            } else {
                // Cancelling the pending Picasso request keeps an earlier load for this reused
                // view from replacing the default image later.
                Picasso.with(context).cancelRequest(iv_image);
                iv_image.setImageResource(R.drawable.default_image);
            }
            TextView tv_title =  findViewById(R.id.tv_title);
            // The title does not depend on the message: it is always the same string resource.
            tv_title.setText(context.getResources().getString(R.string.share_song_to_friend));
            
            TextView tv_name =  findViewById(R.id.tv_name);
            tv_name.setText(songInvitaLink.listen_song_name);

            TextView tv_descreption =  findViewById(R.id.tv_descreption);
            tv_descreption.setText(context.getResources().getString(R.string.share_singer_txt, songInvitaLink.listen_singer_name));

            this.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
