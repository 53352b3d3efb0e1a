/*
 * Displays a song-ranking notice: a text line, the song cover, the song name and the singer nick,
 * all taken from SongCompetitionZoneSongRankMsg content in setMessage. The layout is inflated into
 * this view once in the constructor. Other content types leave the views unchanged.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.SongCompetitionZoneSongRankMsg;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;

public class SongCompetitionZoneSongRankView extends MessageContentView {

    public SongCompetitionZoneSongRankView(Context context) {
        super(context);

        inflater.inflate(R.layout.chat_song_competition_zone_song_rank, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        MessageContent content = msg.content;
        if (content instanceof SongCompetitionZoneSongRankMsg) {
            SongCompetitionZoneSongRankMsg c = (SongCompetitionZoneSongRankMsg) content;
            TextView tvText = findViewById(R.id.tv_text);
            tvText.setText(c.getText());

            ImageView ivSongCover = findViewById(R.id.iv_song_cover);
            // Shows the default image while the cover loads and when the load fails,
            // center-cropped to fill the view.
            Glide
                    .with(getContext())
                    .load(c.getSongCover())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .into(ivSongCover);

            TextView tvSongName = findViewById(R.id.tv_song_name);
            tvSongName.setText(c.getSongName());

            TextView tvSingerName = findViewById(R.id.tv_singer_name);
            tvSingerName.setText(c.getSingerNick());
        }
    }
}
