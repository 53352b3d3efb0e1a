/*
 * Shows a notice that a user uploaded a song: a title and a description formatted with the
 * uploader's nick, a 50dp cover image and the song name. All of it is bound from
 * UploadSongNoticeMsg content in setMessage.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.UploadSongNoticeMsg;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

public class UploadSongNoticeView extends MessageContentView {

    public UploadSongNoticeView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_upload_song_notice, this);
    }


    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        if (msg.content instanceof UploadSongNoticeMsg) {
            UploadSongNoticeMsg content = (UploadSongNoticeMsg) msg.content;
            TextView title = findViewById(R.id.tv_title);
            ImageView image = findViewById(R.id.iv_image);
            TextView subTitle = findViewById(R.id.tv_sub_title);
            TextView description = findViewById(R.id.tv_description);

            // Inserts the nick into a format string resource. The description below uses a second
            // resource with the same nick.
            title.setText(TextUtil.getString(R.string.im_upload_song_notice_msg,content.getUserNick()));

            // With no icon, the default image still goes through Picasso with the same 50dp resize
            // and crop, so both branches size the image view alike.
            if (TextUtil.isEmpty(content.getIcon())) {
                Picasso.with(context)
                        .load(R.drawable.default_image)
                        .resizeDimen(R.dimen.dp_50, R.dimen.dp_50)
                        .centerCrop()
                        .into(image);
            } else {
                Picasso.with(context)
                        .load(content.getIcon())
                        .resizeDimen(R.dimen.dp_50, R.dimen.dp_50)
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(image);
            }

            subTitle.setText(content.getSongName());

            description.setText(TextUtil.getString(R.string.share_singer_txt, content.getUserNick()));

            // Asks for a new layout pass after the texts change length.
            requestLayout();
        }
    }
}
