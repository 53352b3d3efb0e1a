/*
 * Stacks an emoji image with a VIP badge. The image is centered with its height taken from the
 * maxImageSize attribute, and the badge is added second so it sits on top in the top end corner.
 * setImageAsset turns an asset path into a file URL and passes it to setImagePath, which loads it
 * with Glide, while setImageResource sets a drawable directly.
 */
package com.torvinor.bauhinia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;

public class VipEmojiButton extends FrameLayout {

    private final ImageView mImageView;
    private final ImageView mIvVip;

    public VipEmojiButton(@NonNull Context context) {
        this(context, null);
    }

    public VipEmojiButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipEmojiButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipEmojiButton);
        // With no maxImageSize set, the default WRAP_CONTENT constant becomes the image height, so
        // the image wraps its content.
        int height = a.getDimensionPixelOffset(R.styleable.VipEmojiButton_maxImageSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        a.recycle();
        mImageView = new AppCompatImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setAdjustViewBounds(true);
        mIvVip = new AppCompatImageView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        lp.gravity = Gravity.CENTER;
        addView(mImageView, lp);

        LayoutParams vipLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vipLp.gravity = Gravity.TOP | Gravity.END;
        addView(mIvVip, vipLp);
    }

    public void setImagePath(String path, boolean isHideVip) {
        Context context = getContext();
        // Stops before Glide is asked to load for a destroyed Activity. The badge is then left
        // unchanged as well.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(getContext())
                .load(path)
                .asBitmap()
                .into(mImageView);

        mIvVip.setImageResource(R.drawable.icon_vip);
        // INVISIBLE keeps the badge's space, so the layout does not shift when the badge is
        // hidden.
        mIvVip.setVisibility(isHideVip ? INVISIBLE : VISIBLE);
    }

    public void setImageAsset(@NonNull String path, boolean isHideVip) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        setImagePath("file:///android_asset/" + path, isHideVip);
    }

    public void setImageResource(int resId, boolean isHideVip) {
        mImageView.setImageResource(resId);
        mIvVip.setImageResource(R.drawable.icon_vip);
        mIvVip.setVisibility(isHideVip ? INVISIBLE : VISIBLE);
    }
}
