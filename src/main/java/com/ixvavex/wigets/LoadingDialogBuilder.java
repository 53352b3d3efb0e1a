/*
 * Gathers options for a loading dialog. The two cancel flags are kept in fields and the display
 * values in a Bundle under string keys. The builder then passes itself to
 * HappyDialogBuilder.showLoading. The title always starts as the loading string, so a dialog has a
 * title even when setTitle is never called.
 */
package com.ixvavex.wigets;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ixvavex.BaseApp;
import com.ixvavex.common.R;
import com.ixvavex.utils.TextUtil;

public class LoadingDialogBuilder {

    /**
     * Both cancel flags default to true.
     */
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    /**
     * The key strings used here must match the ones the showLoading implementation reads. getArgs
     * returns this Bundle itself, not a copy.
     */
    private final Bundle mArgs = new Bundle();

    /**
     * A null argument leaves is_light_status_bar absent, which is a different state from storing
     * false.
     */
    public LoadingDialogBuilder(Boolean lightStatusBar) {
        mArgs.putCharSequence("title", TextUtil.getString(R.string.loading));
        if (lightStatusBar != null) {
            mArgs.putBoolean("is_light_status_bar", lightStatusBar);
        }
    }

    public LoadingDialogBuilder() {
        mArgs.putCharSequence("title", TextUtil.getString(R.string.loading));
    }

    public Bundle getArgs() {
        return mArgs;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public LoadingDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * This overload stores the value as given, even null, and so replaces the default title.
     */
    public LoadingDialogBuilder setTitle(CharSequence title) {
        mArgs.putCharSequence("title", title);
        return this;
    }

    /**
     * Zero is treated as no resource, so the previous title, by default the loading string, stays
     * in place.
     */
    public LoadingDialogBuilder setTitle(@StringRes int title) {
        if (title != 0) {
            mArgs.putCharSequence("title", TextUtil.getString(title));
        }
        return this;
    }

    public LoadingDialogBuilder setProgressText(CharSequence progressText) {
        mArgs.putCharSequence("progress_text", progressText);
        return this;
    }

    /**
     * As with setTitle, zero keeps any earlier progress text; with no earlier text the key stays
     * absent.
     */
    public LoadingDialogBuilder setProgressText(@StringRes int progressText) {
        if (progressText != 0) {
            mArgs.putCharSequence("progress_text", TextUtil.getString(progressText));
        }
        return this;
    }

    /**
     * The value is stored without any range check.
     */
    public LoadingDialogBuilder setMinShowingDuration(int duration) {
        mArgs.putInt("min_showing_duration", duration);
        return this;
    }

    /**
     * The flag is stored under navigation_bar.
     */
    public LoadingDialogBuilder setDimAmount(float amount, boolean blockerNavigationBar) {
        mArgs.putFloat("dim_amount", amount);
        mArgs.putBoolean("navigation_bar", blockerNavigationBar);
        return this;
    }

    /**
     * This overload always stores navigation_bar as true.
     */
    public LoadingDialogBuilder setDimAmount(float amount) {
        mArgs.putFloat("dim_amount", amount);
        mArgs.putBoolean("navigation_bar", true);
        return this;
    }

    public DialogInterface show(Activity activity) {
        return BaseApp.get().getHappyDialogBuilder().showLoading(activity, this);
    }

    public DialogInterface show(Fragment fragment) {
        return BaseApp.get().getHappyDialogBuilder().showLoading(fragment, this);
    }
}
