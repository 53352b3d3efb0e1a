package com.torvinor.bauhinia.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Video;

import java.io.File;
import java.util.Locale;

/**
 * Video bubble: the thumbnail with a play mark and the length. A tap hands the video to a player
 * app.
 */
public class MessageVideoView extends MessageContentView {
    private final ImageView thumbView;
    private final TextView durationView;

    public MessageVideoView(Context context) {
        super(context);
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setBackgroundColor(Color.BLACK);
        addView(thumbView, new LayoutParams(dp(120), dp(160)));
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        addView(play, new LayoutParams(dp(36), dp(36), Gravity.CENTER));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        lp.setMargins(0, 0, dp(6), dp(4));
        addView(durationView, lp);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        if (!(msg.content instanceof Video)) {
            return;
        }
        Video video = (Video) msg.content;
        // A "file:" thumbnail is loaded as a local File; anything else goes to Glide as a string.
        if (video.thumbnail != null && video.thumbnail.startsWith("file:")) {
            Glide.with(getContext()).load(new File(video.thumbnail.substring("file:".length()))).centerCrop().into(thumbView);
        } else {
            Glide.with(getContext()).load(video.thumbnail).centerCrop().into(thumbView);
        }
        // Shows minutes and seconds with no hour field: 75 gives "1:15" and 3600 gives "60:00".
        durationView.setText(String.format(Locale.US, "%d:%02d", video.duration / 60, video.duration % 60));
        setOnClickListener(v -> {
            String url = video.url;
            if (url == null) {
                return;
            }
            // "file:/a.mp4" and "/a.mp4" both become a file uri for /a.mp4; other strings are
            // parsed as they are. The 5 is the length of "file:".
            Uri uri = url.startsWith("file:") || url.startsWith("/")
                    ? Uri.fromFile(new File(url.startsWith("file:") ? url.substring(5) : url))
                    : Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            // The read grant lets the chosen player open the uri, and NEW_TASK allows the start
            // from a non-activity context. With no matching app the tap does nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
    }
}
