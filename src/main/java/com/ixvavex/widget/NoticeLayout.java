/*
 * Shows a notice that animates in and out through a MotionLayout, placed in a window manager or a
 * parent view, and removes itself once hidden. show starts the transition to the end state after
 * 50 ms; dismiss, called directly, after a delay or by the countdown from show(int, ...), runs it
 * back to start. Reaching the start state hides the content, runs the dismiss listener and
 * detaches the layout 100 ms later. One HappyCountdown field times auto-dismiss; a touch-started
 * transition pauses it, reaching the end resumes it, and each new countdown destroys the old one.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.ixvavex.R;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.util.SimpleTransitionListener;
import com.ixvavex.wigets.LayoutInflater2;

public class NoticeLayout extends FrameLayout {
    /**
     * Added to the visible time in show(int, ...) to cover the show animation.
     */
    private static final int SHOW_DISMISS_DURATION = 200;
    /**
     * May be null; removal then goes through the parent view.
     */
    private final WindowManager mWindowManager;
    private final MotionLayout mMotionLayout;
    private final View mContentView;
    /**
     * True from show until the hide transition is started; guards against repeated show and
     * dismiss calls.
     */
    private boolean mShowing;
    /**
     * Holds either the auto-dismiss countdown or a delayed-dismiss countdown, never both.
     */
    private HappyCountdown mDismissCountdown;
    private OnDismissListener mOnDismissListener;

    public NoticeLayout(@NonNull Context context) {
        // No window manager and no content layout, so a 1x1 transparent placeholder becomes the
        // content.
        this(context, null, -1);
    }

    public NoticeLayout(Context context, WindowManager windowManager, @LayoutRes int contentLayoutRes) {
        super(context);
        mWindowManager = windowManager;
        LayoutInflater2.from(context).inflate(R.layout.layout_msg_notice_2, this, true);
        mMotionLayout = findViewById(R.id.layout_msg_notice);
        mMotionLayout.setTransitionListener(new SimpleTransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                // Pausing only for touch-mode transitions stops the timer while the user moves the
                // notice.
                if (motionLayout.isInTouchMode() && mDismissCountdown != null) {
                    mDismissCountdown.pause();
                }
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                // The start state means fully hidden; the content is made invisible before the
                // listener runs, so onDetachedFromWindow does not notify a second time.
                if (currentId == R.id.start) {
                    getContentView().setVisibility(INVISIBLE);
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss(NoticeLayout.this);
                    }
                    getContentView().postDelayed(() -> removeToParent(), 100);
                }
                if (currentId == R.id.end && mDismissCountdown != null) {
                    mDismissCountdown.resume();
                }
            }
        });
        final FrameLayout layoutNoticeSceneContent = findViewById(R.id.layout_msg_notice_scene_content);
        // Inflated against this layout without attaching, so XML layout params are kept; the top
        // margin grows by the status bar height.
        if (contentLayoutRes != -1) {
            final View contentView = LayoutInflater2.from(context).inflate(contentLayoutRes, this, false);
            mContentView = contentView;
            ViewGroup.LayoutParams lpt = contentView.getLayoutParams();
            if (lpt instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lpt).topMargin += DeviceDisplay.instance.getStatusBarHeight();
            }
            // Stays hidden until the delayed reveal in show.
            contentView.setVisibility(INVISIBLE);
            // Waits for the first layout where the content container has a non-zero height, fixes
            // it as the MotionLayout minimum height and unregisters.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final int height = layoutNoticeSceneContent.getHeight();
                    if (height > 0) {
                        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mMotionLayout.setMinHeight(height);
                    }
                }
            });
            layoutNoticeSceneContent.addView(contentView);
        } else {
            final View contentView = new View(context);
            mContentView = contentView;
            contentView.setBackgroundColor(Color.TRANSPARENT);
            layoutNoticeSceneContent.addView(contentView, new FrameLayout.LayoutParams(1, 1));
        }
    }

    private WindowManager getWindowManager() {
        return mWindowManager;
    }

    private View getContentView() {
        return mContentView;
    }

    public void show() {
        if (mShowing) return;
        // The recheck skips the reveal if dismiss cleared mShowing during the 50 ms delay.
        getContentView().postDelayed(() -> {
            if (!mShowing) return;
            getContentView().setVisibility(VISIBLE);
            mMotionLayout.transitionToEnd();
        }, 50);
        mShowing = true;
    }

    public void show(int millisecond, final DismissCountDownTimerCall dismissCountDownTimerCall) {
        // A notice already showing still gets a fresh countdown even though show() returns early.
        if (mDismissCountdown != null) {
            mDismissCountdown.destroy();
        }
        show();
        // Visible time is at least 1000 ms plus 200 ms: 500 gives 1200 and 3000 gives 3200, with
        // ticks every 1000 ms.
        final int dismissDelay = Math.max(millisecond, 1000) + SHOW_DISMISS_DURATION;
        mDismissCountdown = new HappyCountdown(dismissDelay, 1000, new HappyCountdown.Callback() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (dismissCountDownTimerCall != null) {
                    dismissCountDownTimerCall.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onComplete() {
                if (dismissCountDownTimerCall != null) {
                    // A final zero tick is reported before dismissing.
                    dismissCountDownTimerCall.onTick(0);
                }
                dismiss();
            }
        });
        mDismissCountdown.start();
    }

    public void show(int millisecond) {
        show(millisecond, null);
    }

    public void dismiss() {
        dismiss(0);
    }

    /**
     * Ignored when not showing; with a positive delay, mShowing stays true until the one-shot
     * countdown fires, so show() calls meanwhile do nothing.
     */
    public void dismiss(long delay) {
        if (!mShowing) {
            return;
        }
        if (mDismissCountdown != null) {
            mDismissCountdown.destroy();
        }
        if (delay > 0) {
            mDismissCountdown = new HappyCountdown(delay, () -> {
                mMotionLayout.transitionToStart();
                mShowing = false;
            });
            mDismissCountdown.start();
        } else {
            mMotionLayout.transitionToStart();
            mShowing = false;
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Removes from the window manager when one was given, else from a parent ViewGroup; with no
     * such parent, or if removal throws, the view is only hidden.
     */
    private void removeToParent() {
        try {
            if (getWindowManager() != null) {
                getWindowManager().removeView(NoticeLayout.this);
            } else {
                final ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(NoticeLayout.this);
                } else {
                    setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The content is still visible only when the view is detached before the hide transition
        // finishes, so the listener is notified here in that case.
        if (getContentView().getVisibility() == VISIBLE && mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
        if (mDismissCountdown != null) {
            mDismissCountdown.destroy();
        }
    }

    public interface OnDismissListener {
        void onDismiss(NoticeLayout layout);
    }

    public interface DismissCountDownTimerCall {
        void onTick(long millisUntilFinished);
    }
}
