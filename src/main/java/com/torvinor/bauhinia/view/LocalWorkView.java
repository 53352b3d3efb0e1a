/*
 * Shows a local work message with cover image, song name, singer line and a play or stop icon.
 * setMessage expects the content to be a LocalWork and reads the playing flag from the message
 * itself, so the icon matches that flag each time the view is bound.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.LocalWork;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;

/**
 * DESC :    作品消息
 */
public class LocalWorkView extends MessageContentView {
    public LocalWorkView(Context context) {
        super(context);
        int layoutId = R.layout.chat_local_work;
        inflater.inflate(layoutId, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        LocalWork work = (LocalWork) msg.content;

        ImageView songImage = findViewById(R.id.iv_image);
        ImageButton local_work_play = findViewById(R.id.ib_play);
        TextView songName = findViewById(R.id.tv_song_title);
        TextView nickName = findViewById(R.id.tv_singer_name);

        // A playing message shows the stop icon and any other shows the play icon.
        local_work_play.setImageResource(msg.getPlaying() ? R.drawable.stop : R.drawable.play);
        // The same flat color fills the image while loading and when loading fails.
        Glide.with(getContext()).load(work.getSongImage())
                .centerCrop()
                .error(new ColorDrawable(Color.parseColor("#EDEDED")))
                .placeholder(new ColorDrawable(Color.parseColor("#EDEDED")))
                .into(songImage);
        songName.setText(work.getSongName());
        nickName.setText(getContext().getString(R.string.share_singer_txt, work.getSingerName()));

    }
}
