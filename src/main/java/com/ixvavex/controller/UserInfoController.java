/*
 * Drives a user profile screen for the uid passed in. The constructor binds views of the hosting
 * Activity, fills the header first from UserInfoManager's cached UserInfo and then from its update
 * listener, and shows a cached blacklist answer before asking SongDataMgr2 for a fresh one. Clicks
 * on attention, more, chat, chorus, avatar, level and family items start activities or send focus
 * and blacklist requests. The results return through the EventBus ClientEvent and ShowEvent
 * handlers and the success/faiture callbacks, which update mUserInfo, the caches and the buttons.
 * The family block loads once through runTask, with retries from its failure tip, and its reply
 * arrives through onSuccess/onFaiture. gc undoes the registrations and clears mContext, after
 * which isActive returns false.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.enrique.stackblur.StackBlurManager;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.GiftListActivity;
import com.ixvavex.activity.MessageFeedbackActivity;
import com.ixvavex.activity.PictureActivity;
import com.ixvavex.activity.PublishedChorusActivity;
import com.ixvavex.adapter.MedalAdapter;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.component.CircleIndicator;
import com.ixvavex.component.LoadingLayout;
import com.ixvavex.component.WrapGridManager;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.activity.FamilyManageActivity;
import com.ixvavex.family.activity.UserGiftRankActivity;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.model.FamilyMemberInfo;
import com.ixvavex.family.model.UserRankTitleInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LevelHelper;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.family.views.FamilyDynamicHeaderView;
import com.ixvavex.family.views.TipContentView;
import com.ixvavex.im.fragments.AttenDialogFragment;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.FinityItemLayout;
import com.ixvavex.util.GiftCardCell;
import com.ixvavex.util.ImageCell;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.ResUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.ixvavex.utils.ActivityUtils;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoController extends BaseController implements View.OnClickListener, OnDataCallBack, OnResponseListener, LifeCycleListener {
    /**
     * Recomputed on every setUserData call: true when the user's mPhotoList is null or empty. It
     * starts true so callers see "empty" until data arrives.
     */
    private boolean isPhotoEmpty = true;
    /**
     * Set by setUserData from songNum: true when songNum is zero or less.
     */
    private boolean isProductionEmpty = false;
    private ImageView ivLevel;
    private TextView tv_family_num;
    private LoadingLayout mFamilyView;
    /**
     * Guards the family request so that runTask and the failure tip's retry start at most one
     * userJoinFamily call at a time. handleUserJoinFamily clears it at its end, on success and on
     * failure alike.
     */
    private boolean isMyJoinFamilyTaskRunning;

    // 家族
    private LinearLayout ll_menu1;
    /**
     * Shown only when the user has both popularity and wealth or neither; refreshFamilyAchievement
     * hides it when exactly one exists.
     */
    private View v_family_divider;
    private LinearLayout ll_menu2;
    /**
     * Set from the popularity level in setUserData, and only when LevelHelper returns a positive
     * drawable id, so an unknown level keeps the previous image.
     */
    private ImageView img_popularity;

    public boolean isPhotoEmpty() {
        return isPhotoEmpty;
    }

    public boolean isProductionEmpty() {
        return isProductionEmpty;
    }

    /**
     * setUserData overwrites this value on its next run, because it recomputes the flag from
     * songNum.
     */
    public void setProductionEmpty(boolean productionEmpty) {
        isProductionEmpty = productionEmpty;
    }

    private TextView mTitleView;
    private CircleImageView mAvatarView;
    private ImageView mGenderView;
    private TextView mNameTv;
    private TextView mAddrTv;
    private TextView mAgeTv;
    private TextView mFocusTv;
    private TextView mFanTv;
    private TextView mRcIdTv;
    private TextView mCheckInTv;
    private TextView mFocusView;
    private FamilyDynamicHeaderView mHeaderView;
    private View mMoreView;
    private View honorWallLoading;

    private TextView honorWallEmpty;
    private RecyclerView listMedal;
    private MedalAdapter medalAdapter;


    /**
     * Latest profile for mUid. It stays null until the cache or the update listener delivers one.
     * The attention, chat and avatar clicks show a getting-user-info tip while it is null.
     */
    private UserInfo mUserInfo;
    /**
     * Built lazily by showDialog and reused on each later cancel-focus prompt.
     */
    private AlertDialog dlg;
    /**
     * Uid of the profile on screen. The update listener, the focus events and the blacklist
     * replies compare against it, so that results for other users only touch the shared cache.
     */
    private int mUid;

    private static final String TAG = UserInfoController.class.getSimpleName();
    /**
     * The order of steps matters. ll_honor is found before initMedalWall uses it, and mUid is set
     * before initViewPager compares it with the logged-in uid. mContext and the header views are
     * ready before the first setUserData call, which needs both.
     */
    public UserInfoController(int uid, Activity mContext) {
        mContext.findViewById(R.id.tv_gift_more).setOnClickListener(this);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        cacheManager = StrCacheManager.getInstance(mContext);
        // Binds ll_menu1, ll_menu2 and the divider first, because every setUserData call ends in
        // refreshFamilyAchievement, which uses them.
        initFamilyAchievementLayout(mContext);
        // 我的家族
        mFamilyView = (LoadingLayout) mContext.findViewById(R.id.loading_layout2);
        TipContentView emptyTipView = (TipContentView) mFamilyView
                .getEmptyView().findViewById(R.id.tip_view);
        // The empty-state text is padded with four leading tabs before it goes to the tip view.
        emptyTipView.empty("\t\t\t\t" + mContext.getResources().getString(R.string.family_not_join));
        TipContentView failureTipView = (TipContentView) mFamilyView
                .getFailureView().findViewById(R.id.tip_view);
        // A retry from the failure view only starts a request when none is in flight. It switches
        // the layout to loading before sending, and handleUserJoinFamily later sets the final
        // state.
        failureTipView.setOnTipViewHandler((View view)->{
            if (!isMyJoinFamilyTaskRunning) {
                isMyJoinFamilyTaskRunning = true;
                mFamilyView.loading();
                userJoinFamily();
            }
        });
        failureTipView.error(
                mContext.getString(R.string.loaded_failed_click_to_retry));
        mHeaderView = (FamilyDynamicHeaderView) mContext
                .findViewById(R.id.family_dynamic_header);
        mHeaderView.setGotoHomeShow(true);
        tv_family_num = (TextView) mContext
                .findViewById(R.id.tv_family_num);
        // Shows the count title with an empty number until a family reply supplies
        // groupList.total.
        refreshFamilyNums("");
        // 动态头部的显示大小
        int singleSpace = 8;
        // The gap between items is 8 dp, converted to pixels once and reused for both rows.
        int itemSpace = Util.dip2px(mContext, singleSpace);
        mContext.findViewById(R.id.img_more).setOnClickListener(this);
        // Member width equals the screen width minus a 10 dp margin, six gaps between seven items
        // and a further 45 dp, split over 7. If dip2px gives 30, 24 and 135 px for 10, 8 and 45 dp
        // on a 1080 px screen, the result is (1080 - 30 - 144 - 135) / 7 = 110 px after
        // truncation.
        itemWidth = (int) ((displayMetrics.widthPixels - 1 * Util.dip2px(mContext, 10) - 6 * itemSpace - Util.dip2px(mContext, 45)) / 7.0f);
        // Seven members per row, which matches the divisor used for itemWidth above.
        int setChildCount = 7;
        memberLayout = (FinityItemLayout) mContext
                .findViewById(R.id.member_layout);
        memberLayout.setChildCount(setChildCount);
        memberLayout
                .setItemWidth(itemWidth);
        memberLayout.setSpacing(itemSpace);
        giftLayout = (FinityItemLayout) mContext.findViewById(R.id.giftLayout);
        // A local variable, separate from the itemWidth field. The gift width subtracts five gaps
        // and splits the rest over MY_GIFT_COLUMNS (4): a 1080 px screen with 24 px gaps gives
        // (1080 - 120) / 4 = 240 px.
        int itemWidth = (int) ((displayMetrics.widthPixels - 5 * itemSpace) / (float) (MY_GIFT_COLUMNS));
        giftLayout.setChildCount(MY_GIFT_COLUMNS);// 设置每页显示个数
        giftLayout.setItemWidth(itemWidth);// 设置item宽
        giftLayout.setSpacing(itemSpace);// 设置item间距

        mIndicator = (CircleIndicator) mContext.findViewById(R.id.user_info_content_indicator);
        ll_honor = (LinearLayout) mContext.findViewById(R.id.ll_honor);
        // Hidden here. initMedalWall and setUserData later decide its visibility.
        ll_honor.setVisibility(View.GONE);
        ivBg = (ImageView) mContext.findViewById(R.id.iv_bg);
        boxAction = mContext.findViewById(R.id.box_action);
        btnAttention = (TextView) mContext.findViewById(R.id.btn_attention);
        lAttention = mContext.findViewById(R.id.l_attention);
        btnChat = (TextView) mContext.findViewById(R.id.btn_chat);
        rbPhoto = (TextView) mContext.findViewById(R.id.rb_photo);
        rbPhoto2 = (TextView) mContext.findViewById(R.id.rb_photo2);
        rbProduction = (TextView) mContext.findViewById(R.id.rb_production);
        rbProduction2 = (TextView) mContext.findViewById(R.id.rb_production2);
        rbHonnor = (TextView) mContext.findViewById(R.id.rb_honor);
        rbHonnor2 = (TextView) mContext.findViewById(R.id.rb_honor2);
        btnAttention.setOnClickListener(this);
        mContext.findViewById(R.id.btn_chat).setOnClickListener(this);
        mContext.findViewById(R.id.btn_chorus).setOnClickListener(this);
        mUid = uid;
        LogUtils.e(TAG, "UserInfoController:" + uid + ",sss:" + this);
        mTitleView = (TextView) mContext.findViewById(R.id.action_title);
        initMedalWall(mContext);
        // Called for every uid the manager updates. A null info means the fetch failed: the tip
        // appears only for a live (non-cache) failure of this profile, and cache misses stay
        // silent. A non-null info for this uid is used only while mContext is set, so updates
        // after gc are dropped. Gifts are replaced only when the new list is non-empty; an empty
        // list leaves the previous cards showing.
        mListener = new UserInfoManager.OnUserInfoUpdateListener() {
            @Override
            public void onUpdated(int uid, UserInfo info, boolean fromCache) {
                if (info == null) {
                    if (!fromCache && mUid == uid) {
                        TipHelper.showShort(R.string.get_user_info_failed,
                                Gravity.CENTER);
                    }
                    return;
                }
                if (UserInfoController.this.mContext != null && uid == mUid) {
                    mUserInfo = info;
                    setUserData(mUserInfo);
                    refreshEmptyViewStatus();
                    // 更新礼物
                    if (mUserInfo.mGiftInfos != null
                            && mUserInfo.mGiftInfos.size() > 0) {
                        if (giftLayout != null) {
                            giftLayout.setDataSource(false, mUserInfo.mGiftInfos, mGiftCell);
                        }

                    }
                }
            }
        };

        // Cell for the member row: getUid reads each member's uid, and getUrl returns null for
        // every member.
        mCell = new ImageCell<FamilyMemberInfo>(new ImageCell.OnCustomSet<FamilyMemberInfo>() {
            @Override
            public int getUid(FamilyMemberInfo info) {
                return info.uid;
            }

            @Override
            public String getUrl(FamilyMemberInfo info) {
                return null;
            }
        });
        // Assigned after the views are found through the parameter but before initViewPager and
        // setUserData, which read the field for Glide and string lookups.
        this.mContext = mContext;
        initViewPager(mContext.findViewById(R.id.header_layout));
        // Delivers ClientEvent and ShowEvent to the onEventMainThread overloads. gc unregisters
        // it.
        EventBus.getDefault().register(this);
        // Cached data fills the header at once, before any request is made.
        mUserInfo = UserInfoManager.getInstance().getCacheUserInfo(uid);
        if (mUserInfo != null) {
            setUserData(mUserInfo);
        }
        mUserInfoMgr = UserInfoManager.getInstance();
        mUserInfoMgr.addOnUserInfoUpdateListener(mListener);
        // mListener is registered on the line above, before this request is made. A non-null
        // return is applied at once, together with its gifts, and later results come through
        // mListener.
        UserInfo userInfo = mUserInfoMgr.getUserInfo(mUid, 300);
        if (userInfo != null) {
            mUserInfo = userInfo;
            setUserData(userInfo);
            if (userInfo.mGiftInfos != null && userInfo.mGiftInfos.size() > 0) {
                giftLayout.setDataSource(false, userInfo.mGiftInfos, mGiftCell);
            }
        }
        refreshEmptyViewStatus();

        manager = SongDataMgr2.getInstance();
        // The data listener receives only these three blacklist commands; success and faiture
        // route them to the handlers below.
        DataFilter filter = new DataFilter();
        filter.addAction("blacklist.putUserIn");
        filter.addAction("blacklist.pushUserOut");
        filter.addAction("blacklist.checkUser");
        mResponseListener = new DataResponseListener(manager, this);
        manager.addOnLoadDataListener(mResponseListener, filter);
        // Replays a stored checkUser reply with isCacheData true. This sets inBlackList at once
        // without saving the reply again, and the live check sent next then updates it.
        String str = cacheManager.getCache(getBlackListKey(uid));
        if (!TextUtils.isEmpty(str)) {
            handleSuccessResponse("blacklist.checkUser", str, true);
        }
        manager.blackListCheckUser(uid);
    }

    /**
     * Lays the medals out as a three-column grid. If the new adapter reports no items, ll_honor
     * becomes visible, replacing the GONE set in the constructor. setUserData later sets its
     * visibility from the medal count.
     */
    private void initMedalWall(Activity mContext) {
        honorWallEmpty = mContext.findViewById(R.id.tv_honor_empty);
        honorWallLoading = mContext.findViewById(R.id.loading_honor);
        listMedal = mContext.findViewById(R.id.rcv_honor);
        listMedal.setLayoutManager(new WrapGridManager(mContext, 3));
        medalAdapter = new MedalAdapter();
        listMedal.setAdapter(medalAdapter);
        if (emptyOfAdapter(medalAdapter)) {
            ll_honor.setVisibility(View.VISIBLE);
        } else {
            ll_honor.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every header field from info, so it can be run again for each update. It also hides
     * the honor-wall loading view, sets the focus buttons and refreshes the family achievement
     * items.
     */
    private void setUserData(UserInfo info) {
        // 荣誉墙
        honorWallLoading.setVisibility(View.GONE);
        LogUtils.e(TAG, "info:" + info.getUid());
        // The random UUID signature gives each call a new cache key, so the avatar is fetched
        // again on every refresh rather than served from an earlier load. The bitmap goes to the
        // avatar, and a blurred copy goes to the background.
        Glide.with(mContext).load(info.getAvatarUrl()).asBitmap().placeholder(R.drawable.default_avatar).signature(new StringSignature(UUID.randomUUID().toString())).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    mAvatarView.setImageBitmap(resource);
                    try {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // The blur radius is 5% of the shorter side, with a floor of 10. For a
                        // 640x480 bitmap, r is 480 and the radius is 24; for 150x150 it would be
                        // 7, which is raised to 10.
                        int r = width > height ? height : width;
                        int realSize = (int) (r * 0.05f);
                        realSize = realSize < 10 ? 10 : realSize;
                        StackBlurManager blurManager = new StackBlurManager(resource);
                        // If blurring throws, the exception is swallowed: the avatar is already
                        // set and the background keeps its old image.
                        resource = blurManager.process(realSize);
                        ivBg.setImageBitmap(resource);
                    } catch (Exception e) {

                    }
                }
            }
        });
        mNameTv.setText(info.getNick());
        // A null area shows "-". An empty string is shown as it is.
        if (null != info.getAreaName()) {
            mAddrTv.setText(info.getAreaName());
        } else
            mAddrTv.setText("-");
        // Sex 0 gets the female icon; any other value gets the male icon.
        if (info.getSex() == 0) {
            mGenderView.setImageResource(R.drawable.icon_sex_f);
        } else
            mGenderView.setImageResource(R.drawable.icon_sex_m);
        /*
         * set info
         */
        Resources res = AppApplication.getContext().getResources();

        //作品数
        if (info.songNum > 0) {
            // With songNum of zero or less, both production labels keep their previous text and
            // only the empty flag changes.
            String ss = Util.getNumString(info.songNum);
            ss = res.getString(R.string.production_, ss);
            rbProduction.setText(ss);
            rbProduction2.setText(ss);
            isProductionEmpty = false;
        } else {
            isProductionEmpty = true;
        }

        // Age counts whole years. When no birthday is set, "-" is shown.
        Date birthday = info.getBirthday();
        if (null != birthday) {
            Calendar birCal = Calendar.getInstance();
            birCal.setTime(birthday);
            int birthYear = birCal.get(Calendar.YEAR);
            int birthMonth = birCal.get(Calendar.MONTH);
            int birthDate = birCal.get(Calendar.DAY_OF_MONTH);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int date = cal.get(Calendar.DAY_OF_MONTH);
            boolean older = false;
            // "older" means today's day of the month is earlier than the birthday's day, so this
            // year's birthday has not come yet if the months match.
            if (date < birthDate) {
                older = true;
            }
            // One is subtracted when the current month is before the birth month, or is the same
            // month with the day not yet reached. Example: birth month 5, day 15; today month 5,
            // day 10, 30 years later: month >= birthMonth, but the same month with older true, so
            // age = 30 - 1 = 29.
            int age = year - birthYear - ((month >= birthMonth) && !(month == birthMonth && older) ? 0 : 1);

            Resources res1 = AppApplication.getContext().getResources();
            // Ages of 1 or more show the number plus the age suffix; 0 shows the under-one-year
            // text; a negative age, from a birthday in the future, shows the not-born text.
            if (age >= 1) {
                mAgeTv.setText(age + res1.getString(R.string.age));
            } else if (age >= 0) {
                mAgeTv.setText(R.string.age_less_one_year);
            } else {
                mAgeTv.setText(R.string.not_born);
            }
        } else {
            mAgeTv.setText("-");
        }
        mFocusTv.setText(res.getString(R.string.attention) + " " + String.valueOf(info.getFocus()));
        mFanTv.setText(res.getString(R.string.fans) + " " + String.valueOf(info.getFans()));
        int levelRes = ResUtils.getSingerLevelRes(info.level, mContext);
        ivLevel.setImageResource(levelRes);
        // This reads mUserInfo rather than info. Every caller here assigns info to mUserInfo
        // before calling, so both are the same object.
        if (mUserInfo != null) {
            if (mUserInfo.popularity != null) {
                int drawableId = LevelHelper.getInstance()
                        .getPopularityBrandResWithLevel(mUserInfo.popularity.level);
                if (drawableId > 0) {
                    img_popularity.setImageResource(drawableId);
                }
            }
        }
        mRcIdTv.setText(mContext.getResources().getString(R.string.ixvavex_id, info.getUid()));
        ivLevel.setOnClickListener(this);
        // A null or empty sign shows the left-nothing text. Otherwise the sign is prefixed with
        // the sign label.
        String checkIn = info.getSign();
        if (checkIn != null && checkIn.length() != 0) {
            mCheckInTv.setText(res.getString(R.string.sign)
                    + info.getSign());
        } else {
            mCheckInTv.setText(res.getString(R.string.left_nothing));
        }
        mTitleView.setText(info.getNick());
        ArrayList<PhotoInfo> list = info.mPhotoList;
        if (null == list || list.isEmpty()) {
            isPhotoEmpty = true;
        } else
            isPhotoEmpty = false;
        setFocusView(info);
        // Medals are passed to the adapter only when present, and the count goes into both honor
        // tab labels. With no medals, the adapter keeps its previous data and the honor block is
        // hidden.
        List medals = info.medalInfos;
        if (info.medalInfos != null && info.medalInfos.size() > 0) {
            medalAdapter.setData(medals);
            String mHonnor = mContext.getString(R.string.achievement,Util.getNumString(medals.size()));
            rbHonnor.setText(mHonnor);
            rbHonnor2.setText(mHonnor);
            ll_honor.setVisibility(View.VISIBLE);

        } else {
            ll_honor.setVisibility(View.GONE);
        }
        refreshFamilyAchievement(info);
    }

    /**
     * The dialog is built once and reused. Confirming sends cancelFocus and leaves the attention
     * button disabled until the result re-enables it. Cancelling re-enables it at once, because
     * onClick disabled it before showing the dialog.
     */
    public void showDialog() {
        if (dlg == null) {
            dlg = AlertDialog.newInstance(
                    mContext.getString(R.string.title_tip),
                    mContext.getString(R.string.cancel_focus),
                    mContext.getString(R.string.ok),
                    mContext.getString(R.string.cancel));
            dlg.setPositiveClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Any exception from sending or dismissing is swallowed. The button is
                        // then re-enabled only by a later B_CANCEL_FOCUS_OVER event or
                        // setFocusView call.
                        SongDataMgr.getInstance().cancelFocus(mUid);
                        dlg.dismissAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
            });
            dlg.setNegativeClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        dlg.dismissAllowingStateLoss();
                        btnAttention.setEnabled(true);
                    } catch (Exception e) {
                    }
                }
            });
        }
        // The dialog is shown on ActivityManager's current activity rather than on mContext, cast
        // to FragmentActivity.
        FragmentActivity activity = ((FragmentActivity) ActivityManager.getInstance().currentActivity());
        dlg.show(activity.getSupportFragmentManager(), "cancelDialog");
    }

    /**
     * On the user's own profile the focus view, the more view and the whole action box are hidden.
     * On other profiles the attention button is re-enabled on every call, which ends the disabled
     * state set by onClick. Fans have the attention button hidden and the chat background
     * switched, but its text and icon are still set to the cancel state.
     */
    private void setFocusView(UserInfo info) {
        if (mUid == UserInfoManager.getInstance().getMyUid()) {
            mFocusView.setVisibility(View.GONE);
            mMoreView.setVisibility(View.GONE);

            boxAction.setVisibility(View.GONE);

        } else {
            mMoreView.setVisibility(View.VISIBLE);
            btnAttention.setEnabled(true);
            if (info.isFan()) {
                btnChat.setBackgroundResource(R.drawable.btn_trr_gray_selector);
                btnAttention.setVisibility(View.GONE);
                lAttention.setVisibility(View.GONE);
                btnAttention.setText(R.string.cancel_attention);
                btnAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_attention, 0, 0, 0);
            } else {
                btnChat.setBackgroundResource(R.drawable.btn_tlc_gray_selector);
                btnAttention.setVisibility(View.VISIBLE);
                lAttention.setVisibility(View.VISIBLE);
                btnAttention.setText(R.string.attention);
                btnAttention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attention, 0, 0, 0);
            }
        }
    }

    /**
     * Binds the header views found under the header layout. mUid must already be set, because it
     * decides whether the focus view gets a click listener.
     */
    private void initViewPager(View v) {
        mAvatarView = v.findViewById(R.id.user_icon);
        mGenderView = v.findViewById(R.id.gender);
        mNameTv = v.findViewById(R.id.user_info_name);
        img_popularity = (ImageView) v.findViewById(R.id.img_popularity);
        // The frame view is made visible only when Util.isChristmas returns true; it is never
        // hidden here.
        if (Util.isChristmas()) {
            v.findViewById(R.id.iv_frame).setVisibility(View.VISIBLE);
        }
        mFocusTv = v.findViewById(R.id.user_info_focus_num);
        mFanTv = (TextView) v.findViewById(R.id.user_info_fans_num);
        mRcIdTv = (TextView) v.findViewById(R.id.user_info_ht_id);
        ivLevel = v.findViewById(R.id.iv_level);
        mFocusView = (TextView) v.findViewById(R.id.user_info_focus);
        mMoreView = v.findViewById(R.id.user_info_more);
        mMoreView.setOnClickListener(this);
        mAvatarView.setOnClickListener(this);
        if (mUid == UserInfoManager.getInstance().getMyUid()) {
            mFocusView.setVisibility(View.GONE);
        } else {
            mFocusView.setOnClickListener(this);
        }
        // Both views start hidden whatever the uid; setFocusView later shows mMoreView for other
        // users.
        mFocusView.setVisibility(View.GONE);
        mMoreView.setVisibility(View.GONE);

        mCheckInTv = (TextView) v.findViewById(R.id.user_info_checkin_info);
        mAddrTv = (TextView) v.findViewById(R.id.user_info_address);
        mAgeTv = (TextView) v.findViewById(R.id.user_info_age);
    }


    /**
     * Handles the focus results posted by SongDataMgr and by this class, and ignores any event
     * whose data is not ContentValues. The shared cached UserInfo is updated for any uid; the
     * screen changes only for mUid.
     */
    public void onEventMainThread(ClientEvent event) {
        if (event.data != null
                && event.data instanceof ContentValues) {
            ContentValues values = (ContentValues) event.data;
            switch (event.type) {
                case ClientEvent.B_ADD_FOCUS_OVER:
                    boolean focus = values.getAsBoolean("focus");
                    // Takes a snapshot of mUserInfo, so a listener update during this handler does
                    // not change the object that is updated.
                    UserInfo curInfo = mUserInfo;
                    if (focus) {
                        int uid = values
                                .getAsInteger("uid");
                        UserInfo info = UserInfoManager.getInstance()
                                .getCacheUserInfo(uid);
                        if (info != null) {
                            info.setIsFan(focus);
                        }
                        // Returns before the success tip, so follows of other users stay silent
                        // here.
                        if (uid != mUid)
                            return;
                        if (curInfo != null) {
                            curInfo.setIsFan(focus);
                            setFocusView(curInfo);
                        }
                        TipHelper.showShort(R.string.focus_success,
                                Gravity.CENTER);
                    } else { // focus failed
                        // A failed follow re-enables the button that onClick disabled and shows
                        // the message for the returned status code.
                        btnAttention.setEnabled(true);
                        int status = values.getAsInteger("code");
                        StatusCodeUtils.toastMessageByCode(status);
                    }
                    break;
                // A successful unfollow clears the fan flag in the cache and, for this profile, on
                // screen with no tip. A failed one re-enables the button and shows the failure
                // tip.
                case ClientEvent.B_CANCEL_FOCUS_OVER:
                    boolean isCancel = values.getAsBoolean("isCancel");
                    if (isCancel) {
                        int tUid = values
                                .getAsInteger("uid");
                        UserInfo tInfo = UserInfoManager.getInstance()
                                .getCacheUserInfo(tUid);
                        if (tInfo != null) {
                            tInfo.setIsFan(false);
                        }
                        if (tUid != mUid)
                            return;

                        if (mUserInfo != null) {
                            mUserInfo.setIsFan(false);
                            setFocusView(mUserInfo);
                        }
                    } else {
                        btnAttention.setEnabled(true);
                        TipHelper.showShort(R.string.cancel_focus_failed,
                                Gravity.CENTER);
                    }
                    break;
            }
        }
    }

    /**
     * For type ON_USER_FOCUS_STATE_CHANGE, data is split on commas and element 1 is parsed with Boolean.parseBoolean.
     * Anything but "true" (any case) counts as false. It needs at least two parts and a loaded
     * mUserInfo.
     */
    public void onEventMainThread(ShowEvent event) {
        // Only ON_USER_FOCUS_STATE_CHANGE is handled; other types are ignored.
        switch (event.type) {
            case ShowEvent.ON_USER_FOCUS_STATE_CHANGE:
                LogUtils.e("Chat", "ON User Focus Change");
                if (event.data == null)
                    return;
                String temp = event.data.toString();
                String[] arr = temp.split(",");
                boolean focus = Boolean.parseBoolean(arr[1]);
                if (mUserInfo != null) {
                    mUserInfo.setIsFan(focus);
                    setFocusView(mUserInfo);
                }
                break;
        }
    }

    /**
     * Reverses the constructor's registrations and clears mContext, which makes the update
     * listener's guard skip and isActive return false. The manager null check lets a second call
     * skip the data-listener cleanup.
     */
    public void gc() {
        EventBus.getDefault().unregister(this);
        mUserInfoMgr.removeOnUserInfoUpdateListener(mListener);
        mContext = null;
        if (manager != null) {
            manager.removeOnLoadDataListener(mResponseListener);
            mResponseListener.recycler();
            mResponseListener = null;
            manager = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.user_info_more:
                // A true result from checkGuestLogin ends the click with no action; the attention
                // and avatar cases use the same check.
                if (LoginController.getInstance().checkGuestLogin(true)) {
                    return;
                }
                String black = null;
                // The third menu entry toggles its label with inBlackList.
                int id = inBlackList ? R.string.blacklist_push_user_out : R.string.blacklist_put_user_in;
                black = mContext.getString(id);


                String[] arrays = new String[]{
                        mContext.getString(R.string.private_chat),
                        mContext.getString(R.string.complaints),
                        black};

                // A fan who is not blacklisted gets the attention_arrays_2 resource menu. Everyone
                // else gets the three built entries: chat, complaint and the blacklist toggle.
                AttenDialogFragment dlg = AttenDialogFragment
                        .newInstance(mUserInfo.isFan() && !inBlackList? mContext
                                        .getResources()
                                        .getStringArray(R.array.attention_arrays_2)
                                : arrays, null);
                dlg.setOnItemClickListener(new AttenDialogFragment.OnItemClickListener() {

                    @Override
                    public void onClickItem(ViewGroup parent, View view, int index, Parcelable data) {
                        // Index 0 opens chat and index 1 opens feedback with the uid. Index 2
                        // unfollows a fan, or else toggles the blacklist. Index 3 can only come
                        // from the resource array, since the built list has three entries.
                        switch (index) {
                            case 0:
                                IntentHelper.startChatActivity(mUid, mUserInfo.getNick());
                                break;
                            case 1:
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("uid", mUid);
                                MessageFeedbackActivity.startMessageFeedbackActivity(
                                        mContext, 0, params);
                                break;
                            case 2:
                                if (mUserInfo.isFan()) {
                                    SongDataMgr.getInstance().cancelFocus(mUid);
                                } else {
                                    if (inBlackList) {
                                        manager.blackListPushUserOut(mUserInfo.getUid());
                                    } else {
                                        showBlackListDialog();
                                    }
                                }
                                break;
                            case 3:
                                showBlackListDialog();
                                break;
                        }
                    }
                });
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the cost of not restoring the dialog.
                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.add(dlg, "AttenDialogFragment");
                transaction.commitAllowingStateLoss();
                break;
            case R.id.user_info_focus:
            case R.id.btn_attention://用戶详情-点击关注按钮
                if (LoginController.getInstance().checkGuestLogin(true)) {
                    return;
                }
                if (mUserInfo == null) {
                    TipHelper.showShort(R.string.getting_user_info);
                    return;
                }
                // The button stays disabled until a focus result arrives.
                if (mUserInfo.isFan()) {
                    v.setEnabled(false);
                    showDialog();
                } else {
                    v.setEnabled(false);
                    SongDataMgr.getInstance().addFocus(mUid);
                }
                break;
            case R.id.btn_chat://聊天按钮
                Intent intent;
                if (mUserInfo == null) {
                    TipHelper.showShort(R.string.getting_user_info);
                    return;
                }
                IntentHelper.startChatActivity(mUid, mUserInfo.getNick());
                break;
            // Sex defaults to 1 while no user info is loaded; the chorus screen receives the uid
            // and the sex.
            case R.id.btn_chorus:
                //合唱 -当前界面合唱按钮
                int sex = 1;
                if (mUserInfo != null) {
                    sex = mUserInfo.getSex();
                }
                Intent sclIntent = new Intent(mContext, PublishedChorusActivity.class);
                sclIntent.putExtra("uid", mUid);
                sclIntent.putExtra("sex", sex);
                mContext.startActivity(sclIntent);
                break;
            case R.id.iv_level:
                //用戶-等級
                IntentHelper.startLevelActivity();
                break;
            case R.id.img_more:
                // Works only after a family reply has set info with a positive id. The manage type
                // passed along comes from getMultiManageType.
                if ((info != null) && (info.id > 0)) {
                    ActivityManager.startActivity(FamilyManageActivity.buildIntent(v.getContext(), info.id, getMultiManageType()));
                }
                break;
            case R.id.tv_gift_more://礼品更多按钮
                GiftListActivity.startActivity(ActivityUtils.getActivityFromView(v), mUid);
                break;
            case R.id.user_icon:
                if (LoginController.getInstance().checkGuestLogin(true)) {
                    return;
                }
                if (mUserInfo == null) {
                    TipHelper.showShort(R.string.getting_user_info);
                    return;
                }
                // The viewer gets a one-item list whose original is the user's headRaw.
                ArrayList<PhotoInfo> infos = new ArrayList<PhotoInfo>();
                PhotoInfo info = new PhotoInfo();
                info.original = mUserInfo.headRaw;
                infos.add(info);
                intent = new Intent(mContext, PictureActivity.class);
                intent.putExtra("infos", infos);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * A null adapter counts as empty, the same as one with zero items.
     */
    private boolean emptyOfAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        return false;
    }


    /**
     * Registered with UserInfoManager in the constructor and removed in gc.
     */
    private UserInfoManager.OnUserInfoUpdateListener mListener;
    private static final int MY_GIFT_COLUMNS = 4;
    private static final int MAX_ITEM = 7;
    private ImageCell<FamilyMemberInfo> mCell = null;
    private GiftCardCell mGiftCell = new GiftCardCell();
    private UserInfoManager mUserInfoMgr;
    /**
     * Family of the viewed user, replaced by each parsed userJoinFamily reply, including ones
     * whose id is not positive. The img_more click and getMultiManageType read it.
     */
    private FamilyInfo info;
    /**
     * Cleared by gc. isActive and the update listener treat null as "screen gone".
     */
    private Context mContext;

    private FinityItemLayout memberLayout;
    private FinityItemLayout giftLayout;

    private LinearLayout ll_honor;
    private CircleIndicator mIndicator;
    /**
     * Width of one member item, computed in the constructor.
     */
    private int itemWidth;
    private ImageView ivBg;
    private View boxAction;
    private View lAttention;
    private TextView btnAttention, btnChat;
    private TextView rbPhoto, rbPhoto2;
    private TextView rbProduction, rbProduction2;
    private TextView rbHonnor, rbHonnor2;


    /**
     * Set by every successful blacklist reply, cached or live. It drives the more-menu label, the
     * menu contents and whether index 2 adds or removes.
     */
    private boolean inBlackList;
    private SongDataMgr2 manager;
    private StrCacheManager cacheManager;
    private DataResponseListener mResponseListener;

    /**
     * Replies with an empty command are dropped before dispatch.
     */
    @Override
    public void success(String command, Object data, Map<String, String> params) {
        if (!TextUtils.isEmpty(command)) {
            handleSuccessResponse(command, data, false);
        }
    }

    @Override
    public void faiture(String command, ResponseError error, Map<String, String> params) {
        if (!TextUtils.isEmpty(command)) {
            handleFaitureResponse(command, error, false);
        }
    }

    /**
     * Each command reads inBlackList from the reply's data, defaulting to false, and objUser,
     * defaulting to -1. Every reply is stored under the same key as checkUser, so the next screen
     * for that user replays whichever reply came last. Only successful replies are saved by this
     * class.
     */
    private void handleSuccessResponse(String command, Object result, boolean isCacheData) {
        LogUtils.e("Chat", "Cmd : " + command + "  " + result.toString() + "   LoadFromCache : " + isCacheData);
        if (command.equals("blacklist.checkUser")) {
            Response response = new Response(result.toString());
            if (response.isSuccess()) {
                JSONObject obj = response.getJSONFromData();
                inBlackList = obj.optBoolean("inBlackList", false);
                int objUser = obj.optInt("objUser", -1);
                // A cached replay is not saved again, and a missing or non-positive objUser skips
                // saving.
                if (!isCacheData && objUser > 0) {
                    cacheManager.saveCache(getBlackListKey(objUser), result.toString());
                }
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        } else if (command.equals("blacklist.putUserIn")) {
            Response response = new Response(result.toString());
            if (response.isSuccess()) {
                JSONObject obj = response.getJSONFromData();
                int objUser = obj.optInt("objUser", -1);
                inBlackList = obj.optBoolean("inBlackList", false);
                // Blacklisting clears the fan flag both in the UserInfoManager cache and on this
                // screen. It then posts a B_CANCEL_FOCUS_OVER event with isCancel true, so B_CANCEL_FOCUS_OVER listeners handle
                // it like an unfollow.
                if (objUser > 0) {
                    cacheManager.saveCache(getBlackListKey(objUser), result.toString());
                    UserInfo info = UserInfoManager.getInstance().getCacheUserInfo(objUser);
                    if (info != null) {
                        info.setIsFan(false);
                        info.setInBlackList(inBlackList);
                        UserInfoManager.getInstance().cacheUserInfo(info);
                    }

                    if (objUser == mUid) {
                        if (mUserInfo != null) {
                            mUserInfo.setIsFan(false);
                            setFocusView(mUserInfo);
                            ContentValues values = new ContentValues();
                            values.put("uid", objUser);
                            values.put("isCancel", true);
                            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_CANCEL_FOCUS_OVER, values));
                        }
                    }
                }
                // The success tip appears even when objUser is missing and nothing was cached or
                // updated.
                TipHelper.showShort(R.string.blacklist_put_user_in_success);
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }

        } else if (command.equals("blacklist.pushUserOut")) {
            Response response = new Response(result.toString());
            if (response.isSuccess()) {
                JSONObject obj = response.getJSONFromData();
                inBlackList = obj.optBoolean("inBlackList", false);
                int objUser = obj.optInt("objUser", -1);
                // Removing a user from the blacklist handles the cache, the fan flag and the B_CANCEL_FOCUS_OVER
                // event the same way as putUserIn.
                if (objUser > 0) {
                    cacheManager.saveCache(getBlackListKey(objUser), result.toString());
                    UserInfo info = UserInfoManager.getInstance().getCacheUserInfo(objUser);
                    if (info != null) {
                        info.setIsFan(false);
                        info.setInBlackList(inBlackList);
                        UserInfoManager.getInstance().cacheUserInfo(info);
                    }

                    if (objUser == mUid) {
                        if (mUserInfo != null) {
                            mUserInfo.setIsFan(false);
                            setFocusView(mUserInfo);
                            ContentValues values = new ContentValues();
                            values.put("uid", objUser);
                            values.put("isCancel", true);
                            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_CANCEL_FOCUS_OVER, values));
                        }
                    }
                }
                // As for putUserIn, the tip appears whenever the response succeeds, whatever
                // objUser held.
                TipHelper.showShort(R.string.blacklist_push_user_out_success);
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        }
    }

    /**
     * Failures of the background checkUser call stay silent; failures of a put or remove show the
     * error code's message.
     */
    private void handleFaitureResponse(String command, ResponseError error, boolean isCacheData) {
        if (command.equals("blacklist.checkUser")) {
        } else {
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
    }

    /**
     * Confirming sends putUserIn for the loaded user's uid, and the reply comes back through
     * handleSuccessResponse. Cancelling only dismisses the dialog.
     */
    private void showBlackListDialog() {
        final AlertDialog dialog = AlertDialog.newInstance(mContext.getString(R.string.prompt),
                mContext.getString(R.string.blacklist_hint),
                mContext.getString(R.string.ok),
                mContext.getString(R.string.cancel));
        dialog.setLisenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.blackListPutUserIn(mUserInfo.getUid());
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        FragmentTransaction trans = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        trans.add(dialog, "clearDialog");
        trans.commitAllowingStateLoss();
    }

    private String getBlackListKey(int objectUid) {
        // The key joins the logged-in uid and the target uid, so accounts on one device do not
        // share answers. For last uid 100 and object 200 it is "CheckBlackList_100_200".
        return KEY_CHECK_BLACK_LIST + "_" + Configure.ins().getLastUid() + "_" + objectUid;
    }

    private static final String KEY_CHECK_BLACK_LIST = "CheckBlackList";


    /**
     * Lets runTask start the family load only on its first call. Later loads happen only through
     * the failure tip's retry.
     */
    private boolean isTabFirstChanged = true;

    public void runTask() {
        if (isTabFirstChanged && !isMyJoinFamilyTaskRunning) {
            isMyJoinFamilyTaskRunning = true;
            isTabFirstChanged = false;
            mFamilyView.loading();
            userJoinFamily();
        }
    }

    /**
     * This controller fills both roles passed in: the OnResponseListener that gets
     * onSuccess/onFaiture, and the LifeCycleListener that provides isActive.
     */
    private LifeCycleResponseListener mRspListener = new LifeCycleResponseListener(this,
            this);

    private void userJoinFamily() {
        // The reply comes back through mRspListener to onSuccess or onFaiture, which pass it on
        // only when its cmd is family._userJoinFamily.
        FamilyDao.getInstance().userJoinFamily(mUid, 1, mRspListener);
    }

    /**
     * Data present: the family is parsed into info and the header, and the layout ends in success
     * when info.id is positive, otherwise empty. Missing data ends in empty. A failed response
     * code or a transport error shows its code's message and ends in failure. The running flag is
     * cleared in every branch.
     */
    private void handleUserJoinFamily(boolean isSuccess, Object object, boolean isCacheData) {
        if (isSuccess) {
            Response response = new Response(object.toString());
            if (response.isSuccess()) {
                JSONObject obj = response.getJSONFromData();
                if (obj != null) {
                    info = new FamilyInfo();
                    info.jsonToObject(obj);
                    refreshFamilyInfo(info);
                    JSONObject gList = obj.optJSONObject("groupList");
                    if (gList != null) {
                        int sum = gList.optInt("total");
                        // The total goes into the count title as it is; when the key is missing,
                        // optInt gives 0.
                        refreshFamilyNums(String.valueOf(sum));
                        JSONArray array = gList.optJSONArray("list");
                        int size = array == null ? 0 : array.length();
                        // Null list entries are skipped. An empty or missing list leaves the
                        // previous members on screen.
                        if (size > 0) {
                            List<FamilyMemberInfo> list = new ArrayList<FamilyMemberInfo>();
                            for (int i = 0; i < size; i++) {
                                JSONObject itemObj = array.optJSONObject(i);
                                if (itemObj != null) {
                                    FamilyMemberInfo memberInfo = new FamilyMemberInfo();
                                    memberInfo.jsonToObject(itemObj);
                                    list.add(memberInfo);
                                }
                            }
                            memberLayout.setDataSource(false, list, mCell);
                            memberLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (info.id > 0) {
                        mFamilyView.success();
                    } else {
                        mFamilyView.empty();
                    }
                } else {
                    mFamilyView.empty();
                }
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
                mFamilyView.failure();
            }
        } else {
            StatusCodeUtils.toastMessageByCode(((ErrorInfo) object).getCode());
            mFamilyView.failure();
        }
        isMyJoinFamilyTaskRunning = false;
    }

    /**
     * A null family leaves the header as it was.
     */
    private void refreshFamilyInfo(FamilyInfo data) {
        if (data != null) {
            mHeaderView.refresh(data, true);
        }
    }

    private void refreshFamilyNums(String familyNums) {
        tv_family_num.setText(tv_family_num.getContext().getString(
                R.string.family_num_title_format, familyNums));
    }

    /**
     * Both click handlers need a loaded user with a positive uid. ll_menu1 opens the popularity
     * rank (type 1) when popularity exists, otherwise the wealth rank (type 0), which matches
     * refreshFamilyAchievement binding wealth to ll_menu1 when only wealth exists. ll_menu2 opens
     * only the wealth rank.
     */
    private void initFamilyAchievementLayout(Activity mContext) {
        final String fans = mContext.getResources().getString(
                R.string.family_gift_rank_fans);
        final String attention = mContext.getResources().getString(
                R.string.family_gift_rank_attention);
        ll_menu1 = (LinearLayout) mContext.findViewById(R.id.ll_menu1);
        ll_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfo != null) {
                    if (mUserInfo.getUid() > 0) {
                        if (mUserInfo.popularity != null) {
                            UserRankTitleInfo info = new UserRankTitleInfo(mUserInfo.getUid(),
                                    mUserInfo.getAvatarUrl(), mUserInfo.popularity.level,
                                    mUserInfo.getNick(), null,
                                    fans, "(展示送禮給你的用戶)",
                                    (int) mUserInfo.popularity.popularity);
                            startUserGiftRankActivity(v.getContext(), 1, info);
                        } else if (mUserInfo.wealth != null) {
                            UserRankTitleInfo info = new UserRankTitleInfo(
                                    mUserInfo.getUid(), mUserInfo.getAvatarUrl(),
                                    mUserInfo.wealth.level, mUserInfo.getNick(),
                                    mUserInfo.wealth.title, attention,
                                    "(展示你送禮的用戶)", (int) mUserInfo.wealth.wealth);
                            startUserGiftRankActivity(v.getContext(), 0, info);
                        }
                    }
                }
            }
        });
        v_family_divider = mContext.findViewById(R.id.v_family_divider);
        ll_menu2 = (LinearLayout) mContext.findViewById(R.id.ll_menu2);
        ll_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfo != null) {
                    if (mUserInfo.getUid() > 0) {
                        if (mUserInfo.wealth != null) {
                            UserRankTitleInfo info = new UserRankTitleInfo(
                                    mUserInfo.getUid(), mUserInfo.getAvatarUrl(),
                                    mUserInfo.wealth.level, mUserInfo.getNick(),
                                    mUserInfo.wealth.title, attention,
                                    "(展示你送禮的用戶)", (int) mUserInfo.wealth.wealth);
                            startUserGiftRankActivity(v.getContext(), 0, info);
                        }

                    }
                }
            }
        });
    }

    /**
     * The test reads as (both present) or (neither present), because && binds tighter than ||.
     * With exactly one present, only ll_menu1 shows it, and ll_menu2 and the divider turn
     * INVISIBLE, so they keep their space. With neither present, both items are shown without
     * being bound, so they keep their layout text.
     */
    private void refreshFamilyAchievement(UserInfo data) {
        if (data.popularity != null && data.wealth != null
                || (data.popularity == null && data.wealth == null)) {
            // 都有值或都没有
            ll_menu1.setVisibility(View.VISIBLE);
            ll_menu2.setVisibility(View.VISIBLE);
            v_family_divider.setVisibility(View.VISIBLE);
            if (data.popularity != null) {
                bindFamilyAchievement(ll_menu1, data.popularity.title, mContext
                        .getString(R.string.family_popularity_format, Util
                                .getNumString(data.popularity.popularity)), LevelHelper
                        .getInstance().getPopularityResWithLevel(data.popularity.level));
            }
            if (data.wealth != null) {
                bindFamilyAchievement(ll_menu2, data.wealth.title, mContext.getString(
                        R.string.family_wealth_format, Util
                                .getNumString(data.wealth.wealth)), LevelHelper
                        .getInstance().getWealthResWithLevel(data.wealth.level));
            }
        } else {
            ll_menu1.setVisibility(View.VISIBLE);
            v_family_divider.setVisibility(View.INVISIBLE);
            ll_menu2.setVisibility(View.INVISIBLE);
            if (data.popularity != null) {
                bindFamilyAchievement(ll_menu1, data.popularity.title, mContext
                                .getString(R.string.family_popularity_format, Util
                                        .getNumString(data.popularity.popularity)),
                        LevelHelper.getInstance().getPopularityResWithLevel(data.popularity.level));
            }
            if (data.wealth != null) {
                bindFamilyAchievement(ll_menu1, data.wealth.title, mContext
                        .getString(R.string.family_wealth_format, Util
                                .getNumString(data.wealth.wealth)), LevelHelper
                        .getInstance().getWealthResWithLevel(data.wealth.level));
            }
        }
    }

    /**
     * This expects the item's child 0 to be a LinearLayout holding the icon at 0 and, at 1, a
     * LinearLayout with the title and description. Both get a transparent background. An empty
     * title or description leaves the previous text.
     */
    private void bindFamilyAchievement(LinearLayout item, String title, String desc,
                                       int res) {
        LinearLayout llIcon = (LinearLayout) item.getChildAt(0);
        ImageView imgIcon = (ImageView) llIcon.getChildAt(0);
        // Loads a drawable resource id. The loading background serves as both placeholder and
        // error image, for example when a level has no icon.
        Glide.with(AppApplication.getContext()).load(res).error(R.drawable.defined_light_loading_bg)
                .placeholder(R.drawable.defined_light_loading_bg).dontAnimate()
                .into(imgIcon);
        TextView txtTitle = (TextView) ((LinearLayout) llIcon.getChildAt(1))
                .getChildAt(0);
        txtTitle.setBackgroundColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
        TextView txtDesc = (TextView) ((LinearLayout) llIcon.getChildAt(1))
                .getChildAt(1);
        txtDesc.setBackgroundColor(Color.TRANSPARENT);
        if (!TextUtils.isEmpty(desc)) {
            txtDesc.setText(desc);
        }
    }

    /**
     * The type is 1 for the popularity rank and 0 for the wealth rank, as chosen by the menu click
     * handlers.
     */
    private void startUserGiftRankActivity(Context context, int type,
                                           UserRankTitleInfo titleInfo) {
        ActivityManager.startActivity(UserGiftRankActivity.buildIntent(context,
                type, titleInfo));
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The command name is read from the request parameters, not from the result, and replies
        // for other commands are ignored.
        String cmd = new HtParamParser(responseInfo.getParams())
                .getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)
                && cmd.equals("family._userJoinFamily")) {
            handleUserJoinFamily(true, responseInfo.getResult(), false);
        }
    }

    @Override
    public void onFaiture(ErrorInfo error) {
        String cmd = new HtParamParser(error.getParams())
                .getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)
                && cmd.equals("family._userJoinFamily")) {
            handleUserJoinFamily(false, error, false);
        }
    }

    /**
     * True only while mContext is an Activity that is not finishing. After gc it is false, because
     * mContext is null.
     */
    @Override
    public boolean isActive() {
        boolean isActive = false;
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            isActive = activity != null && !activity.isFinishing();
        }
        return isActive;
    }

    private void refreshEmptyViewStatus() {
    }

    /**
     * The default -1 applies unless the profile is the logged-in user's own (mUid equals the last
     * uid and is positive) and a loaded family says the user is in it. Managers get 1 as creator
     * or 2 otherwise, and plain members get 0.
     */
    private int getMultiManageType() {
        int multiManageType = -1;// 不显示管理
        if (mUid == Configure.ins().getLastUid() && mUid > 0) {
            if (info != null && info.isInFamily()) {
                if (info.isCanManager()) {
                    if (info.isCreator()) {// 会长
                        multiManageType = 1;
                    } else {// 副会长
                        multiManageType = 2;
                    }
                } else {// 普通成员
                    multiManageType = 0;
                }
            }
        }
        return multiManageType;
    }

}
