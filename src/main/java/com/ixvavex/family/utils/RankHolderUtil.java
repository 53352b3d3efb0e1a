package com.ixvavex.family.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shared by the rank row holders: loads a picture into the image inside the row's avatar frame.
 */
final class RankHolderUtil {

    private RankHolderUtil() {
    }

    /**
     * The first ImageView in the frame (or the frame itself when it is one), or null.
     */
    static ImageView findImage(View frame) {
        if (frame instanceof ImageView) {
            return (ImageView) frame;
        }
        if (frame instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) frame;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void loadImage(View frame, String url, int placeholder) {
        ImageView image = findImage(frame);
        if (image == null) {
            return;
        }
        Glide.with(image.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(image);
    }
}
