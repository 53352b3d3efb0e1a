/*
 * Builds the top-of-room notification banner as a FrameLayout in one of three styles: a welcome on
 * a downloaded noble banner bitmap, a welcome on a bundled mount background, or a large gift
 * notice inflated from a layout. The noble path adds its children only after Glide delivers the
 * banner, so startEnterAnim may run on an empty view. In that case it stores its callback and sets
 * mStartEnterTag, and each child-building method replays the animation once content exists. Avatar
 * geometry measured from a banner's opaque edges is cached per URL in a static map that all
 * instances share.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.ktv.beans.KtvGiftInfo;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.EnterRoomMount;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.HorizontalNinePatchDrawable;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.Utils;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.concurrent.Executors;

/**
 * 顶部通知View
 */

public class KtvTipView extends FrameLayout {


    /**
     * Values stored in mTipType and returned by getTipType to tell a user welcome from a gift
     * notice.
     */
    public static final int TIP_TYPE_USER = 1;
    public static final int TIP_TYPE_GIFT = 2;


    /**
     * Maps a banner URL to its measured geometry. It is written from a pool thread and read on the
     * main thread, so every access synchronizes on the map itself.
     */
    private static final ArrayMap<String, ItemViewAttrs> sBitmapBackgroundAttrs;

    static {
        sBitmapBackgroundAttrs = new ArrayMap<>();
    }

    /**
     * Callback held while startEnterAnim waits for children to exist. Only the first one stored is
     * kept until a builder consumes it.
     */
    private Action0 mStartEnterAnimAction;
    /**
     * Set by startEnterAnim and cleared by startExitAnim. The child builders read it to decide
     * whether to start a deferred enter animation.
     */
    private boolean mStartEnterTag;
    private int mTipType;

    private KtvTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private KtvTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Base constructor: the view stays GONE until startEnterAnim makes it VISIBLE. The user-style
     * builders later replace these wrap_content params with FrameLayout params.
     */
    private KtvTipView(Context context) {
        super(context);
        setVisibility(GONE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Users with a shown noble level above zero get the downloaded banner style; everyone else,
     * and any failed banner load, gets the mount style. In the banner case the children are added
     * asynchronously.
     */
    public KtvTipView(Context context, UserInfo user) {
        this(context);
        mTipType = TIP_TYPE_USER;
        int nobleLevel = user.getNobleLevel();
        if (user.isShowedNoble() && nobleLevel > 0) {
            String intoRoomBanner = AppApplication.get().getNobleImages(nobleLevel).getIntoRoomBanner();
            Glide.with(context).load(intoRoomBanner).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ItemViewAttrs attrs;
                    synchronized (sBitmapBackgroundAttrs) {
                        // A cache hit skips the pixel scan and builds the children straight away
                        // on the callback thread.
                        attrs = sBitmapBackgroundAttrs.get(intoRoomBanner);
                    }
                    if (attrs != null) {
                        addChildViewByNoble(context, user, resource, attrs);
                    } else {
                        // 根据横幅图片的不透明边界计算头像位置和尺寸
                        Executors.newCachedThreadPool().submit(() -> {
                            // Scans the vertical centre column for the top and bottom edges of the
                            // banner's inner frame.
                            int compareX = (int) (resource.getWidth() * 0.5F);
                            int compareYT = BmpUtil.getTopY(resource, compareX);
                            int compareYB = BmpUtil.getBottomY(resource, compareX);

                            // Midpoint row of the frame, rounded. For example, top 20 and bottom
                            // 81 gives 30.5 + 20 = 50.5, which rounds to 51.
                            int averageY = Math.round(((compareYB - compareYT) / 2.0f) + compareYT);

                            // The left inner edge is found along that middle row.
                            int compareXL = BmpUtil.getStartX(resource, averageY);

                            int avatarSize = ResUtil.dimenDpInt(40);

                            // Scales the banner so the frame band (bottom minus top) becomes
                            // exactly avatarSize tall, keeping the aspect ratio. For example, a
                            // 600x150 bitmap with a band from 30 to 120 (90px) and a 120px avatar
                            // gives height 150*120/90 = 200 and width 600*200/150 = 800.
                            int height = resource.getHeight() * avatarSize / (compareYB - compareYT);
                            int width = resource.getWidth() * height / resource.getHeight();

                            // Edge positions are mapped into the scaled size. avatarYB is measured
                            // from the bottom: with the numbers above, top = 30*200/150 = 40 and
                            // bottom = 200 - 120*200/150 = 40.
                            int avatarYT = compareYT * height / resource.getHeight();
                            int avatarYB = height - compareYB * height / resource.getHeight();

                            int avatarXL = compareXL * width / resource.getWidth();


                            // The arguments follow the constructor's order, with width before
                            // height.
                            ItemViewAttrs itemViewAttrs = new ItemViewAttrs(avatarSize,
                                    width,
                                    height,
                                    avatarYT,
                                    avatarYB,
                                    avatarXL
                            );
                            synchronized (sBitmapBackgroundAttrs) {
                                sBitmapBackgroundAttrs.put(intoRoomBanner, itemViewAttrs);
                            }
                            // Views may only be touched on the main thread, so the build is posted
                            // back to this view.
                            KtvTipView.this.post(() -> addChildViewByNoble(context, user, resource, itemViewAttrs));
                        });
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    addChildViewByMount(context, user);
                }
            });
        } else {
            addChildViewByMount(context, user);
        }

    }


    public KtvTipView(Context context, KtvGiftInfo info) {
        this(context);
        mTipType = TIP_TYPE_GIFT;
        addChildViewByBigGiftLarge(context, info);
    }

    /**
     * Builds the noble welcome from a banner bitmap and the geometry already scaled for it, then
     * starts any enter animation that was requested before children existed.
     */
    private void addChildViewByNoble(Context context, UserInfo user, Bitmap resource, ItemViewAttrs attrs) {
        int avatarSize = attrs.avatarSize;
        int height = attrs.height;
        int width = attrs.width;
        int avatarYT = attrs.avatarYT;
        int avatarYB = attrs.avatarYB;
        int avatarXL = attrs.avatarXL;

        // Side margin is about 8.3% of the screen width; for example, 1080px gives
        // (int)(0.1666*1080*0.5) = 89.
        int margin = (int) (0.1666f * DeviceDisplay.instance.getWidth() * 0.5F);

        HorizontalNinePatchDrawable bg = new HorizontalNinePatchDrawable(resource, height, 0.13f, 0.8571428f);

        // Keeps the view at least as wide as the scaled banner, even when the text is short.
        setMinimumWidth(width);
        // The padding places the children inside the banner's frame. Left and top come from the
        // scan, bottom is the distance from the lower edge, and the right side reserves two avatar
        // widths.
        setPadding(avatarXL, avatarYT, avatarSize * 2, avatarYB);
        setBackground(bg);


        // The height is fixed to the scaled banner height so the padding computed against that
        // height lines up; the tip sits 95dp from the top.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER_HORIZONTAL);

        params.topMargin = ResUtil.dimenDpInt(95);
        params.leftMargin = margin;
        params.rightMargin = margin;

        setLayoutParams(params);

        AppCompatImageView ivHead = new AppCompatImageView(context);
        // The avatar square equals the band height, so it fills the frame vertically inside the
        // padding.
        addView(ivHead, new LayoutParams(avatarSize, avatarSize, Gravity.CENTER_VERTICAL));
        Glide.with(context).load(user.getAvatarUrl())
                .transform(new GlideCircleCropTransform(context))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(ivHead);

        AppCompatTextView tvTip = new AppCompatTextView(context);
        tvTip.setLines(1);
        tvTip.setEllipsize(TextUtils.TruncateAt.END);
        tvTip.setTextColor(Color.WHITE);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDp(14));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // The text starts 6dp to the right of the avatar.
        layoutParams.leftMargin = avatarSize + ResUtil.dimenDpInt(6);

        addView(tvTip, layoutParams);
        String pre = "歡迎 ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(pre);
        SpannableString ssp = new SpannableString(TextUtil.firstNotEmpty(user.getNick(), String.valueOf(user.getUid())));
        ssp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF955")), 0, ssp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ssp);
        ssb.append(" 駕臨房間");
        tvTip.setText(ssb);
        // Replays a deferred startEnterAnim. Children now exist, so it animates at once, and the
        // stored action is cleared so it cannot fire again.
        if (mStartEnterTag) {
            startEnterAnim(mStartEnterAnimAction);
            mStartEnterAnimAction = null;
        }
    }

    /**
     * Builds the mount-style welcome on the bundled background. This runs synchronously, so the
     * children exist before the constructor returns.
     */
    private void addChildViewByMount(Context context, UserInfo user) {

        int margin = (int) (0.1666f * DeviceDisplay.instance.getWidth() * 0.5F);


        // Right padding of 20dp keeps the text clear of the background's right end.
        setPadding(0, 0, ResUtil.dimenDpInt(20), 0);

        Resources res = getResources();

        Bitmap bitmap = BitmapFactory.decodeResource(res, R.mipmap.bg_mount_tip);
        HorizontalNinePatchDrawable bg = new HorizontalNinePatchDrawable(bitmap,
                0,
                0.2f,
                0.35f
        );
        setBackground(bg);


        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.topMargin = ResUtil.dimenDpInt(95);
        params.leftMargin = margin;
        params.rightMargin = margin;

        setLayoutParams(params);


        ImageView ivHead = new ImageView(context);

        // 33dp avatar with a 10dp left margin. The text's 43dp left margin below is 10 + 33, so
        // the text starts right after the avatar.
        LayoutParams layoutParams = new LayoutParams(ResUtil.dimenDpInt(33),
                ResUtil.dimenDpInt(33),
                Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = ResUtil.dimenDpInt(10);
        layoutParams.topMargin = ResUtil.dimenDpInt(10);
        layoutParams.bottomMargin = ResUtil.dimenDpInt(10);
        addView(ivHead, layoutParams);

        Glide.with(context).load(user.getAvatarUrl())
                .transform(new GlideCircleCropTransform(context))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(ivHead);

        TextView tvTip = new TextView(context);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDp(14));
        tvTip.setLines(1);
        tvTip.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        layoutParams1.leftMargin = ResUtil.dimenDpInt(43);
        addView(tvTip, layoutParams1);


        EnterRoomMount enterRoomMount = user.getEnterRoomMount();
        String name_color = null;
        String des_color = null;
        if (enterRoomMount != null) {
            name_color = enterRoomMount.getName_color();
            des_color = enterRoomMount.getDes_color();
        }

        String enterShow = res.getString(R.string.ktv_room_enter_show);
        // The nick is cut to 8 by Utils.bSubstring before the fixed "..." and the entry text are
        // appended.
        String nick = Utils.bSubstring(user.getNick(), 8);
        String format = nick + "..." + enterShow;
        SpannableStringBuilder ssb = SpanUtil.obtainFaceTxt(format, true);
        // The nick range is 0 to nick.length. The default colour is used when the user has no
        // mount or the mount leaves name_color empty; des_color below works the same way.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtil.isEmpty(name_color) ? "#712A08" : name_color)),
                0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The description span covers the last enterShow.length characters, which relies on
        // obtainFaceTxt leaving the tail of the text at the same length.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtil.isEmpty(des_color) ? "#A7721E" : des_color)),
                ssb.length() - enterShow.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTip.setText(ssb);

        if (mStartEnterTag) {
            startEnterAnim(mStartEnterAnimAction);
            mStartEnterAnimAction = null;
        }
    }


    /**
     * Inflates the gift layout into this view and fills in sender, gift text, receiver and icon.
     * It then picks a background from the sender's noble state.
     */
    private void addChildViewByBigGiftLarge(Context context, KtvGiftInfo giftInfo) {
        // attachToRoot is true, so the layout's children are added to this view at once and
        // startEnterAnim can run immediately.
        View bgView = LayoutInflater2.from(context).inflate(R.layout.view_ktv_tip_gift_large, this, true);

        ViewGroup layout_root = bgView.findViewById(R.id.layout_root);
        TextView tvTip = bgView.findViewById(R.id.tv_tip);
        ImageView ivGift = bgView.findViewById(R.id.iv_gift);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Sender and receiver nicks are each cut to 20 by Utils.bSubstring and coloured the same,
        // with the gift text between them in a lighter colour.
        SpannableString ssp1 = new SpannableString(Utils.bSubstring(giftInfo.getSenderUserNick(), 20));
        ssp1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")), 0, ssp1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ssp1);


        SpannableString ssp2 = new SpannableString(TextUtil.getString(R.string.gift_send_txt_0));
        ssp2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFECBD")), 0, ssp2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ssp2);


        SpannableString ssp3 = new SpannableString(Utils.bSubstring(giftInfo.getReceiverUserNicksString(), 20));
        ssp3.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")), 0, ssp3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ssp3);

        tvTip.setText(ssb);


        // The icon is decoded at 90x90 px without a fade, and both the source and the resized
        // image are cached on disk.
        Glide.with(context).load(giftInfo.getGiftIcon())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90)
                .into(ivGift);

        // The sender is looked up by id to read the noble level that selects the background.
        UserInfo user = MiniUserMgr.get().getNonNullUser(giftInfo.getSenderUserId());
        int padding = ResUtil.dimenDpInt(20);

        int nobleLevel = user.getNobleLevel();
        if (user.isShowedNoble() && nobleLevel > 0) {
            // Levels above 2 use the noble background resource; levels 1 and 2 use the default
            // one.
            int bgResId = nobleLevel > 2 ? R.mipmap.bg_gift_big_large_noble : R.mipmap.bg_gift_big_large_def;
            // The bundled background is shown right away while the remote noble background loads.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bgResId);
            HorizontalNinePatchDrawable bg = new HorizontalNinePatchDrawable(bitmap,
                    0,
                    0.2f,
                    0.35f
            );
            layout_root.setBackground(bg);
            Glide.with(getContext())
                    .load(AppApplication.get().getNobleImages(nobleLevel).getSendGiftBgLarge())
                    .asBitmap()
                    .placeholder(bgResId)
                    .error(bgResId)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            HorizontalNinePatchDrawable bg = new HorizontalNinePatchDrawable(resource,
                                    0,
                                    0.2f,
                                    0.35f
                            );
                            layout_root.setBackground(bg);
                            // A successful remote load always gets 1.5x right padding, for example
                            // 60px becomes 90px.
                            layout_root.setPadding(padding, 0, (int) (padding * 1.5), 0);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bgResId);
                            HorizontalNinePatchDrawable bg = new HorizontalNinePatchDrawable(bitmap,
                                    0,
                                    0.2f,
                                    0.35f
                            );
                            layout_root.setBackground(bg);
                            // On failure the bundled background returns, and only levels above 2
                            // keep the wider right padding.
                            layout_root.setPadding(padding, 0, (int) (padding * (nobleLevel > 2 ? 1.5 : 1.0)), 0);

                        }
                    });
        } else {
            Resources res = getResources();
            int bgResId = R.mipmap.bg_gift_big_large_def;
            Bitmap bitmap = BitmapFactory.decodeResource(res, bgResId);

            HorizontalNinePatchDrawable bg = new HorizontalNinePatchDrawable(bitmap,
                    0,
                    0.2f,
                    0.35f
            );
            layout_root.setBackground(bg);
            // Non-noble senders get equal left and right padding.
            layout_root.setPadding(padding, 0, padding, 0);
        }


    }


    /**
     * If there are no children yet, it records the request and the first callback, and a child
     * builder replays it later. Otherwise it shows the view, runs the slide-in, and calls the
     * callback after the animation's duration.
     */
    public synchronized void startEnterAnim(Action0 onStartAnimCallback) {
        mStartEnterTag = true;
        if (getChildCount() == 0) {
            if (mStartEnterAnimAction == null) {
                mStartEnterAnimAction = onStartAnimCallback;
            }
        } else {
            setVisibility(VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
            startAnimation(animation);
            if (onStartAnimCallback != null) {
                postDelayed(onStartAnimCallback::onAction, animation.getDuration());
            }
        }
    }

    /**
     * Clearing the tag stops a late child build from starting the enter animation. The view is set
     * GONE only when a callback is given, right after that callback runs.
     */
    public synchronized void startExitAnim(Action0 onAnimEndCallback) {
        mStartEnterTag = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
        startAnimation(animation);
        if (onAnimEndCallback != null) {
            postDelayed(() -> {
                onAnimEndCallback.onAction();
                setVisibility(GONE);
            }, animation.getDuration());
        }
    }


    /**
     * Chains enter, a wait of delayRemove ms after the enter animation ends, exit, optional
     * removal from the parent, and then action. For example, a 300ms enter with delayRemove 3000
     * starts the exit at about 3300ms.
     */
    public synchronized void startEnterAnim(int delayRemove, boolean removeFromParent, Action0 action) {
        startEnterAnim(() -> {
            postDelayed(() -> {
                startExitAnim(() -> {
                    if (removeFromParent) {
                        ViewParent parent = getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(KtvTipView.this);
                        }
                    }
                    if (action != null) {
                        action.onAction();
                    }
                });
            }, delayRemove);
        });
    }

    /**
     * True only when the view has a parent and that parent is a ViewGroup.
     */
    public boolean isAdded() {
        return !(getParent() == null || (!(getParent() instanceof ViewGroup)));
    }


    public int getTipType() {
        return mTipType;
    }

    public @interface TipType {
    }

    /**
     * Pixel geometry derived from one banner bitmap. The fields are final, so one instance can be
     * shared between the scan thread and the main thread through the cache.
     */
    private static final class ItemViewAttrs {
        final int avatarSize;
        final int height;
        final int width;
        final int avatarYT;
        final int avatarYB;
        final int avatarXL;

        public ItemViewAttrs(int avatarSize, int width, int height, int avatarYT, int avatarYB, int avatarXL) {
            this.avatarSize = avatarSize;
            this.height = height;
            this.width = width;
            this.avatarYT = avatarYT;
            this.avatarYB = avatarYB;
            this.avatarXL = avatarXL;
        }
    }

    /**
     * Finds frame edges in a banner. An edge is a fully opaque pixel whose neighbour is also fully
     * opaque and whose packed ARGB int differs from it by more than 100.
     */
    private static class BmpUtil {

        /**
         * Walks the row from x = 1 toward the right and returns the neighbour's index at the first
         * edge. With no edge it returns the last opaque index seen, or 0 if there is none.
         */
        private static int getStartX(Bitmap blurredBitmap, int compareY) {
            int result = 0;
            for (int i = 1; i < blurredBitmap.getWidth() - 1; i++) {

                int color1 = blurredBitmap.getPixel(i, compareY);
                if (Color.alpha(color1) == 0xFF) {
                    result = i + 1;
                    int color2 = blurredBitmap.getPixel(result, compareY);
                    if (Color.alpha(color2) == 0xFF && Math.abs(color1 - color2) > 100)
                        return result;
                    else result = i;
                }
            }
            return result;
        }


        /**
         * Walks the column upward from the bottom and returns the index above the first edge. With
         * no edge it returns the highest opaque row scanned, or height - 1 if there is none.
         */
        private static int getBottomY(Bitmap blurredBitmap, int compareX) {
            int result = blurredBitmap.getHeight() - 1;
            for (int i = blurredBitmap.getHeight() - 1; i > 1; i--) {
                int color1 = blurredBitmap.getPixel(compareX, i);
                if (Color.alpha(color1) == 0xFF) {
                    int color2 = blurredBitmap.getPixel(compareX, i - 1);

                    if (Color.alpha(color2) == 0xFF && Math.abs(color1 - color2) > 100)
                        return i - 1;
                    else result = i;
                }
            }
            return result;
        }


        /**
         * Walks the column downward from y = 1 and returns the index below the first edge. With no
         * edge it returns the last opaque row seen, or 0 if there is none.
         */
        private static int getTopY(Bitmap blurredBitmap, int compareX) {
            int result = 0;
            for (int i = 1; i < blurredBitmap.getHeight() - 1; i++) {
                int color1 = blurredBitmap.getPixel(compareX, i);

                if (Color.alpha(color1) == 0xFF) {
                    result = i + 1;
                    int color2 = blurredBitmap.getPixel(compareX, result);

                    if (Color.alpha(color2) == 0xFF && Math.abs(color1 - color2) > 100)
                        return result;
                    else
                        result = i;
                }
            }
            return result;
        }
    }

}
