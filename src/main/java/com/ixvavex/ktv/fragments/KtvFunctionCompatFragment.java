/*
 * Shows a slide-up room function panel over the live room screen and keeps this fragment alive
 * only while something is using it. Each button click records its id and dismisses the panel, and
 * the matching action runs in onFunDismiss once the exit animation has played. Paid games from the
 * game list are charged on the server, then queued as dice or rock-paper-scissors animations that
 * play one at a time and send their results to the room. checkFinish and removeCheckFinish share
 * one delayed runnable that finishes the fragment eight seconds after the panel is hidden, the
 * game queue is empty and no child BaseFragment is left, and child fragment lifecycle callbacks
 * cancel and restart that timer.
 */
package com.ixvavex.ktv.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.KTVPresenterApplyMgrActivity;
import com.ixvavex.activity.RoomThemeActivity;
import com.ixvavex.activity.activity_v.MyMusicListActivity;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraCHAT;
import com.ixvavex.agora.AgoraFM;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.KTVAudioSettingDialog;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.dialog.RoomMsgFilterSettingDialog;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.KTVGame;
import com.ixvavex.model.RoomGame;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.DiceView;
import com.ixvavex.widget.RockPaperScissorsView;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class KtvFunctionCompatFragment extends BaseFragment {
    /**
     * Idle time in milliseconds before checkFinish may close the fragment; each new checkFinish
     * call restarts the full 8000 ms wait.
     */
    private static final int KEEP_DURATION = 8 * 1000;
    private int mRoomId;
    /**
     * Id of the panel button last tapped, held until the exit animation ends so onFunDismiss can
     * act on it; 0 means no pending action.
     */
    private int mPerformClickId;
    private ViewGroup mLayoutFunction;
    /**
     * Game types waiting to animate (1 dice, 2 rock-paper-scissors), drained in order by nextGame.
     */
    private final LinkedList<Integer> mGameQueue = new LinkedList<>();
    /**
     * True while a game animation is running, so addGame only queues and nextGame never starts a
     * second animation on top of the first.
     */
    private boolean mInGameAnim;
    private RockPaperScissorsView mRockPaperScissorsView;
    private DiceView mDiceView;
    /**
     * Whether the panel is shown or on its way in; as a field it outlives the view, which lets
     * onViewCreated replay the entry animation after the view is recreated.
     */
    private boolean mShowingFun;
    /**
     * Single finish check, created on first use and reposted on each later call so only one
     * pending check exists at a time.
     */
    private Runnable mFinishRunnable;
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks;

    /**
     * The role value stored here is compared against 40 in onViewCreated to decide which
     * manager-only buttons appear.
     */
    public static KtvFunctionCompatFragment newInstance(int roomId, int roomRole) {
        KtvFunctionCompatFragment fragment = new KtvFunctionCompatFragment();
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        args.putInt("room_role", roomRole);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If a fragment with this tag is already added, that existing instance cancels its pending
     * finish and slides its panel in, and this instance is not used; otherwise show_fun is set on
     * this instance's arguments so onViewCreated opens the panel right after the replace.
     */
    public void showFunDialog(FragmentManager fragmentManager, ViewGroup container) {
        Fragment fragment = fragmentManager.findFragmentByTag("fragment_ktv_fun");
        if (fragment instanceof KtvFunctionCompatFragment) {
            KtvFunctionCompatFragment funFragment = (KtvFunctionCompatFragment) fragment;
            if (funFragment.isAdded()) {
                funFragment.removeCheckFinish();
                funFragment.showFun();
                return;
            }
        }

        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBoolean("show_fun", true);
        setArguments(arguments);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, instead of throwing.
        fragmentManager.beginTransaction()
                .replace(container.getId(), this, "fragment_ktv_fun")
                .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet arg = new BundleGet(getArguments());
        mRoomId = arg.getInt("room_id");
        boolean showFun = arg.getBoolean("show_fun");
        int roomRole = arg.getInt("room_role");
        // A tap on the dimmed area outside the panel closes it, but only while the root is
        // clickable; it starts non-clickable so touches pass through to the screen beneath until
        // showFun makes it clickable.
        view.setOnClickListener(v -> dismissFun());
        view.setClickable(false);
        mLayoutFunction = view.findViewById(R.id.layout_function);
        // Shifts the panel up by the navigation bar height when the live screen draws behind a
        // translucent navigation bar, so the buttons are not covered.
        mLayoutFunction.setTranslationY(isTranslucentNavigationBarFlag() ? -DeviceDisplay.instance.getNavigationBarHeight() : 0);

        // All panel buttons share onClick, which only records the id and dismisses; the action
        // itself runs after the exit animation.
        view.findViewById(R.id.ktv_room_details).setOnClickListener(this::onClick);
        view.findViewById(R.id.ktv_room_report).setOnClickListener(this::onClick);
        view.findViewById(R.id.ktv_room_audio).setOnClickListener(this::onClick);
        view.findViewById(R.id.ktv_room_music).setOnClickListener(this::onClick);
        view.findViewById(R.id.ktv_room_setting).setOnClickListener(this::onClick);
        Button roomTheme = view.findViewById(R.id.ktv_room_theme);
        // Theme button shows only for room roles of 40 or more.
        roomTheme.setVisibility(roomRole >= 40 ? View.VISIBLE : View.GONE);
        roomTheme.setOnClickListener(this::onClick);
        KtvRoomInfo roomInfo = Agora.inst._roomInfo;
        Button presenterMicDesc = view.findViewById(R.id.ktv_presenter_mic_desc);
        // The presenter mic rule link appears only in ktv-mode rooms; the manager button below
        // also needs a role of at least 40.
        presenterMicDesc.setVisibility((roomInfo != null && ObjUtil.equals(roomInfo.mode, "ktv")) ? View.VISIBLE : View.GONE);
        presenterMicDesc.setOnClickListener(this::onClick);
        boolean isManagerRole = roomInfo != null && ObjUtil.equals(roomInfo.mode, "ktv") && roomRole >= 40;
        Button presenterMicMgr = view.findViewById(R.id.ktv_presenter_mic_mgr);
        presenterMicMgr.setVisibility(isManagerRole ? View.VISIBLE : View.GONE);
        presenterMicMgr.setOnClickListener(this::onClick);

        //游戏中心
        ViewGroup layoutGameCenter = view.findViewById(R.id.layout_game_center);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        GameAdapter gameAdapter = new GameAdapter(this::onItemClick);
        gameAdapter.setGridLayoutManager(4, 1);
        gameAdapter.attachToRecyclerView(recyclerView);

        // Reads the cached game list before the request and keeps it for one minute; an empty list
        // hides the whole game center section, and the adapter gets the list either way.
        SongDataMgr3.with(this).getRoomEntertainmentGameLists(mRoomId).setObtainCacheBeforeRequest(true).setCacheDuration(1 * 60 * 1000).into(KTVGame.class, (res, list, size) -> {
            boolean layoutVisible = size != 0;
            layoutGameCenter.setVisibility(layoutVisible ? View.VISIBLE : View.GONE);
            gameAdapter.setData(list);
        });
        // Attaching any child BaseFragment (a page opened from the panel) cancels the pending
        // finish, and destroying any child fragment restarts the eight-second countdown.
        mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                if (f instanceof BaseFragment) {
                    removeCheckFinish();
                }
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                checkFinish();
            }
        };
        // The true flag also reports fragments nested inside child fragments.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
        // The second branch covers a recreated view while mShowingFun is still true: the flag is
        // cleared so showFun's guard lets the entry animation play again.
        if (showFun) {
            showFun();
        } else if (mShowingFun) {
            mShowingFun = false;//强行触发动画
            showFun();
        }
    }

    /**
     * Starts the push-in animation and only after its full duration makes the panel visible and
     * the root clickable; mShowingFun is set even when not added, so a later onViewCreated replays
     * the show.
     */
    private void showFun() {
        if (mShowingFun) return;
        if (isAdded() && mLayoutFunction != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
            mLayoutFunction.startAnimation(animation);
            postDelayed(() -> {
                mLayoutFunction.setVisibility(View.VISIBLE);
                if (getView() != null) getView().setClickable(true);
            }, animation.getDuration());
        }
        mShowingFun = true;
    }

    /**
     * Makes the root non-clickable at once so repeated taps cannot restart the exit; 10 ms before
     * the animation's end the panel is hidden, the recorded click action runs and the finish
     * countdown starts.
     */
    private void dismissFun() {
        if (!mShowingFun) return;
        if (isAdded() && mLayoutFunction != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
            mLayoutFunction.startAnimation(animation);
            postDelayed(() -> {
                mLayoutFunction.setVisibility(View.GONE);
                onFunDismiss();
                checkFinish();
            }, animation.getDuration() - 10);
            if (getView() != null) getView().setClickable(false);
        }
        mShowingFun = false;
    }

    /**
     * gameType 1 is a paid in-room game: the server charges it behind a non-cancelable loading
     * dialog, and on success type 121 queues dice and 122 queues rock-paper-scissors, while any
     * other type is paid but plays nothing. gameType 2 opens a web page with the room id added as
     * a query parameter and window options parsed from the game's JSON.
     */
    private void onItemClick(KTVGame info) {
        if (info.getGameType() == 1) {
            LoadingDialogBuilder loadingBuilder = new LoadingDialogBuilder(false).setCanceledOnTouchOutside(false).setDimAmount(0.1F);
            SongDataMgr3.with(this).gameEntertainmentPay(info.getType()).showLoading(loadingBuilder).call(res -> {
                if (res.isSuccessful()) {
                    switch (info.getType()) {
                        case 121:
                            addGame(1);//骰子
                            break;
                        case 122:
                            addGame(2);//猜拳
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (res.getCode()) {
                        // This error code gets the dedicated not-enough-coins tip; every other
                        // failure shows the server's own message.
                        case 205114:
                            TipHelper.showShort(R.string.lack_of_coin);
                            break;
                        default:
                            TipHelper.showShort(res.getToast());
                            break;
                    }
                }
            });
        } else if (info.getGameType() == 2) {
            WebViewWindowAttr attr = JSON.parse(info.getWindowAttrJson(), WebViewWindowAttr.class);
            String url = info.getUrl() + "?roomid=" + mRoomId;
            ActivityUtil.startWebActivity(info.getName(), url, attr);
        }
    }

    /**
     * Buying twice in a row queues two animations; the second starts only when the first one's
     * result callback calls nextGame.
     */
    private void addGame(int type) {
        mGameQueue.add(type);
        if (!mInGameAnim) nextGame();
    }

    /**
     * Claims the animation flag before polling. For example, with queue [1, 2]: 1 is polled and
     * the dice starts; its result callback clears the flag after 2 s and calls nextGame, which
     * polls 2. An empty queue or type 3 clears the flag again and lets checkFinish start the
     * countdown.
     */
    private void nextGame() {
        if (mInGameAnim) return;
        mInGameAnim = true;
        Integer type = mGameQueue.pollFirst();
        if (type == null) {
            mInGameAnim = false;
        } else {
            switch (type) {
                case 1://骰子
                    startDice();
                    break;
                case 2://猜拳
                    startRockPaperScissors();
                    break;
                case 3:
                    mInGameAnim = false;
                    break;
                default:
                    break;
            }
        }
        if (!mInGameAnim) checkFinish();
    }

    /**
     * The dice view and its listener are set up once and reused. On each result the listener
     * builds a room message with the user's sex, nick, role and whichever of popularity or wealth
     * level is higher (wealth on a tie), sends it to the room and adds it to the local message
     * list with the same timestamp, then hides the dice after 2 s and moves on to the next queued
     * game.
     */
    private void startDice() {
        if (mDiceView == null) {
            mDiceView = requireView().findViewById(R.id.dice_view);
            mDiceView.setOnResultListener(result -> {
                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
                RoomGame.UserLevel userLevel;
                if (userInfo.popularity.level > userInfo.wealth.level) {
                    userLevel = new RoomGame.UserLevel("popularity", String.valueOf(userInfo.popularity.level));
                } else {
                    userLevel = new RoomGame.UserLevel("wealth", String.valueOf(userInfo.wealth.level));
                }
                RoomGame.UserRole userRole = new RoomGame.UserRole(String.valueOf(userInfo.officialRole), userInfo.currentRoomRole);
                RoomGame.GameDice gameDice = new RoomGame.GameDice(String.valueOf(result));
                RoomGame roomGame = new RoomGame(String.valueOf(userInfo.getSex()), userInfo.getNick(), userLevel, userRole, gameDice, null);
                long time = System.currentTimeMillis();
                KtvDataManager.getInstance().sendDice(mRoomId, userInfo.getUid(), time, roomGame);
                KtvDataManager.getInstance().addMsg(false, userInfo.getUid(), time, roomGame);
                mDiceView.postDelayed(() -> {
                    mDiceView.setVisibility(View.GONE);
                    mInGameAnim = false;
                    nextGame();
                }, 2000L);
            });
        }
        mDiceView.setVisibility(View.VISIBLE);
        mDiceView.setResult(-1).start();
    }

    /**
     * Same flow as startDice, except the message carries the rock-paper-scissors result in place
     * of a dice value; it is sent through the same sendDice call.
     */
    private void startRockPaperScissors() {
        if (mRockPaperScissorsView == null) {
            mRockPaperScissorsView = requireView().findViewById(R.id.rock_paper_scissors_view);
            mRockPaperScissorsView.setOnResultListener(result -> {
                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
                RoomGame.UserLevel userLevel;
                if (userInfo.popularity.level > userInfo.wealth.level) {
                    userLevel = new RoomGame.UserLevel("popularity", String.valueOf(userInfo.popularity.level));
                } else {
                    userLevel = new RoomGame.UserLevel("wealth", String.valueOf(userInfo.wealth.level));
                }
                RoomGame.UserRole userRole = new RoomGame.UserRole(String.valueOf(userInfo.officialRole), userInfo.currentRoomRole);
                RoomGame.GameRoshambo gameRoshambo = new RoomGame.GameRoshambo(String.valueOf(result));
                RoomGame roomGame = new RoomGame(String.valueOf(userInfo.getSex()), userInfo.getNick(), userLevel, userRole, null, gameRoshambo);
                long time = System.currentTimeMillis();
                KtvDataManager.getInstance().sendDice(mRoomId, userInfo.getUid(), time, roomGame);
                KtvDataManager.getInstance().addMsg(false, userInfo.getUid(), time, roomGame);
                mRockPaperScissorsView.postDelayed(() -> {
                    mRockPaperScissorsView.setVisibility(View.GONE);
                    mInGameAnim = false;
                    nextGame();
                }, 2000L);
            });
        }
        mRockPaperScissorsView.setVisibility(View.VISIBLE);
        mRockPaperScissorsView.setResult(-1).start();
    }

    /**
     * Only records which button was tapped; onFunDismiss acts on it once the exit animation ends.
     */
    private void onClick(View view) {
        mPerformClickId = view.getId();
        dismissFun();
    }

    @Override
    public boolean onBackPressed() {
        if (mShowingFun) {
            dismissFun();
            return true;
        }
        return super.onBackPressed();
    }

    //八秒后没有游戏和子页面再考虑关闭
    private void checkFinish() {
        if (mFinishRunnable == null) {
            mFinishRunnable = () -> {
                if (isAdded() && !mInGameAnim && mGameQueue.size() == 0 && !mShowingFun && mLayoutFunction != null && mLayoutFunction.getVisibility() != View.VISIBLE) {
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof BaseFragment) {
                            return;
                        }
                    }
                    finish();
                }
            };
        } else {
            removeCallbacks(mFinishRunnable);
        }
        postDelayed(mFinishRunnable, KEEP_DURATION);
    }

    /**
     * Cancels the pending check without clearing it, so the next checkFinish reposts the same
     * runnable.
     */
    private void removeCheckFinish() {
        if (mFinishRunnable != null) {
            removeCallbacks(mFinishRunnable);
        }
    }

    /**
     * Runs the action for the button recorded by onClick and then clears the id so a later
     * dismissal by back or outside tap does nothing; the early returns in the music branch leave
     * the id as it was.
     */
    private void onFunDismiss() {
        // Passes the parent live fragment's room info when there is one, otherwise null.
        if (mPerformClickId == R.id.ktv_room_details) {
            Fragment parentFragment = getParentFragment();
            KtvRoomInfo roomInfo = parentFragment instanceof KtvLiveFragment ? ((KtvLiveFragment) parentFragment).getRoomInfo() : null;
            RoomArchivesActivity.start(this, mRoomId, roomInfo);
        } else if (mPerformClickId == R.id.ktv_room_report) {
            // Sends a report stamped with the current local time after the user confirms the alert
            // dialog; the success tip is shown from the result callback.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String date = format.format(System.currentTimeMillis());
            SongDataMgr3.with(this).roomReport(mRoomId, date, TextUtil.getString(R.string.report_content))
                    .alertDialog(new AlertDialog3.Builder(false).setMessage(R.string.report_text_with_ktv_room)).showLoading().call(res -> TipHelper.showShort(R.string.report_success));
        } else if (mPerformClickId == R.id.ktv_room_audio) {
            new KTVAudioSettingDialog().show(this);
        } else if (mPerformClickId == R.id.ktv_room_music) {
            // Music playback is refused in ktv rooms, needs the user to be able to play in chat
            // and fm rooms, and is allowed without checks in any other mode.
            if (Agora.inst._roomInfo == null) return;
            if ("ktv".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                TipHelper.showShort(R.string.do_not_support_in_kroom);
                return;
            }
            if ("chat".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                boolean isCanPlay = AgoraCHAT.inst.isCanPlayMusic();
                if (!isCanPlay) {
                    TipHelper.showShort(R.string.pls_play_music_after_joined_micqueue);
                    return;
                }
            } else if ("fm".equalsIgnoreCase(Agora.inst._roomInfo.mode)) {
                boolean isCanPlay = AgoraFM.inst.isCanPlayMusic();
                if (!isCanPlay) {
                    TipHelper.showShort(R.string.pls_play_music_after_joined_micqueue);
                    return;
                }
            }
            MyMusicListActivity.startActivity(getContext());
        } else if (mPerformClickId == R.id.ktv_room_setting) {
            new RoomMsgFilterSettingDialog().show(this);
        } else if (mPerformClickId == R.id.ktv_room_theme) {
            RoomThemeActivity.start(getContext(), mRoomId);
        } else if (mPerformClickId == R.id.ktv_presenter_mic_desc) {
            ActivityUtil.startWebActivity("http://app-host.example/app/hostMaiRule/index.php");
        } else if (mPerformClickId == R.id.ktv_presenter_mic_mgr) {
            // Any exception from the Agora-side launcher falls back to opening the apply manager
            // activity directly with this room id.
            try {
                AgoraKTV.inst.startKTVPresenterApplyMgrActivity(getContext());
            } catch (Exception e) {
                KTVPresenterApplyMgrActivity.start(getContext(), mRoomId);
            }
        }
        mPerformClickId = 0;
    }

    /**
     * True only when the host activity is the live activity and its live fragment reports a
     * translucent navigation bar.
     */
    private boolean isTranslucentNavigationBarFlag() {
        FragmentActivity activity = getActivity();
        KtvLiveFragment ktvLiveFragment = activity instanceof KtvLiveActivity ? ((KtvLiveActivity) activity).getKtvLiveFragment() : null;
        return ktvLiveFragment != null && ktvLiveFragment.isTranslucentNavigationBarFlag();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mFragmentLifecycleCallbacks != null) {
            getChildFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        }
    }

    /**
     * Grid adapter for the game center that keeps its own copy of the list and hands the tapped
     * game back to onItemClick.
     */
    private static class GameAdapter extends BaseAdapter2 {
        private final Action1<KTVGame> mItemClickListener;
        private final List<KTVGame> mData = new ArrayList<>();
        private final ColorDrawable mPlaceholderDrawable;

        public GameAdapter(Action1<KTVGame> listener) {
            mItemClickListener = listener;
            mPlaceholderDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));
        }

        /**
         * A null list clears the grid rather than keeping the old games.
         */
        public void setData(List<KTVGame> data) {
            mData.clear();
            if (data != null) mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_ktv_game_center, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            final KTVGame info = mData.get(position);
            ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
            TextView tvPrice = (TextView) holder.findViewById(R.id.tv_price);
            TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
            // The price unit is coins for priceType 0 and diamonds for any other value; the price
            // appears only for paid games (gameType 1) and is INVISIBLE, not GONE, otherwise so
            // every cell keeps the same height.
            String gamePrice = TextUtil.getString(R.string.game_price, info.getPrice(), info.getPriceType() == 0 ? "金幣" : "鑽石");
            tvPrice.setText("(" + gamePrice + ")");
            tvPrice.setVisibility(info.getGameType() == 1 ? View.VISIBLE : View.INVISIBLE);

            tvName.setText(info.getName());
            tvName.setMaxLines(1);
            // The name stays on one line and shrinks uniformly from 14sp down to 9dp in 1-pixel
            // steps to fit, both sizes given in pixels.
            int sp = (int) ResUtil.dimenSp(14);
            int dp = ResUtil.dimenDpInt(9);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tvName, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvName, dp, sp, 1, TypedValue.COMPLEX_UNIT_PX);

            // Rewrites the icon URL by replacing "media-bucket-test" with "media-bucket" before
            // loading; a grey block stands in while loading and on failure.
            Glide.with(context).load(info.getIcon().replace("media-bucket-test", "media-bucket")).placeholder(mPlaceholderDrawable).error(mPlaceholderDrawable).into(ivIcon);
            holder.itemView.setOnClickListener(v -> mItemClickListener.onAction(info));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
