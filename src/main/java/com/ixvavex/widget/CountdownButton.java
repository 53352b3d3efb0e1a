/*
 * Button that appends a seconds countdown to its own label. startCountdown shows the label with
 * the starting count and ticks through postDelayed. A click runs onPositive, hides the button and
 * cancels the pending tick. Running out runs onCancel and hides the button. Both paths then run
 * the completion action.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action0;

public final class CountdownButton extends AppCompatButton {

    public interface OnCountdownCallback {
        void onPositive();

        void onCancel();
    }

    /**
     * The base label. The overridden setText keeps it current, while the countdown writes through
     * super.setText so tick text never replaces it.
     */
    private CharSequence mText = getText().toString();
    private int mCountdown;
    private OnCountdownCallback mOnCountdownCallback;
    private Runnable mRunnable;
    private Action0 mOnCompleteCallback;

    public CountdownButton(Context context) {
        this(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        mText = text;
    }

    public void setOnCompleteCallback(Action0 onCompleteCallback) {
        this.mOnCompleteCallback = onCompleteCallback;
    }

    /**
     * Calling this again cancels the pending tick and replaces the click handler. For seconds = 3:
     * "3s" shows for 1000 ms, "2s" for 1000 ms, "1s" for 350 ms, then "0s" appears and the expiry
     * path runs immediately.
     */
    public void startCountdown(int seconds, OnCountdownCallback callback) {
        setVisibility(VISIBLE);

        mCountdown = seconds;
        mOnCountdownCallback = callback;

        if (mRunnable != null) {
            removeCallbacks(mRunnable);
        }

        setOnClickListener(v -> {
            if (callback != null) {
                callback.onPositive();
            }

            // The button hides and completes before the pending tick is removed, so no further
            // tick text appears.
            setVisibility(GONE);
            if (mOnCompleteCallback != null) {
                mOnCompleteCallback.onAction();
            }

            if (mRunnable != null) {
                removeCallbacks(mRunnable);
            }
        });
        super.setText(mText);
        super.append(seconds + "s");
        setCountdownDelayed();
    }

    private void setCountdownDelayed() {
        // The count is decremented before it is tested. The last delay shortens to 350 ms when the
        // decremented count reaches 0.
        if (--mCountdown >= 0) {
            postDelayed((mRunnable = () -> {
                super.setText(mText);
                super.append(mCountdown + "s");
                setCountdownDelayed();
            }), mCountdown > 0 ? 1000 : 350);
        } else {
            // On expiry the button hides and the completion action runs only when an
            // OnCountdownCallback was supplied; with null, the button stays visible showing "0s".
            if (mOnCountdownCallback != null) {
                mOnCountdownCallback.onCancel();
                setVisibility(GONE);
                if (mOnCompleteCallback != null) {
                    mOnCompleteCallback.onAction();
                }
            }
        }
    }
}
