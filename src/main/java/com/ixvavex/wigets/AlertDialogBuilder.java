/*
 * Gathers alert dialog settings into a Bundle under string keys, while click listeners and the two
 * cancel flags are held in fields instead. Setters change this instance and return it, so calls
 * can be chained. show passes the builder to the dialog builder that BaseApp provides, which reads
 * the bundle and the getters. bindViewClick postpones that call until a view is clicked. Each
 * overload that takes a resource id skips id 0, which leaves any earlier value for that key in
 * place.
 */
package com.ixvavex.wigets;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.TextUtil;

public class AlertDialogBuilder {

    /**
     * Final, and getArgs hands out this same instance, so anything that edits the returned Bundle
     * edits this builder's settings.
     */
    private final Bundle mArgs = new Bundle();
    private DialogInterface.OnClickListener mOnClickListener;
    private View.OnClickListener mPositiveButtonClick;
    private View.OnClickListener mNegativeButtonClick;
    /**
     * Boxed on purpose: null means never set, and the getters return that null as is. Once a
     * setter has stored a value there is no way to reset it to null.
     */
    private Boolean mCancelable;
    private Boolean mCanceledOnTouchOutside;

    /**
     * Copied entries go in first and the flag second, so a non-null lightStatusBar overrides a
     * copied "is_light_status_bar". Only the Bundle is copied; the listeners and cancel flags of
     * copy are not.
     */
    public AlertDialogBuilder(Boolean lightStatusBar, AlertDialogBuilder copy) {
        if (copy != null) {
            mArgs.putAll(copy.getArgs());
        }
        if (lightStatusBar != null) {
            mArgs.putBoolean("is_light_status_bar", lightStatusBar);
        }
    }

    public AlertDialogBuilder(Boolean lightStatusBar) {
        if (lightStatusBar != null) {
            mArgs.putBoolean("is_light_status_bar", lightStatusBar);
        }
    }

    public AlertDialogBuilder() {
    }

    /**
     * Returns the live Bundle, which the copy constructor and the dialog side read directly.
     */
    public Bundle getArgs() {
        return mArgs;
    }

    public DialogInterface.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public View.OnClickListener getPositiveButtonClick() {
        return mPositiveButtonClick;
    }

    public View.OnClickListener getNegativeButtonClick() {
        return mNegativeButtonClick;
    }

    public Boolean isCancelable() {
        return mCancelable;
    }

    public Boolean isCanceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public AlertDialogBuilder setTitle(String title) {
        mArgs.putString("title", title);
        return this;
    }

    /**
     * A zero id is ignored. For example, setTitle("A") followed by setTitle(0) keeps "A", while
     * setTitle((String) null) stores null under "title".
     */
    public AlertDialogBuilder setTitle(int titleId) {
        if (titleId != 0) {
            mArgs.putString("title", TextUtil.getString(titleId));
        }
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        mArgs.putString("msg", message);
        return this;
    }

    public AlertDialogBuilder setMessage(int msgId) {
        if (msgId != 0) {
            mArgs.putString("msg", TextUtil.getString(msgId));
        }
        return this;
    }

    public AlertDialogBuilder setMessageMaxHeight(int height) {
        mArgs.putInt("message_max_height", height);
        return this;
    }

    public AlertDialogBuilder setSubMessage(String message) {
        mArgs.putString("sub_msg", message);
        return this;
    }

    public AlertDialogBuilder setSubMessage(int msgId) {
        if (msgId != 0) {
            mArgs.putString("sub_msg", TextUtil.getString(msgId));
        }
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        mArgs.putString("positive_text", text);
        mPositiveButtonClick = listener;
        return this;
    }

    /**
     * The text is written only when textId is non-zero, but the listener is always replaced, even
     * when textId is 0 or listener is null.
     */
    public AlertDialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
        if (textId != 0) {
            mArgs.putString("positive_text", TextUtil.getString(textId));
        }
        mPositiveButtonClick = listener;
        return this;
    }

    /**
     * Passes null as the listener, so this drops any positive listener set earlier.
     */
    public AlertDialogBuilder setPositiveButton(String text) {
        return setPositiveButton(text, null);
    }

    public AlertDialogBuilder setPositiveButton(int textId) {
        return setPositiveButton(textId, null);
    }

    /**
     * Changes only the listener and leaves "positive_text" as it is.
     */
    public AlertDialogBuilder setPositiveButton(View.OnClickListener listener) {
        mPositiveButtonClick = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        mArgs.putString("negative_text", text);
        mNegativeButtonClick = listener;
        return this;
    }

    /**
     * Behaves like the positive variant: a zero id keeps the old text, but the listener is always
     * overwritten.
     */
    public AlertDialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
        if (textId != 0) {
            mArgs.putString("negative_text", TextUtil.getString(textId));
        }
        mNegativeButtonClick = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text) {
        return setNegativeButton(text, null);
    }

    public AlertDialogBuilder setNegativeButton(int textId) {
        return setNegativeButton(textId, null);
    }

    public AlertDialogBuilder setNegativeButton(View.OnClickListener listener) {
        mNegativeButtonClick = listener;
        return this;
    }

    /**
     * This only ever sets the flag to true; no method in the builder clears it again.
     */
    public AlertDialogBuilder setHideNegativeButton() {
        mArgs.putBoolean("hide_negative", true);
        return this;
    }

    public AlertDialogBuilder setMessageTextSize(int textSize) {
        mArgs.putInt("message_text_size", textSize);
        return this;
    }

    public AlertDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    /**
     * The primitive argument is autoboxed, so after this call isCancelable never returns null.
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean b) {
        mCanceledOnTouchOutside = b;
        return this;
    }

    /**
     * Both keys are always written together, so dimming the screen also records a value for the
     * navigation bar flag.
     */
    public AlertDialogBuilder setDimAmount(float dimAmount, boolean dimNavigationBar) {
        mArgs.putFloat("dim_amount", dimAmount);
        mArgs.putBoolean("navigation_bar", dimNavigationBar);
        return this;
    }

    public AlertDialogBuilder setBackgroundColor(int color) {
        mArgs.putInt("background_color", color);
        return this;
    }

    public AlertDialogBuilder setMessageGravity(int gravity) {
        mArgs.putInt("message_gravity", gravity);
        return this;
    }

    /**
     * The added spacing and the multiplier are stored under separate keys and are always set as a
     * pair.
     */
    public AlertDialogBuilder setMessageLineSpacing(float add, float mult) {
        mArgs.putFloat("message_line_spacing_add", add);
        mArgs.putFloat("message_line_spacing_mult", mult);
        return this;
    }

    public AlertDialogBuilder setHideTitle() {
        mArgs.putBoolean("hide_title", true);
        return this;
    }

    public AlertDialogBuilder setPositiveButtonTextColor(int color) {
        mArgs.putInt("positive_button_text_color", color);
        return this;
    }

    public AlertDialogBuilder setMessageTextColor(int color) {
        mArgs.putInt("msg_text_color", color);
        return this;
    }

    public AlertDialogBuilder setHideActionButton() {
        mArgs.putBoolean("hide_action_button", true);
        return this;
    }

    public AlertDialogBuilder showCloseIcon() {
        mArgs.putBoolean("show_close_icon", true);
        return this;
    }

    /**
     * Each call passes the builder with whatever state it has at that moment, so one builder can
     * show the dialog again after further setter calls.
     */
    public DialogInterface show(Activity activity) {
        return BaseApp.get().getHappyDialogBuilder().showAlertDialog(activity, this);
    }

    public DialogInterface show(Fragment fragment) {
        return BaseApp.get().getHappyDialogBuilder().showAlertDialog(fragment, this);
    }

    public void bindViewClick(Activity activity, View view) {
        // The lambda keeps a reference to this builder, so setters called after binding still
        // affect the dialog shown on a later click.
        view.setOnClickListener(v -> show(activity));
    }

    public void bindViewClick(Activity activity, int viewId) {
        // If the activity is null or the id matches no view, nothing is bound and no error is
        // raised.
        View v = activity != null ? activity.findViewById(viewId) : null;
        if (v != null) {
            bindViewClick(activity, v);
        }
    }

    public void bindViewClick(Fragment fragment, View view) {
        view.setOnClickListener(v -> show(fragment));
    }

    public void bindViewClick(Fragment fragment, int viewId) {
        // Fragment.getView is null before the fragment's view exists and after it is destroyed; in
        // that case, or when the id is not found, the call does nothing.
        View v = fragment != null && fragment.getView() != null ? fragment.getView().findViewById(viewId) : null;
        if (v != null) {
            bindViewClick(fragment, v);
        }
    }
}
