/*
 * Runs the song work detail screen inside a BaseActivity: it binds the activity's views, fills
 * them from a SongSummary, and starts requests for praise, favorite, judge, gift and comment data.
 * SongDataMgr2 requests report back through onLoadDataFinish and onError, which read the request's
 * "cmd" parameter and hand off to handle* methods that update views and fields such as
 * mIsFavorite, isJudge and judgeCount. SongDataMgr3 requests report through lambdas or Observable
 * callbacks instead. Comments load twenty per page into CommentAdapter on pull-up, and background
 * photos rotate through mPicHandler. The host activity must forward onActivityResult and call gc()
 * at the end, which releases the listeners, handlers and EventBus registration.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AreaRankFitActivity;
import com.ixvavex.activity.EditSongInfoActivity;
import com.ixvavex.activity.GiftGivingListActivity;
import com.ixvavex.activity.SelectChorusFriendsActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.TopicMomentsActivity;
import com.ixvavex.activity.WorkCommentInputActivity;
import com.ixvavex.activity.WorkPraiseRankActivity;
import com.ixvavex.activity.WorkVisitorListActivity;
import com.ixvavex.adapter.CommentAdapter;
import com.ixvavex.adapter.WorkChorusMemberAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.OverlayTransformer;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.MaxLinearLayout;
import com.ixvavex.component.pulltorefresh.IPullToRefresh;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.RecommendDialog;
import com.ixvavex.dialog.SongShareCompatDialog;
import com.ixvavex.dialog.WorkCommentSettingDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.event.SongSummaryChangeEvent;
import com.ixvavex.event.SongWorkChangeEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.CommentInfo;
import com.ixvavex.model.MultiChorusSongUser;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.Topic;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorkComment;
import com.ixvavex.model.gson.GiftPeopleInfo;
import com.ixvavex.model.gson.GiftSongGainData;
import com.ixvavex.model.gson.JudgeInfo;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.FinityItemLayout;
import com.ixvavex.util.ImageAndTextCell;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RedWalletView;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.util.converter.ConverterManager;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeHelper;
import com.ixvavex.widget.CompetitionZoneRankTipView;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;
import com.http.HttpJsonResponse;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 作品控制类
 */
public class WorkInfoController extends BaseController implements View.OnClickListener, SongDataMgr2.OnLoadDataListener, OnItemClickListener, UserInfoManager.OnUserInfoUpdateListener {
    private static final String TAG = "WorkInfoController";

    /**
     * Holds the host activity from the constructor and from each init call. gc() sets it to null,
     * and checkDestroyed, setSingerInfo and addPraiseView test for null before they touch views.
     */
    private Context mContext;
    private BaseActivity mActivity;
    /**
     * Main-looper handler owned by this controller. gc() clears its queue and then drops it.
     */
    private Handler mHandler;
    /**
     * Singer avatar. initViews binds it to iv_icon1 for chorus works and to player_avatarview
     * otherwise, and setSingerInfo then loads it.
     */
    private DynamicAvatarView2 mIcon;
    /**
     * Chorus creator avatar. It is bound only for chorus works, so onUpdated checks it for null
     * before using it.
     */
    private DynamicAvatarView2 mAvatarView2;
    private TextView mTvName2;
    /**
     * Singer nick view, set from NickTextView.Nick in setSingerInfo with the VIP tag hidden,
     * because the VIP medal has its own ImageView.
     */
    private NickTextView nameTv;
    private ImageView ivUserNoble;
    private ImageView ivUserVip;
    private TextView workTitleTv;
    private ImageView mLevelTv;
    private ImageView mIvSingerLevel;
    private ImageView img_popularity;
    private ImageView mIvUserLevel;
    /**
     * Container for the chorus member pager. The getSongInfo callback shows it only for chorus
     * works.
     */
    private View mLayoutChorus;
    private TextView workPlayInfoFocus;
    /**
     * Whether the current user already follows the singer. setSingerInfo sets it from isFan and
     * handleAddFocus sets it to true. onClick reads it to choose between opening a chat and
     * sending addFocus.
     */
    private boolean mIsFocused;
    private TextView workPlayInfoFocus2;
    /**
     * Favorite state of the work. It is set from the collect_song.status, collect_song.add and
     * collect_song.del results, and farivote reads it to decide between deleting and adding.
     */
    private boolean mIsFavorite;
    private ImageView mSingBg;
    private ImageView mPhotoView;
    private TextView publishtime;
    private TextView workPlayInfoPraise;
    private TextView workPlayInfoHeard;
    private TextView workPlayInfoDes;
    private TextView tvWorkTopic;
    private TextView workPlayInfoDevice;
    private TextView mCommNumTv;
    private TextView mCommNumTv2;
    private View mCommView;
    private RecyclerView mCommListView;
    private IPullToRefresh mPullToRefresh;
    /**
     * Next comment page to request. Zero means a first load, which replaces the adapter data and
     * the total. loadCommentList sets it to 1 after page 0 and increments it after each later
     * page.
     */
    private int mPage = 0;
    private boolean mIsPraise;
    private TextView mPraiseView;
    /**
     * Draft comment text returned by WorkCommentInputActivity. It is handed back on the next
     * launch so the typed text is not lost.
     */
    private String mComment;
    private MaxLinearLayout mPeoplesLayout;
    private TextView mTvNoPraiseTip;
    private ImageView mIvMorePraise;
    private UserInfoManager mUserInfoMgr;
    /**
     * User info of the chorus creator. It comes from the cache in initViews or from onUpdated, and
     * the second follow button and its handler use it.
     */
    private UserInfo mUserInfo2;
    private SongDataMgr2 songDataMgr;
    /**
     * Current user's info, read once when the controller is created. The comment click handlers
     * compare comment and work owners against its uid.
     */
    private UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
    private TextView mTvHideCommSelf;
    private ImageButton mIbCommentSetting;

    /**
     * Adapter position of the comment last tapped for a reply. The comment.addComment handler
     * copies that item's nick and content into the new comment's toNick and toText, but only when
     * the position is still inside the adapter's range.
     */
    private int clickCommentPos = -1;//点击评论位置
    private BottomMenuDialog mMenuDialog;//功能列表菜单
    private BottomMenuDialog mChangSongShowDialog;//修改作品显示范围
    private BottomMenuDialog mChangSingShowDialog;//可以演唱者菜单

    /**
     * Comment passed in through setCommentInfo. On page 0 its id is the start id for the request,
     * and when its id is above zero it is pinned as the first list row.
     */
    private CommentInfo mCommentInfo;//评论对象
    /**
     * Adapter for the comment RecyclerView. It is created before init in the constructor because
     * initViews clears it and attaches it to the list.
     */
    private final CommentAdapter mAdapter;


    /**
     * Comment count shown by setCommentTotal. Local adds and deletes adjust it so the label
     * changes without a reload.
     */
    private int mCommentTotal;
    private SongSummary mSongSummary;
    /**
     * Full song info from getSongInfo. It stays null until that request returns, so onClick's
     * comment permission check and wantToSing fall back to mSongSummary while it is null.
     */
    private SongInfo mSongInfo;
    private RelativeLayout rl_judge_recommend;
    private TextView tv_judge_hint, tv_content;
    private LinearLayout ll_avatar1, ll_avatar2, ll_avatar3;
    private ImageView img_arrow;
    /**
     * Handler that drives the background photo rotation. picAnim replaces it on every call after
     * removing the old handler's messages, so only one rotation runs at a time.
     */
    private Handler mPicHandler;
    /**
     * Judge entries for this song from judge.getInfoBySongId. mShowPosition indexes it, and
     * invalideJudgeCommentContent returns early while it is null or empty.
     */
    private List<JudgeInfo> datas;

    /**
     * Judge count at which getSongJudgeState switches the hint from the in-progress text to the
     * completed text.
     */
    private final int MAX_JUDGE_COUNT = 3;// 最大推荐数量
    private long delayTime = 5 * 1000;

    /**
     * Index into datas of the judge whose text is shown. Avatar clicks set it from their tag, and
     * the runnable below advances it.
     */
    private int mShowPosition = -1; //当前显示评论内容的用户位置
    private Handler mSwitchUIHandler = new Handler(Looper.getMainLooper());
    private HashMap<String, Boolean> mLoadingImageUrl = new HashMap<>();

    /**
     * 切换推荐评论的任务
     */
    private Runnable switchJudgeUiRunnable = new Runnable() {

        @Override
        public void run() {
            // Returns without effect once stopAutoSwitchJudgeInfo has set the stop flag. Otherwise
            // it moves to the next judge and wraps around: with three entries the index goes 0, 1,
            // 2, 0. It then redraws the text and the arrow.
            if (mStopAutoSwitchTask) {
                return;
            }
            if (mShowPosition < datas.size() - 1) {
                mShowPosition += 1;
            } else {
                mShowPosition = 0;
            }
            invalideJudgeCommentContent();
            runSwitchJudgeInfoTask();
        }
    };
    /**
     * Set by stopAutoSwitchJudgeInfo before it removes the runnable, so a run already in progress
     * also stops. The judge avatar clicks and handleGetJudgeInfoBySongId clear it again.
     */
    private boolean mStopAutoSwitchTask;
    /**
     * Non-cancelable loading dialog shared by the "who can sing" changes and the judge() lookup.
     * Each of those paths dismisses it in its result handler.
     */
    private LoadingDialog mLoadingDialog;


    //推荐
    private int isJudge;
    private boolean checkTargetIsJudge; // 作品主人是不是推荐官 true 是 false 不是
    /**
     * Remaining recommendation count from judge.getJudgeSongVoteCount. judge() refuses to open the
     * dialog while it is zero or below, and commentSuccess lowers it by one without going below
     * zero.
     */
    private int judgeCount = 0;
    /**
     * True only while a check started by judge() is in flight. The check, count and error handlers
     * show dialogs or toasts only when it is set, and they reset it. The same requests sent from
     * initViews therefore stay silent.
     */
    private boolean mClickGetData;
    /**
     * One suggestion text picked at random from judge.getJudgeSuggestionList and passed into
     * RecommendDialog.
     */
    private String judgeString;

    //礼物打赏
    private ConverterManager mConverterManager;
    /**
     * ll_gift_giving shows the gift givers when there are any, and ll_null_gifts_hint is shown
     * instead when there are none. onGetSongGainDataRes switches between them.
     */
    private LinearLayout ll_gift_giving, ll_null_gifts_hint;
    private FinityItemLayout gift_giving_peoples;
    /**
     * Cap on the avatar cells in gift_giving_peoples. initViews sets it to 38.
     */
    private int maxItemCount;
    /**
     * Cell binder for the gift giver strip. It supplies each giver's uid and a label that puts a
     * small currency icon before the amount.
     */
    private ImageAndTextCell<GiftPeopleInfo> itemCell = new ImageAndTextCell<GiftPeopleInfo>(new ImageAndTextCell.SimpleCustomSet<GiftPeopleInfo>() {

        @Override
        public int getUid(GiftPeopleInfo data) {
            return data.uid;
        }

        @Override
        public CharSequence getContent(GiftPeopleInfo data) {
            // The text starts with a placeholder character "a", and an ImageSpan of 10dp by 10dp
            // replaces that first character. For a cost of 1200 the label is the icon followed by
            // TextUtil.numToString(1200). The diamond icon is used when the giver is in
            // mGiftPeopleDiamondList (checked with contains, so by equals) and the gold icon
            // otherwise.
            int size = ResUtil.dimenDpInt(10);
            if (mGiftPeopleDiamondList.contains(data)) {
                SpannableString content = new SpannableString("a" + TextUtil.numToString(data.cost));
                Drawable d = mActivity.getDrawableRes(R.mipmap.icon_sum_diamond);
                d.setBounds(0, 0, size, size);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                content.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return content;
            } else {
                SpannableString content = new SpannableString("a" + TextUtil.numToString(data.cost));
                Drawable d = mActivity.getDrawableRes(R.mipmap.icon_sum_gold);
                d.setBounds(0, 0, size, size);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                content.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return content;
            }
        }
    });
    /**
     * Latest gift data. It comes from the getSongGainData request or from local merges in
     * refreshGiftPeopleList, and the iv_more_arrow click passes it to GiftGivingListActivity.
     */
    private GiftSongGainData mGiftSongGainData;
    private final String KEY_GIFT_GIVING_PEOPLE_LIST = "GiftGivingPeopleList";
    /**
     * Diamond givers from the last gift data. It is kept separately so itemCell can tell diamond
     * entries from coin entries in the combined list.
     */
    private final List<GiftPeopleInfo> mGiftPeopleDiamondList;
    /**
     * Page size passed to GiftGivingListActivity as data_count.
     */
    private int defaultPageCount = 20;
    private ImageButton iv_more_arrow;
    private TextView tv_total;
    private TextView tv_red_wallet;
    /**
     * Time when openRedpacket was sent. handleSuccess uses it so the loading state lasts at least
     * GET_RED_WALLET_WATING_TIME.
     */
    private long getRedWalletStartTime;
    private RedWalletView red_wallet_view;
    private static final long GET_RED_WALLET_WATING_TIME = 2000;
    /**
     * onActivityResult uses this request code to store the returned comment draft.
     */
    private static final int INPUT_REQUEST_CODE = 16;
    /**
     * onActivityResult uses this request code to apply the edited title and description.
     */
    private static final int EDIT_REQUEST_CODE = 17;
    private StrCacheManager cacheManager;
    /**
     * Base cache key for the red packet cooldown. buildFlagKey adds the user id and the song id to
     * it.
     */
    private static final String KEY_COUNT_TIME = "count_time_red_wallet";
    /**
     * Cooldown length in seconds. getTimeOffset counts down from it, and setRedWalletTime passes
     * it to the cache.
     */
    private static final int MAX_RED_WALLET_GIVE_TIME = 180; //秒

    /**
     * Order matters here. The SongDataMgr2 and user-info listeners are registered before init, so
     * the requests init sends already have a receiver. mAdapter must exist before init because
     * initViews clears it and sets it on the list. EventBus registration comes last.
     */
    public WorkInfoController(BaseActivity mActivity, SongSummary songSummary) {
        this.cacheManager = StrCacheManager.getInstance(mActivity);
        mConverterManager = new ConverterManager(2);
        this.mActivity = mActivity;
        this.mContext = mActivity;
        mHandler = new Handler(mActivity.getMainLooper());
        mGiftPeopleDiamondList = new ArrayList<>();
        songDataMgr = SongDataMgr2.getInstance();
        mUserInfoMgr = UserInfoManager.getInstance();
        mUserInfoMgr.addOnUserInfoUpdateListener(this);
        // The action names listed here are the cmd values that onLoadDataFinish and onError
        // dispatch on for this controller.
        DataFilter filter = new DataFilter();
        filter.addAction("collect_song.status") //是否收藏
                .addAction("praise.myPraiseStatus")
                .addAction("collect_song.add")
                .addAction("song._getChorusMelody")
                .addAction("praise.addPraise")
                .addAction("collect_song.del")
                .addAction("praise._getPraisePeople")
                .addAction("comment.addComment")
                .addAction("judge.checkJudgeUser")
                .addAction("judge.getInfoBySongId")
                .addAction("tool._getSongGainData")
                .addAction("redpacket.openRedpacket")
                .addAction("coin.shareAddCoin")
                .addAction("judge.getJudgeSongVoteCount")
                .addAction("judge.getJudgeSuggestionList");
        songDataMgr.addOnLoadDataListener(this, filter);
        mAdapter = new CommentAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setConverterManager(mConverterManager);
        init(mActivity, songSummary);
        mLoadingDialog = new LoadingDialog.Builder(false).create();
        EventBus.getDefault().register(this);
    }

    /**
     * Binds the controller to a song. The constructor calls it, and calling it again rebinds the
     * screen: it resets the comment page, rebuilds the owner menus and views, and sends the
     * initial requests again.
     */
    public void init(BaseActivity activity, SongSummary songSummary) {
        mSongSummary = songSummary;
        LogUtils.e(TAG, "init:" + mSongSummary.songName);
        mContext = activity;
        mPage = 0;
        // Owner menu items are matched by text id in onBottomMenuClick, not by position. For
        // songType 6 the menu has four entries (edit, limit, who can sing, visitors); for any
        // other type it has three.
        ArrayList<Integer> menus = new ArrayList<>(Arrays.asList(R.string.song_edit, R.string.modify_song_limit));
        if (mSongSummary.songType == 6) {
            menus.add(R.string.who_can_sing);
        }
        menus.add(R.string.work_see_visitor);

        mMenuDialog = BottomMenuDialog.newInstance(menus)
                .setLightStatus(false)
                .setOnMenuClickListener(this::onBottomMenuClick);
        mChangSongShowDialog = BottomMenuDialog.newInstance(new int[]{R.string.limit_public, R.string.limit_private})
                .setLightStatus(false)
                .setOnMenuClickListener(this::onBottomChangSongShowClick);
        mChangSingShowDialog = new BottomMenuDialog()
                .setLightStatus(false)
                .setOnMenuClickListener(this::onBottomChangSingShowClick);

        // initViews must run before the next line because that is where mIbCommentSetting is
        // looked up.
        initViews(activity);
        // The comment settings button is visible only when the song's singer is the last logged-in
        // uid, meaning the owner is viewing.
        mIbCommentSetting.setVisibility(mSongSummary.singerID != Configure.ins().getLastUid() ? View.INVISIBLE : View.VISIBLE);
        // The settings dialog reports two values. A hideComment of 1 takes precedence over the
        // permission label; commentPermission 1 shows the friends-only label and 2 the self-only
        // label. The values are also written into mSongInfo, so the permission check in onClick
        // uses the new settings at once.
        mIbCommentSetting.setOnClickListener(v -> WorkCommentSettingDialog.newInstance(mSongSummary.songID, mSongInfo)
                .setCallback((hideComment, commentPermission) -> {
                    if (hideComment == 1) {
                        mTvHideCommSelf.setVisibility(View.VISIBLE);
                        mTvHideCommSelf.setText(R.string.self_hide_comm);
                    } else if (commentPermission == 1) {
                        mTvHideCommSelf.setVisibility(View.VISIBLE);
                        mTvHideCommSelf.setText(R.string.comment_permission_friend);
                    } else if (commentPermission == 2) {
                        mTvHideCommSelf.setVisibility(View.VISIBLE);
                        mTvHideCommSelf.setText(R.string.comment_permission_self);
                    } else {
                        mTvHideCommSelf.setVisibility(View.INVISIBLE);
                    }
                    if (mSongInfo != null) {
                        mSongInfo.setHideComment(hideComment);
                        mSongInfo.commentPermission = commentPermission;
                    }
                })
                .show(activity));
        // Runs last because its callback uses views that initViews has just bound, such as
        // mLayoutChorus, tvWorkTopic and mPullToRefresh.
        initSongInfo(activity);
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.mCommentInfo = commentInfo;
    }

    /**
     * Chooses how to load a headwear. A non-empty effect URL replaces the user's headwear URL. If
     * the props id is empty or parses to 0, the avatar loads from that URL, or from the uid when
     * there is no URL. A real props id goes to LoadPendantsManager with the config md5. A user
     * without a HeadWearInfoEntry takes the URL-or-uid route.
     */
    private void handleHeadWear(DynamicAvatarView2 avatarViewHeadWear, UserInfo userInfo) {
        String auraUrl = userInfo.getHeadWear();
        final HeadWearInfoEntry headWearInfoEntry = userInfo.getHeadWearInfoEntry();
        if (headWearInfoEntry != null) {
            if (TextUtil.isNotEmpty(headWearInfoEntry.getEffect_url())) {
                auraUrl = headWearInfoEntry.getEffect_url();
            }
            if (TextUtil.isEmpty(headWearInfoEntry.getProps_id()) || Integer.parseInt(headWearInfoEntry.getProps_id()) == 0) {
                if (TextUtil.isEmpty(auraUrl)) {
                    avatarViewHeadWear.init().setUid(userInfo.getUid()).loadHeadWearFromUid();
                } else {
                    avatarViewHeadWear.init().setUid(userInfo.getUid()).setHeadRaw(auraUrl).loadAvatar();
                }
            } else {
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(avatarViewHeadWear, userInfo.getUid(), headWearInfoEntry.getProps_id(), headWearInfoEntry.getConfig_md5(), headWearInfoEntry.getEffect_url());
            }
        } else {
            if (TextUtil.isEmpty(auraUrl)) {
                avatarViewHeadWear.init().setUid(userInfo.getUid()).loadHeadWearFromUid();
            } else {
                avatarViewHeadWear.init().setUid(userInfo.getUid()).setHeadRaw(auraUrl).loadAvatar();
            }
        }
    }

    /**
     * Looks up every view the controller uses from the activity, puts in summary values that need
     * no network, and sends the praise, favorite, judge, gift and visit requests. The results
     * return asynchronously through onLoadDataFinish or the SongDataMgr3 callbacks.
     */
    private void initViews(Activity activity) {
        // Clears the hint texts and the rows left by a previous song so that a repeated init
        // starts empty.
        mAdapter.setEmptyTxtHint(null);
        mAdapter.setBottomTxtHint(null);
        mAdapter.clear();
        tv_red_wallet = ViewFindUtils.find(activity, R.id.tv_red_wallet);
        // The red packet entry is shown only when the summary has a packet and its remaining count
        // is above zero.
        tv_red_wallet.setVisibility((mSongSummary.hasPacket && mSongSummary.redWalletCount > 0) ? View.VISIBLE : View.GONE);
        ll_gift_giving = ViewFindUtils.find(activity, R.id.ll_gift_giving);
        ll_null_gifts_hint = ViewFindUtils.find(activity, R.id.ll_null_gifts_hint);
        iv_more_arrow = ViewFindUtils.find(activity, R.id.iv_more_arrow);
        tv_total = ViewFindUtils.find(activity, R.id.tv_total);
        red_wallet_view = ViewFindUtils.find(activity, R.id.red_wallet_view);
        maxItemCount = 38;
        gift_giving_peoples = ViewFindUtils.find(activity, R.id.gift_giving_peoples);
        // The gift strip shows up to maxItemCount cells, each 30dp wide with 10dp between cells.
        gift_giving_peoples.setChildCount(maxItemCount);
        gift_giving_peoples.setItemWidth(DpUtil.value(30));
        gift_giving_peoples.setGravity(Gravity.CENTER_VERTICAL);
        gift_giving_peoples.setSpacing(DpUtil.value(10));
        itemCell.setTextColor(activity.getResources().getColor(R.color.defined_light_black));

        rl_judge_recommend = (RelativeLayout) activity.findViewById(R.id.rl_judge_recommend);
        // Hidden until handleGetJudgeInfoBySongId returns at least one judge.
        rl_judge_recommend.setVisibility(View.GONE);
        tv_judge_hint = (TextView) activity.findViewById(R.id.tv_judge_hint);
        tv_content = (TextView) activity.findViewById(R.id.tv_content);
        ll_avatar1 = (LinearLayout) activity.findViewById(R.id.ll_avatar1);
        ll_avatar2 = (LinearLayout) activity.findViewById(R.id.ll_avatar2);
        ll_avatar3 = (LinearLayout) activity.findViewById(R.id.ll_avatar3);
        img_arrow = (ImageView) activity.findViewById(R.id.img_bubble_arrow);

        mLevelTv = activity.findViewById(R.id.work_play_info_level);
        mLevelTv.setOnClickListener(this);
        mIvSingerLevel = activity.findViewById(R.id.iv_work_singer_level);
        img_popularity = activity.findViewById(R.id.img_popularity);

        mIvUserLevel = activity.findViewById(R.id.iv_user_level);
        mTvHideCommSelf = activity.findViewById(R.id.tv_hide_comm_self);

        ImageView moreIv = activity.findViewById(R.id.more_action_iv);
        // The more-actions button that opens the owner menu is visible only on the current user's
        // own work.
        moreIv.setVisibility(mSongSummary.singerID == mUserInfoMgr.getMyUid() ? View.VISIBLE : View.INVISIBLE);
        moreIv.setOnClickListener(this);

        mLayoutChorus = activity.findViewById(R.id.layout_chorus);
        // Chorus works use the iv_icon1, tv_name1 and focus1 views and also bind the second singer
        // row. Solo works use the player_avatarview and work_play_info_name views.
        if (mSongSummary.isChorus) {
            mIcon = activity.findViewById(R.id.iv_icon1);
            nameTv = activity.findViewById(R.id.tv_name1);
            ivUserNoble = activity.findViewById(R.id.iv_user_noble);
            ivUserVip = activity.findViewById(R.id.iv_user_vip);
            workPlayInfoFocus = activity.findViewById(R.id.work_play_info_focus1);
            workPlayInfoFocus2 = activity.findViewById(R.id.work_play_info_focus2);
            workPlayInfoFocus2.setOnClickListener(this);
            // The second follow button starts disabled and hidden. setFocusView shows it, and it
            // is enabled in handleAddFocus and updataChocusSinger2.
            workPlayInfoFocus2.setEnabled(false);
            workPlayInfoFocus2.setVisibility(View.GONE);
            mAvatarView2 = activity.findViewById(R.id.iv_icon2);
            mTvName2 = activity.findViewById(R.id.tv_name2);

            // Without a chorus creator id, the second row shows how many times the work has been
            // sung in chorus, using chorusTotal.
            if (mSongSummary.chorusCreator <= 0) {
                mTvName2.setText(activity.getString(R.string.chorus_much_times, mSongSummary.chorusTotal));
                workPlayInfoFocus2.setVisibility(View.GONE);
            } else {
                // Cached creator info may be missing. In that case the name stays empty and the
                // follow button stays hidden until onUpdated delivers the user.
                UserInfo userInfo = mUserInfoMgr.getUserInfo(mSongSummary.chorusCreator);
                if (userInfo != null) {
                    mTvName2.setText(userInfo.getNick());
                    mUserInfo2 = userInfo;
                }
                mAvatarView2.init().setUid(mSongSummary.chorusCreator).loadHeadWearFromUid();
                if (mUserInfo2 != null) {
                    setFocusView(mUserInfo2.isFan(), workPlayInfoFocus2);
                }
            }
        } else {
            mIcon = activity.findViewById(R.id.player_avatarview);
            nameTv = activity.findViewById(R.id.work_play_info_name);
            ivUserNoble = activity.findViewById(R.id.iv_user_noble);
            ivUserVip = activity.findViewById(R.id.iv_user_vip);
        }
        TextView praiseCountTv = activity.findViewById(R.id.work_play_info_praise);
        praiseCountTv.setText(String.valueOf(mSongSummary.praiseCount));
        workPlayInfoPraise = praiseCountTv;


        workPlayInfoHeard = activity.findViewById(R.id.work_play_info_heard);
        TextView palyCountTv2 = activity.findViewById(R.id.work_play_info_heard2);
        workPlayInfoHeard.setText(String.valueOf(mSongSummary.playTotal));
        palyCountTv2.setText(String.valueOf(mSongSummary.playTotal));


        mCommView = activity.findViewById(R.id.work_play_comment);
        mCommView.setOnClickListener(this);
        mCommNumTv = activity.findViewById(R.id.work_info_comm);
        mCommNumTv2 = activity.findViewById(R.id.work_info_comm2);
        mIbCommentSetting = activity.findViewById(R.id.ib_comment_setting);

        mPraiseView = activity.findViewById(R.id.work_play_praise_tv);
        activity.findViewById(R.id.work_play_praise).setOnClickListener(this);
        Resources resources = mContext.getResources();
        Drawable notPraiseD = resources.getDrawable(R.mipmap.nact_icn_praise);
        mPraiseView.setCompoundDrawablesWithIntrinsicBounds(null, notPraiseD, null, null);
        mPraiseView.setEnabled(true);
        mPraiseView.setText(R.string.praise);

        // Solo works have not bound a follow button yet, so the generic one is used here.
        if (workPlayInfoFocus == null) {
            workPlayInfoFocus = activity.findViewById(R.id.work_play_info_focus);
        }
        workPlayInfoFocus.setOnClickListener(this);

        mCommListView = (RecyclerView) activity.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mCommListView.setLayoutManager(manager);
        mCommListView.setHasFixedSize(true);
        mCommListView.setNestedScrollingEnabled(false);
        mCommListView.setAdapter(mAdapter);

        mSingBg = activity.findViewById(R.id.singer_bg);
        mPhotoView = activity.findViewById(R.id.photo_item);
        mPeoplesLayout = activity.findViewById(R.id.work_play_info_praise_peoples);
        mTvNoPraiseTip = activity.findViewById(R.id.tv_no_praise_tip);
        mIvMorePraise = activity.findViewById(R.id.iv_more_praise);
        mIvMorePraise.setOnClickListener(this);
        mSingBg.setBackgroundResource(R.mipmap.def_play_img);

        if (mSongSummary.isVedio) {
            mSingBg.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.GONE);
        } else {
            mSingBg.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.VISIBLE);
        }

        View bottomLayout = activity.findViewById(R.id.work_bottom_layout);
        // A work whose url does not start with "http" gets no bottom action bar.
        if (!mSongSummary.url.startsWith("http")) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.work_play_share).setOnClickListener(this);
        mPullToRefresh = (IPullToRefresh) activity.findViewById(R.id.work_scroll_content);
        mPullToRefresh.setScrollingWhileRefreshingEnabled(false);
        workPlayInfoDes = (TextView) activity.findViewById(R.id.work_play_info_des);
        workPlayInfoDes.setText(mSongSummary.desc);
        tvWorkTopic = (TextView) activity.findViewById(R.id.tv_work_topic);
        publishtime = (TextView) activity.findViewById(R.id.work_play_info_publishtime);
        String mTime = TimeHelper.getTimeBySecond2(mSongSummary.createTime);
        publishtime.setText(mTime);
        workPlayInfoDevice = (TextView) activity.findViewById(R.id.work_play_info_device);
        workPlayInfoDevice.setText(mSongSummary.getDevice());

        // Level and follow views stay hidden until setSingerInfo has the singer's data.
        mLevelTv.setVisibility(View.GONE);
        workPlayInfoFocus.setVisibility(View.GONE);


        // When the singer is already cached the header is filled at once. Otherwise onUpdated
        // fills it if the user arrives later.
        UserInfo userInfo = mUserInfoMgr.getUserInfo(mSongSummary.singerID, 300);
        if (userInfo != null) {
            setSingerInfo(userInfo);
        }
        LogUtils.d(TAG, "songID:" + mSongSummary.songID);
        // The praise status, the first 10 praise avatars and the favorite status are answered in
        // onLoadDataFinish under their cmd names.
        songDataMgr.checkPraiseStatus(mSongSummary.songID);
        songDataMgr.loadPraisePeople(mSongSummary.songID, 0, 10);

        songDataMgr.checkSongCollectStatus(mSongSummary.songID);


        // Both judge lookups run on every init, so judge() usually already knows isJudge and
        // judgeCount when the user taps.
        songDataMgr.getJudgeInfoBySongId(mSongSummary.songID);
        songDataMgr.checkJudgeUser(Configure.ins().getLastUid());
        songDataMgr.getJudgeSongVoteCount();
        songDataMgr.getJudgeSuggestionList();
        mPeoplesLayout.removeAllViews();
        // Shows zero until the first comment page returns and sets the real total.
        setCommentTotal(0);

        // Gift data is read from cache before the request and cached for 2000ms. The result goes
        // to onGetSongGainDataRes.
        SongDataMgr3.builder(mContext).getSongGainData(mSongSummary.songID, 0, 0)
                .setCacheDuration(2000, true)
                .setObtainCacheBeforeRequest(true)
                .into(GiftSongGainData.class, this::onGetSongGainDataRes);
        // A visit is recorded only when someone other than the owner opens the work.
        if (mSongSummary.singerID != Configure.ins().getLastUid()) {
            SongDataMgr3.with(activity).userVisitWork(mSongSummary.songID).call();
        }
    }

    /**
     * Fetches the full SongInfo and uses it for everything the summary cannot supply: chorus
     * members, background images, the comment visibility hint, the topic, the competition zone
     * ranks and the first comment page. Nothing happens when there is no summary or its songID is
     * 0. The singer's cached info and the chorus flag are read before the request so the callback
     * uses those values.
     */
    private void initSongInfo(Activity activity) {
        if (mSongSummary == null || mSongSummary.songID == 0) {
            return;
        }
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(mSongSummary.singerID);
        boolean isChorus = mSongSummary.isChorus;
        SongDataMgr3.with(mContext).getSongInfo(mSongSummary.songID)
                .waitRepeat()
                .setCacheDuration(3000)
                .onlyOk((HttpRes res) -> {
                    mSongInfo = new SongInfo(res.toJSONObject());
                    if (isChorus) {
                        mLayoutChorus.setVisibility(View.VISIBLE);
                        List<MultiChorusSongUser> chorusSongUsers = CollectionUtil.list(mSongInfo.multiChorusSongLists);

                        ((ImageView) mLayoutChorus.findViewById(R.id.iv_bg_1))
                                .setImageResource((userInfo != null ? userInfo.getSex() : 1) == 1 ? R.mipmap.bg_chorus_1 : R.mipmap.bg_chorus_0);
                        AvatarView avatar = mLayoutChorus.findViewById(R.id.iv_singer_avatar);
                        avatar.setUid(mSongSummary.singerID);
                        avatar.loadAvatar(mSongSummary.singerID);

                        NickTextView name = mLayoutChorus.findViewById(R.id.tv_singer_nickname);
                        MiniUserMgr.with(mActivity).requireUser(mSongSummary.singerID, (UserInfo info2) -> name.setNick(new NickTextView.Nick(info2)
                                .setDefTextColor(Color.WHITE)
                                .showNobleMedal(true)));


                        Button focuses = mLayoutChorus.findViewById(R.id.btn_focuses);
                        // The follow button is hidden when the singer is already followed. A tap
                        // hides it at once, and a successful addFocus posts B_ADD_FOCUS_OVER,
                        // which onEventMainThread sends to handleAddFocus.
                        focuses.setVisibility(userInfo != null && userInfo.isFan() ? View.GONE : View.VISIBLE);
                        focuses.setOnClickListener(v -> {
                            v.setVisibility(View.GONE);
                            SongDataMgr3.with(mContext).addFocus(mSongSummary.singerID).onlyOk((HttpRes res2) -> {
                                try {
                                    EventBus.getDefault().post(new ClientEvent(ClientEvent.B_ADD_FOCUS_OVER, new JSONObject(res2.getResponseBody())));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                        });

                        ViewPager viewPager = mLayoutChorus.findViewById(R.id.view_pager);
                        int creator = mSongInfo.chorusCreator;
                        // chorusType 4 shows the full multi-chorus list. Type 0 with a creator
                        // shows that creator alone, and type 0 without one shows no list. Type 2
                        // shows the first positive id of the creator and the song uid. Any other
                        // type gets no list.
                        if (mSongInfo.chorusType == 4) {
                            viewPager.setAdapter(new WorkChorusMemberAdapter(mSongSummary, chorusSongUsers));
                        } else if (mSongInfo.chorusType == 0) {
                            if (creator > 0) {
                                MiniUserMgr.get().requireUser(creator, (UserInfo info2) -> {
                                    // The creator lookup may finish after the activity has closed;
                                    // the pager is not touched then.
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    chorusSongUsers.clear();
                                    chorusSongUsers.add(new MultiChorusSongUser(mSongInfo.id, info2));
                                    viewPager.setAdapter(new WorkChorusMemberAdapter(mSongSummary, chorusSongUsers));
                                });
                            } else {
                                viewPager.setAdapter(new WorkChorusMemberAdapter(mSongSummary, null));
                            }
                        } else if (mSongInfo.chorusType == 2) {
                            int uid = ObjUtil.firstGreaterThan0(creator, mSongInfo.uid);
                            MiniUserMgr.with(activity).requireUser(uid, (UserInfo info2) -> {
                                chorusSongUsers.clear();
                                chorusSongUsers.add(new MultiChorusSongUser(mSongInfo.id, info2));
                                viewPager.setAdapter(new WorkChorusMemberAdapter(mSongSummary, chorusSongUsers));
                            });
                        } else {
                            viewPager.setAdapter(new WorkChorusMemberAdapter(mSongSummary, null));
                        }
                        // Three offscreen pages and OverlayTransformer(3) keep up to three member
                        // cards laid out for the stacked look.
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setPageTransformer(true, new OverlayTransformer(3));
                    } else {
                        mLayoutChorus.setVisibility(View.GONE);
                    }

                    // Background sources in order: the work's own images when isSeBackgroundImages
                    // is 1 and the list is not empty; otherwise the singer's cached photo wall;
                    // otherwise a fresh user lookup in loadUserPhotoWall.
                    if (mSongInfo.isSeBackgroundImages == 1 && !CollectionUtil.isEmpty(mSongInfo.backgroundImages)) {
                        ArrayList<String> pics=new ArrayList<>(mSongInfo.backgroundImages);
                        picAnim(pics);
                    } else {
                        if (userInfo != null && userInfo.mPhotoList != null) {
                            ArrayList<String> pics = new ArrayList<>();
                            for (PhotoInfo photoInfo : userInfo.mPhotoList) {
                                pics.add(photoInfo.original);
                            }
                            picAnim(pics);
                        } else {
                            loadUserPhotoWall();
                        }
                    }

                    // The owner sees a label for the current comment setting. Other users see no
                    // label, and when comments are hidden the adapter gets an empty-list hint and
                    // a bottom hint.
                    if (mSongSummary.singerID == Configure.ins().getLastUid()) {
                        if (mSongInfo.isHideComment()) {
                            mTvHideCommSelf.setVisibility(View.VISIBLE);
                            mTvHideCommSelf.setText(R.string.self_hide_comm);
                        } else if (mSongInfo.commentPermission == 1) {
                            mTvHideCommSelf.setVisibility(View.VISIBLE);
                            mTvHideCommSelf.setText(R.string.comment_permission_friend);
                        } else if (mSongInfo.commentPermission == 2) {
                            mTvHideCommSelf.setVisibility(View.VISIBLE);
                            mTvHideCommSelf.setText(R.string.comment_permission_self);
                        } else {
                            mTvHideCommSelf.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mTvHideCommSelf.setVisibility(View.INVISIBLE);
                        if (mSongInfo.isHideComment()) {
                            mAdapter.setEmptyTxtHint(R.string.target_hide_comm);
                            mAdapter.setBottomTxtHint("作者已隱藏評論區，你只能看到自己的評論和作者的回復哦~");
                        }
                    }


                    // Only the first topic is shown. The tap closes any open TopicMomentsActivity
                    // before it starts one for this topic, so those screens do not stack.
                    Topic topic = CollectionUtil.getFirst(mSongInfo.topics);
                    if (topic != null) {
                        tvWorkTopic.setText(TextUtil.format("#%s", topic.getName()));
                        tvWorkTopic.setVisibility(View.VISIBLE);
                        tvWorkTopic.setOnClickListener(v -> {
                            AppApplication.get().finishActivity(TopicMomentsActivity.class);
                            TopicMomentsActivity.start(activity, topic);
                        });
                    } else {
                        tvWorkTopic.setVisibility(View.GONE);
                        tvWorkTopic.setOnClickListener(null);
                    }

                    // Pull-down does nothing; only pull-up loads the next comment page.
                    // loadCommentList switches the mode between PULL_FROM_END and DISABLED.
                    mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                            loadCommentList();
                        }
                    });
                    // The first comment page is requested only here, after the song info arrives,
                    // because the hidden-comment hints above must already be on the adapter.
                    loadCommentList();
                    List<SongInfo.CompetitionZoneRankInfo> competitionZoneRankInfo = mSongInfo.getCompetitionZoneRankInfo();
                    loadCompetitionZoneRankInfo(activity, mSongInfo.competitionZoneIcon, competitionZoneRankInfo);
                });
    }

    /**
     * Fetches the singer's full profile and stores it in both user caches, then hands the photo
     * URLs to picAnim. A failed response returns null and the background is left unchanged. A user
     * with no photos gives an empty list, which clears the background.
     */
    private void loadUserPhotoWall() {
        if (mSongSummary == null)
            return;
        SongDataMgr3.with(mContext).getUserAllInfo(mSongSummary.singerID).subscribe(new SongDataMgr3.Observable<ArrayList<String>>() {

            @Override
            public ArrayList<String> subscribeIO(HttpRes res) {
                if (res.isSuccessful()) {
                    UserInfo info = new UserInfo();
                    info.updateInfo(res.toJSONObject());
                    UserInfoManager.getInstance().cacheUserInfo(info);
                    MiniUserMgr.get().updateData(info);
                    ArrayList<String> pics = new ArrayList<>();
                    if (info.mPhotoList != null) {
                        for (PhotoInfo photoInfo : info.mPhotoList) {
                            pics.add(photoInfo.original);
                        }
                    }
                    return pics;
                }
                return null;
            }

            @Override
            public void observable(HttpRes response, ArrayList<String> pics) {
                if (pics != null) {
                    picAnim(pics);
                }
            }
        });
    }

    /**
     * Decides whether image callbacks may still touch views. The application context counts as
     * alive, an Activity is checked with isDestroyed, and any other context counts as gone only
     * when it is null, as after gc().
     */
    private boolean checkDestroyed() {
        if (mContext instanceof com.ixvavex.AppApplication) {
            return false;
        } else if (mContext instanceof Activity) {
            return ((Activity) mContext).isDestroyed();
        } else {
            return mContext == null;
        }
    }

    /**
     * Shows the background photos. An empty or null list clears the image, and one picture is
     * loaded once, square, with a side of the screen width but at least 100dp. With more pictures
     * a handler cycles through at most the first five, one every 5 seconds. For example, 3
     * pictures go 0, 1, 2, 0 and 7 pictures go 0 to 4 and then back to 0.
     */
    private synchronized void picAnim(final ArrayList<String> srcPics) {
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed())
            return;
        // Stops any rotation still running for an earlier list before this one starts.
        if (mPicHandler != null) {
            mPicHandler.removeCallbacksAndMessages(null);
        }
        if (srcPics == null || srcPics.size() == 0) {
            // 没有图片时清空背景图
            mSingBg.setImageBitmap(null);
            return;
        }
        if (srcPics.size() == 1) {
            int view_sz = Math.max(DeviceDisplay.instance.getWidth(), ResUtil.dimenDpInt(100));
            Glide.with(mContext).load(srcPics.get(0)).override(view_sz, view_sz).centerCrop().into(mSingBg);
            return;
        }
        mPicHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (srcPics.size() == 0)
                    return;
                // The message's what field carries the picture index. An index past the list or at
                // 5 or more falls back to 0.
                int index = (msg.what < srcPics.size() && msg.what < 5) ? msg.what : 0;
                if (checkDestroyed())
                    return;
                final int view_sz = Math.max(DeviceDisplay.instance.getWidth(), ResUtil.dimenDpInt(100));
                Glide.with(mContext).load(srcPics.get(index)).override(view_sz, view_sz).centerCrop().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception t, Drawable ed) {
                        if (checkDestroyed())
                            return;
                        // A failed load still schedules the next picture, so one bad URL does not
                        // stop the rotation.
                        next();
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (checkDestroyed())
                            return;
                        mSingBg.setImageDrawable(resource);
                        next();
                    }

                    private void next() {
                        int next = index + 1;
                        if (next >= srcPics.size() || next >= 5) {
                            next = 0;
                        }
                        // The following picture is preloaded so that it shows without delay when
                        // its 5-second turn comes.
                        Glide.with(mContext).load(srcPics.get(next)).preload();
                        mPicHandler.sendEmptyMessageDelayed(next, 5000);
                    }
                });
            }
        };
        mPicHandler.sendEmptyMessage(0);
    }

    public List<CommentInfo> getCommentList() {
        return mAdapter.getCommentList();
    }

    /**
     * Makes the button visible and labels it "private chat" when the user is followed and
     * "attention" otherwise. Both states use the same blue background and white text.
     */
    private void setFocusView(boolean focus, TextView focusView) {
        if (focusView.getVisibility() != View.VISIBLE)
            focusView.setVisibility(View.VISIBLE);
        Resources resources = AppApplication.getContext().getResources();

        if (focus) {
            focusView.setBackgroundResource(R.drawable.choose_song_button_blue_bg);
            focusView.setText(R.string.private_chat);
            int color = resources.getColor(R.color.white);
            focusView.setTextColor(color);
        } else {
            focusView.setBackgroundResource(R.drawable.choose_song_button_blue_bg);
            focusView.setText(R.string.attention);
            int color = resources.getColor(R.color.white);
            focusView.setTextColor(color);
        }
    }


    @Override
    public void onClick(View v) {
        // Every branch reads mSongSummary, so clicks are ignored until a summary is bound.
        if (mSongSummary == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.work_play_comment:// 启动输入评论Activity
                String tipToast = null;
                // The check runs only once mSongInfo has loaded and the work belongs to someone
                // else. Permission 2 always blocks. Permission 1 blocks unless the owner's mini
                // user entry marks a friend, and a missing entry counts as not a friend.
                if (mSongInfo != null && mSongInfo.uid != Configure.ins().getLastUid()) {// 不是自己的作品
                    if (mSongInfo.commentPermission == 2) {
                        tipToast = TextUtil.getString(R.string.comment_permission_target);
                    } else if (mSongInfo.commentPermission == 1) {// 好友才可以评论
                        UserInfo userInfo = MiniUserMgr.get().getUser(mSongInfo.uid);
                        if (userInfo == null || !userInfo.isFriend()) { // 不是好友
                            tipToast = TextUtil.getString(R.string.comment_permission_target);
                        }
                    }
                }
                if (tipToast != null) {
                    TipHelper.showShort(tipToast);
                    break;
                }
                startInputActivity(null);
                GoogleAnalyticsManager.getInstance().gaSendEvent("\u7528\u6236\u793e\u4ea4", "\u8a55\u8ad6", String.valueOf(mSongSummary.songID));
                break;
            // The second follow button acts on the chorus creator and reads that user's isFan. The
            // other follow buttons act on the singer, built from the summary, and read mIsFocused.
            // A followed user opens the chat; otherwise the button is disabled and addFocus is
            // sent, with the result arriving in handleAddFocus.
            case R.id.work_play_info_focus2:
            case R.id.work_play_info_focus:
            case R.id.work_play_info_focus1:
                UserInfo userInfo = null;
                boolean focused = mIsFocused;
                if (v.getId() == R.id.work_play_info_focus2) {
                    userInfo = mUserInfo2;
                    if (userInfo != null) {
                        focused = userInfo.isFan();
                    }
                } else {
                    userInfo = new UserInfo();
                    userInfo.setUid(mSongSummary.singerID);
                    userInfo.setNick(mSongSummary.singerNick);
                    userInfo.setAvatarUrl(ImageUtil.getAvatarUrlById(mSongSummary.singerID, true));
                }
                if (userInfo == null) {
                    return;
                }
                if (focused) {
                    ActivityUtil.startChatActivity(userInfo);
                    GoogleAnalyticsManager.getInstance().gaSendEvent("\u7528\u6236\u793e\u4ea4", "\u6253\u958b\u79c1\u804a", String.valueOf(mSongSummary.songID));
                    break;
                }
                int uid = mSongSummary.singerID;
                // Only the second follow button on a chorus work targets the creator. If the
                // creator's info is missing, the uid becomes 0.
                if (mSongSummary.isChorus && v.getId() == R.id.work_play_info_focus2) {
                    uid = mUserInfo2 != null ? mUserInfo2.getUid() : 0;
                }
                v.setEnabled(false);
                songDataMgr.addFocus(uid);
                GoogleAnalyticsManager.getInstance().gaSendEvent("\u7528\u6236\u793e\u4ea4", "\u6dfb\u52a0\u95dc\u6ce8", String.valueOf(mSongSummary.songID));
                break;
            case R.id.work_play_info_level:
                ActivityUtil.startLevelActivity();
                break;
            case R.id.img_popularity:
                ActivityUtil.startCharmActivity();
                break;
            case R.id.iv_user_level:
                ActivityUtil.startUserLevelActivity();
                break;
            // Scales the praise view up to 1.3 over 300ms and back down over another 300ms, and
            // sends addPraise at the same time. The response goes to handleAddPraise.
            case R.id.work_play_praise: {
                GoogleAnalyticsManager.getInstance().gaSendEvent("\u7528\u6236\u793e\u4ea4", "\u9ede\u8b9a", String.valueOf(mSongSummary.songID));
                PropertyValuesHolder aScaleX = PropertyValuesHolder.ofFloat("scaleX", 1F, 1.3f);
                PropertyValuesHolder aScaleY = PropertyValuesHolder.ofFloat("scaleY", 1F, 1.3f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mPraiseView, aScaleX, aScaleY);
                objectAnimator.setDuration(300);
                PropertyValuesHolder pScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.3F, 1f);
                PropertyValuesHolder pScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.3F, 1f);
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mPraiseView, pScaleX, pScaleY);
                objectAnimator1.setDuration(300);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(objectAnimator).before(objectAnimator1);
                animatorSet.start();
                songDataMgr.addPraise(mSongSummary.songID);
            }

            break;
            case R.id.work_play_share:
                if (mContext == null) {
                    return;
                }
                // Without a network connection the tap is dropped silently. Otherwise it opens the
                // same GiftGivingDialog that btn_support opens.
                if (!NetworkUtils.hasNetwork(v.getContext())) {
                    return;
                }
                GiftGivingDialog.newInstance(CastUtil.parseInt(mSongSummary.songID), "song_mode", mSongSummary.singerID).show(mActivity);
                break;
            case R.id.iv_more_praise: {
                if (mSongSummary != null) {
                    WorkPraiseRankActivity.start(mActivity, mSongSummary.songID);
                }
            }
            break;
            case R.id.more_action_iv:
                mMenuDialog.show(mActivity);
                break;
            // This arrow gets its click listener only after onGetSongGainDataRes has seen at least
            // one giver, and GiftGivingListActivity receives the cached data together with the
            // page size.
            case R.id.iv_more_arrow://显示全部礼物列表
                if (mGiftSongGainData != null) {
                    Intent intent = new Intent(v.getContext(), GiftGivingListActivity.class);
                    intent.putExtra("data", mGiftSongGainData);
                    intent.putExtra("songId", mSongSummary.songID);
                    intent.putExtra("original", mSongSummary.originalArtist);
                    intent.putExtra("data_count", defaultPageCount);
                    ActivityUtil.startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_support: {
                if (mContext == null) {
                    return;
                }
                if (!NetworkUtils.hasNetwork(v.getContext())) {
                    return;
                }
                GiftGivingDialog.newInstance(CastUtil.parseInt(mSongSummary.songID), "song_mode", mSongSummary.singerID).show(mActivity);
                break;
            }


        }
    }

    /**
     * Items are told apart by their text id because the list changes with the song type.
     */
    private void onBottomMenuClick(BottomMenuDialog dialog, int which, BottomMenuDialog.Menu menu) {
        dialog.dismiss();

        if (menu.getTextId() == R.string.song_edit) {
            Intent intent = new Intent(mContext, EditSongInfoActivity.class);
            intent.putExtra("songInfo", mSongSummary);
            mActivity.startActivityForResult(intent, EDIT_REQUEST_CODE);
        } else if (menu.getTextId() == R.string.modify_song_limit) {
            mChangSongShowDialog.show(mActivity);
        } else if (menu.getTextId() == R.string.who_can_sing) {
            // The first option clears the chosen singers. When showType is 1 it is labelled "no
            // person", otherwise "all persons". The second option opens the friend picker.
            if (mSongSummary.showType == 1) {
                mChangSingShowDialog.setMenus(new int[]{R.string.no_person, R.string.select_sing_person});
            } else {
                mChangSingShowDialog.setMenus(new int[]{R.string.all_person, R.string.select_sing_person});
            }
            mChangSingShowDialog.show(mActivity);
        } else if (menu.getTextId() == R.string.work_see_visitor) {
            long workId = mSongSummary != null ? mSongSummary.songID : 0;
            WorkVisitorListActivity.start(mContext, workId);
        }
    }

    /**
     * Option 1 means private (showType 1) and any other option means public (0). When nothing
     * changes, success is shown without a request. On success the new showType is read from the
     * response and a SongSummaryChangeEvent with code 1 is posted.
     */
    private void onBottomChangSongShowClick(BottomMenuDialog dialog, int which, BottomMenuDialog.Menu menu) {
        dialog.dismiss();
        int showType = which == 1 ? 1 : 0;
        if (showType != mSongSummary.showType) {
            SongDataMgr3.with(mActivity).changSongShow(mSongSummary.songID, showType)
                    .setDelayed(1000)
                    .showLoadingNow(R.string.change_authority_ing)
                    .call((HttpRes response) -> {
                        if (response.isSuccessful()) {
                            TipHelper.showLong(R.string.change_authority_success);
                            mSongSummary.showType = response.getIntParam("showType");
                            EventBus.getDefault().post(new SongSummaryChangeEvent(1, mSongSummary));
                        } else {
                            TipHelper.showLong(R.string.change_authority_failed);
                        }

                    });
        } else {
            TipHelper.showLong(R.string.change_authority_success);
        }
    }

    /**
     * Option 0 sends type 0 with an empty id list and clears the local ids. The other option sends
     * the ids chosen in SelectChorusFriendsActivity, joined by commas, as type 1. Both post a
     * SongSummaryChangeEvent with code 2 on success, and the shared loading dialog is dismissed
     * whatever the outcome.
     */
    private void onBottomChangSingShowClick(BottomMenuDialog dialog, int which, BottomMenuDialog.Menu menu) {
        dialog.dismiss();
        if (which == 0) {
            mLoadingDialog.setTitle(R.string.change_authority_ing);
            mLoadingDialog.show(mActivity);
            SongDataMgr3.with(mActivity).changIdentifyChorusUser(mSongSummary.songID, 0, "")
                    .call((HttpRes res) -> {
                        mLoadingDialog.dismiss();
                        if (res.isSuccessful()) {
                            mSongSummary.setIdentifyChorusUserIds(null);
                            EventBus.getDefault().post(new SongSummaryChangeEvent(2, mSongSummary));
                            TipHelper.showLong(R.string.change_authority_success);
                        } else {
                            TipHelper.showLong(R.string.change_authority_failed);
                        }

                    });
        } else {
            SelectChorusFriendsActivity.start(mContext, mSongSummary.getIdentifyChorusUserIds(), ids -> {
                mLoadingDialog.setTitle(R.string.change_authority_ing);
                mLoadingDialog.show(mActivity);
                SongDataMgr3.with(mActivity).changIdentifyChorusUser(mSongSummary.songID, 1, ObjUtil.arrayToString(ids, ","))
                        .call((HttpRes res) -> {
                            mLoadingDialog.dismiss();
                            if (res.isSuccessful()) {
                                mSongSummary.setIdentifyChorusUserIds(ids);
                                EventBus.getDefault().post(new SongSummaryChangeEvent(2, mSongSummary));
                                TipHelper.showLong(R.string.change_authority_success);
                            } else {
                                TipHelper.showLong(R.string.change_authority_failed);
                            }
                        });
            });
        }

    }

    /**
     * Sends the opposite of the current favorite state. mIsFavorite changes only when
     * handleAddCollect or handleCancelCollect receives the response.
     */
    public void farivote() {
        if (mIsFavorite) {
            songDataMgr.delSongCollect(mSongSummary.songID);
        } else {
            songDataMgr.addSongCollect(mSongSummary.songID);
        }
    }

    public boolean isFarivote() {
        return mIsFavorite;
    }

    public void showReportAlert() {
        new AlertDialog3.Builder(false)
                .setTitle(R.string.title_tip)
                .setMessage(R.string.report_text)
                .setPositiveButton(R.string.conform, (View v) -> report())
                .show(mActivity);
    }

    private void report() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", mSongSummary.songID);
            json.put("text", mContext.getResources().getString(R.string.report_content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TipHelper.showShort(R.string.report_success);
    }

    /**
     * 输入评论
     */
    private void startInputActivity(CommentInfo comment) {
        Intent intent = WorkCommentInputActivity.obtainStarter(mActivity, mSongSummary.songID, comment, mComment);
        mActivity.startActivityForResult(intent, INPUT_REQUEST_CODE);
    }

    /**
     * Reads the "page" request parameter and returns 0 when it is absent.
     */
    private int getPage(Map<String, String> keyAndValues) {
        String page = keyAndValues.get("page");
        int pageInt = 0;
        if (page != null) {
            pageInt = Integer.parseInt(page);
        }
        return pageInt;
    }

    public void onEventMainThread(ClientEvent event) {
        // B_ADD_FOCUS_OVER carries a follow result and B_CANCEL_FOCUS_OVER a cancelled favorite; other types are ignored.
        switch (event.type) {
            // The chorus follow button in initSongInfo posts this event, so its result goes
            // through the same handleAddFocus as the SongDataMgr2 addFocus path.
            case ClientEvent.B_ADD_FOCUS_OVER:
                handleAddFocus((JSONObject) event.data);
                break;
            case ClientEvent.B_CANCEL_FOCUS_OVER:
                handleCancelCollect((JSONObject) event.data);
                break;
        }
    }

    /**
     * Only code 1 for this song's id applies. The work's new background list is copied into
     * mSongInfo and the rotation restarts with it.
     */
    public void onEventMainThread(SongWorkChangeEvent event) {
        if (mSongInfo != null && mSongInfo.id == event.getSongId() && event.getCode() == 1) {
            ArrayList<String> pics =new ArrayList<>(event.getSongInfo().backgroundImages) ;
            if (mSongInfo != null) {
                mSongInfo.backgroundImages = pics;
            }
            picAnim(pics);
        }
    }

    /**
     * Requests 20 comments for mPage. On page 0 the spannable cache is cleared and the start id is
     * the pinned comment's id, or 0. Later pages start after the id of the adapter's last item. A
     * failed response becomes an empty WorkComment, so the refresh still completes.
     */
    private void loadCommentList() {
        SongDataMgr3.with(mContext).loadCommentList(mSongSummary.songID, mPage, 20)
                .subscribe(new SongDataMgr3.Observable<WorkComment>() {
                    @Override
                    public WorkComment subscribeIO(HttpRes res) {
                        if (res.isSuccessful()) {
                            long startId = 0;
                            if (mPage == 0) {
                                mConverterManager.clearCacheSpannables();
                                startId = mCommentInfo != null ? mCommentInfo.id : 0;
                            } else {
                                CommentInfo commentInfo = mAdapter.getLast();
                                if (commentInfo != null) {
                                    startId = commentInfo.id;
                                }
                            }
                            return new WorkComment(res.getData(), mConverterManager, startId);
                        }
                        return new WorkComment();
                    }

                    @Override
                    public void observable(HttpRes response, WorkComment comment) {
                        if (mPullToRefresh != null) {
                            mPullToRefresh.onRefreshComplete();
                        }
                        List<CommentInfo> commentList = comment.getCommentList();
                        // A first page replaces the list, puts the pinned comment on top and sets
                        // the total. Pull-up stays on when the list holds at least 20 rows: for
                        // example, 19 server comments plus the pinned one make 20 and keep it on,
                        // while 12 turn it off.
                        if (mPage == 0) {
                            setCommentTotal(comment.getTotal());
                            if (mCommentInfo != null && mCommentInfo.id > 0) {
                                commentList.add(0, mCommentInfo);
                            }

                            mAdapter.setData(commentList);
                            mPage = 1;
                            if (commentList.size() >= 20) {
                                if (mPullToRefresh != null) {
                                    mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                }
                            } else {
                                if (mPullToRefresh != null) {
                                    mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        } else {
                            // Later pages are appended. A page shorter than 20 turns off pull-up:
                            // after a full first page, a second page of 7 sets mPage to 2 and
                            // disables loading more.
                            mAdapter.addAll(commentList);
                            mPage++;
                            if (commentList.size() < 20) {
                                mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the zone icon only when its URL is not empty, and shows the rank tips and their
     * divider only when the list is not empty. A tapped rank opens AreaRankFitActivity with that
     * zone's id, name and time type.
     */
    private void loadCompetitionZoneRankInfo(Activity activity, String url, List<SongInfo.CompetitionZoneRankInfo> list) {
        ImageView ivIcon = activity.findViewById(R.id.iv_competition_zone_icon);
        CompetitionZoneRankTipView rankTipView = activity.findViewById(R.id.competition_zone_rank_tip_view);
        View view = activity.findViewById(R.id.view_competition_zone_rank_tip_line);
        if (TextUtil.isNotEmpty(url)) {
            ivIcon.setVisibility(View.VISIBLE);
            Glide.with(activity).load(url).into(ivIcon);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        view.setVisibility(CollectionUtil.isEmpty(list) ? View.GONE : View.VISIBLE);
        rankTipView.setVisibility(CollectionUtil.isEmpty(list) ? View.GONE : View.VISIBLE);
        rankTipView.setData(list);
        rankTipView.setOnItemClickListener((tipView, itemView, info) -> AreaRankFitActivity.start(activity,
                info.getCompetitionZoneId(), info.getCompetitionZoneName(), info.getTimeType()));
    }

    /**
     * SongDataMgr2 成功返回后的回调
     */
    @Override
    public void onLoadDataFinish(String url, Object obj) {
        // The URL's parameters identify the request. A URL without parameters or without a "cmd"
        // is ignored, and so is any cmd that none of the branches below matches.
        Map<String, String> keyAndValues = songDataMgr.getKeyAndValues(url);
        if (keyAndValues == null) {
            return;
        }
        String loadCmd = keyAndValues.get("cmd");
        if (loadCmd == null || loadCmd.length() == 0) {
            return;
        }
        if (loadCmd.equals("praise._getPraisePeople")) {
            handlePraisePeople((ArrayList<?>) obj, keyAndValues);
        } else if (loadCmd.equals("song._getChorusMelody")) {
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_GET_MELODY_OVER, obj));
        } else if (loadCmd.equals("collect_song.status")) { //收藏状态
            JSONObject obj1 = (JSONObject) obj;
            HttpJsonResponse response = new HttpJsonResponse(obj1);
            if (response.isSuccess()) {
                JSONObject json = obj1.optJSONObject("data");
                String status = json.optString("status");
                // Status "1" means the work is a favorite. The more-actions dialog is told through
                // buildArgs(2, state), for example "2,true,".
                mIsFavorite = "1".equals(status);
                EventBus.getDefault().post(new EventData(ShowEvent.ON_MORE_DIALOG_VIEW_STATE_CHANGE,
                        buildArgs(2, mIsFavorite)));
            }
        } else if (loadCmd.equals("collect_song.del")) {
            handleCancelCollect((JSONObject) obj);
        } else if (loadCmd.equals("collect_song.add")) {
            handleAddCollect((JSONObject) obj);
        } else if (loadCmd.equals("user.addFocus")) {
            handleAddFocus((JSONObject) obj);
        } else if (loadCmd.equals("praise.addPraise")) {
            handleAddPraise((JSONObject) obj);
        } else if (loadCmd.equals("judge.getInfoBySongId")) {
            handleGetJudgeInfoBySongId((JSONObject) obj);
        } else if (loadCmd.equals("judge.checkJudgeUser")) {
            handleCheckJudgeUser((JSONObject) obj);
        } else if (loadCmd.equals("judge.getJudgeSongVoteCount")) {
            handleGetJudgeCount((JSONObject) obj);
        } else if (loadCmd.equals("judge.getJudgeSuggestionList")) {
            handleGetJudgeSuggestionList((JSONObject) obj);
        } else if (loadCmd.equals("redpacket.openRedpacket")) {
            // Red packet and share-coin results are passed on as JSON text because their handlers
            // build their own Response.
            handleSuccess(loadCmd, obj.toString(), false);
        } else if (loadCmd.equals("praise.myPraiseStatus")) {
            handleMyPraiseStatus((JSONObject) obj);
        } else if (loadCmd.equals("coin.shareAddCoin")) {
            handleSuccess(loadCmd, obj.toString(), false);
        } else if (loadCmd.equals("comment.addComment")) {
            // Builds the new comment locally so it shows without a reload. The id comes from the
            // response and a missing data object leaves it at 0. The text and the target come from
            // the request parameters, with an empty toUid becoming -1, and the author from the
            // current user. The createTime is in seconds.
            if (obj != null) {
                CommentInfo commentInfo = new CommentInfo();
                try {
                    commentInfo.id = ((JSONObject) obj).getJSONObject("data").optInt("id");
                } catch (Exception e) {
                }
                String to = keyAndValues.get("toUid");
                commentInfo.toUid = to == null || to.length() == 0 ? -1 : Integer.parseInt(to);
                commentInfo.content = URLDecoder.decode(keyAndValues.get("comment"));
                UserInfo userInfo = mUserInfoMgr.getMyInfo();
                commentInfo.nick = userInfo.getNick();
                commentInfo.icon = userInfo.getAvatarUrl();
                commentInfo.uid = userInfo.getUid();
                commentInfo.setVipInfoEntry(userInfo.getVipInfoEntry());
                // A reply takes the tapped comment's nick and text as its quote. clickCommentPos
                // must still fall inside the adapter.
                if (clickCommentPos >= 0 && mAdapter != null && clickCommentPos < mAdapter.getItemCount()) {//评论点击的评论
                    commentInfo.toNick = mAdapter.getItem(clickCommentPos).nick;
                    commentInfo.toText = mAdapter.getItem(clickCommentPos).content;
                }

                commentInfo.createTime = System.currentTimeMillis() / 1000;
                // While Configure.isAlearyGiveCoin("comment", 5) is false the comment event count
                // grows. Once it is true the success toast shows instead.
                if (!Configure.ins().isAlearyGiveCoin("comment", 5)) {
                    Configure.ins().addEventCount("comment");
                } else {
                    TipHelper.showShort(R.string.comment_success, Gravity.CENTER);
                }
                mAdapter.add(commentInfo);
                setCommentTotal(getCommentTotal() + 1);

            } else {
                TipHelper.showShort(R.string.comment_failed, Gravity.CENTER);
            }
        }
    }

    /**
     * Only a true status changes the button, to the praised icon with "+1" and disabled. A false
     * or missing status leaves the unpraised state that initViews set.
     */
    private void handleMyPraiseStatus(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            boolean status = obj.optBoolean("status", false);
            if (status) {
                Resources resources = AppApplication.getContext().getResources();
                Drawable praisedD = resources.getDrawable(R.mipmap.nact_icn_praised);
                mPraiseView.setCompoundDrawablesWithIntrinsicBounds(null, praisedD, null, null);
                mPraiseView.setText("+1");
                mPraiseView.setEnabled(false);
            }
        }
    }

    /**
     * A positive total updates the count, locks the praise button and inserts the current user's
     * avatar first in the praise row. A total of 0 shows the no-praise tip. A missing total (-1)
     * hides both the tip and the more arrow.
     */
    private void handleAddPraise(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            int total = obj.optInt("total", -1);
            if (total > 0) {

                if (!Configure.ins().isAlearyGiveCoin("parise", 5)) {
                    Configure.ins().addEventCount("parise");
                } else {
                    TipHelper.showShort(R.string.praise_success, Gravity.CENTER);
                }
                workPlayInfoPraise.setText(String.valueOf(total));
                mPraiseView.setEnabled(false);
                Resources resources = AppApplication.getContext().getResources();
                Drawable praisedD = resources.getDrawable(R.mipmap.nact_icn_praised);
                mPraiseView.setCompoundDrawablesWithIntrinsicBounds(null, praisedD, null, null);
                mPraiseView.setText("+1");
                addPraiseView(Configure.ins().getLastUid(), false);
                LogUtils.d(TAG, "addPraiseView");
            }
            mTvNoPraiseTip.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
            mIvMorePraise.setVisibility(total <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Applies a follow result by the followed uid. For the singer it sets mIsFocused and updates
     * the main button. If that singer is also the chorus creator of a chorus work (chorusSourceId
     * above 0), the second button is updated too, along with the cached user. Any other uid is
     * treated as the second singer. A success toast and a focus-change notice follow only when
     * isFan is true.
     */
    private void handleAddFocus(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            JSONObject data = obj.optJSONObject("data");
            boolean isFan = data.optBoolean("isFan", false);
            if (isFan) {

                int uid = data.optInt("uid");
                if (uid == mSongSummary.singerID) {
                    mIsFocused = true;
                    setFocusView(isFan, workPlayInfoFocus);
                    if (workPlayInfoFocus != null) {
                        workPlayInfoFocus.setEnabled(true);
                    }

                    if (mSongSummary.chorusSourceId > 0 && mSongSummary.chorusCreator == uid) {
                        if (workPlayInfoFocus2 != null) {
                            if (mUserInfo2 != null) {
                                mUserInfo2.setIsFan(true);
                            }
                            setFocusView(isFan, workPlayInfoFocus2);
                            workPlayInfoFocus2.setEnabled(true);
                        }
                    }

                    UserInfo userInfo = UserInfoManager.getInstance().getCacheUserInfo(uid);
                    if (userInfo != null) {
                        userInfo.setIsFan(isFan);
                    }
                } else if (workPlayInfoFocus2 != null) {
                    if (mUserInfo2 != null) {
                        mUserInfo2.setIsFan(true);
                    }
                    setFocusView(isFan, workPlayInfoFocus2);
                    workPlayInfoFocus2.setEnabled(true);
                }
                EventNotify.notifyFocusChange(uid, true);
                TipHelper.showShort(R.string.focus_success, Gravity.CENTER);
            } else {
                TipHelper.showShort(R.string.focus_failed, Gravity.CENTER);
            }
        } else {
            TipHelper.showShort(R.string.focus_failed, Gravity.CENTER);
        }

    }

    /**
     * On success the favorite state is set and COLLECT_CHANGE is posted. The dialog state event
     * after the if-else goes out on every path.
     */
    private void handleAddCollect(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            TipHelper.showShort(R.string.add_favorite_success);
            mIsFavorite = true;
            EventBus.getDefault().post(new ClientEvent(ClientEvent.COLLECT_CHANGE, null));
        } else {
            // Code 207002 is handled like success. The ON_MORE_DIALOG_VIEW_STATE_CHANGE event is posted in every case with the
            // resulting state.
            int code = response.optInt("code", -1);
            if (code == 207002) {
                TipHelper.showShort(R.string.add_favorite_success);
                mIsFavorite = true;
            } else {
                TipHelper.showShort(R.string.add_favorite_failed);
            }
        }
        EventBus.getDefault().post(new EventData(ShowEvent.ON_MORE_DIALOG_VIEW_STATE_CHANGE,
                buildArgs(0, mIsFavorite)));
    }

    /**
     * A failed delete keeps mIsFavorite as it was, and the state event still posts that value with
     * code 0.
     */
    private void handleCancelCollect(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            TipHelper.showShort(R.string.del_favorite_success);
            mIsFavorite = false;
            EventBus.getDefault().post(new ClientEvent(ClientEvent.COLLECT_CHANGE, null));
        } else {
            TipHelper.showShort(R.string.del_favorite_failed);
        }
        EventBus.getDefault().post(new EventData(ShowEvent.ON_MORE_DIALOG_VIEW_STATE_CHANGE,
                buildArgs(0, mIsFavorite)));
    }

    /**
     * Page 0 clears the praise row first. Each returned uid is appended in order, and the tip and
     * the more arrow follow the size of this page alone.
     */
    private void handlePraisePeople(ArrayList<?> result, Map<String, String> keyAndValues) {
        int pageInt = getPage(keyAndValues);
        int size = result.size();
        if (pageInt == 0) {
            mPeoplesLayout.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            addPraiseView((Integer) result.get(i));
        }
        mTvNoPraiseTip.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        mIvMorePraise.setVisibility(size <= 0 ? View.GONE : View.VISIBLE);
    }

    private void addPraiseView(int uid) {
        addPraiseView(uid, true);
    }

    /**
     * Each avatar is 30dp square with a 10dp right margin, and these sizes are passed to
     * mPeoplesLayout before the view is added. isAppend false puts the avatar first, which
     * handleAddPraise uses for the current user's own praise.
     */
    private void addPraiseView(int uid, boolean isAppend) {
        if (mContext == null) {
            return;
        }
        AvatarView view = new AvatarView(mContext);
        view.setUid(uid);
        view.setImageResource(R.drawable.default_avatar);
        view.loadAvatar(uid);
        int width = DpUtil.value(30);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.rightMargin = DpUtil.value(10);
        mPeoplesLayout.setChildSize(width, layoutParams.rightMargin);
        mPeoplesLayout.requestLayout();
        if (isAppend) {
            mPeoplesLayout.addView(view, layoutParams);
        } else {
            mPeoplesLayout.addView(view, 0, layoutParams);
        }
    }

    /**
     * Both comment count labels and mCommentTotal change together, so the local +1 and -1 updates
     * stay consistent with the display.
     */
    private void setCommentTotal(int total) {
        String info = LanguageUtil.getText(R.string.total_comments, total);
        mCommNumTv.setText(info);
        mCommNumTv2.setText(info);
        mCommentTotal = total;
    }

    public int getCommentTotal() {
        return mCommentTotal;
    }

    /**
     * SongDataMgr2 处理失败后的回调
     */
    @Override
    public void onError(String url, ResponseError error) {
        // Ends any pull-up spinner first, whatever request failed.
        if (mPullToRefresh != null) {
            mPullToRefresh.onRefreshComplete();
        }
        Map<String, String> keyAndValues = songDataMgr.getKeyAndValues(url);
        if (keyAndValues == null) {
            return;
        }
        String loadCmd = keyAndValues.get("cmd");
        if (loadCmd == null || loadCmd.length() == 0) {
            return;
        }
        // The judge check has its own error handler because it must dismiss the loading dialog
        // that judge() opened.
        if (loadCmd.equals("judge.checkJudgeUser")) {
            handleCheckJudgeUserError(error);
        } else {
            handleFaiture(loadCmd, error);
        }
    }

    //处理点击编辑按钮返回后的数据显示问题
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // INPUT_REQUEST_CODE keeps the returned draft for the next input launch. EDIT_REQUEST_CODE
        // writes the returned description and title into the views, shows the score only when it
        // is above 0, and then replaces mSongSummary with the returned copy.
        switch (requestCode) {
            case INPUT_REQUEST_CODE:
                if (data != null) {
                    mComment = data.getStringExtra("comment");
                }
                break;
            case EDIT_REQUEST_CODE:
                if (data != null) {
                    SongSummary songInfo = (SongSummary) data.getParcelableExtra("songInfo");
                    if (songInfo != null) {
                        workPlayInfoDes.setText(songInfo.desc);
                        Activity activity = (Activity) mContext;
                        TextView workTitleTv = (TextView) activity.findViewById(R.id.work_title_tv);
                        workTitleTv.setText(songInfo.songName);
                        TextView scoreView = (TextView) activity.findViewById(R.id.tv_work_score);
                        if (mSongSummary.getScore() > 0) {
                            scoreView.setVisibility(View.VISIBLE);
                            scoreView.setText(TextUtil.getWorkScore(mSongSummary.getScore()));
                        } else {
                            scoreView.setVisibility(View.GONE);
                        }
                        mSongSummary = songInfo;
                    }
                }
                break;
        }
    }

    @Override
    public void onUpdated(int uid, UserInfo user, boolean isMini) {
        // Updates are ignored once the activity is destroyed, while no song is bound, or when the
        // uid is not positive.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed())
            return;
        if (mSongSummary == null)
            return;
        if (uid <= 0)
            return;
        // For the chorus creator, the headwear rules of handleHeadWear are applied to
        // mAvatarView2, the name is updated and updataChocusSinger2 refreshes the second follow
        // button. A user matching the singer id is then passed to setSingerInfo, which returns at
        // once for null.
        if (uid == mSongSummary.chorusCreator && user != null) {
            if (mAvatarView2 != null) {
                mUserInfo2 = user;
                String auraUrl = mUserInfo2.getHeadWear();
                HeadWearInfoEntry headWearInfoEntry = mUserInfo2.getHeadWearInfoEntry();
                if (headWearInfoEntry != null) {
                    if (TextUtil.isNotEmpty(headWearInfoEntry.getEffect_url())) {
                        auraUrl = headWearInfoEntry.getEffect_url();
                    }

                    if (TextUtil.isEmpty(headWearInfoEntry.getProps_id()) || Integer.parseInt(headWearInfoEntry.getProps_id()) == 0) {
                        if (TextUtil.isEmpty(auraUrl)) {
                            mAvatarView2.init().setUid(mUserInfo2.getUid()).loadHeadWearFromUid();
                        } else {
                            mAvatarView2.init().setUid(mUserInfo2.getUid()).setHeadRaw(auraUrl).loadAvatar();
                        }
                    } else {
                        LoadPendantsManager.getInstance().loadHeadWearFromConfig(mAvatarView2, mUserInfo2.getUid(), headWearInfoEntry.getProps_id(), headWearInfoEntry.getConfig_md5(), headWearInfoEntry.getEffect_url());
                    }

                } else {
                    if (TextUtil.isEmpty(auraUrl)) {
                        mAvatarView2.init().setUid(mUserInfo2.getUid()).loadHeadWearFromUid();
                    } else {
                        mAvatarView2.init().setUid(mUserInfo2.getUid()).setHeadRaw(auraUrl).loadAvatar();
                    }
                }
                mTvName2.setText(user.getNick());
                updataChocusSinger2(mUserInfo2);
            }
        }
        if (uid == mSongSummary.singerID) {
            setSingerInfo(user);
        }
    }

    /**
     * Fills the singer header. The avatar is loaded plainly and then again through handleHeadWear,
     * the follow button matches isFan, and the nick is set. Each medal or level icon shows only
     * when its data is present and positive. The follow button is hidden last when the singer is
     * the current user, after setFocusView has shown it.
     */
    private void setSingerInfo(UserInfo userInfo) {
        if (mContext == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        mIcon.init().setUid(userInfo.getUid()).setHeadRaw(userInfo.getHeadWear()).loadAvatar();
        handleHeadWear(mIcon, userInfo);
        if (userInfo.isFan()) { //是否已经关注
            mIsFocused = true;
        } else {
            mIsFocused = false;
        }
        setFocusView(userInfo.isFan(), workPlayInfoFocus);
        nameTv.setNick(new NickTextView.Nick(userInfo).hideVipTag());
        //貴族勳章
        if (userInfo.isShowedNoble() && userInfo.getNobleLevel() > 0) {
            ivUserNoble.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(AppApplication.get().getNobleImages(userInfo.getNobleLevel()).getLevelBadge()).error(ResUtil.getNobleMedalRes(userInfo.getNobleLevel())).placeholder(ResUtil.getNobleMedalRes(userInfo.getNobleLevel())).into(ivUserNoble);
        } else {
            ivUserNoble.setVisibility(View.GONE);
        }
        //VIP勳章
        if (userInfo.getVipLevel() > 0) {
            ivUserVip.setVisibility(View.VISIBLE);
            ivUserVip.setImageResource(ResUtil.getVipMedalRes(userInfo.getVipLevel()));
        } else {
            ivUserVip.setVisibility(View.GONE);
        }

        if (userInfo.getUid() == mUserInfoMgr.getMyUid()) {
            workPlayInfoFocus.setVisibility(View.GONE);
        }
        WealthInfo wealth = userInfo.getWealth();
        PopularityInfo popularity= userInfo.popularity;
        if (popularity!=null){
            img_popularity.setImageResource(ResUtil.getCharmLevelRes(userInfo.getSex(),popularity.level));
            img_popularity.setVisibility(View.VISIBLE);
        }else {
            img_popularity.setVisibility(View.GONE);
        }
        img_popularity.setOnClickListener(this);

        if (wealth != null) {
            mLevelTv.setImageResource(ResUtil.getWealthLevelRes(wealth.level));
            mLevelTv.setVisibility(View.VISIBLE);
        } else {
            mLevelTv.setVisibility(View.GONE);
        }
        // The singer level icon is hidden for levels 0 and below, but its image resource is set
        // either way.
        mIvSingerLevel.setVisibility(userInfo.getSingerLevel() <= 0 ? View.GONE : View.VISIBLE);
        mIvSingerLevel.setImageResource(ResUtil.getSingerLevelRes(userInfo.getSingerLevel()));

        UserNormalLevelInfo userNormalLevelInfo = userInfo.getUserNormalLevelInfo();
        if (userNormalLevelInfo != null) {
            String user_level = userNormalLevelInfo.getUser_level();
            // The level string is parsed only when it is not empty; otherwise the previous image
            // stays.
            if (TextUtil.isNotEmpty(user_level)) {
                mIvUserLevel.setImageResource(ResUtil.getLevelRes(Integer.parseInt(user_level)));
            }
        }
        mIvUserLevel.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());

    }

    /**
     * Ends the controller's work. It removes handler messages and the data and user listeners,
     * clears caches, stops the photo rotation and the judge switching, and unregisters from
     * EventBus. mContext is set to null, which makes checkDestroyed report true, so Glide
     * callbacks still pending return without touching views.
     */
    public void gc() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        songDataMgr.removeOnLoadDataListener(this);
        mUserInfoMgr.removeOnUserInfoUpdateListener(this);
        mConverterManager.clearCacheSpannables();
        if (mPicHandler != null) {
            mPicHandler.removeCallbacksAndMessages(null);
        }
        mContext = null;

        if (mPhotoView != null) {
            ImageLoader.getInstance().cancelDisplayTask(mPhotoView);
            ImageLoader.getInstance().cancelDisplayTask(mSingBg);
        }
        cancelAllLoadingUrl();
        stopAutoSwitchJudgeInfo();
        EventBus.getDefault().unregister(this);
    }


    private void cancelAllLoadingUrl() {
        if (mLoadingImageUrl.size() == 0) {
            return;
        }
        mLoadingImageUrl.keySet().iterator();
        ImageLoader.getInstance();
        LogUtils.e(TAG, "cancelAllLoadingUrl::" + mLoadingImageUrl.size());
    }


    /**
     * A user cannot reply to their own comment. For other comments the position is kept so the
     * addComment result can quote the target.
     */
    @Override
    public void onItemClick(View clickView, int pos) {
        CommentInfo commentInfo = mAdapter.getItem(pos);
        if (commentInfo.uid == myInfo.getUid()) {
            TipHelper.showShort(R.string.can_not_comment_my);
            return;
        }
        clickCommentPos = pos;
        startInputActivity(commentInfo);
    }

    /**
     * The work owner is checked first, so on their own work every comment, including their own, is
     * deleted through delSongComment and removed by the id the server returns. A comment's author
     * on someone else's work deletes through delComment, removed at the long-pressed position.
     * Everyone else copies the text to the clipboard. Returning true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(View clickView, int position) {
        CommentInfo commentInfo = mAdapter.getItem(position);
        if (mSongSummary.singerID == myInfo.getUid()) {
            BottomMenuDialog.newInstance(new int[]{R.string.delete})
                    .setPerformDismiss((which, menu) -> {
                        SongDataMgr3.with(mActivity).delSongComment(commentInfo.id)
                                .showLoading()
                                .call(httpRes -> {
                                    if (httpRes.isSuccessful()) {
                                        long id = httpRes.getJSONParser().getLong("id");
                                        if (id > 0) {
                                            int pos2 = mAdapter.getPositionWithCommentId(id);
                                            if (pos2 >= 0) {
                                                mAdapter.remove(pos2);
                                            }
                                            setCommentTotal(Math.max(getCommentTotal() - 1, 0));
                                        }
                                    } else {
                                        TipHelper.showShort(httpRes.getToast());
                                    }
                                });
                    })
                    .show(mActivity);
        } else if (commentInfo.uid == myInfo.getUid()) {
            BottomMenuDialog.newInstance(new int[]{R.string.delete})
                    .setPerformDismiss((which, menu) -> {
                        SongDataMgr3.with(mActivity).delComment(commentInfo.id)
                                .showLoading()
                                .call(httpRes -> {

                                    if (httpRes.isSuccessful()) {
                                        mAdapter.remove(position);
                                        TipHelper.showShort(R.string.delete_success);
                                        setCommentTotal(Math.max(getCommentTotal() - 1, 0));
                                    } else {
                                        TipHelper.showShort(R.string.delete_failed);
                                    }

                                });

                    })
                    .show(mActivity);
        } else {
            ClipData clip = ClipData.newPlainText("copyShare", mAdapter.getItem(position).content);
            ClipboardManager clipBoard = (ClipboardManager) AppApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipBoard.setPrimaryClip(clip);
            TipHelper.showShort(R.string.copy_share_over, Gravity.CENTER);
        }
        return true;
    }

    /**
     * 把参数拼接成以逗号分隔（末尾带逗号）的字符串
     */
    public String buildArgs(Object... args) {
        // Null or empty input returns null rather than an empty string. For example, buildArgs(0,
        // true) gives "0,true,".
        if (args == null || args.length <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(arg);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * 处理推荐数据，用list表示【这首歌推荐官不止一个】
     */
    private void handleGetJudgeInfoBySongId(JSONObject obj) {
        // With at least one judge, the first judge's text is shown, the hint reflects the count,
        // and the three avatar slots are hidden and then filled in order. Each slot's tag is its
        // index, which the click handlers copy into mShowPosition. An empty list hides the
        // section, and a failed response toasts the message for its code.
        Response response = new Response(obj);
        if (response.isSuccess()) {
            datas = response.getListFrom(JudgeInfo.class, "list");
            if (datas != null && datas.size() > 0) {
                mShowPosition = 0;
                invalideJudgeCommentContent();
                // 通过这首歌的推荐官个数刷新UI
                int recommendCount = datas.size();
                tv_judge_hint.setText(getSongJudgeState(recommendCount));
                for (int i = 0; i < 3; i++) {
                    getAvatarLayoutByPosition(i).setVisibility(View.INVISIBLE);
                }
                // getAvatarLayoutByPosition maps every index from 2 upward to ll_avatar3, so with
                // more than three judges the last slot keeps the last entry bound to it.
                for (int i = 0; i < recommendCount; i++) {
                    JudgeInfo judgeInfo = datas.get(i);
                    LinearLayout layout = getAvatarLayoutByPosition(i);
                    layout.setTag(i);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            stopAutoSwitchJudgeInfo();
                            int showPosition = (int) view.getTag();
                            mShowPosition = showPosition;
                            invalideJudgeCommentContent();
                            mStopAutoSwitchTask = false;
                            runSwitchJudgeInfoTask();
                        }
                    });
                    bindUserInfo(judgeInfo, layout);
                    layout.setVisibility(View.VISIBLE);
                }
                mStopAutoSwitchTask = false;
                runSwitchJudgeInfoTask();
                rl_judge_recommend.setVisibility(View.VISIBLE);
            } else
                rl_judge_recommend.setVisibility(View.GONE);
        } else
            TipHelper.showShort(StatusCodeUtils.getMessageByCode(response.code));
    }

    /**
     * Exactly MAX_JUDGE_COUNT judges selects the completed text; any other count selects the
     * in-progress text. The count is inserted into either string.
     */
    private String getSongJudgeState(int recommendCount) {
        if (recommendCount == MAX_JUDGE_COUNT) {
            //已推荐成功
            return LanguageUtil.getText(R.string.judge_info_recomment_to_successful, recommendCount);
        } else {
            //正在推荐
            return LanguageUtil.getText(R.string.judge_info_recommenting, recommendCount);
        }

    }

    /**
     * The slot layout must have an AvatarView as child 0 and a TextView as child 1. The avatar
     * stores the slot's index under the R.id.ll_avatar1 key, so a tap on the avatar selects the
     * same judge as a tap on the slot. Sex 1 selects the male label and anything else the female
     * label.
     */
    private void bindUserInfo(JudgeInfo judgeInfo, LinearLayout layout) {
        AvatarView avatar = (AvatarView) layout.getChildAt(0);
        avatar.setUid(judgeInfo.judgeUid);
        avatar.setTag(R.id.ll_avatar1, layout.getTag());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAutoSwitchJudgeInfo();
                int showPosition = (int) view.getTag(R.id.ll_avatar1);
                mShowPosition = showPosition;
                invalideJudgeCommentContent();
                mStopAutoSwitchTask = false;
                runSwitchJudgeInfoTask();
            }
        });
        avatar.setImageResource(R.drawable.default_avatar);
        avatar.loadAvatar(judgeInfo.judgeUid);

        TextView name = (TextView) layout.getChildAt(1);
        //推薦中進行切換男女名
        if (judgeInfo.sex == 1) {
            name.setText(R.string.judge_man_recomment);
        } else {
            name.setText(R.string.judge_woman_recomment);
        }
    }

    private LinearLayout getAvatarLayoutByPosition(int position) {
        if (position == 0) {
            return ll_avatar1;
        } else if (position == 1) {
            return ll_avatar2;
        } else {
            return ll_avatar3;
        }
    }

    private void runSwitchJudgeInfoTask() {
        // 自动切换目前不会被安排执行
        datas.size();
    }

    /**
     * Shows the selected judge's text with any line break replaced by two tabs, so "Great\nsong"
     * becomes "Great\t\tsong". An empty text keeps the previous content. The bubble arrow is then
     * aligned to the left edge of the selected avatar slot, and layout params are created below
     * the hint with margins from dimens if the arrow has none.
     */
    private void invalideJudgeCommentContent() {
        if (datas == null || datas.size() <= 0 || mShowPosition >= datas.size())
            return;
        String comment = datas.get(mShowPosition).desc;
        if (comment != null && comment.length() > 0) {
            comment = comment.replaceAll("(\n|\r|\r\n|\n\r)", "\t\t");
            tv_content.setText(comment);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_arrow.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_judge_hint);
            lp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.bubble_arrow_left_margin);
            lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.bubble_arrow_top_margin);
        }
        int anchor = getAnchorByShowPosition();
        lp.addRule(RelativeLayout.ALIGN_LEFT, anchor);
        img_arrow.setLayoutParams(lp);

    }

    /**
     * Sets the flag before removing the runnable, so a run already underway also exits early.
     */
    private void stopAutoSwitchJudgeInfo() {
        mStopAutoSwitchTask = true;
        mSwitchUIHandler.removeCallbacks(switchJudgeUiRunnable);
    }

    private int getAnchorByShowPosition() {
        if (mShowPosition == 0) return R.id.ll_avatar1;
        if (mShowPosition == 1) return R.id.ll_avatar2;
        return R.id.ll_avatar3;
    }

    //判断是否是推荐官，并获取数量
    public void judge() {
        if (isJudge == 1) {//是推荐官，当前有推荐权限
            if (judgeCount <= 0) {
                StatusCodeUtils.toastMessageByCode(211003);
            } else {
                showJudgeDialog(true);
            }
        } else if (isJudge == 2) {//是推荐官，当前无推荐权限
            showJudgeDialog(false);
        } else {//是否推荐官不明确，调接口获取
            mClickGetData = true;
            mLoadingDialog.setTitle(null);
            mLoadingDialog.show(mActivity);
            songDataMgr.checkJudgeUser(Configure.ins().getLastUid());
        }
    }

    /**
     * A non-zero "check" sets isJudge to 1 and zero sets it to 2. "objCheck" records whether the
     * work's owner is a judge. Only a check started by judge() goes on to fetch the count and the
     * suggestions, which finish the flow. A failure closes the loading dialog and ends the flow.
     */
    private void handleCheckJudgeUser(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            boolean check = response.optJSONObject("data").optInt("check", 0) == 0 ? false : true;
            LogUtils.d(TAG, "checkJudgeUser--->" + check + " mClickGetData:" + mClickGetData);
            checkTargetIsJudge = response.optJSONObject("data").optBoolean("objCheck", false);//获取作品主人的身份
            if (check) {
                isJudge = 1;
            } else {
                isJudge = 2;
            }

            if (mClickGetData) {
                songDataMgr.getJudgeSongVoteCount();
                songDataMgr.getJudgeSuggestionList();
            }
        } else {
            if (mClickGetData) {
                StatusCodeUtils.toastMessageByCode(response.result);
            }
            mLoadingDialog.dismiss();
            mClickGetData = false;
        }
    }

    /**
     * Stores the count on success. If a judge() flow is waiting, it ends here: with isJudge 1 and
     * no count left the 211003 toast shows, otherwise the dialog opens and ON_JUDGE_COUNT is
     * posted. Any failure closes the loading dialog and clears the flag.
     */
    private void handleGetJudgeCount(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            judgeCount = response.optJSONObject("data").optInt("count", 0);
            //这种情况是判断的推荐权限，个数获取为空
            if (isJudge == 1 && judgeCount <= 0) {
                if (mClickGetData) {
                    StatusCodeUtils.toastMessageByCode(211003);
                    mLoadingDialog.dismiss();
                    mClickGetData = false;
                }
            } else {
                if (mClickGetData) {
                    mLoadingDialog.dismiss();
                    LogUtils.d(TAG, "getJudgeSongVoteCount-->" + isJudge);
                    showJudgeDialog(isJudge == 1 ? true : false);
                    EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_JUDGE_COUNT, judgeCount));
                    mClickGetData = false;
                }
            }
        } else {
            mLoadingDialog.dismiss();
            mClickGetData = false;
        }
    }

    private void handleGetJudgeSuggestionList(JSONObject obj) {
        HttpJsonResponse response = new HttpJsonResponse(obj);
        if (response.isSuccess()) {
            try {
                JSONArray array = response.optJSONArray("data");
                // Picks one entry at random. An empty array makes nextInt(0) throw, the catch
                // absorbs it, and judgeString keeps its previous value.
                judgeString = (String) array.get(new Random().nextInt(array.length()));
                LogUtils.e(TAG, "getJudgeSuggestionList-->" + mClickGetData);
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_JUDGE_STRING, judgeString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The error toast shows only for a check that judge() started, but the flag is cleared in
     * every case.
     */
    private void handleCheckJudgeUserError(ResponseError error) {
        if (mClickGetData) {
            StatusCodeUtils.toastMessageByCode(error.getCode());
            mLoadingDialog.dismiss();
        }
        mClickGetData = false;
    }

    /**
     * Mode 2 is for a judge who can recommend and mode 1 for anyone else. Both pass the owner's
     * judge flag, the remaining count and the chosen suggestion.
     */
    private void showJudgeDialog(boolean canCommentAndPraise) {
        if (canCommentAndPraise) {
            RecommendDialog.newInstance(2, mSongSummary.songID, mSongSummary.singerID, checkTargetIsJudge, judgeCount, judgeString).show(mContext);
        } else {
            RecommendDialog.newInstance(1, mSongSummary.songID, mSongSummary.singerID, checkTargetIsJudge, judgeCount, judgeString).show(mContext);
        }
    }

    /**
     * Type 1 grants recommending and reopens the dialog in mode 2. Any other type just sets
     * isJudge to 2.
     */
    public void updateJudgeStatus(int type) {
        if (type == 1) {
            isJudge = 1;
            showJudgeDialog(true);
        } else {
            isJudge = 2;
        }
    }

    public int getJudgeCommentCount() {
        return judgeCount;
    }

    public void commentSuccess() {
        if (judgeCount > 0) {
            judgeCount--;
        }
    }

    private void handleSuccess(String loadCmd, String result, boolean isMemery) {
        LogUtils.e("Chat", "Cmd :  " + loadCmd + "  Result : " + result + "  FromCache: " + isMemery);
        // Delays the result so the loading state lasts at least 2000ms after the tap. A response
        // after 600ms is shown 1400ms later, and one after 2500ms is shown at once. On success the
        // remaining count is updated, the coin amount (or 0 without a coin) is shown and the
        // cooldown starts. Error code 5 sets the remaining count to 0.
        if (loadCmd.equals("redpacket.openRedpacket")) {
            final long waitTime = System.currentTimeMillis() - getRedWalletStartTime;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Response response = new Response(result);
                    if (response.isSuccess()) {
                        try {
                            JSONObject json = new JSONObject(response.getResult());
                            boolean hasCoin = json.optBoolean("hasCoin");
                            int qty = json.optInt("qty", 0);
                            mSongSummary.redWalletCount = qty;
                            if (hasCoin) {
                                int coin = json.optInt("coin", 0);
                                red_wallet_view.showSuccess(coin);
                            } else {
                                red_wallet_view.showSuccess(0);
                            }
                            setRedWalletTime();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            red_wallet_view.showError();
                        }
                    } else {
                        if (response.code == 5) { //红包抢完了
                            mSongSummary.redWalletCount = 0;
                        }
                        StatusCodeUtils.toastMessageByCode(response.code);
                        red_wallet_view.showError();
                    }
                }
            }, waitTime >= GET_RED_WALLET_WATING_TIME ? 0 : GET_RED_WALLET_WATING_TIME - waitTime);
        } else if (loadCmd.equals("coin.shareAddCoin")) {
            handleShareAddCoin(true, result, false);
        }
    }

    private void handleFaiture(String loadCmd, ResponseError error) {
        LogUtils.e("Chat", "Error : " + loadCmd + "  " + error.getResult());
        // A failed open shows the error state and toasts the code. Code 5 also sets the remaining
        // count to 0, so the next tap is refused by redWalletCountIsZero.
        if (loadCmd.equals("redpacket.openRedpacket")) {
            if (error.getCode() == 5) {
                mSongSummary.redWalletCount = 0;
            }
            red_wallet_view.showError();
            StatusCodeUtils.toastMessageByCode(error.getCode());
        } else if (loadCmd.equals("coin.shareAddCoin")) {
            handleShareAddCoin(false, error, false);
        } else if (loadCmd.equals("comment.addComment")) {
            TipHelper.showShort(error.getMessage() + "(" + error.getCode() + ")");
        }
    }

    /**
     * A null response means local data from refreshGiftPeopleList, and an unsuccessful one is
     * ignored. Diamond givers come first in the strip, followed by coin givers: 2 diamond and 3
     * coin entries give 5 cells, diamonds first. The total shown is coin plus diamond. With no
     * givers the empty hint and its support button appear instead.
     */
    private void onGetSongGainDataRes(HttpRes response, GiftSongGainData data) {
        if (response != null && response.isUnsuccessful()) {
            return;
        }
        if (data == null)
            return;
        mGiftSongGainData = data;
        List<GiftPeopleInfo> cfs = new ArrayList<>();
        mGiftPeopleDiamondList.clear();
        mGiftPeopleDiamondList.addAll(mGiftSongGainData.getDiamondList());
        cfs.addAll(mGiftPeopleDiamondList);
        cfs.addAll(mGiftSongGainData.getCoinList());
        int size = cfs.size();
        if (size > 0) {
            gift_giving_peoples.setDataSource(false, cfs, itemCell);
            tv_total.setText(TextUtil.numToString(mGiftSongGainData.getCoinTotal() + mGiftSongGainData.getDiamondTotal()));
            ll_gift_giving.setVisibility(View.VISIBLE);
            ll_null_gifts_hint.setVisibility(View.GONE);
            if (size >= 1) {
                iv_more_arrow.setOnClickListener(this);
            }
        } else {
            ll_gift_giving.setVisibility(View.GONE);
            ll_null_gifts_hint.setVisibility(View.VISIBLE);
            ll_null_gifts_hint.findViewById(R.id.btn_support).setOnClickListener(this);
        }
        mGiftSongGainData = data;
    }

    private String getSongFlagKey(String str) {
        return str + "_" + mSongSummary.songID;
    }


    /**
     * Merges a gift the current user just sent into the cached data without a request. Other songs
     * and negative amounts are ignored. Type 0 adds to the coin total and list and type 1 to the
     * diamond ones, while any other type touches only the general list. An existing entry for the
     * user grows, so 100 plus a 50 gift makes 150; otherwise a new entry is added.
     */
    public void refreshGiftPeopleList(long songId, int type, int coin) {//type:0金币，1钻石
        if (songId != mSongSummary.songID || coin < 0)
            return;  //只处理这首歌曲的打赏
        GiftSongGainData data;
        if (mGiftSongGainData != null) {

            data = mGiftSongGainData;
            if (type == 0) {
                data.setCoinTotal(data.getCoinTotal() + coin);

            }
            if (type == 1) {
                data.setDiamondTotal(data.getDiamondTotal() + coin);

            }

            List<GiftPeopleInfo> cfs;
            if (type == 0) cfs = data.getCoinList();
            else if (type == 1) cfs = data.getDiamondList();
            else cfs = data.getList();

            // 打赏列表人员显示
            int position = -1;
            for (int i = 0, size = cfs.size(); i < size; i++) {
                GiftPeopleInfo info = cfs.get(i);
                if (info.uid == Configure.ins().getLastUid()) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                GiftPeopleInfo info = cfs.get(position);
                info.cost += coin;
                cfs.set(position, info);
            } else {
                GiftPeopleInfo info = new GiftPeopleInfo();
                info.cost = coin;
                UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                if (myInfo != null) {
                    info.uid = myInfo.getUid();
                    info.name = myInfo.getNick();
                }
                cfs.add(info);
            }
            if (type == 0)
                data.setCoinList(cfs);
            else if (type == 1)
                data.setDiamondList(cfs);
            else
                data.setList(cfs);
        } else {
            // Without cached data a new object is built with this song and singer, so
            // GiftGivingListActivity can still open it.
            data = mGiftSongGainData = new GiftSongGainData();
            if (type == 0)
                data.setCoinTotal(coin);
            if (type == 1)
                mGiftSongGainData.setDiamondTotal(coin);
            GiftPeopleInfo info = new GiftPeopleInfo();
            info.cost = coin;
            UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
            if (myInfo != null) {
                info.uid = myInfo.getUid();
                info.name = myInfo.getNick();
            }
            if (type == 0)
                data.getCoinList().add(info);
            if (type == 1)
                data.getDiamondList().add(info);
            GiftSongGainData.SongInfo_ songInfo = new GiftSongGainData.SongInfo_();
            songInfo.id = mSongSummary.songID;
            songInfo.name = mSongSummary.songName;
            mGiftSongGainData.setSong(songInfo);
            GiftSongGainData.SingerInfo_ singerInfo = new GiftSongGainData.SingerInfo_();
            singerInfo.id = mSongSummary.singerID;
            singerInfo.name = mSongSummary.singerNick;
            mGiftSongGainData.setSinger(singerInfo);
        }

        // Sorts the list that changed, renders through the same path as server data and broadcasts
        // the result.
        if (type == 0)
            Collections.sort(mGiftSongGainData.getCoinList());
        else if (type == 1)
            Collections.sort(mGiftSongGainData.getDiamondList());
        else
            Collections.sort(mGiftSongGainData.getList());
        onGetSongGainDataRes(null, mGiftSongGainData);
        EventBus.getDefault().post(new EventData(ShowEvent.GIFT_PEOPLE_DATA_INFO_CHANGE, mGiftSongGainData));
    }

    public void clickShare() {
        // Sharing is allowed for public works (showType 0) and always for the owner; others get a
        // "share limited" toast.
        if (mSongSummary.showType == 0 || mSongSummary.singerID == UserInfoManager.getInstance().getMyUid()) {
            GoogleAnalyticsManager.getInstance().gaSendEvent("\u7528\u6236\u793e\u4ea4", "\u5206\u4eab", String.valueOf(mSongSummary.songID));
            SongShareCompatDialog.newInstance(mSongSummary).show(mActivity);
        } else {
            TipHelper.showShort(R.string.share_limited);
        }
    }

    /**
     * Returns the seconds left in the red packet cooldown. The cache holds the millisecond time of
     * the last successful open. An open 50 seconds ago leaves 130. An entry older than 180
     * seconds, one in the future or no entry gives 0.
     */
    public int getTimeOffset() {
        String cacheData = StrCacheManager.getInstance(mContext).getCache(buildFlagKey(KEY_COUNT_TIME));
        int secondOffset = 0;
        if (TextUtil.isNotEmpty(cacheData)) {
            long operationTime = Long.parseLong(cacheData);
            Date nextTime = new Date(operationTime);
            Date newTime = new Date(System.currentTimeMillis());
            secondOffset = (int) ((newTime.getTime() - nextTime.getTime()) / 1000);
            if (secondOffset >= 0 && secondOffset < MAX_RED_WALLET_GIVE_TIME) {
                secondOffset = MAX_RED_WALLET_GIVE_TIME - secondOffset;
            } else {
                secondOffset = 0;
            }
        }
        return secondOffset;
    }

    public void setRedWalletTime() {
        // Stores the current time under this user's and song's key and passes
        // MAX_RED_WALLET_GIVE_TIME with it; handleClickRedWallet refuses new opens while the entry
        // exists.
        StrCacheManager.getInstance(mContext).saveCache(buildFlagKey(KEY_COUNT_TIME), String.valueOf(System.currentTimeMillis()), 4, MAX_RED_WALLET_GIVE_TIME);
    }

    public boolean haveRedWallet() {
        return mSongSummary.hasPacket;
    }

    public boolean redWalletCountIsZero() {
        return mSongSummary.redWalletCount == 0;
    }

    /**
     * Keys are per user and per song, in the form key_uid_songID, so cooldowns from other accounts
     * or works do not interfere.
     */
    private String buildFlagKey(String key) {
        return key + "_" + Configure.ins().getLastUid() + "_" + mSongSummary.songID;
    }

    /**
     * Does nothing for works without a packet. With no packets left the view is disabled.
     * Otherwise the view is enabled only while no cooldown entry is cached, and an enabled tap
     * records the start time, shows loading and sends openRedpacket, whose result goes to
     * handleSuccess or handleFaiture.
     */
    public void handleClickRedWallet(View v) {
        if (!haveRedWallet())
            return;
        if (redWalletCountIsZero()) {
            v.setEnabled(false);
            TipHelper.showShort(R.string.red_wallet_count_is_zero);
        } else {
            String value = StrCacheManager.getInstance(mContext).getCache(buildFlagKey(KEY_COUNT_TIME));
            boolean enable = TextUtil.isEmpty(value);
            v.setEnabled(enable);
            if (enable) {
                getRedWalletStartTime = System.currentTimeMillis();
                red_wallet_view.showLoading();
                songDataMgr.openRedpacket(mSongSummary.songID);
            } else {
                TipHelper.showShort(R.string.red_wallet_get_wating);
            }
        }
    }


    public String getString(int resId) {
        return mContext.getString(resId);
    }

    /**
     * On success a toast shows only if the text parses as a successful Response. On failure, error
     * code 213003 is silent and any other code is toasted.
     */
    private void handleShareAddCoin(boolean success, Object obj, boolean isCacheData) {
        if (success) {
            String data = null;
            if (obj != null) {
                data = obj.toString();
            }
            if (TextUtil.isNotEmpty(data)) {
                Response response = new Response(data);
                if (response.isSuccess()) {
                    TipHelper.showShort(AppApplication.getContext().getString(R.string.share_success));
                }
            }
        } else {
            if (obj != null && obj instanceof ResponseError) {
                int errorCode = ((ResponseError) obj).getCode();
                if (errorCode == 213003) {//已领取不需要提示
                } else {
                    StatusCodeUtils.toastMessageByCode(errorCode);
                }
            }
        }
    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Refreshes the second follow button from the given user's isFan and enables it. It does
     * nothing for solo works, where the button was never bound.
     */
    public void updataChocusSinger2(UserInfo userInfo) {
        if (workPlayInfoFocus2 != null) {
            setFocusView(userInfo.isFan(), workPlayInfoFocus2);
            workPlayInfoFocus2.setEnabled(true);
        }
    }

    /**
     * Chooses the song to sing. With SongInfo loaded, chorusType 1 and 3 use the work's id, 2 uses
     * chorusSourceId and 4 uses chorusParentId. Any other chorus type, or a solo work, uses
     * melodyId as a solo. Without SongInfo the summary gives chorusSourceId or the work id for
     * chorus and melodyId otherwise. A resolved id of 0 or below shows the no-melody toast.
     */
    public void wantToSing() {
        boolean isChorus = false;
        int songId = 0;
        if (mSongInfo != null) {
            isChorus = mSongInfo.isChorus;
            if (isChorus) {
                if (mSongInfo.chorusType == 1) {
                    songId = mSongInfo.id;
                } else if (mSongInfo.chorusType == 2) {
                    songId = mSongInfo.chorusSourceId;
                } else if (mSongInfo.chorusType == 3) {
                    songId = mSongInfo.id;
                } else if (mSongInfo.chorusType == 4) {
                    songId = mSongInfo.chorusParentId;
                } else {
                    songId = mSongInfo.melodyId;
                    isChorus = false;
                }
            } else {
                songId = mSongInfo.melodyId;
            }
        } else if (mSongSummary != null) {
            isChorus = mSongSummary.isChorus;
            if (isChorus) {
                songId = ObjUtil.firstGreaterThan0(mSongSummary.chorusSourceId, CastUtil.parseInt(mSongSummary.songID));
            } else {
                songId = CastUtil.parseInt(mSongSummary.melodyId);
            }
        } else {
            return;
        }
        if (songId > 0) {
            SongInfoActivity.start(mActivity, songId, isChorus, 0, false);
        } else {
            TipHelper.showShort(R.string.song_no_melody, Gravity.CENTER);
        }
    }

    /**
     * Returns -1 until getSongInfo has loaded mSongInfo.
     */
    public int getChorusType() {
        int chorusType = -1;
        if (mSongInfo != null) {
            chorusType = mSongInfo.chorusType;
        }
        return chorusType;
    }
}
