/*
 * Queues and plays the KTV room's overlay animations: user entry effects, full-screen large gift
 * effects, sliding normal gift banners and small gift icons that fly to mic seats. Entry and large
 * gift requests pass through showUserEnterAnim and showGift; while one is playing (mShowing), new
 * ones wait in queues that next() drains when the HappyAnimView or tip view reports completion or
 * error. Normal gift banners use two shared slots, merge repeated sends into a growing count, and
 * pull waiting banners via nextNormalGift when a slot frees. Each shown animation restarts a
 * five-minute timer that finishes the fragment; the timer is paused while the gift giving dialog
 * that this fragment also opens is present. Anything requested before the views exist is queued
 * and replayed from onViewCreated.
 */
package com.ixvavex.ktv.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraCHAT;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.EnterRoomUserInfo;
import com.ixvavex.ktv.beans.KtvGiftInfo;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.views.KtvTipView;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.EnterRoomMount;
import com.ixvavex.shared_prefs.RoomPrefs;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SimpleAnimatorListener;
import com.ixvavex.util.StrokeTextView;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.wigets.LayoutInflater2;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class KtvAnimTipFragment extends BaseFragment {

    /**
     * Returns the single instance for this FragmentManager, creating and adding it to the given
     * container on first use.
     */
    public static KtvAnimTipFragment get(@NonNull FragmentManager fm, @IdRes int containerViewId) {
        // The tag lookup only succeeds once the add transaction has run, so a second call made
        // before that is served from sPendingManagerFragments instead of creating a duplicate.
        KtvAnimTipFragment fragment = (KtvAnimTipFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = sPendingManagerFragments.get(fm);
            if (fragment == null) {
                fragment = new KtvAnimTipFragment();
                sPendingManagerFragments.put(fm, fragment);
                // The commit is asynchronous and allows state loss, so the fragment may not be
                // attached yet when it is returned; its show methods then queue their work until
                // onViewCreated.
                fm.beginTransaction().add(containerViewId, fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_ktv_anim_tip, container, false);

        return layout;
    }

    /**
     * Binds the three containers, then starts the finish timer and drains the entry, large gift
     * and normal gift queues filled while checkNotInit() was true.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onFinish, so events are only received while the view
        // exists.
        EventBus.getDefault().register(this);
        view.setOnClickListener(this::onRootViewClick);
        // The root view stays non-clickable so touches pass through to the room below; it only
        // becomes clickable while the gift giving dialog is open, letting a tap outside dismiss
        // it.
        view.setClickable(false);
        mSmallGiftContainer = view.findViewById(R.id.small_gift_container);
        mGiftContainer1 = view.findViewById(R.id.anim_container_1);
        mGiftContainer2 = view.findViewById(R.id.anim_container_2);
        recreateFinishRun();
        next();
        nextNormalGift();

        // Replays a showGiftGivingDialog call that arrived before the view was ready, then clears
        // it so it is shown only once.
        if (mShowGiftGivingDialogKtvRoomInfo != null) {
            showGiftGivingDialog(mShowGiftGivingDialogKtvRoomInfo);
            mShowGiftGivingDialogKtvRoomInfo = null;
        }
    }

    /**
     * giftContainer
     *
     * @param self whether the gift was sent by the current user
     */
    public FrameLayout getGiftContainer(boolean self) {
        // Sender's own gifts go to the second container and everyone else's to the first; returns
        // null before the view is created or after it is destroyed.
        return getView() != null ? self ? mGiftContainer2 : mGiftContainer1 : null;
    }

    /**
     * @return the enclosing KtvLiveFragment, or null if there is none
     */
    private KtvLiveFragment getKtvLiveFragment() {
        // Walks up the parent chain first; only if no ancestor is a KtvLiveFragment does it ask
        // the hosting KtvLiveActivity.
        KtvLiveFragment ktvLiveFragment = null;
        Fragment parentFragment = getParentFragment();

        while (parentFragment != null) {
            if (parentFragment instanceof KtvLiveFragment) {
                ktvLiveFragment = (KtvLiveFragment) parentFragment;
                break;
            }
            parentFragment = parentFragment.getParentFragment();
        }

        if (ktvLiveFragment == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof KtvLiveActivity) {
                KtvLiveActivity ktvLiveActivity = (KtvLiveActivity) activity;
                ktvLiveFragment = ktvLiveActivity.getKtvLiveFragment();
            }
        }

        return ktvLiveFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cleans up static and global registrations so a later get() on the same FragmentManager
     * creates a fresh instance and no callbacks outlive this fragment.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        FragmentManager fm = getParentFragmentManager();
        // Must be removed here, otherwise get() would keep returning this finished instance from
        // the pending map.
        sPendingManagerFragments.remove(fm);
        EventBus.getDefault().unregister(this);
        if (mFragmentLifecycleCallbacks != null && getActivity() != null) {
            getActivity()
                    .getSupportFragmentManager()
                    .unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        }
    }

    /**
     * Wraps a queued normal gift so queued sends from the same sender, to the same receivers, of
     * the same gift id and type can be found and merged.
     */
    private static class KtvNormalGiftInfo {
        private final long timeMillis;
        private final KtvGiftInfo ktvGiftInfo;

        public KtvNormalGiftInfo(KtvGiftInfo ktvGiftInfo) {
            this.timeMillis = System.currentTimeMillis();
            this.ktvGiftInfo = ktvGiftInfo;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public KtvGiftInfo getKtvGiftInfo() {
            return ktvGiftInfo;
        }

        /**
         * Reads and writes go straight through to the wrapped KtvGiftInfo, so merging counts
         * mutates that shared object.
         */
        public int getGiftCount() {
            return ktvGiftInfo.getGiftCount();
        }

        public void setGiftCount(int giftCount) {
            this.ktvGiftInfo.setGiftCount(giftCount);
        }

        /**
         * Accepts either another wrapper or a bare KtvGiftInfo; identity is sender id, receiver id
         * string, gift id and gift type, while the gift count and timestamp are ignored.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;

            KtvGiftInfo otherKtvGiftInfo;
            if (obj instanceof KtvNormalGiftInfo) {
                otherKtvGiftInfo = ((KtvNormalGiftInfo) obj).ktvGiftInfo;
            } else if (obj instanceof KtvGiftInfo) {
                otherKtvGiftInfo = (KtvGiftInfo) obj;
            } else {
                return false;
            }

            return ktvGiftInfo.getSenderUserId() == otherKtvGiftInfo.getSenderUserId()
                    && ktvGiftInfo.getReceiverUserIdsString().equals(otherKtvGiftInfo.getReceiverUserIdsString())
                    && ktvGiftInfo.getGiftId() == otherKtvGiftInfo.getGiftId()
                    && ktvGiftInfo.getGitType() == otherKtvGiftInfo.getGitType();
        }

    }

    private static final int ID__ANIM_VIEW = R.id.room_anim_view_id;
    private static final String FRAGMENT_TAG = "ktv-anim-tip";
    private static final String TAG_GIFT_GIVING = "xxx-fm-tag-gift-dialog";

    /**
     * Instances added but possibly not yet visible to FragmentManager.findFragmentByTag, keyed by
     * manager; entries are removed in onFinish.
     */
    private static final ArrayMap<FragmentManager, KtvAnimTipFragment> sPendingManagerFragments = new ArrayMap<>();

    /**
     * 5 * 60000 = 300000 ms: how long the fragment stays alive after the last animation before
     * finishing itself.
     */
    private static final int DURATION_KEEP_ANIM_CONTAINER = 5 * 60000;
    /**
     * End padding applied to banner content when the sender's noble level is above 2.
     */
    private static final int CONTENT_PADDING_END = ResUtil.dimenDpInt(35);

    /**
     * 3 * 60000 = 180000 ms per-user cooldown between two entry animations for the same uid.
     */
    private static final int CD_USER_ENTER_ANIM = 3 * 60000;
    private static final int MAX_SHOW_NORMAL_GIFT_COUNT = 2;

    /**
     * Waiting entry animations, polled first by next() before any large gift, in the set's sort
     * order.
     */
    private final TreeSet<EnterRoomUserInfo> mUserEnterAnimSet = new TreeSet<>();
    /**
     * Uid to the time its last entry animation started, used for the cooldown check.
     */
    private final ConcurrentHashMap<Integer, Long> mUserEnterTimeMap = new ConcurrentHashMap<>();
    /**
     * Large gifts sent by the getLastUserId user, played before other users' waiting large gifts.
     */
    private final LinkedList<KtvGiftInfo> mWaitSelfLargeGiftInfoList = new LinkedList<>();
    private final LinkedList<KtvGiftInfo> mWaitLargeGiftInfoList = new LinkedList<>();
    /**
     * Waiting normal banners; the sender's own list is drained before the other one in
     * nextNormalGift.
     */
    private final LinkedList<KtvNormalGiftInfo> mWaitSelfNormalGiftInfoList = new LinkedList<>();
    private final LinkedList<KtvNormalGiftInfo> mWaitNormalGiftInfoList = new LinkedList<>();
    /**
     * Banner slots currently on screen: 0 is normal_gift_view_1 and 1 is normal_gift_view_2,
     * shared across both gift containers.
     */
    private final Set<Integer> mCurrentShowNormalGiftIndex = new HashSet<>();
    private final RoomPrefs mRoomPrefs = new RoomPrefs();

    private FrameLayout mSmallGiftContainer;
    private FrameLayout mGiftContainer1;
    private FrameLayout mGiftContainer2;

    private Runnable mFinishRunnable;
    private KtvTipView mCurrentTopTipView;
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks;

    private KtvRoomInfo mShowGiftGivingDialogKtvRoomInfo;
    /**
     * True while an entry or large gift animation occupies the screen; further requests are queued
     * until it is reset and next() runs.
     */
    private boolean mShowing;
    /**
     * Set while the gift giving dialog exists so recreateFinishRun does nothing and the fragment
     * cannot finish under the dialog.
     */
    private boolean mPauseFinishRunTag;
    private boolean mGiftGivingDialogShowing;

    /**
     * True until the fragment is attached, not finishing and its two gift containers are bound;
     * show methods queue instead of drawing while it holds.
     */
    private boolean checkNotInit() {
        return !isAdded()
                || isFinishing()
                || mGiftContainer1 == null
                || mGiftContainer2 == null;
    }

    /**
     * (Re)schedules finishing this fragment after a period without animations.
     */
    private void recreateFinishRun() {
        // Returns early while paused so showing an animation under the open dialog does not
        // restart the timer.
        if (checkNotInit() || mPauseFinishRunTag) {
            return;
        }
        // Cancels the pending finish before posting a new one, so the five-minute window always
        // counts from the most recent animation.
        if (mFinishRunnable != null) {
            getHandler().removeCallbacks(mFinishRunnable);
        }
        mFinishRunnable = this::finish;
        getHandler().postDelayed(mFinishRunnable, DURATION_KEEP_ANIM_CONTAINER);
    }

    /**
     * Clears the pause flag before rescheduling, since recreateFinishRun refuses to run while it
     * is set.
     */
    private void resumeFinishRun() {
        mPauseFinishRunTag = false;
        recreateFinishRun();
    }

    /**
     * Cancels the pending finish and sets the flag so no animation can reschedule it until
     * resumeFinishRun.
     */
    private void pauseFinishRun() {
        if (checkNotInit()) {
            return;
        }
        if (mFinishRunnable != null) {
            getHandler().removeCallbacks(mFinishRunnable);
            mFinishRunnable = null;
        }
        mPauseFinishRunTag = true;
    }

    /**
     * Shows the next queued enter or large gift animation, or removes the anim view when nothing is queued.
     */
    private void next() {
        // Each call starts at most one item; the chosen show method calls next() again when it
        // finishes, so the queues drain one at a time.
        EnterRoomUserInfo enterRoomUserInfo = mUserEnterAnimSet.pollFirst();
        if (enterRoomUserInfo != null) {
            showUserEnterAnim(enterRoomUserInfo);
            return;
        }
        KtvGiftInfo ktvGiftInfo = mWaitSelfLargeGiftInfoList.pollFirst();
        if (ktvGiftInfo != null) {
            showLargeGift(ktvGiftInfo);
            return;
        }
        ktvGiftInfo = mWaitLargeGiftInfoList.pollFirst();
        if (ktvGiftInfo != null) {
            showLargeGift(ktvGiftInfo);
            return;
        }
        // Nothing left to play, so the effect views are taken out of both containers;
        // getHappyAnimView creates a new one on the next request.
        removeAnimView();
    }

    /**
     * next normal gift
     */
    private void nextNormalGift() {
        // The sender's own banners are taken before anyone else's; the merged count set in the
        // queue is carried by the wrapped KtvGiftInfo.
        KtvNormalGiftInfo ktvNormalGiftInfo = mWaitSelfNormalGiftInfoList.pollFirst();
        if (ktvNormalGiftInfo == null) {
            ktvNormalGiftInfo = mWaitNormalGiftInfoList.pollFirst();
        }
        if (ktvNormalGiftInfo != null) {
            showNormalGift(ktvNormalGiftInfo.getKtvGiftInfo());
        }
    }

    /**
     * get the effect anim_view.
     *
     * @param self does it has to be displayed on my container?
     */
    private HappyAnimView getHappyAnimView(boolean self) {
        // Reuses the effect view already in the chosen container if one exists; only a newly
        // created view gets the callbacks, which hold that container and the view itself.
        final FrameLayout giftContainer = getGiftContainer(self);
        HappyAnimView animView = null;
        View findAnimView = giftContainer.findViewById(ID__ANIM_VIEW);

        if (findAnimView instanceof HappyAnimView) {
            animView = CastUtil.cast(findAnimView);
        } else {
            animView = new HappyAnimView(mContext);
            // Plays each effect once so onCompleted fires and the queue can advance.
            animView.setLoop(1);
            animView.setId(ID__ANIM_VIEW);
            final HappyAnimView finalAnimView = animView;
            animView.setCallback(new HappyAnimView.OnCallback() {
                @Override
                public void onStart() {
                    // Starts the tip view's entry together with the effect so the text appears
                    // when the effect begins.
                    if (mCurrentTopTipView != null && mCurrentTopTipView.isAdded()) {
                        mCurrentTopTipView.startEnterAnim(null);
                    }
                    mShowing = true;
                }

                @Override
                public void onError() {
                    // The tag set before setResourcesPath tells which kind of request failed: a
                    // user entry, a large gift, or neither.
                    Object tag = finalAnimView.getTag();
                    if (tag instanceof UserInfo) {
                        if (mCurrentTopTipView != null && mCurrentTopTipView.isAdded()) {
                            // An entry whose mount effect failed still shows the tip view for 2500
                            // ms before moving on; mShowing stays set until that tip finishes.
                            mCurrentTopTipView.startEnterAnim(2500, true, () -> {
                                mShowing = false;
                                next();
                            });
                        }
                    } else if (tag instanceof KtvGiftInfo) {
                        KtvGiftInfo ktvGiftInfo = (KtvGiftInfo) tag;
                        if (mCurrentTopTipView != null && mCurrentTopTipView.isAdded()) {
                            // A large gift whose effect failed loses its tip view and falls back
                            // to a normal banner, so the gift is still announced.
                            giftContainer.removeView(mCurrentTopTipView);
                        }
                        showNormalGift(ktvGiftInfo);
                        mShowing = false;
                        next();
                    } else {
                        mShowing = false;
                        next();
                    }
                }

                @Override
                public void onCompleted() {
                    // Clears the busy flag before the exit animation, and next() runs only after
                    // the tip view is removed so the following tip view does not overlap it.
                    mShowing = false;
                    if (mCurrentTopTipView != null && mCurrentTopTipView.isAdded()) {
                        mCurrentTopTipView.startExitAnim(() -> {
                            giftContainer.removeView(mCurrentTopTipView);
                            next();
                        });

                    } else {
                        next();
                    }
                }
            });
            // The effect view fills the whole container and is added after the tip view, which is
            // inserted at index 0 so the effect draws over it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            giftContainer.addView(animView, layoutParams);
        }

        return animView;
    }

    /**
     * remove the anim view from the container.
     */
    private void removeAnimView() {
        // Removal is wrapped so a failure to detach only hides the view instead of propagating out
        // of the queue logic.
        if (mGiftContainer1 != null) {
            View view = mGiftContainer1.findViewById(ID__ANIM_VIEW);
            if (view != null && view.getParent() != null) {
                try {
                    mGiftContainer1.removeView(view);
                } catch (Exception e) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        if (mGiftContainer2 != null) {
            View view = mGiftContainer2.findViewById(ID__ANIM_VIEW);
            if (view != null && view.getParent() != null) {
                try {
                    mGiftContainer2.removeView(view);
                } catch (Exception e) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Plays the entry tip, and a mount effect when the user has one, subject to the hide
     * preference, noble or mount eligibility, busy state and per-user cooldown.
     */
    public synchronized void showUserEnterAnim(final UserInfo userInfo) {
        // With entry animations hidden, only the getLastUserId user's own entry is still shown.
        if (mRoomPrefs.isHideUserEnterAnim()) {
            if (userInfo.getUid() != getLastUserId()) {
                return;
            }
        }

        boolean hasMount;
        EnterRoomMount mount = userInfo.getEnterRoomMount();
        hasMount = mount != null && mount.isShow();
        // only visible nobles or users with a mount get an enter animation
        if ((userInfo.isHiddenNoble() || userInfo.getNobleLevel() == 0) && !hasMount) {
            return;
        }

        // Warms the avatar cache so the tip view can show it without waiting once it plays.
        if (!checkNotInit() && getContext() != null) {
            Glide.with(getContext()).load(userInfo.getAvatarUrl()).preload();
        }

        // Busy or not yet initialised: queued, and played later by next(); the cooldown is checked
        // only when it actually plays.
        if (mShowing || checkNotInit()) {
            mUserEnterAnimSet.add(new EnterRoomUserInfo(userInfo));
            return;
        }

        // CD
        Long time = mUserEnterTimeMap.get(userInfo.getUid());
        // Example: the same uid entered 60000 ms ago, which is below 180000, so this entry is
        // skipped and the queue advances instead.
        if (time != null && (System.currentTimeMillis() - time) < CD_USER_ENTER_ANIM) {
            next();
            return;
        }

        // From here the entry is committed: the timer restarts, the screen is marked busy and the
        // cooldown starts now.
        recreateFinishRun();
        mShowing = true;
        mUserEnterTimeMap.put(userInfo.getUid(), System.currentTimeMillis());
        mCurrentTopTipView = new KtvTipView(mContext, userInfo);
        // Entry tips always go into the first container and sit at index 0, below any effect view.
        getGiftContainer(false).addView(mCurrentTopTipView, 0);
        // With a mount the effect drives the tip through the HappyAnimView callbacks; without one
        // the tip alone plays for 2500 ms and then advances the queue.
        if(hasMount){
            String effect_url = mount.getEffect_url();
            String props_id = mount.getProps_id();
            String config_md5 = mount.getConfig_md5();
            HappyAnimView animView = getHappyAnimView(false);
            animView.setTag(userInfo);
            animView.setResourcesPath(props_id, effect_url, true, config_md5);
        } else {
            mCurrentTopTipView.startEnterAnim(2500, true, () -> {
                mShowing = false;
                next();
            });
        }
    }

    /**
     * Routes a gift by type and effect: a gift with an effect URL plays as a large gift, unless
     * hidden by the preference, in which case others' gifts become banners.
     */
    public synchronized void showGift(final KtvGiftInfo ktvGiftInfo) {
        // Type 0 gifts without an effect fly as small icons to the receivers' mic seats; other
        // types without an effect become banners.
        if(ktvGiftInfo.getGitType()==0) {
            if (ktvGiftInfo.isEffectType() && TextUtil.isNotEmpty(ktvGiftInfo.getEffectGiftUrl())) {
                // The hide-gift preference only affects other users' gifts; the getLastUserId user
                // still sees their own full effect.
                if (mRoomPrefs.isHideGiftAnim()) {
                    if (ktvGiftInfo.getSenderUserId() != getLastUserId()) {
                        showNormalGift(ktvGiftInfo);
                        return;
                    }
                }
                showLargeGift(ktvGiftInfo);
                return;
            }
            smallGiftAnim(ktvGiftInfo);
        }else{
            if(ktvGiftInfo.isEffectType() && TextUtil.isNotEmpty(ktvGiftInfo.getEffectGiftUrl())){
                if (mRoomPrefs.isHideGiftAnim()) {
                    if (ktvGiftInfo.getSenderUserId() != getLastUserId()) {
                        showNormalGift(ktvGiftInfo);
                        return;
                    }
                }
                showLargeGift(ktvGiftInfo);
                return;
            }
            showNormalGift(ktvGiftInfo);
        }
    }

    /**
     * Builds one hidden banner view, inserted at index 0 so it sits below the effect and tip
     * views, raised above the comment list by its maximum height plus the given margin.
     */
    private View generateNormalGiftView(FrameLayout parent, int id, int bottomMargin) {
        View itemView = LayoutInflater2.from(mContext).inflate(R.layout.view_ktv_tip_gift, parent, false);
        itemView.setVisibility(View.GONE);
        itemView.setId(id);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM);
        layoutParams.bottomMargin = CastUtil.parseInt(getResources().getDimension(R.dimen.ktv_comment_list_max_height)) + bottomMargin;
        parent.addView(itemView, 0, layoutParams);
        return itemView;
    }

    /**
     * Shows a sliding banner for a gift, adding to an on-screen banner for the same send or taking
     * a free slot, and otherwise queuing it.
     */
    private void showNormalGift(KtvGiftInfo ktvGiftInfo) {
        if (checkNotInit()) {
            addWaitNormalGiftInfo(ktvGiftInfo);
            return;
        }

        recreateFinishRun();

        boolean isMySelfContainer;
        // The gift's own sender decides which container and which slot is preferred.
        if (ktvGiftInfo.getSenderUserId() == getLastUserId()) {
            isMySelfContainer = true;
        } else {
            isMySelfContainer = false;
        }
        FrameLayout giftContainer = getGiftContainer(isMySelfContainer);

        // Identity of a banner, for example sender 7 and gift 3 give a key starting with 7_3_
        // followed by the receiver id string.
        String tag = ktvGiftInfo.getSenderUserId() + "_" + ktvGiftInfo.getGiftId() + "_" + ktvGiftInfo.getReceiverUserIdsString();
        View itemView1 = giftContainer.findViewById(R.id.normal_gift_view_1);
        // Same send already on screen: the count is added instead of showing a second banner, e.g.
        // a shown count of 5 plus 2 new gives " x7".
        if (itemView1 != null && tag.equals(ObjUtil.toString(itemView1.getTag(R.id.normal_gift_view_tag_id)))) {
            TextView giftCountView = itemView1.findViewById(R.id.tv_gift_count);
            Object tag1 = giftCountView.getTag();
            int giftCount = CastUtil.parseInt(tag1 != null ? tag1.toString() : "0") + ktvGiftInfo.getGiftCount();
            giftCountView.setTag(giftCount);
            giftCountView.setText(" x" + giftCount);
            // Pulses the count up to double size and back over 400 ms to mark the combo.
            float[] scales = new float[]{1.0f, 1.2f, 1.6f, 2.0f, 1.6f, 1.2f, 1.0f};
            ObjectAnimator.ofPropertyValuesHolder(
                    giftCountView,
                    PropertyValuesHolder.ofFloat("scaleX", scales),
                    PropertyValuesHolder.ofFloat("scaleY", scales))
                    .setDuration(400)
                    .start();

            // Restarting the stored dismissal runnable gives the banner another 2500 ms from this
            // send.
            Object tag2 = itemView1.getTag(R.id.normal_gift_view_tag_run);
            if (tag2 instanceof Runnable) {
                Runnable runnable = CastUtil.cast(tag2);
                itemView1.removeCallbacks(runnable);
                itemView1.postDelayed(runnable, 2500);
            }
            return;
        }
        View itemView2 = giftContainer.findViewById(R.id.normal_gift_view_2);
        if (itemView2 != null && tag.equals(ObjUtil.toString(itemView2.getTag(R.id.normal_gift_view_tag_id)))) {
            TextView giftCountView = itemView2.findViewById(R.id.tv_gift_count);
            Object tag1 = giftCountView.getTag();
            int giftCount = CastUtil.parseInt(tag1 != null ? tag1.toString() : "0") + ktvGiftInfo.getGiftCount();
            giftCountView.setTag(giftCount);
            giftCountView.setText(" x" + giftCount);
            float[] scales = new float[]{1.0f, 1.2f, 1.6f, 2.0f, 1.6f, 1.2f, 1.0f};
            ObjectAnimator.ofPropertyValuesHolder(
                    giftCountView,
                    PropertyValuesHolder.ofFloat("scaleX", scales),
                    PropertyValuesHolder.ofFloat("scaleY", scales))
                    .setDuration(400)
                    .start();

            Object tag2 = itemView2.getTag(R.id.normal_gift_view_tag_run);
            if (tag2 instanceof Runnable) {
                Runnable runnable = CastUtil.cast(tag2);
                itemView2.removeCallbacks(runnable);
                itemView2.postDelayed(runnable, 2500);
            }
            return;
        }
        int index;
        View itemView;
        if (mCurrentShowNormalGiftIndex.size() > MAX_SHOW_NORMAL_GIFT_COUNT) {
            addWaitNormalGiftInfo(ktvGiftInfo);
            return;
        }
        // The sender's own banners prefer slot 1 (view_2, 115 dp extra margin), other senders'
        // prefer slot 0 (view_1, 55 dp), each falling back to the other slot before queuing.
        if (isMySelfContainer) {
            if (!mCurrentShowNormalGiftIndex.contains(1)) {
                if (itemView2 == null) {
                    itemView2 = generateNormalGiftView(giftContainer, R.id.normal_gift_view_2, ResUtil.dimenDpInt(115));
                }
                itemView = itemView2;
                index = 1;
            } else if (!mCurrentShowNormalGiftIndex.contains(0)) {
                if (itemView1 == null) {
                    itemView1 = generateNormalGiftView(giftContainer, R.id.normal_gift_view_1, ResUtil.dimenDpInt(55));
                }
                itemView = itemView1;
                index = 0;
            } else {
                addWaitNormalGiftInfo(ktvGiftInfo);
                return;
            }
        } else {
            if (!mCurrentShowNormalGiftIndex.contains(0)) {
                if (itemView1 == null) {
                    itemView1 = generateNormalGiftView(giftContainer, R.id.normal_gift_view_1, ResUtil.dimenDpInt(55));
                }
                itemView = itemView1;
                index = 0;
            } else if (!mCurrentShowNormalGiftIndex.contains(1)) {
                if (itemView2 == null) {
                    itemView2 = generateNormalGiftView(giftContainer, R.id.normal_gift_view_2, ResUtil.dimenDpInt(115));
                }
                itemView = itemView2;
                index = 1;
            } else {
                addWaitNormalGiftInfo(ktvGiftInfo);
                return;
            }
        }

        ImageView backgroundView = itemView.findViewById(R.id.iv_background);
        TextView nickNameView = itemView.findViewById(R.id.tv_nickname);
        TextView tvContentView = itemView.findViewById(R.id.tv_content);
        TextView giftCountView = itemView.findViewById(R.id.tv_gift_count);
        AvatarView avatarView = itemView.findViewById(R.id.iv_avatar);
        FrameLayout contentContainer = itemView.findViewById(R.id.container_gift);
        ImageView giftView = itemView.findViewById(R.id.iv_gift);
        // The sender's noble level and visibility pick the banner background and its padding.
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(ktvGiftInfo.getSenderUserId());
        final int nobleLevel = userInfo.getNobleLevel();
        boolean showedNoble = userInfo.isShowedNoble();
        int defaultBgRes = R.mipmap.bg_gift_big_def;
        // Hidden or non-noble senders get the default background with no padding.
        if (!showedNoble || nobleLevel <= 0) {
            contentContainer.setPadding(0, 0, 0, 0);
            backgroundView.setImageResource(defaultBgRes);
        } else {
            // Levels above 2 use the noble placeholder and end padding while the level's send-gift
            // background loads; on failure the placeholder stays.
            int placeholder = nobleLevel > 2 ? R.mipmap.bg_gift_big_noble : R.mipmap.bg_gift_big_def;
            contentContainer.setPadding(0, 0, nobleLevel > 2 ? CONTENT_PADDING_END : 0, 0);
            backgroundView.setImageResource(placeholder);
            String bg = AppApplication.get().getNobleImages(nobleLevel).getSendGiftBg();
            Glide.with(getContext())
                    .load(bg)
                    .asBitmap()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            backgroundView.setImageBitmap(resource);
                            contentContainer.setPadding(0, 0, nobleLevel > 2 ? CONTENT_PADDING_END : 0, 0);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            backgroundView.setImageResource(placeholder);
                            contentContainer.setPadding(0, 0, nobleLevel > 2 ? CONTENT_PADDING_END : 0, 0);
                        }
                    });
        }
        avatarView.setUid(ktvGiftInfo.getSenderUserId());
        avatarView.loadAvatar(ktvGiftInfo.getSenderUserId());
        Glide.with(getContext())
                .load(ktvGiftInfo.getGiftIcon())
                .placeholder(com.ixvavex.R.color.transparent)
                .error(com.ixvavex.R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(giftView);
        // nickname
        nickNameView.setText(ktvGiftInfo.getSenderUserNick());
        // successfully sent a gift to xxx.
        tvContentView.setText(TextUtil.getString(R.string.gift_send_txt_0) + " " + ktvGiftInfo.getReceiverUserNicksString());
        // A reused slot may still hold the previous combo count and pulse animation, so both are
        // reset to this gift's count.
        giftCountView.clearAnimation();
        giftCountView.setText(" x" + ktvGiftInfo.getGiftCount());
        giftCountView.setTag(ktvGiftInfo.getGiftCount());

        // The key is stored after the views are filled so a combo for this send can find the
        // banner from now on.
        itemView.setTag(R.id.normal_gift_view_tag_id, tag);
        itemView.setVisibility(View.VISIBLE);
        Animation animLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        itemView.startAnimation(animLeftIn);

        Animation animRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
        final View finalView1 = itemView;
        final int finalIndex = index;
        // Dismissal clears the key and runnable first so no combo can extend a banner that is
        // leaving, then frees the slot after the exit animation and pulls the next waiting banner.
        Runnable runnable = () -> {
            finalView1.setTag(R.id.normal_gift_view_tag_id, null);
            finalView1.setTag(R.id.normal_gift_view_tag_run, null);
            finalView1.startAnimation(animRightOut);
            finalView1.postDelayed(() -> {
                mCurrentShowNormalGiftIndex.remove(finalIndex);
                finalView1.setVisibility(View.GONE);
                nextNormalGift();
            }, animRightOut.getDuration());
        };
        itemView.setTag(R.id.normal_gift_view_tag_run, runnable);
        // The banner stays 2500 ms after its entry animation has finished before sliding out.
        itemView.postDelayed(runnable, 2500 + animLeftIn.getDuration());
        mCurrentShowNormalGiftIndex.add(finalIndex);
    }

    /**
     * Queues a banner in the sender's list, merging into an equal waiting entry by adding counts,
     * e.g. 3 waiting plus 2 new leaves one entry of 5.
     */
    private void addWaitNormalGiftInfo(KtvGiftInfo ktvGiftInfo) {
        final KtvNormalGiftInfo ktvNormalGiftInfo = new KtvNormalGiftInfo(ktvGiftInfo);
        if (ktvGiftInfo.getSenderUserId() == getLastUserId()) {
            int index = mWaitSelfNormalGiftInfoList.indexOf(ktvNormalGiftInfo);
            if (index >= 0) {
                mWaitSelfNormalGiftInfoList
                        .get(index)
                        .setGiftCount(mWaitSelfNormalGiftInfoList.get(index).getGiftCount()
                                + ktvGiftInfo.getGiftCount());
            } else {
                mWaitSelfNormalGiftInfoList.add(ktvNormalGiftInfo);
            }
        } else {
            int index = mWaitNormalGiftInfoList.indexOf(ktvNormalGiftInfo);
            if (index >= 0) {
                mWaitNormalGiftInfoList
                        .get(index)
                        .setGiftCount(mWaitNormalGiftInfoList.get(index).getGiftCount()
                                + ktvGiftInfo.getGiftCount());
            } else {
                mWaitNormalGiftInfoList.add(ktvNormalGiftInfo);
            }
        }
    }

    /**
     * Starts a large gift effect with its tip view, or queues it by sender while another animation
     * plays.
     */
    private void showLargeGift(KtvGiftInfo ktvGiftInfo) {
        if (mShowing || checkNotInit()) {
            if (ktvGiftInfo.getSenderUserId() == getLastUserId()) {
                mWaitSelfLargeGiftInfoList.add(ktvGiftInfo);
            } else {
                mWaitLargeGiftInfoList.add(ktvGiftInfo);
            }
            return;
        }
        mShowing = true;
        recreateFinishRun();
        mCurrentTopTipView = new KtvTipView(mContext, ktvGiftInfo);
        // The tip view sits centred near the bottom, 180 dp up with 25 dp side margins, at index 0
        // so the effect draws over it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutParams.bottomMargin = dp2px(180);
        layoutParams.leftMargin = dp2px(25);
        layoutParams.rightMargin = dp2px(25);
        getGiftContainer(ktvGiftInfo.getSenderUserId() == getLastUserId()).addView(mCurrentTopTipView, 0, layoutParams);

        boolean isMySelfContainer;
        if (ktvGiftInfo.getSenderUserId() == getLastUserId()) {
            isMySelfContainer = true;
        } else {
            isMySelfContainer = false;
        }
        HappyAnimView effectProgress = getHappyAnimView(isMySelfContainer);
        effectProgress.setTag(ktvGiftInfo);
        // The effect resource is keyed by gift id and checked against the gift's config md5;
        // completion or failure is handled by the callbacks set in getHappyAnimView.
        effectProgress.setResourcesPath(String.valueOf(ktvGiftInfo.getGiftId()), ktvGiftInfo.getEffectGiftUrl(), false, ktvGiftInfo.getGiftConfigMd5());
    }

    /**
     * Only clickable while the dialog is open, so this tap always means dismissing it.
     */
    private void onRootViewClick(View view) {
        dismissGiftGivingDialog();
    }

    /**
     * show the gift giving dialog.
     *
     * @param ktvRoomInfo ktv room which will show gift giving dialog.
     */
    public void showGiftGivingDialog(KtvRoomInfo ktvRoomInfo) {
        // Until the view and activity are ready the room is remembered and the dialog is opened
        // from onViewCreated.
        FragmentActivity activity = getActivity();
        if (checkNotInit() || activity == null) {
            mShowGiftGivingDialogKtvRoomInfo = ktvRoomInfo;
            return;
        }
        if (mGiftGivingDialogShowing) {
            return;
        }

        // Callbacks are registered once, recursively on the activity's manager, and removed in
        // onFinish; they pause the finish timer while the dialog fragment exists.
        if (mFragmentLifecycleCallbacks == null) {
            mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentCreated(@NonNull FragmentManager fm,
                                              @NonNull Fragment f,
                                              @Nullable Bundle savedInstanceState) {
                    if (ObjUtil.equals(f.getTag(), TAG_GIFT_GIVING)) {
                        pauseFinishRun();
                    }
                }

                @Override
                public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    // The dialog may also be closed by back navigation, so its destruction resets
                    // the flag, the root clickability and the finish timer.
                    if (ObjUtil.equals(f.getTag(), TAG_GIFT_GIVING)) {
                        mGiftGivingDialogShowing = false;
                        View view = getView();
                        if (view != null) {
                            view.setClickable(false);
                        }
                        resumeFinishRun();
                    }
                }
            };
            activity
                    .getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
        }
        // Added with a back stack entry under the dialog tag so the back key or
        // dismissGiftGivingDialog can pop it with its exit animation.
        activity
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.push_bottom_in, R.anim.push_bottom_out,
                        R.anim.push_bottom_in, R.anim.push_bottom_out)
                .add(R.id.layout_gift,
                        GiftGivingDialog.newInstance(ktvRoomInfo.id, ktvRoomInfo.mode, 0),
                        TAG_GIFT_GIVING)
                .addToBackStack(TAG_GIFT_GIVING)
                .commitAllowingStateLoss();

        // Making the root clickable lets a tap outside the dialog reach onRootViewClick.
        View view = getView();
        if (view != null) {
            view.setClickable(true);
        }
        mGiftGivingDialogShowing = true;

    }

    /**
     * 移除礼物打赏弹窗.
     */
    public void dismissGiftGivingDialog() {
        if (!mGiftGivingDialogShowing) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Pops the dialog's entry inclusively; the lifecycle callback then resumes the finish
        // timer when the dialog is destroyed.
        activity.getSupportFragmentManager().popBackStack(TAG_GIFT_GIVING, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        View view = getView();
        if (view != null) {
            view.setClickable(false);
        }
        mGiftGivingDialogShowing = false;
    }


    /**
     * Flies a gift icon with its count from below the mic area to each receiver's mic seat, only
     * in rooms whose mode is chat.
     */
    private void smallGiftAnim(KtvGiftInfo info) {
        if(null ==Agora.inst._roomInfo || ObjUtil.unequals(Agora.inst._roomInfo.mode, "chat"))
            return;
        KtvLiveFragment livefragment = getKtvLiveFragment();
        View chatMicLayout = null;
        if(null!=livefragment) {
            chatMicLayout = getKtvLiveFragment().getChatMicLayout();
        }
        if(null==chatMicLayout)
            return;
        LinkedList<View> views = new LinkedList<>();
        // Receivers are matched to mic seats by uid; receivers not on a mic get no icon.
        List<MicUserInfo> userInfoList = AgoraCHAT.inst._micUsers.get_list();
        for(int uid : info.getReceiverUserIds()){
           for(MicUserInfo userInfo:userInfoList){
               if(userInfo.uid==uid){
                   views.add(AgoraCHAT.inst.findMicNumberView(userInfo.number));
                   break;
               }
           }
        }
        // The mic layout's window position anchors the starting point of every flight.
        int[] chatLoc2 = new int[2];
        chatMicLayout.getLocationInWindow(chatLoc2);
        for (View view:views) {
            // Each receiver gets its own hidden icon view, shown when its animation starts.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.gift_layout, mSmallGiftContainer  , false);
            itemView.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.TOP);
            mSmallGiftContainer.addView(itemView, layoutParams);
            ImageView ivGift = itemView.findViewById(R.id.img_gift_2);
            Glide.with(getContext()).load(info.getGiftIcon()).dontAnimate().override(90,90).into(ivGift);
            StrokeTextView ivUseCount = itemView  .findViewById(R.id.tv_my_gift_count);
            ivUseCount.setText(TextUtil.format("x%d", info.getGiftCount()));
            // fly from below the mic layout to the receiver's mic seat
            float w = chatMicLayout.getWidth() / 2.0f;
            float h = chatMicLayout.getHeight();
            // Start point: 25 dp right of the mic layout's horizontal centre and 100 dp below its
            // bottom.
            float startX = w + ResUtil.dimenDpInt(25);
            float startY = chatLoc2[1] + h + ResUtil.dimenDpInt(100);
            int[] viewLoc = new int[2];
            float endX;
            float endY;
            view.getLocationInWindow(viewLoc);
            // End point centres a 50 dp box on the seat; if the seat is smaller than 50 dp the
            // offset is clamped to 0, so the box starts at the seat's corner.
            endX = viewLoc[0]+ Math.max((view.getWidth() - ResUtil.dimenDpInt(50)) / 2.0f, 0);
            endY = viewLoc[1]+ Math.max((view.getHeight() - ResUtil.dimenDpInt(50)) / 2.0f, 0);
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    // The control point equals the start point, so the curve runs along the
                    // straight segment from start to end.
                    path.quadTo(startX, startY, endX, endY);
                    PathMeasure mPathMeasure = new PathMeasure(path, false);
                    // Animates the distance travelled along the path over 1200 ms, and the update
                    // listener converts it back to a point for the icon's translation.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
                    animator.setDuration(1200);
                    final float[] mCurrentPosition = new float[2];
                    animator.addUpdateListener(animation -> {
                        float value = (Float) animation.getAnimatedValue();
                        mPathMeasure.getPosTan(value, mCurrentPosition, null);
                        itemView.setTranslationX(mCurrentPosition[0]);
                        itemView.setTranslationY(mCurrentPosition[1]);
                    });
                    animator.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            itemView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The icon rests on the seat for 1000 ms before being removed from the
                            // container.
                            postDelayed(() -> {
                                mSmallGiftContainer.removeView(itemView);

                            }, 1000);

                        }
                    });

                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView, "scaleX", 0, 1.0f);
                    scaleX.setDuration(3 * 250);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView, "scaleY", 0, 1.0f);
                    scaleY.setDuration(3 * 250);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Position and a 750 ms scale-up from 0 run together with linear timing, so
                    // the icon reaches full size before it lands.
                    animatorSet.play(animator).with(scaleX).with(scaleY);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.start();

        }

    }

    public void onEventMainThread(EventData data) {
        // Turning gift effects off converts other users' waiting large gifts into banners; the
        // sender's own waiting large gifts remain queued.
        if (data.type == ShowEvent.ROOM_HIDE_GIFT_ANIM) {
            KtvGiftInfo ktvGiftInfo;
            while ((ktvGiftInfo = mWaitLargeGiftInfoList.pollFirst()) != null) {
                showNormalGift(ktvGiftInfo);
            }
        } else if (data.type == ShowEvent.ROOM_HIDE_USER_ENTER_ANIM) {
            // drop queued enter animations except the current user's own
            EnterRoomUserInfo enterRoomUserInfo = mUserEnterAnimSet.pollFirst();
            mUserEnterAnimSet.clear();
            // Only the first entry in sort order is checked, and it is kept only if it is the
            // getLastUserId user's own.
            if (enterRoomUserInfo != null && enterRoomUserInfo.getUid() == getLastUserId()) {
                mUserEnterAnimSet.add(enterRoomUserInfo);
            }
        }
    }
}
