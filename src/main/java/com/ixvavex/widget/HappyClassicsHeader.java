/*
 * A pull-to-refresh header for the scwang SmartRefreshLayout library: an 18-frame looping image
 * beside a status label, both centred in a horizontal row. While the user drags, onMoving picks
 * the frame from the drag distance, so the image follows the finger. Releasing starts the frame
 * loop, and onFinish or detaching from the window stops it. Each state change swaps the label
 * text. The AnimationDrawable is built once in the constructor and shared by all of these
 * callbacks.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class HappyClassicsHeader extends SimpleComponent implements RefreshHeader {

    private final ImageView mImage;
    private final TextView mText;
    private AnimationDrawable mAnimationDrawable;

    /**
     * The frames in play order; their count sets how the drag distance maps to a frame in
     * onMoving.
     */
    private static final int[] ANIM_IMAGES = {
            R.mipmap.ic_refresh_header_00000,
            R.mipmap.ic_refresh_header_00001,
            R.mipmap.ic_refresh_header_00002,
            R.mipmap.ic_refresh_header_00003,
            R.mipmap.ic_refresh_header_00004,
            R.mipmap.ic_refresh_header_00005,
            R.mipmap.ic_refresh_header_00006,
            R.mipmap.ic_refresh_header_00007,
            R.mipmap.ic_refresh_header_00008,
            R.mipmap.ic_refresh_header_00009,
            R.mipmap.ic_refresh_header_00010,
            R.mipmap.ic_refresh_header_00011,
            R.mipmap.ic_refresh_header_00012,
            R.mipmap.ic_refresh_header_00013,
            R.mipmap.ic_refresh_header_00014,
            R.mipmap.ic_refresh_header_00015,
            R.mipmap.ic_refresh_header_00016,
            R.mipmap.ic_refresh_header_00017,
    };

    public HappyClassicsHeader(Context context) {
        this(context, null);
    }

    public HappyClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LinearLayout mHeaderLl = new LinearLayout(context);
        mHeaderLl.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Padding, minimum height and the image height are in dp and converted to pixels through
        // ResUtil.
        int dp8 = ResUtil.dimenDpInt(8);
        mHeaderLl.setPadding(dp8, dp8, dp8, dp8);
        mHeaderLl.setMinimumHeight(ResUtil.dimenDpInt(60));
        mHeaderLl.setGravity(Gravity.CENTER);
        addView(mHeaderLl, layoutParams);

        mImage = new AppCompatImageView(context);
        mImage.setAdjustViewBounds(true);
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        int frameDuration = 100;
        mAnimationDrawable = new AnimationDrawable();
        // Each frame shows for 100 ms, so one full loop of the 18 frames lasts 1.8 s.
        for (final int imageId : ANIM_IMAGES) {
            mAnimationDrawable.addFrame(ResUtil.drawable(imageId), frameDuration);
        }
        // The animation loops until stopImageAnim is called rather than halting on the last frame.
        mAnimationDrawable.setOneShot(false);
        mImage.setImageDrawable(mAnimationDrawable);
        // At the fixed 45 dp height, adjustViewBounds lets the wrap_content width follow the
        // drawable's aspect ratio.
        mHeaderLl.addView(mImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResUtil.dimenDpInt(45)));

        mText = new AppCompatTextView(context);
        int textColorPrimary = Color.parseColor("#999999");
        mText.setTextColor(textColorPrimary);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDp(12));
        mText.setHint(R.string.release_to_refresh);
        // While no text is set, the TextView is measured by its hint, so the label takes its space
        // from the start, but the transparent colour keeps the hint from being drawn.
        mText.setHintTextColor(Color.TRANSPARENT);
        mText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpText.setMarginStart(ResUtil.dimenDpInt(3));
        lpText.topMargin = ResUtil.dimenDpInt(3);
        mHeaderLl.addView(mText, lpText);
    }

    private void startImageAnim() {
        mAnimationDrawable.start();
    }

    private void stopImageAnim() {
        mAnimationDrawable.stop();
    }

    @Override public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(kernel, height, maxDragHeight);
    }

    @Override public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Frames are only scrubbed by hand while dragging; after release, onReleased has the loop
        // running instead.
        if (isDragging) {
            // With 18 frames, offset 150 of maxDragHeight 300 gives 18 * 0.5 = 9, so frame 9 is
            // shown. Pulling past maxDragHeight makes the product exceed 18, and Math.min holds it
            // at 17, the last frame.
            float fraction = offset * 1.0F / maxDragHeight;
            int level = Math.min(CastUtil.parseInt(mAnimationDrawable.getNumberOfFrames() * fraction),
                    mAnimationDrawable.getNumberOfFrames() - 1);
            mAnimationDrawable.selectDrawable(level);
        }
    }

    @Override public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        // The loop starts from whichever frame the drag left selected.
        startImageAnim();
    }

    @Override public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Four states get their own text; every other state, the idle one included, falls through
        // to the refreshing text.
        mText.setText(
                newState == RefreshState.ReleaseToRefresh ? TextUtil.getString(R.string.release_to_refresh) :
                        newState == RefreshState.PullDownToRefresh ? TextUtil.getString(R.string.pull_down_to_refresh) :
                                newState == RefreshState.RefreshFinish ? TextUtil.getString(R.string.refresh_finish) :
                                        newState == RefreshState.PullDownCanceled ? TextUtil.getString(R.string.refresh_cancel) :
                                                TextUtil.getString(R.string.refreshing));
    }

    @Override public int onFinish(RefreshLayout refreshLayout, boolean success) {
        stopImageAnim();
        // In this library the returned value is the delay in milliseconds before the header is
        // hidden; 0 hides it at once.
        return 0;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the looping frames once the view leaves the window so they do not keep cycling.
        stopImageAnim();
    }
}
