/*
 * Shows an Image or Gif message in one ImageView loaded through Glide. Pictures get a size derived
 * from their stored width and height, and the view is drawn at half opacity while the message
 * uploads. setMessage sets the size, the source and the tap action. propertyChange only redoes the
 * fade, reading the message the base class keeps.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Gif;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.gallery.GalleryImage;
import com.torvinor.bauhinia.gallery.ui.GalleryUI;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;

/**
 * Picture or animated emoticon in a chat bubble. A picture opens full screen when tapped; while
 * it uploads it is drawn faded.
 */
public class MessageImageView extends MessageContentView {
    private final ImageView imageView;

    public MessageImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(dp(120), dp(120)));
    }

    /**
     * "file:" urls name a local file.
     */
    private static Object source(String url) {
        // Only the scheme is stripped, so "file:/sdcard/a.jpg" becomes the File "/sdcard/a.jpg";
        // any other value, null included, is passed on as a url string.
        if (url != null && url.startsWith("file:")) {
            return new File(url.substring("file:".length()));
        }
        return url;
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        if (msg.content instanceof Image) {
            Image image = (Image) msg.content;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            int max = dp(160);
            // At density 1, max is 160: a 1000x500 picture scales by min(0.16, 0.32) = 0.16 to
            // 160x80. The 40dp floor widens thin pictures, so 1000x100 gives 160x40 instead of
            // 160x16. Unknown sizes get a 120dp square.
            if (image.width > 0 && image.height > 0) {
                // Keeps the picture's shape inside a max x max box.
                float scale = Math.min((float) max / image.width, (float) max / image.height);
                lp.width = Math.max(dp(40), Math.round(image.width * scale));
                lp.height = Math.max(dp(40), Math.round(image.height * scale));
            } else {
                lp.width = dp(120);
                lp.height = dp(120);
            }
            imageView.setLayoutParams(lp);
            Object src = source(image.url);
            // Glide gets a File for local paths and the plain string otherwise.
            if (src instanceof File) {
                Glide.with(getContext()).load((File) src).centerCrop().into(imageView);
            } else {
                Glide.with(getContext()).load((String) src).centerCrop().into(imageView);
            }
            setOnClickListener(v -> {
                ArrayList<GalleryImage> images = new ArrayList<>();
                // The gallery receives the local path when there is one, else the url.
                images.add(new GalleryImage(src instanceof File ? ((File) src).getPath() : image.url));
                GalleryUI.start(getContext(), images, 0);
            });
        } else if (msg.content instanceof Gif) {
            Gif gif = (Gif) msg.content;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(getContext()).load(gif.getUrl()).asGif().into(imageView);
            setOnClickListener(null);
        }
        // Set on every bind, so a reused view does not keep the fade of the message it showed
        // before.
        imageView.setAlpha(msg.getUploading() ? 0.5f : 1f);
        requestLayout();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // Other property changes leave the picture as it is.
        if ("uploading".equals(evt.getPropertyName())) {
            imageView.setAlpha(message.getUploading() ? 0.5f : 1f);
        }
    }
}
