/*
 * Draws a record disc with a tone-arm image over its top-end corner, spins the disc while playing
 * and swings the arm onto and off it. The constructor sizes both images from the layout size given
 * in XML, adds them as two fixed-size children and sets the arm's pivot. setOnPlaying animates the
 * arm and holds a request that arrives mid-swing until the running swing ends. setCDRotating
 * starts, pauses or resumes one endless disc animator, which is dropped when the view leaves the
 * window.
 */
package com.ixvavex.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SimpleAnimationListener;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TypedArrayWrapper;

public class PlayerCDView extends FrameLayout {

    /**
     * Angle the swing animation adds to the arm's resting pose while playing.
     */
    private static final int ROTATE_TO_DEGREES = 38;

    private final ImageView mIvCD;
    private final ImageView mIvCtrl;

    /**
     * Created on the first setCDRotating(true) and cleared on detach.
     */
    private ObjectAnimator mRotateAnimator;

    private final float mCtrlPivotX;
    private final float mCtrlPivotY;

    /**
     * Newest request made while a swing runs; null when none is waiting.
     */
    private Boolean mOnPlayingState;
    /**
     * Arm position last animated to; it starts false, so an initial setOnPlaying(false) does
     * nothing.
     */
    private boolean mCurrentOnPlaying;
    private long mPlayingStateDurationMillis;
    private boolean mAnimTag; // true 动画执行中

    public PlayerCDView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerCDView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerCDView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        boolean matchParentWidth = false;
        // getLayoutDimension gives a pixel size for explicit values, the negative MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2) constants otherwise, and WRAP_CONTENT when the attribute is
        // absent, so the flags below turn on only for fixed sizes such as 200dp.
        TypedArrayWrapper a = new TypedArrayWrapper(context, attrs, new int[]{android.R.attr.layout_width});
        int width = a.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        a.close();
        if (width > 0) {
            matchParentWidth = true;
        }
        boolean matchParentHeight = false;
        a = new TypedArrayWrapper(context, attrs, new int[]{android.R.attr.layout_height});
        int height = a.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        a.close();
        if (height > 0) {
            matchParentHeight = true;
        }

        removeAllViews(); // 先移除所有子View

        Drawable dwCD;
        // A fixed height wins over a fixed width; a 200px height with 10px top and bottom padding
        // gives a 180px-tall disc.
        if (matchParentHeight) {
            dwCD = ResUtil.drawableResWithHeight(
                    context, R.mipmap.ic_player_cd_1,
                    height - getPaddingTop() - getPaddingBottom());
        } else if (matchParentWidth) {
            dwCD = ResUtil.drawableResWithWidth(
                    context, R.mipmap.ic_player_cd_1,
                    width - Math.max(getPaddingLeft(), getPaddingStart()) - Math.max(getPaddingRight(), getPaddingEnd()));
        } else {
            dwCD = ResUtil.drawable(R.mipmap.ic_player_cd_1);
        }
        Rect boundsCD = dwCD.getBounds();

        // The arm is scaled to 85% of the disc height, for example 170px for a 200px disc.
        Drawable dwCtrl = ResUtil.drawableResWithHeight(context, R.mipmap.ic_player_cd_2, CastUtil.parseInt(boundsCD.height() * 0.85f));
        Rect boundsCtrl = dwCtrl.getBounds();

        mIvCD = new AppCompatImageView(context);
        mIvCD.setAdjustViewBounds(true);
        mIvCD.setImageDrawable(dwCD);
        mIvCD.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lp = new LayoutParams(boundsCD.width(), boundsCD.height());
        // The end margin moves the disc in from the end edge by the arm width over 2.7 (40px for a
        // 108px arm), so the arm, anchored top-end, overlaps only part of it.
        lp.setMarginEnd(CastUtil.parseInt(boundsCtrl.width() / 2.7f));
        addView(mIvCD, lp);

        mIvCtrl = new AppCompatImageView(context);
        mIvCtrl.setAdjustViewBounds(true);
        mIvCtrl.setImageDrawable(dwCtrl);
        mIvCtrl.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvCtrl, new LayoutParams(boundsCtrl.width(), boundsCtrl.height(), Gravity.END | Gravity.TOP));

        // The pivot sits at 80% of the arm's width and 22.8% of its height in the arm's own
        // pixels, and the same point goes to each RotateAnimation, so both rotations turn about
        // one spot.
        mCtrlPivotX = boundsCtrl.width() * 0.8f;
        mCtrlPivotY = boundsCtrl.height() * 0.228f;
        mIvCtrl.setPivotX(mCtrlPivotX);
        mIvCtrl.setPivotY(mCtrlPivotY);
        // Resting pose; the swing is drawn on top of it, so playing moves the arm from -30 to 8
        // degrees overall (-30 + 38).
        mIvCtrl.setRotation(-30);
    }

    public synchronized void setOnPlaying(boolean isPlaying, long playingStateDurationMillis) {
        // With no swing running, a request for the position already reached is ignored.
        if (!mAnimTag && mCurrentOnPlaying == isPlaying) {
            return;
        }
        // During a swing the request is only stored, replacing any earlier waiting one, so only
        // the newest is replayed.
        if (mAnimTag) {
            mOnPlayingState = isPlaying;
            mPlayingStateDurationMillis = playingStateDurationMillis;
        } else {
            mAnimTag = true;
            mCurrentOnPlaying = isPlaying;
            float fromDegrees = isPlaying ? 0 : ROTATE_TO_DEGREES;
            float toDegrees = isPlaying ? ROTATE_TO_DEGREES : 0;
            RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, mCtrlPivotX, mCtrlPivotY);
            rotateAnimation.setFillAfter(true); // 停留在动画结束时候的状态
            rotateAnimation.setDuration(playingStateDurationMillis);
            rotateAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag is cleared before the replay so the nested call starts a new swing
                    // instead of queuing again; if the request matches the position just reached,
                    // that call returns at once, and the waiting request is cleared after it
                    // returns.
                    mAnimTag = false;
                    if (mOnPlayingState != null) {
                        setOnPlaying(mOnPlayingState, mPlayingStateDurationMillis);
                        mOnPlayingState = null;
                    }
                }
            });
            mIvCtrl.startAnimation(rotateAnimation);
        }
    }

    public void setOnPlaying(boolean isPlaying) {
        // The default swing lasts two seconds.
        setOnPlaying(isPlaying, 2000);
    }

    public synchronized void setCDRotating(boolean rotating) {
        if (rotating) {
            if (mRotateAnimator == null) {
                // Ending at 359 keeps the last frame from matching the 0-degree restart frame;
                // with the 8000ms duration and linear interpolator the disc turns once every eight
                // seconds at constant speed.
                mRotateAnimator = ObjectAnimator.ofFloat(mIvCD, "rotation", 0.0f, 359.0f);
                mRotateAnimator.setDuration(8000);
                mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);// 无限旋转
                mRotateAnimator.setRepeatMode(ValueAnimator.RESTART); // 从头开始
                mRotateAnimator.setInterpolator(new LinearInterpolator());
                mRotateAnimator.start();
            } else if (mRotateAnimator.isPaused()) {
                mRotateAnimator.resume();
            }
        } else {
            if (mRotateAnimator != null) {
                mRotateAnimator.pause();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and dropping the animator stops the spin once detached, and the next
        // setCDRotating(true) builds a new one that starts at 0 degrees.
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }
}
