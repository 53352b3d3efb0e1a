/*
 * Plays a one-shot gift or mount effect in a full-screen overlay window, and beside it a banner
 * window that shows text, an icon, an avatar and a background. Builder collects the settings, and
 * its builer() sends an ".mp4" URL to a HappyAnimView or decodes any other URL as SVGA, whose
 * result arrives in onComplete or onError. On both paths the banner is created and filled when
 * playback starts and removed when it ends, and events go to a GiftSVGACallback. Builder and this
 * view share state through the builder reference, and Builder.isGc makes callbacks that arrive
 * during or after teardown return early.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.HorizontalNinePatchDrawable;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectGiftView implements SVGAParser.ParseCompletion {
    private static final String TAG = "EffectGiftView";
    private Context context;
    /**
     * Window service handle for the banner window only; gc nulls it together with the banner
     * views.
     */
    private WindowManager alerterManager;
    /**
     * Root window view of the banner. It and alerterView are set to null whenever the banner is
     * removed, so createAlerterWindow builds a fresh pair for the next play, while
     * alerterLayoutParams is kept and reused.
     */
    private FrameLayout alerterLayout;
    private WindowManager.LayoutParams alerterLayoutParams;
    private View alerterView;
    /**
     * Window service handle for the full-screen animation windows, both the SVGA view and the mp4
     * view.
     */
    private WindowManager manager;
    private Builder builder;
    private SVGAImageView svgaImageView;
    /**
     * Created in the constructor on the calling thread's Looper, and used only to delay the
     * finished report after SVGA playback.
     */
    private Handler mHandler;
    /**
     * Receives the SVGA-path events. It is set once, right after construction, whereas the mp4
     * path reads builder.giftSVGACallback at each event.
     */
    private GiftSVGACallback giftSVGACallback;
    /**
     * URL of the last SVGA load, used by hiddenMap as the key into the builder's hidden-layer map.
     */
    private String currentUrl;
    /**
     * Values for Builder.setType; fillAlerter gives any other type, including the default 0, the
     * same background as gift.
     */
    public static final int mount = 1;
    public static final int gift = 2;

    private HappyAnimView mAnimView;

    /**
     * The SVGA view is built first because createGiftWindow attaches it; the banner window is not
     * created until playback starts.
     */
    private EffectGiftView(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
        mHandler = new Handler();
        createSVGAImageView();
        createGiftWindow();
    }

    public Context getContext() {
        return context;
    }

    /**
     * With these flags the overlay takes neither focus nor touches, so input reaches the windows
     * underneath; the translucent format keeps transparent parts of the effect see-through.
     */
    private WindowManager.LayoutParams createLayoutParam() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    /**
     * Plays once, with no automatic sound, and Forward fill mode keeps the last frame drawn after
     * the loop ends; svgaCallback relays its events.
     */
    private SVGAImageView createSVGAImageView() {
        svgaImageView = new SVGAImageView(context);
        svgaImageView.setLoops(1);
        svgaImageView.autoSound(false);
        svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
        svgaImageView.setCallback(svgaCallback);
        return svgaImageView;
    }

    private void createGiftWindow() {
        if (manager == null) {
            manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = createLayoutParam();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (svgaImageView == null) {
            LogUtils.e(TAG, "SVGAImageView is null!");
        } else {
            LogUtils.d(TAG, "builder.isGc --- " + builder.isGc);
            // While the builder is live the add is attempted, and any exception thrown by addView
            // is dropped.
            if (null == svgaImageView.getWindowToken() || !builder.isGc) {
                try {
                    manager.addView(svgaImageView, layoutParams);
                } catch (Exception ignore) {}
            }
        }
        // FIT_XY is only the starting value; onComplete applies the configured scale type before
        // each play.
        svgaImageView.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    /**
     * Returns the cached mp4 view only while it is still attached; otherwise it builds a new one,
     * adds it full screen and ties its lifecycle to the banner and the builder's callback.
     */
    private HappyAnimView getAnimView() {
        if (mAnimView != null && mAnimView.getParent() != null) {
            return mAnimView;
        }

        if (manager == null) {
            manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = createLayoutParam();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mAnimView = new HappyAnimView(context);
        mAnimView.setLoop(1);
        // Whether to add is decided by the SVGA view's window token, as in createGiftWindow;
        // failures from addView are ignored.
        if (null == svgaImageView.getWindowToken() || !builder.isGc) {
            ObjUtil.ignoredTry(() -> manager.addView(mAnimView, layoutParams));
        }

        mAnimView.setCallback(new HappyAnimView.OnCallback() {
            // Applies the same checks as onComplete, so no banner is added for a finishing or
            // destroyed Activity; onStep(0, 0) is the only progress report the mp4 path sends.
            @Override
            public void onStart() {
                if (builder == null || builder.isGc) return;
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity act = (Activity) context;
                    if (act.isFinishing() || act.isDestroyed()) {
                        return;
                    }
                }

                createAlerterWindow(builder.alerterViewWidth, builder.alerterViewHeight, builder.gravity, builder.offsetX, builder.offsetY);
                fillAlerter();
                builder.giftSVGACallback.onStep(0, 0);
            }

            @Override
            public void onError() {
                if (builder == null || builder.isGc) return;
                builder.giftSVGACallback.error();
            }

            // The banner is removed only if it is attached, and onFinished is sent at once,
            // without the 500 ms delay of the SVGA path.
            @Override
            public void onCompleted() {
                if (builder == null || builder.isGc) return;
                if (alerterManager != null && alerterLayout != null && alerterLayout.getWindowToken() != null) {
                    ObjUtil.ignoredTry(() -> alerterManager.removeViewImmediate(alerterLayout));
                    alerterLayout = null;
                    alerterView = null;
                }
                builder.giftSVGACallback.onFinished();
            }
        });
        return mAnimView;
    }


    /**
     * Creates the banner views, service and params on first use, then applies the builder's
     * geometry on each call. A width of 0 or less means MATCH_PARENT and a height of 0 or less
     * means WRAP_CONTENT, so setAlerterViewSize(0, 0) gives a full-width banner as tall as its
     * content; offsets pass through DpUtil.value first.
     */
    private void createAlerterWindow(int width, int height, int gravity, int offsetX, int offsetY) {
        if (alerterLayout == null) {
            alerterLayout = new FrameLayout(context);
        }
        if (alerterView == null) {
            // With attachToRoot true, inflate returns the root itself, so alerterView is the same
            // object as alerterLayout and findViewById searches the inflated children.
            alerterView = LayoutInflater.from(context).inflate(R.layout.svga_gift_view_item, alerterLayout, true);
        }
        if (alerterManager == null) {
            alerterManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (alerterLayoutParams == null) {
            alerterLayoutParams = createLayoutParam();
        }
        alerterLayoutParams.gravity = gravity;
        alerterLayoutParams.width = width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
        alerterLayoutParams.height = height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        alerterLayoutParams.x = DpUtil.value(offsetX);
        alerterLayoutParams.y = DpUtil.value(offsetY);
        // An animStyle of 0 or less falls back to the left-in, right-out window animation.
        if (builder.animStyle > 0) {
            alerterLayoutParams.windowAnimations = builder.animStyle;
        } else {
            alerterLayoutParams.windowAnimations = R.style.window_leftIn_rightOut;
        }

        if (null == alerterLayout.getWindowToken() || !builder.isGc) {
            try {
                alerterManager.addView(alerterLayout, alerterLayoutParams);
            } catch (Exception ignore) {}
        }

    }


    /**
     * On the SVGA path each event maps to the SVGACallback event of the same name; the mp4 path
     * sends only onStep(0, 0), error and onFinished. A failed SVGA load sends error and then
     * onFinished.
     */
    public interface GiftSVGACallback {

        void onRepeat();

        void onFinished();

        void onPause();

        void onStep(int i, double v);

        void error();
    }

    private void addGiftSVGACallback(GiftSVGACallback giftSVGACallback) {
        this.giftSVGACallback = giftSVGACallback;

    }


    /**
     * Fills the banner from the builder's fields and returns early after teardown; an exception is
     * printed and may leave the banner partly filled.
     */
    private void fillAlerter() {
        try {
            if (builder == null || builder.isGc) return;
            if (alerterView != null) {
                TextView tv_text = alerterView.findViewById(R.id.tv_text);
                ImageView iv_gift = alerterView.findViewById(R.id.iv_gift);
                AvatarView dav_avatar = alerterView.findViewById(R.id.dav_avatar);
                ImageView rootView  =  alerterView.findViewById(R.id.rootView);
                // Only a mount with no effect URL hides the background image; every other case
                // shows it.
                if (TextUtil.isEmpty(builder.giftUrl) && builder.type == mount) {
                    rootView.setVisibility(View.GONE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                }
                if (TextUtil.isEmpty(builder.smallGiftUrl)) {
                    iv_gift.setVisibility(View.GONE);
                } else {
                    iv_gift.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(builder.smallGiftUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .into(iv_gift);
                }

                // Spannable text takes precedence over plain alerter text.
                if (builder.stringBuilder != null) {
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(builder.stringBuilder);
                } else if (TextUtil.isNotEmpty(builder.alerterContent)) {
                    // Plain text is used only when no spannable text is set; with neither set,
                    // tv_text is left as it is.
                    tv_text.setText(builder.alerterContent);
                    tv_text.setVisibility(View.VISIBLE);
                }
                // A uid of 0 or less hides the avatar; a positive uid loads both the avatar and
                // its pendant.
                if (builder.uid > 0) {
                    dav_avatar.setVisibility(View.VISIBLE);
                    dav_avatar.loadAvatar(builder.uid);
                    LoadPendantsManager.getInstance().loadPendant(dav_avatar, builder.uid);
                } else {
                    dav_avatar.setVisibility(View.GONE);
                }
                if (TextUtil.isNotEmpty(builder.alerterBackgroundUrl)) {
                    Glide.with(context)
                            .load(builder.alerterBackgroundUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // rootView reports height 0 before it is laid out, so
                                    // ResUtil.dimenDpInt(35) is used instead to size the
                                    // horizontally stretched background.
                                    int h = rootView.getHeight();
                                    if (h == 0) {
                                        h = ResUtil.dimenDpInt(35);
                                    }
                                    HorizontalNinePatchDrawable horizontalNinePatchDrawable = new HorizontalNinePatchDrawable(resource, h, 0.3f, 0.45f);
                                    rootView.setImageDrawable(horizontalNinePatchDrawable);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    rootView.setImageResource(R.mipmap.bg_gift_big_large_def);
                                }
                            });
                } else {
                    // With no background URL the image depends on type: mount gets its tip image,
                    // and gift or any other value gets the large gift default.
                    if (builder.type == mount) {
                        rootView.setImageResource(R.mipmap.bg_mount_tip);
                    } else if(builder.type == gift){
                        rootView.setImageResource(R.mipmap.bg_gift_big_large_def);
                    }else {
                        rootView.setImageResource(R.mipmap.bg_gift_big_large_def);
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * An empty URL ends the play at once with onFinished and no error. Decoding runs through the
     * shared parser and reports to this object's onComplete or onError; an exception while
     * starting it, for example from a malformed URL, is only printed and no callback fires.
     */
    private void startLoadSVGA(String url) {
        if (builder == null || builder.isGc) return;
        if (TextUtil.isEmpty(url)) {
            LogUtils.e(TAG, "svga url is null!");
            if (giftSVGACallback != null) {
                giftSVGACallback.onFinished();
            }
            return;
        }
        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            // Stored before decoding so that hiddenMap can find the layers to hide when the result
            // arrives.
            currentUrl = url;
            parser.decodeFromURL(new URL(url), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when decoding succeeds. It does nothing after teardown or when the Activity is
     * finishing or destroyed, and otherwise shows the banner before the animation starts.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        if (svgaImageView == null || builder == null || builder.isGc) return;
        Context context = getContext();
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing() || act.isDestroyed()) {
                return;
            }
        }

        createAlerterWindow(builder.alerterViewWidth, builder.alerterViewHeight, builder.gravity, builder.offsetX, builder.offsetY);
        fillAlerter();
        ImageView.ScaleType type = ImageView.ScaleType.FIT_CENTER;
        // The builder value is one more than the case index: 1 gives MATRIX, 2 FIT_XY, and so on
        // up to 8 for CENTER_INSIDE, so 7 becomes case 6, CENTER_CROP. Zero, negatives and values
        // above 8 keep FIT_CENTER.
        if (builder.svgaImageViewScaleType > 0) {
            switch (builder.svgaImageViewScaleType - 1) {
                case 0:
                    type = ImageView.ScaleType.MATRIX;
                    break;
                case 1:
                    type = ImageView.ScaleType.FIT_XY;
                    break;
                case 2:
                    type = ImageView.ScaleType.FIT_START;
                    break;
                case 3:
                    type = ImageView.ScaleType.FIT_CENTER;
                    break;
                case 4:
                    type = ImageView.ScaleType.FIT_END;
                    break;
                case 5:
                    type = ImageView.ScaleType.CENTER;
                    break;
                case 6:
                    type = ImageView.ScaleType.CENTER_CROP;
                    break;
                case 7:
                    type = ImageView.ScaleType.CENTER_INSIDE;
                    break;
            }
        }
        // Top padding, passed through DpUtil.value, pushes the effect down by svgaMarginTop; the
        // other sides stay 0.
        svgaImageView.setPadding(0, DpUtil.value(builder.svgaMarginTop), 0, 0);
        svgaImageView.setScaleType(type);
        // The drawable with hidden layers is used only when setHiddenMap registered a non-empty
        // list for this URL; otherwise the plain video item plays.
        SVGADrawable drawable = hiddenMap(videoItem);
        if (drawable == null) {
            svgaImageView.setVideoItem(videoItem);
        } else {
            svgaImageView.setImageDrawable(drawable);
        }
        svgaImageView.startAnimation();
    }

    /**
     * Hides each key listed for currentUrl through a dynamic entity, and returns null when the URL
     * is empty or its list is missing or empty.
     */
    private SVGADrawable hiddenMap(SVGAVideoEntity videoItem) {
        if (!TextUtil.isEmpty(currentUrl) && builder != null) {
            List<String> lis = builder.delCacheMap.get(currentUrl);
            if (lis!=null && !lis.isEmpty()){
                SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                for (String s : lis) {
                    dynamicItem.setHidden(true, s);
                }
                return new SVGADrawable(videoItem, dynamicItem) ;
            }
        }
        return null;
    }

    /**
     * Sends error first, removes the banner if it is attached, then sends onFinished, so a caller
     * waiting for onFinished still moves on after a failed load.
     */
    @Override
    public void onError() {
        if (giftSVGACallback != null) {
            giftSVGACallback.error();
        }
        if (alerterManager != null) {
            if (alerterLayout != null) {
                if (alerterLayout.getWindowToken() != null) {
                    alerterManager.removeViewImmediate(alerterLayout);
                    alerterLayout = null;
                    alerterView = null;
                }
            }

        }
        if (giftSVGACallback != null) {
            giftSVGACallback.onFinished();
        }

    }

    /**
     * Tears down the windows and nulls the managers, so later window creation fetches them again.
     * Each removal depends on its view still being non-null. Exceptions are swallowed.
     */
    private void gc() {
        LogUtils.d(TAG, "gc()-------------");
        try {
            // The mp4 view is removed only while it has a parent, but it is dropped either way, so
            // getAnimView makes a new one.
            if (manager != null && mAnimView != null && mAnimView.getParent() != null) {
                ObjUtil.ignoredTry(() -> manager.removeViewImmediate(mAnimView));
            }
            mAnimView = null;
            if (manager != null) {
                if (svgaImageView != null) {
                    // The SVGA view is cleared and stopped before its window is removed; manager
                    // is nulled only in this branch.
                    svgaImageView.clear();
                    svgaImageView.stopAnimation();
                    manager.removeViewImmediate(svgaImageView);
                    svgaImageView = null;
                    manager = null;
                }

            }
            if (alerterManager != null) {
                if (alerterLayout != null) {
                    alerterLayout.removeAllViews();
                    alerterManager.removeViewImmediate(alerterLayout);
                    alerterView = null;
                    alerterLayout = null;
                    alerterManager = null;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relays SVGA playback events to giftSVGACallback; each relay does nothing while that callback
     * is null.
     */
    SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onStep(int i, double v) {
            if (giftSVGACallback != null) {
                giftSVGACallback.onStep(i, v);
            }
        }

        @Override
        public void onRepeat() {
            if (giftSVGACallback != null) {
                giftSVGACallback.onRepeat();
            }
        }

        @Override
        public void onFinished() {
            // The banner is removed here only while it is attached and before teardown; after isGc
            // is set, gc removes it.
            if (alerterManager != null) {
                if (alerterLayout != null && alerterLayout.getWindowToken() != null && !builder.isGc) {
                    try {
                        alerterLayout.clearAnimation();
                        alerterLayout.removeAllViews();
                        alerterManager.removeViewImmediate(alerterLayout);
                        alerterLayout = null;
                        alerterView = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // The finished report reaches the caller 500 ms after playback ends, and
            // giftSVGACallback is read when the runnable runs.
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (giftSVGACallback != null) {
                            giftSVGACallback.onFinished();
                        }
                    }
                },500);
            }
        }

        @Override
        public void onPause() {
            if (giftSVGACallback != null) {
                giftSVGACallback.onPause();
            }

        }
    };

    /**
     * Holds every setting that EffectGiftView reads and owns at most one instance of it, created
     * by the first builer() call and reused until gc().
     */
    public static class Builder {
        private EffectGiftView effectGiftView;
        private int alerterViewWidth, alerterViewHeight;
        private String giftUrl;
        private String smallGiftUrl;
        private int gravity, offsetX, offsetY;
        private int alerterBackgroundResId;
        private String alerterBackgroundUrl;
        private Context context;
        private String alerterContent;
        private GiftSVGACallback giftSVGACallback;
        private int uid;// 用户头像，0=不显示
        private int levelResId;// 用户等级

        private int animStyle;
        private int type;
        private boolean isGc;
        private SpannableStringBuilder stringBuilder;

        public Builder(Context context) {
            this.context = context;
            if (delCacheMap == null) {
                delCacheMap = new HashMap<>();
            }
        }

        /**
         * Created once in the constructor; reSetDatas does not clear it, so hidden-layer lists
         * survive resets and gc.
         */
        private Map<String, List<String>> delCacheMap;
        private int svgaImageViewScaleType;
        private int svgaMarginTop;

        public Builder setAlerterViewGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Keys are matched exactly against the URL given to the SVGA loader; calling again with
         * the same URL replaces its list.
         */
        public Builder setHiddenMap(String url, List<String> list) {
            delCacheMap.put(url, list);
            return this;
        }


        public Builder setAlerterViewOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setAlerterViewOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * A value of 0 or less selects the full-width or wrap-content default in
         * createAlerterWindow.
         */
        public Builder setAlerterViewSize(int width, int height) {
            this.alerterViewHeight = height;
            this.alerterViewWidth = width;
            return this;
        }

        /**
         * 加载图片
         */
        public Builder loadUrl(String url) {
            giftUrl = url;
            return this;
        }

        public Builder loadSmallUrl(String url) {
            smallGiftUrl = url;
            return this;
        }

        /**
         * 设置背景资源
         */
        public Builder setAlerterBackgroundResId(int resId) {
            this.alerterBackgroundResId = resId;
            return this;
        }

        /**
         * 设置背景图地址
         */
        public Builder setAlerterBackgroundUrl(String url) {
            this.alerterBackgroundUrl = url;
            return this;
        }

        /**
         * 动画回调
         */
        public Builder addGiftSVGACallback(GiftSVGACallback giftSVGACallback) {
            this.giftSVGACallback = giftSVGACallback;
            return this;
        }

        /**
         * 设置文字
         */
        public Builder setAlerterText(String text) {

            this.alerterContent = text;
            return this;
        }

        public Builder setAlerterViewAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }


        public Builder setAlerterText(SpannableStringBuilder stringBuilder) {
            this.stringBuilder = stringBuilder;
            return this;
        }

        /**
         * 设置礼物或者坐骑显示
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 礼物或者坐骑动画下方的头像uid
         */
        public Builder setUid(int uid) {
            this.uid = uid;
            return this;
        }

        /**
         * 替换等级头标
         */
        public Builder setLevelResId(int levelResId) {
            this.levelResId = levelResId;
            return this;
        }

        /**
         * Values 1 to 8 pick a scale type in onComplete; any other value leaves FIT_CENTER.
         */
        public Builder setSvgaImageViewScaleType(int scaleType) {
            this.svgaImageViewScaleType = scaleType;
            return this;
        }

        public Builder setSvgaMarginTop(int marginTop) {
            this.svgaMarginTop = marginTop;
            return this;
        }

        /**
         * isGc is set before teardown so that callbacks fired meanwhile return early. reSetDatas
         * then clears every setting and the callback; isGc is set again afterwards.
         */
        public void gc() {
            isGc = true;
            context = null;
            if (effectGiftView != null) {
                effectGiftView.gc();
                effectGiftView = null;
            }
            reSetDatas();
            isGc = true;
        }

        /**
         * 开始播放
         */
        public void builer() {
            // Only the first call after construction or gc() creates the view and clears isGc;
            // later calls replay on the same windows. A giftUrl ending in ".mp4" goes to the mp4
            // view, and any other value goes to the SVGA loader, where an empty URL ends the play
            // with onFinished.
            try {
                if (effectGiftView == null) {
                    isGc = false;
                    effectGiftView = new EffectGiftView(context, this);
                    effectGiftView.addGiftSVGACallback(giftSVGACallback);
                }
                if (TextUtil.endsWith(giftUrl, ".mp4")) {
                    effectGiftView.getAnimView().setResourcesPath(giftUrl);
                } else {
                    effectGiftView.startLoadSVGA(giftUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Resets every setting except the hidden-layer map to its default and drops the callback;
         * context and the live view are left alone.
         */
        public Builder reSetDatas() {

            alerterViewWidth = 0;
            alerterViewHeight = 0;
            giftUrl = "";
            smallGiftUrl = "";
            gravity = 0;
            offsetX = 0;
            offsetY = 0;
            alerterBackgroundResId = 0;
            alerterBackgroundUrl = "";
            alerterContent = "";
            uid = 0;// 礼物或者坐骑动画下方的头像uid
            levelResId = 0;
            animStyle = 0;
            type = 0;
            isGc = false;
            stringBuilder = null;
            giftSVGACallback = null;
            svgaImageViewScaleType = 0;
            svgaMarginTop = 0;

            return this;
        }
    }

}
