/*
 * Shows a user's avatar centered at a size read from the in_width and in_height attributes, with a
 * pendant over it that is either an SVGA animation or a still image. Before loading a pendant,
 * each load calls addForwardView, which attaches the SVGA view at the avatar size enlarged by
 * outRoundScale and puts it on top. An SVGA parse reports back through a callback that applies its
 * result only while svgaToken still matches the value it captured. The uid field, set by setUid or
 * by the load methods, must be positive for either the avatar's default click listener or
 * onInterceptTouchEvent to open the user profile.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Variant without its own measure or layout. The avatar size comes from the in_width and in_height
 * attributes, and the SVGA view is added only when a pendant load starts.
 */
public class DynamicAvatarView1 extends FrameLayout implements SVGAParser.ParseCompletion {
    /**
     * The same log tag string as DynamicAvatarView.
     */
    private static final String TAG = "DynamicAvatarView";
    private final int TYPE_SVAG = 1; //svga
    private final int TYPE_IMG = 2;  //普通图片类型

    private SVGAParser parser;
    private Context context;
    private AvatarView avatarView;

    private SVGAImageView svgaImageView;

    private int width;                           //整个View的宽
    private int height;                          //整个View的高
    private int inWidth;                         //头像的宽度
    private int inHeight;                        //头像的高度
    private int outRound = 180;                  //外环的半径
    /**
     * Only the ratio of the two radii is used. 110 / 180 gives an outRoundScale of about 0.611,
     * which sets how much larger than the avatar the pendant box is.
     */
    private int inRound = 110;                   //内环的半径
    private int offsetSize = 20;
    private double outRoundScale;                //内环与外环的比率(初始化内部计算)


    /**
     * Asset paths under ktv/bigGifts/svga/, listed once by path() at the end of init.
     */
    private List<String> queue;
    private boolean hasHeadAvatar = false;                //是否显示有动态头像
    private boolean hasHeadBg = false;                    //是否显示有头像框效果
    private boolean isClick = true;
    private int uid;
    private int index = 0;
    /**
     * Incremented by every pendant load and by every hide, so that only the newest SVGA parse
     * reaches the view.
     */
    private int svgaToken = 0;                    //当前前景加载的序号

    /**
     * Only a positive value lets a tap open the user profile.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setClick(boolean click) {
        isClick = click;
    }


    public DynamicAvatarView1(Context context) {
        this(context, null);
    }

    public DynamicAvatarView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Exposes the avatar child created in init, so callers can configure it directly.
     */
    public AvatarView getAvatarView() {
        return avatarView;
    }

    /**
     * 只设置头像view是否可点击
     */
    @Override
    public void setClickable(boolean clickable) {
        if (avatarView != null) {
            avatarView.setClickable(clickable);
        }
    }

    public DynamicAvatarView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * 重置加载图片
     */
    public void setImageResource(int res) {
        if (avatarView != null) {
            avatarView.setImageResource(res);
            showForwardView(false);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Reads the same styleable as DynamicAvatarView. in_width and in_height are read as plain
        // ints and both default to 0. circleAvatar defaults to true and becomes the avatar's
        // clickable flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DynamicAvatarView);
        boolean circleAvatar = ta.getBoolean(R.styleable.DynamicAvatarView_circleAvatar, true);
        Drawable rdrawable = ta.getDrawable(R.styleable.DynamicAvatarView_rsrc);
        inWidth = ta.getInt(R.styleable.DynamicAvatarView_in_width, 0);
        inHeight = ta.getInt(R.styleable.DynamicAvatarView_in_height, 0);

        ta.getDrawable(R.styleable.DynamicAvatarView_bg_src);

        ta.recycle();
        double inRound = this.inRound;
        double outRound = this.outRound;
        // Division in double keeps the fraction: 110.0 / 180.0 is about 0.611.
        outRoundScale = inRound / outRound;
        if (avatarView == null) {
            avatarView = new AvatarView(context);
        }

        if (rdrawable != null) {
            hasHeadBg = true;
        }

        avatarView.setImageDrawable(rdrawable);


        avatarView.setClickable(circleAvatar);

        // This default listener opens the profile only for a positive uid; setOnClickListener
        // replaces it.
        avatarView.setOnClickListener(v -> {
            if (uid > 0) {
                ActivityUtil.startUserInfoActivity(uid, "");
            }

        });
        // One shared parser instance serves every decode this view starts.
        parser = SVGAParser.Companion.shareParser();

        if (svgaImageView == null) {
            svgaImageView = new SVGAImageView(context);
        }

        svgaImageView.setClickable(false);
        svgaImageView.setFocusable(false);
        // With Forward fill the last frame stays visible when the animation stops. Loops of 0
        // repeats the animation without end. Clearing after detach is off, so the loaded animation
        // survives a detach.
        svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
        svgaImageView.setLoops(0);
        svgaImageView.setClearsAfterDetached(false);
        svgaImageView.setBackgroundColor(Color.TRANSPARENT);

        // The avatar is the only child added here. svgaImageView has no parent until a pendant
        // load runs.
        LayoutParams layoutParams = new LayoutParams(DpUtil.value(inWidth), DpUtil.value(inHeight));
        layoutParams.gravity = Gravity.CENTER;
        addView(avatarView, layoutParams);
        // Only the frame itself is made not clickable, so the avatar keeps setClickable(circleAvatar).
        super.setClickable(false);
        setFocusable(false);
        // Runs last because path() reads the assets through the context field set at the start of
        // init.
        queue = path();

    }


    /**
     * ViewGroup routes its other addView overloads through this one, so the avatar added in init
     * also passes here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        //同一个子view先移除再添加，避免重复添加
        removeView(child);
        // Each pendant load calls addView, and this remove-then-add keeps the SVGA view from
        // being added twice.
        super.addView(child, index, params);
    }


    /**
     * @param uid 用户id
     * @param url 挂件地址
     */
    public void loadDyamicAvatar(int uid, String url) {
        // An empty URL hides the foreground. Otherwise the foreground is made visible first, and a
        // URL with none of the known suffixes starts no load. In both cases the avatar is then
        // loaded from uid.
        LogUtils.d(TAG, "uid is --" + uid);
        this.uid = uid;
        if (TextUtil.isEmpty(url)) {
            LogUtils.d(TAG, "url is null" + url);
            hasHeadAvatar = false;
            showForwardView(false);
        } else {
            hasHeadAvatar = true;
            showForwardView(true);
            int type = checkType(url);
            switch (type) {
                case TYPE_SVAG:
                    loadSvag(url);
                    break;
                case TYPE_IMG:
                    loadImg(url);
                    break;
            }
        }
        avatarView.setClick(isClick);
        avatarView.loadAvatar(uid);

    }

    /**
     * The String parameter hides the int field and is parsed into it, and setUid receives
     * that value.
     */
    public void loadDyamicAvatar(String uid, String url) {
        LogUtils.d(TAG, "uid is --" + uid);
        this.uid = CastUtil.parseInt(uid);
        if (TextUtil.isEmpty(url)) {
            LogUtils.d(TAG, "url is null" + url);
            hasHeadAvatar = false;
            showForwardView(false);
        } else {
            hasHeadAvatar = true;
            showForwardView(true);
            int type = checkType(url);
            switch (type) {
                case TYPE_SVAG:
                    loadSvag(url);

                    break;
                case TYPE_IMG:

                    loadImg(url);
                    break;
            }
        }
        avatarView.setClick(isClick);
        // The parsed number goes to the avatar through setUid, while loadAvatar still receives the
        // original string.
        avatarView.setUid(this.uid);
        avatarView.loadAvatar(uid);

    }

    public void loadPendant(String url) {

        // An empty URL returns without hiding anything, so an earlier pendant stays on screen.
        if (TextUtil.isEmpty(url)) {
            return;
        } else {
            hasHeadAvatar = true;
            showForwardView(true);
            int type = checkType(url);
            switch (type) {
                case TYPE_SVAG:
                    loadSvag(url);
                    break;
                case TYPE_IMG:
                    loadImg(url);
                    break;
            }
        }


    }

    public void loadDyamicAvatarBitmap(Bitmap bitmap, String url) {
        // Sets the bitmap directly, with no uid or click update, then handles the pendant the same
        // way as the other loaders.
        avatarView.setImageBitmap(bitmap);
        if (TextUtil.isEmpty(url)) {
            hasHeadAvatar = false;
            LogUtils.d(TAG, "url is " + url);
            showForwardView(false);
        } else {
            hasHeadAvatar = true;
            showForwardView(true);
            int type = checkType(url);
            switch (type) {
                case TYPE_SVAG:
                    loadSvag(url);

                    break;
                case TYPE_IMG:

                    loadImg(url);
                    break;
            }
        }

    }

    private List<String> path() {
        // A failed listing is only printed and yields an empty list instead of an exception.
        List<String> files = new ArrayList<>();
        AssetManager assetManager = context.getResources().getAssets();
        try {
            String[] fileRelativeDirPaths = assetManager.list("ktv/bigGifts/svga/");
            for (int i = 0; i < fileRelativeDirPaths.length; i++) {
                files.add(String.format("ktv/bigGifts/svga/%s", fileRelativeDirPaths[i]));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return files;
    }

    private void loadImg(String url) {
        // svgaImageView is attached to this frame before the image goes into it.
        addForwardView();
        // The increment makes any SVGA parse still running drop its result, so it cannot overwrite
        // this image.
        svgaToken++;
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(svgaImageView);
    }

    private void addForwardView() {
        // The pendant box is the avatar size plus outRoundScale of it: an in_width of 60 gives 60
        // + 60 * 0.611, about 96.7, before DpUtil.value and CastUtil.parseInt. Because addView
        // removes and then re-adds, the SVGA view becomes the last child, drawn above the avatar
        // and centered on it.
        LayoutParams layoutParams = new LayoutParams(CastUtil.parseInt(DpUtil.value(inWidth + inWidth * outRoundScale)),
                CastUtil.parseInt(DpUtil.value(inHeight + inHeight * outRoundScale)));
        layoutParams.gravity = Gravity.CENTER;
        addView(svgaImageView, layoutParams);
    }

    private void loadSvag(String url) {
        // Captured before the decode starts, so the callback can tell whether a newer load or a
        // hide happened in between.
        final int token = ++svgaToken;
        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (token == svgaToken) {
                    DynamicAvatarView1.this.onComplete(videoItem);
                }
            }

            @Override
            public void onError() {
                if (token == svgaToken) {
                    DynamicAvatarView1.this.onError();
                }
            }
        };
        try {
            // Attached inside the try and before the decode starts, so the view is already in the
            // frame when the result arrives.
            addForwardView();
            // A ktv/ prefix marks a bundled asset path. Any other string is parsed as a URL, and a
            // malformed one throws into the catch below.
            if (!url.startsWith("ktv/")) {
                parser.decodeFromURL(new URL(url), callback);
                svgaImageView.setTag(url);
            } else {
                parser.decodeFromAssets(url, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Called directly rather than through the token check, so a load that fails to start
            // hides the foreground at once.
            onError();
        }

    }

    /**
     * 返回类型 svga_url,img_url，其他返回-1
     */
    private int checkType(String url) {
        // The suffix checks are case-sensitive, so a.PNG returns -1.
        if (TextUtil.isEmpty(url)) {
            return -1;
        } else if (url.endsWith(".svga")) {
            return TYPE_SVAG;
        } else if (url.endsWith(".jpg") || url.endsWith(".jpeg") ||
                url.endsWith(".png")) {
            return TYPE_IMG;
        }
        return -1;

    }

    /**
     * 显示或隐藏前景view
     */
    private void showForwardView(boolean b) {
        if (!b) {
            // The view may not be attached yet. The visibility set here still holds once it is
            // added, and the token increment still cancels pending parses.
            svgaToken++;
            requestLayout();
        }
        svgaImageView.setVisibility(b ? VISIBLE : GONE);
    }


    public void pauseSVGA() {
        svgaImageView.pauseAnimation();
    }

    public void onStopSVGA() {
        svgaImageView.stopAnimation();
    }

    public void resumeSVGA() {

        svgaImageView.startAnimation();
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        svgaImageView.setVideoItem(videoItem);
        // Shows the parsed animation and steps to frame 0 with play set to true, starting playback
        // from the beginning.
        svgaImageView.stepToFrame(0, true);
    }

    @Override
    public void onError() {
        // Reached through the token-guarded callback or from loadSvag's catch block; both paths
        // hide the foreground.
        showForwardView(false);
    }

    public void setNewHeadWear(String url) {
        // A non-empty URL goes through loadSvag, which attaches the view and decodes it as SVGA
        // whatever its suffix. Visibility is not changed, so a view hidden earlier stays gone.
        if (TextUtil.isEmpty(url)) {
            svgaImageView.clear();
        } else {
            svgaImageView.clear();
            loadSvag(url);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onclick) {
        // Replaces the profile listener set in init; the frame itself gets no listener.
        if (avatarView != null) {
            avatarView.setOnClickListener(onclick);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Opens the profile once, on the up event, while uid is positive. Returning true takes the
        // event from the children, so the avatar does not open it again.
        if (uid > 0 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            ActivityUtil.startUserInfoActivity(uid, "");
            return true;
        }
        // For any other event, or when uid is not positive, the default handling applies, so
        // touches reach the avatar and its click listener.
        return super.onInterceptTouchEvent(ev);
    }
}
