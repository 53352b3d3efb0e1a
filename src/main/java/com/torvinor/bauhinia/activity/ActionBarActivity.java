/*
 * Wraps whatever content an activity sets in a vertical LinearLayout whose first child is a top
 * bar built in code: a white FrameLayout with a back button at the start, a centred title, and an
 * optional action button at the end. The three bar views are fields created lazily by whichever
 * runs first, a setter or the bar construction. Subclasses may therefore configure them before or
 * after setContentView, and the same instances are reused. All three setContentView overloads are
 * final and go through wrapContentView, which calls obtainActionView. ActionButtonBuilder collects
 * the button's text, colours, size, padding, listener and background, and setActionButton applies
 * them in one step.
 */
package com.torvinor.bauhinia.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.torvinor.imkit.R;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.StateListGradientDrawable;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

abstract class ActionBarActivity extends BaseActivity {

    /**
     * Starts hidden only when obtainActionView creates it; when a setter creates it first, its
     * visibility is whatever that setter leaves.
     */
    private Button      mActionButton;
    private TextView    mTitle;
    private ImageButton mNavigation;

    /**
     * 设置返回按钮监听.
     *
     * @param l 监听
     */
    protected void setActionNavigationClick(View.OnClickListener l) {
        // Creating the button here lets a listener be set before setContentView; obtainActionView
        // then keeps this listener because it installs its back handler only when none exists.
        if (null == mNavigation) {
            mNavigation = new AppCompatImageButton(this);
        }
        mNavigation.setOnClickListener(l);
    }

    /**
     * 设置标题.
     *
     * @param title
     */
    protected void setActionTitle(CharSequence title) {
        // A title set before the bar exists is kept: obtainActionView only restyles and reattaches
        // this view and never changes its text.
        if (mTitle == null) {
            mTitle = new AppCompatTextView(this);
        }
        mTitle.setText(title);
    }

    /**
     * 设置标题.
     *
     * @param id
     */
    protected void setActionTitle(@StringRes int id) {
        if (mTitle == null) {
            mTitle = new AppCompatTextView(this);
        }
        mTitle.setText(TextUtil.getString(id));
    }

    /**
     * 构建按钮样式.
     *
     * @param builder
     */
    protected void setActionButton(ActionButtonBuilder builder) {
        if (mActionButton == null) {
            //noinspection ConstantConditions
            mActionButton = new AppCompatButton(this);
        }
        // A null builder or empty text hides the button with GONE, so it takes no room in the bar,
        // and every other builder field is ignored.
        if (null != builder && !TextUtil.isEmpty(builder.text)) {
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setPadding(builder.paddingX, builder.paddingY, builder.paddingX, builder.paddingY);
            mActionButton.setText(builder.text);
            mActionButton.setTextColor(builder.textColor);
            // Sizes are applied as raw pixels, so a value passed to
            // ActionButtonBuilder.setTextSize must already be in px, like the DpUtil default.
            mActionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            // Either the drawable stored on the builder or a freshly built default transparent
            // one.
            mActionButton.setBackground(builder.getBackground());
            mActionButton.setOnClickListener(builder.onClickListener);
            mActionButton.setEnabled(builder.isEnabled);
        } else {
            mActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮启用.
     *
     * @param enabled
     */
    protected void setActionButtonEnabled(boolean enabled) {
        // Works before the bar is built; the enabled flag carries over when obtainActionView later
        // attaches this button.
        if (mActionButton == null) {
            mActionButton = new AppCompatButton(this);
        }
        mActionButton.setEnabled(enabled);
    }

    /**
     * 创建一个actionView.
     *
     * @param parent 父布局
     * @return ActionView
     */
    private View obtainActionView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout section = new FrameLayout(context);
        section.setBackgroundColor(Color.WHITE);

        // With a translucent status bar the window draws behind it, so top padding equal to its
        // height pushes the bar's children below it.
        if (isTranslucentStatus()) {
            section.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        int dp48 = getDimensionPixelSize(R.dimen.dp_48);
        // Height is 48dp plus that padding, so the usable area stays 48dp. Example: if dp_48
        // resolves to 144px and the status bar is 72px, the bar is 216px tall with 144px below the
        // padding.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp48 + section.getPaddingTop());
        section.setLayoutParams(params);
        if (null == mNavigation) {
            mNavigation = new AppCompatImageButton(context);
        }
        mNavigation.setBackgroundColor(Color.TRANSPARENT);
        mNavigation.setAdjustViewBounds(true);
        mNavigation.setImageResource(R.drawable.icon_back);
        mNavigation.setScaleType(ImageView.ScaleType.CENTER);
        // 修改中心位置.
        int p = getDimensionPixelOffset(R.dimen.dp_4);
        mNavigation.setPadding(p, p, p, p);
        // 添加返回键回调.
        if (!mNavigation.hasOnClickListeners()) {
            mNavigation.setOnClickListener(v -> {
                onBackPressed();
            });
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp48, dp48);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The button may still sit in a bar from an earlier setContentView call; addView throws
        // IllegalStateException for a child that already has a parent.
        detachFromParent(mNavigation);
        section.addView(mNavigation, lp);
        // 设置一个标题.
        if (null == mTitle) {
            mTitle = new AppCompatTextView(context);
        }
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.sp_18));
        // Side margins of the dp_60 size keep the centred title clear of the 48dp back button and
        // the action button, which is given the same dp_60 width below.
        int m = getDimensionPixelOffset(R.dimen.dp_60);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.setMargins(m, 0, m, 0);
        detachFromParent(mTitle);
        section.addView(mTitle, titleParams);
        // 设置一个按钮.
        if (null == mActionButton) {
            //noinspection ConstantConditions
            mActionButton = new AppCompatButton(context);
            // A button first created here starts GONE, so the bar shows no action button until
            // setActionButton supplies text.
            mActionButton.setVisibility(View.GONE);
        }
        mActionButton.setMinHeight(getDimensionPixelOffset(R.dimen.dp_28));
        mActionButton.setWidth(getDimensionPixelOffset(R.dimen.dp_60));
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        buttonParams.setMarginEnd(getDimensionPixelOffset(R.dimen.dp_6));
        detachFromParent(mActionButton);
        section.addView(mActionButton, buttonParams);
        return section;
    }

    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    private static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Any lookup failure, such as a missing resource, yields 0 instead of throwing, so the
     * affected size simply collapses to zero.
     */
    protected float getDimension(int id) {
        try {
            return getResources().getDimension(id);
        } catch (Exception ignored) {
        }
        return 0;
    }

    protected int getDimensionPixelSize(int id) {
        try {
            return getResources().getDimensionPixelSize(id);
        } catch (Exception ignored) {
        }
        return 0;
    }

    protected int getDimensionPixelOffset(int id) {
        try {
            return getResources().getDimensionPixelOffset(id);
        } catch (Exception ignored) {
        }
        return 0;
    }

    protected int getStatusBarHeight() {
        try {
            // getIdentifier returns 0 when the resource is not found; getDimensionPixelSize then
            // catches the lookup failure and also returns 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            return getDimensionPixelSize(resourceId);
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * 进行base转换
     *
     * @param resId  res
     * @param source view
     * @param params params
     * @return layout
     */
    private View wrapContentView(
            @LayoutRes int resId,
            View source,
            ViewGroup.LayoutParams params) {
        LinearLayout root = new LinearLayout(this);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);
        root.setOrientation(LinearLayout.VERTICAL);
        View actionView = obtainActionView(root);
        root.addView(actionView);
        View target = null;
        // Priority is the layout resource, then the given view, then an empty placeholder View, so
        // the bar is shown even with no content.
        if (resId != Resources.ID_NULL) {
            // Passing root with attachToRoot false lets the inflater build LinearLayout params
            // from the layout's attributes, while the view itself is added below.
            target = LayoutInflater2.from(this).inflate(resId,
                    root, false);

        } else if (source != null) {
            target = source;
        } else {
            target = new View(this);
        }
        // Without params, addView keeps the child's own layout params or falls back to
        // LinearLayout defaults.
        if (null != params) {
            root.addView(target, params);
        } else {
            root.addView(target);
        }
        return root;
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(wrapContentView(layoutResID, null, null));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapContentView(Resources.ID_NULL, view, params));
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(wrapContentView(Resources.ID_NULL, view, null));
    }

    /**
     * 用于代替按钮点击后产生出的参数包装.
     */
    protected static class ActionButtonBuilder {

        private CharSequence              text;
        private Drawable                  background;
        /**
         * Defaults that apply when the matching setter is never called.
         */
        private int                       textColor = Color.parseColor("#333333");
        /**
         * DpUtil.value results are stored as pixels and later applied with COMPLEX_UNIT_PX.
         */
        private int                       textSize  = DpUtil.value(14);
        private int                       paddingX  = DpUtil.value(6);
        private int                       paddingY  = DpUtil.value(3);
        private View.OnClickListener      onClickListener;
        private boolean                   isEnabled = true;

        public ActionButtonBuilder() {

        }




        public ActionButtonBuilder setEnabled(boolean enabled) {
            isEnabled = enabled;
            return this;
        }

        @NonNull
        public ActionButtonBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        @NonNull
        public ActionButtonBuilder setText(@StringRes int id) {
            this.text = TextUtil.getString(id);
            return this;
        }

        @NonNull
        public ActionButtonBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        @NonNull
        public ActionButtonBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        @NonNull
        public ActionButtonBuilder setPaddingX(int paddingX) {
            this.paddingX = paddingX;
            return this;
        }

        @NonNull
        public ActionButtonBuilder setPaddingY(int paddingY) {
            this.paddingY = paddingY;
            return this;
        }

        @NonNull
        public ActionButtonBuilder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        /**
         * 构建背景.
         *
         * @param backgroundColor 背景颜色.
         * @param radius          矩形边角.-1表示圆矩形.
         * @return ActionButtonBuilder
         */
        @NonNull
        public ActionButtonBuilder setBackground(int backgroundColor, int radius) {
            StateListGradientDrawableBuilder stateBuilder = new StateListGradientDrawableBuilder();
            // The pressed state keeps the same colour and applies a 0.2 fore-colour alpha on top
            // of it.
            stateBuilder.addState(android.R.attr.state_pressed, new StateListGradientDrawableBuilder.Gradient()
                    .setColor(backgroundColor).setForeColorAlpha(0.2f));
            // State 0 supplies the colour for every state not listed above.
            stateBuilder.addState(0, backgroundColor);
            StateListGradientDrawable drawable = stateBuilder.build();
            // The sentinel -1 is replaced by a fixed radius of DpUtil.value(48); any other value
            // is used directly as the corner radius.
            if (radius == -1) {
                drawable.setCornerRadius(DpUtil.value(48));
            } else {
                drawable.setCornerRadius(radius);
            }
            this.background = drawable;
            return this;
        }


        /**
         * 构建背景.
         *
         * @param backgroundColor 背景颜色.
         * @param radius          矩形边角.-1表示圆矩形.
         * @return ActionButtonBuilder
         */
        @NonNull
        public ActionButtonBuilder setBackground(int backgroundColor, int disableBackgroundColor, int radius) {
            StateListGradientDrawableBuilder stateBuilder = new StateListGradientDrawableBuilder();
            // The negative attribute is the Android state-list form for "not enabled", so the
            // disabled colour applies whenever setEnabled(false) is in effect.
            stateBuilder.addState(-android.R.attr.state_enabled, new StateListGradientDrawableBuilder.Gradient()
                    .setColor(disableBackgroundColor));
            stateBuilder.addState(android.R.attr.state_pressed, new StateListGradientDrawableBuilder.Gradient()
                    .setColor(backgroundColor).setForeColorAlpha(0.2f));
            stateBuilder.addState(0, backgroundColor);
            StateListGradientDrawable drawable = stateBuilder.build();
            if (radius == -1) {
                drawable.setCornerRadius(DpUtil.value(48));
            } else {
                drawable.setCornerRadius(radius);
            }
            this.background = drawable;
            return this;
        }

        /**
         * 设置点击监听.
         *
         * @param onClickListener
         * @return ActionButtonBuilder
         */
        @NonNull
        public ActionButtonBuilder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * When no background was set, each call builds a new drawable that is transparent at rest,
         * faintly tinted when pressed, and has a DpUtil.value(3) corner radius.
         */
        public Drawable getBackground() {
            if (null != background) {
                return background;
            } else {
                StateListGradientDrawableBuilder stateBuilder = new StateListGradientDrawableBuilder();
                stateBuilder.addState(android.R.attr.state_pressed, new StateListGradientDrawableBuilder.Gradient().setColor(Color.parseColor("#08000000")));
                stateBuilder.addState(0, Color.TRANSPARENT);
                StateListGradientDrawable drawable = stateBuilder.build();
                drawable.setCornerRadius(DpUtil.value(3));
                return drawable;
            }
        }


    }
}
