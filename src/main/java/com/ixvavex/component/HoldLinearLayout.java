/*
 * Watches its own size while a keyboard or emoji panel switch is pending, and tells a listener
 * when to show or hide the emoji page. A caller first picks the direction with one of the two
 * setters. onMeasure compares the new height with the previous measure and fires showEmojiPage
 * when the height grows in keyboard-to-emoji mode, or hideEmojiPage when it shrinks in
 * emoji-to-keyboard mode. onLayout clears the pending flag once the bottom edge moves the expected
 * way, which stops further callbacks. Callbacks run during the measure pass.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvavex.util.LogUtils;

public class HoldLinearLayout extends LinearLayout {
    private final static String TAG = HoldLinearLayout.class.getSimpleName();

    /**
     * Bottom edge from the last accepted layout. While a switch is pending it is updated only when
     * the bottom moves the expected way.
     */
    private int mLastBottom;
    /**
     * Height from the previous onMeasure. It starts at 0, so if keyboard-to-emoji is set before
     * the first measure, any positive height counts as growth.
     */
    private int mLastHeight;

    /**
     * Pending-switch flags, both false at first. After either setter exactly one is true until
     * onLayout clears it.
     */
    private boolean mEmojiToKeyboard;
    private boolean mKeyboardToEmoji;

    private OnEmojiChangedListener mListener;

    public HoldLinearLayout(Context context) {
        super(context);
    }

    public HoldLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For example, emoji-to-keyboard with a last bottom of 1800 and a new bottom of 1100
        // records 1100 and clears the flag. A larger bottom would leave both unchanged.
        if (mLastBottom != bottom) {
            if (mEmojiToKeyboard) {
                if (mLastBottom > bottom) {
                    mLastBottom = bottom;
                    mEmojiToKeyboard = false;
                }
            } else if (mKeyboardToEmoji) {
                if (mLastBottom < bottom) {
                    mLastBottom = bottom;
                    mKeyboardToEmoji = false;
                }
            } else {
                // With no switch pending, the bottom simply follows every layout.
                mLastBottom = bottom;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (mListener != null) {
            // Compared with the previous measure pass, so repeated passes at the same height do
            // not fire the callback again.
            if (mEmojiToKeyboard && mLastHeight > measureHeight) {
                mListener.hideEmojiPage();
            } else if (mKeyboardToEmoji && mLastHeight < measureHeight) {
                mListener.showEmojiPage();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recorded after measuring, so the next pass compares against this height.
        mLastHeight = measureHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Logs every size change at error level.
        LogUtils.e(TAG, "w:" + w + ",h:" + h + ",oldw:" + oldw + ",oldh:" + oldh);
    }

    public void setEnableKeyboardToEmoji() {
        setKeyboardToEmoji(true);
    }

    public void setEnableEmojiToKeyboard() {
        setKeyboardToEmoji(false);
    }

    /**
     * Sets the two flags to opposite values, so only one direction is ever pending.
     */
    private void setKeyboardToEmoji(boolean keyboardToEmoji) {
        mKeyboardToEmoji = keyboardToEmoji;
        mEmojiToKeyboard = !keyboardToEmoji;
    }

    public void setOnEmojiChangedListener(OnEmojiChangedListener listener) {
        mListener = listener;
    }

    public interface OnEmojiChangedListener {
        void showEmojiPage();

        void hideEmojiPage();
    }
}
