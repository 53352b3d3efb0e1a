package com.ixvavex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ixvavex.R;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;

/**
 * Dialog whose window fills the screen. The window draws its own dim behind a content view that
 * is placed by gravity, size and margins inside a full-screen {@link ContentLayout}; the content
 * view can get a background, enter/exit animations, and can follow the soft keyboard.
 * <p>
 * The Boolean passed to the constructors is the status-bar icon style while the dialog covers the
 * screen: true for dark icons on a light background, false for light icons, null to keep the
 * style of the activity underneath.
 */
public class BaseDialog extends Dialog {

    /**
     * Offered the back key before the dialog handles it.
     */
    public interface OnBackPressedIntercept {
        /**
         * @return true when the back key was consumed and the dialog stays open
         */
        boolean onBackPressed();
    }

    private final Boolean mLightStatusBar;
    private final ContentLayout mContentLayout;
    private View mContentView;
    private int mGravity = Gravity.CENTER;
    private final Rect mMargin = new Rect();
    private int mWidth = Integer.MIN_VALUE;
    private int mHeight = Integer.MIN_VALUE;
    private float mDimAmount = 0.65f;
    private boolean mDimWithNavigationBar;
    private int mEnterAnim;
    private int mExitAnim;
    private Drawable mContentBackground;
    private boolean mKeyboardSheetTranslation;
    private OnBackPressedIntercept mOnBackPressedIntercept;
    private boolean mCanceledOnTouchOutside = true;
    private boolean mCancelable = true;
    private boolean mExiting;
    private boolean mPositioned;

    public BaseDialog(@NonNull Context context) {
        this(context, (Boolean) null);
    }

    public BaseDialog(@NonNull Context context, boolean lightStatusBar) {
        this(context, Boolean.valueOf(lightStatusBar));
    }

    public BaseDialog(@NonNull Context context, Boolean lightStatusBar) {
        this(context, R.style.Theme_BaseDialog, lightStatusBar);
    }

    protected BaseDialog(@NonNull Context context, int themeResId, Boolean lightStatusBar) {
        super(context, themeResId);
        mLightStatusBar = lightStatusBar;
        mContentLayout = new ContentLayout(getContext());
        mContentLayout.setOnClickListener(v -> {
            if (mCancelable && mCanceledOnTouchOutside && isShowing()) {
                cancel();
            }
        });
        applyDim();
    }

    // ---------------------------------------------------------------------------------------------
    // window
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (mDimWithNavigationBar) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            window.setSoftInputMode(mKeyboardSheetTranslation
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
            // after getDecorView: building the floating theme's decor sets the window to wrap content
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Boolean light = mLightStatusBar != null ? mLightStatusBar : ownerLightStatusBar();
            if (light != null) {
                controller.setAppearanceLightStatusBars(light);
            }
        }
        if (mContentLayout.getParent() == null) {
            super.setContentView(mContentLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private Boolean ownerLightStatusBar() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            Window window = ((Activity) context).getWindow();
            return WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        mExiting = false;
        if (mContentView != null && mEnterAnim != 0) {
            mContentView.startAnimation(AnimationUtils.loadAnimation(getContext(), mEnterAnim));
        }
    }

    /**
     * Plays the exit animation first when one is set.
     */
    @Override
    public void dismiss() {
        if (mExiting) {
            return;
        }
        if (mExitAnim == 0 || mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        mExiting = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), mExitAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContentLayout.post(() -> {
                    mExiting = false;
                    BaseDialog.super.dismiss();
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(animation);
    }

    /**
     * Dismisses at once, without the exit animation, and drops the listeners.
     */
    public void destroy() {
        setOnDismissListener(null);
        setOnShowListener(null);
        setOnCancelListener(null);
        if (mContentView != null) {
            mContentView.clearAnimation();
        }
        mExiting = false;
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedIntercept != null && mOnBackPressedIntercept.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void setOnBackPressedIntercept(OnBackPressedIntercept intercept) {
        mOnBackPressedIntercept = intercept;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
    }

    /**
     * Touches outside the content view land on the full-screen layout, which cancels the dialog
     * when this is on (the default).
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
        mCanceledOnTouchOutside = cancel;
        if (cancel) {
            mCancelable = true;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // content
    // ---------------------------------------------------------------------------------------------

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, mContentLayout, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        mContentLayout.removeAllViews();
        mContentView = null;
        putContent(view, view.getLayoutParams());
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentView = null;
        putContent(view, params);
    }

    /**
     * Adds another layout on top of the current content, placed and drawn like it. The earlier
     * content view stays in place below and is still the one {@link #getContentView()} returns.
     */
    public void addContentView(int layoutResID) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, mContentLayout, false);
        putContent(view, view.getLayoutParams());
    }

    private void putContent(View view, ViewGroup.LayoutParams source) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                source != null ? source.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                source != null ? source.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (source instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        view.setClickable(true);
        mContentLayout.addView(view, lp);
        if (mContentView == null) {
            mContentView = view;
        }
        applyContentLayout(view);
        if (mContentBackground != null) {
            view.setBackground(mContentBackground);
        }
    }

    private void applyContentLayout(View view) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = mGravity;
        if (mWidth != Integer.MIN_VALUE) {
            lp.width = mWidth;
        } else if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT && isVerticalEdge(mGravity)) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (mHeight != Integer.MIN_VALUE) {
            lp.height = mHeight;
        }
        if (mMargin.left != 0 || mMargin.top != 0 || mMargin.right != 0 || mMargin.bottom != 0) {
            lp.setMargins(mMargin.left, mMargin.top, mMargin.right, mMargin.bottom);
        }
        view.setLayoutParams(lp);
    }

    private static boolean isVerticalEdge(int gravity) {
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        return vertical == Gravity.BOTTOM || vertical == Gravity.TOP;
    }

    private void applyContentLayout() {
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            applyContentLayout(mContentLayout.getChildAt(i));
        }
    }

    /**
     * @return the view set as content, or null before one is set
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * @return the full-screen layout that holds the content view and draws the dim
     */
    public ContentLayout getContentLayout() {
        return mContentLayout;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T view = mContentLayout.findViewById(id);
        return view != null ? view : super.findViewById(id);
    }

    public BaseDialog setGravity(int gravity) {
        mGravity = gravity;
        applyContentLayout();
        return this;
    }

    /**
     * @param margins distances of the content view from the window edges, in pixels
     */
    public BaseDialog setGravity(int gravity, Rect margins) {
        mMargin.set(margins);
        // window coordinates: measured from the window edge, not from below the status bar
        mPositioned = true;
        mContentLayout.requestApplyInsets();
        return setGravity(gravity);
    }

    public BaseDialog setMargin(int left, int top, int right, int bottom) {
        mMargin.set(left, top, right, bottom);
        applyContentLayout();
        return this;
    }

    /**
     * Size of the content view in pixels or {@link ViewGroup.LayoutParams} constants.
     */
    public BaseDialog setLayout(int width, int height) {
        mWidth = width;
        mHeight = height;
        applyContentLayout();
        return this;
    }

    public BaseDialog setAnimations(int enterAnim, int exitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        return this;
    }

    public BaseDialog setContentViewBackground(Drawable background) {
        mContentBackground = background;
        if (mContentView != null) {
            for (int i = 0; i < mContentLayout.getChildCount(); i++) {
                mContentLayout.getChildAt(i).setBackground(background);
            }
        }
        return this;
    }

    /**
     * @param cornerRadius corner radius in dp
     */
    public BaseDialog setContentViewBackground(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(ResUtil.dimenDp(cornerRadius));
        return setContentViewBackground(drawable);
    }

    /**
     * @param cornerRadii corner radii in dp, in the order top-left, top-right, bottom-right,
     *                    bottom-left
     */
    public BaseDialog setContentViewBackground(int color, int[] cornerRadii) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = ResUtil.dimenDp(cornerRadii[i]);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return setContentViewBackground(drawable);
    }

    /**
     * Makes the content follow the soft keyboard: while the keyboard shows, the content view is
     * moved up by its height instead of the window being resized.
     */
    public BaseDialog setKeyboardSheetTranslation(boolean enable) {
        mKeyboardSheetTranslation = enable;
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(enable
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mContentLayout.requestApplyInsets();
        return this;
    }

    // ---------------------------------------------------------------------------------------------
    // dim and navigation bar
    // ---------------------------------------------------------------------------------------------

    /**
     * @param dimAmount            0 (none) to 1 (black)
     * @param withNavigationBar    whether the dim also covers the navigation bar; the content then
     *                             keeps clear of the bar by bottom padding
     */
    public BaseDialog setDimAmount(float dimAmount, boolean withNavigationBar) {
        mDimAmount = Math.max(0f, Math.min(1f, dimAmount));
        mDimWithNavigationBar = withNavigationBar;
        applyDim();
        return this;
    }

    private void applyDim() {
        mContentLayout.setBackgroundColor(Color.argb(Math.round(mDimAmount * 255), 0, 0, 0));
        Window window = getWindow();
        if (window != null && mDimWithNavigationBar) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        mContentLayout.requestApplyInsets();
    }

    public float getDimAmount() {
        return mDimAmount;
    }

    public boolean isDimAmountWithNavigationBar() {
        return mDimWithNavigationBar;
    }

    public boolean isGestureNavigationBar() {
        return DeviceDisplay.instance.isGestureNavigationBar();
    }

    public int getNavigationBarHeight() {
        return DeviceDisplay.instance.getNavigationBarHeight();
    }

    public boolean isLightStatusBar() {
        return mLightStatusBar != null && mLightStatusBar;
    }

    /**
     * Full-screen root of the dialog. It keeps the content clear of the status bar and, unless
     * the dim covers it, of the navigation bar; with keyboard translation on, it lifts the content
     * above the soft keyboard.
     */
    public class ContentLayout extends FrameLayout {

        private int mExtraPaddingBottom;
        private int mInsetTop;
        private int mInsetBottom;

        ContentLayout(Context context) {
            super(context);
            ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                mInsetTop = bars.top;
                mInsetBottom = mDimWithNavigationBar ? 0 : bars.bottom;
                int imeBottom = Math.max(0, ime.bottom - bars.bottom);
                if (mKeyboardSheetTranslation) {
                    if (mContentView != null) {
                        mContentView.setTranslationY(-imeBottom);
                    }
                    imeBottom = 0;
                } else if (mContentView != null) {
                    mContentView.setTranslationY(0);
                }
                applyPadding(imeBottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        private int mImeBottom;

        private void applyPadding(int imeBottom) {
            mImeBottom = imeBottom;
            setPadding(0, mPositioned ? 0 : mInsetTop, 0, mInsetBottom + mExtraPaddingBottom + mImeBottom);
        }

        /**
         * Extra space kept free at the bottom, on top of the system bars.
         */
        public void setPaddingBottom(int paddingBottom) {
            mExtraPaddingBottom = paddingBottom;
            applyPadding(mImeBottom);
        }
    }
}
