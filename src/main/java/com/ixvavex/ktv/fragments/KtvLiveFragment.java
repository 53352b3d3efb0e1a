/*
 * Runs the live room screen. onCreate reads the room id from the host intent and makes this
 * fragment the Agora delegate. onCreateView builds the views and, unless a cached join ban stops
 * it, fetches room details; their password, privacy and membership checks decide whether joinRoom
 * hands the room to Agora.inst. The KtvLivePresenter passed to setPresenter must be set before the
 * view is created, because initViews calls its start method without a null check; the presenter
 * runs the box, red envelope, favourite and follow requests and reports back through the View
 * callbacks here. Chat lines queued in KtvDataManager are flushed into one of two swipeable chat
 * pages picked by currentFrame, while main-thread EventBus events, Agora delegate calls and Zego
 * delay reports update the header, lyrics, gifts and network badge. The static inst field and the
 * listener registrations last from onCreate until onFinish, which leaves the room, cancels the
 * Timer fields and clears the shared managers.
 */
package com.ixvavex.ktv.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.MessageListFragment;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.R;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.activity_v.MyMusicListActivity;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;
import com.ixvavex.activity.activity_v.RoomRankActivity;
import com.ixvavex.adapter.RoomSoundsAdapter;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraCHAT;
import com.ixvavex.agora.AgoraFM;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.KTVAudioSettingDialog;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.agora.Zego;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.base64.Base64;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.MarqueeLayout;
import com.ixvavex.component.SingleTipLayout;
import com.ixvavex.controller.KtvCommentController;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.DiscountGiftPackDialog;
import com.ixvavex.dialog.RoomFirstRechargeDialog;
import com.ixvavex.dialog.RoomShareCompatDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.MicAchievementFragment;
import com.ixvavex.fragments.WebViewDialog;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.KtvLiveGuideActivity;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.adapter.KtvChatPageAdapter;
import com.ixvavex.ktv.adapter.chat.BaseKtvRoomChatAdapter;
import com.ixvavex.ktv.adapter.chat.KtvRoomChatAdapter;
import com.ixvavex.ktv.adapter.chat.KtvRoomPartChatAdapter;
import com.ixvavex.ktv.beans.BoxBean;
import com.ixvavex.ktv.beans.BoxRewardsBean;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.RewardsBean;
import com.ixvavex.ktv.beans.RoomHonorEntity;
import com.ixvavex.ktv.beans.gson.KtvGiftInfo;
import com.ixvavex.ktv.beans.gson.PluginInfo;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.ktv.dialog.AutoReceiveBoxDescDialog;
import com.ixvavex.ktv.dialog.BoxDialog;
import com.ixvavex.ktv.dialog.KTVMessageListDialog;
import com.ixvavex.ktv.dialog.KTVSelectSongDialog;
import com.ixvavex.ktv.dialog.KtvUsersDialog;
import com.ixvavex.ktv.dialog.SingOverDialog;
import com.ixvavex.ktv.dialog.SongActionTipDialog;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.ktv.handler.NewcomerFreeGiftCountDownTimer;
import com.ixvavex.ktv.presenters.KtvLivePresenter;
import com.ixvavex.ktv.presenters.KtvLiveThemePresent;
import com.ixvavex.ktv.utils.BoxTimer;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.ktv.views.CircleProgressImageView;
import com.ixvavex.ktv.views.RoomHonorView;
import com.ixvavex.ktv.views.RoomRankTipView;
import com.ixvavex.ktv.views.SingerInfoView;
import com.ixvavex.ktv.views.flyheart.FlyHeartView;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.SimpleUserInfoManager;
import com.ixvavex.model.DiscountGiftPack;
import com.ixvavex.model.NewcomerFreeGift;
import com.ixvavex.model.RoomBackgroundOwned;
import com.ixvavex.model.RoomRankUser;
import com.ixvavex.model.SimpleTipItemInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo;
import com.ixvavex.model.gson.RoomExtendInfo;
import com.ixvavex.model.mode_v.ReceiverBean;
import com.ixvavex.model.mode_v.RoomRankEntity;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.redpacketrain.RedPacketView;
import com.ixvavex.shared_prefs.NewcomerFreeGiftPrefs;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.RoomPrefs;
import com.ixvavex.songlyric.ChorusLyricView;
import com.ixvavex.songlyric.ChorusLyricView2;
import com.ixvavex.songlyric.LyricPitchView2;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.util.OpenRedEnvelopesListener;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.RedEnvelopesView;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.RoomUtil;
import com.ixvavex.util.SimpleCompatAnimListener;
import com.ixvavex.util.SmallRedEnvelopes;
import com.ixvavex.util.SoftKeyboardStateHelper;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TimeUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.Utils;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.CountdownButton;
import com.ixvavex.widget.DiscountGiftPacketMiniBannerView;
import com.ixvavex.widget.DragFrameLayout;
import com.ixvavex.widget.ExtWebView;
import com.ixvavex.widget.HappyImageView;
import com.ixvavex.widget.RoomBackgroundView;
import com.ixvavex.widget.RotateImageView;
import com.ixvavex.widget.chatview.SimpleChatView;
import com.ixvavex.wigets.LayoutInflater2;
import com.ixvavex.wigets.RecyclerViewViewPage.PageIndicatorView;
import com.ixvavex.wigets.RecyclerViewViewPage.PagerGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class KtvLiveFragment extends BaseFragment  implements KtvLivePresenter.View,View.OnClickListener, Zego.DelayStatusUpdate, SoftKeyboardStateHelper.SoftKeyboardStateListener,KtvDataManager.OnDataChangeListener
,BaseKtvRoomChatAdapter.OnNickNameClickListener, ChorusLyricView.OnRoleChangeListener, OpenRedEnvelopesListener, Agora.Delegate, PagerGridLayoutManager.PageListener {
    /**
     * Root view kept from onCreateView; the skip-turn countdown in the ON_KTV_TURN handler posts
     * back to the main thread through it, because that countdown ticks on a Timer thread.
     */
    private View mRoot;
    private final Random mRandom = new Random();
    /**
     * Static handle to the live fragment, assigned at the start of onCreate and set back to null
     * in onFinish, so other code reading it sees null once the room is finished.
     */
    public static KtvLiveFragment inst;
    public SingerInfoView mSingerInfoView = null;
    private KtvLivePresenter mPresenter;
    /**
     * Key under which the ON_IM_CHAT_MESSAGE and ON_IM_CHAT_CHNAGE handlers store the sender uid
     * of the latest private message in this fragment's arguments bundle.
     */
    private static final String UNREAD_UID_NAME = "uid";
    private KtvRoomChatAdapter adapter1;
    private KtvRoomPartChatAdapter ktvGiftAdapter;
    private View headerView;
    private TextView tv_room_info;
    private TextView ktv_online_entry_tv;
    TextView ktv_wait_entry_tv;
    /**
     * Colour list loaded from R.array.like_colors in onCreate; randomColor picks entries from it
     * and onDestroy recycles it, so it must not be read after onDestroy.
     */
    private TypedArray typedArray;
    private View content;
    private View loading;
    private LinearLayout ll_sys_chat;
    private ImageView img_gift;
    private TextView tv_count;
    private TextView tv_content;
    private View body;
    /**
     * Argument key: newInstance stores the header top margin under it and initViews reads it back
     * with a default of 0, writing it straight into the header's RelativeLayout topMargin.
     */
    private static final String TOP_MARGIN = "topMargin";
    private final int DEFAULT_TOP_MARGIN = 25;
    private final int DEFAULT_LYRIC_TOP_MARGIN = 16;
    /**
     * Room id from the intent extra "RoomId", 0 when missing; onActivityCreated shows a tip and
     * finishes the activity for any value of 0 or below, and onFinish resets it to 0.
     */
    private int roomId = 0;
    /**
     * Latest room details, set by fetchRoomNewestInfo or flushRoomInfo; null before the first
     * successful fetch and after onFinish, which is why most readers check it first.
     */
    private KtvRoomInfo mRoomInfo = null;
    /**
     * Second chat page (index 1), fed from KtvDataManager's getChatOrtherData list through
     * ktvGiftAdapter.
     */
    private SimpleChatView<ChatInfo, KtvRoomPartChatAdapter> ktvGiftRv;
    /**
     * First chat page (index 0), fed from KtvDataManager's getChatData list; the snap helper can
     * swap its adapter between adapter1 and ktvGiftAdapter.
     */
    private SimpleChatView<ChatInfo,BaseKtvRoomChatAdapter> ktvSongRView;
    private RecyclerView ktvChatRv;
    private View ktv_input_layout;
    private PageIndicatorView pageIndicator;

    /**
     * Horizontal page adapter that holds the two inflated chat page views, in the order main chat
     * then gift chat.
     */
    private KtvChatPageAdapter adapter;
    /**
     * Auto-scroll flag for the chat pages, set back to true when a page becomes current, when the
     * unread badge is tapped and in onFinish.
     */
    private boolean mIsAutoScrollToBottomAll = true;
    private boolean mDraggBeginAll;
    private TextView tv_no_read_msg;

    private RelativeLayout rootView;
    private final int TYPE_PROGRESS = 0;
    private RotateImageView rotateImageView;

    /**
     * Treasure box container: the shake animation moves it, its click claims the box, and the
     * auto-receive path clicks it programmatically when progress reaches 100.
     */
    private View ll_box_layout;
    /**
     * Counts boxes claimed in this screen; raised only when a claim response carries a next
     * treasure, together with two random values in the range 0 to 8.
     */
    public int boxReceivedCount;
    public int boxRandomIndex;
    public int boxRandomOffset;
    /**
     * Last box progress reported by BoxTimer; 100 means the box is ready, and onStart uses that
     * value to restore the ready text after the screen comes back.
     */
    private long currentProngress;
    private ImageView iv_box;

    private int boxLevel = 1;
    /**
     * Treasure currently shown; a box click does nothing but log the analytics event while it is
     * null.
     */
    private BoxBean boxBean;
    /**
     * True only after the timer reported progress 100; a box click sends the claim request only
     * when it is set, otherwise it shows the not-ready tip.
     */
    private boolean isGetBox = false;

    private ProgressBar box_progressbar;
    private TextView tv_box;

    /**
     * Whether the room is in the user's favourites; the collect button sends a delete request when
     * true and an add request when false.
     */
    private boolean isCollect = false;
    private View mKtvInputLayout;
    /**
     * Overlay shown while typing; a touch-down on it closes every input panel and is consumed so
     * the touch does not reach views underneath.
     */
    private View mVTouchHandler;
    private ImageView ktv_gift_iv;

    private View mCurrentLyricLayout;
    private View singingLyricLayout;
    private ViewStub singingLyricLayoutStub;
    private View lyricLayout;
    private ViewStub lyricLayoutStub;
    private TextView tv_music_name;
    private LyricPitchView2 mPitchView;
    private ChorusLyricView2 lyricView;
    private MessageListFragment messageListFragment = null;

    /**
     * Index of the visible chat page, 0 for main chat and 1 for gift chat; set by the snap helper
     * and used to route incoming messages and unread-badge scrolling.
     */
    private int currentFrame;
    private KtvCommentController mController;

    private ImageView ivKtvLiveSound;

    private NewcomerFreeGift mNewcomerFreeGift;

    private NewcomerFreeGiftCountDownTimer mNewcomerFreeGiftCountDownTimer;

    private DragFrameLayout mDiscountGiftPacketMiniBannerParent;

    private KtvLiveThemePresent mThemePresent;

    private ViewGroup container;
    private View playLayout;
    private MarqueeLayout mDynamicLayout;
    private SingleTipLayout mTipLayout;
    private ViewGroup mLayoutMicAchievement;
    private KtvPasswordDialog mPassWordDialog;
    /**
     * True while the password dialog flow is active; a join status of 2 then reports failure to
     * the open dialog instead of opening a new one.
     */
    private boolean mIsConfirmPwd;
    /**
     * True between onStop and onStart; while set, hearts are skipped, the first-page flush is
     * skipped and a sing-over dialog is kept for onResume instead of shown.
     */
    private boolean mIsStop;
    /**
     * True from onResume until onFinish; the auto box claim and the automatic rejoin on
     * ON_KTV_LEAVE_ROOM only run while it is set.
     */
    private boolean isActive;
    /**
     * Set from Zego's setup callback, so onResume asks Zego to set up only until one setup
     * succeeds; onFinish clears it for the next room.
     */
    private boolean isZeGoSetup = false;
    private int currentOnlineUsersCount;
    private Handler mHandler = new Handler();
    public Map<String, Long> userTimes = new HashMap<>();

    // Shakes the treasure box horizontally
    Handler handlerAnimation = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // Keyframes 0, 20, -20, 0 px over 200 ms, so each shake ends where it started and
                // the repeated shake every 5 s does not drift the box.
                ObjectAnimator animator = ObjectAnimator.ofFloat(ll_box_layout, "translationX",
                        0.0F, 20.0F, -20.0F, 0.0F);
                animator.setDuration(200L);
                animator.start();
            }
        }
    };

    // Updates the treasure box progress on the main thread
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // BoxTimer reports through timerProgress, which packs progress, time and the
                // auto_receive flag into this bundle so the views are only touched on the main
                // looper here.
                BundleGet get = new BundleGet(message.getData());
                currentProngress = get.getInt("progress");
                box_progressbar.setProgress(CastUtil.parseInt(currentProngress));
                // The time value from the timer is formatted by TimeUtil.stringForTimeS and
                // replaces the box label on every tick until progress reaches 100.
                String time = TimeUtil.stringForTimeS(CastUtil.parseInt(get.getLong("time")));
                tv_box.setText(time);
                // At 100 the box becomes claimable: isGetBox is set, the timer stops, the ready
                // text is shown, an auto-receive box is clicked, and the repeating shake starts.
                if (currentProngress == 100L) {
                    isGetBox = true;
                    BoxTimer.getInstance().stopTask();
                    // The isActive and context checks keep the ready text and the automatic claim
                    // from running before onResume or after onFinish, while the shake still
                    // starts.
                    if (isActive && getContext() != null) {
                        tv_box.setText(getContext().getResources().getString(R.string.box_txt_1));
                        if (get.getBoolean("auto_receive")) {
                            // performClick runs the same click listener set in initViews, so an
                            // automatic claim passes the isGetBox check and calls
                            // receiveRoomTreasure like a tap would.
                            ll_box_layout.performClick();
                        }
                    }
                    boxAnimation();
                } else {
                    // Any progress below 100 clears the flag, so a tap during the countdown only
                    // shows the not-ready tip.
                    isGetBox = false;
                }
            }
        }
    };

    /**
     * Listener handed to BoxTimer in upDateBox; it forwards each tick as a what 0 message to
     * handler, which runs on the main looper.
     */
    private final BoxTimer.TimerProgressListener timerProgress = new BoxTimer.TimerProgressListener() {
        @Override
        public void timerProgress(int progress, long time, boolean autoReceive) {
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("progress", progress);
            bundle.putLong("time", time);
            bundle.putBoolean("auto_receive", autoReceive);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    };

    /**
     * Factory that stores the header top margin in the arguments; initViews reads them without a
     * null check, so the fragment is expected to be built here. Example: newInstance(48) gives the
     * header a 48 px top margin.
     */
    public static KtvLiveFragment newInstance(int topMargin) {
        Bundle args = new Bundle();
        args.putInt(TOP_MARGIN, topMargin);
        KtvLiveFragment fragment = new KtvLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets inst, registers with EventBus (unregistered in onFinish), reads the room id from the
     * host intent, makes this fragment the Agora delegate and creates the room preferences used
     * for entry messages.
     */
    @Override
    public void onCreate(Bundle bundle) {
        inst = this;
        super.onCreate(bundle);
        typedArray = getResources().obtainTypedArray(R.array.like_colors);
        EventBus.getDefault().register(this);
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // A missing extra leaves roomId at 0, which onActivityCreated turns into a failure tip
            // and an activity finish.
            roomId = intent.getIntExtra("RoomId", 0);
        }
        // Agora callbacks such as onJoinRoomSuccess, onUserJoinRoom and onReceiveRoomMessage
        // arrive here from now on; onFinish sets the delegate back to null.
        Agora.inst.setDelegate(this);

        mRoomPrefs = new RoomPrefs();
    }


    /**
     * Room preferences read by onUserJoinRoom to decide whether other users' entry messages are
     * added to the chat.
     */
    private RoomPrefs mRoomPrefs;

    /**
     * Returns false until the theme presenter exists; showInputLayout uses the result to lift the
     * input bar by the navigation bar height.
     */
    public boolean isTranslucentNavigationBarFlag(){
        return mThemePresent != null && mThemePresent.isTranslucentNavigationBarFlag();
    }

    /**
     * Builds the view, and only if the cached join ban allows it, shows the loading overlay,
     * prepares the sound popup, requests storage permissions, fetches room details, loads the
     * unread count, the banner web view and the theme presenter.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        // Inflated without a parent, so the root view's layout parameters from XML are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.frag_ktv_live, null);
        initViews(view);
        mRoot = view;
        // Set after initViews because that method assigns layout_heart; a heart tap goes through
        // onHeartClicked.
        layout_heart.setOnClickListener(v -> onHeartClicked());
        // When the ban check fails its dialog finishes the activity, and returning here skips
        // loading, fetching and the theme presenter, which then stays null.
        if (!checkUserCanJoinRoom()) {
            return view;
        }
        showLoadingView(true);
        loadSounds();

        // The callback ignores granted and results, so room details are fetched whether or not
        // storage access was given; showDialog(false) is passed to the request.
        requestPermissions(Permissions.obtain("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").showDialog(false), (granted, results) -> {
            fetchRoomNewestInfo();
        });
        checkUnReadMsg();
        ExtWebView extWebView = view.findViewById(R.id.extWebView);
        // The mini banner web view loads HURL.$.BANNER_MINI_ROOM with the room id filled into its
        // format string.
        extWebView.loadWeUrl(String.format(HURL.$.BANNER_MINI_ROOM, roomId));

        // Obtained last, so until this line isTranslucentNavigationBarFlag returns false and the
        // theme calls elsewhere are skipped by their null checks.
        mThemePresent = KtvLiveThemePresent.obtain(roomId, view);
        return view;
    }


    /**
     * Asks the presenter to reload mini and simple user info for the room; does nothing when no
     * presenter is set.
     */
    public void loadMiniUserInfo(){
        if(mPresenter != null){
            mPresenter.loadMiniUserInfo();
            mPresenter.loadSimpleUserInfo();
        }
    }

    /**
     * Replaces the cached JSON for this user, keyed by the uid as a string, with a copy holding
     * only uid, nick, designation, room role, sex and avatar; a null user is ignored.
     */
    public void synMiniUserInfo(UserInfo user) {
        if (user == null) {
            return;
        }
        StrCacheManager.getInstance(mActivity).removeCache(String.valueOf(user.getUid()));
        UserInfo userCloned = new UserInfo();
        userCloned.setUid(user.getUid());
        userCloned.setNick(user.getNick());
        userCloned.designation = user.designation;
        userCloned.setCurrentRoomRole(user.currentRoomRole);
        userCloned.setSex(user.getSex());
        userCloned.setAvatarUrl(user.getAvatarUrl());
        StrCacheManager.getInstance(mActivity)
                .saveCache(String.valueOf(user.getUid()), JSON.toJson(userCloned));
    }


    private Timer timer;//动画计时器
    private TimerTask timerTask; //动画计时任务
    /**
     * Starts a Timer that sends message 0 to handlerAnimation at once and then every 5000 ms, so
     * the shake itself runs on the main thread; the fields keep only the latest timer, which
     * receiveRoomTreasureSuccese and onFinish cancel.
     */
    private void boxAnimation() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handlerAnimation.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 0, 5000);
    }

    //设置是否可点击
    private void setBoxViewEnable(boolean enable) {
        // The box stays disabled while a claim request is outstanding; it is re-enabled on the
        // not-ready tip, on a failed or empty response, and 1 s after a successful one.
        ll_box_layout.setEnabled(enable);
    }


    /**
     * Binds all views and click handlers, builds the two chat pages with their snap helper,
     * creates the comment controller, starts the presenter and sets up red envelopes and the chat
     * height cap; mPresenter must already be set.
     */
    private void initViews(View root) {
        mSingerInfoView = (SingerInfoView) root.findViewById(R.id.singerInfoView);
        mSingerInfoView.setOnFollowClick(this);
        redpacketView = (RedPacketView) root.findViewById(R.id.redpacketView);
        mTvNetworkStatus = (TextView) root.findViewById(R.id.tv_network_status);

        mRoomRankTipView = (RoomRankTipView) root.findViewById(R.id.room_rank_tip_view);
        // Position 0 logs "room_rank_glory_open", any other position logs "room_rank_hot_open";
        // then the rank screen opens on that same tab.
        mRoomRankTipView.setOnChildClickListener((view, parent, position) -> {
            new UserAction(position == 0 ? "room_rank_glory_open" : "room_rank_hot_open")
                    .setExtra("room_id", roomId)
                    .post();
            RoomRankActivity.start(this, roomId, position);
        });
        room_honor_view = (RoomHonorView) root.findViewById(R.id.room_honor_view);
        // Does nothing when room info, its honor entry or the honor URL is missing.
        room_honor_view.setOnClickListener(v -> {
            if (mRoomInfo == null) {
                return;
            }
            RoomHonorEntity honor = mRoomInfo.getRoomHonorEntity();
            if (honor == null) {
                return;
            }
            if (TextUtil.isEmpty(honor.getHonorUrl())) {
                return;
            }
            String strUrl = honor.getHonorUrl();
            String data = WebViewActivity.readValueFromUrlStrByParamName(strUrl, "data");
            WebViewWindowAttr attr = null;
            // URLs with the app's own scheme prefix carry either a Base64 "data" parameter decoded
            // into window attributes for the web screen, or no data, in which case WebUtil handles
            // the URI and the click ends.
            if (strUrl.startsWith("demoapp://app.example/")) {
                if (!TextUtil.isEmpty(data)) {
                    String base64Decode = HttpUtil.base64Decode(data);
                    attr = JSON.parse(base64Decode, WebViewWindowAttr.class);
                } else {
                    if (strUrl.toLowerCase().indexOf("demoapp://app.example") == 0) {
                        WebUtil.processUriFromWeb(Uri.parse(strUrl), requireActivity());
                        return;
                    }
                }
            }
            // Any other URL, or data that parses to no attributes, opens as a plain web page with
            // an empty title.
            if (attr != null) {
                ActivityUtil.startWebActivity(attr.getTitle(), attr.getUrl(), attr);
            } else {
                ActivityUtil.startWebActivity("", strUrl);
            }
        });
        // Two copies of the same chat page layout: lyteView becomes page 0 for main chat and
        // lyteView2 page 1 for gift chat.
        View lyteView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_ktv_chat, null, false);
        View lyteView2 = LayoutInflater.from(this.getContext()).inflate(R.layout.view_ktv_chat, null, false);

        root.findViewById(R.id.layout_room_info).setOnClickListener(v -> {
            RoomArchivesActivity.start(this, roomId, mRoomInfo);
            GoogleAnalyticsManager.getInstance().gaSendEvent("界面跳轉", "點擊打開房間詳情界面");
        });
        ll_box_layout = ViewFindUtils.find(root, R.id.ll_box_layout);
        iv_box = (ImageView) ViewFindUtils.find(root, R.id.iv_box);

        box_progressbar = (ProgressBar) ViewFindUtils.find(root, R.id.box_progressbar);
        tv_box = (TextView) ViewFindUtils.find(root, R.id.tv_box);
        // Disabling the box before the request keeps a second claim from being sent until a
        // receive callback re-enables it; without a current box only the analytics event is sent.
        ViewUtil.setOnDiscontinuousClick(ll_box_layout, v -> {
            if (boxBean != null) {
                setBoxViewEnable(false);
                if (!isGetBox) {
                    TipHelper.showShort(mActivity.getResources().getString(R.string.box_get_tip_no));
                    setBoxViewEnable(true);
                } else {
                    mPresenter.receiveRoomTreasure(boxBean.getTreasureId());
                }
            }

            GoogleAnalyticsManager.getInstance().gaSendEvent("界面跳轉", "點擊打開寶箱操作");
        });
        iv_ktv_first_recharge = (ImageView) ViewFindUtils.find(root, R.id.iv_ktv_first_recharge);
        simpleLoading = ViewFindUtils.find(root, R.id.simple_loading);
        playLayout = ViewFindUtils.find(root, R.id.layout_play);
        rotateImageView = (RotateImageView) ViewFindUtils.find(root, R.id.rotate_img);
        // In chat and fm modes the mode's controller must allow music playback, otherwise a tip
        // asks to join the mic queue first; other modes go straight to the music list.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("chat".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                    if (!AgoraCHAT.inst.isCanPlayMusic()) {
                        TipHelper.showShort(R.string.pls_play_music_after_joined_micqueue);
                        return;
                    }
                } else if ("fm".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                    if (!AgoraFM.inst.isCanPlayMusic()) {
                        TipHelper.showShort(R.string.pls_play_music_after_joined_micqueue);
                        return;
                    }
                }

                MyMusicListActivity.startActivity(getContext());
                GoogleAnalyticsManager.getInstance().gaSendEvent("界面跳轉", "點擊音樂播放操作");
            }
        });
        mIvKtvLiveShare = (ImageView) ViewFindUtils.find(root, R.id.iv_ktv_live_share);
        mIvKtvLiveShare.setOnClickListener(this);
        mIvKtvLiveMute = (ImageView) ViewFindUtils.find(root, R.id.iv_ktv_live_mute);
        mIvKtvLiveMute.setOnClickListener(this);
        mIvKtvLiveCollect = (ImageView) ViewFindUtils.find(root, R.id.iv_ktv_live_collect);
        mIvKtvLiveCollect.setOnClickListener(this);
        ivKtvLiveSound = (ImageView) ViewFindUtils.find(root, R.id.iv_ktv_live_sound);
        ivKtvLiveSound.setOnClickListener(this);

        // Default background until room cover or background data arrives through ktvRoomList,
        // ON_KTV_BG_CHANGED or the theme presenter.
        mRoomBackgroundView = (RoomBackgroundView) root.findViewById(R.id.view_room_background);
        mRoomBackgroundView.setRoomBackgroundResource(R.drawable.bg_room);

        mDynamicLayout = root.findViewById(R.id.ll_dynamic);

        mTipLayout = root.findViewById(R.id.ll_dynamic_tip);
        mLayoutSingHint = root.findViewById(R.id.layout_sing_hint);
        // Each stub can be inflated once; the inflate listeners record the inflated views so
        // showLyric knows whether to inflate or reuse them.
        singingLyricLayoutStub = (ViewStub) root.findViewById(R.id.vs_owner_lyric_layout);
        singingLyricLayoutStub.setOnInflateListener((stub, inflated) -> {
            singingLyricLayout = inflated;
        });
        lyricLayoutStub = (ViewStub) root.findViewById(R.id.vs_lyric_layout);
        lyricLayoutStub.setOnInflateListener(((stub, inflated) -> {
            lyricLayout = inflated;
        }));
        ll_sys_chat = root.findViewById(R.id.ll_sys_chat);
        // INVISIBLE rather than GONE keeps the banner measured, so onSystemMessageChanged can use
        // its height and width for the slide animations.
        ll_sys_chat.setVisibility(View.INVISIBLE);

        // Body background at alpha 100 of 255, roughly 39 percent opaque; the loading background
        // below uses 80 of 255.
        root.findViewById(R.id.ll_content_body).getBackground().setAlpha(100);
        tv_content = (TextView) root.findViewById(R.id.tv_content);
        img_gift = (ImageView) root.findViewById(R.id.img_gift);
        tv_count = (TextView) root.findViewById(R.id.tv_count);
        body = root.findViewById(R.id.ll_content_body);

        headerView = root.findViewById(R.id.ktv_live_header);
        tv_room_info = (TextView) headerView.findViewById(R.id.tv_room_info);
        tv_room_id = (TextView) headerView.findViewById(R.id.tv_room_id);
        loading = root.findViewById(R.id.loading);
        View loadingTitle = loading.findViewById(R.id.title);
        loadingTitle.setVisibility(View.GONE);
        loading.getBackground().setAlpha(80);
        content = root.findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        // Reads the argument set by newInstance; getArguments() returns null for a fragment built
        // another way, and this line would then throw.
        layoutParams.topMargin = getArguments().getInt(TOP_MARGIN, 0);
        root.findViewById(R.id.ktv_live_quit_iv).setOnClickListener(this);
        ktv_online_entry_tv = (TextView) headerView.findViewById(R.id.ktv_online_entry_tv);
        headerView.findViewById(R.id.layout_online_num).setOnClickListener(this);
        ktv_wait_entry_tv = (TextView) headerView.findViewById(R.id.ktv_wait_entry_tv);
        headerView.findViewById(R.id.layout_online_mic).setOnClickListener(this);

        ktv_gift_iv = (ImageView) root.findViewById(R.id.ktv_gift_iv);
        ktv_gift_iv.setOnClickListener(this);

        root.findViewById(R.id.ktv_more_iv).setOnClickListener(this);

        root.findViewById(R.id.ktv_cmt_iv).setOnClickListener(this);
        root.findViewById(R.id.ktv_sing_queue_iv).setOnClickListener(this);
        layout_heart = (FlyHeartView) root.findViewById(R.id.layout_heart);

        mKtvInputLayout = root.findViewById(R.id.ktv_input_layout);
        mKtvInputLayout.setVisibility(View.GONE);
        root.findViewById(R.id.ktv_sing_queue_iv).setOnClickListener(this);

        ktvGiftRv = lyteView2.findViewById(R.id.ktv_song_rv);
        // Gift chat adapter built over KtvDataManager's "other" chat list, with nickname taps
        // routed back to onClickWithName.
        ktvGiftAdapter = new KtvRoomPartChatAdapter(requireActivity(), KtvDataManager.getInstance().getChatOrtherData());
        ktvGiftRv.setAdapter(ktvGiftAdapter).setUp();
        ktvGiftAdapter.setOnNickNameClickListener(this);

        ktvSongRView = lyteView.findViewById(R.id.ktv_song_rv);
        findUnreadView(lyteView);
        // Main chat adapter over KtvDataManager's chat list; its nickname taps also come back to
        // onClickWithName.
        adapter1 = new KtvRoomChatAdapter(requireActivity(), KtvDataManager.getInstance().getChatData());
        adapter1.setOnNickNameClickListener(this);
        ktvSongRView.setAdapter(adapter1).setUp();
        // The data manager reports changes to this fragment until onFinish sets its listener back
        // to null.
        KtvDataManager.getInstance().setOnDataChangeListener(this);
        List<View> pages = new ArrayList<>();
        pages.add(lyteView);
        pages.add(lyteView2);
        ktvChatRv = root.findViewById(R.id.ktv_chat_rv);
        pageIndicator = root.findViewById(R.id.page_indicator);
        RecyclerViewHelper.wrapToHorizontalList(ktvChatRv);

        adapter = new KtvChatPageAdapter(getContext());
        ktvChatRv.setAdapter(adapter);
        adapter.setDatas(pages);
        // Two pages, so the indicator gets two dots.
        pageIndicator.initIndicator(pages.size());

        // Snaps one page per fling; findTargetSnapPosition also keeps currentFrame, the indicator
        // and ktvSongRView's adapter in step with the page.
        new PagerSnapHelper() {
            boolean isBack = false;
            //return the initialised view in the screen
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                return super.findSnapView(layoutManager);
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                currentFrame = currentPosition;
                // A left fling on page 0 before leaving it, or a right fling past the last page,
                // swaps in the gift adapter and returns the position unchanged; every other snap
                // restores the main adapter, clamps the position to the last page, updates the
                // indicator, resets auto-scroll and flushes queued data for that page.
                if ((currentPosition == 0 && velocityX < 0 && !isBack) || (currentPosition >= adapter.getItemCount() && velocityX > 0)) {
                    ktvSongRView.setAdapter(ktvGiftAdapter).setUp();
                } else {
                    ktvSongRView.setAdapter(adapter1).setUp();
                    // Clamp example with two pages: a target of 2 becomes 1, the last indicator
                    // index, while 0 and 1 pass through.
                    currentPosition = currentPosition > pageIndicator.getTotalCount() - 1 ? pageIndicator.getTotalCount() - 1 : currentPosition;
                    // isBack becomes true once a snap lands past page 0, so a later left fling on
                    // page 0 takes the normal branch.
                    isBack = currentPosition > 0 ? true : false;
                    pageIndicator.setSelectedPage(currentPosition);
                    initFrammeStatus();
                    notifyFrameDatas(true);
                }
                return currentPosition;
            }
        }.attachToRecyclerView(ktvChatRv);


        mVTouchHandler = root.findViewById(R.id.v_touch_handler);
        mVTouchHandler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is consumed; returning false for other actions leaves them to
                // other handlers.
                int action = MotionEventCompat.getActionMasked(event);
                if (action == MotionEvent.ACTION_DOWN) {
                    hiddenAllInputPanel();
                    return true;
                }
                return false;
            }
        });

        EditText input_filed = (EditText) mKtvInputLayout.findViewById(R.id.inputField);
        input_filed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the soft keyboard, then closes the comment panels and input
                // bar.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    hiddenAllInputPanel();
                }
            }
        });


        // The controller is created with the room id already read from the intent and handles the
        // comment input held in im_chat_holdview.
        mController = new KtvCommentController(this, root.findViewById(R.id.im_chat_holdview), getRoomId(), this);
        // Called without a null check: setPresenter must have run before onCreateView, or this
        // throws.
        mPresenter.start();
        mUnreadPrivateView = (AvatarView) root.findViewById(R.id.unread_private_msg_view);
        mUnreadPrivateLayout = root.findViewById(R.id.unread_private_layout);
        mUnreadPrivateLayout.setOnClickListener(this);
        mUnReadNumTv = (TextView) root.findViewById(R.id.unread_private_num_view);

        red_envelopes = (RedEnvelopesView) root.findViewById(R.id.red_envelops);
        red_envelopes.setOpenRedEnvelopesListener(this);
        smallRedEnvelopes = (SmallRedEnvelopes) root.findViewById(R.id.small_red_envelops);
        smallRedEnvelopes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.openRedEnvelopesQueue();
                }
                GoogleAnalyticsManager.getInstance().gaSendEvent("界面跳轉", "點擊小紅包操作");
            }
        });
        // Starts with the small red envelope hidden; "0" is the value refreshRedEnvelopes treats
        // as empty.
        refreshRedEnvelopes("0");

        flChatLayout = root.findViewById(R.id.fl_chat_layout);
        // Runs once after the first layout, because it removes itself, and caps the chat area at
        // ktv_comment_list_max_height; weight 0 lets the fixed height win inside the LinearLayout.
        // Example: measured 900 px with a 600 px cap gives 600, measured 400 px stays 400.
        flChatLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flChatLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int TEMP_HEIGHT = flChatLayout.getMeasuredHeight();

                final int MAX_HEIGHT = (int) getResources().getDimension(R.dimen.ktv_comment_list_max_height);
                final int TOP_GRAVITY_MAX_HEIGHT = MAX_HEIGHT;
                int maxHeight;
                if (TEMP_HEIGHT > TOP_GRAVITY_MAX_HEIGHT) {
                    maxHeight = TOP_GRAVITY_MAX_HEIGHT;
                } else {
                    maxHeight = TEMP_HEIGHT;
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flChatLayout.getLayoutParams();
                lp.height = maxHeight;
                lp.weight = 0;
                flChatLayout.setLayoutParams(lp);
            }
        });

        ktv_input_layout = root.findViewById(R.id.ktv_input_layout);

        mLayoutMicAchievement = root.findViewById(R.id.layout_mic_achievement);
    }

    private FrameLayout flChatLayout;
    private View mLayoutSingHint;

    /**
     * The unread badge lives inside page 0's view, so it is looked up there rather than in the
     * fragment root.
     */
    private void findUnreadView(View root1) {
        tv_no_read_msg = (TextView) root1.findViewById(R.id.tv_no_read_msg);
        tv_no_read_msg.setOnClickListener(this);
    }


    /**
     * Called when a page becomes current so that page starts auto-scrolling to the bottom again.
     */
    private void initFrammeStatus() {
        mIsAutoScrollToBottomAll = true;
        mDraggBeginAll = false;

    }

    /**
     * With any comment panel open the tap only closes the panels and sends no heart; otherwise the
     * input bar is hidden if shown, a heart flies locally and the presenter sends one.
     */
    public void onHeartClicked() {
        if (mController != null && !mController.allPanelIsClosed()) {
            hiddenAllInputPanel();
            return;
        }
        if (mKtvInputLayout.getVisibility() == View.VISIBLE) {
            hideInputLayout();
        }
        showOneHeart();
        if (mPresenter != null) {
            mPresenter.sendHeart();
        }
    }

    /**
     * On success the result is stamped with the local time, published in Agora.roomExtendInfo and
     * cached under "room.getRoomExtendInfo_" plus the room id; failures leave the previous value.
     */
    private void getRoomExtendInfo(int roomId) {
        SongDataMgr3.with(this)
                .getRoomExtendInfo(roomId)
                .into(RoomExtendInfo.class, (res, roomExtendInfo) -> {
                    if (res.isSuccessful()) {
                        roomExtendInfo.timeStamp = System.currentTimeMillis();
                        Agora.roomExtendInfo = roomExtendInfo;
                        CacheManager.getInstance().cacheJson("room.getRoomExtendInfo_" + roomId, JSON.toJson(roomExtendInfo), true);
                    }
                });
    }

    /**
     * Fetches room details with up to 12 timeout retries and a 5 s connect timeout, then publishes
     * them, refreshes the header and runs the entry checks that end in joinRoom, a password dialog
     * or a finish.
     */
    public void fetchRoomNewestInfo() {
        SongDataMgr3.with(this)
                .getRoomDetail(roomId)
                .setTimeoutRetryCount(12)
                .setConnectTimeout(5000)
                .call(res -> {
                    if (res.isSuccessful()) {
                        JSONObjectParser parser = res.getJSONParser();
                        mRoomInfo = new KtvRoomInfo(parser.toJSONObject());
                        // An id of 0 after parsing is treated as a room that does not exist; the
                        // dialog's only button finishes the activity.
                        if (mRoomInfo.getId() == 0) {
                            new AlertDialog3.Builder(false).setTitle(R.string.title_tip)
                                    .setMessage(R.string.room_not_exists)
                                    .setPositiveButton(R.string.i_know, button -> {
                                        activityFinish();
                                    })
                                    .setHideNegativeButton()
                                    .setCancelable(false).show(this);
                            return;
                        }
                        JSONObjectParser zegoJsonObject = parser.getJSONObject("zego");
                        String zegoToken = zegoJsonObject.getString("token");
                        // The "zego" object's token from the response is handed to
                        // Zego.readRoomToken before anything else uses the room.
                        Zego.readRoomToken(zegoToken);

                        String strRoomExtendInfo = CacheManager.getInstance().loadJsonStrFromCache("room.getRoomExtendInfo_" + roomId, true);
                        if (TextUtil.isNotEmpty(strRoomExtendInfo)) {
                            RoomExtendInfo roomExtendInfo = JSON.parse(strRoomExtendInfo, RoomExtendInfo.class);
                            // The cached extend info is reused for 300000 ms. Example: a stamp 6
                            // minutes old is 360000 ms away, so it is fetched again; one 2 minutes
                            // old is reused as is.
                            if (System.currentTimeMillis() - roomExtendInfo.timeStamp > 300000) {
                                getRoomExtendInfo(mRoomInfo.id);
                            } else {
                                Agora.roomExtendInfo = roomExtendInfo;
                            }
                        } else {
                            getRoomExtendInfo(mRoomInfo.id);
                        }
                        // The raw detail JSON is cached under "room_" plus the room id.
                        StrCacheManager.getInstance(AppApplication.getContext()).saveCache("room_" + mRoomInfo.getId(), res.getData());
                        if(mPresenter != null) {
                            mPresenter.updateRoomInfo(mRoomInfo);
                        }

                        refreshRoomInfo(mRoomInfo);
                        // Entry checks run only when the response is for the room this screen was
                        // opened with.
                        if(mRoomInfo.id == roomId){
                            // Order of checks: a password room shows the password dialog unless
                            // the user owns it or has role 40 or more; permit "1" blocks
                            // non-admins; a numeric permit above 1 blocks roles below 10; anything
                            // else joins. Example: permit "2" with role 5 is blocked, with role 10
                            // it joins.
                            if (mRoomInfo.hasPassword()
                                    && mRoomInfo.roomOwnerId != Configure.ins().getLastUid()

                                    && mRoomInfo.role < 40) {
                                showPassWordDialog(mRoomInfo.name);
                            }else if ("1".equalsIgnoreCase(mRoomInfo.permit) && !mRoomInfo.isAdmin(Configure.ins().getLastUid())) {
                                new AlertDialog3.Builder(false).setTitle(R.string.title_tip)
                                        .setMessage(R.string.the_room_is_privacy)
                                        .setHideNegativeButton()
                                        .setPositiveButton(R.string.i_know, button -> {
                                            requireActivity().finish();
                                        })
                                        .setCancelable(false)
                                        .show(this);
                            } else if (TextUtil.isNotEmpty(mRoomInfo.permit) && CastUtil.parseInt(mRoomInfo.permit) > 1 && mRoomInfo.role < 10) {
                                new AlertDialog3.Builder(false).setTitle(R.string.title_tip)
                                        .setMessage(R.string.member_you_no_family)
                                        .setHideNegativeButton()
                                        .setPositiveButton(R.string.i_know, button -> {
                                            requireActivity().finish();
                                        })
                                        .setCancelable(false).show(this);
                            } else {
                                // The presenter is told a join is needed before joinRoom hands the
                                // room to Agora.
                                showMisicPlayIcon();
                                if(mPresenter != null) {
                                    mPresenter.setNeedJoinRoom(true);
                                }
                                joinRoom();
                            }
                        }

                    } else {
                        // Failed fetches: code 288011 shows the server message, 288001 shows the
                        // black-list text and any other code a generic join failure; each dialog
                        // shows the code in brackets and its button closes the screen.
                        if (res.getCode() == 288011) {
                            new AlertDialog3.Builder(false).setTitle(R.string.title_tip)
                                    .setMessage(res.getMsg())
                                    .setSubMessage("(" + res.getCode() + ")")
                                    .setPositiveButton(R.string.i_know, button -> {
                                        activityFinish();
                                    }).setHideNegativeButton()
                                    .setCancelable(false)
                                    .show(this);

                        } else if (res.getCode() == 288001) { // 拉入黑名单
                            new AlertDialog3.Builder(false).setTitle(R.string.title_tip)
                                    .setMessage(R.string.to_black_list_tip)
                                    .setSubMessage("(" + res.getCode() + ")")
                                    .setHideNegativeButton()
                                    .setPositiveButton(R.string.submit, button -> {
                                        requireActivity().finish();
                                    }).setCancelable(false)
                                    .show(this);
                        } else {
                            new AlertDialog3.Builder(false).setTitle(R.string.title_tip)
                                    .setMessage(TextUtil.getString(R.string.ktv_room_join_fail))
                                    .setSubMessage("(" + res.getCode() + ")")
                                    .setHideNegativeButton()
                                    .setPositiveButton(R.string.submit, button -> {
                                        requireActivity().finish();
                                    }).setCancelable(false)
                                    .show(this);
                        }

                    }
                });
    }

    /**
     * Repeats the detail request but only hides the loading overlay and swaps mRoomInfo through
     * flushRoomInfo, without the entry checks or a header refresh; used after ShowEvent types 35
     * and 36.
     */
    public void selfLoadRoomInfo(){
        SongDataMgr3.with(this)
                .getRoomDetail(roomId)
                .setTimeoutRetryCount(12)
                .setConnectTimeout(5000)
                .call(res ->{
                    showLoadingView(false);
                    if(res.isSuccessful()) {
                        KtvRoomInfo info = JSON.parse(res.getData(),KtvRoomInfo.class);
                        flushRoomInfo(info);
                    }
                });
    }

    /**
     * Hides the soft keyboard shown for the given view's window.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Empty input is ignored. The entry is compared case-insensitively with mRoomInfo.password; a
     * match hides the keyboard, closes the dialog and joins, while a mismatch shows password_faild
     * in the dialog and posts "room_pass_verify_error" with user and room id.
     */
    public void confirmRoomPassword(String pwd) {
        if (TextUtil.isEmpty(pwd)) {
            return;
        }

        if (mRoomInfo != null && mRoomInfo.hasPassword && pwd.equalsIgnoreCase(mRoomInfo.password)) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(mPassWordDialog.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }

            if (mPassWordDialog != null) {
                mPassWordDialog.dismiss();
                mPassWordDialog = null;
            }
            showMisicPlayIcon();
            joinRoom();
        } else {
            if (mPassWordDialog != null) {
                mPassWordDialog.requestFailedNotPwdWrong(R.string.password_faild);
            }
            new UserAction("room_pass_verify_error")
                    .setExtra("user_id", getLastUserId(), "room_id", getRoomId())
                    .post();

        }
    }

    /**
     * Swaps the stored room info without touching any view; callers refresh the header separately.
     */
    public void flushRoomInfo(KtvRoomInfo info){
        mRoomInfo = info;
    }

    /**
     * Shows the header and mic status, adds the join announcement, hands the room to
     * Agora.inst.joinRoom with this fragment as delegate, and in ktv mode starts the newcomer gift
     * 350 ms later.
     */
    public void joinRoom() {
        findViewById(R.id.ktv_live_header).setVisibility(View.VISIBLE);
        LogUtils.d("micConnStatusView", "micConnStatusView---form  joinRoom()---");
        findViewById(R.id.micConnStatusView).setVisibility(View.VISIBLE);
        String announcement = null;
        if (mRoomInfo != null) {
            // A null room info leaves the announcement null, and showRoomAnnouncement then falls
            // back to its default text.
            announcement = mRoomInfo.getDesc();
        }
        showRoomAnnouncement(getString(R.string.room_notice), announcement);

        Agora.inst.joinRoom(getRoomInfo(), this);

        // getView is checked because joinRoom is also reached from the password callback, after
        // which the view may be gone.
        if (mRoomInfo != null && "ktv".equals(mRoomInfo.getMode()) && getView() != null) {
            CircleProgressImageView cpivNewcomerGift = (CircleProgressImageView) getView().findViewById(R.id.cpiv_newcomer_gift);
            // When the countdown completes, the icon switches to the SVGA asset for the newcomer
            // gift.
            cpivNewcomerGift.setCountDownCompleteListener(view -> view.setImagePath("file:///android_asset/ktv/bigGifts/newcomer_free_gift_icon.svga"));
            postDelayed(() -> initNewcomerGift(cpivNewcomerGift), 350);
        }
    }

    /**
     * No-op when the fragment is not added; the button is shown selected when it is not enabled.
     */
    public void setJoinButtonText(int resId, boolean isEnable) {
        if (!isAdded()) {
            return;
        }
        TextView joinView = (TextView) findViewById(R.id.ktv_want_to_sing_tv);
        joinView.setText(resId);
        joinView.setSelected(!isEnable);
        ((HappyImageView) findViewById(R.id.ktv_want_to_sing_bg)).setSelected(!isEnable);
    }

    /**
     * The play button is shown only to the room owner in chat or fm mode; getRoomInfo must be
     * non-null here.
     */
    private void showMisicPlayIcon() {
        if (getRoomInfo().roomOwnerId == Configure.ins().getLastUid() && (getRoomInfo().mode.equals("chat") || getRoomInfo().mode.equals("fm"))) {
            playLayout.setVisibility(View.VISIBLE);
        } else {
            playLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the presenter's copy of the room info; with none loaded the card is not shown.
     */
    public void showUserCardDialog(int userId) {
        KtvRoomInfo roomInfo = mPresenter != null ? mPresenter.getRoomInfo() : null;
        if (roomInfo == null) {
            return;
        }
        UserInfoCardDialog.newInstance(roomInfo, userId).show(getChildFragmentManager(), null);
    }

    /**
     * Submit does nothing while a disable-sing entry exists for this room (written after the user
     * was taken off the mic); otherwise it shows the lyric view and tells the presenter the turn
     * started. Cancel resets the bottom menu to type 0.
     */
    private void showSongActionTip(int turnCount) {
        SongActionTipDialog.newInstance(turnCount).setOnDialogClickCallListener(new SongActionTipDialog.OnDialogClickCallListener() {
            @Override
            public void onSubmit(View v) {
                String cache = StrCacheManager.getInstance(mActivity).
                        getCache(RoomUtil.obtainDisableSingActionUpKey(getRoomId()));
                if (TextUtil.isNotEmpty(cache)) {
                    return;
                }
                if (mPresenter != null) {
                    showOrHiddenLyricView(true);
                    mPresenter.onTurnStart();
                }
            }

            @Override
            public void onCancel(View v) {
                changeBottomMenu(0);
            }
        }).show(getChildFragmentManager(), null);

    }

    /**
     * One second after the view exists, shows the discount gift pack banner if MainActivity has
     * one, and requests the room background for the theme presenter.
     */
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        mDiscountGiftPacketMiniBannerParent = root.findViewById(R.id.drag_frame_layout);
        DiscountGiftPacketMiniBannerView miniBanner = root.findViewById(R.id.discount_gift_packet_mini_banner_view);
        postDelayed(() -> {
            MainActivity mainActivity = AppApplication.get().findActivityByClass(MainActivity.class);
            // Without a MainActivity the banner keeps whatever visibility its layout gives it.
            if (mainActivity == null) {
                return;
            }
            DiscountGiftPacketMiniBannerView.DiscountGiftPackInfo info = mainActivity.getMiniBannerDiscountGiftPackInfo();
            if (info == null) {
                miniBanner.setVisibility(View.GONE);
                mDiscountGiftPacketMiniBannerParent.setVisibility(View.GONE);
            } else {
                miniBanner.setVisibility(View.VISIBLE);
                mDiscountGiftPacketMiniBannerParent.setVisibility(View.VISIBLE);
                DiscountGiftPack discountGiftPack = info.getDiscountGiftPack();
                long count = info.getSurplusCount();
                miniBanner.setDiscountGiftPack(discountGiftPack, count);
                miniBanner.setOnClickListener(view -> DiscountGiftPackDialog.newInstance(discountGiftPack).show(this));
                // The banner is registered as a draggable child of the drag frame so the user can
                // move it.
                mDiscountGiftPacketMiniBannerParent.addDragChildView(miniBanner);
            }
        }, 1000);

        SongDataMgr3.with(this)
                .getRoomBackgroundInfo(getRoomId())
                .setErrorRetry(ErrorRetry.obtain())
                .call(res -> {
                    if(res.isSuccessful()){
                        RoomBackgroundOwned info = res.getJSONParser().get("info", RoomBackgroundOwned.class);
                        // mThemePresent stays null when onCreateView returned early after the
                        // join-ban check, hence the null checks in both branches.
                        if(mThemePresent != null){
                            mThemePresent.setRoomBackgroundInfo(info);
                        }
                    }else{
                        if(mThemePresent != null){
                            mThemePresent.setRoomBackgroundInfo(null);
                        }
                    }
                });
    }

    /**
     * Finishes on a missing room id without returning, so the Zego delay listener and theme
     * onCreate are still set up for the finishing screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        changeBottomMenu(0);
        if(roomId <= 0){
            TipHelper.showShort(R.string.ktv_enter_room_failed);
            mActivity.finish();
        }
        Zego.inst.setDelayStatusUpdate(this);
        if(mThemePresent != null){
            mThemePresent.onCreate();
        }
    }

    /**
     * Must run before onCreateView, because initViews starts the presenter without a null check.
     */
    @Override
    public void setPresenter(KtvLivePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * With a presenter set, uids must hold at least one uid and only the first is reloaded; the
     * online count is refreshed either way.
     */
    @Override
    public void onLineDataChanged(int... uids) {
        if(mPresenter != null) {
            final int uid = uids[0];
            mPresenter.loadMiniUserInfo(uid);
        }
        refreshPeopleNumChanged();
    }

    @Override
    public void onLineDataAdd(int uid) {
        refreshPeopleNumChanged();
    }

    private RedPacketView redpacketView;
    private ImageView mIvKtvLiveShare;
    private KTVMessageListDialog mKtvMessageListDialog;
    private View mUnreadPrivateLayout;
    private AvatarView mUnreadPrivateView;
    private TextView mUnReadNumTv;
    private ImageView mIvKtvLiveCollect;
    private ImageView mIvKtvLiveMute;
    private boolean mMutePlayout;
    private TextView mTvNetworkStatus;
    private ImageView iv_ktv_first_recharge;
    private TextView tv_room_id;
    private RedEnvelopesView red_envelopes;
    private SmallRedEnvelopes smallRedEnvelopes;
    private PopupWindow popupWindow;
    private RoomSoundsAdapter roomSoundsAdapter;
    private RoomHonorView room_honor_view;
    private View simpleLoading;
    boolean stop = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host activity may show the newcomer gift pack dialog instead of leaving; only
            // when it does not is the exit logged and the activity finished.
            case R.id.ktv_live_quit_iv:
                FragmentActivity activity = getActivity();
                if(activity instanceof KtvLiveActivity && ((KtvLiveActivity) activity).showComerGiftPackDialog(0)){
                    break;
                }
                UploadLogUtil.get().writeRoomLog(roomId, "退出房间");
                mActivity.finish();
                break;
            case R.id.ktv_gift_iv:
                // The gift dialog needs both a room id above 0 and loaded room info.
                if (roomId > 0) {
                    if (mRoomInfo != null) {
                        getKtvAnimTipFragment().showGiftGivingDialog(mRoomInfo);
                    }
                }
                break;
            // Shows the input bar; if the emoji page is already open the header is hidden instead
            // of opening the text input panel.
            case R.id.ktv_cmt_iv:
                showInputLayout();
                if (mController.emojiIsShowing()) {
                    headerView.setVisibility(View.GONE);

                } else {
                    mController.showInputPanel();
                }

                break;
            // Clears the downloaded-original tip first; the function panel gets the role from the
            // presenter's room info, or role 0 with this fragment's room id when none is loaded.
            case R.id.ktv_more_iv:
                removeDownloadedOriginalTip();
                KtvRoomInfo roomInfo = mPresenter.getRoomInfo();
                if (roomInfo != null) {
                    KtvFunctionCompatFragment.newInstance(roomInfo.id, roomInfo.role)
                            .showFunDialog(getParentFragmentManager(), requireView().findViewById(R.id.layout_normal_fragment_container));
                } else {
                    KtvFunctionCompatFragment.newInstance(roomId, 0)
                            .showFunDialog(getParentFragmentManager(), requireView().findViewById(R.id.layout_normal_fragment_container));
                }

                break;
            case R.id.ktv_sing_queue_iv:
                removeDownloadedOriginalTip();
                new KTVAudioSettingDialog().show(this);
                break;
            case R.id.ktv_loading_lyric_failed_tv:
                if (mPresenter != null) {
                    mPresenter.loadingLyric();
                }
                break;
            // Toggles local playout mute; the choice stays in mMutePlayout so B_MUSIC_STOP can
            // restore it after background music.
            case R.id.iv_ktv_live_mute:
                mMutePlayout = !mMutePlayout;
                Agora.inst.mutePlayoutVolume(mMutePlayout);
                mIvKtvLiveMute.setSelected(mMutePlayout);
                EventBus.getDefault().post(new ShowEvent(ShowEvent.PLAYER_ACTION_SOUND_OFF, null));
                break;
            case R.id.iv_ktv_live_share:
                if (mPresenter != null && mPresenter.getRoomInfo() != null) {
                    RoomShareCompatDialog.newInstance(mPresenter.getRoomInfo())
                            .show(this);
                } else {
                    TipHelper.showShort(R.string.load_ktv_room_info_faiture);
                }
                break;
            case R.id.unread_private_layout:
                if (mKtvMessageListDialog == null) {
                    mKtvMessageListDialog = new KTVMessageListDialog();
                }
                mKtvMessageListDialog.show(this);
                break;
            // The spinner stays until collectRoomAddResult or collectRoomDelResult hides it;
            // nothing happens before room info is loaded.
            case R.id.iv_ktv_live_collect:
                if (mRoomInfo != null) {
                    simpleLoading.setVisibility(View.VISIBLE);
                    if (isCollect) {
                        mPresenter.collectRoomDel(String.valueOf(mRoomInfo.id));
                    } else {
                        mPresenter.collectRoomAdd(String.valueOf(mRoomInfo.id));
                    }
                }
                break;
            // The icon stays unclickable until the popup's dismiss listener re-enables it 100 ms
            // after dismissal.
            case R.id.iv_ktv_live_sound:
                ivKtvLiveSound.setClickable(false);
                showPopuWindow();
                break;
            // The spinner shows even without a singer; the follow button is disabled until the
            // presenter reports back.
            case R.id.iv_follow:
                showSimpleLoading(true);
                if (mPresenter != null && mSingerInfoView.getSingerInfo() != null) {
                    changFocusBtnStatus(false);
                    mPresenter.followCurrentSingingPeople(mSingerInfoView.getSingerInfo().uid);
                }
                break;
            // Opens the user list on tab 1 in ktv mode and tab 0 otherwise, including when room
            // info is missing.
            case R.id.layout_online_num:

                KtvUsersDialog.newInstance(getRoomId(),mPresenter.getRoomInfo()).setCurrentItem(mPresenter.getRoomInfo() != null && mPresenter.getRoomInfo().mode.equals("ktv") ? 1 : 0).show(this);
                new UserAction("room_online_open")
                        .setExtra("room_id", roomId)
                        .post();
                break;
            case R.id.layout_online_mic:
                if(mPresenter.getRoomInfo() == null) {
                    break;
                }
                KtvUsersDialog.newInstance(getRoomId(),mPresenter.getRoomInfo()).show(this);
                new UserAction("room_miclist_open")
                        .setExtra("room_id", roomId)
                        .post();
                break;
            // Hides the badge and jumps the visible page to its last item, then turns auto-scroll
            // back on.
            case R.id.tv_no_read_msg:
                tv_no_read_msg.setVisibility(View.GONE);
                if (adapter1 != null && adapter1.getItemCount() > 0 && currentFrame == 0) {
                    ktvSongRView.scrollToPosition(adapter1.getItemCount() - 1);
                } else if (ktvGiftAdapter != null && ktvGiftAdapter.getItemCount() > 0 && currentFrame == 1) {
                    ktvGiftRv.scrollToPosition(ktvGiftAdapter.getItemCount() - 1);
                }
                mIsAutoScrollToBottomAll = true;
                break;
        }
    }

    /**
     * Copies the name and cover of the list entry with this room's id into the presenter's room
     * info and updates the background; stops at the first match.
     */
    @Override
    public void ktvRoomList(List<KtvRoomInfo> list) {
        KtvRoomInfo my = mPresenter == null ? null : mPresenter.getRoomInfo();
        if (list == null || my == null) {
            return;
        }
        for (KtvRoomInfo entry : list) {
            if (entry.id != my.id) {
                continue;
            }
            my.name = entry.name;
            my.setRoomCoverUrl(entry.getRoomCoverUrl());
            if(mRoomBackgroundView != null) {
                mRoomBackgroundView.setRoomBackground(entry.getRoomCoverUrl(), entry.isPhotoBlur());
            }
            break;
        }
    }

    public boolean isInputShow() {
        return mKtvInputLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Lifted by the navigation bar height when the theme uses a translucent navigation bar, so the
     * bar is not drawn under it.
     */
    public void showInputLayout() {
        mKtvInputLayout.setVisibility(View.VISIBLE);
        mKtvInputLayout.setTranslationY(isTranslucentNavigationBarFlag() ? DeviceDisplay.instance.getNavigationBarHeight() : 0f);
    }

    /**
     * Translation is reset so the next showInputLayout starts from 0.
     */
    public void hideInputLayout() {
        mKtvInputLayout.setVisibility(View.GONE);
        mKtvInputLayout.setTranslationY(0f);
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread; every event is first
     * passed to the singer info view, then handled by type.
     */
    public void onEventMainThread(ShowEvent event) {
        mSingerInfoView.onEventMainThread(event);
        switch (event.type) {
            case 35:
            case 36: {
                // For types 35 and 36 event.data must be an Integer; the sound button shows only
                // for value 40 in room 10, then user and room info are reloaded.
                int type = ((Integer) event.data).intValue();
                if (type == 40 && roomId == 10) {
                    showSoundView(true);
                } else {
                    showSoundView(false);
                }
                loadMiniUserInfo();
                selfLoadRoomInfo();
                break;
            }
            case ShowEvent.ON_KTV_OFFLINE_CMD:
                try {
                    // Offline command: the JSON carries toUid and roomId, and the local roomId
                    // shadows the field for the rest of this case.
                    JSONObject joser = new JSONObject(event.data.toString());
                    int toUid = joser.optInt("toUid");
                    int roomId = joser.optInt("roomId");
                    if (roomId == getRoomId()) {
                        boolean isExistsWithUid = false;
                        // && binds tighter than ||, so the user counts as present when they are
                        // the current singer or are in the waiting queue.
                        if (mCurrentSingPeople != null && mCurrentSingPeople.getUid() == toUid
                                || KtvDataManager.getInstance().queryJoinWTSingIfExistsWithUid(toUid)) {
                            isExistsWithUid = true;
                        }

                        // Only the affected user reacts: a queued user cancels waiting, a singer
                        // goes off the mic, and a disable-sing entry with time, uid and room id is
                        // cached so showSongActionTip ignores submits for now.
                        if (isExistsWithUid && toUid == Configure.ins().getLastUid()) {
                            if (KtvDataManager.getInstance().queryJoinWTSingIfExistsWithUid(toUid)) {
                                cancelWaiting();
                            } else {
                                offMicrophone(true);
                            }
                            new AlertDialog3.Builder(false)
                                    .setMessage(R.string.ktv_you_off_micro_with_now)
                                    .setCancelable(false)
                                    .show(this);
                            try {
                                JSONObject object = new JSONObject();
                                object.put("time", System.currentTimeMillis());
                                object.put("uid", Configure.ins().getLastUid());
                                object.put("roomId", roomId);

                                StrCacheManager.getInstance(mActivity)
                                        .saveCache(RoomUtil.obtainDisableSingActionUpKey(getRoomId()),
                                                object.toString(), 3, 5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case ShowEvent.ON_KTV_USER_INFO_CARD_AT: {
                // Adds the user as an @ target, appends "@nick " with a leading space when text
                // exists, moves the cursor to the end and opens the input 100 ms later. Example:
                // "hi" with nick Ann becomes "hi @Ann ".
                final ChatInfo.AtUser atUser = (ChatInfo.AtUser) event.data;
                mController.addAtUsers(atUser);
                final EditText editTextField = (EditText) mKtvInputLayout.findViewById(R.id.inputField);
                String title = atUser.nick;
                if (editTextField.length() > 0) {
                    editTextField.append(" @" + title + " ");
                } else {
                    editTextField.append("@" + title + " ");
                }
                editTextField.setFocusable(true);
                editTextField.setSelection(editTextField.length());

                mHandler.postDelayed(() -> {
                    mController.showInputPanel();
                    showInputLayout();
                }, 100);
                break;
            }

            case ShowEvent.ON_KTV_SEND_GIFT_SUCCESS: {
                // event.data is an array of GiftInfo, Integer count and ReceiverBean; the gift
                // record is filled from the gift and the current user when a presenter and the
                // user's info exist.
                final Object[] dataInCategoryA = ((Object[]) event.data);
                final GiftInfo giftInfo = (GiftInfo) dataInCategoryA[0];
                final int giftCount = (int) dataInCategoryA[1];
                ReceiverBean receiverBean = (ReceiverBean) dataInCategoryA[2];
                if (mPresenter != null) {
                    UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
                    if (userInfo != null) {
                        KtvGiftInfo info = new KtvGiftInfo();
                        info.name = userInfo.getNick();
                        info.count = giftCount;
                        info.icon = giftInfo.icon;
                        info.uid = Configure.ins().getLastUid();
                        info.giftId = String.valueOf(giftInfo.id);
                        info.nick = giftInfo.name;
                        info.receiverNames = receiverBean.name;
                        info.receiverIds = receiverBean.id;
                        info.type = String.valueOf(giftInfo.type);
                        info.effect_url = giftInfo.effectUrl;
                        info.effect_type = giftInfo.effectType;
                        info.effect_margin_top_ios = giftInfo.effectMarginTopIos;
                        info.effect_margin_top_android = giftInfo.effectMarginTopAndroid;
                        info.effect_mode_ios = giftInfo.effectModeIos;
                        info.effect_mode_android = giftInfo.effectModeAndroid;

                        if (TextUtil.isNotEmpty(receiverBean.id)) {
                            // Each comma-separated id is written in turn, so receiverIds ends as
                            // the last one. Example: "7,9" leaves "9".
                            String[] targetUserIds = receiverBean.id.split(",");
                            if (targetUserIds.length > 0) {
                                for (String targetUerId : targetUserIds) {
                                    info.receiverIds = targetUerId;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case ShowEvent.ON_START_SEND_GIFT_ANIM: {
                // event.data is an array of GiftInfo, Integer count, receiver id and receiver
                // nickname.
                final Object[] dataInCategory = ((Object[]) event.data);
                final GiftInfo giftInfo2 = (GiftInfo) dataInCategory[0];
                final int giftCount2 = (int) dataInCategory[1];
                final String userId = (String) dataInCategory[2];
                final String userNickname = (String) dataInCategory[3];
                if (mPresenter != null) {
                    UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
                    if (userInfo != null) {

                        KtvGiftInfo info = new KtvGiftInfo();
                        info.name = userInfo.getNick();
                        info.count = giftCount2;
                        info.icon = giftInfo2.icon;
                        info.uid = Configure.ins().getLastUid();
                        info.type = String.valueOf(giftInfo2.type);
                        info.receiverIds = userId;
                        info.receiverNames = userNickname;
                        info.effect_url = giftInfo2.effectUrl;
                        info.effect_type = giftInfo2.effectType;
                        info.effect_mode_android = giftInfo2.effectModeAndroid;
                        info.effect_mode_ios = giftInfo2.effectModeIos;
                        info.effect_margin_top_ios = giftInfo2.effectMarginTopIos;
                        info.effect_margin_top_android = giftInfo2.effectMarginTopAndroid;

                        VipInfoEntry vipInfoEntry = userInfo.getVipInfoEntry();
                        if (vipInfoEntry != null) {
                            info.vipLevel = String.valueOf(vipInfoEntry.getVipLevel());
                        }
                        String giftJson = JSON.toJson(info);
                        com.ixvavex.im.model.ChatInfo chatInfo = new com.ixvavex.im.model.ChatInfo();
                        chatInfo.timeMillis = System.currentTimeMillis();
                        chatInfo.uid = userInfo.getUid();
                        chatInfo.content = giftJson;
                    }
                }
                // Analytics get the count and total price. Example: price 10 times count 3 reports
                // 30; these two calls run even without a presenter.
                KtvAnalyticsHelper.getInstance().sendGiftNum(giftCount2);
                KtvAnalyticsHelper.getInstance().sendGiftGold(giftInfo2.price * giftCount2);
                break;
            }
            case ShowEvent.ON_KTV_ROOM_INFO_EDIT_SUCCESS: {
                if (event.data != null && event.data instanceof KtvRoomInfo) {
                    KtvRoomInfo roomInfo = (KtvRoomInfo) event.data;
                    if (mPresenter != null) {
                        mPresenter.updateRoomInfo(roomInfo);
                    }
                }
                break;
            }
            case ShowEvent.REFRESH_ROOM_INFO: {
                // event.data must be a non-null KtvRoomInfo, since its background is read for the
                // theme presenter.
                KtvRoomInfo roomInfo = (KtvRoomInfo) event.data;
                refreshRoomInfo(roomInfo);
                KtvLiveThemePresent liveTheme = mThemePresent;
                if(liveTheme != null) {
                    liveTheme.setRoomInfo(roomInfo);
                    liveTheme.setRoomBackgroundInfo(roomInfo.getRoomBackground());
                }
                break;
            }
            case ShowEvent.ON_KTV_ON_KICK_OUT:
                activityFinish();
                break;
            case ShowEvent.PLAY_WIDGET_START:
                rotateImageView.startAotate();
                break;
            case ShowEvent.PLAY_WIDGET_STOP:
                rotateImageView.pauseAotate();
                break;
            case ShowEvent.ROOM_MUSIC_CHOOSED: {
                SongInfo songInfo = (SongInfo) event.data;
                // The chosen song is kept statically in TabSongListAdapter; startLyric later reads
                // it to find the pitch file, and its icon fills the spinning disc.
                TabSongListAdapter.setKroomLastChooseSongInfo(songInfo);
                if (songInfo != null && TextUtil.isNotEmpty(songInfo.icon)) {
                    RotateImageView rotateView = (RotateImageView) findViewById(R.id.rotate_img);
                    Glide.with(mContext).load(songInfo.icon)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate().into(rotateView);
                    rotateView.startAotate();
                    showMisicPlayIcon();
                }
                break;
            }
            case ShowEvent.ROOM_COUNTDOWN_OVER: {
                String countdownOver = getString(R.string.ktv_countdown_over);
                KtvDataManager.getInstance().addPromptMsg(getString(R.string.title_tip), countdownOver);
                break;
            }
            case ShowEvent.ROOM_JOIN_CHORUS: {
                int chorusUserId = 0;
                // arg1 must be an Integer to pick the chorus user; otherwise 0 is passed to
                // joinMicChorus.
                if (event.arg1 instanceof Integer) {
                    chorusUserId = ((Integer) event.arg1).intValue();
                }
                AgoraKTV.inst.joinMicChorus(chorusUserId);
                break;
            }
            case ShowEvent.ON_KTV_PWD_CHANGED: {
                if (mPresenter.getRoomInfo() == null) {
                    return;
                }
                // Only the presenter's room info gets the new password, and nothing happens when
                // none is loaded.
                String password = (String) event.data;
                mPresenter.getRoomInfo().password = password;
                break;
            }
            case ShowEvent.ON_KTV_BG_CHANGED: {
                String bg = (String) event.data;
                if (bg == null) {
                    return;
                }
                if (mRoomBackgroundView != null) {
                    // The blur flag comes from mRoomInfo, false when it is not loaded; a null
                    // background string ends the handler early.
                    mRoomBackgroundView.setRoomBackground(bg, mRoomInfo != null && mRoomInfo.isPhotoBlur());
                }
                break;
            }
            case ShowEvent.SEND_ENVELOPE_MSG_FOR_MY: {
                final String msg = (String) event.data;
                // Own envelope messages go through the same path as messages received from the
                // room.
                onReceiveRoomMessage(msg, Configure.ins().getLastUid());
                break;
            }
            case ShowEvent.ON_KTV_BANNED:
                try {
                    JSONObject json = new JSONObject(event.data.toString());
                    int toUid = json.optInt("toUid");
                    int roomId = json.optInt("roomId");
                    // Ban notices count only for this room and the current user; a cached
                    // disable-banned entry suppresses repeats, and a new one with time, uid and
                    // room id is written after the prompt.
                    if (roomId != getRoomId() || toUid != Configure.ins().getLastUid()) {
                        return;
                    }
                    String disableBannedCache = StrCacheManager.getInstance(getContext())
                            .getCache(RoomUtil.obtainDisableBannedKey(roomId));

                    if (TextUtil.isNotEmpty(disableBannedCache)) {
                        return;
                    }
                    String title = getString(R.string.system_prompt);
                    String msg = getString(R.string.ktv_now_disable_banned_default, String.valueOf(5));
                    KtvDataManager.getInstance().addPromptMsg(title, msg);

                    JSONObject object = new JSONObject();
                    object.put("time", System.currentTimeMillis());
                    object.put("uid", Configure.ins().getLastUid());
                    object.put("roomId", roomId);
                    StrCacheManager.getInstance(mActivity).saveCache(RoomUtil.obtainDisableBannedKey(getRoomId()),
                            object.toString(),3, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Handles IM, turn, music, join status and mic events; like the other overload it runs on the
     * main thread.
     */
    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.ON_IM_LOGIN_FAILED:
            case ShowEvent.ON_IM_DISCONNECT:
                // Both IM failures show the warning dialog whose only button leaves the room.
                showWarningDialog(1, getString(R.string.warn_title_text), getString(R.string.net_exception_try));
                break;
            case ShowEvent.ON_PEER_MESSAGE:
                checkUnReadMsg();
                break;
            case ShowEvent.MESSAGE_UN_READ:
                checkUnReadMsg();
                break;
            case ShowEvent.ON_IM_CHAT_MESSAGE:
            case ShowEvent.ON_IM_CHAT_CHNAGE: {
                final Object dataIfDialog = event.data;
                // Only chat-message payloads with a positive sender uid are stored in the
                // arguments before the unread count is refreshed.
                if (dataIfDialog == null || !(dataIfDialog instanceof com.ixvavex.im.model.ChatInfo)) {
                    break;
                }
                final com.ixvavex.im.model.ChatInfo info = ((com.ixvavex.im.model.ChatInfo) dataIfDialog);
                final int pid = info.uid;
                if (pid <= 0) {
                    break;
                }

                final Bundle bundle = getArguments();
                if (bundle != null) {
                    bundle.putInt(UNREAD_UID_NAME, pid);
                }
                checkUnReadMsg();
                break;
            }
            case ShowEvent.ON_PRINT_MESSAGE: {
                String title = (String) event.data;

                break;
            }
            // User's turn: analytics, bottom menu 2, panels closed and the song tip shown; if
            // showing the tip throws, a 10-second countdown starts instead and onResume shows the
            // tip with the remaining count.
            case ShowEvent.ON_KTV_TURN:
                KtvAnalyticsHelper.getInstance().waitingMicroPhoneSuccess();
                changeBottomMenu(2);
                hiddenAllInputPanel();
                try {
                    showSongActionTip(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                    mNeedShowTips = true;
                    mSkipTimeCount = 10;
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer = new Timer();
                    // Ticks every 1000 ms after a 1000 ms delay; mSkipTimeCount is volatile
                    // because the Timer thread changes it and onResume reads it. Example: 10
                    // ticks, about 10 s, then the skip prompt and karaJumpQueue run on the main
                    // thread via mRoot.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mSkipTimeCount--;
                            if (mSkipTimeCount <= 0) {
                                mNeedShowTips = false;
                                mRoot.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        KtvDataManager.getInstance().addPromptMsg(getString(R.string.skip_you_prompt));
                                        KtvProtoController.getInstance().karaJumpQueue();
                                    }
                                });
                                mTimer.cancel();
                                mTimer = null;
                            }
                        }
                    }, 1000, 1000);
                }
                break;
            case ShowEvent.B_MUSIC_START:
                // Background music mutes playout; stopping it restores the user's own mute choice
                // rather than unmuting.
                Agora.inst.mutePlayoutVolume(true);
                break;
            case ShowEvent.B_MUSIC_STOP:
                Agora.inst.mutePlayoutVolume(mMutePlayout);
                break;
            case ShowEvent.ON_KTV_JOIN_ROOM_STATUS: {
                // Data is "status" or "status,resId". Status 0 checks red packets, marks the join
                // as done and closes the warning and password dialogs; 2 asks for a password; any
                // other status shows the string resource from the second part.
                String[] results = event.data.toString().split(",");
                int status = Integer.parseInt(results[0]);
                if (status == 0) {
                    mPresenter.checkRoomPacket();
                    joinRoomSuccess();
                    if (mWarningDialog != null && mWarningDialog.isShowing()) {
                        mWarningDialog.dismiss();
                        mWarningDialog = null;
                    }
                    if (mPassWordDialog != null) {
                        mPassWordDialog.requestSuccess();
                        mPassWordDialog = null;
                    }
                } else {
                    if (status == 2) {
                        // While the password flow is active, a status of 2 means the entered
                        // password was rejected, so the open dialog reports it and no new dialog
                        // opens.
                        if (mIsConfirmPwd && mPassWordDialog != null) {
                            mPassWordDialog.requestFalure();
                            return;
                        }
                        if (mPresenter.getRoomInfo() != null) {
                            showPassWordDialog(mPresenter.getRoomInfo().name);
                        } else {
                            showPassWordDialog(String.valueOf(getRoomId()));
                        }
                        mIsConfirmPwd = false;
                        // Returning skips the join analytics below for the password case.
                        return;
                    }
                    int msgResId = Integer.parseInt(results[1]);
                    if (mIsConfirmPwd && mPassWordDialog != null) {
                        mPassWordDialog.requestFailedNotPwdWrong(msgResId);
                        return;
                    }
                    showWarningDialog(getString(msgResId));
                }
                KtvAnalyticsHelper.getInstance().joinRoomStatus(status == 0);
                break;
            }
            case ShowEvent.ON_KTV_LEAVE_ROOM:
                // Rejoins automatically only while the activity is live, the fragment is active
                // and a presenter exists.
                if (mActivity != null && !mActivity.isFinishing() && isActive && mPresenter != null) {
                    mPresenter.joinRoom();
                }
                break;
            case ShowEvent.ON_KTV_OFF_SOUND:
                if (mPresenter != null) {
                    mPresenter.setIsMute(true);
                }
                break;
            case ShowEvent.ON_KTV_ON_SOUND:
                if (mPresenter != null) {
                    mPresenter.setIsMute(false);
                }
                break;
            case ShowEvent.ON_ROOM_USER_JOIN_MIC:
            case ShowEvent.ON_ROOM_USER_LEAVE_MIC:
            case ShowEvent.ON_ROOM_USER_SWITCH_MIC: {
                // Mic join, leave and switch events all add a prompt named with the nick, or the
                // uid when no nick is known; a switch with number 0 shows the back-to-owner text,
                // any other number the jump text with that number.
                MicUserInfo micUserInfo = (MicUserInfo) event.data;
                if (micUserInfo == null) {
                    break;
                }
                String nick = Agora.inst.nicknameOfUID(micUserInfo.uid);
                String tips = String.format(getString(R.string.mik_tips_up));
                if (event.type == ShowEvent.ON_ROOM_USER_LEAVE_MIC) {
                    tips = String.format(getString(R.string.mik_tips_down));
                } else if (event.type == ShowEvent.ON_ROOM_USER_SWITCH_MIC) {
                    tips = micUserInfo.number == 0
                            ? getString(R.string.mik_tips_back_owner)
                            : String.format(getString(R.string.mik_tips_jump), Integer.valueOf(micUserInfo.number));
                }
                KtvDataManager.getInstance().addPromptMsg(TextUtil.isEmpty(nick) ? String.valueOf(micUserInfo.uid) : nick, tips);
                showMisicPlayIcon();
                // When the current user leaves the mic, the disc stops and gets a 1 by 1
                // transparent image.
                if (event.type == ShowEvent.ON_ROOM_USER_LEAVE_MIC && micUserInfo.uid == getLastUserId()) {
                    if (rotateImageView != null) {
                        rotateImageView.pauseAotate();
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(Color.TRANSPARENT);
                        drawable.setSize(1, 1);
                        rotateImageView.setImageDrawable(drawable);
                    }
                }
                break;
            }
        }
    }

    /**
     * Closes any open password dialog, marks the password flow active and adds a new dialog with a
     * Base64 of "roomId_uid" (room 12, uid 345 encodes "12_345"); commitAllowingStateLoss lets it
     * be added even after the state was saved.
     */
    @Override
    public void showPassWordDialog(String roomName) {
        if (mPassWordDialog != null) {
            mPassWordDialog.dismiss();
            mPassWordDialog = null;
        }
        mIsConfirmPwd = true;
        KtvPasswordDialog dialog = KtvPasswordDialog.newInstance(Base64.encode(String.valueOf(getRoomId()) + "_" + Configure.ins().getLastUid()),
                getString(R.string.room_pwd_name, roomName));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(dialog, "KtvPasswordDialog");
        transaction.commitAllowingStateLoss();
        mPassWordDialog = dialog;
        dialog.setOnCallbackListener((dialog1, pwd) -> {
            hideKeyboard(dialog1.getView());
            confirmRoomPassword(pwd);
            return false;
        });
    }

    /**
     * Only the last plugin in the list is shown; an empty list shows nothing.
     */
    @Override
    public void showPlugin(ArrayList<PluginInfo> list) {
        final PluginInfo pluginInfo = CollectionUtil.getLast(list);
        if (pluginInfo != null) {
            WebViewDialog.newInstance(pluginInfo.url).show(this);
        }
    }

    /**
     * 是否可以上麦
     *
     * @return true 不能上麦， false可以上麦
     */
    public boolean micControl() {
        // Missing room info or userInfo counts as allowed. An empty onPermission means 0;
        // Integer.valueOf throws on non-numeric values. Example: onPermission "20" with role "10"
        // shows the tip and returns true.
        if (mRoomInfo == null) {
            return false;
        }
        int requirePremission = TextUtil.isEmpty(mRoomInfo.onPermission) ? 0 :
                Integer.valueOf(mRoomInfo.onPermission);
        if (userInfo == null) {
            return false;
        }
        if (TextUtil.isNotEmpty(userInfo.getCurrentRoomRole()) && Integer.valueOf(userInfo.getCurrentRoomRole()) < requirePremission) {
            TipHelper.showShort(getResources().getString(R.string.tip_on_permit));
            return true;
        }
        return false;
    }

    /**
     * In ktv mode a mic queue of 21 or more is full; otherwise the permission check runs before
     * the song picker opens in queue-mic mode.
     */
    public void showChooseMusicView() {
        if ("ktv".equalsIgnoreCase(Agora.inst._roomInfo.mode) && AgoraKTV.inst._micQueue.count() >= 21) {
            TipHelper.showShort(R.string.micqueue_count_full);
            return;
        }
        if (micControl()) {
            return;
        } else {
            KTVSelectSongDialog.queueMic().show(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isSeft = false;
    }

    /**
     * Sets up Zego once per room, marks the fragment active, shows any deferred song tip with its
     * remaining seconds and any deferred sing-over dialog, unmutes the presenter and refreshes the
     * header.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsStop = false;
        isSeft = true;
        if (Zego.inst != null) {
            if (!isZeGoSetup)
                Zego.inst.setup(success -> isZeGoSetup = success);
        }
        isActive = true;
        if (mNeedShowTips) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            showSongActionTip(mSkipTimeCount);
            mNeedShowTips = false;
        }
        if (mNeedShowSingOverDialog) {
            if (mDialog != null) {
                mDialog.show(getChildFragmentManager(), null);
                mNeedShowSingOverDialog = false;
                mDialog = null;
            }
        }

        if (mPresenter != null) {
            mPresenter.setIsMute(false);
        }
        refreshRoomInfo(mRoomInfo);

    }

    /**
     * Badge text comes from ConversationDB's unread count and is hidden when the count is 0.
     */
    private void checkUnReadMsg() {
        int count = ConversationDB.getInstance().getUnreadCount();
        mUnReadNumTv.setText(String.valueOf(count));
        mUnReadNumTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }


    private boolean isSeft = true;

    /**
     * Tears the room down: leaves the channels and the room, cancels the box, wifi and skip
     * Timers, stops BoxTimer, clears KtvDataManager and its listener, unregisters from EventBus,
     * drops the Agora delegate, resets room id and static inst, and releases the theme and
     * newcomer gift timer.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        isActive = false;

        AgoraFM.inst.onRtcLeavedChannel();

        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
        BoxTimer.getInstance().stopTask();
        KtvDataManager.getInstance().clearCachAttentionDatas();
        isZeGoSetup = false;
        Agora.inst.setDelegate(null);
        mRoomInfo = null;
        roomId = 0;
        KtvLiveFragment.inst = null;
        // The player stop event is posted before Agora.inst.leaveRoom.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.PLAYER_ACTION_STOP, null));
        Agora.inst.leaveRoom();
        LoadPendantsManager.getInstance().gc();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        BoxTimer.getInstance().stopTask();

        isActive = false;
        // mController is created in initViews, which runs on every onCreateView path.
        mController.gc();
        stopCumulativeTime();
        if (KtvProtoController.getInstance() != null) {
            KtvProtoController.getInstance().clearAllRunningTask();
        }
        KtvDataManager.getInstance().setOnDataChangeListener(null);
        KtvDataManager.getInstance().clear();
        EventBus.getDefault().unregister(this);
        mJoinRoomSuccess = false;
        mIsAutoScrollToBottomAll = true;
        mDraggBeginAll = false;

        if (wifiStatusTimerTask != null) {
            wifiStatusTimerTask.cancel();
            wifiStatusTimerTask = null;
        }

        if (wifiStatusTimer != null) {
            wifiStatusTimer.cancel();
            wifiStatusTimer = null;
        }
        removeDownloadedOriginalTip();
        if(mThemePresent != null){
            mThemePresent.onDestroy();
        }

        if(mNewcomerFreeGiftCountDownTimer != null){
            mNewcomerFreeGiftCountDownTimer.removeAllCallback();
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private FlyHeartView layout_heart;
    Handler flyHeartHandler = new Handler(Looper.getMainLooper());


    /**
     * Skipped while stopped; otherwise the fly animation is posted to the main looper.
     */
    @Override
    public void showOneHeart() {
        if (mIsStop) {
            return;
        }
        flyHeartHandler.post(new Runnable() {
            @Override
            public void run() {
                layout_heart.startFly();
            }
        });
    }

    /**
     * Picks a uniformly random entry from like_colors, using 0 when an entry has no colour.
     */
    private int randomColor() {
        int count = typedArray.length();
        int index = mRandom.nextInt(count);
        return typedArray.getColor(index, 0);
    }

    /**
     * Hides the loading overlay and reports the wait since the presenter's join start, clamped at
     * 0 in case the clock moved back.
     */
    @Override
    public void joinRoomSuccess() {
        mJoinRoomSuccess = true;
        loading.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        long joinRoomTime = Math.max(0, System.currentTimeMillis() - mPresenter.getJoinRoomStartTime());
        KtvAnalyticsHelper.getInstance().joinRoomWaitingTime(joinRoomTime);
    }

    /**
     * Progress and message are ignored; both content and the overlay become visible.
     */
    @Override
    public void showLoading(int progress, CharSequence message) {
        content.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        content.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Restores the ready text if the box finished while stopped, refreshes unread messages and
     * lets the theme recheck its preferences.
     */
    @Override
    public void onStart() {
        super.onStart();
        mIsStop = false;
        if (currentProngress == 100) {
            tv_box.setText(getContext().getResources().getString(R.string.box_txt_1));
        }
        checkUnReadMsg();
        KtvLiveThemePresent liveTheme = mThemePresent;
        if(liveTheme != null) {
            liveTheme.checkThemePrefs();
        }
    }

    /**
     * After a successful join, the data manager is told -1 for this room when the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsStop = true;
        if (mJoinRoomSuccess) {
            KtvDataManager.getInstance().updateRoomData(getRoomId(), -1);
        }
    }

    /**
     * Reads the forbid-queue flag from KtvDataManager and passes it with the type.
     */
    @Override
    public void changeBottomMenu(int type) {
        boolean isForbidQueue = KtvDataManager.getInstance().isForbidQueue();
        changeBottomMenu(type, isForbidQueue);
    }

    private void changeBottomMenu(int type, boolean isForbidQueue) {

    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    /**
     * Null is ignored. Updates honor, title, id and favourite state, loads the day hot rank and
     * the top 3 glory stars, sets the comment interval, the first-charge icon and theme info, and
     * adds the chat lyric fragment once in chat mode.
     */
    @Override
    public void refreshRoomInfo(KtvRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        RoomHonorEntity honor = roomInfo.getRoomHonorEntity();
        room_honor_view.setVisibility(honor != null);
        if (honor != null) {
            room_honor_view.setHonorText(null);
            room_honor_view.setHonorImage(honor.getHonorIcon());
        }
        if (TextUtil.isNotEmpty(roomInfo.name)) {
            // The room name is shortened by TextUtil.Nicks.sub with 6, and the mode name falls
            // back to voice_room when empty.
            String roomNameEnd = TextUtil.Nicks.sub(roomInfo.name, 6);
            tv_room_info.setText(LanguageUtil.getText(R.string.room_info, TextUtil.isEmpty(roomInfo.modeName) ? getResources().getString(R.string.voice_room) : roomInfo.modeName, roomNameEnd));
            tv_room_id.setText(getString(R.string.room_id, roomInfo.id));
        }

        boolean isCollected = roomInfo.hasCollect();
        isCollect = isCollected;
        mIvKtvLiveCollect.setSelected(isCollected);

        SongDataMgr3.builder(this)
                .getRoomHotRankInfo(true, roomId, "day")
                .call(res -> {
                    RoomRankEntity rankEntity = null;
                    if (res.isSuccessful()) {
                        JSONObjectParser json = res.getJSONParser();
                        rankEntity = json.get("rank_info", RoomRankEntity.class);
                        // A rank entry whose is_on_rank is false gets rank -1; a failed request
                        // shows rank -1 with hot 0.
                        if (rankEntity != null && !json.getBoolean("is_on_rank")) {
                            rankEntity.setRank(-1);
                        }
                    }
                    if (rankEntity == null) {
                        mRoomRankTipView.setRankInfo(-1, 0L);
                    } else {
                        mRoomRankTipView.setRankInfo(rankEntity.getRank(), rankEntity.getHot());
                    }
                });
        SongDataMgr3.with(this)
                .getRoomGloryStarRankList(roomId, "day", 0, 3)
                .into(RoomRankUser.class, (res, entries, totalRow) -> mRoomRankTipView.setHonorStar(entries));
        if(mController != null){
            // Speak interval from seconds to ms with a 1000 ms floor. Example: 0 gives 1000, 3
            // gives 3000.
            int interval = Math.max(1000, roomInfo.speakInterval * 1000);
            mController.updateSendSpacTime(interval);
        }
        initFirstChargeIcon(roomInfo);
        KtvLiveThemePresent liveTheme = mThemePresent;
        if(liveTheme != null) {
            liveTheme.setRoomInfo(roomInfo);
        }

        // The tag lookup keeps the chat lyric fragment from being replaced on every refresh.
        if("chat".equalsIgnoreCase(roomInfo.mode) && !(getChildFragmentManager().findFragmentByTag("ixvavex_room_chat_lyric_tag") instanceof ChatRoomLyricFragment)){
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_normal_fragment_container, new ChatRoomLyricFragment(), "ixvavex_room_chat_lyric_tag")
                    .commitAllowingStateLoss();
        }
    }

    private UserInfo mCurrentSingPeople;
    private int mCurSingUid;

    /**
     * Keeps the singer's cached simple info and the song name, and stops the marquee and tip
     * layouts for the new singer.
     */
    @Override
    public void onSingingUserChanged(UserInfo userInfo, String songName) {
        mCurrentSingPeople = SimpleUserInfoManager.getInstance().getSimpleUserInfo(roomId, userInfo.getUid());
        mCurrentSongName = songName;
        if (mDynamicLayout != null) {
            mDynamicLayout.stop();
        }
        if (mTipLayout != null) {
            mTipLayout.stop();
        }
        mCurSingUid = userInfo != null ? userInfo.getUid() : 0;
    }


    /**
     * Shows the size of Agora's online queue, used after online data changes.
     */
    private void refreshPeopleNumChanged() {
        int onLineSize = Agora.inst._onlineQueue.count();
        ktv_online_entry_tv.setText(String.valueOf(onLineSize));
    }


    /**
     * Stops running banner animations, then by type: 0 slides the body up by the banner height in
     * 100 ms and hides the banner, 1 adds a tip line, 2 adds a gift prompt per receiver and plays
     * the gift animation; types other than 0 and 2 also fill and show the banner.
     */
    @Override
    public void onSystemMessageChanged(boolean isAnim, boolean isJoin, int type, String userNickName, String content, Object... obj) {
        ll_sys_chat.clearAnimation();
        img_gift.clearAnimation();
        tv_count.clearAnimation();
        body.clearAnimation();
        ViewCompat.setTranslationY(body, 0);
        ViewCompat.setTranslationX(ll_sys_chat, 0);

        switch (type) {
            case 0:
                ViewCompat.animate(body)
                        .translationY(-ll_sys_chat.getHeight())
                        .setDuration(100)
                        .setListener(new SimpleCompatAnimListener() {
                            @Override
                            public void onAnimationEnd(View view) {
                                ll_sys_chat.setVisibility(View.INVISIBLE);
                            }
                        })
                        .start();
                break;
            case 1:
                SimpleTipItemInfo tipInfoIfDialog = new SimpleTipItemInfo();
                tipInfoIfDialog.nick = userNickName;
                tipInfoIfDialog.type = type;
                tipInfoIfDialog.giftUrl = null;
                tipInfoIfDialog.content = content;
                tipInfoIfDialog.count = 0;
                mTipLayout.addData(false, tipInfoIfDialog);
                break;
            case 2:
                // For type 2, obj[0] is the forbidden-gift flag and obj[1] the gift info.
                boolean isKtvLiveForbiddenGift = (Boolean) CastUtil.cast(obj[0]);
                com.ixvavex.ktv.beans.KtvGiftInfo userInfoIfDialog = (com.ixvavex.ktv.beans.KtvGiftInfo) CastUtil.cast(obj[1]);
                int[] receiverIds = userInfoIfDialog.getReceiverUserIds();
                String[] receiverNicks = userInfoIfDialog.getReceiverUserNicks();
                for (int i = 0; i < receiverIds.length; i++) {
                    String receiverUserId = String.valueOf(receiverIds[i]);
                    String receiverUserNickName = String.valueOf(receiverIds[i]);
                    // Receivers without a matching nick use their id as the name. Example: ids 5
                    // and 8 with nicks ["A"] give prompts for A and for "8".
                    if (i < receiverNicks.length) {
                        receiverUserNickName = receiverNicks[i];
                    }
                    KtvDataManager.getInstance().addGiftTipPromptMsg(isKtvLiveForbiddenGift,
                            userInfoIfDialog.getSenderUserId(), userInfoIfDialog.getSenderUserNick(), TextUtil.getString(R.string.gift_send_txt_0),
                            userInfoIfDialog.getGiftIcon(), userInfoIfDialog.getGiftCount(),
                            receiverUserId,
                            receiverUserNickName,
                            userInfoIfDialog.getGitType(), userInfoIfDialog.getEffectType(),
                            String.valueOf(userInfoIfDialog.getSenderVipLevel()));
                }
                getKtvAnimTipFragment().showGift(userInfoIfDialog);
                break;
            case 3:
                SimpleTipItemInfo tipInfoIfDialog1 = new SimpleTipItemInfo();
                tipInfoIfDialog1.uid = (Integer) obj[1];
                tipInfoIfDialog1.nick = userNickName;
                tipInfoIfDialog1.type = type;
                tipInfoIfDialog1.giftUrl = obj[0].toString();
                tipInfoIfDialog1.content = content;
                tipInfoIfDialog1.count = 1;
                break;
            default:
                break;
        }
        if (type != 0 && type != 2) {
            if (TextUtil.isEmpty(userNickName)) {
                userNickName = " ";
            }
            // Nicks of 12 characters or more keep their first 12 plus "...", and the colour span
            // covers that whole shortened nick. Example: a 15-character nick becomes 12 characters
            // plus "...".
            if (userNickName.length() >= 12) {
                userNickName = userNickName.substring(0, 12) + "...";
            }
            SpannableStringBuilder txt = SpanUtil.obtainFaceTxt(userNickName + "  " + content, true);
            txt.setSpan(new ForegroundColorSpan(Color.parseColor("#0D8ACD")), 0, userNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(txt);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            ll_sys_chat.setVisibility(View.VISIBLE);
            // The banner slides in from its own width over 300 ms, and the gift icon and count
            // follow after a further 300 ms.
            if (isAnim) {
                ViewCompat.setTranslationX(ll_sys_chat, -ll_sys_chat.getWidth());
                ll_sys_chat.animate()
                        .translationX(0)
                        .setDuration(300)
                        .start();

                ViewCompat.setTranslationX(img_gift, -ll_sys_chat.getWidth() - img_gift.getWidth());
                img_gift.animate().translationX(0).setDuration(300).setStartDelay(300).start();
                ViewCompat.setTranslationX(tv_count, -ll_sys_chat.getWidth() - tv_count.getWidth());
                tv_count.animate().translationX(0).setDuration(300).setStartDelay(300).start();
            }
            // A join without slide pulses the count from 1.0 to 2.0 and back over 400 ms.
            if (!isAnim && isJoin) {
                float[] multi = new float[]{1.0f, 1.2f, 1.6f, 2.0f, 1.6f, 1.2f, 1.0f};
                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", multi);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", multi);
                ObjectAnimator.ofPropertyValuesHolder(tv_count, scaleXHolder, scaleYHolder)
                        .setDuration(400)
                        .start();
            }
        }
    }

    /**
     * Builds a coloured line: nick cut by Utils.bSubstring to 20, a space, the gift_send_txt_0
     * text, a space and the gift name cut to 20; on an exception the part built so far is
     * returned.
     */
    private SpannableStringBuilder alerterText(String nickName, String gift) {
        SpannableStringBuilder txt = new SpannableStringBuilder();
        try {
            if (TextUtil.isNotEmpty(nickName)) {
                String name = Utils.bSubstring(nickName, 20);
                txt.append(name);
                txt.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txt.append(" ");
            if (TextUtil.isNotEmpty(gift)) {
                String name = Utils.bSubstring(gift, 20);
                String text = getResources().getString(R.string.gift_send_txt_0);
                txt.append(text);
                txt.setSpan(new ForegroundColorSpan(Color.parseColor("#FFECBD")), txt.length() - text.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.append(" ");
                txt.append(name);
                txt.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF60B")), txt.length() - name.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return txt;
    }

    private SingOverDialog mDialog;
    private boolean mNeedShowSingOverDialog;

    /**
     * While stopped, the dialog is kept, replacing any earlier one, and shown in onResume;
     * otherwise it is added at once with commitAllowingStateLoss.
     */
    @Override
    public void showSingOverDialog(int roomId, int songId, int uid, int rank) {
        SingOverDialog dialog = SingOverDialog.newInstance(roomId, songId, uid, rank);
        if (!mIsStop) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(dialog, "singOverDialog");
            transaction.commitAllowingStateLoss();
        } else {
            mNeedShowSingOverDialog = true;
            mDialog = dialog;
        }
    }

    public void showLoadingView(boolean show) {
        if (show) {
            showLoading(0, null);
        } else {
            hideLoading();
        }
    }

    /**
     * A tap posts "click_null_status" and asks AgoraKTV to join or leave the mic queue; a null
     * hint layout is ignored.
     */
    private void showSingHintButton(boolean show) {
        if(mLayoutSingHint == null) {
            return;
        }
        if(!show) {
            mLayoutSingHint.setVisibility(View.GONE);
            return;
        }
        mLayoutSingHint.setVisibility(View.VISIBLE);
        mLayoutSingHint.setOnClickListener(v -> {
            new UserAction("click_null_status").post();
            AgoraKTV.inst.checkJoinOrLeaveMicQueue();
        });
    }
    /**
     * Hides both lyric layouts and brings back the sing hint button.
     */
    @Override
    public void hideLyric() {
        showSingHintButton(true);
        if (singingLyricLayout != null) {
            singingLyricLayout.setVisibility(View.GONE);
        }
        if (lyricLayout != null) {
            lyricLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The current singer gets the singing layout, everyone else the listener layout; each stub is
     * inflated on first use, the other layout is hidden and the lyric views are rebound to the
     * visible one.
     */
    @Override
    public void showLyric() {
        showSingHintButton(false);
        if (AgoraKTV.inst != null && AgoraKTV.inst.isCurrentUserMicSinging()) {
            if (lyricLayout != null) {
                lyricLayout.setVisibility(View.GONE);
            }
            if (singingLyricLayout == null) {
                singingLyricLayout = singingLyricLayoutStub.inflate();
            }
            singingLyricLayout.setVisibility(View.VISIBLE);
            initLyricLayoutUi(singingLyricLayout);
        } else {
            if (singingLyricLayout != null) {
                singingLyricLayout.setVisibility(View.GONE);
            }
            if (lyricLayout == null) {
                lyricLayout = lyricLayoutStub.inflate();
            }
            lyricLayout.setVisibility(View.VISIBLE);
            initLyricLayoutUi(lyricLayout);
        }
    }

    /**
     * Rebinds the lyric and pitch fields to this layout, so later startLyric and uploadLyric calls
     * act on the visible one.
     */
    private void initLyricLayoutUi(View layout) {
        mCurrentLyricLayout = layout;

        tv_music_name = (TextView) layout.findViewById(R.id.tv_music_name);
        tv_music_name.setOnClickListener(v -> showKtvCurrentSingingMusic());
        mPitchView = (LyricPitchView2) layout.findViewById(R.id.mPitchView);

        lyricView = (ChorusLyricView2) layout.findViewById(R.id.lyric);
        lyricView.resetLineCount(1, 2);

        refreshChorusAvatar();
    }

    /**
     * Needs a bound lyric layout. Outside a chorus turn the chorus row is hidden; otherwise it
     * shows the singer, then the partner or a join text (a waiting text for the singer) and a
     * cancel button only the singer with a partner can use.
     */
    public void refreshChorusAvatar() {
        if(mCurrentLyricLayout == null){
            return;
        }
        if (!AgoraKTV.inst.isTurnChorus()) {
            mCurrentLyricLayout.findViewById(R.id.ll_chorus_user).setVisibility(View.GONE);
            return;
        }
        mCurrentLyricLayout.findViewById(R.id.ll_chorus_user).setVisibility(View.VISIBLE);
        final AvatarView headAvatarView = (AvatarView) mCurrentLyricLayout.findViewById(R.id.avatar_view_1);
        final AvatarView tailAvatarView = (AvatarView) mCurrentLyricLayout.findViewById(R.id.avatar_view_2);
        final ImageButton cancelButton = (ImageButton) mCurrentLyricLayout.findViewById(R.id.ib_cancel);
        TextView desTextView = mCurrentLyricLayout.findViewById(R.id.tv_add_chorus_des);

        headAvatarView.loadAvatar(AgoraKTV.inst._currentSingerUID);
        headAvatarView.setOnClickListener(v -> onClickWithName(AgoraKTV.inst._currentSingerUID, v));
        if (AgoraKTV.inst.getCurrentChorusUserId() > 0) {
            desTextView.setVisibility(View.GONE);
            tailAvatarView.setVisibility(View.VISIBLE);
            tailAvatarView.loadAvatar(AgoraKTV.inst.getCurrentChorusUserId());
            tailAvatarView.setOnClickListener(v -> onClickWithName(AgoraKTV.inst.getCurrentChorusUserId(), v));
        } else {
            desTextView.setVisibility(View.VISIBLE);
            tailAvatarView.setVisibility(View.GONE);
            if (AgoraKTV.inst._currentSingerUID == Agora.inst.my_uid()) {
                desTextView.setText(R.string.wait_added);
                desTextView.setOnClickListener(v -> TipHelper.showShort(R.string.not_join_self_chorus));
            } else {
                desTextView.setText(R.string.now_add);
                desTextView.setOnClickListener(this::onJoinChorusClick);
            }
            mCurrentLyricLayout.findViewById(R.id.layout_target_avatar).setOnClickListener(v -> {
                desTextView.performClick();
            });
        }
        cancelButton.setVisibility(AgoraKTV.inst.getCurrentChorusUserId() > 0 && AgoraKTV.inst._currentSingerUID == Agora.inst.my_uid() ? View.VISIBLE : View.GONE);
        // Confirming removes the current chorus partner, read when the button is tapped.
        cancelButton.setOnClickListener(v -> {
            final int chorusUserId = AgoraKTV.inst.getCurrentChorusUserId();
            MiniUserMgr.get().getNonNullUser(chorusUserId);
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.singing_out_chorus)
                    .setMessage(R.string.singing_out_chorus_hint)
                    .setSubMessage(R.string.singing_out_chorus_sub_hint)
                    .setPositiveButtonTextColor(Color.parseColor("#FF5555"))
                    .setPositiveButton(R.string.ok, view2 -> AgoraKTV.inst.kickOutMicChorus(chorusUserId))
                    .show(this);
        });
    }

    /**
     * 加入合唱
     */
    private void onJoinChorusClick(View v) {
        // Needs the current singer's music data. A song found in the local MelodyTable asks for
        // confirmation, then sets the local and remote paths and joins the chorus; otherwise the
        // dialog offers to download it first.
        final MicMusicData musicData = AgoraKTV.inst._currentSingerInfo != null ? AgoraKTV.inst._currentSingerInfo.musicData : null;
        if (musicData == null) {
            return;
        }
        final SongInfo songInfo = MelodyTable.findSongsById(musicData.id);
        if (songInfo != null) {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.join_chorus)
                    .setMessage(R.string.alert_join_current_chorus)
                    .setPositiveButton(R.string.comfirm, button -> {
                        musicData.local = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
                        musicData.path = songInfo.music;
                        AgoraKTV.inst.joinMicChorus(AgoraKTV.inst._currentSingerUID);
                    }).show(this);
        } else {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.unable_to_join_chorus)
                    .setMessage(R.string.download_song_first)
                    .setPositiveButton(R.string.download_now, button -> {
                        AppApplication.get().addUserAction("click_accompaniment_download");
                        SongInfoActivity.startJoinDown(this, musicData.id, AgoraKTV.inst._currentSingerUID);
                    }).show(this);
        }
    }

    /**
     * Shows the lyric layout first so lyricView and mPitchView point at the visible one, then
     * loads the file, sets chorus data and, in ktv mode, the pitch line.
     */
    @Override
    public void startLyric(File lyricFile, boolean isKtvSongPlay,SongInfo songInfo) {
        showLyric();
        // The current singer's music data must be set here, since its lyric theme is read without
        // a check.
        int lyricThemeId = AgoraKTV.inst._currentSingerInfo.musicData.lyricThemeId;
        lyricView.initPaintByThemeId(lyricThemeId,isKtvSongPlay);
        lyricView.init(lyricFile, false, true);
        boolean isChorus = false;
        String lyricCutInfo = null;
        int artistId = 0;
        int melodyId = 0;
        if (songInfo == null) {
            songInfo = KtvDataManager.getInstance().getWTSingSong();
        }
        if (isKtvSongPlay) {
            if (songInfo != null) {
                isChorus = songInfo.isChorus;
                lyricCutInfo = songInfo.lyricCutInfo;
                artistId = songInfo.uid;
                melodyId = songInfo.melodyId;

                lyricView.setChorus(isChorus);
                lyricView.setIsCreateChorus(songInfo.isCreateChourus());
            } else {
                // Without song info the chorus data comes from AgoraKTV's own music data; if that
                // read throws, the non-chorus defaults stay.
                try {
                    MicMusicData musicData = AgoraKTV.inst._myMusicData;
                    lyricCutInfo = musicData.lyricCutInfo;
                    artistId = musicData.artistUserId;
                    isChorus = musicData.isChorus();
                    melodyId = musicData.id;
                } catch (Exception e) {
                    // fall back to non-chorus defaults
                }
                lyricView.setChorus(isChorus);
                lyricView.setIsCreateChorus(false);
            }
        } else {
            lyricView.setChorus(false);
            lyricView.setIsCreateChorus(false);
        }
        if (isKtvSongPlay && isChorus) {
            // Partner sex defaults to 1 when no artist id is known; the cut info, when present,
            // splits the sentences, else the stored data for the melody id is used.
            int chorusSex = 1;
            if (artistId > 0) {
                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(artistId);
                chorusSex = userInfo.getSex();
            }
            lyricView.setChorusTargetSex(chorusSex);
            if (TextUtil.isNotEmpty(lyricCutInfo)) {
                LyricUtils.initLyricCutInfo(lyricView.getLyricSentences(), lyricCutInfo, true);
            } else {
                LyricUtils.initExistData(lyricView.getLyricSentences(), melodyId);
            }
        }
        lyricView.reset();

        // Returns before the pitch setup once the view is gone.
        if (getView() == null) {
            return;
        }
        mPitchView.setVisibility(View.GONE);
        mPitchView.setPitchColor(Color.parseColor("#bdbdbd"), getResources().getColor(R.color.red));
        // The pitch line is shown only in ktv mode for a ktv song whose last chosen song has a mel
        // file and passes isValid.
        if (Agora.inst._roomInfo != null && Agora.inst._roomInfo.mode != null && Agora.inst._roomInfo.mode.equalsIgnoreCase("ktv") && isKtvSongPlay) {
            SongInfo chooseMelSongInfo = TabSongListAdapter.getKroomLastChooseSongInfo();
            if (chooseMelSongInfo != null) {
                if (TextUtil.isNotEmpty(chooseMelSongInfo.mel)) {
                    String path = DownloadMgr.getInstance().getChosenSongPathExist(chooseMelSongInfo.mel);
                    mPitchView.init(path, lyricView.getLyricSentences(), chooseMelSongInfo.isNewPitch);
                    if (mPitchView.isValid()) {
                        mPitchView.setVisibility(View.VISIBLE);
                        mPitchView.start();
                    }
                }
            }
        }
    }

    /**
     * Finds the pitch view in the fragment view, so only a currently attached lyric layout is
     * affected.
     */
    public void showPitchView(boolean show) {
        LyricPitchView2 pitchView = (LyricPitchView2) findViewById(R.id.mPitchView);
        if (pitchView != null) {
            pitchView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setLyricTips(String tips) {
        if (lyricView == null) {
            return;
        }
        lyricView.setNoLyricTips(tips);
    }

    /**
     * Loads an empty file, clears the lines and rewinds to time 0; does nothing before a lyric
     * layout is bound.
     */
    public void clearLyric() {
        if (lyricView == null) {
            return;
        }
        lyricView.init(new File(""));
        lyricView.clear();

        lyricView.reset();
        lyricView.updateLrc(0);
    }

    /**
     * Guards against a detached fragment and a destroyed activity, then moves the visible lyric to
     * the time and, in ktv mode, the valid visible pitch line with pitch level 0.
     */
    @Override
    public void uploadLyric(long time) {
        if (!isAdded()) {
            return;
        }
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (lyricView != null && lyricView.getVisibility() == View.VISIBLE) {
            lyricView.updateLrc(CastUtil.parseInt(time));
        }

        if (Agora.inst._roomInfo != null && Agora.inst._roomInfo.mode != null && Agora.inst._roomInfo.mode.equalsIgnoreCase("ktv")) {
            if (getView() != null && mPitchView != null && mPitchView.getVisibility() == View.VISIBLE && mPitchView.isValid()) {
                mPitchView.updateMusicTime(CastUtil.parseInt(time));
                mPitchView.updatePitchLevel(0);
            }
        }
    }

    /**
     * Stopping the lyric is the same as hiding both lyric layouts.
     */
    @Override
    public void stopLyric() {
        hideLyric();
    }

    /**
     * Runs a 14-step countdown on the singing layout's wait button with the song name hidden until
     * it completes; no-op before that layout is inflated.
     */
    public void startLyricWait(CountdownButton.OnCountdownCallback callback) {
        if (singingLyricLayout == null) {
            return;
        }
        TextView musicName = (TextView) singingLyricLayout.findViewById(R.id.tv_music_name);
        final CountdownButton btnWait = (CountdownButton) singingLyricLayout.findViewById(R.id.btn_wait_hint);
        musicName.setVisibility(View.GONE);
        btnWait.startCountdown(14, callback);
        btnWait.setOnCompleteCallback(() -> musicName.setVisibility(View.VISIBLE));
    }

    /**
     * Clicks the wait button if it is visible and returns whether a click listener handled it;
     * false otherwise.
     */
    public boolean lyricWaitEnd() {
        if (singingLyricLayout == null) {
            return false;
        }
        final CountdownButton btnWait = (CountdownButton) singingLyricLayout.findViewById(R.id.btn_wait_hint);
        if (btnWait.getVisibility() == View.VISIBLE) {
            return btnWait.performClick();
        }
        return false;
    }

    @Override
    public void showOrHiddenLyricView(boolean isVisibility) {
        if (lyricView == null) {
            return;
        }
        lyricView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * While the keyboard is open the header is hidden and the touch overlay catches taps outside
     * the input.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        headerView.setVisibility(View.GONE);
        mVTouchHandler.setVisibility(View.VISIBLE);
    }

    /**
     * The overlay stays visible after the keyboard closes; hiddenAllInputPanel is what hides it.
     */
    @Override
    public void onSoftKeyboardClosed() {
        headerView.setVisibility(View.VISIBLE);
        mVTouchHandler.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the text and emoji panels, hides the input bar, restores the header and removes the
     * touch overlay.
     */
    public void hiddenAllInputPanel() {
        mController.hideInputPanel();
        mController.hideEmojiPage();
        hideInputLayout();
        headerView.setVisibility(View.VISIBLE);
        mVTouchHandler.setVisibility(View.GONE);
    }

    @Override
    public String getCurrentSingSongName() {
        return mCurrentSongName;
    }


    private String mCurrentSongName;

    /**
     * Level and title are ignored; only the message is shown.
     */
    @Override
    public void showWarningDialog(int warningLevel, String waringTitle, String warningMsg) {
        showWarningDialog(warningMsg);
    }

    /**
     * Replaces any showing warning with a non-cancelable one whose button finishes the activity
     * and tells the presenter to exit.
     */
    private void showWarningDialog(String msg) {
        if (mWarningDialog != null && mWarningDialog.isShowing()) {
            mWarningDialog.dismiss();
        }
        mWarningDialog = new AlertDialog3.Builder(false)
                .setMessage(msg).setPositiveButton(R.string.exit, button -> {
                    activityFinish();
                    if (mPresenter != null) {
                        mPresenter.exit();
                    }
                })
                .setHideNegativeButton()
                .setCancelable(false)
                .show(this);
    }

    private AlertDialog3 mWarningDialog;

    /**
     * Scrolls the visible page to the bottom, sends its queued data, then clears that queue in
     * KtvDataManager.
     */
    private void notifyFrameDatas(boolean isSlide) {
        if (currentFrame == 0) {
            ktvSongRView.scrollToBottom();
            ktvSongRView.sendMultiMsg(KtvDataManager.getInstance().getChatData());
            KtvDataManager.getInstance().clearData();
        } else if (currentFrame == 1) {
            ktvGiftRv.scrollToBottom();
            ktvGiftRv.sendMultiMsg(KtvDataManager.getInstance().getChatOrtherData());
            KtvDataManager.getInstance().clearDataOrther();
        }
    }

    /**
     * A single message goes only to the visible page; when currentFrame is neither 0 nor 1 nothing
     * is sent.
     */
    @Override
    public void addItemPublic(ChatInfo item) {
        if (adapter1 != null && currentFrame == 0) {
            ktvSongRView.sendSingleMsg(item);
        } else if (ktvGiftAdapter != null && currentFrame == 1) {
            ktvGiftRv.sendSingleMsg(item);
        }
    }

    /**
     * While stopped the queued main chat data stays in KtvDataManager until the next flush.
     */
    @Override
    public void addItemFirstScreen() {
        if (mIsStop) {
            return;
        }
        if (adapter1 != null && currentFrame == 0) {
            ktvSongRView.sendMultiMsg(KtvDataManager.getInstance().getChatData());
            KtvDataManager.getInstance().clearData();
        }
    }

    /**
     * Same as the first screen, for the gift page and its "other" queue.
     */
    @Override
    public void addItemSecondScreen() {
        if (mIsStop) {
            return;
        }
        if (ktvGiftAdapter != null && currentFrame == 1) {
            ktvGiftRv.sendMultiMsg(KtvDataManager.getInstance().getChatOrtherData());
            KtvDataManager.getInstance().clearDataOrther();
        }
    }


    /**
     * True only while the activity is not finishing and the fragment is between onResume and
     * onFinish.
     */
    @Override
    public boolean isActivityActive(){
        return mActivity != null && !mActivity.isFinishing() && isActive;
    }

    /**
     * Non-positive uids are ignored, as are taps before the presenter has room info; the long uid
     * is narrowed with CastUtil.parseInt.
     */
    @Override
    public void onClickWithName(long uid, View view) {
        if(uid > 0) {
            KtvRoomInfo roomInfo = mPresenter == null ? null : mPresenter.getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            UserInfoCardDialog.newInstance(roomInfo, CastUtil.parseInt(uid)).show(this);
        }
    }

    @Override
    public boolean isJoinRoomSuccess() {
        return mJoinRoomSuccess;
    }

    /**
     * Null and same-size bitmaps come back unchanged; others are scaled with filtering. Example:
     * 100x50 to 200x200 scales by 2 horizontally and 4 vertically.
     */
    private Bitmap createTargetBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == targetWidth && height == targetHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    /**
     * Exactly "0" hides the small envelope, any other string shows it; the count is updated in
     * both cases.
     */
    @Override
    public void refreshRedEnvelopes(String money) {
        if ("0".equals(money)) {
            smallRedEnvelopes.setVisibility(View.GONE);
        } else {
            smallRedEnvelopes.setVisibility(View.VISIBLE);
        }
        smallRedEnvelopes.refreshRedEnvelopesCount(money);
    }

    @Override
    public void open(View v) {
        if (mPresenter != null) {
            mPresenter.openRedEnvelopes();
        }
    }

    @Override
    public void showRedEnvelopesView(int status, RedEnvelopesInfo redEnvelopesInfo) {
        if (red_envelopes != null) {
            red_envelopes.updateRedEnvelopesInfo(status, redEnvelopesInfo);
            red_envelopes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissRedEnvelopes() {
        if (red_envelopes != null) {
            red_envelopes.stopOpenAnim();
            red_envelopes.setVisibility(View.GONE);
        }
    }

    /**
     * Ignoring works only when no opening is in progress; then the presenter drops the envelope
     * and true is returned, otherwise false.
     */
    @Override
    public boolean close() {
        if (mPresenter != null && !mPresenter.isOpenRedEnvelopesing()) {
            mPresenter.ignoreRedEnvelopes();
            mPresenter.stopTaskIfRedEnvelopeShowing(true);
            return true;
        }
        return false;
    }

    @Override
    public String loadString(int id) {
        return getString(id);
    }

    @Override
    public void openHistory(View v) {
        if (mPresenter != null) {
            mPresenter.lookGetRedEnvelopesHistory();
        }
    }

    @Override
    public void stopOpenRedEnvelopesAnim() {
        if (red_envelopes != null) {
            red_envelopes.stopOpenAnim();
        }
    }


    /**
     * Runs once per KtvDataManager's join flag: the official notice is always added, the room
     * notice only when the config allows it, with a default text for null content.
     */
    @Override
    public void showRoomAnnouncement(String title, String content) {
        KtvDataManager mani = KtvDataManager.getInstance();
        if (!mani.hasShowJoinRoom()) {
            mani.setHasShowJoinRoom();
            if (content == null) {
                content = getString(R.string.room_notice_content);
            }
            KtvDataManager.getInstance().addOfficialMsg(getString(R.string.official_affiche_name), getString(R.string.official_affiche_msg));
            if (AppApplication.get().getConfig().showRoomNotice()) {
                KtvDataManager.getInstance().addPromptMsg(title, content);
            }
        }
    }

    /**
     * A failed add also sets isCollect to false but leaves the icon as it was.
     */
    @Override
    public void collectRoomAddResult(boolean b) {
        simpleLoading.setVisibility(View.GONE);
        if (b) {
            TipHelper.showShort(getString(R.string.collect_add_success));
            mIvKtvLiveCollect.setSelected(true);
            isCollect = true;
            EventBus.getDefault().post(new ClientEvent(ClientEvent.COLLECT_CHANGE, null));
        } else {
            TipHelper.showShort(getString(R.string.collect_add_fail));
            isCollect = false;
        }

    }

    /**
     * isCollect becomes false even when deletion fails, while the icon keeps its selected state in
     * that case.
     */
    @Override
    public void collectRoomDelResult(boolean b) {
        simpleLoading.setVisibility(View.GONE);
        isCollect = false;
        if (b) {
            TipHelper.showShort(getString(R.string.collect_del_success));
            mIvKtvLiveCollect.setSelected(false);
            EventBus.getDefault().post(new ClientEvent(ClientEvent.COLLECT_CHANGE, null));
        } else {
            TipHelper.showShort(getString(R.string.collect_del_fail));
        }
    }

    /**
     * Hides the box and retries the treasure request up to three times, counted by index. Example:
     * failures at index 0, 1 and 2 retry; the fourth failure stops.
     */
    @Override
    public void getRoomTreasureFail(String msg) {
        ll_box_layout.setVisibility(View.GONE);
        if (index >= 3)
            return;
        if (mPresenter != null && roomId > 0) {
            mPresenter.getRoomTreasure(String.valueOf(roomId));
            index++;
        }

    }

    /**
     * Created on the first successful treasure load and used for the random box values after each
     * claim.
     */
    Random random;

    int index = 0;

    /**
     * A null bean hides the box; otherwise the box is shown, the server time and description are
     * kept in AutoReceiveBoxDescDialog, and the auto-receive hint is shown 800 ms later.
     */
    @Override
    public void getRoomTreasureSuccese(BoxBean bean) {
        if (random == null) {
            random = new Random();
        }
        if (bean != null) {
            boxBean = bean;
            upDateBox(boxBean);

            AutoReceiveBoxDescDialog.setServerTimeMillis(bean.getCurrentTimeMillis());
            AutoReceiveBoxDescDialog.setAutoReceiveDes(bean.getAutoReceiveDesc());
            postDelayed(this::showAutoReceiveBoxHint, 800);
        } else {
            ll_box_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the box and its time, gives BoxTimer the treasure time and the listener, restarts the
     * task with stop then start so only one runs, sets auto receive and loads the image.
     */
    private void upDateBox(BoxBean bean) {
        ll_box_layout.setVisibility(View.VISIBLE);
        if (TextUtil.isNotEmpty(bean.getTreasureTime())) {
            String time = TimeUtil.stringForTimeS(CastUtil.parseInt(bean.getTreasureTime()));
            tv_box.setText(time);
        }
        if (TextUtil.isNotEmpty(bean.getTreasureTime())) {
            BoxTimer.getInstance().setTime(CastUtil.parseLong(bean.getTreasureTime()));
        }
        BoxTimer.getInstance().setTimerProgressListener(timerProgress);
        BoxTimer.getInstance().stopTask();
        BoxTimer.getInstance().startTask();
        BoxTimer.getInstance().setAutoReceive(bean.isAutoReceive());
        if (TextUtil.isNotEmpty(bean.getTreasureImg())) {
            Glide.with(getContext())
                    .load(bean.getTreasureImg())
                    .dontAnimate()
                    .placeholder(R.mipmap.box_cuprum)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_box);
        }
    }


    /**
     * A null response re-enables the box with a failure tip. Otherwise the shake timer is
     * cancelled, the next treasure if any replaces the box, rewards appear as an inline tip for
     * auto-receive boxes or a dialog, and the box is re-enabled 1 s later.
     */
    @Override
    public void receiveRoomTreasureSuccese(BoxRewardsBean bean) {
        if (bean == null) {
            TipHelper.showShort(mActivity.getResources().getString(R.string.box_get_tip_fail));
            setBoxViewEnable(true);
            return;
        }
        timer.cancel();
        BoxBean treasure = bean.getTreasure();
        if (treasure != null) {
            boxBean = treasure;
            boxReceivedCount++;
            // Both random values fall in 0 to 8 inclusive, since nextInt(9) excludes 9.
            boxRandomOffset = random.nextInt(9);
            boxRandomIndex = random.nextInt(9);
            upDateBox(boxBean);
        }

        List<RewardsBean> rewards = bean.getRewards();
        if (CollectionUtil.isNotEmpty(rewards)) {
            if (treasure != null && treasure.isAutoReceive()) {
                showAutoReceiveBoxTip(rewards);
            } else {
                BoxDialog.newInstance(rewards).show(this);
            }
        }

        AutoReceiveBoxDescDialog.setAutoReceiveDes(treasure != null ? treasure.getAutoReceiveDesc() : null);
        if (treasure != null) {
            AutoReceiveBoxDescDialog.setServerTimeMillis(treasure.getCurrentTimeMillis());
        }
        postDelayed(() -> setBoxViewEnable(true), 1000);
    }

    /**
     * Re-enables the box and shows the failure text with the server message filled in.
     */
    @Override
    public void receiveRoomTreasureFail(String msg) {
        setBoxViewEnable(true);
        TipHelper.showShort(getContext().getResources().getString(R.string.box_get_tip_fail, msg));
    }


    @Override
    public void showSimpleLoading(boolean show) {
        simpleLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideDiscountGiftPacketMiniBanner() {
        if (mDiscountGiftPacketMiniBannerParent != null) {
            mDiscountGiftPacketMiniBannerParent.setVisibility(View.GONE);
        }
    }

    /**
     * Stored as a string because micControl parses onPermission from text.
     */
    @Override
    public void changeRoomOnPermit(int onPermit) {
        if (mRoomInfo != null) {
            mRoomInfo.onPermission = String.valueOf(onPermit);
        }
    }

    /**
     * Opens the details (archives) screen of this room.
     */
    public void showDetailsDialog() {
        RoomArchivesActivity.start(this, roomId, mRoomInfo);
    }

    /**
     * Opens the sound settings of the room.
     */
    public void showSettingDialog() {
        new KTVAudioSettingDialog().show(this);
    }

    /**
     * Tells the user they are on this room's black list; confirming closes the room.
     */
    public void showBlack() {
        new AlertDialog3.Builder(false).setTitle(R.string.title_tip)
                .setMessage(R.string.to_black_list_tip)
                .setHideNegativeButton()
                .setPositiveButton(R.string.submit, button -> requireActivity().finish())
                .setCancelable(false)
                .show(this);
    }

    @Override
    public void updateSingerInfoViewFocus(boolean isFocus) {
        if (mSingerInfoView != null) {
            mSingerInfoView.setFollowButtonVisibility(isFocus);
        }
    }

    @Override
    public void changFocusBtnStatus(boolean focus) {
        if (mSingerInfoView != null) {
            mSingerInfoView.setFollowButtonEnabled(focus);
        }
    }



    /**
     * Skipped while finishing; the dialog shows "message[code]", for example "fail[3]", and its
     * button finishes the screen.
     */
    @Override
    public void loadRoomMsgFail(int code,String msf) {
        if(isFinishing()) {
            return;
        }
        new AlertDialog3.Builder(false)
                .setTitle(R.string.title_tip)
                .setMessage(String.format("%s[%d]", msf, code))
                .setPositiveButton(R.string.ok, button -> {
                    activityFinish();
                }).setHideNegativeButton()
                .show(this);
    }

    /**
     * A cached ban entry holds a JSON "time". Negative elapsed time shows the clock error, under 5
     * minutes the remaining time, later the general text; each case shows a finishing dialog and
     * returns false, while an unreadable entry allows entry. Example: 100 s elapsed leaves 200 s,
     * shown as 3 min 20 s.
     */
    private boolean checkUserCanJoinRoom() {
        String str = StrCacheManager.getInstance(this.getContext()).getCache(RoomUtil.obtainDisableJoinRoomKey(roomId));
        if (TextUtil.isNotEmpty(str)) {
            try {
                long time = new JSONObject(str).optLong("time");
                long spaceTime = System.currentTimeMillis() - time;
                String dialogMsg = String.format(TextUtil.getString(R.string.ktv_now_time_disable),
                        TextUtil.getString(R.string.ktv_join_room_hint));
                if (spaceTime < 0) {
                    dialogMsg = TextUtil.getString(R.string.time_setting_error);
                } else if (spaceTime < 1000 * 60 * 5) {
                    int seconds = CastUtil.parseInt((1000 * 60 * 5 - spaceTime) / 1000);
                    int min = Math.min(59, seconds / 60);
                    int sec = Math.min(59, seconds % 60);
                    dialogMsg = String.format(TextUtil.getString(R.string.ktv_now_time_disable_retry_before_time),
                            TextUtil.getString(R.string.ktv_join_room_hint),
                            String.valueOf(min),
                            String.valueOf(sec));
                }
                new AlertDialog3.Builder(false)
                        .setMessage(dialogMsg)
                        .setPositiveButton(R.string.submit, button -> {
                            activityFinish();
                        }).setHideNegativeButton()
                        .setCancelable(false).show(this);
                return false;
            } catch (JSONException e) {
                // unreadable cache entry: allow joining
            }
            return true;
        }
        return true;
    }

    /**
     * Set by joinRoomSuccess and cleared in onFinish; onStop only reports to the data manager
     * while it is set.
     */
    private boolean mJoinRoomSuccess;
    /**
     * Always refreshes the presenter's room info; the rest runs once per screen: hides loading,
     * starts the placeholder network badge when nobody sings, checks red packets and in ktv mode
     * shows the guide and, 350 ms later, the sing hint if nobody is singing.
     */
    private void onSelfJoinRoom(){
        if(mPresenter != null){
            mPresenter.refreshRoomInfo(mRoomInfo);
        }
        if(mSelfJoinRoomTag){
            return;
        }

        mSelfJoinRoomTag = true;
        showLoadingView(false);
        if(AgoraKTV.inst != null && AgoraKTV.inst._currentSingerUID == 0){
            handleWifiStatus();
        }
        mPresenter.checkRoomPacket();
        if(mRoomInfo != null && "ktv".equals(mRoomInfo.mode)){
            KtvLiveGuideActivity.checkStart(getContext());
            postDelayed(() -> showSingHintButton(mRoomInfo != null && "ktv".equals(mRoomInfo.mode) && AgoraKTV.inst._currentSingerUID == 0), 350);
        }
    }
    /**
     * Set on the first own join so later own join callbacks only refresh room info.
     */
    private boolean mSelfJoinRoomTag;
    private Timer wifiStatusTimer;
    private TimerTask wifiStatusTimerTask;

    /**
     * Builds the current user's entry with the role from room info and handles it like any joining
     * user; the uid argument is not used.
     */
    @Override
    public void onJoinRoomSuccess(int uid) {
        final UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());

        if(mRoomInfo != null) {
            userInfo.setCurrentRoomRole(String.valueOf(mRoomInfo.role));
        }
        onUserJoinRoom(userInfo);
    }

    /**
     * Code 8 shows the ktv_room_join_too_often text, any other code the join failure text with
     * "(Zego-code)"; the mic status is hidden and the button finishes the activity.
     */
    @Override
    public void onJoinRoomFailed(int uid, int domainCode) {
        String errMsg = null;
        if(domainCode == 8){
            errMsg = getString(R.string.ktv_room_join_too_often);
        }else{
            errMsg = getString(R.string.ktv_room_join_fail) + "(Zego-" + domainCode + ")";
        }

        findViewById(R.id.micConnStatusView).setVisibility(View.GONE);

        new AlertDialog3.Builder(Boolean.FALSE)
                .setTitle(R.string.alert_title_tips)
                .setMessage(errMsg)
                .setHideNegativeButton()
                .setCancelable(false)
                .setPositiveButton(R.string.ok, button -> {
                    mActivity.finish();
                })
                .show(this);
    }

    /**
     * Joins room id and user id with an underscore. Example: room 12, user 345 gives "12_345".
     */
    public String getEnterRoomKey(int id, int uid) {
        return String.format("%d_%d", id, uid);
    }

    /**
     * Every 3 s from the start, posts a random value 0 to 49 as the average delay when above 0,
     * showing the good-network badge, until delayStatus receives a real report with a uid and
     * cancels this timer.
     */
    private void handleWifiStatus() {
        wifiStatusTimer = new Timer();
        wifiStatusTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int randomNum = new Random().nextInt(50);
                        if (randomNum > 0) {
                            KtvLiveFragment.this.delayStatus(null, 0, randomNum);
                        }
                    }
                });
            }
        };
        wifiStatusTimer.schedule(wifiStatusTimerTask, 0, 3000);
    }

    /**
     * The current user's own entry triggers onSelfJoinRoom; every entry gets a bubble check and
     * the enter animation, and an entry message unless preferences hide others' entries.
     */
    @Override
    public void onUserJoinRoom(UserInfo info) {
        if(info.getUid() == getLastUserId()) {
            onSelfJoinRoom();
        }

        if(mPresenter != null){
            mPresenter.handleBubble(info);
        }

        if(mRoomPrefs == null || !mRoomPrefs.isHideUserEnterRoomMsg() || info.getUid() == getLastUserId()){
            KtvDataManager.getInstance().addUserComeIn(roomId, info);
        }

        getKtvAnimTipFragment().showUserEnterAnim(info);
    }

    /**
     * Drops the user's pending entry message from the data manager's buffer.
     */
    @Override
    public void onUserLeavedRoom(int uid) {
        KtvDataManager.getInstance().removeBufferUserComeInId(uid);
    }

    /**
     * Messages that are not valid JSON are dropped; the rest are parsed and dispatched by
     * KtvProtoController.
     */
    @Override
    public void onReceiveRoomMessage(String msgJson, int fromUid) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(msgJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        KtvProtoController.getInstance().parseAgoraRoomMsg(jobj);
    }


    /**
     * Slides the banner in over 350 ms from its own width, slides it out after 5 s, hides it 500
     * ms after that, and finishes the fragment at 6 s unless its dialog is showing; a tap opens
     * the dialog.
     */
    public void tipMicAchievement(MicAchievementFragment fragment){
        if(mLayoutMicAchievement == null || !isAdded() || isDetached()){
            return;
        }
        mLayoutMicAchievement.setVisibility(View.VISIBLE);


        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mLayoutMicAchievement, "translationX", mLayoutMicAchievement.getWidth(), 0);
        anim1.setDuration(350);
        anim1.start();

        mLayoutMicAchievement.postDelayed(() -> {
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mLayoutMicAchievement, "translationX", 0, mLayoutMicAchievement.getWidth());
            anim2.setDuration(350);
            anim2.start();

            mLayoutMicAchievement.postDelayed(() -> {
                mLayoutMicAchievement.setVisibility(View.INVISIBLE);
                mLayoutMicAchievement.postDelayed(() -> mLayoutMicAchievement.setVisibility(View.GONE), 500);
            }, anim2.getDuration());
        }, 5000);

        mLayoutMicAchievement.postDelayed(() -> {
            if(!fragment.micAchievementDialogIsShowing()){
                fragment.finish();
            }
        }, 6000);

        mLayoutMicAchievement.setOnClickListener(v -> {
            fragment.showMicAchievementDialog();
        });
    }


    /**
     * Shows the count and rebroadcasts it as UPDATE_ONLIVE_USERS for other screens.
     */
    @Override
    public void onUpdateOnlineCount(int number) {
        currentOnlineUsersCount = number;
        ktv_online_entry_tv.setText(String.valueOf(number));
        EventBus.getDefault().post(new EventData(ShowEvent.UPDATE_ONLIVE_USERS, Integer.valueOf(number)));
    }

    /**
     * Shows the size of Agora's online queue as the online count.
     */
    public void updateOnlineQueueInfo() {
        int count = Agora.inst._onlineQueue.count();
        ktv_online_entry_tv.setText(count + "");
    }

    public KtvRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Called by the grid pager when its page count changes; the indicator is rebuilt with that
     * many dots.
     */
    @Override
    public void onPageSizeChanged(int pageSize) {
        pageIndicator.initIndicator(pageSize);
    }

    @Override
    public void onPageSelect(int position) {
        pageIndicator.setSelectedPage(position);
    }

    /**
     * A non-empty uid marks a real report and stops the placeholder timer. Bands: 1 to 149 ms
     * good, 150 to 249 general, 250 or more poor, 0 or less no network. Example: 180 shows the
     * general icon and "180ms".
     */
    @Override
    public synchronized void delayStatus(String uid, int delay, int avgDelay) {
        if (mTvNetworkStatus == null) {
            return;
        }
        if(getContext() == null) {
            return;
        }
        if (TextUtil.isNotEmpty(uid)) {
            if (wifiStatusTimerTask != null) wifiStatusTimerTask.cancel();
            if (wifiStatusTimer != null) wifiStatusTimer.cancel();
        }
        int res = 0;
        int color = 0;
        if (avgDelay > 0 && avgDelay < 150) {
            res = R.mipmap.icon_wifi_well;
            color = R.color.color_3ada89;
        } else if (avgDelay >= 150 && avgDelay < 250) {
            res = R.mipmap.icon_wifi_general;
            color = R.color.color_f2a02c;
        } else if (avgDelay >= 250) {
            res = R.mipmap.icon_wifi_poor;
            color = R.color.color_ff3b46;
        } else {
            res = R.mipmap.icon_wifi_no;
            color = R.color.color_999999;
        }
        mTvNetworkStatus.setTextColor(getContext().getResources().getColor(color));
        mTvNetworkStatus.setCompoundDrawablesWithIntrinsicBounds(ResUtil.drawable(res), null, null, null);
        mTvNetworkStatus.setCompoundDrawablePadding(DpUtil.value(2));
        mTvNetworkStatus.setText(avgDelay + "ms");
        mTvNetworkStatus.setVisibility(View.VISIBLE);
    }


    /**
     * Recycles the colour array after super.onDestroy, so randomColor must not run after this
     * point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (typedArray != null) {
            typedArray.recycle();
        }
    }


    /**
     * Opens the song screen for the current singer's song only in ktv mode with a song id above 0,
     * passing download status 1.
     */
    public void showKtvCurrentSingingMusic() {
        if (Agora.inst._roomInfo != null && "ktv".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
            if (AgoraKTV.inst._currentSingerInfo != null && AgoraKTV.inst._currentSingerInfo.musicData != null) {
                if (AgoraKTV.inst._currentSingerInfo.musicData.id > 0) {
                    int downStatus = 1;

                    int id = AgoraKTV.inst._currentSingerInfo.musicData.id;
                    SongInfoActivity.start(getContext(), id, false, downStatus, false);
                }
            }
        }
    }

    private RoomRankTipView mRoomRankTipView;

    /**
     * Cancels any earlier load, builds the popup on the main thread in onPreExecute, fills the
     * fixed list of asset names once in the background and hands a copy of the list to the
     * adapter.
     */
    private void loadSounds() {
        if (taskLoadSounds != null) {
            taskLoadSounds.cancel(true);
        }
        taskLoadSounds = new AsyncTask<Void, Void, String[]>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                createSoundsWindow();
            }

            @Override
            protected String[] doInBackground(Void... voids) {
                if (names == null) {
                    names = new String[]{"\u5012\u6570\u5341\u4e5d\u516b\u4e03.mp3",
                            "\u54c7\u4e0d\u9519\u54df.mp3", "\u54c8\u54c8\u5632\u7b11\u8072.mp3",
                            "\u54fc\u555e\u55ce\u7239.mp3", "\u5594(\u5973\u58f0).mp3", "\u5927\u53d4\u7b11\u8072.mp3",
                            "\u5973\u795e\u4e4b\u543b.mp3", "\u6050\u6016\u8072.mp3",
                            "\u661f\u723a\u554a\u54c8\u54c8.mp3", "\u70cf\u9d09\u98de\u8fc7.mp3",
                            "\u7535\u8bdd\u561f\u561f\u58f0.mp3", "\u7fa4\u773e\u54c4\u7b11.mp3",
                            "\u7fa4\u773e\u54c4\u7b112.mp3", "\u89c0\u773e\u638c\u8072.mp3",
                            "\u8d4c\u795e\u767b\u573a.mp3", "\u8d85\u7d1a\u746a\u9e97.mp3 "};
                }
                return names;
            }

            @Override
            protected void onPostExecute(String[] names) {
                super.onPostExecute(names);
                if (names != null && roomSoundsAdapter != null) {
                    roomSoundsAdapter.addDataList(new ArrayList<>(Arrays.asList(names)));
                }
            }
        };
        taskLoadSounds.execute();
    }

    private AsyncTask<Void, Void, String[]> taskLoadSounds;
    /**
     * Sound file names kept after the first load so later loads reuse them.
     */
    String[] names;

    /**
     * Builds a 300 dp tall popup with a two-column grid spaced 10 dp; tapping an item plays
     * chat/sounds/<name> from assets through Zego, and dismissing it deselects the icon and
     * re-enables it 100 ms later.
     */
    private void createSoundsWindow() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popu_sounds, null, false);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        popupWindow = new PopupWindow();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setWidth(RecyclerView.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(DpUtil.value(300));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivKtvLiveSound.setClickable(true);
                    }
                }, 100);
                ivKtvLiveSound.setSelected(false);
            }
        });
        RecyclerViewHelper.wrapToVerticalGrid(recycler, 2, DpUtil.value(10));
        recycler.setAdapter(roomSoundsAdapter = new RoomSoundsAdapter(mActivity));
        roomSoundsAdapter.listener = new RoomSoundsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, final int position) {
                String name = (String) roomSoundsAdapter.getItemData(position);
                if (TextUtil.isNotEmpty(name)) {
                    String path = FileUtils.getAssetFilePath(String.format("chat/sounds/%s", name));
                    LogUtils.d("sounds", "sounds path: " + path);
                    try {
                        Zego.inst.startSound(path, false);
                        GoogleAnalyticsManager.getInstance().gaSendEvent("房間", String.format("點擊音效播放操作"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private boolean isChorusLyric;

    private RoomBackgroundView mRoomBackgroundView;


    /**
     * Shown under the sound icon, moved 100 dp left and 5 dp down; does nothing before
     * createSoundsWindow has run.
     */
    private void showPopuWindow() {
        if (popupWindow != null) {
            ivKtvLiveSound.setSelected(true);
            popupWindow.showAsDropDown(ivKtvLiveSound, -DpUtil.value(100), DpUtil.value(5));
        }
    }

    /**
     * Shows or hides the sound effects button.
     */
    public void showSoundView(boolean isShow) {
        ivKtvLiveSound.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public KtvLivePresenter getKtvLivePresenter() {
        return mPresenter;
    }

    private void setLyricViewTopMargin(int top){

    }

    @Override
    public void startNewCumulativeTime(int openTiem) {

    }

    @Override
    public void stopCumulativeTime() {

    }

    public void cancelWaiting() {

    }

    public View getOwnerLyricView() {
        return singingLyricLayout;
    }

    public View getLyricView() {
        return lyricLayout;
    }


    /**
     * Returns the chat mic layout only when it exists and is visible, otherwise null.
     */
    public View getChatMicLayout() {
        if (getView() == null) {
            return null;
        }
        View layout = getView().findViewById(R.id.chat_mic_site_layout);
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            return layout;
        }
        return null;
    }

    public void onNobleGiftsReturnCoinMsg(String msg) {
        KtvDataManager.getInstance().addOfficialMsg("", msg);
    }

    public KtvCommentController getKtvCommentController() {
        return mController;
    }


    @Override
    public int getPreludeSecond() {
        return 0;
    }

    /**
     * Public user field read by micControl; with it unset, mic entry is allowed.
     */
    public UserInfo userInfo;

    @Override
    public void changed() {

    }

    /**
     * The danmaku child fragment is fetched from the child fragment manager in container_danmaku
     * before the entry is added.
     */
    public void addDanmaku(int type, String uid) {
        KtvDanmakuFragment.get(getChildFragmentManager(), R.id.container_danmaku).addDanmaku(type, uid);
    }

    /**
     * The animation tip child fragment in layout_anim_tip_container shows gifts and enter
     * animations.
     */
    public KtvAnimTipFragment getKtvAnimTipFragment() {
        return KtvAnimTipFragment.get(getChildFragmentManager(), R.id.layout_anim_tip_container);
    }

    /**
     * Set only while an anchored downloaded-original tip is attached; its message 1 removes that
     * tip from its parent.
     */
    private Handler mRemoveDownloadedOriginalTipHandler;

    /**
     * Removes the anchored tip and forgets its handler, so at most one anchored tip exists; called
     * before the more and audio panels, before a new tip and in onFinish.
     */
    public void removeDownloadedOriginalTip() {
        if (mRemoveDownloadedOriginalTipHandler != null) {
            mRemoveDownloadedOriginalTipHandler.sendEmptyMessage(1);
            mRemoveDownloadedOriginalTipHandler = null;
        }
    }

    /**
     * Anchored to the sing queue icon with width (screen width − icon x − half icon width −
     * margin) × 2 and added to the root's parent; without an anchor a non-dimmed dialog is used,
     * which removeDownloadedOriginalTip cannot close. Example: 1080 − 900 − 50 − 40 = 90, width
     * 180.
     */
    public void showDownloadedOriginalTip(String songName) {
        if(!isAdded() || isFinishing()){
            return;
        }
        removeDownloadedOriginalTip();
        int margin = dp2px(40);
        View anchorV = null;
        View contentV = this.getView();
        if (contentV != null) {
            anchorV = contentV.findViewById(R.id.ktv_sing_queue_iv);
        }

        final View downloadedOriginalTipV = LayoutInflater2.from(mContext)
                .inflate(R.layout.view_ktv_downloaded_original_tip);
        TextView tipV = downloadedOriginalTipV.findViewById(R.id.tv_tip);
        tipV.setText(TextUtil.getString(R.string.downloaded_original_hint, songName));
        if (anchorV != null) {
            final int[] position = new int[2];
            anchorV.getLocationInWindow(position);
            FrameLayout.LayoutParams lp2 =
                    new FrameLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels
                            - position[0] - CastUtil.parseInt((float) anchorV.getWidth() / 2) - margin) * 2,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.END | Gravity.BOTTOM;
            lp2.rightMargin = margin;
            lp2.bottomMargin = anchorV.getHeight() - dp2px(3);
            final ViewGroup parent = (ViewGroup) contentV.getParent();
            parent.addView(downloadedOriginalTipV, lp2);

            mRemoveDownloadedOriginalTipHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        parent.removeView(downloadedOriginalTipV);
                    }
                }
            };
            downloadedOriginalTipV.setOnClickListener(v -> {
                mRemoveDownloadedOriginalTipHandler.sendEmptyMessage(1);
            });
        } else {
            final BaseDialog dialog = new BaseDialog(mContext);
            final FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(dp2px(125), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            lp.rightMargin = dp2px(41);
            lp.bottomMargin = dp2px(38);
            downloadedOriginalTipV.setLayoutParams(lp);
            dialog.setContentView(downloadedOriginalTipV);
            dialog.setDimAmount(0f, false);
            dialog.show();
        }
    }

    /**
     * Builds one icon and "×qty" pair per reward, then shows the tip at the box for 5 s or until
     * closed; with no fragment view a non-dimmed dialog shows it instead.
     */
    public void showAutoReceiveBoxTip(List<RewardsBean> list) {
        if(!isAdded() || isFinishing()){
            return;
        }
        View contentV = this.getView();
        View anchorV = null;
        if (contentV != null) {
            anchorV = this.ll_box_layout;
        }

        final View downloadedOriginalTipV = LayoutInflater2.from(mContext)
                .inflate(R.layout.view_ktv_auto_receive_box_tip);
        LinearLayout layout_rewards = downloadedOriginalTipV.findViewById(R.id.layout_rewards);
        layout_rewards.removeAllViews();
        int size = list != null ? list.size() : 0;
        layout_rewards.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < size; i++) {
            RewardsBean bean = list.get(i);
            AppCompatImageView iconView = new AppCompatImageView(mContext);
            TextView qtyView = new AppCompatTextView(mContext);
            qtyView.setTextSize(12f);
            qtyView.setTextColor(Color.parseColor("#FFFFFF"));
            layout_rewards.addView(iconView, dp2px(20), dp2px(20));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp2px(3);
            lp.rightMargin = dp2px(8);
            layout_rewards.addView(qtyView, lp);
            Glide.with(mContext)
                    .load(bean.getIcon())
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.drawable.oval_ededed)
                    .into(iconView);
            qtyView.setText(TextUtil.format("×%s", bean.getQty()));
        }
        if (anchorV != null) {
            final RelativeLayout content = contentV.findViewById(R.id.content);
            Rect rect = new Rect();
            anchorV.getGlobalVisibleRect(rect);
            RelativeLayout.LayoutParams lp2 =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp2.rightMargin = getResources().getDisplayMetrics().widthPixels - rect.right;
            // Places the tip above the box. Example: box top 400, height 60, content top padding
            // 24 gives a top margin of 316.
            lp2.topMargin = rect.top - anchorV.getHeight() - content.getPaddingTop();
            content.addView(downloadedOriginalTipV, lp2);
            postDelayed(() -> {
                content.removeView(downloadedOriginalTipV);
            }, 5000);

            downloadedOriginalTipV.findViewById(R.id.ib_close).setOnClickListener(v -> {
                content.removeView(downloadedOriginalTipV);
            });
        } else {
            final BaseDialog dialog = new BaseDialog(mContext);
            final FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(dp2px(125), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            lp.rightMargin = dp2px(12);
            lp.bottomMargin = dp2px(108);
            downloadedOriginalTipV.setLayoutParams(lp);
            dialog.setContentView(downloadedOriginalTipV);
            dialog.setDimAmount(0f, false);
            dialog.show();

            postDelayed(() -> dialog.dismiss(), 5000);

            downloadedOriginalTipV.findViewById(R.id.ib_close).setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Shown once per user: the preference key includes the user id and is set when the hint is
     * tapped, which also opens the description dialog and removes the hint 500 ms later.
     */
    public void showAutoReceiveBoxHint() {
        if (!isAdded() || isFinishing()) {
            return;
        }
        View contentV = this.getView();
        View anchorV = null;
        if (contentV != null) {
            anchorV = this.ll_box_layout;
        }
        if (anchorV == null) {
            return;
        }
        final String key = "show_auto_r_b_hint_hide__" + getLastUserId();
        if (NormalPrefs.getBoolean(key, false)) {
            return;
        }

        final View downloadedOriginalTipV = LayoutInflater2.from(mContext)
                .inflate(R.layout.view_ktv_auto_receive_box_des);
        final RelativeLayout content = contentV.findViewById(R.id.content);
        Rect rect = new Rect();
        anchorV.getGlobalVisibleRect(rect);
        RelativeLayout.LayoutParams lp2 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp2.rightMargin = dm.widthPixels - rect.right;
        lp2.topMargin = rect.top - anchorV.getHeight() - content.getPaddingTop();
        content.addView(downloadedOriginalTipV, lp2);
        downloadedOriginalTipV.setOnClickListener(v -> {
            postDelayed(() -> content.removeView(downloadedOriginalTipV), 500);
            new AutoReceiveBoxDescDialog().show(this);
            NormalPrefs.edit().putBoolean(key, true).apply();
        });
    }





    /**
     * Requests the room's first-charge info only when info is non-null and
     * ObjUtil.unequals(info.mode, "ktv") is false; otherwise, or when the request fails, the icon
     * is hidden.
     */
    private void initFirstChargeIcon(KtvRoomInfo info) {
        if (info != null && !ObjUtil.unequals(info.mode, "ktv")) {
            SongDataMgr3.with(this)
                    .getRoomChargeInfo(info.id)
                    .call(res -> {
                        if (res.isUnsuccessful()) {
                            iv_ktv_first_recharge.setVisibility(View.GONE);
                        } else {
                            JSONObjectParser json = res.getJSONParser();
                            boolean hasFirstCharge = json.getInt("has_charge_first") == 1;
                            int activityId = json.getInt("charge_first_activity_id");
                            String icon = json.getString("room_charge_icon");
                            // The icon shows only when has_charge_first is 1 and an icon URL is
                            // given; a tap opens the first-recharge dialog with that activity id.
                            if (hasFirstCharge && TextUtil.isNotEmpty(icon)) {
                                iv_ktv_first_recharge.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(icon).into(iv_ktv_first_recharge);
                                iv_ktv_first_recharge.setOnClickListener(view -> {
                                    new UserAction("click_room_first_charge").post();
                                    RoomFirstRechargeDialog.newInstance(info.id, activityId).show(this);
                                });
                            } else {
                                iv_ktv_first_recharge.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            iv_ktv_first_recharge.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks the want-to-sing button and returns whether a listener handled it; false without a
     * view.
     */
    public boolean micButtonPerformClick(){
        if(getView() != null){
            return getView().findViewById(R.id.ktv_want_to_sing_tv).performClick();
        }
        return false;
    }

    /**
     * Uses one countdown timer instance per user, created with 80, shows the icon at the start,
     * fills the ring as time passes, and hides or tips on errors.
     */
    private void initNewcomerGift(CircleProgressImageView cpivNewcomerGift){
        if(mNewcomerFreeGiftCountDownTimer == null){
            mNewcomerFreeGiftCountDownTimer = NewcomerFreeGiftCountDownTimer.instance(getLastUserId(), 80);
        }
        cpivNewcomerGift.setOnStateClickListener((view, state) ->
                onGiftFreeStateClick((CircleProgressImageView) view, state));
        mNewcomerFreeGiftCountDownTimer.start(new NewcomerFreeGiftCountDownTimer.Callback(){
            @Override
            public void onStart(NewcomerFreeGift info) {
                cpivNewcomerGift.setImageResource(R.mipmap.ic_ktv_newcomer_gift);
                cpivNewcomerGift.setVisibility(View.VISIBLE);
                cpivNewcomerGift.setSweepAngle(0);
            }

            @Override
            public void onTick(long distanceTime) {
                // Progress over a 60000 ms cycle. Example: 15000 ms remaining gives 0.75 and a
                // 270-degree sweep.
                float progress = (60000L - distanceTime) *1.0f/60000.0F;
                float sweepAngle = progress * 360;
                cpivNewcomerGift.setSweepAngle(sweepAngle);
            }

            @Override
            public void onReceived(NewcomerFreeGift info) {
                mNewcomerFreeGift = info;
                cpivNewcomerGift.setCompleteCountDown();
            }

            @Override
            public void onGetInfoError(int errorCode, String method, String msg) {
                cpivNewcomerGift.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(int errorCode, String method, String msg) {
                cpivNewcomerGift.setOnClickListener(view -> TipHelper.showShort(msg));
            }

            @Override
            public void onCompleted() {
                cpivNewcomerGift.setVisibility(View.GONE);
            }
        });

    }

    /**
     * State 1 only shows the generating tip. State 2 needs a current singer other than the user
     * and a free gift left, then sends one gift to the singer; other states are ignored.
     */
    private void onGiftFreeStateClick(CircleProgressImageView cpivNewcomerGift, int state){
        if(state == 1){
            TipHelper.showShort(R.string.gift_generating);
        }else if(state == 2){
            MicUserInfo micUserInfo = AgoraKTV.inst._currentSingerInfo;
            if(micUserInfo == null || micUserInfo.uid == 0){
                TipHelper.showShort(getResources().getString(R.string.ktv_room_send_gift_tip_1));
                return;
            }

            if(micUserInfo.uid == getLastUserId()){
                TipHelper.showShort(getResources().getString(R.string.ktv_room_send_gift_tip));
                return;
            }

            if(mNewcomerFreeGift == null || mNewcomerFreeGift.getUserGiftQty() == 0){
                TipHelper.showShort(getResources().getString(R.string.new_comer_free_gift_error_hint));
                return;
            }
            String targetUserId = String.valueOf(micUserInfo.uid);


            SongDataMgr3.with(this)
                    .sendGift(1, mNewcomerFreeGift.getGiftId(),
                            targetUserId,  roomId, "room",  0)
                    .call(res -> {
                        if(res.isSuccessful()){
                            TipHelper.showToastForWhiteBg(R.string.gift_giving_success);
                            // The local count drops by one after a successful send; at 0 a shown
                            // gift restarts the cycle unless today's count is already 2 or more.
                            mNewcomerFreeGift.setUserGiftQty(mNewcomerFreeGift.getUserGiftQty() - 1);
                            if(mNewcomerFreeGift.getUserGiftQty() == 0 && mNewcomerFreeGift.isShow()){
                                NewcomerFreeGiftPrefs prefs = new NewcomerFreeGiftPrefs(getLastUserId());
                                if(prefs.getCurrentDayCount() >= 2){
                                    cpivNewcomerGift.setVisibility(View.GONE);
                                }else{
                                    initNewcomerGift(cpivNewcomerGift);
                                }
                            }else if(mNewcomerFreeGift.getUserGiftQty() == 0){
                                cpivNewcomerGift.setVisibility(View.GONE);
                            }else{
                                cpivNewcomerGift.setVisibility(View.VISIBLE);
                            }
                        }else{
                            TipHelper.showShort(res.getToast());
                            KtvAnalyticsHelper.getInstance().sendGiftFaiture();
                        }
                    });

        }
    }

    /**
     * Set when the turn tip could not be shown; onResume then shows it with the seconds left and
     * clears this flag.
     */
    private boolean mNeedShowTips;
    private volatile int mSkipTimeCount;
    private Timer mTimer;

    @Override
    public void singDataChanged(int... types) {

    }

    @Override
    public void showLoadingDialog(boolean cancelable) {

    }

    @Override
    public void loadingLyric() {

    }

    @Override
    public void onChanged(int count) {

    }

    @Override
    public void peopleOnLine(int count, int index) {

    }

    @Override
    public void loadLyricFailed() {

    }

    @Override
    public void setTimeViewVisibility(boolean visible) {

    }

    @Override
    public void offMicrophone(boolean force) {

    }

    @Override
    public void onRoomAttrUpdated(int action, String key, String value, String lastValue) {

    }

    @Override
    public void onLeaveRoom(int retCode) {

    }

    @Override
    public void onUpLineChanged(int uid) {

    }

    @Override
    public void enderRoomPlay(UserInfo userInfo) {

    }

    @Override
    public void onLineDataDel(int uid) {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginFailed(int ret) {

    }

    @Override
    public void onLogout(int ecode) {

    }

    @Override
    public void onRoomUserList(List<Integer> arr) {

    }
}
