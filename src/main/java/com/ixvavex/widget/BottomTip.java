/*
 * Shows a temporary tip banner at the bottom of an Activity's or Fragment's layout. The banner is
 * built in code and reused across calls. A factory pairs a host with a Msg, and show() finds the
 * host's root ViewGroup, adds or reuses the container with id bottom_tip_parent, and fills its
 * text, style and background from the Msg. Shared state lives in the container's view tags: the
 * plain tag holds the pending auto-close Runnable, or true once dismissal has started, and the
 * keyed tag holds the delayed removal. The auto-close timer works by clicking the close button, so
 * manual and timed dismissal run the same code.
 */
package com.ixvavex.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.HorizontalNinePatchDrawable;
import com.ixvavex.utils.TextUtil;

/**
 * Each instance pairs one Msg with one host. The make factories set exactly one of mActivity and
 * mFragment, and nothing appears until show() is called.
 */
@SuppressLint("RestrictedApi")
public class BottomTip {
    private final Msg msg;
    /**
     * Set only by the Activity factory. It is checked before mFragment, so it would win if both
     * were set.
     */
    private Activity mActivity;
    private Fragment mFragment;

    private BottomTip(Msg msg) {
        this.msg = msg;
    }

    /**
     * Creating a tip does not display it; call show(). Each call returns a new instance, so banner
     * state is kept in the views, not in this object.
     */
    public static BottomTip make(Activity activity, Msg msg) {
        BottomTip bottomTip = new BottomTip(msg);
        bottomTip.mActivity = activity;
        return bottomTip;
    }

    public static BottomTip make(Fragment fragment, Msg msg) {
        BottomTip bottomTip = new BottomTip(msg);
        bottomTip.mFragment = fragment;
        return bottomTip;
    }

    /**
     * Resolves the root, builds or reuses the banner, applies the Msg, then starts or restarts the
     * timer. It returns silently when no root or context is found, for example when the Activity's
     * content frame has no children, or the Fragment is not added or has no view.
     */
    private synchronized void commitAndAnimShow() {
        final ViewGroup root;
        final Context context;
        if (mActivity != null) {
            // For an Activity the banner attaches to the first child of android.R.id.content,
            // which is the layout set with setContentView, not to the content frame itself.
            View rootContent = mActivity.findViewById(android.R.id.content);
            if (rootContent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) rootContent;
                if (group.getChildCount() > 0) {
                    View suRootContent = group.getChildAt(0);
                    root = suRootContent instanceof ViewGroup ? (ViewGroup) suRootContent : null;
                } else {
                    root = null;
                }
            } else {
                root = null;
            }
            context = mActivity;
        } else if (mFragment != null) {
            Context cxt = mFragment.getContext();
            // getView() is read only while the fragment is added; otherwise root stays null and
            // nothing is shown.
            View rootView = mFragment.isAdded() ? mFragment.getView() : null;
            root = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
            context = cxt;
        } else {
            return;
        }
        if (root == null || context == null) {
            return;
        }
        // Looking the container up by id lets repeated show() calls on the same root reuse one
        // banner instead of stacking new ones. Its children are then found by their own ids.
        View tipParent = root.findViewById(R.id.bottom_tip_parent);
        FrameLayout parentFrameLayout;
        FrameLayout contentFrameLayout;
        TextView messageTextView;
        ImageButton closeImageButton;
        if (tipParent instanceof FrameLayout) {
            parentFrameLayout = (FrameLayout) tipParent;
            contentFrameLayout = parentFrameLayout.findViewById(R.id.bottom_tip_content);
            messageTextView = parentFrameLayout.findViewById(R.id.bottom_tip_message);
            closeImageButton = parentFrameLayout.findViewById(R.id.bottom_tip_close);
        } else {

            {
                parentFrameLayout = new FrameLayout(context);
                parentFrameLayout.setId(R.id.bottom_tip_parent);
                // Layout params are chosen per root type to place the banner at the bottom. Any
                // other ViewGroup falls back to FrameLayout params with bottom gravity.
                if (root instanceof FrameLayout) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                    root.addView(parentFrameLayout, layoutParams);
                } else if (root instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    root.addView(parentFrameLayout, layoutParams);
                } else if (root instanceof LinearLayout) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM;
                    root.addView(parentFrameLayout, layoutParams);
                } else if (root instanceof ConstraintLayout) {
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // Bottom, left and right are pinned to the parent so the full-width banner
                    // sits on the bottom edge.
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
                    layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
                    layoutParams.rightToRight = ConstraintSet.PARENT_ID;
                    root.addView(parentFrameLayout, layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                    root.addView(parentFrameLayout, layoutParams);
                }
            }
            {
                contentFrameLayout = new FrameLayout(context);
                contentFrameLayout.setId(R.id.bottom_tip_content);
                contentFrameLayout.setMinimumHeight(ResUtil.dimenDpInt(72));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = ResUtil.dimenDpInt(18);
                layoutParams.topMargin = ResUtil.dimenDpInt(15);
                layoutParams.rightMargin = ResUtil.dimenDpInt(18);
                // The close button is added to the outer frame, not to this card, so it straddles
                // the card's top-right corner: the button sits 3dp from the top and 12dp from the
                // end, while the card starts 15dp and 18dp in.
                layoutParams.bottomMargin = ResUtil.dimenDpInt(60);
                parentFrameLayout.addView(contentFrameLayout, layoutParams);
            }
            {
                messageTextView = new AppCompatTextView(context);
                messageTextView.setId(R.id.bottom_tip_message);
                // These text settings are only initial values; the Msg's TextStyle overwrites size
                // and color on every show. Sizes are given in pixel units, so the ResUtil.dimenSp
                // result is used as it is.
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(14));
                messageTextView.setTextColor(Color.parseColor("#333333"));
                messageTextView.setPadding(ResUtil.dimenDpInt(16), ResUtil.dimenDpInt(6), ResUtil.dimenDpInt(16), ResUtil.dimenDpInt(6));
                messageTextView.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                contentFrameLayout.addView(messageTextView, layoutParams);
            }
            {
                closeImageButton = new ImageButton(context);
                closeImageButton.setId(R.id.bottom_tip_close);
                closeImageButton.setImageResource(R.mipmap.icon_close_13);
                closeImageButton.setAdjustViewBounds(true);
                closeImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                closeImageButton.setBackgroundColor(Color.TRANSPARENT);
                int padding = ResUtil.dimenDpInt(6);
                closeImageButton.setPadding(padding, padding, padding, padding);
                // A 34dp width minus 6dp padding on each side leaves 22dp for the icon; with
                // adjustViewBounds the height follows from the image.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ResUtil.dimenDpInt(34), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                layoutParams.topMargin = ResUtil.dimenDpInt(3);
                layoutParams.rightMargin = ResUtil.dimenDpInt(12);
                parentFrameLayout.addView(closeImageButton, layoutParams);
            }
        }
        {
            // This runs on both the new and the reused path, so a reused banner takes the new
            // message's text and style. textSize is converted through ResUtil.dimenSp, for example
            // 14 for PresentMicMsg.
            TextStyle textStyle = msg.textStyle();
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(textStyle.textSize));
            messageTextView.setTextColor(textStyle.textColor);
            messageTextView.setText(msg.message());
        }
        {
            // A null background leaves the card as it was, which on a reused banner is the
            // previous message's drawable.
            Drawable bgD = msg.background();
            if (bgD != null){
                contentFrameLayout.setBackground(bgD);
            }
        }
        // Setting false resets the dismiss guard so a reused banner can be closed again. The
        // listener is replaced as well, so it uses this call's context and out animation.
        closeImageButton.setTag(false);
        closeImageButton.setOnClickListener(v -> {
            Object vTag = v.getTag();
            // Blocks a second dismissal, such as a user tap racing the auto-close performClick.
            if (vTag instanceof Boolean && (boolean) vTag) {
                return;
            }
            v.setTag(true);
            // Cancels the auto-close timer so it does not fire again after a manual close.
            Object autoClose = parentFrameLayout.getTag();
            if (autoClose instanceof Runnable) {
                parentFrameLayout.removeCallbacks((Runnable) autoClose);
            }
            parentFrameLayout.startAnimation(AnimationUtils.loadAnimation(context, msg.outAnimResId()));
            // The 300 ms delay lets the out animation run before the banner is hidden and
            // detached. Once detached, findViewById no longer finds it, and the next show() builds
            // a new banner.
            Runnable removal = () -> {
                parentFrameLayout.setVisibility(View.INVISIBLE);
                ViewParent viewParent = parentFrameLayout.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup)viewParent).removeView(parentFrameLayout);
                }
            };
            parentFrameLayout.postDelayed(removal, 300);
            // The keyed tag lets a show() within those 300 ms cancel the removal. The plain tag
            // becomes true, marking the banner as dismissing rather than timed.
            parentFrameLayout.setTag(R.id.bottom_tip_close, removal);
            parentFrameLayout.setTag(true);
        });
        // A show() that arrives during dismissal cancels the pending removal, so the reused banner
        // stays attached.
        Object pendingRemoval = parentFrameLayout.getTag(R.id.bottom_tip_close);
        if (pendingRemoval instanceof Runnable) {
            parentFrameLayout.removeCallbacks((Runnable) pendingRemoval);
        }
        // A Runnable tag means the banner is already showing with a timer pending: that timer is
        // cancelled and the in animation is not replayed, so only the content changes. Any other
        // tag, either null on a new banner or true while dismissing, plays the in animation.
        Object tag = parentFrameLayout.getTag();
        if (tag instanceof Runnable) {
            parentFrameLayout.removeCallbacks((Runnable) tag);
        } else {
            parentFrameLayout.startAnimation(AnimationUtils.loadAnimation(context, msg.inAnimResId()));
        }
        // 到时自动关闭
        Runnable runnable = closeImageButton::performClick;
        // Posting performClick sends auto-close through the same guard, animation and removal as a
        // tap. PresentMicMsg closes after 5000 ms; StringMsg uses the default 6000 ms.
        parentFrameLayout.postDelayed(runnable, msg.duration());
        parentFrameLayout.setTag(runnable);
    }

    public void show() {
        commitAndAnimShow();
    }

    /**
     * Subclasses supply the text and may override the style, background, display time in
     * milliseconds and in/out animation resources. The defaults give 16 sp text in #333333 on a
     * white card with 10dp corners and a 1px #EDEDED stroke, shown for 6000 ms with the slide_left
     * animations.
     */
    public static abstract class Msg {
        abstract CharSequence message();

        TextStyle textStyle() {
            return new TextStyle(16, Color.parseColor("#333333"));
        }
        Drawable background(){
            // A new drawable is built on each call, so banners never share one background
            // instance.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ResUtil.dimenDpInt(10));
            drawable.setColor(Color.WHITE);
            drawable.setStroke(1, Color.parseColor("#EDEDED"));
            return drawable;
        }
        long duration(){
            return 6000;
        }
        int inAnimResId() {
            return R.anim.slide_left_in;
        }

        int outAnimResId() {
            return R.anim.slide_left_out;
        }
    }

    public static class StringMsg extends Msg {
        private final CharSequence msg;

        public StringMsg(CharSequence msg) {
            this.msg = msg;
        }

        /**
         * The string is resolved once, at construction, through TextUtil, not when the tip is
         * shown.
         */
        public StringMsg(@StringRes int resId) {
            this.msg = TextUtil.getString(resId);
        }

        @Override
        CharSequence message() {
            return msg;
        }

        @Override
        Drawable background() {
            // Decodes the bitmap on every call, and so on every show(), then wraps it in a
            // HorizontalNinePatchDrawable with the same image and arguments as PresentMicMsg.
            Resources resources = AppApplication.get().getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_ktv_present_tip);
            return new HorizontalNinePatchDrawable(bitmap, 0, 0.2f, 0.8f);
        }
    }

    public static class PresentMicMsg extends Msg {
        private final CharSequence msg;

        @SuppressLint("StringFormatMatches")
        public PresentMicMsg(int micAction, String micUserName, int micUserId) {
            if (micAction == 0) {
                msg = TextUtil.getString(R.string.presenter_mic_mgr_action_0, TextUtil.firstNotEmpty(micUserName, String.valueOf(micUserId)));
            } else if (micAction == 1) {
                msg = TextUtil.getString(R.string.presenter_mic_mgr_action_1, TextUtil.firstNotEmpty(micUserName, String.valueOf(micUserId)));
            } else {
                msg = TextUtil.getString(R.string.presenter_mic_mgr_action_2, TextUtil.firstNotEmpty(micUserName, String.valueOf(micUserId)));
            }
        }

        @Override
        CharSequence message() {
            return msg;
        }

        @Override
        Drawable background() {
            Resources resources = AppApplication.get().getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_ktv_present_tip);
            return new HorizontalNinePatchDrawable(bitmap, 0, 0.2f, 0.8f);
        }

        @Override
        TextStyle textStyle() {
            // Smaller than the default 16 and in its own color; this class also overrides the
            // animations to the slide_right pair and the duration to 5000 ms.
            return new TextStyle(14, Color.parseColor("#7C3700"));
        }

        @Override
        int inAnimResId() {
            return R.anim.slide_right_in;
        }

        @Override
        int outAnimResId() {
            return R.anim.slide_right_out;
        }

        @Override
        long duration() {
            return 5000;
        }
    }

    /**
     * textSize is in sp before ResUtil.dimenSp converts it. textColor is a packed ARGB int, as
     * returned by Color.parseColor.
     */
    private static class TextStyle {
        int textSize;
        int textColor;

        public TextStyle(int textSize, int textColor) {
            this.textSize = textSize;
            this.textColor = textColor;
        }
    }
}
