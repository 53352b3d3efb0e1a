/*
 * Shows a row of six round avatars taken from a pool of ten and, every few seconds, slides them
 * one place left to bring in the next one. Two stacks of avatar views exist at once: a visible one
 * that gets animated, and an invisible one behind it that already holds the next window of images.
 * After each animation the hidden stack is shown, the animated one is hidden and then removed, and
 * a new hidden stack is built one step further on. All timing runs through one main-thread
 * Handler, which is cleared when the view detaches.
 */
package com.ixvavex.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;

public class LoginAvatarsView extends FrameLayout {

    /**
     * Pool being cycled; the six slots show a window of consecutive entries, wrapping at the end.
     */
    private static final int[] RES_AVATARS = {
            R.mipmap.ic_login_01,
            R.mipmap.ic_login_02,
            R.mipmap.ic_login_03,
            R.mipmap.ic_login_04,
            R.mipmap.ic_login_05,
            R.mipmap.ic_login_06,
            R.mipmap.ic_login_07,
            R.mipmap.ic_login_08,
            R.mipmap.ic_login_09,
            R.mipmap.ic_login_10,
    };
    /**
     * Current window of six image ids; addAvatarChildren reads it, so resetAvatarData must update
     * it before a stack is built. Its initial values fill the first visible stack.
     */
    private final int[] mAvatarRes = new int[]{
            R.mipmap.ic_login_01,
            R.mipmap.ic_login_02,
            R.mipmap.ic_login_03,
            R.mipmap.ic_login_04,
            R.mipmap.ic_login_05,
            R.mipmap.ic_login_06,
    };
    /**
     * Start of the window in RES_AVATARS; begins at 0 and is advanced before each use.
     */
    private int mAvatarIndex;
    /**
     * Views of the visible stack, found by tag; these are the ones the next animation moves.
     */
    private View mAvatar1;
    private View mAvatar2;
    private View mAvatar3;
    private View mAvatar4;
    private View mAvatar5;
    private View mAvatar6;

    private static final int ANIM_DURATION = 500;

    /**
     * Delay before the old stack is hidden once the new one is shown; grows by 50 ms per cycle
     * (350, 400, 450, ...).
     */
    private int mInvisibleDuration = 350;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in a field initializer, which runs after the super constructor, so getContext() already
     * returns the context here.
     */
    private FrameLayout mShowContainer = new FrameLayout(getContext());
    private FrameLayout mHideContainer;

    public LoginAvatarsView(@NonNull Context context) {
        this(context, null);
    }

    public LoginAvatarsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginAvatarsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addAvatarChildren(getContext(), mShowContainer);
        addView(mShowContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Advances the window after the visible stack is built, so the hidden stack holds the next
        // window: 01-06 shown, 02-07 hidden.
        resetAvatarData();
        mHideContainer = new FrameLayout(getContext());
        addAvatarChildren(getContext(), mHideContainer);
        mHideContainer.setVisibility(INVISIBLE);
        // Index 0 puts the hidden stack behind the visible one in drawing order.
        addView(mHideContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        findAvatars(mShowContainer);
        // The first switch starts after 2000 ms; later ones follow every 2500 ms.
        startSwitchAnim(2000);
    }

    private void resetAvatarData() {
        // The increment wraps 9 to 0; the modulo wraps the rest of the window, so index 7 gives
        // 08, 09, 10, 01, 02, 03.
        mAvatarIndex++;
        if (mAvatarIndex >= RES_AVATARS.length) {
            mAvatarIndex = 0;
        }
        mAvatarRes[0] = RES_AVATARS[mAvatarIndex];
        mAvatarRes[1] = RES_AVATARS[(mAvatarIndex + 1) % RES_AVATARS.length];
        mAvatarRes[2] = RES_AVATARS[(mAvatarIndex + 2) % RES_AVATARS.length];
        mAvatarRes[3] = RES_AVATARS[(mAvatarIndex + 3) % RES_AVATARS.length];
        mAvatarRes[4] = RES_AVATARS[(mAvatarIndex + 4) % RES_AVATARS.length];
        mAvatarRes[5] = RES_AVATARS[(mAvatarIndex + 5) % RES_AVATARS.length];
    }

    /**
     * findViewWithTag searches only this container's subtree, so each lookup finds the child
     * tagged in that stack.
     */
    private void findAvatars(@NonNull FrameLayout container) {
        mAvatar1 = container.findViewWithTag("avatar_tag_1");
        mAvatar2 = container.findViewWithTag("avatar_tag_2");
        mAvatar3 = container.findViewWithTag("avatar_tag_3");
        mAvatar4 = container.findViewWithTag("avatar_tag_4");
        mAvatar5 = container.findViewWithTag("avatar_tag_5");
        mAvatar6 = container.findViewWithTag("avatar_tag_6");
    }

    /**
     * Slots 1 and 2 sit left of the centred slot 3 through rightMargin, and slots 4-6 sit right
     * through leftMargin; slots 5 and 6 share a spot and size. The sizes 62, 74 and 80 match the
     * animation scales: 62 × 1.193 ≈ 74 and 74 × 1.081 ≈ 80 going up, 80 × 0.925 ≈ 74 and 74 ×
     * 0.837 ≈ 62 going down.
     */
    private void addAvatarChildren(@NonNull Context context, @NonNull FrameLayout container) {
        LayoutParams lp1 = new LayoutParams(ResUtil.dimenDpInt(62), ResUtil.dimenDpInt(62), Gravity.CENTER);
        lp1.rightMargin = ResUtil.dimenDpInt(95);
        LayoutParams lp2 = new LayoutParams(ResUtil.dimenDpInt(74), ResUtil.dimenDpInt(74), Gravity.CENTER);
        lp2.rightMargin = ResUtil.dimenDpInt(51);
        LayoutParams lp3 = new LayoutParams(ResUtil.dimenDpInt(80), ResUtil.dimenDpInt(80), Gravity.CENTER);
        LayoutParams lp4 = new LayoutParams(ResUtil.dimenDpInt(74), ResUtil.dimenDpInt(74), Gravity.CENTER);
        lp4.leftMargin = ResUtil.dimenDpInt(51);
        LayoutParams lp5 = new LayoutParams(ResUtil.dimenDpInt(62), ResUtil.dimenDpInt(62), Gravity.CENTER);
        lp5.leftMargin = ResUtil.dimenDpInt(95);
        LayoutParams lp6 = new LayoutParams(ResUtil.dimenDpInt(62), ResUtil.dimenDpInt(62), Gravity.CENTER);
        lp6.leftMargin = ResUtil.dimenDpInt(95);
        // Add order sets drawing order, with later children on top: slot 3 is topmost, then 4 and
        // 2, then 5, with 6 and 1 beneath, so slot 6 starts covered by slot 5.
        container.addView(obtainAvatar(context, mAvatarRes[0], 1), lp1);
        container.addView(obtainAvatar(context, mAvatarRes[5], 6), lp6);
        container.addView(obtainAvatar(context, mAvatarRes[4], 5), lp5);
        container.addView(obtainAvatar(context, mAvatarRes[1], 2), lp2);
        container.addView(obtainAvatar(context, mAvatarRes[3], 4), lp4);
        container.addView(obtainAvatar(context, mAvatarRes[2], 3), lp3);
    }

    @NonNull
    private View obtainAvatar(@NonNull Context context, @DrawableRes int avatarResId, int tagIndex) {
        AppCompatImageView avatar = new AppCompatImageView(context);
        avatar.setAdjustViewBounds(true);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // placeholder(0) sets no placeholder image while the load runs.
        Glide.with(context)
                .load(avatarResId)
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, ResUtil.dimenDpInt(1), Color.WHITE))
                .placeholder(0)
                .into(avatar);
        // The tag lets findAvatars find this view again after the stacks are swapped.
        avatar.setTag("avatar_tag_" + tagIndex);
        return avatar;
    }

    private void resetAvatars() {
        Context context = getContext();
        // Skips the swap for a destroyed or finishing activity, where Glide refuses to start new
        // loads for the avatars built below.
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        mHideContainer.setVisibility(VISIBLE);
        // The local copy keeps hold of the outgoing stack, because the field is reassigned below
        // before the delayed tasks run.
        FrameLayout hideContainer = mShowContainer;
        mHandler.postDelayed(() -> {
            hideContainer.setVisibility(INVISIBLE);
            mInvisibleDuration += 50;
        }, mInvisibleDuration);
        // Removal at 700 ms throws away the animated views, so their translation and scale never
        // need resetting.
        mHandler.postDelayed(() -> {
            removeView(hideContainer);
        }, 700);
        // The shown stack becomes the visible one, and a new hidden stack is built from the window
        // that resetAvatarData already advanced.
        mShowContainer = mHideContainer;
        mHideContainer = new FrameLayout(context);
        addAvatarChildren(context, mHideContainer);
        mHideContainer.setVisibility(INVISIBLE);
        addView(mHideContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        findAvatars(mShowContainer);
    }

    /**
     * Each run moves the visible stack one step left. Slot 1 shrinks away, and slots 2-5 take
     * their left neighbours' place and size: slot 5 moves 44 left, from 95 right to 51 right, and
     * grows to 74. Slot 6 grows in at the right edge. The end frame matches the hidden stack's
     * layout, which is shown next.
     */
    private void startSwitchAnim(long delayMillis) {
        mHandler.postDelayed(() -> {
            obtainScaleAnimator(mAvatar1, 1.0f, 0.2f).start();
            obtainAnimatorSet(mAvatar2, -ResUtil.dimenDpInt(44), 0.837f).start();
            obtainAnimatorSet(mAvatar3, -ResUtil.dimenDpInt(51), 0.925f).start();
            obtainAnimatorSet(mAvatar4, -ResUtil.dimenDpInt(51), 1.081f).start();
            obtainAnimatorSet(mAvatar5, -ResUtil.dimenDpInt(44), 1.193f).start();
            obtainScaleAnimator(mAvatar6, 0.2f, 1f).start();
            // Advanced now so the stack built in resetAvatars holds the window after the one being
            // shown.
            resetAvatarData();
            mHandler.postDelayed(this::resetAvatars, ANIM_DURATION);
            // Reschedules itself with no end; only onDetachedFromWindow stops the chain.
            startSwitchAnim(ANIM_DURATION + 2000);
        }, delayMillis);
    }

    @NonNull
    private AnimatorSet obtainAnimatorSet(View view, float endTranslationX, float endScale) {
        // Movement is relative to the laid-out position, starting at zero offset and scale 1.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0, endTranslationX).setDuration(ANIM_DURATION);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, endScale).setDuration(ANIM_DURATION);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, endScale).setDuration(ANIM_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, scaleX, scaleY);
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());
        return animatorSet;
    }

    @NonNull
    private AnimatorSet obtainScaleAnimator(View view, float startScale, float endScale) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", startScale, endScale).setDuration(ANIM_DURATION);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", startScale, endScale).setDuration(ANIM_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());
        return animatorSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending task: switches, swaps, hides and removals.
        mHandler.removeCallbacksAndMessages(null);
    }
}
