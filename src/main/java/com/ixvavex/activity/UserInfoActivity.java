/*
 * Shows another user's profile page: a collapsing header with avatar, badges and counters, a
 * four-page pager, and a bottom bar for follow, chat, friend request and gifts. onCreate sets up
 * the views, fills the header at once from the MiniUserMgr cache and then starts several
 * independent SongDataMgr3 requests (highlight, certificate wall, blacklist, intimacy, love and
 * worship info, full user info), each updating its own part of the UI when it returns.
 * onUserInfoCallback is the single place that writes mUserInfo into the header. It runs for the
 * cached value, the network result and EventBus refreshes, so it can run more than once. EventBus
 * registration and the app bar listener are added in onCreate and removed in onFinish.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.torvinor.bauhinia.model.IMUserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.quatetia.DeveloperPrefs;
import com.google.android.material.appbar.AppBarLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.databinding.ActUserInfoBinding;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.GiftGivingDialog2ByUser;
import com.ixvavex.dialog.UserInfoFunctionDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.CompatGiftAnimFragment;
import com.ixvavex.fragments.LoveRankFragment;
import com.ixvavex.fragments.SongChorusListFragment;
import com.ixvavex.fragments.UserInfoDataFragment;
import com.ixvavex.fragments.WorshipRankFragment;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.LoveUserInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorshipUserInfo;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.AlertDialogBuilder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserInfoActivity extends BaseActivity {

    /**
     * Both launchers put the target uid under the "uid" extra, which onCreate reads back with a
     * default of 0.
     */
    public static void startActivity(Context context, int uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void startActivity(Fragment fm, int uid) {
        Intent intent = new Intent(fm.getContext(), UserInfoActivity.class);
        intent.putExtra("uid", uid);
        fm.startActivity(intent);
    }

    private ActUserInfoBinding mViewBinding;

    private boolean mIsBlacked;

    /**
     * Annotated for ARouter injection under the same "uid" key that the launchers and onCreate
     * use.
     */
    @Autowired(name = "uid")
    public int mUserId;

    /**
     * Null until onUserInfoCallback first receives a non-null user; click handlers that read it
     * check for null first.
     */
    private UserInfo mUserInfo;

    /**
     * Set only by setLoveUserInfo and setWorshipUserInfo; the isHidden getters return false while
     * these are still null.
     */
    private LoveUserInfo mLoveUserInfo;
    private WorshipUserInfo mWorshipUserInfo;

    /**
     * Created on the first tap of the function button and then reused for later taps.
     */
    private UserInfoFunctionDialog mUserInfoFunctionDialog;

    /**
     * Toolbar height in pixels: the dp_48 dimension plus the status bar height. For example, 144
     * px plus 72 px gives 216 px. onOffsetChanged uses it to decide when the header counts as
     * collapsed.
     */
    private int mToolbarMinHeight;

    /**
     * Kept in a field so that onFinish can remove the same listener instance it added.
     */
    private final AppBarLayout.OnOffsetChangedListener mOffsetChangedListener = this::onOffsetChanged;

    @Override
    protected void onCreate(AppApplication app, @Nullable Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        AppApplication.get().addUserAction("click_personal_home_page");
        mViewBinding = setContentViewBinding(ActUserInfoBinding.class, R.layout.act_user_info);

        mUserId = getIntent().getIntExtra("uid", 0);
        EventBus.getDefault().register(this);
        // The toolbar is made tall enough to reach under the status bar, and the top padding of
        // the status bar height keeps its icons below it.
        mToolbarMinHeight = (int) (getResources().getDimension(R.dimen.dp_48) + ResUtil.getStatusBarHeight());
        mViewBinding.collapsingToolbarLayout.setMinimumHeight(mToolbarMinHeight);
        mViewBinding.toolbar.getLayoutParams().height = mToolbarMinHeight;
        mViewBinding.toolbar.setPadding(0, ResUtil.getStatusBarHeight(), 0, 0);

        mViewBinding.appBar.addOnOffsetChangedListener(mOffsetChangedListener);

        mUserId = getIntent().getIntExtra("uid", 0);

        ViewPagerFragmentAdapter pagerFragmentAdapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(
                        UserInfoDataFragment.newInstance(mUserId),
                        SongChorusListFragment.newInstance(mUserId),
                        LoveRankFragment.Parent.newInstance(mUserId),
                        WorshipRankFragment.newInstance(mUserId)
                )
                .setPageTitle("資訊", "底版", "愛慕榜", "崇拜榜")
                .build();
        mViewBinding.viewPager.setAdapter(pagerFragmentAdapter);
        // The limit equals the page count, so every page stays alive. This lets the type-based
        // fragment lookups in onUserInfoCallback, setLoveUserInfo and setWorshipUserInfo find them
        // without the user visiting each tab.
        mViewBinding.viewPager.setOffscreenPageLimit(pagerFragmentAdapter.getCount());
        mViewBinding.tabLayout.setupWithViewPager(mViewBinding.viewPager);

        // mIsBlacked is still false here, so the bar's first state depends only on whether this is
        // the getLastUserId() profile. The blacklist response calls this again.
        setBottomNavMenuState();

        mViewBinding.ibFunction.setVisibility(View.VISIBLE);
        mViewBinding.ibFunction.setOnClickListener((v) -> {
            if (mUserInfoFunctionDialog == null) {
                mUserInfoFunctionDialog = UserInfoFunctionDialog.newInstance(mUserId);
            }
            mUserInfoFunctionDialog.show(UserInfoActivity.this);
        });

        // The visit is reported only when the shown uid differs from getLastUserId().
        if (getLastUserId() != mUserId) {
            SongDataMgr3.with(this).userVisitHomePage(mUserId).call();
        }

        mViewBinding.ibWorshipRankDesc.setOnClickListener(v -> {
            showWorshipRankDescDialog();
        });

        //高光
        SongDataMgr3.with(this)
                .getUserHighlightMoment(mUserId)
                .setTimeoutRetryCount(3)
                .call((res) -> {
                    // On success the is_show flag (1 shows it), the icon and the total count
                    // configure the highlight entry; a missing url falls back to a fixed default
                    // link. Any failure hides the entry.
                    if (res.isSuccessful()) {
                        JSONObjectParser parser = res.getJSONParser();
                        boolean isShow = parser.getInt("is_show") == 1;
                        String icon = parser.getString("icon");

                        String url = parser.getString("url", "http://karaoke.example/app/highlight");
                        int count = parser.getInt("total");
                        mViewBinding.userInfoMedalView.setHideHighlight(!isShow);
                        mViewBinding.userInfoMedalView.setHighlightValue(count);
                        mViewBinding.userInfoMedalView.setHighlightIcon(icon);
                        mViewBinding.userInfoMedalView.setHighlightClick(v -> {
                            Context context = getContext();
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The uid goes to the web page twice: once as a url_header pair and
                            // once appended as a currentUid query parameter.
                            intent.putExtra("url_header", new String[]{"currentUid", String.valueOf(mUserId)});
                            intent.putExtra("ACTION_WEBVIEW_TITLE", "高光時刻");
                            intent.putExtra("ACTION_WEBVIEW_URL", url + "?currentUid=" + mUserId);
                            context.startActivity(intent);
                        });
                    } else {
                        mViewBinding.userInfoMedalView.setHideHighlight(true);
                    }
                });
        //荣誉证书墙
        if (AppApplication.get().getConfig().isHiddenHonorCertificateWall()) {
            mViewBinding.userInfoMedalView.setHideCertificateWall(true);
        } else {
            SongDataMgr3.with(this)
                    .getUserCertificateWallList(mUserId)
                    .setTimeoutRetryCount(3)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            JSONObjectParser parser = res.getJSONParser();
                            int count = parser.getInt("all_count");
                            mViewBinding.userInfoMedalView.setHideCertificateWall(false);
                            mViewBinding.userInfoMedalView.setCertificateWallValue(count);
                            mViewBinding.userInfoMedalView.setCertificateWallClick((view) -> {
                                Intent intent = new Intent(this, WebViewActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url_header", new String[]{"currentUid", String.valueOf(mUserId)});
                                intent.putExtra("ACTION_WEBVIEW_TITLE", TextUtil.getString(R.string.certificate_wall));
                                intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.certificateWall(mUserId));
                                startActivity(intent);
                            });
                        } else {
                            mViewBinding.userInfoMedalView.setHideCertificateWall(true);
                        }
                    });
        }
        // 是否被拉黑了
        SongDataMgr3.with(this)
                .checkUserInBlacklist(mUserId)
                .call((res) -> {
                    // A failed check counts as not blocked. In both cases the bottom bar is
                    // recomputed from the new flag.
                    mIsBlacked = res.isSuccessful() && res.getJSONParser().getBoolean("inBlackList");
                    setBottomNavMenuState();
                });

        // 親密值
        if (mUserId == getLastUserId()) {
            //查看自己信息 不请求
            mViewBinding.userInfoMedalView.setHideIntimacyValue(true);
        } else {
            SongDataMgr3.with(this)
                    .getIntimacyUserInfo(mUserId)
                    .setTimeoutRetryCount(3)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            JSONObjectParser parser = res.getJSONParser();
                            // On success the value defaults to 0 when intimacy_value is absent,
                            // and is_show equal to 1 shows it. The click handler below is attached
                            // whether the request succeeded or not.
                            long count = parser.getLong("intimacy_value", 0);
                            boolean isShow = parser.getInt("is_show") == 1;
                            mViewBinding.userInfoMedalView.setHideIntimacyValue(!isShow);
                            mViewBinding.userInfoMedalView.setIntimacyValue(count);
                        } else {
                            mViewBinding.userInfoMedalView.setHideIntimacyValue(true);
                        }
                        mViewBinding.userInfoMedalView.setIntimacyClick((v) -> {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url_header", new String[]{"currentUid", String.valueOf(mUserId)});
                            intent.putExtra("ACTION_WEBVIEW_TITLE", "親密值詳情");
                            intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.intimacy(mUserId));
                            startActivity(intent);
                        });
                    });
        }
        //愛慕、崇拜榜
        SongDataMgr3.with(this)
                .getUserLoveAndWorshipInfo(mUserId)
                .onlyOk((res) -> {
                    JSONObjectParser jsonParser = res.getJSONParser();
                    setLoveUserInfo(jsonParser.getNonNull("love_user_info", LoveUserInfo.class));
                    setWorshipUserInfo(jsonParser.getNonNull("worship_user_info", WorshipUserInfo.class));
                });

        // Fills the header at once from cached data; the getUserAllInfo response below overwrites
        // it. A successful response also refreshes both caches before the UI update.
        onUserInfoCallback(MiniUserMgr.get().getNonNullUser(mUserId));
        SongDataMgr3.with(this)
                .getUserAllInfo(mUserId)
                .call((res) -> {
                    if (res.isSuccessful()) {
                        UserInfo userInfo = new UserInfo(res.toJSONObject());
                        MiniUserMgr.get().updateData(userInfo);
                        UserInfoManager.getInstance().updateCache(userInfo, res.toJSONObject());
                        onUserInfoCallback(userInfo);
                    } else {
                        // On failure the cached values shown above stay on screen, and only a
                        // toast reports the error.
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * 更改状态栏的颜色
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout offsets are 0 when fully expanded and negative while collapsing. At 0 the
        // toolbar is transparent with white icons and a hidden title.
        if (verticalOffset == 0) {
            setLightStatusBar(false);
            mViewBinding.toolbar.setBackgroundColor(Color.TRANSPARENT);
            for (int i = 0; i < mViewBinding.toolbar.getChildCount(); i++) {
                View child = mViewBinding.toolbar.getChildAt(i);
                if (child instanceof ImageButton) {
                    ((ImageButton) child).setColorFilter(Color.WHITE);
                }
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.TRANSPARENT);
                }
            }
        } else if ((mViewBinding.ivHeadBg.getHeight() + verticalOffset - mToolbarMinHeight) < 1) {
            setLightStatusBar(true);
            mViewBinding.toolbar.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < mViewBinding.toolbar.getChildCount(); i++) {
                View child = mViewBinding.toolbar.getChildAt(i);
                if (child instanceof ImageButton) {
                    ((ImageButton) child).setColorFilter(Color.parseColor("#333333"));
                }
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.parseColor("#333333"));
                }
            }
        }

    }

    private void onUserInfoCallback(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        this.mUserInfo = userInfo;

        // The avatar, center-cropped, serves as the header background, with a bundled image as
        // placeholder and on error.
        Glide.with(this)
                .load(this.mUserInfo.getAvatarUrl())
                .placeholder(R.mipmap.bg_person_header)
                .error(R.mipmap.bg_person_header)
                .centerCrop()
                .into(mViewBinding.ivHeadBg);

        mViewBinding.davAvatar.setAvatarClickable(false);
        // The avatar itself is made non-clickable, and a full-screen preview is attached only when
        // this developer preference is on.
        if (DeveloperPrefs.instance.isClickingUserInfoAvatar()) {
            ViewUtil.setOnDiscontinuousClick(mViewBinding.davAvatar, v -> ImagePreviewActivity.start(v.getContext(), userInfo.getAvatarUrl()));
        }
        // Choosing the head wear: a non-empty effect_url overrides getHeadWear(). A props_id that
        // is non-empty and not 0 loads from the pendant config. Otherwise a non-empty head wear
        // string is loaded directly, and an empty one falls back to a uid-based lookup.
        String headWear = mUserInfo.getHeadWear();
        HeadWearInfoEntry headWearEntry = userInfo.getHeadWearInfoEntry();
        if (headWearEntry != null) {
            if (TextUtil.isNotEmpty(headWearEntry.getEffect_url())) {
                headWear = headWearEntry.getEffect_url();
            }

            if (!TextUtil.isEmpty(headWearEntry.getProps_id()) && Integer.parseInt(headWearEntry.getProps_id()) != 0) {
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(mViewBinding.davAvatar, mUserInfo.getUid(),
                        headWearEntry.getProps_id(), headWearEntry.getConfig_md5(), headWearEntry.getEffect_url());
            } else {
                if (TextUtil.isEmpty(headWear)) {
                    mViewBinding.davAvatar
                            .init()
                            .setUid(mUserInfo.getUid())
                            .loadHeadWearFromUid();
                } else {
                    mViewBinding.davAvatar
                            .init()
                            .setUid(mUserInfo.getUid())
                            .setHeadRaw(headWear)
                            .loadAvatar();
                }
            }
        } else {
            if (TextUtil.isEmpty(headWear)) {
                mViewBinding.davAvatar
                        .init()
                        .setUid(mUserInfo.getUid())
                        .loadHeadWearFromUid();
            } else {
                mViewBinding.davAvatar
                        .init()
                        .setUid(mUserInfo.getUid())
                        .setHeadRaw(headWear)
                        .loadAvatar();
            }
        }


        mViewBinding.tvNickname.setNick(new NickTextView.Nick(userInfo).hideVipTag().setDefTextColor(Color.WHITE));

        // The noble badge needs a level above 0, and either isShowedNoble() or the uid being
        // getLastUserId(). The bundled level image serves as placeholder and error image for the
        // remote one.
        if ((mUserInfo.isShowedNoble() || mUserInfo.getUid() == getLastUserId()) && mUserInfo.getNobleLevel() > 0) {
            Glide.with(this)
                    .load(AppApplication.get().getNobleImages(mUserInfo.getNobleLevel()).getLevelMini())
                    .error(ResUtil.getNobleLevelRes(mUserInfo.getNobleLevel()))
                    .placeholder(ResUtil.getNobleLevelRes(mUserInfo.getNobleLevel()))
                    .into(mViewBinding.ivNoble);
            mViewBinding.ivNoble.setVisibility(View.VISIBLE);
            mViewBinding.ivNoble.setOnClickListener((view) -> {
                ActivityUtil.startWebActivity(R.string.noble_center_des, HURL.$.NOBLE_CORE);
            });
        } else {
            mViewBinding.ivNoble.setVisibility(View.GONE);
        }

        if (mUserInfo.getVipLevel() > 0) {
            mViewBinding.ivVip.setVisibility(View.VISIBLE);
            mViewBinding.ivVip.setImageResource(ResUtil.getVipLevelRes(mUserInfo.getVipLevel()));
        } else {
            mViewBinding.ivVip.setVisibility(View.GONE);
        }

        WealthInfo wealthInfo = userInfo.getWealth();
        PopularityInfo popularity = userInfo.popularity;

        // Charm and wealth images are set only when their info objects exist, but their click
        // handlers are always attached.
        if (popularity != null) {
            mViewBinding.ivCharm.setImageResource(ResUtil.getCharmLevelRes(userInfo.getSex(),popularity.level));
        }
        mViewBinding.ivCharm.setOnClickListener((v) -> {
            ActivityUtil.startCharmActivity();
        });

        if (wealthInfo != null) {
            mViewBinding.ivWealth.setImageResource(ResUtil.getWealthLevelRes(wealthInfo.level));
        }

        mViewBinding.ivWealth.setOnClickListener(v -> {
            ActivityUtil.startLevelActivity();
        });

        if (userInfo.getSingerLevel() > 0) {
            mViewBinding.ivSingerLevel.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.ivSingerLevel.setVisibility(View.GONE);
        }

        // The singer level image is set even when its view is hidden for level 0.
        mViewBinding.ivSingerLevel.setImageResource(ResUtil.getSingerLevelRes(userInfo.getSingerLevel()));
        mViewBinding.ivSingerLevel.setOnClickListener(v -> {
            ActivityUtil.startSingerLevelActivity();
        });

        // 添加用户等级展示
        UserNormalLevelInfo normalLevelInfo = userInfo.getUserNormalLevelInfo();
        if (normalLevelInfo != null) {
            String userLevelStr = normalLevelInfo.getUser_level();
            // The level image changes only when the level string is non-empty; it is parsed as a
            // decimal integer.
            if (TextUtil.isNotEmpty(userLevelStr)) {
                mViewBinding.ivUserLevel.setImageResource(ResUtil.getLevelRes(Integer.parseInt(userLevelStr)));
            }
        }

        // 点击跳转用户等级说明页
        mViewBinding.ivUserLevel.setOnClickListener(v -> {
            ActivityUtil.startUserLevelActivity();
        });

        // Sex 0 picks icon_sex_f; any other value picks icon_sex_m.
        mViewBinding.ivSex.setImageResource(mUserInfo.getSex() == 0 ? R.drawable.icon_sex_f : R.drawable.icon_sex_m);

        mViewBinding.tvTitle.setText(mUserInfo.getNick());
        mViewBinding.tvId.setText(getString(R.string.me_uid, mUserInfo.getUid()));
        mViewBinding.tvFocus.setText(LanguageUtil.getText(R.string.focus_num, mUserInfo.getFocus()));
        mViewBinding.tvFans.setText(LanguageUtil.getText(R.string.fans_num1, mUserInfo.getFans()));
        mViewBinding.tvSign.setText(mUserInfo.getSign());

        mViewBinding.tvSite.setText(TextUtil.isEmpty(mUserInfo.getAreaName()) ? "-" : mUserInfo.getAreaName());
        mViewBinding.btnFocuses.setText(getString(mUserInfo.isFan() ? R.string.focused : R.string.focuses));
        mViewBinding.btnFocuses.setOnClickListener(this::onFocusesClick);
        // For a public account, chat opens a web page keyed by its uid instead of the IM chat.
        mViewBinding.btnPrivateChat.setOnClickListener(v -> {
            if (mUserInfo == null) {
                return;
            }
            if (mUserInfo.isPublicAccount()) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ACTION_WEBVIEW_URL", "http://karaoke.example/app/officialAccountJump/index.php?officialId=" + mUserInfo.getUid());
                startActivity(intent);
            } else {
                GoBelieveIM.inst.startImChat(mUserInfo);
            }
        });

        // Passes the user to the data page only if it is already added; the loop stops at the
        // first UserInfoDataFragment either way.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof UserInfoDataFragment) {
                if (f.isAdded()) {
                    ((UserInfoDataFragment) f).setUserInfo(mUserInfo);
                }
                break;
            }
        }

        // For friends the button is disabled and stripped of icon and listener. Otherwise it gets
        // a 16 dp tall icon and the friend request handler, and is re-enabled in case an earlier
        // callback disabled it.
        if (mUserInfo.isFriend()) {
            mViewBinding.btnFriend.setText(R.string.friends);
            mViewBinding.btnFriend.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            mViewBinding.btnFriend.setOnClickListener(null);
            mViewBinding.btnFriend.setEnabled(false);
        } else {
            mViewBinding.btnFriend.setText(R.string.add_friends);
            Drawable drawable = ResUtil.drawableResWithHeight(R.mipmap.icon_add_friends_2, ResUtil.dimenDpInt(16));
            mViewBinding.btnFriend.setCompoundDrawables(drawable, null, null, null);
            mViewBinding.btnFriend.setOnClickListener(this::onAddFriendClick);
            mViewBinding.btnFriend.setEnabled(true);
        }
        mViewBinding.btnGift.setOnClickListener(this::onGiftClick);
    }

    /**
     * The bottom bar is hidden for the getLastUserId() profile or a blocked user. The pager's
     * bottom padding is 1 dp when the bar is hidden and 49 dp when it is shown, leaving room for
     * the bar.
     */
    private void setBottomNavMenuState() {
        if (mUserId == getLastUserId()) {
            // 是自已
            mViewBinding.clBottomTool.setVisibility(View.GONE);
            mViewBinding.viewPager.setPadding(0, 0, 0, ResUtil.dimenDpInt(1));
        } else {
            mViewBinding.clBottomTool.setVisibility(mIsBlacked ? View.GONE : View.VISIBLE);
            mViewBinding.viewPager.setPadding(0, 0, 0, ResUtil.dimenDpInt(mIsBlacked ? 1 : 49));
        }
    }

    /**
     * Does nothing until user info has loaded, because the follow state comes from
     * mUserInfo.isFan().
     */
    private void onFocusesClick(View v) {
        if (mUserInfo == null) {
            return;
        }

        // Shared by follow and unfollow: the server's isFan value drives the toast, the button
        // text and the model. The updated model goes back into MiniUserMgr, and a ShowEvent tells
        // other listeners about the change.
        SongDataMgr3.HttpCallback callback = res -> {
            if (res.isSuccessful()) {
                boolean isFanc = res.getJSONParser().getBoolean("isFan");
                TipHelper.showShort(isFanc ? R.string.focus_success : R.string.cancel_attention_succe);

                mViewBinding.btnFocuses.setText(isFanc ? R.string.focused : R.string.attention);
                mUserInfo.setIsFan(isFanc);
                MiniUserMgr.get().updateData(mUserInfo);
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_SINGER_FOCUS, mUserInfo));
            } else {
                TipHelper.showShort(res.getToast());
            }
        };
        // Unfollowing goes through a confirmation dialog, with the loading indicator shown
        // immediately; following starts directly.
        if (mUserInfo.isFan()) { // 已关注
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(R.string.cancel_focus)
                    .setPositiveButton(R.string.ok);
            SongDataMgr3.with(this).cancelFocus(mUserInfo.getUid())
                    .showLoadingNow(R.string.loading)
                    .alertDialog(alertDialogBuilder)
                    .call(callback);
        } else {
            SongDataMgr3.with(this)
                    .addFocus(mUserInfo.getUid())
                    .showLoading(R.string.loading)
                    .call(callback);
        }
    }

    private void onAddFriendClick(View v) {
        // Sends the request for mUserId with an empty message.
        SongDataMgr3.with(this)
                .addFriendApply(mUserId, "")
                .showLoading()
                .call((res) -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.added_friend_hint);
                    } else {
                        // Result code 230002 shows only the repeat hint. 230004 opens a dialog
                        // with the server message, the code in parentheses and a button to the VIP
                        // center page. Any other failure shows the response toast.
                        if (res.getCode() == 230002) {
                            TipHelper.showShort(R.string.added_friend_repeat_hint);
                        } else if (res.getCode() == 230004) {
                            new AlertDialog3.Builder(false)
                                    .setTitle(R.string.apply_friend_error)
                                    .setMessage(res.getMsg())
                                    .setSubMessage("(" + res.getCode() + ")")
                                    .setPositiveButton(R.string.vip_tip_open, view2 -> {
                                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                                    })
                                    .show(UserInfoActivity.this);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    }
                });
    }

    private void onGiftClick(View v) {
        // The recipient is built from the loaded user when there is one, otherwise from the bare
        // mUserId.
        GiftGivingDialog2ByUser.newInstance(-1, new IMUserInfo[]{
                mUserInfo != null ?
                        IMUserInfo.obtain(
                                mUserInfo.getUid(),
                                mUserInfo.getNick(),
                                mUserInfo.getRemarks(),
                                mUserInfo.getSex(),
                                mUserInfo.getAvatarUrl()) :
                        IMUserInfo.obtain(mUserId)
        })
                .setOnSendGiftSuccessCall((gift, giftCount, isCarry2, sendSource) -> {
                    // After a successful send, the animation plays in fmContainerGift through the
                    // fragment tagged tag_happy_gift_giving_play, with the sender taken from the
                    // cache for getLastUserId().
                    UserInfo sendIMUserInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
                    CompatGiftAnimFragment.get(getSupportFragmentManager(),
                                    mViewBinding.fmContainerGift.getId(), "tag_happy_gift_giving_play")
                            .playGift(gift, sendIMUserInfo, giftCount, isCarry2, sendSource);
                })
                .showAsGroup(getSupportFragmentManager(), mViewBinding.fmContainerGift, null);
    }

    /**
     * EventBus delivers these on the main thread. A user update refreshes the header only when its
     * uid matches the shown profile and mUserId is positive.
     */
    public void onEventMainThread(ClientEvent event) {
        if (event.type == ClientEvent.B_UPDATA_ORTHER) {
            if (mUserId > 0) {
                UserInfo userInfo = (UserInfo) event.data;
                if (mUserId == userInfo.getUid()) {
                    onUserInfoCallback(userInfo);
                }
            }
        } else if (event.type == ClientEvent.B_ADD_FOCUS_OVER) {
            // Events B_ADD_FOCUS_OVER and B_CANCEL_FOCUS_OVER change only the button text;
            // mUserInfo.isFan() keeps its earlier value.
            mViewBinding.btnFocuses.setText(R.string.focused);
        } else if (event.type == ClientEvent.B_CANCEL_FOCUS_OVER) {
            mViewBinding.btnFocuses.setText(R.string.attention);
        }
    }

    public void onEventMainThread(ShowEvent event) {
        if (event.type == ShowEvent.BLACK_EVENT) {
            // The event's data is parsed from its string form as a boolean, and null counts as not
            // blocked.
            mIsBlacked = event.data != null ? CastUtil.parseBoolean(event.data.toString()) : false;
            setBottomNavMenuState();
            // When blocked and an intimacy value has already been set up, the intimacy value is
            // shown again.
            if (mIsBlacked && mViewBinding != null && mViewBinding.userInfoMedalView.isSetupIntimacyValue()) {
                mViewBinding.userInfoMedalView.setHideIntimacyValue(false);
            }
        }
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public boolean isBlacked() {
        return mIsBlacked;
    }

    public boolean isHiddenLoveList() {
        return mLoveUserInfo != null && mLoveUserInfo.isHiddenLoveList();
    }

    public boolean isHiddenWorshipList() {
        return mWorshipUserInfo != null && mWorshipUserInfo.isHiddenWorshipList();
    }

    /**
     * Ignores a null info or a missing binding. Each call rebinds the click handler, avatar, label
     * and the love rank page's hidden flag from the new info.
     */
    public void setLoveUserInfo(LoveUserInfo info) {
        if (mViewBinding == null || info == null) {
            return;
        }

        mLoveUserInfo = info;

        mViewBinding.layoutLoveUser.setVisibility(mLoveUserInfo.isHiddenLoveUser() ? View.GONE : View.VISIBLE);
        mViewBinding.layoutLoveUser.setOnClickListener((v) -> {
            // Tapping opens the profile of the shown lover only when their uid is positive.
            if (mLoveUserInfo.getLoveUserId() > 0) {
                UserInfoActivity.startActivity(getContext(), mLoveUserInfo.getLoveUserId());
            }
        });

        Glide.with(this)
                .load(mLoveUserInfo.getLoveUserAvatar())
                .transform(new CenterCrop(this), new GlideCircleCropTransform(this))
                .placeholder(R.mipmap.ic_love_def_avatar)
                .error(R.mipmap.ic_love_def_avatar)
                .into(mViewBinding.ivLoveUserAvatar);

        // Tag ids 2 through 8 pick a specific label; any other id keeps the default label.
        String tag_name = "愛慕者";
        switch (mLoveUserInfo.getLoveUserTagId()) {
            case 2:
                tag_name = "寶貝";
                break;
            case 3:
                tag_name = "男神";
                break;
            case 4:
                tag_name = "女神";
                break;
            case 5:
                tag_name = "偶像";
                break;
            case 6:
                tag_name = "戀人";
                break;
            case 7:
                tag_name = "兄弟";
                break;
            case 8:
                tag_name = "閨蜜";
                break;
        }
        mViewBinding.tvLoveUserNick.setText(tag_name);

        // Updates only the first LoveRankFragment.Parent found; if none is attached yet, the flag
        // is read later through isHiddenLoveList().
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof LoveRankFragment.Parent) {
                ((LoveRankFragment.Parent) f).setHiddenLoveList(mLoveUserInfo.isHiddenLoveList());
                break;
            }
        }
    }

    /**
     * Same flow as setLoveUserInfo, using the worship fields, the worship avatar placeholder and
     * the worship rank page.
     */
    public void setWorshipUserInfo(WorshipUserInfo info) {
        if (mViewBinding == null || info == null) {
            return;
        }

        mWorshipUserInfo = info;

        mViewBinding.layoutWorshipUser.setVisibility(mWorshipUserInfo.isHiddenWorshipUser() ? View.GONE : View.VISIBLE);
        mViewBinding.layoutWorshipUser.setOnClickListener((v) -> {
            if (mWorshipUserInfo.getWorshipUserId() > 0) {
                UserInfoActivity.startActivity(getContext(), mWorshipUserInfo.getWorshipUserId());
            }
        });

        Glide.with(this)
                .load(mWorshipUserInfo.getWorshipUserAvatar())
                .transform(new CenterCrop(this), new GlideCircleCropTransform(this))
                .placeholder(R.mipmap.ic_worship_def_avatar)
                .error(R.mipmap.ic_worship_def_avatar)
                .into(mViewBinding.ivWorshipUserAvatar);

        // Tag ids 2 through 8 pick a specific label; any other id keeps the default label.
        String tag_name = "崇拜者";
        switch (mWorshipUserInfo.getWorshipUserTagId()) {
            case 2:
                tag_name = "寶貝";
                break;
            case 3:
                tag_name = "男神";
                break;
            case 4:
                tag_name = "女神";
                break;
            case 5:
                tag_name = "偶像";
                break;
            case 6:
                tag_name = "戀人";
                break;
            case 7:
                tag_name = "兄弟";
                break;
            case 8:
                tag_name = "閨蜜";
                break;
        }
        mViewBinding.tvWorshipUserNick.setText(tag_name);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof WorshipRankFragment) {
                ((WorshipRankFragment) f).setHiddenWorshipList(mWorshipUserInfo.isHiddenWorshipList());
                break;
            }
        }
    }

    /**
     * Shows a fixed explanation of the worship ranking in one left-aligned, single-button dialog.
     */
    public void showWorshipRankDescDialog() {
        new AlertDialog3.Builder()
                .setTitle("崇拜榜說明")
                .setMessage("1.根據本人送給其他歌友的鑽石總價進行排榜\n\n" +
                        "2.獲得最多的歌友默認顯示在本人個人主頁封面的「崇拜者」位置，本人可點擊右上角進行隱藏\n\n" +
                        "3.當鑽石總價一樣多時，最早獲得最多的歌友排在最前面")
                .setHideNegativeButton()
                .setPositiveButton(R.string.i_know)
                .setMessageTextSize(15)
                .setMessageGravity(Gravity.START)
                .setMessageLineSpacing(1f, 0.85f)
                .show(this);

    }

    /**
     * Undoes the two registrations made in onCreate, so the app bar listener and EventBus no
     * longer reach this activity.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        mViewBinding.appBar.removeOnOffsetChangedListener(mOffsetChangedListener);
        EventBus.getDefault().unregister(this);
    }

}
