/*
 * Shows a small gift-pack banner, an image loaded with Glide plus a countdown text, and opens the
 * pack dialog when tapped. setDiscountGiftPack replaces any running HappyCountdown, hides the
 * children when there is no pack or too little time, and otherwise starts a one-second countdown
 * that rewrites the timer and hides the banner when it ends. Taps reach the listener on one of two
 * paths: standalone, the GestureDetector fires it on single tap-up; inside a DragFrameLayout,
 * onDown declines the gesture and the parent calls performClick after a short, slow release.
 * mIsDown records which path is active so each tap fires the listener once, and isShowing gates
 * both paths.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.dialog.DiscountGiftPackDialog;
import com.ixvavex.model.DiscountGiftPack;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.utils.TimeFormat;
import com.ixvavex.wigets.LayoutInflater2;

/**
 * 礼包倒计时minibannerview
 */
public class DiscountGiftPacketMiniBannerView extends FrameLayout {
    private final ImageView mIvDiscountMiniImage;
    private final TextView mTvDiscountTimer;
    /**
     * Kept here only, never passed to the superclass, so View's own click handling does not see
     * it; both tap paths read this field.
     */
    private OnClickListener mOnClickListener;
    private DiscountGiftPack mDiscountGiftPack;
    /**
     * Replaced on each setDiscountGiftPack call and destroyed on detach.
     */
    private HappyCountdown mDiscountMiniCountdown;
    private final GestureDetector mGestureDetector;
    /**
     * True when the current gesture is handled by the GestureDetector, false when the parent is a
     * DragFrameLayout that delivers taps through performClick.
     */
    private boolean mIsDown;
    /**
     * Set when a countdown starts and cleared on hide or completion; one of the four checks in
     * isShowing.
     */
    private boolean mShowing;

    public DiscountGiftPacketMiniBannerView(Context context) {
        this(context, null);
    }

    public DiscountGiftPacketMiniBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountGiftPacketMiniBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater2.from(context).inflate(R.layout.view_discount_giftpacket_mini_banner, this, true);

        mIvDiscountMiniImage = findViewById(R.id.iv_discount_mini_image);
        mTvDiscountTimer = findViewById(R.id.tv_discount_timer);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onDown(MotionEvent e) {
                // Declining onDown inside a DragFrameLayout leaves the gesture to the parent's
                // drag handling; the parent's later performClick call then fires the listener
                // because mIsDown is false.
                mIsDown = !(getParent() instanceof DragFrameLayout);
                return mIsDown;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // mIsDown stops this path from firing when the parent already delivers the click.
                if (mOnClickListener != null && isShowing() && mIsDown) {
                    mOnClickListener.onClick(DiscountGiftPacketMiniBannerView.this);
                    return true;
                }
                return false;
            }
        });
    }

    public void setDiscountGiftPack(DiscountGiftPack discountGiftPack, long surplusCount) {
        mDiscountGiftPack = discountGiftPack;

        // The old countdown is stopped first so its callbacks no longer write to the timer or hide
        // the children.
        if (mDiscountMiniCountdown != null) {
            mDiscountMiniCountdown.destroy();
        }
        // Values below 2000 hide the banner: 1500 leaves both children gone and mShowing false,
        // while 2000 starts a countdown. The pack is stored before this check, so
        // getDiscountGiftPackInfo still returns it when hidden.
        if (discountGiftPack == null || surplusCount < 2000) {
            setChildrenVisibility(View.GONE);
            mShowing = false;
            return;
        }

        setChildrenVisibility(View.VISIBLE);
        mShowing = true;

        Glide.with(getContext())
                .load(discountGiftPack.getMiniImage())
                .into(mIvDiscountMiniImage);

        final TimeFormat timeFormat = new TimeFormat();
        // Set at once so the text is right before the first tick arrives.
        mTvDiscountTimer.setText(timeFormat.format(surplusCount));

        // Ticks every 1000 units of surplusCount; each tick's remaining amount is rendered by the
        // same TimeFormat.
        mDiscountMiniCountdown = new HappyCountdown(surplusCount,1000, new HappyCountdown.Callback() {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvDiscountTimer.setText(timeFormat.format(millisUntilFinished));
            }

            @Override
            public void onComplete() {
                mTvDiscountTimer.setText(R.string.ended);
                // mShowing drops at once, so taps during the 500 ms before the children hide are
                // ignored.
                postDelayed(() -> setChildrenVisibility(View.GONE), 500);
                mShowing = false;
            }
        });
        mDiscountMiniCountdown.start();

        // The default listener is created only once and opens whichever pack is current when
        // tapped.
        if (mOnClickListener == null) {
            mOnClickListener = v -> DiscountGiftPackDialog
                    .newInstance(mDiscountGiftPack)
                    .show(getContext());
        }
    }

    private void setChildrenVisibility(int visibility) {
        mTvDiscountTimer.setVisibility(visibility);
        mIvDiscountMiniImage.setVisibility(visibility);
    }

    /**
     * All four must hold; hiding the whole view, hiding either child, or finishing the countdown
     * each makes it false.
     */
    public boolean isShowing() {
        return mShowing && getVisibility() == View.VISIBLE &&
                mTvDiscountTimer.getVisibility() == View.VISIBLE &&
                mIvDiscountMiniImage.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the current pack with its remaining count, 0 when no countdown was ever created, or
     * null when no pack is set.
     */
    @Nullable
    public DiscountGiftPackInfo getDiscountGiftPackInfo() {
        if (mDiscountGiftPack != null)
            return new DiscountGiftPackInfo(mDiscountGiftPack,
                    mDiscountMiniCountdown != null ? mDiscountMiniCountdown.getSurplusCount() : 0);
        return null;
    }

    /**
     * Immutable pair of a pack and its remaining count at the time of the call.
     */
    public static class DiscountGiftPackInfo {
        private final DiscountGiftPack discountGiftPack;
        private final long surplusCount;

        public DiscountGiftPackInfo(DiscountGiftPack discountGiftPack, long surplusCount) {
            this.discountGiftPack = discountGiftPack;
            this.surplusCount = surplusCount;
        }

        public DiscountGiftPack getDiscountGiftPack() {
            return discountGiftPack;
        }

        public long getSurplusCount() {
            return surplusCount;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a standalone tap the detector returns true, so performClick runs but does not call
        // the listener because mIsDown is true; the click itself comes from onSingleTapUp.
        boolean result = (mGestureDetector.onTouchEvent(event) ||
                super.onTouchEvent(event));
        return result && performClick();
    }

    @Override
    public boolean performClick() {
        // Claims the click whenever a listener is set and the banner shows, even when mIsDown
        // suppresses the call.
        if (mOnClickListener != null && isShowing()) {
            if(!mIsDown) {
                mOnClickListener.onClick(this);
            }
            return true;
        }
        return super.performClick();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Replaces the default dialog opener; setDiscountGiftPack installs that default only when
        // no listener is set.
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops ticking once the view leaves the window; a later setDiscountGiftPack starts a new
        // countdown.
        if (mDiscountMiniCountdown != null) {
            mDiscountMiniCountdown.destroy();
        }
    }
}
