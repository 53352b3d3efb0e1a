/*
 * Builds the signed-in user's profile tab: an action bar, a header with avatar, head wear, family,
 * medals, noble, VIP and wallet lines, a row of feature buttons, and four child pages in a view
 * pager. onViewCreated binds the views and click handlers, paints any cached user from
 * UserInfoManager, then calls onRefreshUser. onRefreshUser fires several independent requests, and
 * the user request feeds onGetUserDataResult, which fills the header and forwards the user to the
 * child pages. Reloads come from pull-to-refresh, login events, the B_MY_INFO_UPDATE flag checked
 * in onResume and onHiddenChanged, a ten-minute staleness rule on re-show, and the closing of
 * dress-up or points-mall web pages. Most menu clicks go through onClicked by integer code, and
 * the event bus, lifecycle callback and developer-option registrations made in onViewCreated are
 * undone in onFinish.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.torvinor.bauhinia.db.message.NobleLevelChange;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.quatetia.DeveloperOptionsActivity;
import com.quatetia.DeveloperPrefs;
import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.FansActivity;
import com.ixvavex.activity.FocusActivity;
import com.ixvavex.activity.LocalRecordingsActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.MyImRoomActivity;
import com.ixvavex.activity.MyPhotoActivity;
import com.ixvavex.activity.MySongChorusActivity;
import com.ixvavex.activity.MySongListActivity;
import com.ixvavex.activity.ReceivedGiftListActivity;
import com.ixvavex.activity.ThemeActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.UserInfoEditActivity;
import com.ixvavex.activity.UserPageVisitorListActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.activity.activity_v.SetupActivity;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.databinding.FragmentPersonBinding;
import com.ixvavex.dialog.PersonFunMoreDialog;
import com.ixvavex.dialog.PersonGamesMoreDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.interfaces.SimpleActivityLifecycleCallbacks;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.HomepageFeatureLists;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.preferences.CoinDiamondsPrefs;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityIntentCompat;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.GlideSimpleTarget;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.util.ThemeActionBar;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.NickTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.net.URL;
import java.util.List;

/**
 * 个人信息
 */
public class PersonFragment extends BaseFragment implements ThemeActionBar {

    /**
     * Roman numerals indexed by noble level; index 0 is empty so a level maps straight to its
     * slot, and getNobleLevelTxt clamps levels into 0..10 before indexing.
     */
    private static final String[] NOBLE_LEVEL_TXT = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
    private ImageView mActionBarBtnSwitchTheme;
    private ImageView mActionBarBtnSetup;
    private ImageView mActionBarBtnEdit;
    /**
     * The single callback this fragment registers with the application;
     * registerActivityLifecycleCallbacks swaps it out and onFinish removes it.
     */
    private SimpleActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    /**
     * Last user painted by onGetUserDataResult, either the cached copy or a fresh network result;
     * exposed through getUserInfo.
     */
    private UserInfo mUserInfo;
    /**
     * Raised by a B_MY_INFO_UPDATE event and consumed, then cleared, by onResume or
     * onHiddenChanged, which reload the profile once.
     */
    private boolean mNeedUpdateTag;
    /**
     * Family from the last family request; null when that request succeeded with empty data.
     */
    private FamilyInfoEntity mMyFamilyInfo;
    private SVGAImageView mActionBarBackground;
    /**
     * Handle for the developer-options state listener, kept so onFinish can unregister it.
     */
    private DeveloperOptionsActivity.Event mDeveloperOptionsEvent;
    private ExtWebView mMiniBannerWeb;
    /**
     * Milliseconds of the last hide-related reload mark; null until the fragment is first hidden.
     * Hiding sets it only while it is null, and a stale re-show resets it, so the ten-minute check
     * counts from the first hide or the last stale reload, not from the latest hide.
     */
    private Long mHiddenChangedUpdateTime;
    private FragmentPersonBinding mViewBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the outer container; the profile content inside it is bound separately in
        // onViewCreated through R.id.fragment_person.
        return inflater.inflate(R.layout.fragment_person_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onFinish; delivers ClientEvent, EventData and
        // NobleLevelChange to the onEventMainThread overloads.
        EventBus.getDefault().register(this);
        mActionBarBackground = view.findViewById(R.id.iv_actionbar_bg);
        mActionBarBtnSwitchTheme = view.findViewById(R.id.btn_switch_theme);
        mActionBarBtnSetup = view.findViewById(R.id.btn_setup);
        mActionBarBtnEdit = view.findViewById(R.id.btn_edit);
        mMiniBannerWeb = view.findViewById(R.id.ext_web_view);
        View viewDefaultBg = view.findViewById(R.id.view_default_bg);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        mViewBinding = FragmentPersonBinding.bind(view.findViewById(R.id.fragment_person));
        // Fades the default background as the app bar collapses, linearly over the background's
        // own height. Example: offset -60 with a height of 240 gives alpha 1 - 60/240 = 0.75; an
        // offset beyond the height gives 0, and an unmeasured height of 0 keeps alpha at 1 and
        // avoids dividing by zero.
        mViewBinding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            int oAbs = Math.abs(offset);
            int totalRange = viewDefaultBg.getHeight();
            if (totalRange == 0 || oAbs == 0) {
                viewDefaultBg.setAlpha(1.0f);
            } else if (oAbs > totalRange) {
                viewDefaultBg.setAlpha(0.0f);
            } else {
                viewDefaultBg.setAlpha(1 - oAbs * 1.0f / totalRange);
            }
        });
        // Codes passed to onClicked: the 1000xx series for each menu entry, plus 101010 for both
        // the user info button and the avatar, which open the same profile page.
        mActionBarBtnSwitchTheme.setOnClickListener(v -> onClicked(100000));
        mActionBarBtnSetup.setOnClickListener(v -> onClicked(100001));
        mActionBarBtnEdit.setOnClickListener(v -> onClicked(100002));
        mViewBinding.btnUserInfo.setOnClickListener(v -> onClicked(101010));
        mViewBinding.ivUserAvatar.setOnClickListener(v -> onClicked(101010));
        mViewBinding.btnVisitor.setOnClickListener(v -> onClicked(100003));
        mViewBinding.btnFocus.setOnClickListener(v -> onClicked(100004));
        mViewBinding.btnFans.setOnClickListener(v -> onClicked(100005));
        mViewBinding.btnGift.setOnClickListener(v -> onClicked(100006));
        mViewBinding.btnMyRoom.setOnClickListener(v -> onClicked(100007));
        mViewBinding.btnLocalRecord.setOnClickListener(v -> onClicked(100008));
        mViewBinding.btnMyChorusBase.setOnClickListener(v -> onClicked(100009));
        mViewBinding.btnMySongSheet.setOnClickListener(v -> onClicked(100010));
        mViewBinding.btnMyAlbum.setOnClickListener(v -> onClicked(100011));
        // Task center, activity center and points mall are shown or hidden once here from the app
        // config; their click handlers are set either way.
        mViewBinding.btnTaskCenter.setVisibility(AppApplication.get().getConfig().isHiddenTaskCenter() ? View.GONE : View.VISIBLE);
        mViewBinding.btnTaskCenter.setOnClickListener(v -> onClicked(100012));
        mViewBinding.btnDecorateShopping.setOnClickListener(v -> onClicked(100013));
        mViewBinding.btnActiveCenter.setVisibility(AppApplication.get().getConfig().isHiddenActivityCenter() ? View.GONE : View.VISIBLE);
        mViewBinding.btnActiveCenter.setOnClickListener(v -> onClicked(100014));
        mViewBinding.btnIntegralMall.setVisibility(AppApplication.get().getConfig().isPointsMallHidden() ? View.GONE : View.VISIBLE);
        mViewBinding.btnIntegralMall.setOnClickListener(v -> onClicked(100015));
        mViewBinding.btnMenuMore.setOnClickListener(v -> onClicked(100016));
        mViewBinding.btnGamesMore.setOnClickListener(v -> onClicked(100017));
        mViewBinding.btnDeveloperOptions.setVisibility(DeveloperPrefs.instance.isOpen() ? View.VISIBLE : View.GONE);
        // Keeps the developer options button in step with later toggles of the preference while
        // the fragment lives; the initial state comes from DeveloperPrefs on the line above.
        mDeveloperOptionsEvent = DeveloperOptionsActivity.Event.registerStateListener(this, open -> mViewBinding.btnDeveloperOptions.setVisibility(open ? View.VISIBLE : View.GONE));
        mViewBinding.btnDeveloperOptions.setOnClickListener(v -> startActivity(DeveloperOptionsActivity.class));
        // Order must match the title array below: work, feed, achievement, favorite.
        Fragment[] pageFragments = {new PersonMyWorkFragment(), new PersonMyMomentsFragment(),
                new PersonMyAchievementFragment(), new PersonMyCollectFragment()};
        // Titles and pages are handed over in matching order and attached to the view pager before
        // the tab layout is linked to it.
        new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                .setPageTitle(new int[]{R.string.production, R.string.feed, R.string.achievement_title, R.string.favorite})
                .setFragment(pageFragments)
                .attachToViewPager(mViewBinding.viewPager);
        // A limit of 4 with four pages covers every page, so none falls outside the offscreen
        // window once it has been created.
        mViewBinding.viewPager.setOffscreenPageLimit(4);
        mViewBinding.tabLayout.setupWithViewPager(mViewBinding.viewPager);
        mViewBinding.tabLayout.setTabBackgroundStyle();
        // Opens on index 2, the achievement page, without a scroll animation.
        mViewBinding.viewPager.setCurrentItem(2, false);
        // Applies the theme's action bar background and icon tint through the ThemeActionBar
        // method below.
        setActionBarBackground(ThemePrefs.get().getActionBarBackground());
        registerActivityLifecycleCallbacks();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefreshUser);
        // Paints any cached user first so the header is filled before the network result arrives,
        // then reloads with the refresh layout so failure toasts show and the child pages also
        // refresh.
        UserInfo info = UserInfoManager.getInstance().getMyInfo();
        if (info != null) {
            onGetUserDataResult(info);
        }
        onRefreshUser(refreshLayout);
    }

    /**
     * Reloads the page through independent requests whose callbacks may finish in any order: user
     * info, visitor count, banners, feature buttons and the mini banner web page. A non-null
     * refreshLayout marks a user-started refresh; only then are failure toasts shown, the spinner
     * finished and the child pages told to refresh. Internal callers pass null for a quiet reload.
     */
    public void onRefreshUser(RefreshLayout refreshLayout) {
        // A successful result updates MiniUserMgr and repaints the header through
        // onGetUserDataResult; the 5-second connect timeout bounds how long the spinner waits.
        SongDataMgr3.with(this).getUserAllInfo(getLastUserId()).setConnectTimeout(5 * 1000L).call(res -> {
            if (res.isSuccessful()) {
                UserInfo info = new UserInfo(res.toJSONObject());
                MiniUserMgr.get().updateData(info);
                onGetUserDataResult(info);
            } else if (refreshLayout != null) {
                TipHelper.showShort(res.getToast());
            }
            // finishRefresh runs after success and failure alike, so the spinner stops either way.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        });
        SongDataMgr3.with(this).getUserVisitNum().call(res -> {
            // Falls back to 0, so a failed request still writes a number rather than leaving the
            // old count.
            int num = 0;
            if (res.isSuccessful()) {
                num = res.getJSONParser().getInt("total");
            }
            mViewBinding.btnVisitor.setText(String.valueOf(num));
        });
        // With no banners returned the banner view is hidden. Clicks look up the banner by
        // position in the same list handed to the view.
        SongDataMgr3.with(this).getActivityBanner(5).into(BannerInfo.class, (res, banners, dataCount) -> {
            if (dataCount > 0) {
                mViewBinding.bannerPerson.setVisibility(View.VISIBLE);
                mViewBinding.bannerPerson.setDataByBanner(getChildFragmentManager(), banners);
                mViewBinding.bannerPerson.setOnItemClickListener(position -> {
                    BannerInfo info = banners.get(position);
                    ActivityUtil.startBannerWebActivity(info);
                });
            } else {
                mViewBinding.bannerPerson.setVisibility(View.GONE);
            }
        });
        SongDataMgr3.with(this).getPersonalPageTopPlayLists().into(HomepageFeatureLists.FeatureItem.class, (res, data, dataCount) -> {
            LinearLayout linearLayout = mViewBinding.layoutGames;
            // On failure the existing buttons stay; the row is hidden only if it has never been
            // filled.
            if (res.isUnsuccessful()) {
                if (linearLayout.getChildCount() == 0) {
                    linearLayout.setVisibility(View.GONE);
                }
                return;
            }
            // A success rebuilds the row from scratch, hiding it when the list is empty.
            linearLayout.setVisibility(dataCount > 0 ? View.VISIBLE : View.GONE);
            linearLayout.removeAllViews();
            // Each button gets a quarter of the row's inner width. Example: width 1080 with 24px
            // padding on each side gives (1080 - 48) / 4 = 258. Before the row is laid out the
            // width is 0, and 50dp is offered to ObjUtil.firstGreaterThan0 for that case.
            int itemWidth = (linearLayout.getWidth() - linearLayout.getPaddingLeft() - linearLayout.getPaddingRight()) / 4;
            itemWidth = ObjUtil.firstGreaterThan0(itemWidth, ResUtil.dimenDpInt(50));
            int paddingH = ResUtil.dimenDpInt(3);
            int paddingV = ResUtil.dimenDpInt(6);
            for (int i = 0; i < dataCount; i++) {
                HomepageFeatureLists.FeatureItem userItem = data.get(i);
                addGameButton(linearLayout, userItem, itemWidth, paddingH, paddingV);
            }
        });
        // mMiniBannerWeb came from findViewById, so it is checked before loading.
        if (mMiniBannerWeb != null) {
            mMiniBannerWeb.loadWeUrl(HURL.$.BANNER_MINI_PERSON);
        }
        if (refreshLayout != null) {
            // Only fragments currently added to the child fragment manager are refreshed; pages
            // not yet added are skipped.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof PersonMyWorkFragment) {
                    PersonMyWorkFragment f = ((PersonMyWorkFragment) fragment);
                    f.onRefresh();
                } else if (fragment instanceof PersonMyMomentsFragment) {
                    PersonMyMomentsFragment f = ((PersonMyMomentsFragment) fragment);
                    f.onRefresh();
                } else if (fragment instanceof PersonMyAchievementFragment) {
                    PersonMyAchievementFragment f = ((PersonMyAchievementFragment) fragment);
                    f.onRefresh();
                } else if (fragment instanceof PersonMyCollectFragment) {
                    PersonMyCollectFragment f = ((PersonMyCollectFragment) fragment);
                    f.onRefresh();
                }
            }
        }
    }

    /**
     * Fills the header from one UserInfo and forwards it to the child pages. It runs for the
     * cached user and again for each network result, so every step overwrites what an earlier call
     * set: text, visibility and click listeners, with medal children removed before new ones are
     * added. It also starts three requests of its own (family, badge wall, coins), whose callbacks
     * update their parts later.
     */
    private void onGetUserDataResult(UserInfo userInfo) {
        mUserInfo = userInfo;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof PersonMyWorkFragment) {
                PersonMyWorkFragment f = ((PersonMyWorkFragment) fragment);
                f.onGetUserDataResult(userInfo);
            } else if (fragment instanceof PersonMyMomentsFragment) {
                PersonMyMomentsFragment f = ((PersonMyMomentsFragment) fragment);
                f.onGetUserDataResult(userInfo);
            } else if (fragment instanceof PersonMyAchievementFragment) {
                PersonMyAchievementFragment f = ((PersonMyAchievementFragment) fragment);
                f.onGetUserDataResult(userInfo);
            } else if (fragment instanceof PersonMyCollectFragment) {
                PersonMyCollectFragment f = ((PersonMyCollectFragment) fragment);
                f.onGetUserDataResult(userInfo);
            }
        }
        // The avatar is center-cropped and then cut to a circle; the default avatar covers both
        // loading and failure.
        Glide.with(mContext).load(userInfo.getAvatarUrl()).centerCrop()
                .transform(new CenterCrop(mContext), new GlideCircleCropTransform(mContext, 0, 0))
                .placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(mViewBinding.ivUserAvatar);
        String headWear = userInfo.getHeadWear();
        HeadWearInfoEntry headWearInfoEntry = userInfo.getHeadWearInfoEntry();
        // An equipped head wear prop (positive propsId with a non-empty effect URL) takes
        // precedence over the plain head wear string; when neither gives a URL, checkHeadWear asks
        // the server's ext info instead.
        if (headWearInfoEntry != null && TextUtil.isNotEmpty(headWearInfoEntry.getEffect_url()) && headWearInfoEntry.getPropsId() > 0) {
            headWear = headWearInfoEntry.getEffect_url();
        }
        if (TextUtil.isNotEmpty(headWear)) {
            loadHeadWear(headWear);
        } else {
            checkHeadWear();
        }
        mViewBinding.tvUserNick.setNick(new NickTextView.Nick(userInfo).hideVipTag());

        // Uses the same request options as the badge wall request below: three timeout retries, a
        // 2000 cache duration, a cache read before the request, and waitRepeat.
        SongDataMgr3.with(this).getMyFamilyInfo().setTimeoutRetryCount(3).setCacheDuration(2000, true).setObtainCacheBeforeRequest(true).waitRepeat().call(res -> {
            // The entity is null only for a successful response with empty data; any other
            // response is parsed, and the familyId check below then decides which layout shows.
            mMyFamilyInfo = ((res.isSuccessful() && TextUtil.isEmpty(res.getData())) ? null : new FamilyInfoEntity(res.getData()));
            if (mMyFamilyInfo != null) {
                int familyId = mMyFamilyInfo.getFamilyIdInt();
                // A positive family id shows the name, cover and arrow, with both the name button
                // and the cover opening the family details; the early return skips the join-family
                // layout below.
                if (familyId > 0) {
                    Drawable rightDrawable = ResUtil.drawableResWithHeight(R.mipmap.icon_arrow_right_4, ResUtil.dimenDpInt(8));
                    mViewBinding.btnFamilyInfo.setCompoundDrawables(null, null, rightDrawable, null);
                    mViewBinding.btnFamilyInfo.setPadding(ResUtil.dimenDpInt(3), 0, ResUtil.dimenDpInt(5), 0);
                    mViewBinding.btnFamilyInfo.setText(mMyFamilyInfo.getFamilyName());
                    mViewBinding.btnFamilyInfo.setOnClickListener(v -> FamilyDetailsActivity.startActivity(mContext, familyId));

                    mViewBinding.ivFamilyCover.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mMyFamilyInfo.getFamilyCover()).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)).placeholder(R.drawable.radius_background_ededed_5dp).error(R.drawable.radius_background_ededed_5dp).into(mViewBinding.ivFamilyCover);
                    mViewBinding.ivFamilyCover.setOnClickListener(v -> FamilyDetailsActivity.startActivity(mContext, familyId));
                    return;
                }
            }
            //没有族群
            mViewBinding.ivFamilyCover.setVisibility(View.GONE);
            // Join-family layout: wider padding, no arrow, and a click that calls selectRoomFamily
            // on the running MainActivity, doing nothing if none is found.
            mViewBinding.btnFamilyInfo.setPadding(ResUtil.dimenDpInt(10), 0, ResUtil.dimenDpInt(10), 0);
            mViewBinding.btnFamilyInfo.setText(R.string.join_family);
            mViewBinding.btnFamilyInfo.setCompoundDrawables(null, null, null, null);
            mViewBinding.btnFamilyInfo.setOnClickListener(v -> {
                MainActivity mainActivity = AppApplication.get().findActivityByClass(MainActivity.class);
                if (mainActivity != null) {
                    mainActivity.selectRoomFamily();
                }
            });
        });

        //荣耀墙集合
        SongDataMgr3.with(this).getBadgeWallMiniLists(getLastUserId()).setTimeoutRetryCount(3).setCacheDuration(2000, true).setObtainCacheBeforeRequest(true).waitRepeat().onlyOk(res -> {
            JSONArrayParser arrayParser = res.getJSONArrayParser();
            // At most four medals are shown, taken from the start of the array.
            int len = Math.min(4, arrayParser.length());
            //移除了几个勋章，只保留一个勋章容器
            for (int i = mViewBinding.layoutMedals.getChildCount() - 2; i >= 0; i--) {
                View childView = mViewBinding.layoutMedals.getChildAt(i);
                mViewBinding.layoutMedals.removeView(childView);
            }
            for (int i = 0; i < len; i++) {
                String url = arrayParser.getJSONObject(i).getString("url");
                //添加勋章
                ImageView iv = new ImageView(mContext);
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(20), ResUtil.dimenDpInt(20));
                params.gravity = Gravity.CENTER_VERTICAL;
                params.setMarginStart(ResUtil.dimenDpInt(6));
                // Index getChildCount() - 1 inserts just before the kept last child, so medals
                // appear in array order ahead of it.
                mViewBinding.layoutMedals.addView(iv, mViewBinding.layoutMedals.getChildCount() - 1, params);
                Glide.with(mContext).load(url).placeholder(R.drawable.shape_round_img_loading_bg).into(iv);
            }
            // With no medals, a bold honor wall label takes the first slot instead; the removal
            // loop above clears it on the next call.
            if (len == 0) {
                TextView tv = new AppCompatTextView(mContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(11));
                tv.setTextColor(Color.parseColor("#333333"));
                SpannableString ss = new SpannableString(TextUtil.getString(R.string.honor_wall));
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(ss);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ResUtil.dimenDpInt(10);
                params.gravity = Gravity.CENTER;
                mViewBinding.layoutMedals.addView(tv, 0, params);
            }
            // The whole medal row opens the honor wall web page, passing the current uid both as a
            // header pair and inside the URL.
            mViewBinding.layoutMedals.setOnClickListener(view -> {
                new ActivityIntentCompat(this, WebViewActivity.class)//荣耀墙勋章
                        .putStringArrayExtra("url_header", new String[]{"currentUid", String.valueOf(getLastUserId())})
                        .putStringExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.honor_wall))
                        .putStringExtra("ACTION_WEBVIEW_URL", HURL.$.badgeWall(getLastUserId()))
                        .startActivity();
            });
        });

        // Noble line: a level above 0 shows its medal and roman numeral text; 0 or below shows the
        // level 0 medal and a faded not-activated label.
        int nobleLevel = userInfo.getNobleLevel();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (nobleLevel > 0) {
            ssb.append(SpanUtil.getNobleMedal(nobleLevel, ResUtil.dimenDpInt(23), SpanUtil.Span.UNIT_HEIGHT));
            ssb.append(getNobleLevelTxt(nobleLevel));
        } else {
            ssb.append(SpanUtil.getDrawable(R.mipmap.noble_medal_0, ResUtil.dimenDpInt(23), SpanUtil.Span.UNIT_HEIGHT));
            ssb.append(SpanUtil.obtainColorTxt(R.string.not_activated, Color.parseColor("#60222222")));
        }
        mViewBinding.tvNoble.setText(ssb);
        // The expiry line is cleared with null when the expiry time isn't positive.
        mViewBinding.tvNobleExp.setText(mUserInfo.getNobleExpireTime() > 0 ? DateUtil.formatBySS("yyyy-MM-dd 到期", mUserInfo.getNobleExpireTime()) : null);
        mViewBinding.tvNoble.setOnClickListener(v -> onClicked(100022));
        mViewBinding.ivBgNoble.setOnClickListener(v -> onClicked(100022));
        //vip设置
        int vipLevel = userInfo.getVipLevel();
        SpannableStringBuilder ssb2 = new SpannableStringBuilder();
        // VIP line: the medal resource comes from the level for every level, including 0; only the
        // text differs, VIPn for a positive level and not-activated otherwise. Example: level 3
        // gives the level 3 medal, then VIP3.
        ssb2.append(SpanUtil.getDrawable(ResUtil.getVipMedalRes(vipLevel), ResUtil.dimenDpInt(23), SpanUtil.Span.UNIT_HEIGHT));
        ssb2.append("\r");
        if (vipLevel > 0) {
            ssb2.append("VIP").append(String.valueOf(vipLevel));
        } else {
            ssb2.append(SpanUtil.obtainColorTxt(R.string.not_activated, Color.parseColor("#6074340F")));
        }
        mViewBinding.tvVip.setText(ssb2);
        mViewBinding.tvVipExp.setText(mUserInfo.getVipExpireTime() > 0 ? DateUtil.formatBySS("yyyy-MM-dd 到期", mUserInfo.getVipExpireTime()) : null);
        mViewBinding.tvVip.setOnClickListener(v -> onClicked(100023));
        mViewBinding.ivBgVip.setOnClickListener(v -> onClicked(100023));

        mViewBinding.tvWallet.setOnClickListener(v -> onClicked(100024));
        mViewBinding.ivBgWallet.setOnClickListener(v -> onClicked(100024));

        // The coin result is broadcast to other listeners through EventNotify and also written to
        // the diamond line here.
        SongDataMgr3.builder(this).getMyUserCoin((coins, diamonds) -> {
            EventNotify.notifyRefreshWalletInfo(coins, diamonds, 0);
            setDiamondTxt(diamonds);
        });

        mViewBinding.tvUserId.setText(String.valueOf(userInfo.getUid()));
        // Charm and wealth badges show only for a positive level; popularity and wealth can be
        // null and are checked first.
        if (mUserInfo.popularity != null && mUserInfo.popularity.level > 0) {
            mViewBinding.ivLevelCharm.setImageResource(ResUtil.getCharmLevelRes(mUserInfo.getSex(), mUserInfo.popularity.level));
            mViewBinding.ivLevelCharm.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.ivLevelCharm.setVisibility(View.GONE);
        }
        mViewBinding.ivLevelCharm.setOnClickListener(v -> ActivityUtil.startCharmActivity());
        if (mUserInfo.wealth != null && mUserInfo.wealth.level > 0) {
            mViewBinding.ivLevelWealth.setImageResource(ResUtil.getWealthLevelRes(mUserInfo.wealth.level));
            mViewBinding.ivLevelWealth.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.ivLevelWealth.setVisibility(View.GONE);
        }
        mViewBinding.ivLevelWealth.setOnClickListener(v -> ActivityUtil.startLevelActivity());
        UserNormalLevelInfo levelInfo = mUserInfo.getUserNormalLevelInfo();
        // The user level is a string parsed with 0 as fallback, so missing level info or a bad
        // value passes 0 to getLevelRes.
        int normalLevel = levelInfo != null ? CastUtil.parseInt(levelInfo.getUser_level(), 0) : 0;
        mViewBinding.ivLevelUser.setImageResource(ResUtil.getLevelRes(normalLevel));
        mViewBinding.ivLevelUser.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());
        mViewBinding.btnFans.setText(String.valueOf(mUserInfo.getFans()));
        mViewBinding.btnFocus.setText(String.valueOf(mUserInfo.getFocus()));
        // The gift total is parsed to int and shortened by TextUtil.numRoundOffString for display.
        mViewBinding.btnGift.setText(TextUtil.numRoundOffString(CastUtil.parseInt(mUserInfo.getToolSum())));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the diamond balance saved in preferences each time the fragment starts; the coin
        // request in onGetUserDataResult overwrites it when it returns.
        setDiamondTxt(CoinDiamondsPrefs.get().getDiamonds());
    }

    /**
     * Routes the click codes set in onViewCreated and onGetUserDataResult to their pages; a code
     * with no branch does nothing. Several branches also record a named user action on the
     * application.
     */
    private void onClicked(int id) {
        if (id == 101010) {//进入个人资料
            UserInfoActivity.startActivity(getContext(), getLastUserId());
        } else if (id == 100000) {//主题切换
            ThemeActivity.start(this);
        } else if (id == 100001) {//设置
            startActivity(SetupActivity.class);
            AppApplication.get().addUserAction("click_setting");
        } else if (id == 100002) {//跳转到用户信息编辑页 个人信息页的编辑按钮
            // The edit page needs the uid, so with no cached user it asks UserInfoManager to
            // reload and shows a wait tip instead of opening.
            UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
            if (userInfo == null) {
                UserInfoManager.getInstance().updateMyInfo();
                TipHelper.showShort(R.string.getting_user_info, Gravity.CENTER);
                return;
            }
            UserInfoEditActivity.startActivity(requireContext(), userInfo.getUid());
            AppApplication.get().addUserAction("click_personal_edit_info");
        } else if (id == 100003) {//个人主页访客
            UserPageVisitorListActivity.start(mContext);
        } else if (id == 100004) {//关注
            ActivityUtil.startActivity(FocusActivity.class);
            AppApplication.get().addUserAction("click_personal_following");
        } else if (id == 100005) {//粉丝
            ActivityUtil.startActivity(FansActivity.class);
            AppApplication.get().addUserAction("click_personal_followers");
        } else if (id == 100006) {//收到的礼物
            ReceivedGiftListActivity.start(requireContext(), getLastUserId());
            AppApplication.get().addUserAction("click_personal_gain_gifts");
        } else if (id == 100007) {//我的房间
            startActivity(MyImRoomActivity.class);
            AppApplication.get().addUserAction("click_personal_room");
        } else if (id == 100008) {//本地录制
            LocalRecordingsActivity.startByPerson(mContext);
            AppApplication.get().addUserAction("click_personal_loacl_records");
        } else if (id == 100009) {//伴奏合唱库
            ActivityUtil.startActivity(MySongChorusActivity.class);
            AppApplication.get().addUserAction("click_personal_accompaniment_chorus");
        } else if (id == 100010) {//我的歌单
            MySongListActivity.start(mContext);
        } else if (id == 100011) {//我的相册
            Intent intent = new Intent(requireContext(), MyPhotoActivity.class);
            intent.putExtra("type", "myphoto");
            startActivity(intent);
            AppApplication.get().addUserAction("click_personal_album");
        } else if (id == 100012) {// 任务中心
            ActivityUtil.startWebActivity(R.string.task_center, HURL.$.TASK_CENTER);
        } else if (id == 100013) {//装扮商城
            // Dress-up and points-mall pages are opened with these exact URL extras, which the
            // callback in registerActivityLifecycleCallbacks matches to reload the profile when
            // they close.
            Intent intent = new Intent(requireContext(), WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.DRESSUP_URL);
            intent.putExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.decorate_shopping));
            startActivity(intent);
            AppApplication.get().addUserAction("click_dress_up_center");
        } else if (id == 100014) {//活动中心
            ActivityUtil.startWebActivity(R.string.active_center, HURL.$.ACTIVITY_CENTER);
        } else if (id == 100015) {//积分商城
            Intent intent = new Intent(requireContext(), WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.INTEGRAL_MALL);
            intent.putExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.integral_mall));
            startActivity(intent);
        } else if (id == 100016) {// 更多功能
            new PersonFunMoreDialog().show(this);
        } else if (id == 100017) {// 更多游戏
            new PersonGamesMoreDialog().show(this);
        } else if (id == 100018) {
            TipHelper.showShort("欢乐大抽奖");
        } else if (id == 100019) {
            TipHelper.showShort("幸运翻牌");
        } else if (id == 100020) {
            TipHelper.showShort("欢乐大转盘");
        } else if (id == 100021) {
            TipHelper.showShort("黑金大转盘");
        } else if (id == 100022) {//贵族中心
            ActivityUtil.startWebActivity(R.string.noble_center_des, HURL.$.NOBLE_CORE);
        } else if (id == 100023) {//vip中心
            ActivityUtil.startWebActivity(getString(R.string.vip_center_title), HURL.$.CENTER_VIP);
        } else if (id == 100024) {//我的钱包
            ActivityUtil.startActivity(MyWalletActivity.class);
            AppApplication.get().addUserAction("click_recharge");
        }
    }

    /**
     * Asks the server for ext info and loads its head_wear URL; only successful responses reach
     * the callback, so a failure leaves the avatar as it is.
     */
    private void checkHeadWear() {
        SongDataMgr3.with(this).getExtInfo(getLastUserId()).onlyOk(res -> {
            String effectUrl = res.getJSONParser().getString("head_wear");
            loadHeadWear(effectUrl);
        });
    }

    private void setDiamondTxt(long diamonds) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(SpanUtil.getDrawable(R.mipmap.icon_jewel_large_1, ResUtil.dimenDpInt(23), SpanUtil.Span.UNIT_HEIGHT));
        ssb.append("\r");
        // Integer division truncates: 12,345,678 shows 12M, 1,500 shows 1K and 9,999,999 shows
        // 9999K. Values up to 1000, including 1000 itself, show in full.
        if (diamonds > 9999999) {//百万（8位）以上用M计算
            ssb.append(String.valueOf(diamonds / (1000 * 1000))).append("M");
        } else if (diamonds > 1000) {//千（4位）以上用K计算
            ssb.append(String.valueOf(diamonds / 1000)).append("K");
        } else {
            ssb.append(String.valueOf(diamonds));
        }
        mViewBinding.tvWallet.setText(ssb);
    }

    /**
     * Plays an SVGA head wear animation with the avatar. A string the URL constructor rejects
     * makes it throw, leaves url null and takes the reset path in the else branch.
     */
    private void loadHeadWear(String urlText) {
        URL url = null;
        try {
            url = new URL(urlText);
        } catch (Exception e) {
        }
        if (url != null) {
            SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Shrinks the avatar to 90% while the head wear plays; the error and reset
                    // paths restore 1.0 and hide the head wear view.
                    mViewBinding.ivUserAvatar.setScaleX(0.9f);
                    mViewBinding.ivUserAvatar.setScaleY(0.9f);
                    mViewBinding.avatarHeadWear.setVisibility(View.VISIBLE);
                    mViewBinding.avatarHeadWear.setVideoItem(videoItem);
                    mViewBinding.avatarHeadWear.startAnimation();
                }

                @Override
                public void onError() {
                    //加载失败
                    mViewBinding.ivUserAvatar.setScaleX(1.0f);
                    mViewBinding.ivUserAvatar.setScaleY(1.0f);
                    mViewBinding.avatarHeadWear.setVisibility(View.GONE);
                }
            });
        } else {
            mViewBinding.ivUserAvatar.setScaleX(1.0f);
            mViewBinding.ivUserAvatar.setScaleY(1.0f);
            mViewBinding.avatarHeadWear.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one feature button: single-line text under a grey circle placeholder, a white rounded
     * background with a faint pressed tint, and a click that opens the item URL through WebUtil.
     * The loaded icon replaces the placeholder once Glide delivers it.
     */
    private void addGameButton(LinearLayout linearLayout, HomepageFeatureLists.FeatureItem featureItem, int width, int paddingH, int paddingV) {
        Button button = new AppCompatButton(mViewBinding.layoutGames.getContext());
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(12.0f);
        button.setMaxLines(1);
        button.setText(featureItem.getName());
        button.setCompoundDrawablePadding(ResUtil.dimenDpInt(6));
        StateListGradientDrawableBuilder drawableBuilder = new StateListGradientDrawableBuilder();
        //noinspection ConstantConditions
        drawableBuilder.addState(0, drawableBuilder.obtainGradient().setColor(Color.WHITE).setCornerRadius(ResUtil.dimenDp(3)));
        drawableBuilder.addState(android.R.attr.state_pressed, Color.parseColor("#08000000"));
        button.setBackground(drawableBuilder.build());
        button.setPadding(paddingH, paddingV, paddingH, paddingV);
        button.setOnClickListener(v -> WebUtil.parseUrlStart(getActivity(), featureItem.getUrl()));
        int drawableSize = ResUtil.dimenDpInt(40);
        // Compound drawables are drawn at their bounds, so the placeholder is sized and bounded to
        // drawableSize.
        final GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setSize(drawableSize, drawableSize);
        placeholder.setColor(Color.parseColor("#EDEDED"));
        placeholder.setBounds(0, 0, drawableSize, drawableSize);
        button.setCompoundDrawables(null, placeholder, null, null);
        // GlideSimpleTarget reports success in its flag; on failure the grey placeholder stays.
        Glide.with(mContext).load(featureItem.getIcon()).into(new GlideSimpleTarget() {
            @Override
            public void onResult(boolean is, Drawable drawable) {
                if (is) {
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    // Scales the icon to drawableSize tall while keeping its aspect ratio.
                    // Example: a 100x50 icon with drawableSize 120 gets w = 100 * 120 / 50 = 240
                    // and h = 120.
                    w = w * drawableSize / h;
                    h = drawableSize;
                    drawable.setBounds(0, 0, w, h);
                    button.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });
        linearLayout.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Removes any earlier callback before adding the new one, so at most one from this fragment is
     * registered.
     */
    private void registerActivityLifecycleCallbacks() {
        if (mActivityLifecycleCallbacks != null) {
            AppApplication.get().removeActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
        mActivityLifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only a destroyed WebViewActivity opened with the dress-up or points-mall URL
                // triggers a quiet reload; the dress-up one also re-fetches the head wear.
                if (activity instanceof WebViewActivity) {
                    Intent intent = ((WebViewActivity) activity).getIntent();
                    String action = intent.getStringExtra("ACTION_WEBVIEW_URL");
                    if (ObjUtil.equals(HURL.$.DRESSUP_URL, action) || ObjUtil.equals(HURL.$.INTEGRAL_MALL, action)) {
                        onRefreshUser(null);
                    }
                    if (ObjUtil.equals(HURL.$.DRESSUP_URL, action)) {
                        checkHeadWear();
                    }
                }
            }
        };
        AppApplication.get().addActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    private void unregisterActivityLifecycleCallbacks() {
        if (mActivityLifecycleCallbacks != null) {
            AppApplication.get().removeActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    /**
     * Clamps the level into 0..10 before indexing. Example: level 3 gives the noble_des string
     * followed by III, 15 gives X, and a negative level gives the plain string.
     */
    public String getNobleLevelTxt(int nobleLevel) {
        if (nobleLevel < 0) {
            nobleLevel = 0;
        }
        if (nobleLevel > 10) {
            nobleLevel = 10;
        }
        return TextUtil.getString(R.string.noble_des) + NOBLE_LEVEL_TXT[nobleLevel];
    }

    @Override
    public void setActionBarBackground(String url) {
        if (mActionBarBackground != null) {
            ImageUtil.setThemeBackground(mActionBarBackground, url);
        }
        int selectColor = ThemePrefs.get().getHomeActionbarTitleSelectColor(Color.parseColor("#222222"));

        if (mActionBarBtnSwitchTheme != null) {
            // mutate() gives this view its own drawable state, so the colour filter doesn't spread
            // to other users of the same resource.
            Drawable drawable = getDrawableRes(R.mipmap.ic_switch_theme).mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(selectColor, PorterDuff.Mode.SRC_ATOP));
            mActionBarBtnSwitchTheme.setImageDrawable(drawable);
        }
        if (mActionBarBtnSetup != null) {
            Drawable drawable = getDrawableRes(R.mipmap.ic_person_setup).mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(selectColor, PorterDuff.Mode.SRC_ATOP));
            mActionBarBtnSetup.setImageDrawable(drawable);
        }
        if (mActionBarBtnEdit != null) {
            Drawable drawable = getDrawableRes(R.mipmap.ic_person_edit).mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(selectColor, PorterDuff.Mode.SRC_ATOP));
            mActionBarBtnEdit.setImageDrawable(drawable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ClientEvent B_MY_INFO_UPDATE only sets the flag. The reload waits until the fragment
        // resumes while visible, and the flag is cleared so it runs once.
        if (!isHidden() && mNeedUpdateTag) {
            onRefreshUser(null);
            mNeedUpdateTag = false;
        }
    }

    /**
     * Only B_MY_INFO_UPDATE is handled, and it only raises the flag; other client event types are
     * ignored.
     */
    public void onEventMainThread(ClientEvent event) {
        switch (event.type) {
            case ClientEvent.B_MY_INFO_UPDATE: {
                mNeedUpdateTag = true;
                break;
            }
        }
    }

    public void onEventMainThread(EventData event) {
        if (event == null) return;
        switch (event.type) {
            // Event ON_LOGIN_RESULT reloads immediately, unlike ClientEvent B_MY_INFO_UPDATE, which
            // waits for the page to show.
            case ShowEvent.ON_LOGIN_RESULT: {
                onRefreshUser(null);
                break;
            }
            // A committed work refreshes only the work page, if it has been added.
            case ShowEvent.WORK_COMMIT: {
                //刷新我的作品
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof PersonMyWorkFragment) {
                        PersonMyWorkFragment f = ((PersonMyWorkFragment) fragment);
                        f.onRefresh();
                    }
                }
                break;
            }
        }
    }

    /**
     * Rebuilds the noble line from a pushed level without reloading the user; the expiry line and
     * mUserInfo stay as they were.
     */
    public void onEventMainThread(NobleLevelChange levelChange) {
        int nobleLevel = levelChange.getLevel();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(SpanUtil.getNobleMedal(nobleLevel, ResUtil.dimenDpInt(23), SpanUtil.Span.UNIT_HEIGHT));
        ssb.append(getNobleLevelTxt(nobleLevel));
        mViewBinding.tvNoble.setText(ssb);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding records a timestamp only the first time. Showing reloads when there is no
        // timestamp or more than 10 minutes (600,000 ms) have passed; otherwise it reloads only if
        // B_MY_INFO_UPDATE raised the flag. Example: shown again 8 minutes after the timestamp
        // without the flag gives no reload; after 11 minutes it reloads and the timestamp moves to
        // now.
        if (hidden) {
            if (mHiddenChangedUpdateTime == null) {
                mHiddenChangedUpdateTime = System.currentTimeMillis();
            }
        } else {
            long time = System.currentTimeMillis();
            if (mHiddenChangedUpdateTime == null || time - mHiddenChangedUpdateTime > 10 * 60 * 1000) {
                onRefreshUser(null);
                mHiddenChangedUpdateTime = time;
            } else if (mNeedUpdateTag) {
                onRefreshUser(null);
                mNeedUpdateTag = false;
            }
        }
    }

    /**
     * Both getters return whatever the last callbacks stored; they are null until the first user
     * or family result arrives.
     */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public FamilyInfoEntity getMyFamilyInfo() {
        return mMyFamilyInfo;
    }


    @Override
    public void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
        unregisterActivityLifecycleCallbacks();
        if (mDeveloperOptionsEvent != null) {
            mDeveloperOptionsEvent.unregisterStateListener();
        }
    }
}
