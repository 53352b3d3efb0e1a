/*
 * Runs the karaoke room screen: it builds a three-tab pager of room fragments, shows who is
 * singing with a follow or chat button, and plays a start countdown when the local user's turn
 * comes. Room and chat state come from KtvRoomController and KtvRoomChatController, which the
 * fragments reach through the IKtvRoomContext methods here. Room changes arrive as KtvEvent codes
 * and follow results as ClientEvent types, both on the main thread through EventBus. Those
 * handlers update the tab counts, barrage, singer header and the shared mCurrentMaixuInfo and
 * mFocusMap, which onClick then reads. All delayed UI work runs on one Handler, which
 * onActivityDestroy clears.
 */
package com.ixvavex.ktv;

import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.BarrageView;
import com.ixvavex.component.SimpleViewPagerIndicator;
import com.ixvavex.controller.LoginController;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.ktv.beans.KtvEvent;
import com.ixvavex.ktv.beans.KtvMsgInfo;
import com.ixvavex.ktv.beans.KtvSongMsg;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.ktv.fragments.KtvRoomBaseFragment;
import com.ixvavex.ktv.fragments.KtvRoomMicListFragment;
import com.ixvavex.ktv.fragments.KtvRoomPublicScreenFragment;
import com.ixvavex.ktv.fragments.KtvRoomUserListFragment;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.songlyric.LyricOnelineView;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;
import com.braderix.ktvlibrary.Karaoke;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KtvRoomActivity extends BaseActivity implements View.OnClickListener, KtvRoomBaseFragment.IKtvRoomContext {

    private static final String TAG = "KtvRoomActivity";
    @ViewInject(id = R.id.ktv_room_title_tv)
    private TextView mTopTitle;

    @ViewInject(id = R.id.top_title_bg)
    private View mTopTitleBarBg;

    @ViewInject(id = R.id.viewPager)
    private ViewPager mViewPager;

    @ViewInject(id = R.id.indicator)
    private SimpleViewPagerIndicator mIndicator;

    /**
     * Built once in init and handed out directly by the pager adapter, so index 0, 1 and 2 must
     * match the tab titles set on mIndicator in the same order.
     */
    private KtvRoomBaseFragment[] fragments = new KtvRoomBaseFragment[3];

    @ViewInject(bindClick = true, id = R.id.btn_room_info)
    private View btn_room_info;
    @ViewInject(bindClick = true, id = R.id.btn_ktv_msg)
    private View btn_ktv_msg;
    @ViewInject(bindClick = true, id = R.id.btn_ktv_gift)
    private View btn_ktv_gift;

    private Handler mHandler;

    private KtvRoomController mKtvRoomController;

    @ViewInject(id = R.id.ktv_cover_bg)
    private ImageView ktv_cover_bg;


    @ViewInject(bindClick = true, id = R.id.ktv_room_back)
    private View ktv_room_back;

    @ViewInject(bindClick = true, id = R.id.word_barrage_switch)
    private CheckBox word_barrage_switch;

    @ViewInject(id = R.id.barrageView)
    private BarrageView mBarrageView;

    @ViewInject(id = R.id.room_owner_avatarview)
    private AvatarView room_owner_avatarview;
    @ViewInject(bindClick = true, id = R.id.want_to_sing_layout)
    private View want_to_sing_layout;
    @ViewInject(id = R.id.mLrcView)
    private LyricOnelineView mLrcView;
    @ViewInject(id = R.id.room_owner_info_layout)
    private View mRoomOwnerInfoLayout;
    @ViewInject(id = R.id.room_owner_name)
    private TextView current_singer_name;
    @ViewInject(id = R.id.song_name)
    private TextView mSongName;
    @ViewInject(id = R.id.ktv_loading_progressbar)
    private ProgressBar mKtvLoadingProgressbar;

    @ViewInject(id = R.id.ktv_load_failed)
    private TextView mKtvLoadFailed;

    //点击K歌页面 弹出歌曲信息遮罩层
    @ViewInject(id = R.id.song_info_mask)
    private View song_info_mask;

    @ViewInject(bindClick = true, id = R.id.room_focus_btn)
    private TextView room_focus_btn;

    @ViewInject(bindClick = true, id = R.id.top_views_container)
    private View mTopViewsContainer;

    @ViewInject(id = R.id.ktv_time_count_layout)
    private View ktv_time_count_layout;

    @ViewInject(id = R.id.iv_ready_time)
    private ImageView iv_ready_time;

    @ViewInject(id = R.id.bottom_views_container)
    private View bottom_views_container;

    /**
     * Uids the local user is known to follow, filled from check results and successful follow
     * requests; nothing here removes entries, so a uid stays marked as followed until the activity
     * ends.
     */
    private Set<Integer> mFocusMap = new HashSet<Integer>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_room2);
        // Resolves the @ViewInject fields; the ids flagged bindClick are the ones handled in
        // onClick, so a new clickable view needs both the flag and a case there.
        ViewUtils.bindViewIds(this, BaseActivity.class, null, this);
        init();
        // Runs after the views are bound, pushing the title bar content below the status bar by
        // mStatusBarHeight.
        mTopTitleBarBg.setPadding(0, mStatusBarHeight, 0, 0);
    }



    private void init() {
        mHandler = new Handler();
        word_barrage_switch.setChecked(Configure.ins().isBarrageSwitchOn());
        // The song info mask starts visible and hides two seconds after creation;
        // showSongInfoMaskRunnable reuses the same delay.
        mHandler.postDelayed(hideSongInfoMaskRunnable,2000);
        // People and mic tabs start at 0 and are rewritten through setText(1, ...) and setText(2,
        // ...) when room events arrive, so those indexes depend on this title order.
        mIndicator.setTitles(new String[]{getString(R.string.ktv_room_tab_public_screen), String.format(getString(R.string.ktv_room_tab_people_count), 0), String.format(getString(R.string.ktv_room_tab_people_mics), 0)});
        fragments[0] = KtvRoomPublicScreenFragment.newInstance();
        fragments[1] = KtvRoomUserListFragment.newInstance();
        fragments[2] = KtvRoomMicListFragment.newInstance();
        // getItem returns the prebuilt instances rather than creating new ones, and getCount
        // follows the array length.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        // With only three pages, a limit of 3 keeps every tab's fragment alive while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator underline in step with the swipe; tab taps go the other way
                // through the title listener below.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIndicator.setOnTitleClickListener(new SimpleViewPagerIndicator.OnTitleClickListener() {
            @Override
            public void onTitleClick(View title, int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        // Registration happens before the controllers are created, so the room events they cause
        // can reach the handlers below.
        EventBus.getDefault().register(this);
        mKtvRoomController = new KtvRoomController();
        // The chat controller gets the room controller and the inflated chat layout, so both must
        // exist before this line.
        mKtvRoomChatController = new KtvRoomChatController(this, mKtvRoomController, findViewById(R.id.ktv_room_chat_layout));
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Cancels requests issued under TAG, such as the owner nickname lookup in event 11, and
        // then drops the pending countdown and mask runnables.
        KtvApiManager.getInstance(this).cancelByTag(TAG);
        mHandler.removeCallbacksAndMessages(null);
        mBarrageView.trash();
        // The room is left while this activity is still registered on EventBus, and the
        // controllers are released only after unregistering.
        mKtvRoomController.leaveRoom();
        EventBus.getDefault().unregister(this);
        mKtvRoomController.gc();
        mKtvRoomChatController.gc();
    }

    @Override
    public boolean isOwner(int uid) {
        return mKtvRoomController.isOwer(uid);
    }

    @Override
    public boolean isAdmin(int uid) {
        return mKtvRoomController.isAdmin(uid);
    }

    @Override
    public List<Karaoke.MaixuInfo> getMaixuInfos() {
        return mKtvRoomController.getMaixuInfos();
    }

    @Override
    public List<Integer> getUserList(int start, int count) {
        return mKtvRoomController.getUserList(start, count);
    }

    public void onEventMainThread(KtvEvent event) {
        switch (event.getEvent()) {
            // chat message shown as barrage
            case 2:
                KtvMsgInfo ktvMsgInfo = (KtvMsgInfo) event.getData();
                mBarrageView.addBarrage(ktvMsgInfo.getMsg());
                break;
            // room user list changed
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                // Every user-list change reads the count back from the controller instead of from
                // the event data.
                mIndicator.setText(1, String.format(getString(R.string.ktv_room_tab_people_count), mKtvRoomController.getUserCount()));
                break;
            // mic queue changed
            case 7:
                List<Karaoke.MaixuInfo> mMaixuInfos = (List<Karaoke.MaixuInfo>) event.getData();
                mIndicator.setText(2, String.format(getString(R.string.ktv_room_tab_people_mics), mMaixuInfos.size()));
                // An empty queue leaves mCurrentMaixuInfo at its previous value; otherwise the
                // head of the queue becomes the current entry.
                if (mMaixuInfos.size() > 0) {
                    mCurrentMaixuInfo = mMaixuInfos.get(0);
                }
                break;
            // room info loaded
            case 11: {
                mKtvLoadingProgressbar.setVisibility(View.GONE);
                int owerUid = mKtvRoomController.getOwnerId();
                room_owner_avatarview.loadAvatar(owerUid);
                List<Integer> uids = new ArrayList<Integer>();
                uids.add(owerUid);
                // The owner's nickname is fetched by uid and placed in the singer name field; a
                // failed call or empty result leaves the old text.
                KtvApiManager.getInstance(this).getSimpleUserInfoByIds(TAG, uids, new KtvApiManager.OnApiCallBack<List<SimpleUserInfo>>() {
                    @Override
                    public void onCallback(boolean success, String message, List<SimpleUserInfo> result) {

                        if (success && result.size() > 0) {
                            SimpleUserInfo userInfo = result.get(0);
                            current_singer_name.setText(userInfo.getNick());
                        }
                    }
                });
                break;
            }
            // a song starts playing
            case 12: {
                // Event 12 carries the entry now singing, which replaces mCurrentMaixuInfo; its
                // info string is parsed by KtvSongMsg to get the nickname.
                Karaoke.MaixuInfo maixuInfo = (Karaoke.MaixuInfo) event.getData();
                mCurrentMaixuInfo = maixuInfo;
                KtvSongMsg ktvSongMsg = new KtvSongMsg(mCurrentMaixuInfo.info);
                current_singer_name.setText(ktvSongMsg.getNick());
                room_owner_avatarview.loadAvatar(mCurrentMaixuInfo.uid);
                // When the singer is the local user, following is disabled and the countdown
                // starts one second later; mTimerLeft = 3 gives three visible steps.
                if (maixuInfo.uid == Configure.ins().getLastUid()) {
                    room_focus_btn.setEnabled(false);
                    mTimerLeft = 3;
                    mHandler.postDelayed(timeCounterRunnable, 1000);
                } else {
                    room_focus_btn.setEnabled(true);
                    mHandler.removeCallbacks(timeCounterRunnable);
                    ktv_time_count_layout.setVisibility(View.GONE);
                   // A cached uid shows the followed state at once; otherwise the button shows
                   // follow and checkFocus asks for the state, answered by B_CHECK_FOCUS_OVER.
                   if(mFocusMap.contains(maixuInfo.uid)){
                       setFocusView(true);
                   }else {
                       setFocusView(false);
                       SongDataMgr.getInstance().checkFocus(maixuInfo.uid);
                   }
                }
            }
             break;
        }
    }



    /**
     * Switches the one button between two looks: followed shows a private chat label in red, and
     * not followed shows an attention label in blue with a plus icon.
     */
    private void setFocusView(boolean isFocused){
        Resources resources = AppApplication.getContext().getResources();
        if(isFocused){
            room_focus_btn.setBackgroundResource(R.drawable.choose_song_button_blue_bg);
            room_focus_btn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.private_chat_red_icon), null, null, null);
            room_focus_btn.setText(R.string.private_chat);
            room_focus_btn.setTextColor(resources.getColor(R.color.defined_red));
        }else {
            room_focus_btn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.button_blue_plus_icon), null, null, null);
            room_focus_btn.setBackgroundResource(R.drawable.button_blue_bg);
            room_focus_btn.setText(R.string.attention);
            room_focus_btn.setTextColor(resources.getColor(R.color.defined_blue));
        }
    }

    /**
     * Steps left in the countdown, set to 3 in event 12 and lowered once per run of
     * timeCounterRunnable.
     */
    private int mTimerLeft;

    /**
     * Reschedules itself every second while steps remain and hides the countdown layout when it
     * reaches zero; event 12 for another singer and onActivityDestroy remove it.
     */
    private Runnable timeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTimerLeft > 0) {
                ktv_time_count_layout.setVisibility(View.VISIBLE);
                // Picks the image from the remaining count: 3 shows TIME_COUNTER[2]
                // (sing_ready_3s), then 2 and 1, and the fourth run hides the layout.
                iv_ready_time.setImageResource(TIME_COUNTER[mTimerLeft - 1]);
                mTimerLeft--;
                mHandler.postDelayed(this, 1000);
            } else {
                ktv_time_count_layout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Indexed by mTimerLeft - 1, so its length must cover the largest starting value used for
     * mTimerLeft.
     */
    private static final int[] TIME_COUNTER = {R.drawable.sing_ready_1s, R.drawable.sing_ready_2s, R.drawable.sing_ready_3s};

    public void onEventMainThread(ClientEvent event) {
        switch (event.type) {
            // follow state of a user
            case ClientEvent.B_CHECK_FOCUS_OVER:
                // Only a result of 1 changes anything; the button is updated just when the checked
                // uid is still the current singer, because the answer can arrive after the singer
                // has changed.
                int result = (int) event.data;
                if (result == 1) {
                    if (mCurrentMaixuInfo != null && mCurrentMaixuInfo.uid == (Integer) event.tag) {
                        setFocusView(true);
                    }
                    mFocusMap.add((Integer)event.tag);
                }
                break;
            // result of a follow request
            case ClientEvent.B_ADD_FOCUS_OVER:
                // Re-enables the button that the follow tap disabled, on both success and failure.
                room_focus_btn.setEnabled(true);
                // The follow result arrives as ContentValues whose boolean focus field tells
                // whether the request succeeded.
                boolean isFoucs = ((ContentValues)event.data).getAsBoolean("focus");
                if(isFoucs){
                    mFocusMap.add((Integer)event.tag);
                    setFocusView(isFoucs);
                    TipHelper.showShort(R.string.focus_success, Gravity.CENTER);
                }else{
                    TipHelper.showShort(R.string.focus_failed,Gravity.CENTER);
                }

                break;
        }
    }

    private KtvRoomChatController mKtvRoomChatController;
    private Karaoke.MaixuInfo mCurrentMaixuInfo;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ktv_room_back:
                this.finish();
                break;
            case R.id.btn_room_info:
                ActivityManager.startActivity(KtvRoomInfoActivity.class);
                break;
            case R.id.btn_ktv_msg:
                EventBus.getDefault().post(new KtvEvent(9));
                break;
            case R.id.btn_ktv_gift:
                mKtvRoomController.switchTest();
                break;

            case R.id.word_barrage_switch:
                mBarrageView.switchBarrage();
                break;

            case R.id.want_to_sing_layout:
                UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
                KtvSongMsg msg = new KtvSongMsg();
                msg.setNick(userInfo.getNick());
                msg.setUid(userInfo.getUid());
                // Each tap requests a song under the current songid and then increments it, so the
                // first tap uses 1 and the next uses 2; the label is built from the same number.
                msg.setSongName( + songid + "个无赖");
                mKtvRoomController.requestSong(songid++, 60, msg.toString());
                break;
            case R.id.room_focus_btn:
                // If checkGuestLogin reports true, the tap ends here and neither the chat nor the
                // follow request goes out.
                if(LoginController.getInstance().checkGuestLogin(true)) return;
                if (mCurrentMaixuInfo != null) {
                    // A followed singer opens a private chat titled with the song name taken from
                    // the current entry's info string; otherwise a follow request is sent.
                    if (mFocusMap.contains(mCurrentMaixuInfo.uid)) {
                        KtvSongMsg ktvSongMsg = new KtvSongMsg(mCurrentMaixuInfo.info);
                        IntentHelper.startChatActivity(mCurrentMaixuInfo.uid,ktvSongMsg.getSongName());
                    } else {
                        // Stays disabled until the B_ADD_FOCUS_OVER result arrives, so repeated
                        // taps cannot send duplicate follow requests.
                        room_focus_btn.setEnabled(false);
                        SongDataMgr.getInstance().addFocus(mCurrentMaixuInfo.uid);
                    }
                }
                break;
            case R.id.top_views_container:
                showSongInfoMask();
                break;
        }
    }


    /**
     * Counter for requested songs, read and incremented by the want-to-sing tap.
     */
    int songid = 1;

    private void showSongInfoMask(){
        // Posted through the handler, so the show and rescheduled hide run after the current click
        // handling returns.
        mHandler.post(showSongInfoMaskRunnable);
    }

    private Runnable hideSongInfoMaskRunnable = new Runnable() {
        @Override
        public void run() {
            song_info_mask.setVisibility(View.INVISIBLE);
        }
    };

    private Runnable showSongInfoMaskRunnable = new Runnable() {
        @Override
        public void run() {
            song_info_mask.setVisibility(View.VISIBLE);
            // Drops any hide still pending from an earlier show, so each tap gives the mask a full
            // two seconds before it hides.
            mHandler.removeCallbacks(hideSongInfoMaskRunnable);
            mHandler.postDelayed(hideSongInfoMaskRunnable,2000);
        }
    };
}
