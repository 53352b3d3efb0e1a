/*
 * Stacks three children in one frame: a background frame image and the user's avatar, both
 * centered in an inner square, and an SVGA view over the whole frame that shows a pendant, either
 * an SVGA animation or a still image. Each load method shows or hides that foreground, picks a
 * loader from the URL suffix and starts it. An SVGA parse reports back through a callback that
 * applies its result only while svgaToken still equals the value captured when the load began.
 * onMeasure derives the inner size from outRoundScale, and onLayout, which runs after measuring,
 * places the children with it.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ParseCompletion so that onComplete and onError can be reached both from the
 * token-guarded callback built in loadSvag and from that method's catch block.
 */
public class DynamicAvatarView extends FrameLayout implements SVGAParser.ParseCompletion {
    private static final String TAG = "DynamicAvatarView";
    /**
     * Results of checkType; any other suffix yields -1, which matches no case in the load
     * switches.
     */
    private final int TYPE_SVAG = 1; //svga
    private final int TYPE_IMG = 2;  //普通图片类型

    private SVGAParser parser;
    private Context context;
    private AvatarView avatarView;
    private ImageView bgImageView;
    private SVGAImageView svgaImageView;

    private int width;                           //整个View的宽
    private int height;                          //整个View的高
    private int inWidth;                         //头像的宽度
    private int inHeight;                        //头像的高度
    /**
     * Only the ratio of the two radii is used. 110 / 180 gives an outRoundScale of about 0.611, so
     * a 180 px frame holds a 110 px avatar.
     */
    private int outRound = 180;                  //外环的半径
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
     * Incremented by every new foreground load and by every hide. A pending SVGA parse applies its
     * result only while this still equals the number it captured, so only the newest request
     * reaches the view.
     */
    private int svgaToken = 0;                    //当前前景加载的序号

    public void setClick(boolean click) {
        isClick = click;
    }


    public DynamicAvatarView(Context context) {
        this(context, null);
    }

    public DynamicAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * 只设置头像view是否可点击
     */
    @Override
    public void setClickable(boolean clickable) {
        // The frame itself stays non-clickable from init; only the avatar's flag changes, and the
        // call is skipped while the avatar does not exist yet.
        if (avatarView != null) {
            avatarView.setClickable(clickable);
        }
    }

    public DynamicAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    @Override
    public void setBackgroundResource(int resid) {
        LogUtils.e(TAG, "setBackgroundResource--------");
        // super is not called, so the frame never draws this background; the resource goes to
        // bgImageView, and hasHeadBg is set.
        if (bgImageView != null) {
            hasHeadBg = true;
            bgImageView.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The null check matters because View's constructor applies a background attribute through
        // setBackground before init has created bgImageView.
        if (bgImageView != null) {
            hasHeadBg = true;
            bgImageView.setBackground(background);
        }

    }

    /**
     * 重置加载图片
     */
    public void setImageResource(int res) {
        if (avatarView != null) {
            // Hiding the foreground also increments svgaToken, so a parse still in flight cannot
            // bring the pendant back.
            avatarView.setImageResource(res);
            showForwardView(false);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // circleAvatar defaults to true and becomes the avatar's clickable flag. rsrc goes to the
        // avatar image and bg_src to the background view, and a non-null value for either sets
        // hasHeadBg.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DynamicAvatarView);
        boolean circleAvatar = ta.getBoolean(R.styleable.DynamicAvatarView_circleAvatar, true);
        Drawable rdrawable = ta.getDrawable(R.styleable.DynamicAvatarView_rsrc);
        Drawable bgdrawable = ta.getDrawable(R.styleable.DynamicAvatarView_bg_src);
        ta.recycle();
        // The radii are widened to double so the ratio keeps its fraction; 110 / 180 as ints would
        // give 0.
        double inRound = this.inRound;
        double outRound = this.outRound;
        outRoundScale = inRound / outRound;
        if (avatarView == null) {
            avatarView = new AvatarView(context);
        }

        if (rdrawable != null) {
            hasHeadBg = true;
        }

        avatarView.setImageDrawable(rdrawable);

        if (bgImageView == null) {
            bgImageView = new ImageView(context);
        }

        if (bgdrawable != null) {
            hasHeadBg = true;
        }
        bgImageView.setBackground(bgdrawable);
        avatarView.setClickable(circleAvatar);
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
        // Child order is drawing order: the background image at the back, the avatar over it, and
        // the SVGA view on top.
        addView(bgImageView);
        addView(avatarView);
        addView(svgaImageView);
        // Only the frame itself is made not clickable, so the avatar keeps setClickable(circleAvatar).
        super.setClickable(false);
        setFocusable(false);
        // Runs last because path() reads the assets through the context field set at the start of
        // init.
        queue = path();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children as usual; the inner size is kept for onLayout. For example,
        // 180 x 180 gives (int)(180 * 0.611...) = 110 for both inWidth and inHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        inWidth = (int) (width * outRoundScale);
        inHeight = (int) (height * outRoundScale);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-places the avatar after super.onLayout. With width 180 and inWidth 110 the margin is
        // (180 - 110) / 2 = 35, so left is 35 and right 145. The right edge is width minus the
        // margin, so an odd difference such as 181 - 110 gives a box 111 wide.
        avatarView.layout((width - inWidth) / 2, (height - inHeight) / 2, width - (width - inWidth) / 2, height - (height - inHeight) / 2);
        // The background image gets exactly the same box and draws behind the avatar.
        bgImageView.layout((width - inWidth) / 2, (height - inHeight) / 2, width - (width - inWidth) / 2, height - (height - inHeight) / 2);
        // The foreground spans the whole frame, so a pendant can reach past the avatar to the
        // outer ring.
        svgaImageView.layout(0, 0, width, height);

    }

    /**
     * ViewGroup routes its other addView overloads through this one, so init's calls pass here
     * too; re-adding a child this frame already holds moves it to the new index instead of
     * failing.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        //同一个子view先移除再添加，避免重复添加
        removeView(child);
        super.addView(child, index, params);
    }


    /**
     * @param uid 用户id
     * @param url 挂件地址
     */
    public void loadDyamicAvatar(int uid, String url) {
        // An empty URL hides the foreground. Otherwise the foreground is made visible before the
        // load starts, and a URL with none of the known suffixes starts no load, so the view keeps
        // whatever it showed before. In both cases the avatar is then loaded from uid.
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
        // isClick, set through setClick, is passed to the avatar on each of these loads.
        avatarView.setClick(isClick);
        avatarView.loadAvatar(uid);

    }

    public void loadDyamicAvatar(String avatarId, String url) {
        // Handles the pendant like the int overload, but the avatar is loaded by avatarId and the
        // uid field keeps its earlier value.
        LogUtils.d(TAG, "uid is --" + uid);
        this.uid = this.uid;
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
        avatarView.loadAvatar(avatarId);

    }

    public void loadPendant(String url) {

        // An empty URL returns without hiding anything, so an earlier pendant stays on screen; the
        // avatar is never touched here.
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
                // Prefixing each name with the directory gives paths that start with ktv/, which
                // loadSvag decodes as assets.
                files.add(String.format("ktv/bigGifts/svga/%s", fileRelativeDirPaths[i]));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return files;
    }

    private void loadImg(String url) {
        // The increment makes any SVGA parse still running discard its result, so that result
        // cannot replace this image. Glide draws into the same SVGAImageView as a plain image.
        svgaToken++;
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(svgaImageView);
    }

    private void loadSvag(String url) {
        // Captured before the decode starts, so the callback can tell whether a newer load or a
        // hide happened in between.
        final int token = ++svgaToken;
        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (token == svgaToken) {
                    DynamicAvatarView.this.onComplete(videoItem);
                }
            }

            @Override
            public void onError() {
                if (token == svgaToken) {
                    DynamicAvatarView.this.onError();
                }
            }
        };
        try {
            // A ktv/ prefix marks a bundled asset path. Any other string is parsed as a URL, and a
            // malformed one throws into the catch below.
            if (!url.startsWith("ktv/")) {
                parser.decodeFromURL(new URL(url), callback);
                // The tag records the last network URL requested; asset loads leave it unchanged.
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
            // Hiding increments the token so a late parse cannot fill the hidden view; showing
            // does not, so a load already running can still finish.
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
        // Clears the current animation first. A non-empty URL is then decoded as SVGA whatever its
        // suffix, and visibility is left as it was.
        if (TextUtil.isEmpty(url)) {
            svgaImageView.clear();
        } else {
            svgaImageView.clear();
            loadSvag(url);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onclick) {
        // Only the avatar receives the listener; the frame stays non-clickable.
        if (avatarView != null) {
            avatarView.setOnClickListener(onclick);
        }
    }


}
