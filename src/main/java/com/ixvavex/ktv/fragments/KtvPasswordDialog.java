/*
 * Asks for a room password and locks input after repeated wrong entries. The failure count and
 * last failure time are kept in Configure per flag. When onStart finds 3 or more failures within
 * the last 60 s, it runs a TimerCounter countdown that keeps confirm disabled. Confirm passes the
 * typed password to OnCallback, or to the host activity if it implements it. A true return closes
 * the dialog; otherwise the caller reports the outcome through requestSuccess, requestFalure or
 * requestFailedNotPwdWrong. The TextWatcher enables confirm only for a full-length input while no
 * lockout is running.
 */
package com.ixvavex.ktv.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.ktv.views.PasswordInputView;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;

public class KtvPasswordDialog extends DialogFragment implements View.OnClickListener{
    private static final String TAG = "KtvPasswordDialog";

    /**
     * These injected views exist only after ViewUtil.bindViewIds runs in onViewCreated, so nothing
     * may touch them earlier.
     */
    @ViewInject(id = R.id.PasswordInputView)
    private PasswordInputView mPasswordInputView;
    @ViewInject(id = R.id.bottom_text)
    private TextView mBottomText;
    @ViewInject(bindClick = true, id = R.id.btn_cancel)
    private Button btn_cancel;
    @ViewInject(bindClick = true, id = R.id.btn_confirm)
    private TextView btn_confirm;
    @ViewInject(id = R.id.title)
    private TextView mTitle;

    /**
     * Length of the lockout window, 60 s, used both to detect a recent lockout and as the
     * countdown length.
     */
    private static final long WAIT_TIME_MILLIS = 60000;
    private static final String PASSWORD = "password";
    private static final String TOP_TEXT = "TOP_TEXT";
    private static final String FLAG = "FLAG";
    /**
     * Read from the arguments in onStart and used as the key for the failure counters, so each
     * flag has its own lockout.
     */
    private String mFrag;
    private TimerCounter mTimerCounter; //退出时请释放！！
    private Handler mHandler;
    /**
     * True while a lockout countdown runs; the TextWatcher checks it before enabling confirm.
     */
    private boolean mIsFrequent;
    /**
     * Returning true makes the dialog hide the keyboard and dismiss itself right away.
     */
    public interface OnCallback {
        boolean onCallback(KtvPasswordDialog dialog, String pwd);
    }
    public OnCallback mOnCallback;

    /**
     * ctx is cast to FragmentActivity, so any other Context throws ClassCastException.
     */
    public static KtvPasswordDialog show(Context ctx, String flag, String passWord, OnCallback cb) {
        KtvPasswordDialog ptw = newInstance(flag, passWord);
        ptw.setOnCallbackListener(cb);
        ptw.show(((FragmentActivity)ctx).getSupportFragmentManager(), TAG);
        return ptw;
    }

    public static KtvPasswordDialog newSetPwdInstance(){

        return newInstance("","");
    }

    /**
     * Values go into the arguments Bundle so they survive the system recreating the fragment.
     */
    public static KtvPasswordDialog newInstance(String flag, String passWord) {
        KtvPasswordDialog ptw = new KtvPasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putString(FLAG, flag);
        bundle.putString(TOP_TEXT, passWord);
        ptw.setArguments(bundle);
        return ptw;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        // The no-argument Handler binds to the looper of the thread running onCreate, so the
        // countdown and keyboard posts run on the main thread.
        mHandler = new Handler();
    } 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_password_input, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtil.bindViewIds(this, view, this);

        mPasswordInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit also clears the bottom text, so a stale error or joining message
                // disappears as soon as the user types.
                if (s.length() == mPasswordInputView.getPasswordLength() && !mIsFrequent) {
                    setConfirmTvEnabled(true);
                } else {
                    setConfirmTvEnabled(false);
                }
                mBottomText.setText("");
            }
        }); 

        mPasswordInputView.setText(getArguments().getString(PASSWORD, ""));
        // Back press and outside touches cannot close the dialog; only the buttons and the result
        // methods do.
        setCancelable(false);
    }

    private void setConfirmTvEnabled(boolean eb) {
        if(eb) {
            btn_confirm.setTextColor(getResources().getColor(R.color.defined_blue));
        }
        else {
            btn_confirm.setTextColor(getResources().getColor(R.color.defined_light_gray));
        }
        btn_confirm.setEnabled(eb);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mFrag = getArguments().getString(FLAG);
        int time = Configure.ins().getPasswordFalureTime(mFrag);
        long lastFalureTime = Configure.ins().getLastPasswordFalureTimeMillis(mFrag);
        long now = System.currentTimeMillis();
        setConfirmTvEnabled(false);

        // Example: 3 failures with the last one 20 s ago gives asked = (60000 - 20000) / 1000 =
        // 40, so the countdown resumes at 40 s; if the window has passed, the count resets to 0.
        if(time>=3 && (now-lastFalureTime) <= WAIT_TIME_MILLIS) {
            mBottomText.setVisibility(View.VISIBLE);
            int asked =(int)((WAIT_TIME_MILLIS-(now-lastFalureTime))/1000);
            setBottomText(asked);
            // onStart can run again on the same dialog, so any countdown posted earlier is removed
            // before a new one starts.
            mHandler.removeCallbacks(mTimerCounter);
            mIsFrequent = true;
            mTimerCounter = new TimerCounter(asked);
            mHandler.postDelayed(mTimerCounter, 1000);
        } else {
            mBottomText.setVisibility(View.INVISIBLE);
            Configure.ins().setPasswordFalureTime(mFrag, 0);
        }

        // Focus and the soft keyboard are requested 100 ms later, after the dialog window has been
        // shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPasswordInputView.requestFocus();
                InputMethodManager imm = (InputMethodManager)(mPasswordInputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.showSoftInput(mPasswordInputView, 0);
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown updates views, so it is stopped when the view is destroyed.
        if(mTimerCounter != null) {
            mHandler.removeCallbacks(mTimerCounter);
            mTimerCounter = null;
        }
    }

    private void hideInputPanel() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordInputView.getWindowToken(), 0);
    }

    private void setBottomText(int asked) {
        // Wraps the remaining seconds in red font markup, inserts it into the string resource and
        // renders it with Html.fromHtml.
        String time = String.format("<font color=\"#f03849\">%d</font>", asked);
        String txt = String.format(getString(R.string.password_input_time_left), time);
        mBottomText.setText(Html.fromHtml(txt));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.e(TAG, "onDismiss");
        if(mTimerCounter != null) {
            mHandler.removeCallbacks(mTimerCounter);
            mTimerCounter = null;
        }
        super.onDismiss(dialog);
    }

    /**
     * A correct password resets this flag's failure count so the next lockout needs three new
     * failures.
     */
    public void requestSuccess() {
        Configure.ins().setPasswordFalureTime(mFrag, 0);
        hideInputPanel();
        dismissAllowingStateLoss();
    }

    /**
     * Each wrong password raises the stored count and failure time; when the count goes from 2 to
     * 3, a 60 s lockout starts, and below 3 only the wrong-password message shows.
     */
    public void requestFalure() {
        int time = Configure.ins().getPasswordFalureTime(mFrag);
        ++time;
        Configure.ins().setPasswordFalureTime(mFrag, time);
        Configure.ins().saveLastPasswordFalureTimeMillis(mFrag);
        // Clearing the input fires the TextWatcher, which disables confirm and blanks the bottom
        // text, so the messages below must be set after this line.
        mPasswordInputView.setText("");
        if(time >= 3) {
            mBottomText.setVisibility(View.VISIBLE);
            setBottomText(60);
            mIsFrequent = true;
            mTimerCounter = new TimerCounter(60);
            mHandler.removeCallbacks(mTimerCounter);
            mHandler.postDelayed(mTimerCounter, 1000);
            setConfirmTvEnabled(false);
        } else {
            if(mPasswordInputView.isInputOk())
                setConfirmTvEnabled(true);
            mBottomText.setText(R.string.pwd_wrong);
        }
    }

    /**
     * Errors other than a wrong password show their message but leave the failure count unchanged.
     */
    public void requestFailedNotPwdWrong(int resId) {
        mBottomText.setVisibility(View.VISIBLE);
        if(mPasswordInputView.isInputOk())
            setConfirmTvEnabled(true);
        mBottomText.setText(resId);
    }

    public void setOnCallbackListener(OnCallback cb) {
        mOnCallback = cb;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                hideInputPanel();
                dismissAllowingStateLoss();
                // When a flag is set, cancelling also finishes the host activity, not just the
                // dialog.
                if(TextUtil.isNotEmpty(getArguments().getString(FLAG))){
                    getActivity().finish();
                }
                break;
            case R.id.btn_confirm:
                mBottomText.setVisibility(View.VISIBLE);
                mBottomText.setText(R.string.joining_room);
                if (mPasswordInputView.getText().length() == mPasswordInputView.getPasswordLength()) {
                    // The listener field is not saved with the fragment, so after recreation it
                    // falls back to a host activity that implements OnCallback.
                    if (mOnCallback == null) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof OnCallback) {
                            mOnCallback = (OnCallback) activity;
                        }
                    }
                    if (mOnCallback != null) {
                        // A false return keeps the dialog open until the caller reports the result
                        // through the request methods.
                        if (mOnCallback.onCallback(this, mPasswordInputView.getText().toString())) {
                            hideInputPanel();
                            dismiss();
                        }
                    }
                }
                // Confirm is disabled after each tap to block repeat submissions until the watcher
                // or a result method enables it again.
                v.setEnabled(false);
                break;
        }
    }

    /**
     * Counts down by reading the wall clock on each 1 s post instead of counting ticks, so late
     * posts do not make the shown time drift.
     */
    private class TimerCounter implements Runnable {

        private int mTotalTime;
        private long mStartTimeMillis;
        private long mTimeEclipse;
        private int mCurTimeSeconds;

        public TimerCounter(int timeSeconds) {
            mTotalTime = timeSeconds;
            mStartTimeMillis = System.currentTimeMillis();
            mTimeEclipse = 0;
            mCurTimeSeconds = 0;
        }

        @Override
        public void run() {
            mTimeEclipse = System.currentTimeMillis() - mStartTimeMillis;
            int seconds = (int) (mTimeEclipse / 1000);
            // The text is redrawn only when the elapsed whole second changes; with a 40 s total
            // and 12.4 s elapsed it shows 28.
            if (seconds != mCurTimeSeconds && !isDetached()) {
                mCurTimeSeconds = seconds;
                setBottomText(mTotalTime - seconds);
            }

            // After the total is reached it stops reposting, hides the text, resets the failure
            // count and lifts the lockout flag.
            if (seconds < mTotalTime) {
                mIsFrequent = true;
                mHandler.postDelayed(this, 1000);
            } else {
                mBottomText.setVisibility(View.INVISIBLE);
                Configure.ins().setPasswordFalureTime(mFrag, 0);
                if(mPasswordInputView.isInputOk())
                    setConfirmTvEnabled(true);
                mIsFrequent = false;
            }
        }

    }

}
