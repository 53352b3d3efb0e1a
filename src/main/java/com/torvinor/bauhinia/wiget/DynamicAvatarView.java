/*
 * Shows a round avatar with an optional background image behind it and an optional overlay frame
 * on top, which is either an SVGA animation or a still image. init stacks the three children,
 * onMeasure caches the size, and onLayout insets the avatar and background by the 110/180 ratio
 * when a frame or background is set. The public load methods set hasHeadAvatar, show or hide the
 * overlay and pick a loader by file extension. svgaToken is a counter shared by every loader and
 * by hiding the overlay, so an older SVGA result is dropped after a newer load or a hide.
 */
package com.torvinor.bauhinia.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.squareup.picasso.Picasso;

import java.net.URL;

/**
 * 动态头像
 */
public class DynamicAvatarView extends FrameLayout implements SVGAParser.ParseCompletion {
    private static final String TAG = DynamicAvatarView.class.getSimpleName();
    private final int TYPE_SVAG = 1;
    private final int TYPE_IMG = 2;

    private CircleImageView avatarView;
    private ImageView bgImageView;
    private SVGAImageView svgaImageView;
    private SVGAParser parser;
    private Context context;
    /**
     * Only the ratio matters: outRoundScale = 110 / 180, about 0.611, is the share of the view the
     * inset avatar takes.
     */
    private int outRound = 180;
    private int inRound = 110;
    private int offsetSize = 20;
    private boolean hasHeadAvatar = false; // 是否有头像
    private boolean hasHeadBg = false; // 是否有背景
    private int width;
    private int height;
    private int inWidth;
    private int inHeight;
    private int uid;
    private double outRoundScale;
    /**
     * loadSvag captures the incremented value, and its callbacks act only if nothing incremented
     * it since. For example, a decode that captured 3 is ignored once loadImg raises the counter
     * to 4.
     */
    private int svgaToken = 0; // 当前前景加载的序号

    public void setClick(boolean click) {
        isClick = click;
    }

    private boolean isClick=true;

    public DynamicAvatarView(Context context) {
        this(context, null);
    }

    public DynamicAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setClickable(boolean clickable) {
        if (avatarView != null) {
            avatarView.setClickable(clickable);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The background goes to the inner ImageView, not to this layout, and hasHeadBg makes
        // onLayout inset the avatar. The null check covers calls that arrive before init has
        // created the child.
        if (bgImageView != null) {
            hasHeadBg = true;
            bgImageView.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (bgImageView != null) {
            hasHeadBg = true;
            bgImageView.setBackground(background);
        }
    }

    /**
     * 设置头像
     *
     * @param resId
     */
    public void setImageResource(int resId) {
        if (avatarView != null) {
            avatarView.setImageResource(resId);
            // hasHeadAvatar is left as it was, so an avatar inset by an earlier frame stays inset.
            showForwardView(false); // 头框
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicAvatarView);
        boolean avatarClickable = typedArray.getBoolean(R.styleable.DynamicAvatarView_dav_clickable, true);
        Drawable avatarDrawable = typedArray.getDrawable(R.styleable.DynamicAvatarView_src);
        Drawable bgDrawable = typedArray.getDrawable(R.styleable.DynamicAvatarView_dav_background);
        typedArray.recycle();

        outRoundScale = (double) inRound / (double) outRound;

        if (avatarView == null) {
            avatarView = new CircleImageView(context);
        }
        avatarView.setImageDrawable(avatarDrawable); //默认头像

        if (bgImageView == null) {
            bgImageView = new ImageView(context);
        }
        if (bgDrawable != null) {
            hasHeadBg = true;
        }
        bgImageView.setBackground(bgDrawable); //默认背景

        avatarView.setClickable(avatarClickable);

        parser = SVGAParser.Companion.shareParser();
        if (svgaImageView == null) {
            svgaImageView = new SVGAImageView(context);
        }

        // The overlay covers the whole view, so it is made non-clickable and non-focusable to let
        // touches reach the avatar beneath.
        svgaImageView.setClickable(false);
        svgaImageView.setFocusable(false);
        svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
        svgaImageView.setLoops(0);
        svgaImageView.setBackgroundColor(0);

        // Later children draw on top: background, then avatar, then overlay.
        addView(bgImageView);
        addView(avatarView);
        addView(svgaImageView);

        super.setClickable(false);
        setFocusable(false);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Truncated to int: a 100 px wide view gives inWidth (int)(100 × 0.611) = 61.
        inWidth = (int) (width * outRoundScale);
        inHeight = (int) (height * outRoundScale);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 有头框或背景时头像缩小居中，否则铺满
        if (hasHeadAvatar) {
            // With width 100 and inWidth 61 the margin is (100 − 61) / 2 = 19, so the avatar spans
            // 19 to 81. Subtracting the same margin from width keeps both sides equal after
            // integer division.
            avatarView.layout((width - inWidth) / 2, (height - inHeight) / 2, width - (width - inWidth) / 2, height - (height - inHeight) / 2);
        } else if (hasHeadBg) {
            avatarView.layout((width - inWidth) / 2, (height - inHeight) / 2, width - (width - inWidth) / 2, height - (height - inHeight) / 2);
        } else {
            avatarView.layout(0, 0, width, height);
        }
        bgImageView.layout((width - inWidth) / 2, (height - inHeight) / 2, width - (width - inWidth) / 2, height - (height - inHeight) / 2);


        svgaImageView.layout(0, 0, width, height);
    }

    /**
     * 重写addView，先移除再添加，避免重复添加同一个View
     *
     * @param child
     * @param index
     * @param params
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // removeView does nothing for a view that is not a child, so a new view is added normally
        // while an attached one is moved rather than added twice.
        removeView(child);
        super.addView(child, index, params);
    }

    /**
     * 加载动态头像
     *
     * @param uid
     * @param dynamicAvatarUrl
     */
    public void loadDyamicAvatar(int uid, String dynamicAvatarUrl) {
        this.uid = uid;
        //地址为空时表示没有动态头像
        if (TextUtil.isEmpty(dynamicAvatarUrl)) {
            hasHeadAvatar = false;
            showForwardView(false);
        } else {
            hasHeadAvatar = true;
            showForwardView(true);
            // An extension checkType does not recognise gives -1, which matches no case. The
            // overlay then stays visible with nothing new loaded into it.
            int type = checkType(dynamicAvatarUrl);
            switch (type) {
                case TYPE_SVAG:
                    loadSvag(dynamicAvatarUrl);
                    break;
                case TYPE_IMG:
                    loadImg(dynamicAvatarUrl);
                    break;
            }
        }
    }

    /**
     * Handles the frame like the uid overload, keyed on avatarUrl, and also loads the base avatar
     * from imgUrl with Picasso.
     */
    public void loadDyamicAvatar(String imgUrl, String avatarUrl) {
        this.uid = uid;
        //地址为空时表示没有动态头像
        if (TextUtil.isEmpty(avatarUrl)) {
            hasHeadAvatar = false;
            showForwardView(false);
        } else {
            hasHeadAvatar = true;
            showForwardView(true);
            int type = checkType(avatarUrl);
            switch (type) {
                case TYPE_SVAG:
                    loadSvag(avatarUrl);
                    break;
                case TYPE_IMG:
                    loadImg(avatarUrl);
                    break;
            }
        }

        if (TextUtil.isNotEmpty(imgUrl)) {

            Picasso.with(getContext())
                    .load(imgUrl)
                    .resize(Math.max(getWidth(), DpUtil.value(45)), Math.max(getHeight(), DpUtil.value(45))).centerCrop()
                    .placeholder(R.drawable.avatar_contact)
                    .into(avatarView);
        }
    }

    /**
     * 加载顶框
     *
     * @param headWear
     */
    public void loadPendant(String headWear) {
        // An empty value returns at once and leaves the overlay and flags untouched, whereas
        // loadDyamicAvatar hides the overlay on empty input.
        if (TextUtil.isEmpty(headWear)) return;
        hasHeadAvatar = true;
        showForwardView(true);
        int type = checkType(headWear);
        switch (type) {
            case TYPE_SVAG:
                loadSvag(headWear);
                break;
            case TYPE_IMG:
                loadImg(headWear);
                break;
        }
    }

    public void loadDyamicAvatarBitmap(Bitmap bitmap, String avatar) {
        // The bitmap is set before the frame logic, so the base avatar changes even when the frame
        // URL is empty.
        avatarView.setImageBitmap(bitmap);
        if (TextUtil.isEmpty(avatar)) {
            hasHeadAvatar = false;
            showForwardView(false);
        } else {
            hasHeadAvatar = true;
            showForwardView(true);
            int type = checkType(avatar);
            switch (type) {
                case TYPE_SVAG:
                    loadSvag(avatar);
                    break;
                case TYPE_IMG:
                    loadImg(avatar);
                    break;
            }
        }
    }

    private void loadImg(String imgUrl) {
        // Incrementing the counter invalidates any SVGA decode still running, so its late result
        // cannot replace this image. Glide draws the picture into the SVGAImageView, which is also
        // an ImageView.
        svgaToken++;
        Glide.with(getContext()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(svgaImageView);
    }

    /**
     * 加载svag动画
     *
     * @param dynamicAvatarUrl
     */
    private void loadSvag(final String dynamicAvatarUrl) {
        // Fetching the URL must not run on the main thread. An exception hides the overlay through
        // onError on the main thread, and results of an earlier load are ignored.
        final int token = ++svgaToken;
        // Each callback compares its captured token with svgaToken before forwarding to this
        // class's own onComplete or onError.
        final SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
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
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    parser.decodeFromURL(new URL(dynamicAvatarUrl), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    post(callback::onError);
                }
                return null;
            }
        }.execute();
    }

    private int checkType(String path) {
        if (TextUtil.isEmpty(path)) return -1;
        // Matching is case sensitive and on the end of the string, so "a.SVGA" or "a.png?v=1"
        // return -1.
        if (path.endsWith(".svga")) {
            return TYPE_SVAG;
        }

        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
            return TYPE_IMG;
        }
        return -1;
    }

    /**
     * 控制动画view的显示
     *
     * @param isShow
     */
    private void showForwardView(boolean isShow) {
        // Hiding increments svgaToken so a pending SVGA result cannot bring the overlay content
        // back. It also requests a layout so that onLayout re-reads hasHeadAvatar and hasHeadBg
        // and resizes the avatar.
        if (!isShow) {
            svgaToken++;
            requestLayout();
        }
        svgaImageView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 暂停svag动画
     */
    public void pauseSVGA() {
        svgaImageView.pauseAnimation();
    }

    public void onStopSVGA() {
        svgaImageView.stopAnimation();
    }

    /**
     * 恢复svag动画
     */
    public void resumeSVGA() {
        svgaImageView.startAnimation();
    }


    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        svgaImageView.setVideoItem(videoItem);
        // The true argument starts playback from frame 0 rather than only showing it.
        svgaImageView.stepToFrame(0, true);
    }

    @Override
    public void onError() {
        // When reached from loadSvag it passes the token check first, so only the latest load can
        // hide the overlay.
        showForwardView(false);
    }

    public void setNewHeadWear(String headWear) {
        if (TextUtil.isEmpty(headWear)) {
            // Both branches clear the current animation. A non-empty value is always loaded as
            // SVGA without checkType, and neither hasHeadAvatar nor the overlay's visibility
            // changes here.
            svgaImageView.clear();
        } else {
            svgaImageView.clear();
            loadSvag(headWear);
        }
    }

}
