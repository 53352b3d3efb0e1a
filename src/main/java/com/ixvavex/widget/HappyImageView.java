/*
 * Loads local image files into the view through Glide. It falls back to a drawable resource or a
 * blank ColorDrawable when the file is null or does not exist. Before each Glide load the code
 * returns early if the hosting Activity is finishing or destroyed. The two-file state-list method
 * fills a normal slot and a selected slot independently, possibly asynchronously. It builds a
 * StateListDrawable only once both slots are filled and the call is still the latest one, which it
 * tracks through stateListRequest.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixvavex.AppApplication;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.util.GlideSimpleTarget;
import com.ixvavex.util.ResUtil;

import java.io.File;

public class HappyImageView extends AppCompatImageView {

    // Identifies the latest setSelectedStateListDrawable call; results of earlier calls are ignored.
    private Object stateListRequest;

    public HappyImageView(Context context) {
        this(context, null);
    }

    public HappyImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true only for an Activity context that is finishing or destroyed; any other context
     * type counts as alive.
     */
    private boolean assertActivityDestroyed() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Swaps a finishing or destroyed Activity for the application context so Glide.with is never
     * handed that Activity; otherwise the view's own context is used.
     */
    private RequestManager getGlide() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                context = AppApplication.getContext();
            }
        }
        return Glide.with(context);
    }

    /**
     * A null or missing file shows resId at once, without Glide; otherwise resId is both the
     * placeholder during the load and the image shown if the load fails.
     */
    public void setImageFile(File file, @DrawableRes int resId) {
        if (assertActivityDestroyed()) {
            return;
        }
        if (file == null || !file.exists()) {
            setImageResource(resId);
        } else {
            getGlide()
                    .load(file)
                    .error(resId)
                    .placeholder(resId)
                    .into(this);
        }
    }

    /**
     * Same flow as the overload above, but a new ColorDrawable with no color set takes the place
     * of the resource.
     */
    public void setImageFile(File file) {
        if (assertActivityDestroyed()) {
            return;
        }
        ColorDrawable drawable = new ColorDrawable();
        if (file == null || !file.exists()) {
            setImageDrawable(drawable);
        } else {
            getGlide()
                    .load(file)
                    .error(drawable)
                    .placeholder(drawable)
                    .into(this);
        }
    }

    /**
     * Each call stores a fresh token, and applyAction compares against it, so results of an
     * earlier call that finish late are dropped instead of overwriting the newer image; slot 0
     * holds the normal image and slot 1 the selected one.
     */
    public void setSelectedStateListDrawable(File normalFile, File selectedFile, @DrawableRes int normalDrawable, @DrawableRes int selectedDrawable) {
        final Drawable[] drawables = new Drawable[2];
        final Object request = new Object();
        stateListRequest = request;
        // Runs after each slot is filled; the first run sees one null slot and does nothing, the
        // second applies. Example: normal file missing, selected file present, so slot 0 is filled
        // from the resource and skipped, then Glide fills slot 1 and the list is set.
        final Action0 applyAction = () -> {
            if (stateListRequest == request && drawables[0] != null && drawables[1] != null) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                // The selected entry must come first, because StateListDrawable picks the first
                // matching entry and the empty state set matches every state.
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawables[1]);
                stateListDrawable.addState(new int[]{}, drawables[0]);
                setImageDrawable(stateListDrawable);
            }
        };
        if (normalFile == null || !normalFile.exists()) {
            drawables[0] = ResUtil.drawableResWithIntrinsicBounds(normalDrawable);
            applyAction.onAction();
        } else {
            // Reached only when the file exists; returning here also skips the selected-image
            // branch below.
            if (assertActivityDestroyed()) {
                return;
            }
            getGlide()
                    .load(normalFile)
                    .into(new GlideSimpleTarget(normalDrawable) {
                        @Override
                        public void onResult(boolean isFile, Drawable drawable) {
                            drawables[0] = drawable;
                            applyAction.onAction();
                        }
                    });
        }
        if (selectedFile == null || !selectedFile.exists()) {
            drawables[1] = ResUtil.drawableResWithIntrinsicBounds(selectedDrawable);
            applyAction.onAction();
        } else {
            if (assertActivityDestroyed()) {
                return;
            }
            getGlide()
                    .load(selectedFile)
                    .into(new GlideSimpleTarget(selectedDrawable) {
                        @Override
                        public void onResult(boolean isFile, Drawable drawable) {
                            drawables[1] = drawable;
                            applyAction.onAction();
                        }
                    });
        }
    }

    /**
     * Builds the list synchronously from resources and leaves stateListRequest unchanged, so a
     * pending two-file call can still replace this image when its loads finish.
     */
    public void setSelectedStateListDrawable(@DrawableRes int normalDrawable, @DrawableRes int selectedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ResUtil.drawableResWithIntrinsicBounds(selectedDrawable));
        stateListDrawable.addState(new int[]{}, ResUtil.drawableResWithIntrinsicBounds(normalDrawable));
        setImageDrawable(stateListDrawable);
    }
}
