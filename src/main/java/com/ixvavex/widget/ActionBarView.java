/*
 * Implements a title bar as a FrameLayout that inflates a background image view and a content
 * container. Its addView overrides then route a lazily created navigation button and a centered
 * title into that container. Background setters and setAlpha are redirected to the background
 * SVGAImageView, which can show a color, a drawable, a Glide-loaded image or an SVGA animation.
 * Values that arrive before that view exists are parked in fields and applied at the end of the
 * constructor. onMeasure fixes the height at 48dp or at the declared height, plus the status bar
 * height when auto-fit is on and the host is an AppHappyActivity with a translucent status bar.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <pre>
 *     desc   : Android 标题栏控件
 *     remark : 主体内容可以是任意的，符合指定规范即可
 * </pre>
 */
@SuppressWarnings({"serial", "WeakerAccess"})
public class ActionBarView extends FrameLayout {


    /**
     * ActionBar 根布局
     */
    private final SVGAImageView mIvBackground;
    // Receives every child that is not one of the two root views, including the navigation button
    // and the title, because both addView overrides route them here.
    private final StatusCompatFrameLayout mFlActionbarContainer;

    /**
     * ActionBar 的标题属性
     */
    private int mTitleColor;
    // Stored in pixels and applied with COMPLEX_UNIT_PX, so a title created later by getTitleView
    // still picks up a size set earlier.
    private int mTitleTextSize;
    private AppCompatTextView mTvTitle;

    // Zero means unset; NavigationView lets a positive width win over the height and uses the
    // default square layout when both are zero.
    private final int mNavigationIconWidth;
    private final int mNavigationIconHeight;
    private NavigationView mNavigationView;

    /**
     * 是否需要自动为状态栏预留高度
     */
    private final boolean mAutoFitStatusBar;
    // Holds the raw layout height: 0 when the attribute is missing, the negative WRAP_CONTENT or
    // MATCH_PARENT constants, or a pixel size; onMeasure branches on these cases.
    private int mLayoutHeight;

    /**
     * ActionBar 根布局背景
     */
    private Drawable mBackgroundDrawable;
    // These pending values are only read at the end of the constructor, so they matter only when
    // set while mIvBackground is still null.
    private SVGAVideoEntity mSvgaBg;
    private Float mBackgroundAlpha;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // mIvBackground is still null while super() runs, so any setBackground or setAlpha call made
    // by View's constructor lands in mBackgroundDrawable or mBackgroundAlpha. These fields have no
    // initializers that would reset them, and they are applied after inflation below.
    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取设置的高度
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // getLayoutDimension returns the default 0 when layout_height is absent, which onMeasure
        // treats the same as WRAP_CONTENT.
        mLayoutHeight = a.getLayoutDimension(0, 0);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarView);

        // The first non-empty of the two title attributes wins, and the same two-level fallback
        // applies to the color, ending at #333333.
        String title = TextUtil.firstNotEmpty(a.getString(10), a.getString(1));
        mAutoFitStatusBar = a.getBoolean(4, true);
        mTitleColor = a.getColor(11, a.getColor(3, Color.parseColor("#333333")));
        mTitleTextSize = a.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.sp_18));
        mNavigationIconWidth = a.getDimensionPixelSize(9, 0);
        mNavigationIconHeight = a.getDimensionPixelSize(7, 0);
        //未设置导航资源时，尝试另一个属性，默认使用返回图标
        int navigationResource = a.getResourceId(6, 0);
        // The back icon is the final default, so a navigation button is created unless both
        // attributes resolve to 0.
        if( navigationResource ==0) {
            navigationResource = a.getResourceId(2, R.mipmap.icon_back);
        }
        boolean navigationHide = a.getBoolean(5, false);
        int navigationDrawableTint = a.getColor(8, 0);

        a.recycle();

        // With attachToRoot true, inflated views pass through the addView overrides; only the two
        // root ids reach this layout, and other children are dropped because mFlActionbarContainer
        // is still unassigned.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_action_bar, this, true);
        // 背景视图
        mFlActionbarContainer = rootView.findViewById(R.id.fl_actionbar_container);
        if (mFlActionbarContainer != null) {
            // Lets the container handle its own status bar offset according to the same flag that
            // onMeasure uses.
            mFlActionbarContainer.setCompatStatus(mAutoFitStatusBar);
        }
        mIvBackground = rootView.findViewById(R.id.iv_actionbar_view_bg);
        if (mIvBackground != null) {
            // Order of precedence: a pending SVGA animation, then a pending drawable, and
            // otherwise plain white.
            if (mSvgaBg != null) {
                mIvBackground.setVideoItem(mSvgaBg);
                mIvBackground.startAnimation();
            } else if (mBackgroundDrawable != null) {
                mIvBackground.setImageDrawable(mBackgroundDrawable);
            } else {
                mIvBackground.setImageDrawable(new ColorDrawable(Color.WHITE));
            }
        }

        // 设置标题
        if (TextUtil.isNotEmpty(title)) {
            getTitleView().setText(title);
        }
        //设置导航iocn
        if (navigationResource !=0) {
            // A tint of 0 means no tint, so fully transparent black can never be used as a tint
            // color.
            if (  navigationDrawableTint!=0 ){
                getNavigation().setNavigationResource(navigationResource, navigationDrawableTint);
            }else{
                getNavigation().setNavigationResource(navigationResource);
            }
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if(navigationHide){
            getNavigation().setVisibility(INVISIBLE);
        }
        // Applies an alpha that was stored by setAlpha before the background view existed; it
        // fades only the background, not the title or the button.
        if(mIvBackground!=null && mBackgroundAlpha!=null){
            mIvBackground.setAlpha(mBackgroundAlpha);
        }
    }

    /**
     * 获取导航按钮
     */
    private NavigationView getNavigation() {
        // Created on first use, so any navigation setter adds the button as a side effect; addView
        // with LayoutParams ends in the three-argument override, which places it inside
        // mFlActionbarContainer.
        if (mNavigationView == null) {
            mNavigationView = new NavigationView(getContext(), mNavigationIconWidth, mNavigationIconHeight);
            // The default action calls onBackPressed only when the context is an Activity;
            // setNavigationClickListener replaces this listener.
            mNavigationView.setOnClickListener(v -> {
                Context context = getContext();
                //仅在 Activity 中处理返回
                if( context instanceof Activity){
                    ((Activity) context).onBackPressed();
                }
            });

            // Forces at least a 48dp touch target even when the icon is smaller.
            int defSize = ResUtil.dimenDpInt(getContext(), 48);
            mNavigationView.setMinimumHeight(defSize);
            mNavigationView.setMinimumWidth(defSize);

            // 设置垂直居中状态
            addView(mNavigationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }
        return mNavigationView;
    }

    /**
     * 设置导航按钮的点击事件
     */
    public void setNavigationClickListener(View.OnClickListener listener) {
        // Replaces the default back-press listener set in getNavigation.
        getNavigation().setOnClickListener(listener);
    }

    /**
     * 获取标题栏控件
     */
    private TextView getTitleView() {
        // Built lazily with the current mTitleColor and mTitleTextSize; later changes go through
        // setTitleColor and setTitleSize, which also update the stored values.
        if (mTvTitle == null) {
            mTvTitle = new AppCompatTextView(getContext());
            //设置文本颜色
            mTvTitle.setTextColor(mTitleColor);
            //设置文本大小
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
            // The 48dp side margins keep centered text clear of the 48dp navigation button;
            // padding is 3dp vertically and 6dp horizontally.
            int margin = ResUtil.dimenDpInt(getContext(), 48);
            int padding = ResUtil.dimenDpInt(getContext(), 3);
            // 设置居中状态
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // 设置外间距
            params.setMargins(margin, 0, margin, 0);
            // 设置内间距
            mTvTitle.setPadding(padding * 2, padding, padding * 2, padding);
            // Routed into mFlActionbarContainer by the addView override, just like the navigation
            // button.
            addView(mTvTitle, params);
        }
        return mTvTitle;
    }

    /**
     * 设置 ActionBar 的标题
     */
    public void setTitle(CharSequence title) {
        getTitleView().setText(title);
    }

    public void setTitle(@StringRes int id) {
        // Text is resolved through LanguageUtil rather than getResources, so it follows that
        // utility's language handling.
        setTitle(LanguageUtil.getText(id));
    }

    /**
     * 设置 ActionBar 的标题文字大小
     */
    public void setTitleSize(int textSize) {
        // Stored even when the title does not exist yet, so getTitleView applies it on creation.
        mTitleTextSize = textSize;
        if (mTvTitle != null) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 设置 ActionBar 的标题文字颜色
     */
    public void setTitleColor(int color) {
        mTitleColor = color;
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
        }
    }

    /**
     * 设置标题栏的点击事件
     */
    public void setOnTitleClickListener(View.OnClickListener listener) {
        getTitleView().setOnClickListener(listener);
    }

    /**
     * 设置标题栏的长按事件
     */
    public void setOnTitleLongClickListener(View.OnLongClickListener listener) {
        getTitleView().setOnLongClickListener(listener);
        // Gives press feedback on the title, since long press is now an action.
        getTitleView().setBackgroundResource(R.drawable.abc_item_background_holo_dark);
    }

    /**
     * 设置导航按钮的资源 id
     */
    public void setNavigationResource(int id) {
        getNavigation().setNavigationResource(id);
    }

    public void setNavigationResource(int id, int color) {
        getNavigation().setNavigationResource(id, color);
    }
    /**
     * 设置导航按钮的 drawable
     */
    public void setNavigationDrawable(Drawable drawable) {
        getNavigation().setNavigationDrawable(drawable);
    }

    public void setNavigationHide(boolean hide){
        // Hiding uses INVISIBLE, so the button keeps its space.
        getNavigation().setVisibility(hide?INVISIBLE:VISIBLE);
    }

    public void setNavigationDrawableTint(int color) {
        getNavigation().setColorFilter(color);
    }

    // Square 48dp button wrapping a non-clickable image, so clicks reach this FrameLayout's
    // listener.
    private static class NavigationView extends FrameLayout{
        private final ImageView mImageView;

        public NavigationView(Context  context, int navigationIconWidth, int navigationIconHeight){
            super(context);
            // Example: at 3x density defSize is 144px; with an icon width of 60px the horizontal
            // padding is (144 - 60) / 2 = 42px per side, and FIT_XY stretches the image into the
            // remaining 60px.
            int defSize = ResUtil.dimenDpInt(context, 48);
            mImageView=new AppCompatImageView(context);
            mImageView.setClickable(false);
            mImageView.setAdjustViewBounds(true);
            mImageView.setBackgroundColor(Color.TRANSPARENT);
            // Padding is added only when the icon is smaller than defSize; a larger icon is scaled
            // to fit the fixed side instead.
            if(navigationIconWidth>0){
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int hor_padding = (defSize - navigationIconWidth)/2;
                if(hor_padding>0){
                    mImageView.setPadding(hor_padding, 0, hor_padding, 0);
                }
                addView(mImageView, new LayoutParams( defSize, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }else if(navigationIconHeight>0){
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Same scheme as the width case, but the fixed side is the height and the padding
                // is vertical.
                int ver_padding = (defSize - navigationIconHeight)/2;
                if(ver_padding>0){
                    mImageView.setPadding(0, ver_padding, 0, ver_padding);
                }
                addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, defSize, Gravity.CENTER));
            }else{
                // Without a size hint the icon is centered unscaled in a 48dp square with 4dp of
                // padding.
                int padding = ResUtil.dimenDpInt(context, 4);
                mImageView.setPadding(padding, padding, padding, padding);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                addView(mImageView, new LayoutParams(defSize,defSize,Gravity.CENTER));
            }
        }

        void setNavigationResource(int id){
            mImageView.setImageResource(id);
        }

        void setNavigationResource(int id, int color){
            // If the drawable cannot be loaded, the current image is left unchanged; SRC_ATOP
            // paints the color over the drawable's opaque pixels only.
            Drawable drawable = ContextCompat.getDrawable(getContext(), id);
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                mImageView.setImageDrawable(drawable);
            }
        }

        void setNavigationDrawable(Drawable drawable){
            mImageView.setImageDrawable(drawable);
        }

        void setColorFilter(int color){
            // Tints whatever image is current and any image set later, unlike the two-argument
            // setNavigationResource, which tints only its own drawable.
            mImageView.setColorFilter(color);
        }
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarSize(Context context) {
        // Nonzero only for an AppHappyActivity whose status bar is translucent, because only then
        // does content extend beneath it.
        if (context instanceof AppHappyActivity && ((AppHappyActivity) context).isTranslucentStatus()) {
            return ResUtil.getStatusBarHeight(context);
        }
        return 0;
    }

    /**
     * 设置背景色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Backgrounds are drawn by the image view, not by View's own background, so they can be
        // swapped for images or animations.
        if (mIvBackground != null) {
            mIvBackground.setImageDrawable(new ColorDrawable(color));
        } else {
            mBackgroundDrawable = new ColorDrawable(color);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (mIvBackground != null) {
            mIvBackground.setImageDrawable(background);
        } else {
            mBackgroundDrawable = background;
        }
    }

    /**
     * 设置背景资源
     */
    @Override
    public void setBackgroundResource(int resId) {
        // Before the background view exists, the resource is resolved to a drawable now and
        // applied in the constructor.
        if (mIvBackground != null) {
            mIvBackground.setImageResource(resId);
        } else {
            mBackgroundDrawable = ContextCompat.getDrawable(getContext(), resId);
        }
    }

    public void setBackgroundPath(final String path, final int defaultColor) {
        // Empty paths fall back to defaultColor; otherwise the prefix "http" (which also matches
        // https) and a case-sensitive ".svga" suffix choose among remote SVGA, remote image, local
        // SVGA and local image.
        if (TextUtil.isEmpty(path)) {
            if (mIvBackground != null) {
                mIvBackground.setImageDrawable(new ColorDrawable(defaultColor));
            } else {
                mBackgroundDrawable = new ColorDrawable(defaultColor);
            }
        } else {
            if (path.startsWith("http")) {
                if (path.endsWith(".svga")) {
                    // An unparsable URL falls back to defaultColor at once and skips the
                    // asynchronous decode.
                    URL url = null;
                    try {
                        url = new URL(path);
                    } catch (MalformedURLException e) {
                        if (mIvBackground != null) {
                            mIvBackground.setImageDrawable(new ColorDrawable(defaultColor));
                        } else {
                            mBackgroundDrawable = new ColorDrawable(defaultColor);
                        }
                        return;
                    }
                    // Decoding is asynchronous; on success the animation starts, and on error
                    // defaultColor is shown.
                    SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            if (mIvBackground != null) {
                                mIvBackground.setVideoItem(videoItem);
                                mIvBackground.startAnimation();
                            } else {
                                mSvgaBg = videoItem;
                            }
                        }

                        @Override
                        public void onError() {
                            if (mIvBackground != null) {
                                mIvBackground.setImageDrawable(new ColorDrawable(defaultColor));
                            } else {
                                mBackgroundDrawable = new ColorDrawable(defaultColor);
                            }
                        }
                    });

                } else {
                    // Remote images other than SVGA are loaded through Glide; on failure
                    // defaultColor is used.
                    Glide.with(getContext()).load(path).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (mIvBackground != null) {
                                mIvBackground.setImageDrawable(resource);
                            } else {
                                mBackgroundDrawable = resource;
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (mIvBackground != null) {
                                mIvBackground.setImageDrawable(new ColorDrawable(defaultColor));
                            }
                            // A failed load also records defaultColor as the pending drawable,
                            // even when the background view exists.
                            mBackgroundDrawable = new ColorDrawable(defaultColor);
                        }
                    });
                }
            } else {
                if (path.endsWith(".svga")) {
                    try {
                        // Opening the file can throw (for example, when it is missing), which the
                        // catch below turns into defaultColor; an MD5 of the path is passed along
                        // with the stream.
                        SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(path), MD5Tools.md5Decode32(path), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                if (mIvBackground != null) {
                                    mIvBackground.setVideoItem(videoItem);
                                    mIvBackground.startAnimation();
                                } else {
                                    mSvgaBg = videoItem;
                                }
                            }

                            @Override
                            public void onError() {
                                if (mIvBackground != null) {
                                    mIvBackground.setImageDrawable(new ColorDrawable(defaultColor));
                                } else {
                                    mBackgroundDrawable = new ColorDrawable(defaultColor);
                                }
                            }
                        }, true);
                    } catch (Exception e) {
                        if (mIvBackground != null) {
                            mIvBackground.setImageDrawable(new ColorDrawable(defaultColor));
                        } else {
                            mBackgroundDrawable = new ColorDrawable(defaultColor);
                        }
                    }
                } else {
                    // Local images are loaded by Glide straight into the background view when it
                    // exists, with no defaultColor fallback.
                    if (mIvBackground != null) {
                        Glide.with(getContext()).load(path).into(mIvBackground);
                    } else {
                        Glide.with(getContext()).load(path).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                mBackgroundDrawable = resource;
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                mBackgroundDrawable = new ColorDrawable(defaultColor);
                            }
                        });
                    }
                }
            }
        }
    }

    // Uses white as the fallback color, matching the constructor's default background.
    public void setBackgroundPath(final String path) {
        setBackgroundPath(path, Color.WHITE);
    }

    /**
     * 添加视图
     */
    @Override
    public void addView(View child, int index) {
        // Children whose ids are one of the two root ids stay directly in this layout; all others
        // go into the container.
        if (isRootView(child)) {
            super.addView(child, index);
        } else {
            // Before mFlActionbarContainer is assigned, non-root children are silently dropped.
            if (mFlActionbarContainer != null)
                mFlActionbarContainer.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isRootView(child)) {
            super.addView(child, index, params);
        } else {
            if (mFlActionbarContainer != null) {
                mFlActionbarContainer.addView(child, index, params);
            }
        }
    }

    // Views with no id never match, so they are always treated as content.
    private final int[] ROOT_VIEW_ID = {R.id.iv_actionbar_view_bg, R.id.fl_actionbar_container};

    private boolean isRootView(View child) {
        final int viewId = child.getId();
        boolean isChild = false;
        for (int id : ROOT_VIEW_ID) {
            if (viewId == id) {
                isChild = true;
                break;
            }
        }
        return isChild;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a status bar of 24dp and no explicit height, the height becomes exactly 24
        // + 48 = 72dp; with an explicit 56dp it becomes 80dp; with no status bar height an
        // explicit height passes through unchanged.
        int statusHeight = 0;
        if (mAutoFitStatusBar) {
            statusHeight = getStatusBarSize(getContext());
        }
        // 布局设置参数为自定义高度或者手动指定的高度时，重新测量高度
        if (mLayoutHeight == 0 || mLayoutHeight == LayoutParams.WRAP_CONTENT || mLayoutHeight == LayoutParams.MATCH_PARENT) {
            // 这个自定义高度一般是 WRAP_CONTENT 或者 MATCH_PARENT
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));

            // 高度固定为状态栏高度加 48dp
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(statusHeight + ResUtil.dimenDpInt(getContext(), 48), MeasureSpec.EXACTLY);
        } else if (statusHeight > 0 && mLayoutHeight > 0) {
            // 如果手动指定了具体的高度，需要补上状态栏的高度，不然内容可用的最终高度会不够
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mLayoutHeight + statusHeight, MeasureSpec.EXACTLY);
        }

        // The setMeasuredDimension call above is overwritten here, since super.onMeasure measures
        // again with the adjusted height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

   @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // 获取设置的高度
        mLayoutHeight =  params.height;
        super.setLayoutParams(params);
    }

    public void setLayout(int width, int height ){
        // 记录设置的高度
        mLayoutHeight = height;
        // Replaces any existing parameters with plain ViewGroup.LayoutParams, so gravity or
        // margins from a parent-specific type are lost.
        super.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void setAlpha(float alpha) {
        // Fades only the background view; the view's own alpha, and with it the title and the
        // button, stays unchanged.
        if (mIvBackground != null) {
            mIvBackground.setAlpha(alpha);
        } else {
            mBackgroundAlpha = alpha;
        }
    }
}
