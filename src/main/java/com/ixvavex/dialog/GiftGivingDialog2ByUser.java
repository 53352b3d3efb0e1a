/*
 * Bottom-sheet gift panel for sending gifts to one or more chat users, either as a dialog or
 * embedded in a host view through showAsGroup. On creation it shows cached coin and diamond
 * balances, then refreshes them over the network, loads gift categories into one ViewPager page
 * each and preloads the newcomer VIP discount images. Child gift-list fragments report the chosen
 * gift back through the ParentUIAction methods, which update the preview, description and VIP
 * strip and record mCurrentCategoryId. onSendGiftClick reads the current page's checked gift, the
 * count text and the adapter's checked users, checks stock or balance, then sends the request. On
 * success it lowers the local balance, posts an UpdateGiftQtyEvent and calls the optional success
 * callback.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvinor.bauhinia.model.IMUserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.GivingUserAdapter2;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.databinding.DialogGiftGivingByUserBinding;
import com.ixvavex.event.UpdateGiftQtyEvent;
import com.ixvavex.fragments.fragments_v.GiftListByNewcomerFragment;
import com.ixvavex.fragments.fragments_v.GiftListFragment;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.model.GiftCategory;
import com.ixvavex.model.NewcomerVipDiscountInfo;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.gson.GiftInfoNewcomer;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.preferences.CoinDiamondsPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.GridSpacingItemDecoration;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LayoutInflater2;
import com.zyyoona7.lib.EasyPopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftGivingDialog2ByUser extends BaseDialogFragment implements GiftListFragment.ParentUIAction {
    /**
     * Group id that marks the homepage entry: the user strip is hidden, every user is pre-checked
     * and the send request uses source "homepage" with room id 0.
     */
    public static final int GROUP_ID_HOMEPAGE = -1;
    /**
     * Read from the "group_id" argument in onViewCreated. Zero and GROUP_ID_HOMEPAGE change how
     * the user strip behaves, and any positive value is sent as the room id.
     */
    private int mGroupId;
    private DialogGiftGivingByUserBinding mViewBinding;
    private ViewPagerFragmentAdapter mViewPagerAdapter;
    private GivingUserAdapter2 mUserAdapter;
    /**
     * Starts as an empty array so that getUsers, onUserExpandClick and setUsers work before any
     * users are set. newInstance fills it before the view exists.
     */
    private IMUserInfo[] mUsers = new IMUserInfo[0];
    private long mCoins;
    private long mDiamonds;
    /**
     * Creation time in milliseconds, used by setCheckedGiftInfo to hold back the gift description
     * until one second after the view was created.
     */
    private long mCreateTime;
    /**
     * Gift-count popup, built the first time the count area is tapped and reused after that.
     * onFinish dismisses it.
     */
    private EasyPopup mGiftNumPop;
    /**
     * Discount activity info from the network, or null until the response arrives.
     * showVipDiscountDesc reads it when a gift in category 4 is checked.
     */
    private NewcomerVipDiscountInfo mNewcomerVipDiscountInfo;

    /**
     * Users are stored in a field rather than in the Bundle; only the group id goes into the
     * arguments, and onViewCreated feeds the stored array to the adapter.
     */
    public static GiftGivingDialog2ByUser newInstance(int groupId, IMUserInfo[] users) {
        Bundle args = new Bundle();
        args.putInt("group_id", groupId);
        GiftGivingDialog2ByUser fragment = new GiftGivingDialog2ByUser();
        fragment.setArguments(args);
        fragment.setUsers(users);
        return fragment;
    }

    /**
     * Uses the shared bottom-sheet dialog with zero dim amount, so content behind the sheet stays
     * visible.
     */
    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = BaseBottomSheetDialog.obtainAdpGestureNav(context);
        dialog.setDimAmount(0, false);
        dialog.setKeyboardSheetTranslation(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gift_giving_by_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGroupId = new BundleGet(getArguments()).getInt("group_id");
        // Creation timestamp for the one-second description delay in setCheckedGiftInfo.
        mCreateTime = currentTimeMillis();
        mViewBinding = DialogGiftGivingByUserBinding.bind(view);
        mViewBinding.btnSend.setOnClickListener(this::onSendGiftClick);
        mViewBinding.btnRetry.setOnClickListener(this::onRequestCategoryClick);
        // Triggers the first category load through the same handler the retry button uses, so the
        // first load and a retry both go through onRequestCategoryClick.
        mViewBinding.btnRetry.performClick();
        mUserAdapter = new GivingUserAdapter2();
        mUserAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        // The adapter reports a value that this lambda treats as the user count. The existing
        // comments match that reading: more than one user enables select-all.
        mUserAdapter.setOnDataChangedCall(integer -> {
            // In group 0 with one user, or on the homepage, the strip is hidden and all users are
            // checked. Otherwise a send would fail the empty-selection check, because nothing can
            // be picked.
            if ((mGroupId == 0 && integer == 1) || mGroupId == GROUP_ID_HOMEPAGE) {
                mViewBinding.layoutUsers.setVisibility(View.GONE);
                mViewBinding.btnAllUser.setVisibility(View.GONE);
                mViewBinding.btnAllUser.setTag(false);
                //隐藏用户列表时，默认全选
                mUserAdapter.setChecked(mUserAdapter.getData());
            } else {
                // Example: two users show both the strip and the select-all button with tag true;
                // one user shows the strip, hides the button and sets tag false. The shrink
                // handler in onUserExpandClick reads the tag back.
                mViewBinding.layoutUsers.setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
                mViewBinding.btnAllUser.setVisibility(integer > 1 ? View.VISIBLE : View.GONE);
                mViewBinding.btnAllUser.setTag(integer > 1); //有超过1个用户才能进行全选操作
            }
        });
        // The callback is registered before setData, so the first batch of users already passes
        // through the visibility logic above.
        mUserAdapter.setData(mUsers);
        mUserAdapter.attachToRecyclerView(view.findViewById(R.id.rv_user));
        mViewBinding.ibExpand.setOnClickListener(this::onUserExpandClick);
        mViewBinding.btnAllUser.setOnClickListener(this::showAllUsersClick);
        View layoutGiftNum = view.findViewById(R.id.layout_gift_num);
        layoutGiftNum.setOnClickListener(this::onGiftNumClick);
        // Cached balances are shown at once. The network call below overwrites them and also
        // broadcasts the fresh wallet values to other listeners.
        mCoins = CoinDiamondsPrefs.get().getCoins();
        mDiamonds = CoinDiamondsPrefs.get().getDiamonds();
        setBalanceView(mCoins, mDiamonds);
        mViewBinding.tvDiamond.setOnClickListener(v -> MyWalletActivity.startActivity(mContext));
        SongDataMgr3.builder(this).getMyUserCoin((gold, diamond) -> {
            mCoins = gold;
            mDiamonds = diamond;
            setBalanceView(mCoins, mDiamonds);
            EventNotify.notifyRefreshWalletInfo(gold, diamond, 0);
        });
        // Only the discount info is stored here. Its background and icon are preloaded into
        // Glide's cache so showVipDiscountDesc can show them without waiting.
        SongDataMgr3.with(GiftGivingDialog2ByUser.this)
                .getNewcomerVipDiscountActivityInfo()
                .into(NewcomerVipDiscountInfo.class, (httpRes, response) -> {
                    mNewcomerVipDiscountInfo = response;
                    if (null != response) {
                        if (TextUtil.isNotEmpty(response.getBackground())) {
                            Glide.with(mContext).load(mNewcomerVipDiscountInfo.getBackground())
                                    .preload();
                        }
                        if (TextUtil.isNotEmpty(response.getIcon())) {
                            Glide.with(mContext).load(mNewcomerVipDiscountInfo.getIcon())
                                    .preload();
                        }
                    }
                });
    }

    /**
     * Before onViewCreated the adapter is null, so only the field is set and the adapter receives
     * the array later. After that, new users go straight to the adapter as well.
     */
    private void setUsers(IMUserInfo[] users) {
        mUsers = users;
        if (mUserAdapter != null) {
            mUserAdapter.setData(users);
        }
    }

    /**
     * Replaces the contents of layoutCurrent with a slide-in panel showing the first user. Every
     * other child of layoutUsers except the title and layoutCurrent is set to INVISIBLE, which
     * keeps its space in the layout. The panel's shrink button undoes this.
     */
    private void onUserExpandClick(View view) {
        mViewBinding.layoutCurrent.removeAllViews();
        LayoutInflater2 inflater = LayoutInflater2.from(mContext);
        View viewById = inflater.inflate(R.layout.dialog_gift_giving_by_user_current, mViewBinding.layoutCurrent, false);
        mViewBinding.layoutCurrent.addView(viewById);
        viewById.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));
        // With an empty user array the panel still appears, but its avatar and nickname views keep
        // their layout defaults.
        IMUserInfo info = mUsers.length > 0 ? mUsers[0] : null;
        if (info != null) {
            ImageView ivAvatar = viewById.findViewById(R.id.iv_current_user_avatar);
            TextView tvDesc = viewById.findViewById(R.id.tv_current_user_nick);
            Glide.with(mContext)
                    .load(info.getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .transform(new CenterCrop(mContext), new GlideCircleCropTransform(mContext))
                    .into(ivAvatar);
            tvDesc.setText(info.getNickname());
        }
        // Captures the inflated panel for the shrink listener, so the removal targets this panel
        // even if another panel was inflated later.
        final View thisView = viewById;
        viewById.findViewById(R.id.ib_shrink).setOnClickListener(v -> {
            thisView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_out));
            // The 200 ms delay lets the slide-out animation play before the panel is removed and
            // the other children are shown again.
            thisView.postDelayed(() -> {
                mViewBinding.layoutCurrent.removeView(thisView);
                for (int index = 0; index < mViewBinding.layoutUsers.getChildCount(); index++) {
                    View child = mViewBinding.layoutUsers.getChildAt(index);
                    if (child != mViewBinding.layoutCurrent) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
                // The loop above makes every child except layoutCurrent visible. The select-all
                // button's visibility is then set from its Boolean tag, and a missing or
                // non-Boolean tag counts as hidden.
                Object tag = mViewBinding.btnAllUser.getTag();
                boolean canVisible = tag instanceof Boolean && ((Boolean) tag);
                mViewBinding.btnAllUser.setVisibility(canVisible ? View.VISIBLE : View.GONE);
            }, 200);
        });
        // The title and layoutCurrent are skipped, so they stay visible next to the expanded
        // panel.
        for (int i = 0; i < mViewBinding.layoutUsers.getChildCount(); i++) {
            View child = mViewBinding.layoutUsers.getChildAt(i);
            if (child != mViewBinding.tvGiftTitle && child != mViewBinding.layoutCurrent) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slides the all-users fragment into containerAllUsers as a child of this fragment. It is
     * added to the child back stack under the same name as its tag, so it can be popped to return
     * to this panel.
     */
    private void showAllUsersClick(View view) {
        new UserAction("multichat_click_all").post();
        getChildFragmentManager().beginTransaction()
                .addToBackStack("happy_i_like_very_29b5_show_all_user")
                .setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_in, R.anim.push_right_out)
                .add(mViewBinding.containerAllUsers.getId(), new GiftGivingDialog2ByUserAllFragment(), "happy_i_like_very_29b5_show_all_user")
                .commitAllowingStateLoss();
    }

    /**
     * The view passed in is the retry button. It is hidden during the request and shown again only
     * if the request fails.
     */
    private void onRequestCategoryClick(final View v) {
        v.setVisibility(View.GONE);
        // The progress bar appears only if the request is still running after 300 ms. The callback
        // removes this pending runnable, so a fast response never flashes the bar.
        Runnable showProgress = () -> mViewBinding.pbLoading.setVisibility(View.VISIBLE);
        mViewBinding.pbLoading.postDelayed(showProgress, 300);
        SongDataMgr3.with(this).getCategoryLists()
                .setConnectTimeout(5000)
                .into(GiftCategory.class, (httpRes, list, config) -> {
                    if (httpRes.isSuccessful()) {
                        list.add(GiftCategory.obtainBackpack());
                        initTab(list);
                    } else {
                        v.setVisibility(View.VISIBLE);
                    }
                    mViewBinding.pbLoading.setVisibility(View.GONE);
                    // Runs on both success and failure: the bar is hidden, and the delayed show is
                    // cancelled if it has not fired yet.
                    mViewBinding.pbLoading.removeCallbacks(showProgress);
                });
    }

    /**
     * Builds one GiftListFragment per category in the same order as the tab titles, then wires the
     * ViewPager and TabLayout together. The fragments list is captured by the page listener, so
     * page positions match list indexes.
     */
    private void initTab(List<GiftCategory> categories) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int index = 0; index < categories.size(); index++) {
            GiftCategory category = categories.get(index);
            // Only the first page's fragment gets the extra true flag, and mCurrentCategoryId
            // starts at the first category's id so getCurrentCategoryId is valid before any page
            // change.
            if (index == 0) {
                mCurrentCategoryId = category.getCategoryId();
                fragments.add(GiftListFragment.newInstance(category.getCategoryId(), true));
            } else {
                fragments.add(GiftListFragment.newInstance(category.getCategoryId()));
            }
            names.add(category.getName());
        }
        mViewPagerAdapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setPageTitle(names)
                .setFragment(fragments)
                .build();
        mViewBinding.viewPager.setAdapter(mViewPagerAdapter);
        // The offscreen limit equals the page count, so no page fragment is destroyed while
        // swiping and each keeps its checked gift. onSendGiftClick and the page listener read that
        // checked gift back.
        mViewBinding.viewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        mViewBinding.tabLayout.setupWithViewPager(mViewBinding.viewPager);
        // On each page switch, the page's checked gift is pushed into the preview, the current
        // category id is updated and the tab indicator color is set for that kind of page.
        mViewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position comes from the same adapter that was built from fragments, so it is
                // always a valid index into the list.
                Fragment objectFragment = fragments.get(position);
                if (objectFragment instanceof GiftListFragment) {
                    GiftListFragment fragment = (GiftListFragment) objectFragment;
                    GiftInfo giftInfo = fragment.getCheckedGift();
                    mCurrentCategoryId = fragment.getCategoryId();
                    setCheckedGiftInfo(giftInfo);
                    mViewBinding.tabLayout.setSelectedTabIndicatorColor(getDrawableColor(R.color.maintab_text_press));
                } else if (objectFragment instanceof GiftListByNewcomerFragment) {
                    GiftListByNewcomerFragment fragment = (GiftListByNewcomerFragment) objectFragment;
                    mCurrentCategoryId = -9;
                    GiftInfoNewcomer giftInfo = fragment.getCurrentItem();
                    setCheckedGiftInfo(giftInfo);
                    mViewBinding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#08000000"));
                }
            }
        });
    }

    /**
     * Lets child fragments check whether the category loading bar is shown. It returns false
     * before the view binding exists.
     */
    @Override
    public boolean loadingProgressBarShowing() {
        return mViewBinding != null && mViewBinding.pbLoading.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getCurrentCategoryId() {
        return mCurrentCategoryId;
    }

    /**
     * Current page's category id. initTab, the page listener and the GiftListFragment callbacks
     * set it, and setCheckedGiftInfo compares it with 4 to decide on the VIP strip.
     */
    private int mCurrentCategoryId;

    /**
     * Always resets the count text to 1 and shows the arrow; onGiftNumClick only opens the count
     * picker while the arrow is visible. A null gift clears the small icon and, once the delay has
     * passed, hides the description box.
     */
    @Override
    public void setCheckedGiftInfo(GiftInfo giftInfo) {
        mViewBinding.ivArrow.setVisibility(View.VISIBLE);
        mViewBinding.tvGiftCountInput.setText("1");
        Glide.with(mContext)
                .load(giftInfo != null ? giftInfo.icon : null)
                .dontAnimate()
                .into(mViewBinding.ivGiftIc);
        // Within the first second the whole method is posted again with the time left. For
        // example, a call 300 ms after creation waits 700 ms. The arrow, count, icon and VIP strip
        // updates below this check therefore also run on the delayed call.
        if (System.currentTimeMillis() - mCreateTime > 1000) { // 创建1秒之后才显示礼物描述
            if (giftInfo != null) {
                Glide.with(mContext)
                        .load(giftInfo.icon)
                        .dontAnimate()
                        .into(mViewBinding.ivGiftReview);
                mViewBinding.tvDesc.setMarqueeText(giftInfo.showDesc);
                mViewBinding.ibInto.setVisibility(TextUtil.isNotEmpty(giftInfo.showUrl) ? View.VISIBLE : View.GONE);
                // Tapping the description box or the arrow button opens the gift's web page only
                // when showUrl is non-empty. Otherwise both listeners are set to null and taps do
                // nothing.
                View.OnClickListener click = TextUtil.isNotEmpty(giftInfo.showUrl) ? v -> ActivityUtil.startWebActivity(giftInfo.showUrl) : null;
                // The description box is shown from the image callbacks, on load or on failure
                // with the default background. In both cases it appears only if the marquee text
                // is non-empty.
                Glide.with(mContext)
                        .load(giftInfo.showBgImage)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                mViewBinding.ivBackground.setImageDrawable(resource);
                                mViewBinding.layoutGiftDec.setVisibility(mViewBinding.tvDesc.length() > 0 ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                mViewBinding.ivBackground.setImageResource(R.mipmap.bg_gift_des_def);
                                mViewBinding.layoutGiftDec.setVisibility(mViewBinding.tvDesc.length() > 0 ? View.VISIBLE : View.GONE);
                            }
                        });
                mViewBinding.layoutGiftDec.setOnClickListener(click);
                mViewBinding.ibInto.setOnClickListener(click);
            } else {
                mViewBinding.layoutGiftDec.setVisibility(View.GONE);
            }
        } else {
            postDelayed(() -> setCheckedGiftInfo(giftInfo), 1000 - (System.currentTimeMillis() - mCreateTime));
        }
        // Only category 4 shows the VIP discount strip, falling back to this gift's icon. Every
        // other category hides it.
        if (getCurrentCategoryId() == 4) {
            showVipDiscountDesc(giftInfo != null ? giftInfo.icon : null);
        } else {
            hideVipDiscountDesc();
        }
    }

    /**
     * Newcomer gifts hide the arrow, which blocks the count picker in onGiftNumClick, so the count
     * stays at 1. The description box appears only for a non-empty description and has no link.
     */
    @Override
    public void setCheckedGiftInfo(GiftInfoNewcomer giftInfo) {
        mViewBinding.ivArrow.setVisibility(View.GONE);
        mViewBinding.tvGiftCountInput.setText("1");
        Glide.with(mContext).load(giftInfo != null ? giftInfo.getIcon() : null).dontAnimate().into(mViewBinding.ivGiftIc);
        if (null != giftInfo && TextUtil.isNotEmpty(giftInfo.getDescription())) {
            Glide.with(mContext).load(giftInfo.getIcon()).dontAnimate().into(mViewBinding.ivGiftReview);
            mViewBinding.tvDesc.setMarqueeText(giftInfo.getDescription());
            mViewBinding.ibInto.setVisibility(View.GONE);
            mViewBinding.ivBackground.setImageResource(R.mipmap.bg_newcomer_gift_description);
            mViewBinding.layoutGiftDec.setVisibility(View.VISIBLE);
            mViewBinding.layoutGiftDec.setOnClickListener(null);
            mViewBinding.ibInto.setOnClickListener(null);
        } else {
            mViewBinding.layoutGiftDec.setVisibility(View.GONE);
        }
        hideVipDiscountDesc();
    }

    /**
     * The strip shows only when discount info has arrived, is not empty and reports a newcomer
     * discount. The background and icon fall back to default resources when loading fails.
     */
    private void showVipDiscountDesc(String giftIcon) {
        if (null != mNewcomerVipDiscountInfo && !mNewcomerVipDiscountInfo.isEmpty() && mNewcomerVipDiscountInfo.isHaveNewcomerDiscount()) {
            mViewBinding.layoutVipDec.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mNewcomerVipDiscountInfo.getBackground())
                    .error(R.mipmap.bg_gift_vip_desc_def)
                    .into(mViewBinding.ivVipDescBg);
            // The activity's own icon is used first, and the checked gift's icon only when the
            // activity icon is empty.
            Glide.with(mContext)
                    .load(TextUtil.firstNotEmpty(mNewcomerVipDiscountInfo.getIcon(), giftIcon))
                    .error(R.mipmap.ic_gift_vip_icon_def)
                    .into(mViewBinding.ivVipReview);
            mViewBinding.tvVipDesc.setMarqueeText(mNewcomerVipDiscountInfo.getDescription());
            // The activity id is read now and captured by the listener, so the dialog opens with
            // the id that was current when the strip was shown.
            int activityId = mNewcomerVipDiscountInfo.getActivityId();
            mViewBinding.layoutVipDec.setOnClickListener(v ->
                    NewcomerVipDiscountDialog.newInstance(activityId)
                            .show(GiftGivingDialog2ByUser.this));
        } else {
            mViewBinding.layoutVipDec.setVisibility(View.GONE);
        }
    }

    private void hideVipDiscountDesc() {
        mViewBinding.layoutVipDec.setVisibility(View.GONE);
    }

    /**
     * Red envelopes cannot be started from this panel; the child fragment's request only produces
     * a tip.
     */
    @Override
    public void startRedEnvelopes() {
        TipHelper.showShort(R.string.gift_red_unClick_tip);
    }

    /**
     * Adapter for the 3-column count grid, with one item per GIFT_NUM entry. Clicks are forwarded
     * with the item position, which the caller maps back to GIFT_NUM.
     */
    private static class GiftNumSelectAdapter extends BaseAdapter2 {

        private RecyclerViewItemClick mOnItemClickListener;

        public GiftNumSelectAdapter setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
            return this;
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_popu_gift_num_select, parent);
        }

        /**
         * The nine cells form a 3x3 grid, so positions 0, 2, 6 and 8 are its corners and get
         * drawables with the matching rounded corner. All other cells use the plain shape.
         */
        @Override
        protected void onBindViewHolder(final Context context, BaseHolder2 holder, final int position) {
            int backgroundResId;
            switch (position) {
                case 0:
                    backgroundResId = R.drawable.shape_circle_round_top_left;
                    break;
                case 2:
                    backgroundResId = R.drawable.shape_circle_round_top_right;
                    break;
                case 6:
                    backgroundResId = R.drawable.shape_circle_round_bottom_left;
                    break;
                case 8:
                    backgroundResId = R.drawable.shape_circle_round_bottom_right;
                    break;
                default:
                    backgroundResId = R.drawable.shape_circle;
                    break;
            }
            holder.findViewById(R.id.ll_item).setBackgroundResource(backgroundResId);
            holder.setText(R.id.tv_num, GIFT_NUM[position]);
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return GIFT_NUM.length;
        }
    }

    /**
     * Preset counts for the picker. The last entry is a label, not a number: selecting it opens
     * GiftNumInputDialog instead of copying the text into the count field.
     */
    private static final String[] GIFT_NUM = {"1", "66", "99", "520", "666", "999", "1314", "8888", "自定義"};

    /**
     * Optional listener set through setOnSendGiftSuccessCall and called only after a successful
     * send.
     */
    private OnSendGiftSuccessCall mOnSendGiftSuccessCall;


    /**
     * Each validation failure shows a tip and returns before any request. The order is: pages
     * loaded, count of at least 1, current page is a GiftListFragment with a checked gift, at
     * least one checked user, then enough stock or balance.
     */
    private void onSendGiftClick(View v) {
        if (mViewPagerAdapter == null || mViewPagerAdapter.getCount() == 0) {
            TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
            return;
        }
        // The count comes from the displayed text. A failed parse is expected to yield a value
        // below 1 and be rejected here.
        int count = CastUtil.parseInt(mViewBinding.tvGiftCountInput.getText().toString().trim());
        if (count < 1) {
            TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
            return;
        }
        // The gift is taken from the page currently shown, not from mCurrentCategoryId, so the
        // category always matches the fragment that holds the checked gift.
        Fragment objectFragment = mViewPagerAdapter.getItem(mViewBinding.viewPager.getCurrentItem());
        GiftListFragment fragment = objectFragment instanceof GiftListFragment ? (GiftListFragment) objectFragment : null;
        if (fragment == null) {
            TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
            return;
        }
        int giftCategoryId = fragment.getCategoryId();
        GiftInfo gift = fragment.getCheckedGift();
        if (gift == null) {
            TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
            return;
        }
        // Recipients are the users checked in the adapter. In group 0 with one user, or on the
        // homepage, the data callback in onViewCreated checks them all.
        List<IMUserInfo> sendTos = mUserAdapter.getChecked();
        if (CollectionUtil.isEmpty(sendTos)) {
            //请选择送礼对象
            TipHelper.showShort(TextUtil.getString(R.string.ktv_room_send_gift_tip_1));
            return;
        }
        final int userCount = sendTos.size();
        // Uids are joined with commas for the request. Names, using the remark or else the
        // nickname, are joined the same way and split back into an array for the success callback.
        StringBuilder sendTosString = new StringBuilder();
        StringBuilder checkedNames = new StringBuilder();
        for (IMUserInfo info : sendTos) {
            if (sendTosString.length() > 0) {
                sendTosString.append(",");
            }
            sendTosString.append(info.getUid());
            if (checkedNames.length() > 0) {
                checkedNames.append(",");
            }
            checkedNames.append(TextUtil.firstNotEmpty(info.getRemarks(), info.getNickname()));
        }
        // Category id -8 is treated as the backpack. Backpack sends are checked only against
        // gift.qty and never touch the coin or diamond balance.
        boolean isBackpack = giftCategoryId == -8;
        int count2 = userCount * count;
        int giftType = gift.type;
        if (isBackpack) {
            //背包礼物剩余数量
            if (count2 > gift.qty) {
                TipHelper.showShort(R.string.lack_of_backpack);
                return;
            }
        } else {
            if (giftType == 0) {
                long totalCoin = mCoins;
                //本次需要的礼物数 - 已有的礼物数 - 余额能买的礼物数
                long needAmount = (count2 - gift.qty - totalCoin / gift.price);
                // Coin check example: count 10 to 2 users gives count2 = 20. With qty 5, 1000
                // coins and price 100 the need is 20 - 5 - 10 = 5, which is above 0, so the send
                // is refused.
                if (needAmount > 0) {
                    TipHelper.showShort(R.string.lack_of_coin);
                    return;
                }
            } else {
                long totalDiamond = mDiamonds;
                //本次需要的礼物数 - 已有的礼物数 - 余额能买的礼物数
                long needAmount = (count2 - gift.qty - totalDiamond / gift.price);
                if (needAmount > 0) {
                    TipHelper.showShort(R.string.lack_of_diamond);
                    return;
                }
            }
        }
        // Stays null unless a confirmation is needed. SongDataMgr3 receives it with the request.
        AlertDialogBuilder alertDialog = null;
        //大礼物满多少个时候弹窗
        if ((gift.type == 1 && gift.isEffectType() && count >= 10)
                || (gift.effectType == 1 && count >= 10) || (gift.effectType == 0 && count >= 100) || count >= 520
                || (count > gift.qty && gift.qty > 0)) {
            // The confirmation is needed for a count of 520 or more; for 10 or more with effect
            // type 1, or type 1 with an effect; for 100 or more with effect type 0; or for a count
            // above a positive owned quantity.
            String msg;
            // Example: qty 3 and count 5 build the "send more than owned" message with count 5,
            // qty 3, the currency name for the gift type and the difference |3 - 5| = 2.
            if (count > gift.qty && gift.qty > 0) {
                msg = getString(R.string.gift_send_txt_3, count, gift.qty, getString(giftType == 0 ? R.string.gold_0 : R.string.format_diamond_0), Math.abs(gift.qty - count));
            } else {
                msg = getString(R.string.gift_send_txt_2, count);
            }
            alertDialog = new AlertDialogBuilder(false)
                    .setTitle(R.string.alert_title_tips)
                    .setMessage(msg);
        }
        // The homepage group sends source "homepage" and room id 0, because max(-1, 0) is 0. Any
        // other group sends "im", and a positive group id is passed as the room id.
        String from = mGroupId == GROUP_ID_HOMEPAGE ? "homepage" : "im";
        int roomId = Math.max(mGroupId, 0);
        // The last argument flags a backpack send as 1 and any other send as 0.
        SongDataMgr3.with(this).sendGift(count, gift.id, sendTosString.toString(), roomId, from, isBackpack ? 1 : 0)
                .alertDialog(alertDialog)
                .setOnRequestStartCallback(() -> {
                    v.setVisibility(View.INVISIBLE);
                    mViewBinding.pbSend.setVisibility(View.VISIBLE);
                })
                .call(httpRes -> {
                    // The send button and progress bar are restored before the result is checked,
                    // so they recover on failure too.
                    v.setVisibility(View.VISIBLE);
                    mViewBinding.pbSend.setVisibility(View.GONE);
                    if (httpRes.isUnsuccessful()) {
                        TipHelper.showShort(httpRes.getToast());
                        KtvAnalyticsHelper.getInstance().sendGiftFaiture();
                        return;
                    }
                    TipHelper.showShort(R.string.gift_giving_success);
                    // Coins or diamonds are lowered by price × (count − qty) × users, never by a
                    // negative amount and never below 0. Example: price 100, count 10, qty 3 and 2
                    // users remove 1400. The other balance is passed as -1 so setBalanceView keeps
                    // it.
                    if (!isBackpack) {
                        if (giftType == 0) {
                            mCoins = Math.max(0, mCoins - Math.max((gift.price * (count - gift.qty)) * userCount, 0));
                            setBalanceView(mCoins, -1);
                            CoinDiamondsPrefs.get().setCoins(mCoins);
                        } else {
                            mDiamonds = Math.max(0, mDiamonds - Math.max((gift.price * (count - gift.qty)) * userCount, 0));
                            setBalanceView(-1, mDiamonds);
                            CoinDiamondsPrefs.get().setDiamonds(mDiamonds);
                        }
                    }
                    // The remaining quantity is broadcast as max(qty - count2, 0), so listeners
                    // never receive a negative value.
                    int back = Math.max(gift.qty - count2, 0);
                    // Other listeners, such as the gift list pages, receive the gift id and its
                    // remaining quantity.
                    EventBus.getDefault().post(new UpdateGiftQtyEvent(gift.id, back));
                    if (mOnSendGiftSuccessCall != null) {
                        // The uid string is split back into ints, so the callback gets ids and
                        // names in the same order as the checked users.
                        mOnSendGiftSuccessCall.onSuccess(gift, count, TextUtil.splitInts(sendTosString.toString(), ","), TextUtil.split(checkedNames.toString(), ","));
                    }
                });
    }

    /**
     * Lets a host send without touching the button. It returns false when the view has not been
     * created, and otherwise whatever performClick returns.
     */
    public boolean giftSendButtonPerformClick() {
        View sendGiftBtn = getView() != null ? getView().findViewById(R.id.btn_send) : null;
        if (sendGiftBtn != null) {
            return sendGiftBtn.performClick();
        }
        return false;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public GiftGivingDialog2ByUser setOnSendGiftSuccessCall(OnSendGiftSuccessCall onSendGiftSuccessCall) {
        mOnSendGiftSuccessCall = onSendGiftSuccessCall;
        return this;
    }

    /**
     * Called with the gift, the per-user count and parallel arrays of recipient uids and display
     * names.
     */
    public interface OnSendGiftSuccessCall {
        void onSuccess(GiftInfo giftInfo, int count, int[] userIds, String[] userNames);
    }

    /**
     * A value of -1 means "keep as is". For diamonds the text is left alone; for coins mCoins is
     * shown. The coin text is shortened through TextUtil.numToString when its digits plus the
     * diamond text reach 12 characters, for example 7 + 5.
     */
    private void setBalanceView(long coin, long diamond) {
        if (diamond != -1) {
            mViewBinding.tvDiamond.setText(String.valueOf(diamond));
        }
        // Runs after any diamond update above, so the length check uses the new diamond text.
        long coinLong = coin == -1 ? mCoins : coin;
        String coinString = String.valueOf(coinLong);
        // tvDiamond.length() is the length of the diamond text now shown, not the diamond value.
        int len = coinString.length() + mViewBinding.tvDiamond.length();
        if (len < 12) {
            mViewBinding.tvCoin.setText(coinString);
        } else {
            mViewBinding.tvCoin.setText(TextUtil.numToString(coinLong));
        }
    }

    /**
     * Shows this panel as a fragment inside viewGroup instead of as a window. The container
     * becomes a tap-outside area that pops the back stack, and the optional margins are added to
     * the panel's own layout margins.
     */
    public void showAsGroup(FragmentManager fragmentManager, ViewGroup viewGroup, ViewGroup.MarginLayoutParams frameLayoutParams) {
        // These callbacks watch only GiftGivingDialog2ByUser fragments, and false limits them to
        // fragments of this manager itself. They unregister themselves on detach, so each call to
        // showAsGroup adds one set that lives until the panel is detached.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                super.onFragmentAttached(fm, f, context);
                if (f instanceof GiftGivingDialog2ByUser) {
                    viewGroup.setClickable(true);
                }
            }

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // The extra margins are added once, when the view is created. They apply only when
                // the panel's layout params support margins.
                if (frameLayoutParams != null && f instanceof GiftGivingDialog2ByUser) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams thisParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        thisParams.leftMargin += frameLayoutParams.leftMargin;
                        thisParams.topMargin += frameLayoutParams.topMargin;
                        thisParams.rightMargin += frameLayoutParams.rightMargin;
                        thisParams.bottomMargin += frameLayoutParams.bottomMargin;
                    }
                }
            }

            // On detach the container stops catching taps, so the host below receives them again.
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                super.onFragmentDetached(fm, f);
                if (f instanceof GiftGivingDialog2ByUser) {
                    viewGroup.setClickable(false);
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                }
            }
        }, false);
        // A tap outside pops the top back-stack entry, normally this panel's transaction, and
        // disables the container right away.
        viewGroup.setOnClickListener(v -> {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                viewGroup.setClickable(false);
            }
        });
        viewGroup.setClickable(false);
        // The random six-character suffix keeps the tag unique, so the add and its back-stack
        // entry have their own name when several panels are shown.
        String tag = "tag_happy_dialog_gift_giving_user_" + ObjUtil.randomChar(6); //随机后缀保证tag唯一
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
                .add(viewGroup.getId(), this, tag).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Runs super's finish logic, then closes the count popup if one was built. When hosted by
     * KtvLiveActivity it asks that activity to show its newcomer gift pack dialog.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (mGiftNumPop != null) {
            mGiftNumPop.dismiss();
        }
        // The activity can be null if the fragment is already detached; the instanceof check then
        // fails and nothing is shown.
        FragmentActivity activity = getActivity();
        if (activity instanceof KtvLiveActivity) {
            ((KtvLiveActivity) activity).showComerGiftPackDialog(1);
        }
    }

    /**
     * Opens the count picker under the count text.
     */
    private void onGiftNumClick(View v) {
        // The arrow shows only for regular gifts, so newcomer gifts or no chosen gift produce the
        // "not selectable" tip instead.
        if (mViewBinding == null || mViewBinding.ivArrow.getVisibility() != View.VISIBLE) {
            TipHelper.showShort(R.string.num_not_select);
            return;
        }
        // Built lazily once. Later taps reuse the same popup and adapter.
        if (mGiftNumPop == null) {
            mGiftNumPop = new EasyPopup(mContext)
                    .setContentView(R.layout.popu_gift_num_select)
                    .setBackgroundDimEnable(false)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .createPopup();
            RecyclerView rlvRecycler = (RecyclerView) mGiftNumPop.getView(R.id.rlv_recycler);
            // Three columns turn the nine GIFT_NUM entries into the 3x3 grid that the adapter's
            // corner drawables assume.
            final int spanCount = 3;
            RecyclerViewHelper.wrapToVerticalGrid(rlvRecycler, spanCount);
            rlvRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, 2, false));
            GiftNumSelectAdapter adapter = new GiftNumSelectAdapter();
            rlvRecycler.setAdapter(adapter);
            // Every tap, preset or custom, closes the popup right away. The custom input dialog
            // then sets the count on its own when it returns.
            adapter.setOnItemClickListener((view, position) -> {
                if (position == GIFT_NUM.length - 1) {
                    new GiftNumInputDialog()
                            .setOnActionListener(count -> {
                                // Custom counts below 1 are rejected with a tip and leave the
                                // current count text unchanged.
                                if (count < 1) {
                                    TipHelper.showShort(R.string.you_input_faiture);
                                    return;
                                }
                                mViewBinding.tvGiftCountInput.setText(String.valueOf(count));
                            })
                            .show(GiftGivingDialog2ByUser.this);
                } else {
                    mViewBinding.tvGiftCountInput.setText(GIFT_NUM[position]);
                }
                if (mGiftNumPop.isShowing()) {
                    mGiftNumPop.dismiss();
                }
            });
        }
        // The popup is anchored to the count text, shifted 5 dp upward.
        mGiftNumPop.showAtAnchorView(mViewBinding.tvGiftCountInput, 1, 4, 0, -DpUtil.value(5));
    }

    /**
     * Returns a new ArrayList copied from the array, so changes to the list do not affect mUsers.
     */
    public List<IMUserInfo> getUsers() {
        return new ArrayList<>(Arrays.asList(mUsers));
    }

    /**
     * Returns null before the view is created, because the adapter does not exist yet.
     */
    public List<IMUserInfo> getCheckedUsers() {
        return mUserAdapter != null ? mUserAdapter.getChecked() : null;
    }

    /**
     * Does nothing before the adapter exists. Otherwise the adapter's checked set is replaced with
     * the given users.
     */
    public void setCheckedUser(List<IMUserInfo> users) {
        if (mUserAdapter != null) {
            mUserAdapter.setChecked(users);
        }
    }


}
