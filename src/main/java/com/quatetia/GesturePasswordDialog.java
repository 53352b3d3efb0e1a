/*
 * Shows the gesture pattern view in a dialog, hands it the expected pattern value and reacts to
 * each finished attempt. A correct attempt runs the success action and closes the dialog after 850
 * ms. Ten wrong attempts lock input for one hour: the pattern view is hidden and a countdown shows
 * the remaining time. The lock end time is written to DeveloperPrefs and read back in onCreate, so
 * a dialog created while a lock is still running resumes it, and dismiss destroys any running
 * countdown.
 */
package com.quatetia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeFormat;
import com.ixvavex.widget.ActionBarView;

class GesturePasswordDialog extends BaseDialog {

    private GesturePasswordView mGesturePasswordView;
    private Action0 mOnHandlePasswordSuccessCall;
    /**
     * Held so that a value set before onCreate can be handed to the view once the layout is
     * inflated.
     */
    private String mVerifyMd5Pwd;
    /**
     * Failed attempts since this dialog was created or since the last lock; it lives only in this
     * object, so a new dialog starts counting from zero.
     */
    private int mErrorCount;
    private HappyCountdown mCountdown;

    public GesturePasswordDialog(Context context) {
        super(context);
        setAnimations(R.anim.push_right_in, R.anim.push_right_out);
        setDimAmount(0.0F, false);
    }

    public GesturePasswordDialog setOnHandlePasswordSuccessCall(Action0 onHandlePasswordSuccessCall) {
        mOnHandlePasswordSuccessCall = onHandlePasswordSuccessCall;
        return this;
    }

    /**
     * Can be called before or after onCreate: before, the view does not exist yet and only the
     * field is set; after, the view is updated directly as well.
     */
    public GesturePasswordDialog setVerifyMd5Pwd(String md5Pwd) {
        if (mGesturePasswordView != null) {
            mGesturePasswordView.setVerifyMd5Pwd(md5Pwd);
        }
        mVerifyMd5Pwd = md5Pwd;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gesture_password);
        ActionBarView ab = (ActionBarView) findViewById(R.id.actionbar_view);
        ab.setNavigationClickListener(v -> dismiss());

        final TextView tvVerifyErr = (TextView) findViewById(R.id.tv_verify_err);
        findViewById(R.id.tv_warn).setOnClickListener(v -> dismiss());

        mGesturePasswordView = (GesturePasswordView) findViewById(R.id.gesture_password_view);
        if (mVerifyMd5Pwd != null) {
            mGesturePasswordView.setVerifyMd5Pwd(mVerifyMd5Pwd);
        }

        // Shared by both places that start a countdown: a tick hides the pattern view and puts the
        // formatted remaining time into the lock message, and completion shows the view again.
        final HappyCountdown.Callback callback = new HappyCountdown.Callback() {
            final TimeFormat mTimeFormat = new TimeFormat();

            @Override
            public void onTick(long millisUntilFinished) {
                tvVerifyErr.setVisibility(View.VISIBLE);
                tvVerifyErr.setText(TextUtil.format("已鎖定, 請稍候重試(%s)", mTimeFormat.format(millisUntilFinished)));
                mGesturePasswordView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                mGesturePasswordView.setVisibility(View.VISIBLE);
                tvVerifyErr.setVisibility(View.GONE);
            }
        };

        mGesturePasswordView.setOnHandlePasswordCall((success) -> {
            if (success) {
                if (mOnHandlePasswordSuccessCall != null) {
                    mOnHandlePasswordSuccessCall.onAction();
                }
                // The view already waits 350 ms before reporting success, so the dialog closes
                // about 1200 ms after the finger lifts.
                mGesturePasswordView.postDelayed(this::dismiss, 850);
            } else {
                int limitCount = 10;
                mErrorCount++;
                // With limitCount at 10, the tenth failure starts the lock and resets the counter,
                // so after a lock another ten failures are needed.
                if (mErrorCount >= limitCount) {
                    mErrorCount = 0;
                    // 3600 * 1000 ms is one hour; storing now plus that value lets a later dialog
                    // work out how much lock time is left.
                    long countdownTime = 3600 * 1000;
                    DeveloperPrefs.instance.setVerifyTimeCloseEnd(System.currentTimeMillis() + countdownTime);
                    mCountdown = new HappyCountdown(countdownTime, 1000, callback);
                    mCountdown.start();
                }
            }
        });

        // The end > 0 check skips an unset or zero value, and a past end gives a non-positive
        // countdownTime, so both show the pattern. Otherwise the remaining time is raised to at
        // least 3000 ms, so 1200 ms left still gives a three-second countdown.
        long end = DeveloperPrefs.instance.getVerifyTimeCloseEnd();
        long countdownTime = end - System.currentTimeMillis();
        if (end > 0 && countdownTime > 0) {
            mCountdown = new HappyCountdown(Math.max(countdownTime, 3000L), 1000, callback);
            mCountdown.start();
            // Hidden here as well as in onTick, so the pattern view is not shown while the resumed
            // countdown starts.
            mGesturePasswordView.setVisibility(View.GONE);
        } else {
            mGesturePasswordView.setVisibility(View.VISIBLE);
            tvVerifyErr.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mCountdown stays null unless a lock was started or resumed, so a dismissal without a
        // lock skips this.
        if (mCountdown != null) {
            mCountdown.destroy();
        }
    }
}
