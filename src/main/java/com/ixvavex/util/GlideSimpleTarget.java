/*
 * Glide target that sends both a loaded drawable and a failure into one abstract onResult(success,
 * drawable) callback. The lifecycle and request methods are final and forward to SimpleTarget, so
 * subclasses can only react through onResult. On failure, an error drawable chosen at construction
 * takes precedence over the one Glide passes in.
 */
package com.ixvavex.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class GlideSimpleTarget extends SimpleTarget<GlideDrawable> {

    private int mErrorDrawableRes;

    private Drawable mErrorDrawable;

    public GlideSimpleTarget() {
    }

    public GlideSimpleTarget(int errorDrawableRes) {
        this.mErrorDrawableRes = errorDrawableRes;
    }

    public GlideSimpleTarget(Drawable errorDrawable) {
        this.mErrorDrawable = errorDrawable;
    }

    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        onResult(true, resource);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The fallback order is the Drawable given at construction, then the resource id (0 means
        // unset), then the drawable Glide supplied.
        if (mErrorDrawable != null) {
            onResult(false, mErrorDrawable);
        } else if (mErrorDrawableRes != 0) {
            onResult(false, ResUtil.drawableResWithIntrinsicBounds(mErrorDrawableRes));
        } else {
            onResult(false, errorDrawable);
        }
    }

    /**
     * success is true only from onResourceReady; every failure path passes false.
     */
    public abstract void onResult(boolean success, Drawable drawable);

    public final void onDestroy() {
        super.onDestroy();
    }

    public final void onStop() {
        super.onStop();
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    public final void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    public final Request getRequest() {
        return super.getRequest();
    }

    public final void setRequest(Request request) {
        super.setRequest(request);
    }
}
