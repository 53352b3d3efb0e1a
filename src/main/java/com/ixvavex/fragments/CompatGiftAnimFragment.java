/*
 * Plays gift animations in a fragment shared per FragmentManager. Effect gifts (type 1 and effect
 * type) load an SVGA config and play on the full-size CompatEffectGiftView, while other gifts
 * become small views that rise and fade inside the root FrameLayout. Separate queues and busy
 * flags let one large and one small animation run at the same time. Gifts that arrive while a slot
 * is busy or the fragment is inactive are queued and started in order as each animation ends. Once
 * a queue drains, checkFinish waits two seconds and finishes the fragment only if both queues are
 * empty and nothing is playing.
 */
package com.ixvavex.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.manager.manager_v.SVGAConfigManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.mode_v.LargeSvgaConfigEntry;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.StrokeTextView;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.Utils;
import com.ixvavex.widget.CompatEffectGiftView;
import com.nineoldandroids.view.ViewHelper;

import java.util.LinkedList;

/**
 * 礼物动画 兼容版
 * <p>
 * 特效礼物播放SVGA大动画，其他礼物播放小礼物动画，播放中的礼物排队等待
 */
public class CompatGiftAnimFragment extends BaseFragment {

    //记录每个FragmentManager中已提交但可能尚未添加完成的Fragment
    private static final ArrayMap<FragmentManager, CompatGiftAnimFragment> sPendingManagerFragments = new ArrayMap<>();

    /**
     * 先按tag查找，找不到时使用已提交的Fragment，否则新建并添加
     */
    public static CompatGiftAnimFragment get(FragmentManager fm, int containId, String tag) {
        CompatGiftAnimFragment f = null;
        try {
            // A fragment of another class under this tag throws ClassCastException, which is
            // treated as not found, so a new gift fragment is added under the same tag.
            f = (CompatGiftAnimFragment) fm.findFragmentByTag(tag);
        } catch (ClassCastException e) {
        }
        if (f == null) {
            ArrayMap<FragmentManager, CompatGiftAnimFragment> pendingManagerFragments = sPendingManagerFragments;
            f = pendingManagerFragments.get(fm);
            // A pending fragment is reused only when its tag matches. For example, if one is
            // pending under "a" and get is called with "b", a new fragment replaces the map entry,
            // so each manager keeps at most one pending entry.
            if (f == null || ObjUtil.unequals(f.getTag(), tag)) {
                f = new CompatGiftAnimFragment();
                pendingManagerFragments.put(fm, f);
                // A fragment transaction commit runs later, so findFragmentByTag can miss this
                // fragment on an immediate second call; the pending map covers that gap.
                fm.beginTransaction().add(containId, f, tag).commitAllowingStateLoss();
            }
        }
        return f;
    }

    /**
     * Large gifts waiting for the effect view, kept FIFO through add and pollFirst.
     */
    private final LinkedList<PlayGiftInfo> mPlayGiftInfoList = new LinkedList<>();
    /**
     * Small gifts waiting for the small-animation slot.
     */
    private final LinkedList<PlayGiftInfo> mSmallGiftList = new LinkedList<>();

    /**
     * Busy flags for the small and large slots; checkFinish needs both cleared.
     */
    private boolean mSmallAnimPlaying;
    private boolean mAnimPlaying;

    private FrameLayout mRootView;

    private CompatEffectGiftView mEffectGiftView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compat_gift_anim, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRootView = (FrameLayout) view;
        mEffectGiftView = view.findViewById(R.id.work_effect_gift_view);

        // When an effect animation completes, the large slot is freed and the next queued large
        // gift starts; only an empty queue leads to checkFinish.
        mEffectGiftView.setOnAnimCompleteCallback(animComplete -> {
            mAnimPlaying = false;
            if (!playNextGift()) {
                checkFinish();
            }
        });

        // Starts the first large gift queued before the view existed; if the fragment is still
        // inactive, playGiftAnim queues it again.
        playNextGift();

        // Only the head small gift is taken here; the rest follow through the 1200 ms chain inside
        // playSmallGift.
        PlayGiftInfo giftInfo = mSmallGiftList.pollFirst();
        if (giftInfo != null) {
            //延迟处理
            postDelayed(() -> playSmallGift(giftInfo.giftInfo,
                    giftInfo.senderUser, giftInfo.count, giftInfo.receiverIds, giftInfo.receiverNames), 300);
        }
    }

    private void checkFinish() {
        // The two-second wait lets gifts that arrive soon after reuse this fragment instead of
        // ending it.
        postDelayed(() -> {
            if (CollectionUtil.isEmpty(mPlayGiftInfoList) &&
                    CollectionUtil.isEmpty(mSmallGiftList) &&
                    !mSmallAnimPlaying && !mAnimPlaying) {
                finish();
            }
        }, 2000);
    }

    private boolean playNextGift() {
        PlayGiftInfo playGiftInfo = mPlayGiftInfoList.pollFirst();

        if (playGiftInfo != null) {
            playGiftAnim(playGiftInfo);
            return true;
        }
        return false;
    }

    // 播放大礼物动画，无法播放时加入队列
    private void playGiftAnim(PlayGiftInfo playGift) {
        if (!isActive() || mAnimPlaying) {
            //排队等待
            mPlayGiftInfoList.add(playGift);
            return;
        }
        mAnimPlaying = true;

        // Sets the alert text, centred and offset 150 dp from the top, plus the small icon, then
        // starts the SVGA with the loaded config.
        mEffectGiftView
                .loadUrl(playGift.giftInfo.effectUrl)
                .setAlerterText(alerterText(playGift.senderUser.getNick(), playGift.receiverNames))
                .setAlerterViewGravity(Gravity.CENTER)
                .setAlerterViewOffset(0, DpUtil.value(150), 0, 0)
                .loadSmallUrl(playGift.giftInfo.icon);

        mEffectGiftView.startLoadSVGA(playGift.giftInfo.effectUrl, playGift.largeSvgaConfigEntry);
    }

    /**
     * Builds "sender gift-text receivers" with per-part colours. Each span is measured back from
     * the current end, just after its part is appended. With a 3-char sender, a 2-char gift text
     * and a 5-char receiver string, the spans are 0–3, 4–6 and 7–12.
     */
    private SpannableStringBuilder alerterText(String senderName, String[] receiverName) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        senderName = Utils.bSubstring(senderName, 20);
        spannableString.append(senderName);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(" ");

        // Receivers are joined with commas before truncation, so the 20 limit applies to the whole
        // list.
        String name = ArrayUtil.toString(receiverName, ",");
        name = Utils.bSubstring(name, 20);

        String fromText = getResources().getString(R.string.gift_send_txt_0);
        //赠送、文本颜色
        spannableString.append(fromText);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFECBD")), spannableString.length() - fromText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(" ");
        spannableString.append(name);
        //名字、文本颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")), spannableString.length() - name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private synchronized void playSmallGift(GiftInfo giftInfo,
                                            UserInfo senderUser, int giftQty,
                                            int[] receiverIds, String[] receiverNames) {
        if (!isActive() || mSmallAnimPlaying) {
            // Small gifts carry no SVGA config, hence the null entry.
            mSmallGiftList.add(new PlayGiftInfo(giftInfo, null, senderUser, giftQty, receiverIds, receiverNames));
            return;
        }
        mSmallAnimPlaying = true;

        // Inflated against mRootView for layout params but not attached; the explicit addView
        // places it top-centre.
        View giftView = LayoutInflater.from(getContext()).inflate(R.layout.gift_layout, mRootView, false);
        mRootView.addView(giftView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        ViewHelper.setAlpha(giftView, 1.0f);
        ViewHelper.setTranslationY(giftView, 0.0f);

        ImageView imgGift2 = giftView.findViewById(R.id.img_gift_2);
        Glide.with(getContext()).load(giftInfo.icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).override(90, 90).into(imgGift2);

        StrokeTextView tvMyGiftCount = giftView.findViewById(R.id.tv_my_gift_count);
        tvMyGiftCount.setText(TextUtil.format("x %d", giftQty));

        AnimatorSet animatorSet = new AnimatorSet();

        // Start and end offsets are worked from the root size. For a 1000×600 root, length is 500,
        // the start is 500 + 250 = 750 and the end is 300 − 150 = 150, so the view rises from 750
        // to 150 px. The end point depends on width, not height.
        int length = mRootView.getHeight();
        length = length / 2;

        ObjectAnimator position = ObjectAnimator.ofFloat(giftView, "translationY",
                length + length / 2,
                mRootView.getWidth() / 2 - (mRootView.getWidth() / 2 / 2));
        position.setDuration(1500);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(giftView, "alpha", 1.0f, 0.9f, 0.0f);
        alpha.setDuration(300);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftView, "scaleX", 0.0f, 1.0f);
        scaleX.setDuration(750);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftView, "scaleY", 0.0f, 1.0f);
        scaleY.setDuration(750);
        // Movement (1500 ms) runs alongside the 750 ms scale-up, and the 300 ms fade starts after
        // the movement, about 1800 ms in total. The view is then removed by the end listener.
        animatorSet.play(position).with(scaleX).with(scaleY).before(alpha);

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRootView.removeView(giftView);
            }
        });
        animatorSet.start();

        // The slot is freed after 1200 ms, before the 1800 ms animation ends, so the next small
        // gift can start while the previous one is still fading.
        postDelayed(() -> {
            mSmallAnimPlaying = false;
            PlayGiftInfo playGiftInfo = mSmallGiftList.pollFirst();
            if (playGiftInfo != null) {
                playSmallGift(playGiftInfo.giftInfo,
                        playGiftInfo.senderUser, playGiftInfo.count, playGiftInfo.receiverIds, playGiftInfo.receiverNames);
            } else {
                checkFinish();
            }
        }, 1200);

    }

    public void playGift(GiftInfo giftInfo,
                         UserInfo senderUser, int giftQty,
                         int[] receiverIds, String[] receiverNames) {
        // Effect gifts wait for their SVGA config, looked up by gift id and config_md5, before
        // entering the large queue. Every other gift goes straight to the small path.
        if (giftInfo.type == 1 && giftInfo.isEffectType()) {
            //加载SVGA
            SVGAConfigManager.get()
                    .loadGiftSVGAConfig(String.valueOf(giftInfo.id), giftInfo.config_md5,
                            largeSvgaConfigEntry ->
                                    playGiftAnim(new PlayGiftInfo(giftInfo, largeSvgaConfigEntry,
                                            senderUser, giftQty, receiverIds, receiverNames))
                    );
        } else {
            // 小礼物动画
            playSmallGift(giftInfo, senderUser, giftQty, receiverIds, receiverNames);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dropping the map entry for this manager stops get from returning this finishing instance
        // from the pending map.
        FragmentManager parentFragmentManager = getParentFragmentManager();
        sPendingManagerFragments.remove(parentFragmentManager);
    }

    /**
     * Arguments of one queued gift, kept until its slot is free.
     */
    private static class PlayGiftInfo {
        final GiftInfo giftInfo;
        final LargeSvgaConfigEntry largeSvgaConfigEntry;
        final int count;
        final int[] receiverIds;
        final String[] receiverNames;
        UserInfo senderUser;

        public PlayGiftInfo(GiftInfo giftInfo, LargeSvgaConfigEntry largeSvgaConfigEntry, UserInfo senderUser, int count,
                            int[] receiverIds, String[] receiverNames) {
            this.giftInfo = giftInfo;
            this.senderUser = senderUser;
            this.count = count;
            this.receiverIds = receiverIds;
            this.receiverNames = receiverNames;
            this.largeSvgaConfigEntry = largeSvgaConfigEntry;
        }
    }
}
