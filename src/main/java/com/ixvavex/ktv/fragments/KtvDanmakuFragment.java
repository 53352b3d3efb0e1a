/*
 * Shows chat messages as scrolling danmaku items over the KTV screen. Each item is a circular
 * avatar, the sender's nickname, and the message text with emoticon codes drawn as images, all on
 * a gradient rounded background. get() returns one instance per FragmentManager. It finds the
 * fragment by tag, or adds a new one and remembers it until the commit lands. addDanmaku queues
 * messages while the fragment or its view is not ready, and the DanmakuView's prepared callback
 * drains that queue. Otherwise it loads the avatar with Glide and builds the item in the Glide
 * callback. Lifecycle callbacks pause, resume and release the view.
 */
package com.ixvavex.ktv.fragments;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.easemob.easeui.widget.emoticon.Emoticon;
import com.easemob.easeui.widget.emoticon.EmoticonManager;
import com.easemob.easeui.widget.emoticon.EmoticonUtils;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CenterAlignImageSpan;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.VerticalAlignTextSpan;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class KtvDanmakuFragment extends BaseFragment {

    /**
     * Tag used both to add the fragment and to find it again through findFragmentByTag.
     */
    private static final String FRAGMENT_TAG = "ktv_danmaku";

    /**
     * Holds instances whose add transaction was committed but may not yet be findable by tag,
     * since commits run asynchronously. onFinish removes the entry for its manager.
     */
    private static final ArrayMap<FragmentManager, KtvDanmakuFragment> sPendingManagerFragments = new ArrayMap<>();

    /**
     * Lookup order is the tagged fragment if it is this type and added, then the pending instance
     * for this manager, then a new fragment. For example, two calls in the same frame: the first
     * adds and records an instance, and the second finds no tag yet but returns that pending
     * instance, so only one fragment is added. A tagged fragment that is not added falls through
     * to creating another one.
     */
    public static KtvDanmakuFragment get(FragmentManager fragmentManager, int container) {
        KtvDanmakuFragment current;

        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = sPendingManagerFragments.get(fragmentManager);
            if (fragment != null) {
                return (KtvDanmakuFragment) fragment;
            }
        } else if (fragment instanceof KtvDanmakuFragment && fragment.isAdded()) {
            return (KtvDanmakuFragment) fragment;
        }
        current = new KtvDanmakuFragment();
        fragmentManager.beginTransaction()
                .add(container, current, FRAGMENT_TAG)
                .commitAllowingStateLoss();
        sPendingManagerFragments.put(fragmentManager, current);
        return current;
    }

    /**
     * A message held back until the view can show it, keeping the sender id and raw text.
     */
    private static class WaitDanmaku {
        private final int userId;
        private final String text;

        public WaitDanmaku(int userId, String text) {
            this.userId = userId;
            this.text = text;
        }
    }

    /**
     * FIFO queue filled by addDanmaku when the fragment is not ready and emptied in the prepared
     * callback.
     */
    private final LinkedList<WaitDanmaku> mDanmakuList = new LinkedList<>();

    private DanmakuContext mDanmakuContext;
    private DanmakuView mDanmakuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_danmaku, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDanmakuContext = DanmakuContext.create();
        mDanmakuView = view.findViewById(R.id.danmaku_view);

        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Starts playback before draining, so the queued items are added to a running view
                // in arrival order. Each one goes back through addDanmaku's readiness check.
                mDanmakuView.start();
                for (; ; ) {
                    WaitDanmaku wait = mDanmakuList.pollFirst();
                    if (wait == null) {
                        break;
                    }
                    addDanmaku(wait.userId, wait.text);
                }
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });
        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);

        {
            // Both maps are keyed by danmaku type code. Overlap prevention is enabled for types 1
            // and 7, and type 1 is limited to three lines.
            HashMap<Integer, Boolean> danmakuTypeMergedMap = new HashMap<>();
            danmakuTypeMergedMap.put(1, true);
            danmakuTypeMergedMap.put(7, true);

            HashMap<Integer, Integer> danmakuMaxLine = new HashMap<>();
            danmakuMaxLine.put(1, 3);

            // Uses a stroked text style of width 2, no merging of duplicate texts, triple scroll
            // speed, text scaled by 1.2 and a margin of 40. The custom stuffer renders spans and
            // draws the custom background.
            mDanmakuContext
                    .setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 2f)
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(3f)
                    .setScaleTextSize(1.2f)
                    .setMaximumLines(danmakuMaxLine)
                    .preventOverlapping(danmakuTypeMergedMap)
                    .setCacheStuffer(new SpannedCacheStufferImp(), mCacheStufferAdapter)  // 图文混排使用SpannedCacheStuffer
                    .setDanmakuMargin(40);

            // The parser yields an empty collection, so the view starts with nothing and every
            // item arrives through addDanmaku.
            mDanmakuView.prepare(new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            }, mDanmakuContext);
        }

        mDanmakuView.show();
    }

    /**
     * No-op proxy passed with the cache stuffer; nothing is prepared or released per item.
     */
    private final BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    /**
     * Returns immediately after queueing when the fragment is not added, the view or context is
     * missing, or it is finishing. Otherwise the nickname is read now, and the item is built only
     * once Glide delivers an avatar, so items appear in avatar-load order rather than call order.
     */
    public void addDanmaku(int fromId, final String text) {
        if (!(isAdded() && mDanmakuView != null && mDanmakuContext != null && !isFinishing())) {
            mDanmakuList.add(new WaitDanmaku(fromId, text));
            return;
        }

        UserInfo fromUser = MiniUserMgr.get().getNonNullUser(fromId);
        String avatarUrl = fromUser.getAvatarUrl();
        final String nickname = fromUser.getNick();
        fromUser.getNobleLevel();


        // Success and failure both funnel into onCallback, so a message is still shown when the
        // avatar fails to load.
        SimpleTarget<GlideDrawable> callbackTark = new SimpleTarget<GlideDrawable>() {
            void onCallback(Drawable avatar){
                // The callback can arrive after the fragment begins finishing, in which case
                // nothing is added.
                if (isFinishing()) {
                    return;
                }

                int avatarHeight = ResUtil.dimenDpInt(28);
                // Keeps the avatar's aspect ratio at a fixed height. For example, with a height of
                // 84px and a 200x100 image, the width is 84*200/100 = 168. The ColorDrawable
                // fallback reports -1 for both intrinsic sizes, giving 84*-1/-1 = 84, a square.
                int avatarWidth = avatarHeight * avatar.getIntrinsicWidth() / avatar.getIntrinsicHeight();
                avatar.setBounds(0, 0, avatarWidth, avatarHeight);
                BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);

                // The single placeholder character is covered by the image span over range 0..1,
                // so the avatar renders in its place.
                SpannableStringBuilder stringDrawable = new SpannableStringBuilder("-");
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(avatar);
                stringDrawable.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // Spaces and a colon separate the nickname from the avatar and the message. The
                // span vertically aligns text at 13dp.
                SpannableString spannableNick = new SpannableString(" " + nickname + " : ");
                spannableNick.setSpan(new VerticalAlignTextSpan(ResUtil.dimenDpInt(13)), 0, spannableNick.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                stringDrawable.append(spannableNick);

                SpannableString spannableText;
                // Texts over 30 characters are cut to 30. If the cut leaves an unclosed "[" that
                // is found after index 0, up to 8 more characters are searched for "]" to keep the
                // emoticon code whole. For example, with "[smile]" starting at 27, the cut leaves
                // "[sm"; the following characters "ile]..." give idx2 = 3, so "ile]" is appended
                // and the clip is 34 characters long.
                if (text.length() > 30) {
                    String clipped = text.substring(0, 30);
                    String clipBehind;
                    int idx0 = clipped.lastIndexOf("[");
                    int idx1 = clipped.lastIndexOf("]");
                    if ((idx0 > 0) && (idx0 > idx1)) {
                        // look a few characters past the cut for the closing bracket of an emoticon
                        clipBehind = text.substring(30, Math.min(38, text.length()));
                        int idx2 = clipBehind.indexOf("]");
                        if (idx2 >= 0) {
                            clipped += clipBehind.substring(0, idx2 + 1);
                        }
                    }
                    spannableText = getEmoticonTxt(clipped);
                } else {
                    spannableText = getEmoticonTxt(text);
                }
                stringDrawable.append(spannableText);
                // Trailing spaces widen the measured item, so the drawn background extends past
                // the last character.
                stringDrawable.append("     ");

                danmaku.text = stringDrawable;
                danmaku.padding = ResUtil.dimenDpInt(2);
                danmaku.priority = 1;
                danmaku.isLive = false;
                // Timing the item at the view's current time makes it enter immediately instead of
                // waiting on a timeline.
                danmaku.setTime(mDanmakuView.getCurrentTime());
                danmaku.textColor = Color.parseColor("#642312");
                danmaku.textShadowColor = Color.WHITE;

                mDanmakuView.addDanmaku(danmaku);
            }
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                onCallback(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                errorDrawable = ContextCompat.getDrawable(mContext, R.drawable.default_chorus_avatar);
                if (errorDrawable == null) {
                    errorDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));
                }
                onCallback(errorDrawable);
            }
        };

        // Glide's into() must run on the main thread, so calls from other threads are posted
        // there.
        if (ObjUtil.isOnMainThread()) {
            Glide.with(mContext).load(avatarUrl)
                    .transform(new GlideCircleCropTransform(mContext))
                    .into(callbackTark);
        } else {
            post(() -> {
                Glide.with(mContext).load(avatarUrl)
                        .transform(new GlideCircleCropTransform(mContext))
                        .into(callbackTark);
            });
        }
    }

    /**
     * Returns an empty spannable for empty input. Otherwise emoji are first converted to hex
     * codes, the whole string gets the 13dp alignment span, and matches that map to a known
     * emoticon get an image span. Matches without a mapping stay as plain text.
     */
    private SpannableString getEmoticonTxt(String sonciText) {
        if (TextUtil.isEmpty(sonciText)) {
            return new SpannableString("");
        }
        String convertHex = EmoticonUtils.replaceEmojiToHex(sonciText);
        SpannableString txt = new SpannableString(convertHex);
        txt.setSpan(new VerticalAlignTextSpan(ResUtil.dimenDpInt(13)), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // First pass matches bracketed codes, second pass matches 5-hex-digit codes produced by
        // replaceEmojiToHex.
        String reString[] = {"\\[[^\\]]+\\]", "[a-fA-F0-9]{5}"};

        for (String regex : reString) {
            // Spans do not change the characters, so match offsets from one pass stay valid for
            // spans added in the other.
            Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(txt);

            // Emoticon images are drawn as 14dp squares, independent of the matched text's width.
            int length = dp2px(14);
            while (matcher.find()) {
                String group = matcher.group();
                if (TextUtil.isEmpty(EmoticonManager.getInstance().getEmoticonString(group))) {
                    continue;
                }

                Emoticon emoticon = EmoticonManager.getInstance().getEmoticon(group);
                if (emoticon == null) {
                    continue;
                }
                Drawable drawable = new BitmapDrawable(getResources(), emoticon.getBitmap());
                drawable.setBounds(0, 0, length, length);
                // The end equals matcher.end(), so the image replaces exactly the matched code.
                int end = matcher.start() + group.length();
                txt.setSpan(new CenterAlignImageSpan(drawable), matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return txt;
    }

    /**
     * Text is rendered by SpannedCacheStuffer, outline drawing is turned off, and drawBackground
     * paints the custom background. The three paints are reused for every item, so each draw
     * resets the style it needs.
     */
    private static class SpannedCacheStufferImp extends SpannedCacheStuffer {
        private final Paint mBackgroundPaint;
        private final Paint mStrokePaint;
        private final Paint mAvatarOvalPaint;

        public SpannedCacheStufferImp() {
            mBackgroundPaint = new Paint();
            mStrokePaint = new Paint();
            mAvatarOvalPaint = new Paint();
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // Half the item width plus one. For example, a 300px-wide item gets radius 151, well
            // above half the height.
            float radius = danmaku.paintWidth * 0.5f + 1.0f; // 背景四角的弧度

            mBackgroundPaint.setStyle(Paint.Style.FILL);
            // A new horizontal shader is built per draw, because the gradient spans the item's own
            // width.
            mBackgroundPaint.setShader(new LinearGradient(0, 0, danmaku.paintWidth, 0,
                    new int[]{Color.parseColor("#FDC862"), Color.parseColor("#FFE58C"), Color.parseColor("#FDC862")},
                    null, Shader.TileMode.CLAMP));
            mBackgroundPaint.setAntiAlias(true);

            RectF bgRect = new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight);
            canvas.drawRoundRect(bgRect, radius, radius, mBackgroundPaint);

            // The outline is inset by half its width so the stroke stays inside the filled area.
            // For example, a 6px stroke is inset by 3px on each side.
            final float strokeWidth = ResUtil.dimenDp(2);
            float offset = strokeWidth * 0.5f;
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setStrokeWidth(strokeWidth);
            mStrokePaint.setColor(Color.rgb(254, 240, 164));
            bgRect.left = left + offset;
            bgRect.top = top + offset;
            bgRect.right = left + danmaku.paintWidth - offset;
            bgRect.bottom = top + danmaku.paintHeight - offset;
            canvas.drawRoundRect(bgRect, radius, radius, mStrokePaint);

            // A square of side paintHeight at the item's left edge, outlined with the same radius,
            // rings the avatar at the start of the item.
            mAvatarOvalPaint.setStyle(Paint.Style.STROKE);
            mAvatarOvalPaint.setStrokeWidth(strokeWidth);
            mAvatarOvalPaint.setShadowLayer(1000.0f, 100, 100, Color.RED);
            mAvatarOvalPaint.setShader(new LinearGradient(danmaku.paintWidth, danmaku.paintHeight, danmaku.paintWidth, 0,
                    new int[]{Color.rgb(255, 217, 148), Color.rgb(254, 240, 164), Color.rgb(255, 243, 216), Color.rgb(255, 243, 216)},
                    null, Shader.TileMode.CLAMP));
            bgRect.left = left + offset;
            bgRect.top = top + offset;
            bgRect.right = left + danmaku.paintHeight - offset;
            bgRect.bottom = top + danmaku.paintHeight - offset;
            canvas.drawRoundRect(bgRect, radius, radius, mAvatarOvalPaint);
            canvas.save();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
        sPendingManagerFragments.remove(getParentFragmentManager());
    }
}
