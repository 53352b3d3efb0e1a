/*
 * Shows a user avatar with an animated SVGA head-wear frame laid over it, in a FrameLayout that
 * holds one inflated layout with an AvatarView centred under an SVGAImageView. Callers reset the
 * view with init(), chain setters for uid, avatar URL, head-wear string and the map of hidden
 * elements, then call loadAvatar() or loadHeadWearFromUid(); loadFit() picks the path from a
 * UserInfo. The head-wear string doubles as the SVGAImageView tag and as the key into the
 * process-wide decode cache in DynamicAvatarUitl. On a cache miss the shared SVGAParser decodes
 * from a URL or an asset, and onComplete caches the result, hides the listed elements and plays
 * it.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.svgaAvatar.IDynamicAvatar;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * svga头像框
 */

public class DynamicAvatarView2 extends FrameLayout implements SVGAParser.ParseCompletion, IDynamicAvatar {
    private static final String TAG = "DynamicAvatarView";
    private Context context;
    private SVGAImageView svgaImageView;
    private AvatarView avatarView;
    private float avatarWidth;
    private float avatarHeight;
    /**
     * Extra multiplier on the frame size; 0 means only the default scale is applied, and because
     * setDyAvatarRoundScale ignores 0 the value stays 0 until a non-zero scale is set.
     */
    private double outRoundScale;
    private View view;
    private Drawable placeholder;
    /**
     * Frame side relative to avatar width: a 100 px avatar gets a 164 px frame.
     */
    private final double defaultOutRoundScale = 1.64;

    //AvatarView bind userInfo
    private int uid;                              // userInfo中的uid
    private String avatarUrl;                     // userInfo中的avatarUrl
    private String headRaw;                       // userInfo中的headWear
    /**
     * The head-wear string at the moment a decode started; onComplete uses it, not headRaw, to
     * pick the hidden-element list.
     */
    private String currentHeadRaw;                // 当前headRaw
    private String mode;
    private String propsId;
    /**
     * Keyed by head-wear string; each value lists the SVGA element keys to hide for that head
     * wear.
     */
    private Map<String, List<String>> ignoreMap;  // svga文件中隐藏项

    private SVGAParser parser;                    // svga解析器
    /**
     * Singleton whose mCacheMap maps head-wear strings to decoded entities, so all instances share
     * decoded frames.
     */
    private DynamicAvatarUitl dynamicAvatarUitl;  // svga缓存类
    /**
     * When false, onInterceptTouchEvent returns true and the children get no touch events.
     */
    private boolean clickable = true;   // 是否可点击

    public DynamicAvatarView2(Context context) {
        this(context, null);
    }

    public DynamicAvatarView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicAvatarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public synchronized DynamicAvatarView2 setPropsId(String propsId) {
        this.propsId = propsId;
        return this;
    }

    @Override
    public synchronized DynamicAvatarView2 setMode(String mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void loadHeadWearFromUid() {
        if (uid > 0) {
            avatarView.loadAvatar(this.uid);
        } else if (TextUtil.isNotEmpty(avatarUrl)) {
            avatarView.loadAvatar(avatarUrl);
        }

        if (!svgaByCache()) {
            LoadPendantsManager.getInstance().loadPendant(this, this.uid);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes are read by index: 1 is width, 0 is height, 2 is the placeholder. Missing
        // sizes default to 0 and are filled later from measured sizes in setSvgaImageViewParam.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DynamicAvatarView2);
        avatarWidth = array.getDimension(1, 0);
        avatarHeight = array.getDimension(0, 0);
        placeholder = array.getDrawable(2);
        array.recycle();
        dynamicAvatarUitl = DynamicAvatarUitl.getInstance();
        parser = SVGAParser.Companion.shareParser();
        // Inflated without a parent, so the layout params it gets below are the only ones it has.
        view = LayoutInflater.from(context).inflate(R.layout.view_dynamic_avatar, null, false);
        addView(view);
        init();
    }

    @Override
    public DynamicAvatarView2 init() {
        invalidateView(defaultOutRoundScale);
        return this;
    }

    @Override
    public DynamicAvatarView2 init(double outRoundScale) {
        invalidateView(outRoundScale);
        return this;
    }

    /**
     * Resets the bound data, re-finds both children, and sizes the container to a square of
     * avatarWidth × 1.64 with the avatar centred at avatarWidth × avatarHeight. Because headRaw
     * was just cleared, the tag set below is empty and no cache entry matches until setHeadRaw
     * runs.
     */
    private void invalidateView(double outRoundScale) {
        initDatas();
        avatarView = (AvatarView) view.findViewById(R.id.avatar);
        svgaImageView = (SVGAImageView) view.findViewById(R.id.svgaAvatar);
        // The tag is the head-wear cache key, so it is cleared with headRaw.
        svgaImageView.setTag(headRaw);
        // Undoes clearHeadRaw, which only hides the frame.
        svgaImageView.setVisibility(VISIBLE);

        if (placeholder != null) {
            avatarView.setImageDrawable(placeholder);
        }

        // Both sides use the width: a 60 px avatar gives 60 × 1.64 = 98.4, truncated to 98 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (avatarWidth * defaultOutRoundScale),
                (int) (avatarWidth * defaultOutRoundScale));
        view.setLayoutParams(params);
        view.requestLayout();

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) avatarWidth, (int) avatarHeight);
        params2.gravity = Gravity.CENTER;
        avatarView.setLayoutParams(params2);

        // svga
        svgaImageView.setClickable(false);
        svgaImageView.setFocusable(false);
        svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
        // A loop count of 0 makes the SVGA player repeat the animation without end; Forward keeps
        // the last frame on stop, and the two clear flags keep the drawable after stop or detach.
        svgaImageView.setLoops(0);
        svgaImageView.autoSound(false);
        svgaImageView.setClearsAfterDetached(false);
        svgaImageView.setClearsAfterStop(false);
        svgaImageView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * uid, propsId, mode and currentHeadRaw are not reset here. clear() empties the same map
     * object given to setIgnoreMap, so the caller's map is emptied too.
     */
    private void initDatas() {
        avatarUrl = "";
        headRaw = "";
        if (ignoreMap != null) ignoreMap.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning !clickable decides interception for both branches; a positive uid only adds
        // making the avatar clickable and focusable.
        if (uid > 0) {
            avatarView.setClickable(true);
            avatarView.setFocusable(true);
            return !clickable;
        }else {
            return !clickable;
        }
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        if (svgaVideoEntity == null) return;
        String tag = (String) svgaImageView.getTag();
        if (TextUtil.isNotEmpty(tag)) {
            if (!dynamicAvatarUitl.mCacheMap.containsKey(tag)) {
                dynamicAvatarUitl.mCacheMap.put(tag, svgaVideoEntity);
            }
        }

        // Without hidden elements, or without a recorded head-wear string, the entity plays as is.
        if (ignoreMap == null || ignoreMap.isEmpty()) {
            svgaImageView.setVideoItem(svgaVideoEntity);
        } else {
            if (TextUtil.isNotEmpty(currentHeadRaw)) {
                // 获取svga文件中隐藏项
                List<String> ignoreList = ignoreMap.get(currentHeadRaw);

                // 隐藏选项赋值
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (ignoreList != null && !ignoreList.isEmpty()) {
                    for (String s : ignoreList) {
                        dynamicEntity.setHidden(true, s);  //隐藏
                    }
                }

                // A SVGADrawable built with the dynamic entity is set instead of setVideoItem so
                // the hidden flags take effect.
                SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                svgaImageView.setImageDrawable(svgaDrawable);
            } else {
                svgaImageView.setVideoItem(svgaVideoEntity);
            }
        }
        svgaImageView.startAnimation();
    }

    /**
     * Falls back to the measured avatar size when no size was given; before the first layout that
     * size can still be 0, giving a 0 px frame. Example: width 100 and scale 1.2 give 100 × 1.64 ×
     * 1.2 = 196.8, truncated to 196 for both sides.
     */
    private void setSvgaImageViewParam() {
        if (avatarWidth == 0) avatarWidth = avatarView.getMeasuredWidth();
        if (avatarHeight == 0) avatarHeight = avatarView.getMeasuredHeight();

        int w = 0;
        int h = 0;
        if (outRoundScale == 0) {
            w = (int) (avatarWidth * defaultOutRoundScale);
            h = (int) (avatarWidth * defaultOutRoundScale);
        } else {
            w = (int) (avatarWidth * defaultOutRoundScale * outRoundScale);
            h = (int) (avatarWidth * defaultOutRoundScale * outRoundScale);
        }

        // The cast requires the SVGAImageView to sit directly in a FrameLayout in the inflated
        // layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) svgaImageView.getLayoutParams();
        params.width = w;
        params.height = h;
        svgaImageView.setLayoutParams(params);
    }

    @Override
    public synchronized DynamicAvatarView2 setAvatarWH(float width, float height) {
        this.avatarWidth = width;
        this.avatarHeight = height;
        return this;
    }

    @Override
    public synchronized DynamicAvatarView2 setDyAvatarRoundScale(double outRoundScale) {
        // Zero is ignored, so a previously set scale stays in force.
        if (outRoundScale == 0) {
            return this;
        }
        this.outRoundScale = outRoundScale;
        return this;
    }

    @Override
    public synchronized DynamicAvatarView2 setUid(int uid) {
        this.uid = uid;
        this.avatarView.setUid(this.uid);
        this.avatarView.setTag(this.uid);
        return this;
    }

    @Override
    public synchronized DynamicAvatarView2 setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        this.avatarView.setTag(this.avatarUrl);
        return this;
    }

    @Override
    public synchronized DynamicAvatarView2 setHeadRaw(String headRaw) {
        this.headRaw = headRaw;
        // The tag is both the cache key and the check used by loadSVGA's completion to drop
        // results for older head wear.
        this.svgaImageView.setTag(this.headRaw);
        return this;
    }

    @Override
    public synchronized DynamicAvatarView2 setIgnoreMap(Map<String, List<String>> ignoreMap) {
        this.ignoreMap = ignoreMap;
        return this;
    }

    @Override
    public synchronized void loadAvatar() {
        LogUtils.d("loadAvatar()", "uid---->" + uid);
        if (uid > 0) avatarView.loadAvatar(uid);
        else if (TextUtil.isNotEmpty(avatarUrl)) avatarView.loadAvatar(avatarUrl);
        loadSVGA();
    }

    /**
     * A non-empty effect_url overrides the plain head-wear string. A props_id that is non-empty
     * and not "0" sends loading through the config path without calling init() here. Otherwise the
     * view is reset and bound to the uid, then fetches the frame by uid when there is no head-wear
     * string, or decodes the given one directly.
     */
    public synchronized void loadFit(UserInfo userInfo) {
        String headWear = userInfo.getHeadWear();
        HeadWearInfoEntry headWearInfoEntry = userInfo.getHeadWearInfoEntry();
        if (headWearInfoEntry != null) {
            if (TextUtil.isNotEmpty(headWearInfoEntry.getEffect_url())) {
                headWear = headWearInfoEntry.getEffect_url();
            }

            // Integer.parseInt throws NumberFormatException for a non-numeric props_id; a props_id
            // of "0" falls through to the direct paths below.
            if (!TextUtil.isEmpty(headWearInfoEntry.getProps_id()) && Integer.parseInt(headWearInfoEntry.getProps_id()) != 0) {
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(this, userInfo.getUid(),
                        headWearInfoEntry.getProps_id(), headWearInfoEntry.getConfig_md5(), headWearInfoEntry.getEffect_url());
            } else {
                if (TextUtil.isEmpty(headWear)) {
                    // init() must come first because it clears headRaw and avatarUrl; values set
                    // before it would be wiped.
                    init().setUid(userInfo.getUid()).loadHeadWearFromUid();
                } else {
                    init().setUid(userInfo.getUid()).setHeadRaw(headWear).loadAvatar();
                }
            }
        } else {
            if (TextUtil.isEmpty(headWear)) {
                init().setUid(userInfo.getUid()).loadHeadWearFromUid();
            } else {
                init().setUid(userInfo.getUid()).setHeadRaw(headWear).loadAvatar();
            }
        }
    }

    /**
     * Resizes the frame, then plays the cached entity for the current tag; returns true only when
     * a non-null entry was found and started.
     */
    private boolean svgaByCache() {
        setSvgaImageViewParam();
        if (dynamicAvatarUitl != null && dynamicAvatarUitl.mCacheMap != null) {
            String tag = (String) svgaImageView.getTag();
            if (TextUtil.isNotEmpty(tag) && dynamicAvatarUitl.mCacheMap.containsKey(tag)) {
                SVGAVideoEntity svgaVideoEntity = dynamicAvatarUitl.mCacheMap.get(tag);
                if (svgaVideoEntity != null) {
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.startAnimation();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only on a cache miss; the decode is asynchronous and its result reaches onComplete
     * through the wrapper below.
     */
    private void loadSVGA() {
        if (!svgaByCache()) {
            try {
                currentHeadRaw = headRaw;
                // A decode that ends after the view was bound to another head wear is dropped, so
                // it is neither cached under the new key nor played.
                final String key = headRaw;
                SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (key.equals(svgaImageView.getTag())) {
                            DynamicAvatarView2.this.onComplete(svgaVideoEntity);
                        }
                    }

                    @Override
                    public void onError() {
                        DynamicAvatarView2.this.onError();
                    }
                };
                // An empty head-wear string clears the frame instead of decoding.
                if (TextUtil.isEmpty(currentHeadRaw)) {
                    svgaImageView.setVideoItem(null);
                } else if (headRaw.startsWith("http://") || headRaw.startsWith("https://")) {
                    parser.decodeFromURL(new URL(headRaw), completion);
                } else {
                    parser.decodeFromAssets(headRaw, completion);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setImageResource(int imgResId) {
        if (avatarView != null && imgResId > 0)
            avatarView.setImageResource(imgResId);
    }

    @Override
    public void clearAvatar() {
        if (avatarView != null)
            avatarView.setImageDrawable(new ColorDrawable());
    }

    @Override
    public void clearHeadRaw() {
        // INVISIBLE keeps the frame's layout space; invalidateView makes it visible again.
        if (svgaImageView != null)
            svgaImageView.setVisibility(INVISIBLE);
    }

    @Override
    public void setAvatarClickable(boolean clickable) {
        // The flag is also read by onInterceptTouchEvent, so false both disables the avatar click
        // and swallows child touches.
        this.clickable = clickable;
        if (avatarView != null) {
            avatarView.setClick(clickable);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (svgaImageView != null) {
            // Only stops playback; with clearsAfterDetached off, the video item stays set on the
            // view.
            svgaImageView.stopAnimation();
        }
    }

    /**
     * Expose the inner children so callers can adjust them directly.
     */
    public AvatarView getImageAvatar() {
        return avatarView;
    }

    public SVGAImageView getSvgaWear() {
        return svgaImageView;
    }

}
