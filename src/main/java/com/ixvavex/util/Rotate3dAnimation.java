/*
 * Flips a view, or an ImageView's picture, around the vertical axis in two quarter turns.
 * setRotationView sets the angles and the view center, then installs a private listener; the first
 * animation turns 0 to 90 degrees, leaving the view edge-on. When it ends, the listener swaps in
 * the destination view or image and starts a new Rotate3dAnimation from 270 to 360 degrees, which
 * finishes facing forward. That second animation has no destination, so its own listener does
 * nothing and the chain stops.
 */
package com.ixvavex.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * 3D旋转动画
 */

public class Rotate3dAnimation extends Animation {
    private float mFromDegrees;
    private float mToDegrees;
    private float mCenterX;
    private float mCenterY;
    private float mDepthZ = 0f;
    private boolean mReverse = false;
    private Camera mCamera;

    private View mViewSrc;
    private View mViewDest;
    private ImageView mImageView;
    private int mDstImageID;

    /**
     * The center comes from the view's current size, so the view must already be laid out; a width
     * of 0 would rotate around the left edge.
     */
    public void setRotationView(View src, View dest) {
        mViewSrc = src;
        mViewDest = dest;
        mCenterX = mViewSrc.getWidth() / 2.0f;
        mCenterY = mViewSrc.getHeight() / 2.0f;

        if (mViewDest != null) {
            this.mFromDegrees = 0.0f;
            this.mToDegrees = 90.0f;
        } else {
            this.mFromDegrees = 270.0f;
            this.mToDegrees = 360.0f;
        }

        // Goes through super because this class overrides setAnimationListener to discard outside
        // listeners.
        super.setAnimationListener(new DisplayNextView(src, dest));
    }

    /**
     * A non-zero image id makes this the first half; id 0 marks the second half, whose end handler
     * does nothing.
     */
    public void setRotationView(ImageView view, int imgID) {
        mImageView = view;
        mDstImageID = imgID;
        mCenterX = mImageView.getWidth() / 2.0f;
        mCenterY = mImageView.getHeight() / 2.0f;

        if (mDstImageID != 0) {
            this.mFromDegrees = 0.0f;
            this.mToDegrees = 90.0f;
        } else {
            this.mFromDegrees = 270.0f;
            this.mToDegrees = 360.0f;
        }

        super.setAnimationListener(new DisplayNextView(view, imgID));
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        //必须是自定义的界面切换接口
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera exists only after initialize, which the animation framework calls before
        // applyTransformation.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation between the set angles, e.g. at interpolatedTime 0.5 a 0-to-90 turn
        // is at 45 degrees.
        final float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;

        final Matrix matrix = t.getMatrix();
        camera.save();

        // mDepthZ stays 0 in this class, so this translation does not move the view in either
        // branch.
        if (mReverse) {
            camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
        }

        camera.rotateY(degrees);

        camera.getMatrix(matrix);
        camera.restore();

        // Moves the view's center to the origin before the rotation and back after it, so the turn
        // happens around the center instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    /**
     * 自定义界面切换接口
     */

    private final class DisplayNextView implements Animation.AnimationListener {
        private View mSrcView;
        private View mDstView;
        private ImageView mImageView;
        private int mImageID;

        private DisplayNextView(View src, View dst) {
            mSrcView = src;
            mDstView = dst;
        }

        private DisplayNextView(ImageView view, int imgID) {
            mImageView = view;
            mImageID = imgID;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Swapping visibility while both views are edge-on at 90 degrees hides the change.
            if (mDstView != null) {
                mSrcView.setVisibility(View.INVISIBLE);
                mDstView.setVisibility(View.VISIBLE);

                Rotate3dAnimation rotation = new Rotate3dAnimation();
                // mViewDest on this outer instance is the same view as mDstView; passing null as
                // the destination makes the new animation the 270 to 360 second half.
                rotation.setRotationView(mViewDest, null);
                rotation.setDuration(500);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());

                mDstView.startAnimation(rotation);
            } else {
                if (mImageID != 0) {
                    // The picture changes while the ImageView is edge-on, then the same view turns
                    // back in with id 0.
                    mImageView.setImageResource(mImageID);

                    Rotate3dAnimation rotation = new Rotate3dAnimation();
                    rotation.setRotationView(mImageView, 0);
                    rotation.setDuration(500);
                    rotation.setFillAfter(true);
                    rotation.setInterpolator(new DecelerateInterpolator());

                    mImageView.startAnimation(rotation);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
