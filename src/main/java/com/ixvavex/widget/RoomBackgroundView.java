/*
 * Draws a replaceable background behind this FrameLayout's other children, from a file, a string
 * path, a drawable, a color or a drawable resource. Every background goes into an inner
 * FrameLayout kept at child index 0 that holds one view at a time: an image view tagged "image" or
 * an animation view tagged "anim", and asking for the other kind clears it. Paths ending in .svga
 * or .mp4 go to the animation view; other images load through Glide, optionally blurred and
 * darkened. mCurrentBackground records the latest request, and each Glide target applies its
 * result only while its source still matches, so older loads cannot overwrite a newer background.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.util.GlideSimpleTarget;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TypedArrayWrapper;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class RoomBackgroundView extends FrameLayout {

    /**
     * Created on first use by getBackgroundContainer.
     */
    private FrameLayout mBackgroundContainer;


    public RoomBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public RoomBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArrayWrapper typedArray = new TypedArrayWrapper(context, attrs, R.styleable.RoomBackgroundView);
        // Attribute 0 of RoomBackgroundView is an initial background drawable, applied at the end
        // of the constructor.
        Drawable background = typedArray.getDrawable(0);
        typedArray.close();

        // layout_width and layout_height are read up front so the inner views have a size before
        // the first layout; they may hold the MATCH_PARENT or WRAP_CONTENT constants as well as
        // pixel sizes, and default to MATCH_PARENT.
        TypedArrayWrapper layoutWidthTypedArray = new TypedArrayWrapper(context, attrs, new int[]{android.R.attr.layout_width});
        mAttrWidth = layoutWidthTypedArray.getLayoutDimension(0, LayoutParams.MATCH_PARENT);
        layoutWidthTypedArray.close();

        TypedArrayWrapper layoutHeightTypedArray = new TypedArrayWrapper(context, attrs, new int[]{android.R.attr.layout_height});
        mAttrHeight = layoutHeightTypedArray.getLayoutDimension(0, LayoutParams.MATCH_PARENT);
        layoutHeightTypedArray.close();


        if (background != null) {
            setRoomBackground(background);
        }
    }

    private RequestManager getGlide() {
        Context context = getContext();
        if (context instanceof Activity) {
            // Glide refuses to start a load for a destroyed activity, so a finishing or destroyed
            // activity is swapped for the application context.
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                context = AppApplication.getContext();
            }
        }
        return Glide.with(context);
    }

    private FrameLayout getBackgroundContainer() {
        if (mBackgroundContainer == null) {
            mBackgroundContainer = new FrameLayout(getContext());
            // Uses the laid-out size when there is one, otherwise the XML layout size; index 0
            // keeps the background beneath every other child.
            int width = getWidth() > 0 ? getWidth() : mAttrWidth;
            int height = getHeight() > 0 ? getHeight() : mAttrHeight;
            addView(mBackgroundContainer, 0, new ViewGroup.LayoutParams(width, height));
        }
        return mBackgroundContainer;
    }

    private ImageView getImageBackgroundView() {
        // Reuses the existing image view; otherwise clears the container, which drops any
        // animation view, and creates a new one.
        View image = getBackgroundContainer().findViewWithTag("image");
        if (image instanceof ImageView) {
            return (ImageView) image;
        }
        getBackgroundContainer().removeAllViews();

        ImageView imageView = new HappyImageView(getContext());

        imageView.setTag("image");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //fitCenter 使图像适合于视图的边界。图像的纵横比是保留的。比例尺可以根据需要放大或缩小。
        //fitXY意味着将图像拉伸和缩放，以填补视图的边界
        //centerInside将调整图像的大小，使其适合于视图的边界，保留图像的宽高比
        //centerCrop 调整大小，将图像适合其宽度和高度。并且在原始长宽比上调整图像的大小。图像的某些部分可能未绘制。
        //fitStart 比例计算为适合于视图的左侧。
        //fitEnd 其比例计算为适合视图的右侧。

        int width = getWidth() > 0 ? getWidth() : mAttrWidth;
        int height = getHeight() > 0 ? getHeight() : mAttrHeight;
        getBackgroundContainer().addView(imageView, new ViewGroup.LayoutParams(width, height));
        return imageView;
    }


    private HappyAnimView getAnimBackgroundView() {
        // Same pattern as getImageBackgroundView for the animation view: reuse by tag, or clear
        // the container and build a new one.
        View anim = getBackgroundContainer().findViewWithTag("anim");
        if (anim instanceof HappyAnimView) {
            return (HappyAnimView) anim;
        }
        getBackgroundContainer().removeAllViews();

        HappyAnimView animView = new HappyAnimView(getContext());
        animView.setAdjustViewBounds(true);
        animView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        animView.setTag("anim");
        int width = getWidth() > 0 ? getWidth() : mAttrWidth;
        int height = getHeight() > 0 ? getHeight() : mAttrHeight;
        getBackgroundContainer().addView(animView, new ViewGroup.LayoutParams(width, height));
        return animView;
    }

    private void showSvgaRealtimeBlur() {
        // Blur for animated backgrounds is shown as a black overlay of alpha 0xCC (about 80 %)
        // drawn over the container rather than as a filter on the frames.
        getBackgroundContainer().setForeground(new ColorDrawable(Color.parseColor("#CC000000")));
    }

    private void hideSvgaRealtimeBlur() {
        getBackgroundContainer().setForeground(new ColorDrawable(Color.TRANSPARENT));
    }

    private final int mAttrWidth;
    private final int mAttrHeight;
    /**
     * Source of the latest request (File, String, Drawable or boxed resource id), compared by
     * Glide targets and by srcUnequals; cleared on detach.
     */
    private Object mCurrentBackground;
    private boolean mCurrentIsBlur;


    /**
     * True when either the source or the blur flag differs from the last request, so callers can
     * skip a reload: with an unblurred "a.png" current, srcUnequals("a.png", true) is true and
     * srcUnequals("a.png", false) is false.
     */
    public boolean srcUnequals(Object src, boolean isBlur) {
        return ObjUtil.unequals(mCurrentBackground, src) || ObjUtil.unequals(mCurrentIsBlur, isBlur);
    }


    public void setRoomBackground(File file, boolean isBlur) {
        // A null file is ignored, and the current background and state stay as they were.
        if (file == null) {
            return;
        }
        // Recorded before loading so any earlier pending Glide result no longer matches and is
        // dropped.
        mCurrentBackground = file;
        mCurrentIsBlur = isBlur;
        GlideSimpleTargetImpl glideSimpleTarget = new GlideSimpleTargetImpl(file);
        // The suffix test is case-sensitive, so only lowercase .svga and .mp4 take the animation
        // path.
        if (file.getAbsolutePath().endsWith(".svga") || file.getAbsolutePath().endsWith(".mp4")) {
            getAnimBackgroundView().setResourcesPath(file);
            if (isBlur) {
                showSvgaRealtimeBlur();
            } else {
                hideSvgaRealtimeBlur();
            }
        } else {
            // Blur is baked into the bitmap: centre crop, blur with radius 25 after downsampling
            // by 8, then a black filter of alpha 0x90 (about 56 %).
            if (isBlur) {
                getGlide()
                        .load(file)
                        .bitmapTransform(
                                new CenterCrop(getContext()),
                                new BlurTransformation(getContext(), 25, 8),
                                new ColorFilterTransformation(getContext(), Color.parseColor("#90000000")))
                        .into(glideSimpleTarget);
            } else {
                // Unblurred images are cropped to the view size, or to 720 by 1280 before layout.
                getGlide().load(file)
                        .centerCrop()
                        .override(getImageWidth(), getImageHeight())
                        .into(glideSimpleTarget);
            }
            // The overlay goes away at once, but the image view replaces an animation only when
            // the Glide result arrives in GlideSimpleTargetImpl.
            hideSvgaRealtimeBlur();
        }
    }

    public void setRoomBackground(String src, boolean isBlur) {
        // Null or empty strings are ignored; otherwise this matches the File overload, with the
        // suffix taken from the string itself.
        if (TextUtil.isEmpty(src)) {
            return;
        }
        mCurrentBackground = src;
        mCurrentIsBlur = isBlur;
        GlideSimpleTargetImpl glideSimpleTarget = new GlideSimpleTargetImpl(src);

        if (src.endsWith(".svga") || src.endsWith(".mp4")) {
            getAnimBackgroundView().setResourcesPath(src);
            if (isBlur) {
                showSvgaRealtimeBlur();
            } else {
                hideSvgaRealtimeBlur();
            }
        } else {
            if (isBlur) {
                getGlide()
                        .load(src)
                        .bitmapTransform(
                                new CenterCrop(getContext()),
                                new BlurTransformation(getContext(), 25, 8),
                                new ColorFilterTransformation(getContext(), Color.parseColor("#90000000")))
                        .into(glideSimpleTarget);
            } else {
                getGlide()
                        .load(src)
                        .centerCrop()
                        .override(getImageWidth(), getImageHeight())
                        .into(glideSimpleTarget);
            }
            hideSvgaRealtimeBlur();
        }
    }

    public void setRoomBackground(Drawable background) {
        // Applied synchronously without Glide, yet recording it still makes pending Glide results
        // stale; blur is always off for drawables.
        mCurrentBackground = background;
        mCurrentIsBlur = false;
        ImageView view = getImageBackgroundView();
        view.setImageDrawable(background);
        hideSvgaRealtimeBlur();
    }

    public void setRoomBackgroundColor(int color) {
        // The solid color is wrapped in a GradientDrawable and shown through the drawable path.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        setRoomBackground(background);

    }

    public void setRoomBackgroundResource(@DrawableRes int src) {
        mCurrentBackground = src;
        mCurrentIsBlur = false;
        GlideSimpleTargetImpl glideSimpleTarget = new GlideSimpleTargetImpl(src);
        getGlide()
                .load(Integer.valueOf(src))
                .centerCrop()
                .override(getImageWidth(), getImageHeight())
                .into(glideSimpleTarget);

        hideSvgaRealtimeBlur();
    }


    /**
     * The fallback sizes of 720 by 1280 px apply only before the view has been laid out.
     */
    private int getImageWidth() {
        int width = getWidth();
        if (width > 0) {
            return width;
        }
        return 720;
    }

    private int getImageHeight() {
        int height = getHeight();
        if (height > 0) {
            return height;
        }
        return 1280;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the source means later Glide results no longer match their request, and
        // srcUnequals reports a change, so the same background can be set again after reattach.
        mCurrentBackground = null;
    }


    /**
     * Glide target bound to the source of one request; its field shadows the outer one, hence the
     * qualified RoomBackgroundView.this reference below.
     */
    private class GlideSimpleTargetImpl extends GlideSimpleTarget {
        private final Object mCurrentBackground;


        public GlideSimpleTargetImpl(Object currentBackground) {
            mCurrentBackground = currentBackground;
        }

        @Override
        public void onResult(boolean isSuccess, Drawable drawable) {
            // Failed loads and loads overtaken by a newer request leave the current background
            // unchanged; a successful one switches the container to the image view, removing any
            // animation.
            if (isSuccess && ObjUtil.equals(RoomBackgroundView.this.mCurrentBackground, mCurrentBackground)) {
                ImageView imageView = getImageBackgroundView();
                imageView.setImageDrawable(drawable);
            }
        }
    }

}
