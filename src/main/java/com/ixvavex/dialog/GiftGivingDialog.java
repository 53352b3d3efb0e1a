/*
 * A bottom-sheet dialog fragment that lets the user pick a gift from tabbed category pages, choose
 * a quantity and receivers, and send it through SongDataMgr3, either in a room ("fm", "chat",
 * "ktv") or on a song work ("song_mode"). onViewCreated binds the views and starts several
 * requests: gift categories, wallet balance, red-envelope config, VIP discount info and
 * first-charge info. It also loads the receiver list from the Agora singletons on a background
 * thread. Child gift pages report their selection back through the GiftListFragment.ParentUIAction
 * methods, which update the bottom bar and the description panels. onSendGiftClick checks
 * quantity, receivers and balance against the page currently shown, sends a regular gift or a
 * newcomer-gift purchase, then updates the cached balances and posts events for animations and
 * remaining quantities. ShowEvent messages received over EventBus between onViewCreated and
 * onFinish keep the receiver row in sync.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.GivingUserAdapter;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraCHAT;
import com.ixvavex.agora.AgoraFM;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.KtvChorusChangeEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.event.UpdateGiftQtyEvent;
import com.ixvavex.fragments.fragments_v.GiftListByNewcomerFragment;
import com.ixvavex.fragments.fragments_v.GiftListFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.RedEnvelopeConfig;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GiftCategory;
import com.ixvavex.model.NewcomerVipDiscountInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.gson.GiftInfoNewcomer;
import com.ixvavex.model.mode_v.ReceiverBean;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.preferences.CoinDiamondsPrefs;
import com.ixvavex.shared_prefs.RedEnvelopeConfigPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.GridSpacingItemDecoration;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.HappyTextView;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.zyyoona7.lib.EasyPopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Owns the state the child pages and send path share: the target mode string, the cached coin and
 * diamond balances, and mCurrentCategoryId, which onPageSelected and the ParentUIAction setters
 * keep current.
 */
public class GiftGivingDialog extends BaseDialogFragment implements GiftListFragment.ParentUIAction {
    /**------------------------------------- 常量属性&内部属性 -------------------------------------*/
    /* ********** 静态变量 ********** */
    public static final String TAG_FM_ROOM = "xxx-fm-tag-gift-dialog";
    /**
     * Mode value for gifting inside a song work; several checks below compare mTargetMode with the
     * literal "song_mode" rather than this constant, so the two must stay equal.
     */
    public static final String MODE_WORK = "song_mode";//在作品里赠送礼物

    /**
     * Quantity choices for the 3-column popup grid; the adapter's corner backgrounds assume nine
     * entries, and the last entry is recognised by its position as the custom-input choice rather
     * than parsed as a number.
     */
    private static final String[] GIFT_NUM = {"1", "66", "99", "520", "666", "999", "1314", "8888", "自定義"};

    /* ********** 标准变量 ********** */
    private int mTargetId,//房间id
            mSelfUserId,
            mTargetUserId,//目标用户id
            mCurrentCategoryId;
    /**
     * Cached balances: seeded from CoinDiamondsPrefs, replaced by the server reply, and reduced
     * locally after each successful send; the balance checks in onSendGiftClick read these values,
     * so before the wallet reply arrives they use the stored figures.
     */
    private long mCoins, mDiamonds;//余额
    /**
     * Set in onViewCreated and read by setCheckedGiftInfo to hold back the description panel
     * during the first second after the view exists.
     */
    private long mCreateTime;

    /**
     * Compared below against "fm", "chat", "ktv" and "song_mode"; it decides where receivers come
     * from, whether the receiver row and red-envelope request are used, and which target string
     * the send request carries.
     */
    private String mTargetMode;

    /**
     * Looked up from the user_id argument; only read for the receiver name when gifting in song
     * mode.
     */
    private UserInfo mTargetUser;

    /* ********** 界面变量 ********** */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Null until the category request delivers a non-empty list; onSendGiftClick treats null or
     * zero pages as nothing selected.
     */
    private ViewPagerFragmentAdapter mViewPagerAdapter;

    private TextView mTvDiamond,
            mTvCoin,
            mTvGiftNum;
    private ImageButton mIbInto;
    private ImageView mIvArrow,//点击显示礼物选则pop的箭头
            mIvGiftIc,//礼物图标
            mIvFirstCharge;
    private ProgressBar mPbSend,//loading
            mPbLoading;
    /**
     * Built on the first quantity click and reused afterwards; onFinish dismisses it.
     */
    private EasyPopup mGiftNumPop;//赠送礼物数量pop

    private ViewGroup mLayoutGiftDec;//礼物描述布局
    private ImageView mIvBackground,//背景图
            mIvGiftReview;//底部礼物图标
    private Button mBtnNewcomerGiftTab;
    private HappyTextView mTvDesc;

    //VIP折扣活动
    private ViewGroup mLayoutVipDec;
    private ImageView mIvVipDescBg,//背景图
            mIvVipReview;//底部礼物图标
    private HappyTextView mTvVipDesc;
    /**
     * Filled asynchronously by the request in onViewCreated; while it is null showVipDiscountDesc
     * keeps the VIP panel hidden.
     */
    private NewcomerVipDiscountInfo mNewcomerVipDiscountInfo;
    /**
     * Server copy of the red-envelope config; startRedEnvelopes also consults the persisted copy,
     * so a stored disable flag applies before this arrives.
     */
    private RedEnvelopeConfig mRedEnvelopeConfig;

    //KRoom ktv
    private GivingUserAdapter mUserAdapter;//赠送对象

    //作品内送礼
    private OnSendGiftSuccessCall mOnSendGiftSuccessCall;
    /**------------------------------------- 回调接口定义 -------------------------------------*/
    public interface OnSendGiftSuccessCall {
        /**
         * receiverArray and receiverNames are split from the same comma-joined strings that were
         * built together in onSendGiftClick, so index i of each refers to the same receiver.
         */
        void onSuccess(GiftInfo giftInfo, int count, int[] receiverArray, String[] receiverNames);
    }
    /**------------------------------------- 初始化操作&life -------------------------------------*/
    public static GiftGivingDialog newInstance(int targetId, String mode, int userId) {
        // The three keys written here are the ones onViewCreated reads back through BundleGet;
        // passing them as arguments lets the fragment be recreated with the same target.
        Bundle bundle = new Bundle();
        bundle.putInt("target_id", targetId);
        bundle.putString("target_mode", mode);
        bundle.putInt("user_id", userId);

        GiftGivingDialog giftGivingDialog = new GiftGivingDialog();
        giftGivingDialog.setArguments(bundle);

        return giftGivingDialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // A dim amount of 0 leaves the content behind the sheet undimmed.
        BaseBottomSheetDialog dialog = BaseBottomSheetDialog.obtainAdpGestureNav(context);

        //设置背景熏黄(越大越不透明:[0,1])
        dialog.setDimAmount(0f, false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gift_giving, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the unregister in onFinish; this registration is what lets onEventMainThread
        // receive ShowEvent posts.
        EventBus.getDefault().register(this);


        {//修改gift Dialog的高度
            // Inside a KtvLiveActivity whose live fragment reports a translucent navigation bar,
            // bottom padding equal to the navigation bar height keeps the sheet's controls above
            // the bar.
            FragmentActivity activity = getActivity();
            if (activity instanceof KtvLiveActivity) {
                KtvLiveActivity ktvLiveActivity = (KtvLiveActivity) activity;
                if (ktvLiveActivity.getKtvLiveFragment() != null && ktvLiveActivity.getKtvLiveFragment().isTranslucentNavigationBarFlag()) {//!沉浸式状态栏
                    view.setPadding(0, 0, 0, DeviceDisplay.instance.getNavigationBarHeight());//修改gift Dialog的高度
                }
            }
        }

        // Recorded before any request starts, so every later selection callback measures its delay
        // from this point.
        mCreateTime = System.currentTimeMillis();
        BundleGet bundleGet = new BundleGet(getArguments());
        mTargetId = bundleGet.getInt("target_id");

        mTargetMode = bundleGet.getString("target_mode");

        mTargetUserId = bundleGet.getInt("user_id");
        // getNonNullUser is used so mTargetUser can be read later without a null check on the user
        // itself.
        mTargetUser = MiniUserMgr.get().getNonNullUser(mTargetUserId);

        // Own uid, compared with mTargetUserId to stop self-gifting in song mode and with the
        // adapter contents to pick the empty-receiver hint.
        mSelfUserId = Configure.ins().getLastUid();

        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);

        mTvDiamond = view.findViewById(R.id.tv_diamond);
        mTvCoin = view.findViewById(R.id.tv_coin);
        mIvArrow = view.findViewById(R.id.iv_arrow);
        mTvGiftNum = view.findViewById(R.id.tv_input);
        mPbSend = view.findViewById(R.id.pb_send);
        mPbLoading = view.findViewById(R.id.pb_loading);

        mIvGiftIc = view.findViewById(R.id.iv_gift_ic);
        mLayoutGiftDec = view.findViewById(R.id.layout_gift_dec);
        mIvBackground = view.findViewById(R.id.iv_background);
        mIvGiftReview = view.findViewById(R.id.iv_gift_review);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mIbInto = view.findViewById(R.id.ib_into);
        mIvFirstCharge = view.findViewById(R.id.iv_first_charge);
        mBtnNewcomerGiftTab = view.findViewById(R.id.btn_newcomer_gift);
        mLayoutVipDec = view.findViewById(R.id.layout_vip_dec);
        mIvVipDescBg = view.findViewById(R.id.iv_vip_desc_bg);
        mIvVipReview = view.findViewById(R.id.iv_vip_review);
        mTvVipDesc = view.findViewById(R.id.tv_vip_desc);

        // The retry button doubles as the initial loader: it is clicked programmatically below and
        // only reappears if loading yields no categories.
        Button btnRetry = view.findViewById(R.id.btn_retry);
        {//KRoom ktv逻辑
            RecyclerView rvUser = view.findViewById(R.id.rv_user);
            Button btnSelectAll = view.findViewById(R.id.btn_select_all);
            ImageView ivSelectAllTag = view.findViewById(R.id.iv_select_all_tag);

            // Both the send button and giftSendButtonPerformClick route into onSendGiftClick,
            // which receives this button as its view argument.
            view.findViewById(R.id.btn_send).setOnClickListener(this::onSendGiftClick);

            btnRetry.setOnClickListener(this::onRequestCategoryClick);
            // Starts the first category load through the same path as a manual retry.
            btnRetry.performClick();

            mUserAdapter = new GivingUserAdapter();
            // Select All is shown only for two or more receivers; in KTV chorus mode the same
            // count also decides the empty-list hint.
            mUserAdapter.setOnDataCountChangedListener(integer -> {
                btnSelectAll.setVisibility(integer > 1 ? View.VISIBLE : View.GONE);

                //当目前加载的数据为0时
                // 1.kroom ktv唱歌房示区别提示(不包含自己和只有自己(关闭主持位))
                if (AgoraKTV.inst != null && AgoraKTV.inst.isChorusMode()) {
                    onDataCountChangedListenerWithKRoomChorus(integer);
                }
            });
            // The tag next to Select All mirrors the adapter's all-selected state, so it updates
            // when single items are toggled too.
            mUserAdapter.setOnSelectAllChangedListener(isSelectAll -> ivSelectAllTag.setVisibility(isSelectAll ? View.VISIBLE : View.INVISIBLE));
            mUserAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            // Horizontal list of receiver avatars bound to the adapter above.
            mUserAdapter.attachToRecyclerView(rvUser);

            // Receivers are collected off the main thread and delivered back through post, so the
            // adapter starts empty and fills shortly after.
            loadMicUsers(result -> {
                mUserAdapter.setData(result);
            });


            // Song-work gifting has a fixed receiver, so the receiver row is hidden in that mode.
            view.findViewById(R.id.layout_users).setVisibility("song_mode".equals(mTargetMode) ? View.GONE : View.VISIBLE);
            // Toggles between selecting every receiver and clearing the selection, based on the
            // adapter's current state.
            btnSelectAll.setOnClickListener(v -> {
                if (mUserAdapter.isSelectAll()) {//需要全不选
                    mUserAdapter.selectClear();
                } else {//需要全选
                    mUserAdapter.selectAll();
                }
            });
        }
        // Opens the quantity popup; onGiftNumClick refuses when the arrow is hidden.
        view.findViewById(R.id.layout_gift_num).setOnClickListener(this::onGiftNumClick);

        // Shows the stored balance at once, then overwrites it with the server reply, which is
        // also broadcast so other wallet views refresh.
        mCoins = CoinDiamondsPrefs.get().getCoins();
        mDiamonds = CoinDiamondsPrefs.get().getDiamonds();
        setBalanceView(mCoins, mDiamonds);
        mTvDiamond.setOnClickListener(v -> MyWalletActivity.startActivity(mContext));

        SongDataMgr3.builder(this).getMyUserCoin((coin, diamonds) -> {
            mDiamonds = diamonds;
            mCoins = coin;
            setBalanceView(mCoins, mDiamonds);

            EventNotify.notifyRefreshWalletInfo(coin, diamonds, 0);
        });

        {//! 红包使用 请求
            // Outside song mode the red-envelope config is requested with up to 3 timeout retries
            // and a cache duration of 3000; only fresh, non-cached successes are written to
            // RedEnvelopeConfigPrefs.
            if (!"song_mode".equals(mTargetMode)) {//非作品送礼
                SongDataMgr3.with(this).getRedEnvelopeConfig(mTargetId)
                        .setTimeoutRetryCount(3)
                        .setCacheDuration(3000)
                        .into(RedEnvelopeConfig.class, (result, data) -> {
                            if (result.isSuccessful()) {
                                mRedEnvelopeConfig = data;
                                if (!result.isCache()) {
                                    RedEnvelopeConfigPrefs.put(mRedEnvelopeConfig);
                                }
                            }
                        });
            }

        }

        // The first-charge entry is requested only in ktv mode; in other modes the icon keeps its
        // layout visibility.
        if ("ktv".equals(mTargetMode)) {//!房间管道只有ktv模式才统计送小礼物的流程
            createKtvFirstCharge();
        }
        // Requested in every mode; the background and icon are preloaded into Glide so
        // showVipDiscountDesc can display them without a visible load.
        SongDataMgr3.with(this).getNewcomerVipDiscountActivityInfo().into(NewcomerVipDiscountInfo.class, (result, data) -> {
            mNewcomerVipDiscountInfo = data;
            //预加载图片
            if (data != null) {
                if (TextUtil.isNotEmpty(data.getBackground())) {
                    Glide.with(mContext).load(mNewcomerVipDiscountInfo.getBackground()).preload();
                }

                if (TextUtil.isNotEmpty(data.getIcon())) {
                    Glide.with(mContext).load(mNewcomerVipDiscountInfo.getIcon()).preload();
                }
            }
        });

    }

    /**
     * KTV的首充
     */
    private void createKtvFirstCharge() {
        // Four outcomes for the first-charge icon: a failed request hides it; has_charge_first
        // equal to 1 shows it and opens RoomFirstRechargeDialog with the activity id; otherwise a
        // non-empty activity URL shows it and opens that page; anything else hides it. Both click
        // paths post a UserAction with a different extra.
        SongDataMgr3.with(this).getGiftListChargeInfo(mTargetId).call(result -> {
            if (result.isUnsuccessful()) {
                mIvFirstCharge.setVisibility(View.GONE);
                return;
            }
            JSONObjectParser jParser = result.getJSONParser();
            boolean hasFirstCharge = 1 == jParser.getInt("has_charge_first");
            int activeId = jParser.getInt("charge_first_activity_id");//首充活动id
            String chargeIconUrl = jParser.getString("gift_list_charge_icon");//首充icon
            String activityH5Url = jParser.getString("charge_activity_url");//首充活动连接
            if (hasFirstCharge) { //未首充
                mIvFirstCharge.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(chargeIconUrl).into(mIvFirstCharge);

                mIvFirstCharge.setOnClickListener(v -> {
                    new UserAction("click_gift_first_charge").setExtra("show_first_recharge_dialog").post();
                    RoomFirstRechargeDialog.newInstance(mTargetId, activeId).show(this);
                });
            } else if (TextUtil.isNotEmpty(activityH5Url)) {// 首充 连接不为空显示到活动h5
                mIvFirstCharge.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(chargeIconUrl).into(mIvFirstCharge);

                mIvFirstCharge.setOnClickListener(v -> {
                    new UserAction("click_gift_first_charge").setExtra("to_web").post();
                    ActivityUtil.startWebActivity(activityH5Url);
                });
            } else {
                mIvFirstCharge.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The spinner appears only if loading takes longer than 300 ms: the delayed Runnable is
     * removed when the result arrives, so a fast reply never shows it. The button comes back only
     * when the merged category list is empty, letting the user retry.
     */
    private void onRequestCategoryClick(View v) {
        v.setVisibility(View.GONE);
        Runnable r = () -> mPbLoading.setVisibility(View.VISIBLE);
        mPbLoading.postDelayed(r, 300);
        getCategory(result -> {
            if (CollectionUtil.isNotEmpty(result)) {
                initTab(result);
            } else {
                v.setVisibility(View.VISIBLE);
            }

            mPbLoading.setVisibility(View.GONE);
            mPbLoading.removeCallbacks(r);
        });
    }

    /**
     * Merges two independent requests into one callback. Slot 0 holds server categories and slot 1
     * the newcomer tab; null in a slot means that reply has not arrived. Each reply fills its
     * slot, with an empty list on failure, and whichever reply finds both slots non-null
     * concatenates them in slot order and calls result. Example: the newcomer reply fills slot 1
     * first, sees slot 0 null and waits; the category reply then fills slot 0 and delivers
     * categories followed by the newcomer tab.
     */
    private void getCategory(Action1<List<GiftCategory>> result) {
        List<List<GiftCategory>> data = new ArrayList<>();
        data.add(null);
        data.add(null);
//从服务器中获取 category  list
        SongDataMgr3.with(this).getCategoryLists()
                .setConnectTimeout(5000)
                .into(GiftCategory.class,
                        (result1, data1, data_size) -> {
                            if (result1.isSuccessful()) {
                                data.set(0, data1);
                                // The backpack pseudo-category is appended after the server's
                                // categories, so it comes last among them and before the newcomer
                                // tab.
                                data.get(0).add(GiftCategory.obtainBackpack());
                            } else {
                                data.set(0, new ArrayList<>());
                            }
                            // A failed request leaves an empty list rather than null, so a failure
                            // still lets the merge complete.
                            if (data.get(0) != null && data.get(1) != null) {
                                List<GiftCategory> dataList = new ArrayList<>();
                                for (List<GiftCategory> list : data) {
                                    dataList.addAll(list);
                                }
                                result.onAction(dataList);
                            }
                        });


// 作品送礼 不拉取新人礼物标签
        if (MODE_WORK.equals(mTargetMode)) {
            // Song mode skips the newcomer request and fills slot 1 synchronously, so the category
            // reply alone completes the merge.
            data.set(1, new ArrayList<>());
            if (data.get(0) != null && data.get(1) != null) {
                List<GiftCategory> dataList = new ArrayList<>();
                for (List<GiftCategory> list : data) {
                    dataList.addAll(list);
                }
                result.onAction(dataList);
            }
        } else {
            /* 从服务器中获取新人礼物列表 */
            SongDataMgr3.with(this).getNewcomerGiftList().into(GiftInfoNewcomer.class, (result1, data1, data_size) -> {
                // The newcomer tab is added only when the request succeeds and reports at least
                // one gift.
                if (result1.isSuccessful() && data_size > 0) {
                    data.set(1, new ArrayList<>(List.of(GiftCategory.obtainNewcomer())));
                } else {
                    data.set(1, new ArrayList<>());
                }
                if (data.get(0) != null && data.get(1) != null) {
                    List<GiftCategory> dataList = new ArrayList<>();
                    for (List<GiftCategory> list : data) {
                        dataList.addAll(list);
                    }
                    result.onAction(dataList);
                }
            });
        }
    }

    /**
     * Builds one page and one title per category in list order, wires the pager and tabs, and sets
     * up the separate newcomer button and the page-change listener that keeps the bottom bar in
     * step with the visible page.
     */
    private void initTab(List<GiftCategory> dataList) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        //遍历Tab
        int newcomerGiftTabPosition = -1;
        // The category at index 0 becomes the current category and its page gets the extra true
        // flag; the newcomer category (id -9) gets its own fragment type and its index is
        // remembered. If the list holds only the newcomer tab, mCurrentCategoryId keeps its
        // previous value.
        for (int i = 0; i < dataList.size(); i++) {
            GiftCategory giftCategory = dataList.get(i);
            if (giftCategory.getCategoryId() == -9) {//新人礼物页签
                fragments.add(new GiftListByNewcomerFragment());
                newcomerGiftTabPosition = i;
            } else if (i == 0) {//默认选择0
                mCurrentCategoryId = giftCategory.getCategoryId();
                fragments.add(GiftListFragment.newInstance(giftCategory.getCategoryId(), true));
            } else {
                fragments.add(GiftListFragment.newInstance(giftCategory.getCategoryId()));
            }
            titles.add(giftCategory.getName());
        }


        mViewPagerAdapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setPageTitle(titles)
                .setFragment(fragments)
                .build();
        mViewPager.setAdapter(mViewPagerAdapter);
        // The offscreen limit equals the page count so the ViewPager keeps every page
        // instantiated; onPageSelected and onSendGiftClick read selections from those pages.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());


        mTabLayout.setupWithViewPager(mViewPager);

        // When a newcomer tab exists its tab gets a 1x1 white custom view, so it takes almost no
        // visible space, and the separate newcomer button becomes its visible entry, scrolling the
        // pager to that index.
        if (newcomerGiftTabPosition != -1) {

            mBtnNewcomerGiftTab.setVisibility(View.VISIBLE);


            //> 居中显示
            TabLayout.Tab tab = mTabLayout.getTabAt(newcomerGiftTabPosition);
            if (tab != null) {
                View view = new View(mContext);
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                tab.setCustomView(view);
            }
            // Effectively final copy so the click lambda can capture the index.
            int newcomerGiftTabPosition1 = newcomerGiftTabPosition;
            mBtnNewcomerGiftTab.setOnClickListener(v -> mViewPager.setCurrentItem(newcomerGiftTabPosition1, true));
        } else {
            mBtnNewcomerGiftTab.setVisibility(View.GONE);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change re-reads the checked gift from the new page so the bottom bar
                // matches it; regular pages restore the normal indicator colour, while the
                // newcomer page uses a nearly transparent indicator and sets mCurrentCategoryId to
                // -9.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof GiftListFragment) {
                    GiftListFragment giftListFragment = (GiftListFragment) fragment;
                    mCurrentCategoryId = giftListFragment.getCategoryId();
                    GiftInfo currentItem = giftListFragment.getCheckedGift();
                    setCheckedGiftInfo(currentItem);
                    //> 应对：底部tab指示器
                    mTabLayout.setSelectedTabIndicatorColor(getDrawableColor(com.ixvavex.R.color.maintab_text_press));
                } else if (fragment instanceof GiftListByNewcomerFragment) {
                    GiftListByNewcomerFragment newcomerFragment = (GiftListByNewcomerFragment) fragment;
                    mCurrentCategoryId = -9;
                    GiftInfoNewcomer currentItem = newcomerFragment.getCurrentItem();
                    setCheckedGiftInfo(currentItem);
                    //> 应对：底部tab指示器
                    mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#08000000"));
                }
                //> 应对：居中效果
                if (mBtnNewcomerGiftTab.getVisibility() == View.VISIBLE) {
                    // Only touched while the newcomer button is shown; its selected state tracks
                    // whether the newcomer page is visible.
                    mBtnNewcomerGiftTab.setSelected(fragment instanceof GiftListByNewcomerFragment);
                }
            }
        });
    }

    /**
     * 根据不同场景获取麦上用户
     * 例如：fm语音，chat:kroom，ktv:kroom
     */
    private void loadMicUsers(Action1<ArrayList<MicUserInfo>> action) {
        // Receivers come from the mode's Agora singleton: FM's send-gift users, the chat mic list,
        // or in ktv mode either the lead and chorus singers (chorus mode, each only if its id is
        // positive and differs from getLastUserId) or the current singer info (normal mode), plus
        // the presenter when the room's host mic is enabled. Any other mode, song mode included,
        // yields an empty list.
        Executors.newCachedThreadPool().submit(() -> {
            ArrayList<MicUserInfo> micUsers = new ArrayList<>();
            if ("fm".equals(mTargetMode)) {
                micUsers.addAll(AgoraFM.inst.getSendGiftUsers());
            } else if ("chat".equals(mTargetMode)) {
                micUsers.addAll(AgoraCHAT.inst._micUsers.get_list());
            } else if ("ktv".equals(mTargetMode)) {
                if (AgoraKTV.inst.isChorusMode()) {
                    // Each singer entry is rebuilt from MiniUserMgr with number fixed at 1.
                    if (AgoraKTV.inst._currentSingerUID > 0 && AgoraKTV.inst._currentSingerUID != getLastUserId()) {//第一歌手(如果存在)
                        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(AgoraKTV.inst._currentSingerUID);
                        MicUserInfo micUserInfo = new MicUserInfo();
                        micUserInfo.uid = userInfo.getUid();
                        micUserInfo.nickname = userInfo.getNick();
                        micUserInfo.avatar = userInfo.getAvatarUrl();
                        micUserInfo.number = 1;
                        micUsers.add(micUserInfo);

                    }
                    if (AgoraKTV.inst.getCurrentChorusUserId() > 0 && AgoraKTV.inst.getCurrentChorusUserId() != getLastUserId()) {//第二歌手（如果存在）
                        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(AgoraKTV.inst.getCurrentChorusUserId());
                        MicUserInfo micUserInfo = new MicUserInfo();
                        micUserInfo.uid = userInfo.getUid();
                        micUserInfo.nickname = userInfo.getNick();
                        micUserInfo.avatar = userInfo.getAvatarUrl();
                        micUserInfo.number = 1;
                        micUsers.add(micUserInfo);
                    }
                } else {//普通模式
                    MicUserInfo mCurrentSingerInfo = AgoraKTV.inst._currentSingerInfo;
                    if (mCurrentSingerInfo != null) {
                        micUsers.add(mCurrentSingerInfo);
                    }
                }


                if (Agora.inst._roomInfo != null && Agora.inst._roomInfo.isEnableHostMic()) {//如果主持位已打开，添加主持位
                    MicUserInfo presenterMicUserInfo = AgoraKTV.inst.getPresenterMicUser();
                    if (presenterMicUserInfo != null) {
                        micUsers.add(presenterMicUserInfo);
                    }
                }
            }

            // Hands the list back through post so the action runs on the UI thread and can touch
            // the adapter.
            post(() -> action.onAction(micUsers));
        });
    }

    /**
     * With an empty list the hint tells a user who is singing on mic that they cannot gift
     * themselves, otherwise it shows the generic no-user text; any non-zero count resets to the
     * generic text.
     */
    private void onDataCountChangedListenerWithKRoomChorus(int integer) {
        int resId = R.string.gift_no_user;
        if (integer == 0) {
            if (AgoraKTV.inst.isCurrentUserMicSinging()) {
                resId = R.string.not_gift_self;
            }
            mUserAdapter.setEmptyText(TextUtil.getString(resId));
        } else {
            mUserAdapter.setEmptyText(TextUtil.getString(R.string.gift_no_user));
        }
    }

    /**------------------------------------- getter&setter -------------------------------------*/
    @Override
    public boolean loadingProgressBarShowing() {
        // Lets child pages ask whether the category spinner is currently showing.
        return mPbLoading != null && mPbLoading.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setCheckedGiftInfo(GiftInfo giftInfo) {
        // Every selection resets the quantity to 1 and shows the arrow, which onGiftNumClick uses
        // as its flag that the quantity may be changed.
        mIvArrow.setVisibility(View.VISIBLE);
        mTvGiftNum.setText("1");
        Glide.with(mContext).load(giftInfo != null ? giftInfo.icon : null).dontAnimate().into(mIvGiftIc);

        /*--------------------------- 礼物描述 ---------------------------*/
        Runnable switchAction = () -> {
            // The description panel is made visible only from Glide's callbacks, once the
            // background has loaded or failed, and only when the marquee text is non-empty; an
            // empty showUrl hides the into button and leaves both click listeners null.
            final String showUrl;
            if (giftInfo != null) {
                Glide.with(mContext).load(giftInfo.icon).dontAnimate().into(mIvGiftReview);

                mTvDesc.setMarqueeText(giftInfo.showDesc);

                mIbInto.setVisibility(TextUtil.isNotEmpty(giftInfo.showUrl) ? View.VISIBLE : View.GONE);
                showUrl = TextUtil.isNotEmpty(giftInfo.showUrl) ? giftInfo.showUrl : null;

                View.OnClickListener onIntoClick = null;
                if (TextUtil.isNotEmpty(showUrl)) {
                    onIntoClick = v -> ActivityUtil.startWebActivity(giftInfo.showUrl);
                }
                Glide.with(mContext).load(giftInfo.showBgImage).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvBackground.setImageDrawable(resource);
                        mLayoutGiftDec.setVisibility(mTvDesc.length() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        mIvBackground.setImageResource(R.mipmap.bg_gift_des_def);
                        mLayoutGiftDec.setVisibility(mTvDesc.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
                mLayoutGiftDec.setOnClickListener(onIntoClick);
                mIbInto.setOnClickListener(onIntoClick);
            } else {
                mLayoutGiftDec.setVisibility(View.GONE);
            }
        };


        // During the first second after view creation the whole call is re-posted for the
        // remaining time instead of switching the panel; e.g. a call 300 ms after creation is
        // re-posted 700 ms later, and that later call repeats the quantity reset and icon load
        // too.
        if ((System.currentTimeMillis() - mCreateTime) > 1000) {
            switchAction.run();
        } else {
            postDelayed(() -> setCheckedGiftInfo(giftInfo), 1000 - (System.currentTimeMillis() - mCreateTime));
        }

        // Category 4 is the one the code pairs with the VIP discount panel; the gift icon is
        // passed as the fallback icon for that panel.
        if (getCurrentCategoryId() == 4) {//new comer vip gift
            showVipDiscountDesc(giftInfo != null ? giftInfo.icon : null);
        } else {
            hideVipDiscountDesc();
        }
    }

    @Override
    public void setCheckedGiftInfo(GiftInfoNewcomer gift) {
        // Newcomer gifts hide the arrow, so onGiftNumClick refuses to change the quantity and it
        // stays at 1; the description uses a fixed background with no link, and the VIP panel is
        // always hidden.
        mIvArrow.setVisibility(View.GONE);
        mTvGiftNum.setText("1");
        Glide.with(mContext).load(gift != null ? gift.getIcon() : null).dontAnimate().into(mIvGiftIc);

        /*--------------------------- 礼物描述 ---------------------------*/
        if (gift != null && TextUtil.isNotEmpty(gift.getDescription())) {
            // Shown only when there is a gift with a non-empty description; otherwise the panel is
            // hidden.
            Glide.with(mContext).load(gift.getIcon()).dontAnimate().into(mIvGiftReview);

            mTvDesc.setMarqueeText(gift.getDescription());

            mIbInto.setVisibility(View.GONE);

            mIvBackground.setImageResource(R.mipmap.bg_newcomer_gift_description);
            mLayoutGiftDec.setVisibility(View.VISIBLE);
            mLayoutGiftDec.setOnClickListener(null);
            mIbInto.setOnClickListener(null);
        } else {
            mLayoutGiftDec.setVisibility(View.GONE);
        }

        hideVipDiscountDesc();
    }

    //新人VIP折扣活动
    private void showVipDiscountDesc(String defIcon) {
        // Hidden when the info has not arrived, is empty, or reports no newcomer discount.
        if (mNewcomerVipDiscountInfo == null || mNewcomerVipDiscountInfo.isEmpty() || !mNewcomerVipDiscountInfo.isHaveNewcomerDiscount()) {
            mLayoutVipDec.setVisibility(View.GONE);
            return;
        }

        ViewGroup layoutVipDec = mLayoutVipDec;
        layoutVipDec.setVisibility(View.VISIBLE);


        Glide.with(mContext).load(mNewcomerVipDiscountInfo.getBackground()).error(R.mipmap.bg_gift_vip_desc_def).into(mIvVipDescBg);
        // firstNotEmpty chooses between the activity's icon and the passed gift icon; the error
        // drawables cover failed loads.
        Glide.with(mContext).load(TextUtil.firstNotEmpty(mNewcomerVipDiscountInfo.getIcon(), defIcon)).error(R.mipmap.ic_gift_vip_icon_def).into(mIvVipReview);

        mTvVipDesc.setMarqueeText(mNewcomerVipDiscountInfo.getDescription());

        // The activity id is captured at show time, so the click opens the dialog for the info
        // that was current then.
        int activityId = mNewcomerVipDiscountInfo.getActivityId();
        layoutVipDec.setOnClickListener(v -> NewcomerVipDiscountDialog.newInstance(activityId).show(GiftGivingDialog.this));
    }

    /**
     * Called for every page except category 4, so the VIP panel never lingers after switching
     * pages.
     */
    private void hideVipDiscountDesc() {
        mLayoutVipDec.setVisibility(View.GONE);
    }

    private void onGiftNumClick(View v) {
        // The arrow's visibility is the only gate; it is hidden for newcomer gifts, so quantity
        // cannot be changed there.
        if (mIvArrow == null || mIvArrow.getVisibility() != View.VISIBLE) {
            TipHelper.showShort(R.string.num_not_select);
            return;
        }

        // The popup and its adapter are created once and reused on later clicks.
        if (mGiftNumPop == null) {
            EasyPopup popup = new EasyPopup(mContext)
                    .setContentView(R.layout.popu_gift_num_select)
                    .setBackgroundDimEnable(false)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .createPopup();
            RecyclerView rlvRecycler = (RecyclerView) popup.getView(R.id.rlv_recycler);
            // Three columns give the 3x3 layout the adapter's corner backgrounds are drawn for.
            RecyclerViewHelper.wrapToVerticalGrid(rlvRecycler, 3);
            rlvRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 2, false));
            GiftNumSelectAdapter gridAdapter = new GiftNumSelectAdapter();
            rlvRecycler.setAdapter(gridAdapter);
            gridAdapter.setOnItemClickListener((itemView, pos) -> {
                // The last position opens GiftNumInputDialog; results below 1 are rejected with a
                // tip and leave the current quantity unchanged.
                if (pos == GIFT_NUM.length - 1) {//自定義
                    new GiftNumInputDialog().setOnActionListener(result -> {
                        if (result < 1) {//小于1的数量
                            TipHelper.showShort(R.string.you_input_faiture);
                        } else {
                            mTvGiftNum.setText(String.valueOf(result));
                        }
                    }).show(GiftGivingDialog.this);
                } else {
                    mTvGiftNum.setText(GIFT_NUM[pos]);
                }

                // The popup closes after any choice, before the custom input dialog returns its
                // value.
                if (mGiftNumPop.isShowing()) {
                    mGiftNumPop.dismiss();
                }
            });

            mGiftNumPop = popup;
        }
        // Anchored to the quantity text with a y offset of minus 5 dp.
        mGiftNumPop.showAtAnchorView(mTvGiftNum, 1, 4, 0, -DpUtil.value(5));
    }

    /**
     * Checks run in order: pages loaded, quantity at least 1, receivers, selected gift, non-empty
     * receiver list, then balance. The first failure shows a tip and returns; only then is a
     * request sent for the page currently shown.
     */
    private void onSendGiftClick(View view) {
        if (mViewPagerAdapter == null || mViewPagerAdapter.getCount() == 0) {
            TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
            return;
        }

        //! receivers
        int giftCount = CastUtil.parseInt(mTvGiftNum.getText().toString().trim());
        // The quantity is parsed from the text the popup or custom dialog wrote; a value below 1
        // is rejected.
        if (giftCount < 1) {
            TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
            return;
        }
        int userAmount;
        String toIdsStr;
        String receiverNames;
        // Song mode sends to the single target user and refuses when that user is oneself; the
        // receiver name falls back to the id string.
        if ("song_mode".equals(mTargetMode)) {// 作品内送礼
            if (mTargetUserId == mSelfUserId) {
                TipHelper.showShort(TextUtil.getString(R.string.works_send_gift_tip_1));
                return;
            }
            userAmount = 1;
            toIdsStr = mTargetUserId + "";
            receiverNames = mTargetUser != null ? mTargetUser.getNick() : toIdsStr;
        } else {//聊天室和K歌房中
            // Otherwise receivers are the checked adapter entries; with none checked, the hint
            // differs when the only listed user is oneself.
            List<MicUserInfo> receivers = mUserAdapter.getCheckedData();
            if (CollectionUtil.isEmpty(receivers)) {
                if (mUserAdapter.getDataCount() == 1 && mUserAdapter.contains(mSelfUserId)) {//这里的鲁棒性不够强，拉取数据有可能没有完成
                    TipHelper.showShort(TextUtil.getString(R.string.ktv_room_send_gift_tip));
                } else {
                    TipHelper.showShort(TextUtil.getString(R.string.ktv_room_send_gift_tip_1));
                }
                return;
            }
            userAmount = receivers.size();

            // Ids and nicknames are comma-joined in the same order, e.g. uids 12 and 34 give
            // "12,34"; the success path splits both strings again.
            StringBuilder toIdsBuilder = new StringBuilder();
            StringBuilder receiverNamesBuilder = new StringBuilder();
            for (MicUserInfo info : receivers) {
                if (toIdsBuilder.length() > 0) {
                    toIdsBuilder.append(",");
                }
                toIdsBuilder.append(info.uid);

                //! names
                if (receiverNamesBuilder.length() > 0) {
                    receiverNamesBuilder.append(",");
                }
                receiverNamesBuilder.append(info.nickname);
            }
            toIdsStr = toIdsBuilder.toString();
            receiverNames = receiverNamesBuilder.toString();
        }

        //! send gift
        Fragment fragment = mViewPagerAdapter.getItem(mViewPager.getCurrentItem());
        // Regular and backpack pages send through sendGift; the newcomer page goes through
        // purchaseNewcomerGift without the quantity, empty-room or balance checks.
        if (fragment instanceof GiftListFragment) {
            GiftListFragment giftListFragment = (GiftListFragment) fragment;
            GiftInfo giftInfo = giftListFragment.getCheckedGift();
            int giftCategoryId = giftListFragment.getCategoryId();
            if (giftInfo == null) {
                TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
                return;
            }

            //! current room- 当前房间有多少人在演唱 如果演唱人数等于0的话（房间里没有人）不能发送礼物
            if (!"song_mode".equals(mTargetMode)) {
                // Outside song mode an empty receiver list blocks sending, even after the
                // checked-receiver test above passed.
                if (mUserAdapter.getDataCount() == 0) {
                    TipHelper.showShort(R.string.current_no_singing);
                    return;
                }
            }

            /*--------------------------- 赠送-实际数量检测 ---------------------------*/
            boolean backpack = giftCategoryId == -8;
            // Units = receivers times quantity; for backpack gifts (category -8) this total must
            // not exceed the owned qty.
            int giftTotalCount = userAmount * giftCount;
            int type = giftInfo.type;
            if (backpack) {//背包礼物
                if (giftTotalCount > giftInfo.qty) {//! 背包礼物要判断自己实际拥有的数量
                    TipHelper.showShort(R.string.lack_of_backpack);
                    return;
                }
            } else {//打折计算
                if (type == 0) {// 0：普通礼物；1：互動禮物
                    // Units beyond giftInfo.qty must be covered by whole gifts the coin balance
                    // can buy. Example: 2 receivers × 66 = 132 units, qty 10, 1000 coins at price
                    // 10 buy 100, so 132 - 10 - 100 = 22 > 0 and the send is refused.
                    long needExtDiamonds = (giftTotalCount - giftInfo.qty) - (mCoins / (long) giftInfo.price);//除去数量的diamond
                    if (needExtDiamonds > 0) {//金币不足
                        TipHelper.showShort(R.string.lack_of_coin);
                        return;
                    }
                } else {
                    // The same check against diamonds for any type other than 0.
                    long needExtDiamonds = (giftTotalCount - giftInfo.qty) - (mDiamonds / (long) giftInfo.price);//除去数量的diamond
                    if (needExtDiamonds > 0) {//钻石不足
                        TipHelper.showShort(R.string.lack_of_diamond);
                        return;
                    }
                }
            }

            /*--------------------------- 赠送-需求确认 ---------------------------*/
            AlertDialogBuilder alertDialog = null;
            // A confirmation is prepared when any condition holds: type 1 with an effect and 10 or
            // more, effectType 1 with 10 or more, effectType 0 with 100 or more, any quantity of
            // 520 or more, or a quantity above a positive qty.
            if ((giftInfo.type == 1 && giftInfo.isEffectType() && giftCount >= 10)
                    || giftInfo.effectType == 1 && giftCount >= 10
                    || giftInfo.effectType == 0 && giftCount >= 100
                    || giftCount >= 520
                    || giftCount > giftInfo.qty && giftInfo.qty > 0) {
                /*--------------------------- 赠送-提示组件（二次确认） ---------------------------*/
                String giftSendTxt2 = null;
                // When the quantity exceeds a positive qty the message gets the quantity, qty, a
                // currency unit chosen by type and the absolute shortfall, e.g. quantity 30
                // against qty 10 gives 20.
                if (giftCount > giftInfo.qty && giftInfo.qty > 0) {//! [达到上限] 宝箱不足提示
                    String propertyUnit = getString(type == 0 ? R.string.gold_0 : R.string.format_diamond_0);
                    giftSendTxt2 = getString(
                            R.string.gift_send_txt_3
                            , giftCount
                            , giftInfo.qty
                            , propertyUnit
                            , Math.abs(giftInfo.qty - giftCount));

                } else {//! [无上限] 普通提示
                    giftSendTxt2 = getString(R.string.gift_send_txt_2, giftCount);
                }

                // Built here and handed to the request below through alertDialog; when no
                // condition matched it stays null.
                alertDialog = new AlertDialogBuilder(false)
                        .setTitle(R.string.alert_title_tips)
                        .setMessage(giftSendTxt2);
            }

            /*--------------------------- 赠送-send ---------------------------*/
            //! (送礼物的页面)（房间管道中送和作品管道中送礼物）送礼物统计
            String target = "song_mode".equals(mTargetMode) ? "song" : "room";
            // Final copies so the request lambdas can capture the receiver strings.
            final AlertDialogBuilder finalAlertDialog = alertDialog;
            final String finalToIdsStr = toIdsStr;
            final String finalReceiverNames = receiverNames;
            // The last argument is 1 for backpack sends and 0 otherwise; target is "song" in song
            // mode and "room" elsewhere. While the request runs the send button is hidden behind
            // the progress bar, and the result callback restores both first.
            SongDataMgr3.with(this).sendGift(giftCount, giftInfo.id, toIdsStr, mTargetId, target, backpack ? 1 : 0)
                    .setOnRequestStartCallback(() -> {
                        view.setVisibility(View.INVISIBLE);
                        mPbSend.setVisibility(View.VISIBLE);
                    })
                    .alertDialog(finalAlertDialog)
                    .call(result -> {
                        view.setVisibility(View.VISIBLE);
                        mPbSend.setVisibility(View.GONE);
                        if (result.isSuccessful()) {
                            TipHelper.showToastForWhiteBg(R.string.gift_giving_success);//礼物赠送成功

                            if (!backpack) {//普通礼物
                                if (type == 0) {//普通礼物(小礼物)都是消耗可用币 0：普通礼物；1：互動禮物
                                    // Local deduction charges price × (quantity − qty) per
                                    // receiver, floored at 0, and never leaves a negative balance;
                                    // e.g. price 10, quantity 66, qty 10 and 2 receivers deduct
                                    // 1120. Passing -1 for the other balance leaves that view
                                    // untouched.
                                    mCoins = Math.max(0, mCoins - Math.max((giftInfo.price * (giftCount - giftInfo.qty) * userAmount), 0));
                                    setBalanceView(mCoins, -1);
                                    CoinDiamondsPrefs.get().setCoins(mCoins);
                                } else {//互动礼物消耗钻石
                                    mDiamonds = Math.max(0, mDiamonds - Math.max((giftInfo.price * (giftCount - giftInfo.qty) * userAmount), 0));
                                    setBalanceView(-1, mDiamonds);
                                    CoinDiamondsPrefs.get().setDiamonds(mDiamonds);
                                }
                            }

                            // Each checked receiver gets its own KTV success event; the checked
                            // list is read again at callback time, so it reflects the selection
                            // when the reply arrives.
                            if (!"song_mode".equals(mTargetMode)) {
                                List<MicUserInfo> receivers = mUserAdapter.getCheckedData();
                                for (int i = 0; i < receivers.size(); i++) {
                                    ReceiverBean bean = new ReceiverBean();
                                    bean.id = String.valueOf(receivers.get(i).uid);
                                    bean.name = receivers.get(i).nickname;
                                    //KRoom sendGiftSuccess
                                    EventNotify.notifyKtvSendGiftSuccess(giftInfo, giftCount, bean);
                                }
                            }


                            EventNotify.notifyStartSendGiftAnim(giftInfo, giftCount, finalToIdsStr, finalReceiverNames);

                            // The remaining qty posted to the pages is qty minus total units,
                            // floored at 0, e.g. 10 − 132 gives 0.
                            int targetQty = Math.max(giftInfo.qty - giftTotalCount, 0);
                            EventBus.getDefault().post(new UpdateGiftQtyEvent(giftInfo.id, targetQty));

                            //! send gift
                            if (mOnSendGiftSuccessCall != null) {
                                // The external callback gets the receivers as parallel id and name
                                // arrays split from the joined strings.
                                mOnSendGiftSuccessCall.onSuccess(giftInfo, giftCount, TextUtil.splitInts(finalToIdsStr, ","), TextUtil.split(finalReceiverNames, ","));
                            }
                        } else {
                            TipHelper.showShort(result.getToast());

                            KtvAnalyticsHelper.getInstance().sendGiftFaiture();
                        }
                    });
        } else if (fragment instanceof GiftListByNewcomerFragment) {
            GiftListByNewcomerFragment newcomerGiftFragment = (GiftListByNewcomerFragment) fragment;
            GiftInfoNewcomer giftInfo = newcomerGiftFragment.getCurrentItem();

            if (giftInfo == null) {
                TipHelper.showShort(TextUtil.getString(R.string.room_no_selected_gift));
                return;
            }


            // The newcomer purchase sends the joined receiver ids; a failure with result code
            // 255713 is handled as insufficient balance with a lack-of-diamond toast and
            // DiamondPayDialog, other failures show the server's toast.
            SongDataMgr3.with(this).purchaseNewcomerGift(giftInfo.getId(), mTargetId, toIdsStr)
                    .setOnRequestStartCallback(() -> {
                        view.setVisibility(View.INVISIBLE);
                        mPbSend.setVisibility(View.VISIBLE);
                    })
                    .call(result -> {
                        view.setVisibility(View.VISIBLE);
                        mPbSend.setVisibility(View.GONE);
                        if (result.isSuccessful()) {
                            TipHelper.showToastForWhiteBg(R.string.gift_giving_success);
                        } else {
                            //余额不足
                            if (result.getCode() == 255713) {
                                TipHelper.showToastForWhiteBg(R.string.lack_of_diamond);

                                DiamondPayDialog payDialog = new DiamondPayDialog();
                                payDialog.show(this);
                            } else {
                                TipHelper.showToastForWhiteBg(result.getToast());
                            }
                        }
                    });
        }
    }

    /**
     * -1 means keep: diamonds -1 skips the diamond text and coin -1 falls back to mCoins. The
     * diamond text is set first, so the length test sees its new value. Coins show in full only
     * when their digits plus the diamond text length are under 12; e.g. 123456 coins with "12345"
     * diamonds totals 11 and is shown as is, while 1234567 totals 12 and goes through
     * TextUtil.numToString.
     */
    private void setBalanceView(long coin, long diamonds) {
        if (diamonds != -1) {
            mTvDiamond.setText(String.valueOf(diamonds));
        }
        if (coin == -1) coin = mCoins;

        boolean showRealNum = false;
        String coinStr = String.valueOf(coin);
        int length = coinStr.length();
        length += mTvDiamond.length();
        if (length < 12) showRealNum = true;
        if (showRealNum) {
            mTvCoin.setText(coinStr);
        } else {
            mTvCoin.setText(TextUtil.numToString(coin));
        }
    }

    /**
     * Blocked in song mode, and when the fetched config or the persisted prefs report sending
     * disabled; otherwise opens RedEnvelopesDialog with the cached coin balance in the parent
     * manager and closes this dialog.
     */
    @Override
    public void startRedEnvelopes() {
        if ("song_mode".equals(mTargetMode)) {
            TipHelper.showShort(R.string.gift_red_unClick_tip);
            return;
        }

        if (mRedEnvelopeConfig != null && mRedEnvelopeConfig.isDisableSend() || RedEnvelopeConfigPrefs.isDisableSend()) {
            TipHelper.showShort(R.string.red_envelopes_report_close);
            return;
        }
        RedEnvelopesDialog.newInstance(mCoins, mTargetId).show(getParentFragmentManager(), null);

        dismiss();
    }

    /**
     * Keeps the receiver row in sync: some types reload the whole list through loadMicUsers, 10120
     * and 10121 add or remove the MicUserInfo carried in data, the chorus types and 10441 remove a
     * user by id, and 10440 re-adds the presenter entry. Each branch checks that the adapter
     * exists before using it.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case 2103:
            case 10200:
                loadMicUsers(result -> {
                    if (mUserAdapter != null) {
                        mUserAdapter.setData(result);
                    }
                });
                break;
            case 10120://add
                if (event.data instanceof MicUserInfo) {
                    MicUserInfo userInfo = (MicUserInfo) event.data;
                    if (mUserAdapter != null) {
                        mUserAdapter.addItem(userInfo);
                    }
                }
                break;
            case 10121://remove
                if (event.data instanceof MicUserInfo) {
                    MicUserInfo userInfo = (MicUserInfo) event.data;
                    if (mUserAdapter != null) {
                        mUserAdapter.removeItem(userInfo);
                    }
                }
                break;
            case 13429:
                loadMicUsers(result -> {
                    if (mUserAdapter != null) {
                        mUserAdapter.setData(result);
                    }
                });
                break;
            // These types are cast to KtvChorusChangeEvent without a type check, so data must
            // carry one; the joining user is removed from the list.
            case 13430:
            case 13431:
                //合唱变化刷新
                KtvChorusChangeEvent event1 = (KtvChorusChangeEvent) event.data;
                if (mUserAdapter != null) {
                    mUserAdapter.removeByUserId(event1.getJoinUserId());
                }
                break;
            case 10441:
                if (mUserAdapter != null) {
                    Object data = event.data;
                    if (data instanceof Integer) {
                        Integer uid = (Integer) data;
                        mUserAdapter.removeByUserId(uid);
                    }
                }
                break;
            case 10440:
                if (mUserAdapter != null) {
                    //添加主持位
                    MicUserInfo info = AgoraKTV.inst.getPresenterMicUser();
                    if (info != null) {
                        mUserAdapter.addItem(info);
                    }
                }
                break;
        }
    }

    @Override
    public int getCurrentCategoryId() {
        return mCurrentCategoryId;
    }

    /**
     * Returns false when the view is gone; otherwise runs the same onSendGiftClick path and
     * returns performClick's result.
     */
    public boolean giftSendButtonPerformClick() {
        View sendButton = null;
        if (getView() != null) {
            sendButton = getView().findViewById(R.id.btn_send);
        }
        return sendButton != null ? sendButton.performClick() : false;
    }

    /**
     * Chainable; the callback runs only after a successful regular or backpack send, not after
     * newcomer purchases.
     */
    public GiftGivingDialog setOnSendGiftSuccessCall(OnSendGiftSuccessCall onSendGiftSuccessCall) {
        mOnSendGiftSuccessCall = onSendGiftSuccessCall;
        return this;
    }


    /**
     * Grid adapter for the quantity popup; item clicks report their position, which the popup
     * listener maps back to GIFT_NUM.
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

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            int backgroundResId;
            // Positions 0, 2, 6 and 8 are the corners of the 3x3 grid and get rounded-corner
            // backgrounds; all others use the plain shape.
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

        /**
         * The item count comes from GIFT_NUM, so the grid and the click mapping use the same
         * array.
         */
        @Override
        public int getItemCount() {
            return GIFT_NUM.length;
        }
    }

    /**------------------------------------- 相关操作(逻辑) -------------------------------------*/
    @Override
    public void dismiss() {
        // When the dialog was added under TAG_FM_ROOM it lives on the back stack, so closing pops
        // that entry inclusively (flag 1 is POP_BACK_STACK_INCLUSIVE) instead of dismissing a
        // dialog.
        if (ObjUtil.equals(getTag(), TAG_FM_ROOM)) {
            FragmentManager fragmentManager = getParentFragmentManager();
            fragmentManager.popBackStack(TAG_FM_ROOM, 1);
        } else {
            super.dismiss();
        }
    }

    /**
     * Shows the dialog as a plain fragment inside groupView rather than in its own window: it is
     * added with slide animations and pushed on the back stack, groupView is clickable only while
     * it is attached so a tap outside pops the stack, and the caller's margins are added to the
     * view's existing margins.
     */
    public void showAsGroup(FragmentManager fragmentManager, ViewGroup groupView, ViewGroup.MarginLayoutParams margin) {
        // The callback is registered non-recursively and removes itself when this dialog detaches.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                if (f instanceof GiftGivingDialog) {
                    groupView.setClickable(true);
                }
            }

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (margin != null && f instanceof GiftGivingDialog) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.leftMargin += margin.leftMargin;
                        marginLayoutParams.topMargin += margin.topMargin;
                        marginLayoutParams.rightMargin += margin.rightMargin;
                        marginLayoutParams.bottomMargin += margin.bottomMargin;
                    }
                }
            }


            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                if (f instanceof GiftGivingDialog) {
                    groupView.setClickable(false);
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                }
            }
        }, false);

        // A tap pops only when the back stack is non-empty and disables further taps at once.
        groupView.setOnClickListener(v -> {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                groupView.setClickable(false);
            }
        });
        // Starts non-clickable; onFragmentAttached turns clicks on once the fragment is attached.
        groupView.setClickable(false);


        // commitAllowingStateLoss lets the transaction go through even after the host's state has
        // been saved.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
                .add(groupView.getId(), this, "tag_happy_dialog_work_gift_giving")
                .addToBackStack("tag_happy_dialog_work_gift_giving")
                .commitAllowingStateLoss();
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // Ends the EventBus subscription made in onViewCreated and closes the quantity popup if it
        // was built.
        EventBus.getDefault().unregister(this);

        if (mGiftNumPop != null) {
            mGiftNumPop.dismiss();
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof KtvLiveActivity) {
            KtvLiveActivity ktvLiveActivity = (KtvLiveActivity) activity;
            // In a KtvLiveActivity, closing the gift dialog asks the activity to show its comer
            // gift pack dialog with argument 1.
            ktvLiveActivity.showComerGiftPackDialog(1);
        }
    }
}
