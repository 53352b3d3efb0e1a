/*
 * Plays a one-shot effect animation through a HappyAnimView and overlays a tip banner with avatar,
 * small gift image, text and background skin, which slides in when playback starts and out when it
 * ends. Callers chain setters that only store fields, then call startLoadSVGA; the animation
 * callback then runs resetLayout, fillAlerter and showAlertView, which read those fields. On
 * completion the banner is hidden and OnAnimCompleteCallback fires 500 ms later with true; on
 * error it fires at once with false. reSetDatas clears the stored settings so the view can be
 * reused, and gc also clears the animation view.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.mode_v.LargeSvgaConfigEntry;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.HorizontalNinePatchDrawable;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompatEffectGiftView extends FrameLayout {

    private static final String TAG = "EffectGiftView";

    /**
     * Values for the type field set through setType: resetLayout and fillAlerter branch on them,
     * and any other value, such as 0 after reSetDatas, gets the default gift background with no
     * noble lookup.
     */
    public static final int mount = 1;
    public static final int gift = 2;
    private View rootView;
    private HappyAnimView animView;
    private View alertView;
    private View alertBgView;
    private AvatarView avatarView;
    private ImageView imageView;
    private TextView textView;

    /**
     * Filled by setHiddenMap, one list per level name, and emptied in place by reSetDatas.
     */
    private Map<String, List<String>> ignoreMap;
    /**
     * Set true in onStart and false on error or completion, and exposed through isPlaying();
     * reSetDatas leaves it untouched.
     */
    private boolean isPlaying;
    private Handler mHandler;
    private int gravity;
    /**
     * Applied as the banner's margins in resetLayout.
     */
    private int offsetLeft, offsetTop, offsetRight, offsetBootom;
    private String giftUrl;
    private String smallGiftUrl;
    private int alerterBackgroundResId;
    private String alerterBackgroundUrl;
    private String alerterContent;
    private String currentUrl;
    private int animStyle;
    private boolean mHideAlertTipTag;
    private SVGAParser svgaParser = null;
    private int type;
    private boolean isGc;
    private int uid;
    private int levelResId;
    private android.text.SpannableStringBuilder stringBuilder;
    private Context context;
    private int svgaImageViewScaleType;
    private boolean mHideAvatarTag;
    private int svgaMarginTop;

    private OnAnimCompleteCallback onAnimCompleteCallback;

    public interface OnAnimCompleteCallback {
        void onAnimCompleted(boolean hasAnim);
    }

    public CompatEffectGiftView(Context context) {
        super(context);
        initView(context);
    }

    public CompatEffectGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompatEffectGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors funnel here; the Handler is bound to the looper of the constructing
     * thread, normally the main thread, so delayed completion callbacks run there.
     */
    private void initView(Context mcontext) {
        this.context = mcontext;
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (ignoreMap == null) {
            ignoreMap = new HashMap<>();
        }
        if (svgaParser == null) {
            svgaParser = SVGAParser.Companion.shareParser();
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.view_effect_gift, this, true);
        animView = (HappyAnimView)rootView.findViewById(R.id.happy_anim_view);
        alertView = rootView.findViewById(R.id.alert_view);
        textView = (TextView)alertView.findViewById(R.id.tv_text);
        imageView = (ImageView) alertView.findViewById(R.id.iv_gift);
        avatarView = alertView.findViewById(R.id.dav_avatar);
        alertBgView = alertView.findViewById(R.id.rootView);
        animView.setLoop(1);
        animView.setCallback(new HappyAnimView.OnCallback() {
            @Override public void onStart() {
                if (isGc) return;
                isPlaying = true;
                // The order matters: the banner is sized first and filled second, and only then
                // made visible and animated in, so it never shows stale size or content.
                resetLayout();
                fillAlerter();
                showAlertView();
            }

            // Errors skip the isGc guard and report false immediately, without hiding the banner.
            @Override public void onError() {
                isPlaying = false;
                if (onAnimCompleteCallback != null) onAnimCompleteCallback.onAnimCompleted(false);
            }

            @Override public void onCompleted() {
                if (isGc) return;
                isPlaying = false;
                hideAlertView();
                if (mHandler != null) {
                    // The callback field is read when the runnable runs, not when it is posted, so
                    // a reSetDatas within the 500 ms window drops the notification.
                    mHandler.postDelayed(() -> {
                        if (onAnimCompleteCallback != null) onAnimCompleteCallback.onAnimCompleted(true);
                    }, 500);
                }
            }
        });
    }

    /**
     * Mount banners get a fixed 205 by 60 dp box; all other types wrap their content. The stored
     * gravity is OR-ed with CENTER_HORIZONTAL, so Gravity.TOP gives top-centre, and a gravity of 0
     * after reset gives plain horizontal centring.
     */
    private void resetLayout() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) alertView.getLayoutParams();
        int alertWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int alertHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 座驾
        if (type == mount) {
            alertHeight = DpUtil.value(60);
            alertWidth = DpUtil.value(205);
        }

        layoutParams.width = alertWidth;
        layoutParams.height = alertHeight;
        layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;

        layoutParams.leftMargin = offsetLeft;
        layoutParams.topMargin = offsetTop;
        layoutParams.rightMargin = offsetRight;
        layoutParams.bottomMargin = offsetBootom;

        alertView.setLayoutParams(layoutParams);
        alertView.requestLayout();
    }

    /**
     * Skipped entirely when the tip is hidden, so hideAlertTip(true) leaves the banner as
     * fillAlerter set it, INVISIBLE.
     */
    private void showAlertView() {
        if (mHideAlertTipTag) return;
        alertView.setVisibility(VISIBLE);
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        alertView.setAnimation(inAnim);

    }

    private void hideAlertView() {
        if (mHideAlertTipTag) return;

        alertView.setVisibility(GONE);
        alertView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));

    }

    // 设置描述文字组件的位置
    public CompatEffectGiftView setAlerterViewGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * A second call with the same level name replaces the earlier list.
     */
    public CompatEffectGiftView setHiddenMap(String leveName, List<String> hiddens) {
        ignoreMap.put(leveName, hiddens);
        return this;
    }

    // 设置描述文字组件的位置偏移量
    public CompatEffectGiftView setAlerterViewOffset(int offsetLeft, int offsetTop, int offsetRight, int offsetBootom) {
        this.offsetLeft = offsetLeft;
        this.offsetTop = offsetTop;
        this.offsetRight = offsetRight;
        this.offsetBootom = offsetBootom;
        return this;

    }

    // 设置礼物地址
    public CompatEffectGiftView loadUrl(String url) {
        this.giftUrl = url;
        return this;
    }

    public CompatEffectGiftView loadSmallUrl(String url) {
        this.smallGiftUrl = url;
        return this;
    }

    // 设置描述文字的背景
    public CompatEffectGiftView setAlerterBackgroundResId(int resId) {
        this.alerterBackgroundResId = resId;
        return this;
    }

    // 设置描述文字的背景图片
    public CompatEffectGiftView setAlerterBackgroundUrl(String url) {
        this.alerterBackgroundUrl = url;
        return this;
    }

    // 设置描述文字的内容
    public CompatEffectGiftView setAlerterText(String content) {
        this.alerterContent = content;
        return this;
    }

    public CompatEffectGiftView setAlerterViewAnimStyle(int style) {
        this.animStyle = style;
        return this;
    }

    /**
     * This builder takes priority over the plain string in fillAlerter whenever it is non-null.
     */
    public CompatEffectGiftView setAlerterText(android.text.SpannableStringBuilder stringBuilder) {
        this.stringBuilder = stringBuilder;
        return this;
    }

    // 坐骑1 礼物2
    public CompatEffectGiftView setType(int type) {
        this.type = type;
        return this;
    }

    public CompatEffectGiftView setUid(int uid) {
        this.uid = uid;
        return this;
    }

    /**
     * 隐藏头像.
     */
    public CompatEffectGiftView hideAvatar() {
        this.mHideAvatarTag = true;
        return this;
    }

    public CompatEffectGiftView setLevelResId(int levelResId) {
        this.levelResId = levelResId;
        return this;
    }

    // 设置svgImageview的scaleType
    public CompatEffectGiftView setSvgaImageViewScaleType(int scaleType) {
        this.svgaImageViewScaleType = scaleType;
        return this;
    }

    // 设置svgImageview的上边距
    public CompatEffectGiftView setSvgaMarginTop(int svgaMarginTop) {
        this.svgaMarginTop = svgaMarginTop;
        return this;
    }

    public CompatEffectGiftView setOnAnimCompleteCallback(OnAnimCompleteCallback onAnimCompleteCallback) {
        this.onAnimCompleteCallback = onAnimCompleteCallback;
        return this;
    }

    /**
     * 隐藏tipview.
     */
    public CompatEffectGiftView hideAlertTip(boolean hideAlertTipTag) {
        this.mHideAlertTipTag = hideAlertTipTag;
        return this;
    }

    /**
     * Any exception is caught and printed, so a failure midway leaves the banner partly filled
     * rather than stopping playback. If neither a builder nor non-empty text is set, the text
     * view's visibility and content are left as they were.
     */
    private void fillAlerter() {
        try {
            // The background is hidden only for a mount with no gift URL; every other case shows
            // it.
            if (TextUtil.isEmpty(giftUrl) && type == 1) {//座驾
                alertBgView.setVisibility(View.GONE);
            } else {
                alertBgView.setVisibility(View.VISIBLE);
            }
            if (TextUtil.isEmpty(smallGiftUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(smallGiftUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(imageView);
            }
            if (stringBuilder != null) {
                textView.setVisibility(VISIBLE);
                textView.setText(stringBuilder);
            } else if (TextUtil.isNotEmpty(alerterContent)) {
                textView.setText(alerterContent);
                textView.setVisibility(VISIBLE);
            }
            // A uid of 0 counts as no user, so the avatar is hidden just as with hideAvatar().
            if (uid == 0 || mHideAvatarTag) {
                avatarView.setVisibility(View.GONE);
            } else {
                avatarView.setVisibility(View.VISIBLE);
                avatarView.loadAvatar(uid);
            }

            //是否显示提示
            if (mHideAlertTipTag) {
                // INVISIBLE rather than GONE keeps the banner's space in the layout while hiding
                // it.
                alertView.setVisibility(INVISIBLE);
            } else {
                alertView.setVisibility(VISIBLE);
            }

            int defResId;
            if (type == mount) {
                defResId = R.mipmap.bg_mount_tip;
                alertBgView.setBackgroundResource(defResId);
            } else {//礼物
                defResId = R.mipmap.bg_gift_big_large_def;
                if (type == gift) {
                    // 贵族等级
                    int nobleLevel = MiniUserMgr.get().getNonNullUser(uid).getNobleLevel();

                    // Noble users get the small image shifted 12 dp left and an asynchronously
                    // loaded skin. For example, level 1 starts on the default large background and
                    // falls back to it with no shift if loading fails, while level 3 starts on the
                    // noble background and keeps the 12 dp shift on failure.
                    if (nobleLevel > 0) {
                        imageView.setTranslationX(-DpUtil.value(12));

                        if (nobleLevel > 2 ) {
                            defResId = R.mipmap.bg_gift_big_large_noble;
                        }

                        alertBgView.setBackgroundResource(defResId);

                        // A final copy is needed because the anonymous target below captures it;
                        // nobleLevel is captured the same way as an effectively final local.
                        final int placeholderId = defResId;
                        Glide.with(getContext()).load(AppApplication.get().getNobleImages(nobleLevel).getSendGiftBgLarge()).asBitmap()
                                .placeholder(defResId).error(defResId).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The drawable is built from the background view's height at the
                                // moment the bitmap arrives, not at the moment the request was
                                // made.
                                alertBgView.setBackground(new HorizontalNinePatchDrawable(resource, alertBgView.getHeight(), 0.2f, 0.35f));
                                imageView.setTranslationX(-DpUtil.value(12));
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                alertBgView.setBackgroundResource(placeholderId);
                                imageView.setTranslationX(nobleLevel > 2 ? -DpUtil.value(12) : 0);
                            }
                        });
                    } else {
                        //无等级，使用兜底皮肤
                        alertBgView.setBackgroundResource(defResId);
                        imageView.setTranslationX(0);
                    }
                } else {
                    // Types other than mount and gift take the default gift background and clear
                    // any shift left over from an earlier noble banner.
                    alertBgView.setBackgroundResource(defResId);
                    imageView.setTranslationX(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * All setters must be called before this, since the banner is filled from the fields only when
     * the animation reports its start; the call is ignored while isGc is set.
     */
    public void startLoadSVGA(String path, LargeSvgaConfigEntry largeSvgaConfigEntry) {
        if (isGc) return;
        animView.setResourcesPath(path, largeSvgaConfigEntry);
    }

    /**
     * Restores every stored setting to its zero or empty value and drops the completion callback,
     * but leaves isPlaying, the handler and any already-posted delayed callback in place.
     */
    public void reSetDatas() {
        LogUtils.d(TAG, "reSetDatas()-------------");
        this.giftUrl = "";
        this.smallGiftUrl = "";
        this.gravity = 0;
        this.offsetBootom = 0;
        this.offsetRight = 0;
        this.offsetLeft = 0;
        this.offsetTop = 0;
        this.alerterBackgroundResId = 0;
        this.alerterBackgroundUrl = "";
        this.alerterContent = "";
        this.uid = 0;
        this.levelResId = 0;
        this.animStyle = 0;
        this.type = 0;
        this.isGc = false;
        this.stringBuilder = null;
        this.onAnimCompleteCallback = null;
        this.svgaImageViewScaleType = 0;
        this.svgaMarginTop = 0;
        this.ignoreMap.clear();
        mHideAlertTipTag = false;
        mHideAvatarTag = false;
    }

    /**
     * Clears the settings first, then releases the animation view's content if it was inflated.
     */
    public void gc() {
        reSetDatas();
        if (animView != null) animView.clear();
    }

    public boolean isPlaying() {
        return isPlaying;
    }


}
