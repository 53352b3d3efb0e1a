/*
 * Shows a loading dialog fragment with a title and progress text, configured by arguments that
 * LoadingDialogBuilder prepares. newInstance copies the builder's arguments and cancel flags.
 * onCreateDialog reads the status bar and dim settings, and onViewCreated fills in any text the
 * setters have not already supplied. dismiss() can keep the dialog on screen for a minimum time:
 * it measures the time since the dialog was shown and, if that is too short, schedules the real
 * dismissal on a main-looper handler. Calling show again cancels a pending delayed dismissal.
 */
package com.ixvavex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LoadingDialogBuilder;

public class LoadingDialog extends BaseDialogFragment {

    private TextView mTvProgress;
    private CharSequence mProgressText;
    private TextView mTvTitle;
    private CharSequence mTitle;
    private DismissHandler mDismissHandler;
    /**
     * The time the dialog was shown, which dismiss measures the elapsed time from.
     */
    private long mShowCurrentTimeMillis;
    /**
     * The minimum time on screen in milliseconds; zero or less means dismiss at once.
     */
    private int mMinShowingDuration;

    public static LoadingDialog newInstance(LoadingDialogBuilder builder){
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(builder.getArgs());
        // Copied into the field as well, so dismiss works even before onViewCreated runs.
        dialog.mMinShowingDuration = builder.getArgs().getInt("min_showing_duration");
        // Touch-outside only matters when the dialog is cancelable, so that flag is applied only
        // in that case.
        if (!builder.isCancelable()) {
            dialog.setCancelable(false);
        } else {
            if(!builder.isCanceledOnTouchOutside()){
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        return dialog;
    }

    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        // Stays null when the key is absent, so BaseDialog receives "not set" rather than false.
        Boolean isLightStatusBar = null;
        float dimAmount = 0.65f;
        boolean navigationBar = true;
        Bundle args = getArguments();
        if(args != null){
            if(args.containsKey("is_light_status_bar")){
                isLightStatusBar = args.getBoolean("is_light_status_bar", true);
            }
            // With no arguments, or without these keys, the dialog uses 0.65 dim and true for the
            // navigation bar.
            dimAmount = args.getFloat("dim_amount", 0.65f);
            navigationBar = args.getBoolean("navigation_bar", true);
        }

        return new BaseDialog(context, isLightStatusBar).setDimAmount(dimAmount, navigationBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading_alert, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null) {
            // Values given through the setters before the view exists take priority. Only empty
            // fields are filled from the arguments, and a missing title becomes empty text rather
            // than null.
            if(TextUtil.isEmpty(mTitle)) {
                mTitle = bundle.getCharSequence("title", "");
            }
            if(TextUtil.isEmpty(mProgressText)){
                mProgressText = bundle.getCharSequence("progress_text");
            }
            // Restores the minimum duration when the instance was recreated from its arguments
            // rather than built by newInstance.
            if(mMinShowingDuration == 0){
                mMinShowingDuration = bundle.getInt("min_showing_duration");
            }
        }

        mTvProgress = view.findViewById(R.id.tv_progress);
        mTvProgress.setText(mProgressText);

        mTvTitle = view.findViewById(R.id.title);
        setTitle(mTitle);
    }

    public void setMinShowingDuration(int minShowingDuration) {
        mMinShowingDuration = minShowingDuration;
    }

    public void setProgressText(CharSequence progressText){
        mProgressText = progressText;
        if(mTvProgress != null){
            mTvProgress.setText(progressText);
        }
    }

    public void setProgressText(int progress){
        setProgressText(LanguageUtil.getText(progress));
    }

    /**
     * Stored first so a call made before the view exists is applied later by onViewCreated. Null
     * hides the title view, while any other value, even empty, shows it.
     */
    public void setTitle(CharSequence title){
        mTitle = title;
        if(mTvTitle != null){
            if(mTitle == null){
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                // Titles containing "..." get a separately coloured "..." span placed before the
                // full title text.
                if(mTitle.toString().contains("...")) {
                    SpannableString spanProgress = new SpannableString("...");
                    ForegroundColorSpan foregroundSpan =
                            new ForegroundColorSpan(Color.parseColor("#CB000000"));
                    spanProgress.setSpan(foregroundSpan, 0, spanProgress.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvTitle.setText(spanProgress);
                    mTvTitle.append(mTitle);
                } else {
                    mTvTitle.setText(mTitle);
                }
            }
        }
    }

    public void setTitle(int title) { setTitle(LanguageUtil.getText(title)); }

    /**
     * Cancels any delayed dismissal from an earlier dismiss call, so showing again is not undone
     * by it. The timestamp is set here only if none exists yet.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        if(mDismissHandler != null) {
            mDismissHandler.stopDismiss();
        }
        if(mShowCurrentTimeMillis == 0) {
            mShowCurrentTimeMillis = currentTimeMillis();
        }
    }

    @Override
    protected void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Overwrites the timestamp with the moment the window actually appears, which is what
        // dismiss measures from.
        mShowCurrentTimeMillis = currentTimeMillis();
    }

    /**
     * Example: minimum 800 ms, shown at 1000, dismiss called at 1300. The elapsed 300 ms is short,
     * so the delay is 800 - 300 + 1 = 501 ms and the dialog closes at 1801, just past the minimum.
     */
    @Override
    public void dismiss() {
        if(mMinShowingDuration <= 0) {
            super.dismiss();
        } else {
            if (mDismissHandler == null) {
                mDismissHandler = new DismissHandler(this);
            }

            long time = System.currentTimeMillis();
            if((time - mShowCurrentTimeMillis) < mMinShowingDuration){
                long lateDismissTime = mMinShowingDuration - (time - mShowCurrentTimeMillis) + 1;
                mDismissHandler.lateDismiss(lateDismissTime);
            } else {
                // A late enough call dismisses at once and drops any dismissal still queued from
                // an earlier call.
                superDismiss();
                mDismissHandler.stopDismiss();
            }
        }
    }

    /**
     * Lets the handler reach the base dismissal without going back through the minimum-duration
     * check.
     */
    private void superDismiss(){
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        // Clears queued messages so the handler does not try to dismiss a destroyed fragment.
        super.onDestroy();
        if(mDismissHandler != null){
            mDismissHandler.destroy();
        }
    }

    /**
     * Runs on the main looper, so the delayed dismissal happens on the UI thread. It keeps a
     * direct reference to its dialog until its messages are removed.
     */
    private static final class DismissHandler extends Handler {

        /**
         * A message code private to this handler; only its identity matters.
         */
        private static final int WHAT_DISMISS = 4396;
        private final LoadingDialog mLoadingDialog;

        public DismissHandler(LoadingDialog loadingDialog) {
            super(Looper.getMainLooper());
            mLoadingDialog = loadingDialog;
        }

        public void lateDismiss(long duration){
            sendEmptyMessageDelayed(WHAT_DISMISS, duration);
        }

        public void stopDismiss(){
            removeMessages(WHAT_DISMISS);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            mLoadingDialog.superDismiss();
            // Repeated dismiss calls each queue a message, so the first one handled clears the
            // rest and the dialog is dismissed once.
            removeMessages(msg.what);
        }

        public void destroy() {
            removeMessages(WHAT_DISMISS);
            // Also removes any posted callbacks, not only the dismiss messages.
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Overrides the setters only to narrow their return type, so chained calls stay on this
     * Builder and can end in create or show.
     */
    public static final class Builder extends LoadingDialogBuilder {

        public Builder(Boolean isLightStatusBar) {
            super(isLightStatusBar);
        }
        public Builder(){
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            super.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setTitle(int title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setProgressText(CharSequence progressText) {
            super.setProgressText(progressText);
            return this;
        }

        @Override
        public Builder setProgressText(int progress) {
            super.setProgressText(progress);
            return this;
        }

        @Override
        public Builder setMinShowingDuration(int minShowingDuration) {
            super.setMinShowingDuration(minShowingDuration);
            return this;
        }

        @Override
        public Builder setDimAmount(float dimAmount, boolean navigationBar) {
            super.setDimAmount(dimAmount, navigationBar);
            return this;
        }

        @Override
        public Builder setDimAmount(float dimAmount) {
            super.setDimAmount(dimAmount);
            return this;
        }

        /**
         * Every show overload creates a fresh dialog through this method.
         */
        public LoadingDialog create(){
            return LoadingDialog.newInstance(this);
        }

        @Override
        public LoadingDialog show(Activity activity) {
            // A FragmentActivity uses its fragment manager; any other Activity falls back to the
            // Context overload.
            if(activity instanceof FragmentActivity) {
                return show((FragmentActivity) activity);
            }
            return show((Context) activity);
        }

        @Override
        public LoadingDialog show(Fragment fragment) {
            LoadingDialog loadingDialog = create();
            loadingDialog.show(fragment);
            return loadingDialog;
        }

        public LoadingDialog show(FragmentActivity activity){
            LoadingDialog loadingDialog = create();
            loadingDialog.show(activity);
            return loadingDialog;
        }

        public LoadingDialog show(FragmentManager fm, String tag){
            LoadingDialog loadingDialog = create();
            loadingDialog.show(fm, tag);
            return loadingDialog;
        }

        public LoadingDialog show(Context context){
            LoadingDialog loadingDialog = create();
            loadingDialog.show(context);
            return loadingDialog;
        }
    }
}
