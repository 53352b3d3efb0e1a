/*
 * Hosts a singing screen whose pager holds chorus, solo and fragment pages above a player view,
 * all fed by one SingRecordData taken from the intent. onCreate pauses app-wide music, registers
 * for EventBus and passes initViews as the callback of a storage permission request. initViews may
 * first fetch the song's chorus type before building the pager. initViewPager then calls initData,
 * which picks the start page and the swipe lock from recordModel. A song swap, from the chooser
 * dialog or a SONG_CHANGE event, replaces the data and reruns initData. Reward info fetched at
 * start decides whether Back asks for confirmation.
 */
package com.ixvavex.activity.activity_v;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseDarkActionBarActivity;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.QuitSongRewardHintDialog;
import com.ixvavex.dialog.SingSongChosenDialogFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.fragments_v.SongAloneFragment;
import com.ixvavex.fragments.fragments_v.SongChipFragment;
import com.ixvavex.fragments.fragments_v.SongChorusFragment;
import com.ixvavex.im.widget.ViewPagerFixed;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UploadSongReward;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.widget.SongPlayView;

import de.greenrobot.event.EventBus;

/**
 * 唱歌
 */
public class SongRecordActivity extends BaseDarkActionBarActivity {

    private SongPlayView mSongPlayView;
    private ViewPagerFixed mViewPager;
    private TabLayout mTabLayout;
    /**
     * Shared with the three fragments and the player view; initViews and initData rewrite its
     * isCut and isCreateChorus flags in place.
     */
    private SingRecordData mSingRecordData;
    //是否能滑动
    private boolean mScroll;
    /**
     * Stays null until the reward request returns, so an early Back press leaves the screen
     * without the hint dialog.
     */
    private UploadSongReward mUploadSongReward;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        // Pauses the shared music player so it does not play over the recording screen.
        AppMusicMediaPlayer.get().pause();
        setContentView(R.layout.act_song_record);
        // Registration comes before the null check below, so the unconditional unregister in
        // onFinish always has a matching register.
        EventBus.getDefault().register(this);
        mSingRecordData = getIntent().getParcelableExtra("SingRecordData");
        mScroll = getIntent().getBooleanExtra("scroll", true);
        // Without the extra the screen keeps no title, builds no views and fetches no reward info.
        if (mSingRecordData == null) return;
        setTitle(mSingRecordData.musicName);
        // Views are found only inside initViews, so mViewPager and mSongPlayView stay null until
        // this callback runs.
        requestPermissions(Permissions.obtain(Manifest.permission.WRITE_EXTERNAL_STORAGE), this::initViews);
        SongDataMgr3.with(this)
                .getUploadSongRewardInfo()
                .into(UploadSongReward.class, (res, item) -> mUploadSongReward = item);
    }

    private void initViews() {
        mSongPlayView = findViewById(R.id.songPlayView);
        mSongPlayView.setOnSwitchClickListener(v -> {
            FragmentManager manager = getSupportFragmentManager();
            // Any chooser already shown under this tag is removed first, so at most one chooser
            // dialog is attached at a time.
            SingSongChosenDialogFragment dialogFragment = (SingSongChosenDialogFragment) manager.findFragmentByTag("SingSongChosenDialogFragment");
            if (dialogFragment != null) {
                manager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
            }
            dialogFragment = new SingSongChosenDialogFragment();
            dialogFragment.setChangeSongListener(data -> {
                if (data != null) {
                    changeSongEvent(data);
                }
            });
            manager.beginTransaction().add(dialogFragment, "SingSongChosenDialogFragment").commitAllowingStateLoss();
        });
        mViewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tl_bottom_bar);
        //设置viewpager是否能左右滑动
        mViewPager.setScrollStatus(mScroll);
        // These flag values hold only until initData runs at the end of initViewPager and sets
        // them again from recordModel.
        if (mScroll) {
            //可以滑动说明可以切歌
            mSingRecordData.isCut = true;
        } else {
            mSingRecordData.isCut = false;
            mSingRecordData.isCreateChorus = false;
        }
        // A chorus-model record whose chorusType is 0 gets its type from the server. For example,
        // a reply of 3 builds the pager in chorus mode, while a failed call leaves 0 and builds it
        // normally.
        if (mSingRecordData.recordModel == 2 && mSingRecordData.chorusType == 0) {
            SongDataMgr3
                    .with(this)
                    .getSongInfo(mSingRecordData.musicID)
                    .call(res -> {
                        boolean isChorus = false;
                        if (res.isSuccessful()) {
                            mSingRecordData.chorusType = res.getJSONParser().getInt("ChorusType");
                            isChorus = mSingRecordData.chorusType == 1 || mSingRecordData.chorusType == 3;
                        }
                        // Called on success and on failure alike, so the pager is built whatever
                        // the request returns.
                        initViewPager(isChorus);
                    });
        } else {
            initViewPager(mSingRecordData.chorusType == 1 || mSingRecordData.chorusType == 3);
        }
    }

    private void initViewPager(boolean isChorusMode) {
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(SongChorusFragment.newInstance(mSingRecordData, isChorusMode), SongAloneFragment.newInstance(mSingRecordData), SongChipFragment.newInstance(mSingRecordData))
                .setPageTitle(new String[]{getString(R.string.chorus), getString(R.string.alone), getString(R.string.fragment)})
                .setPageTitleIconRes(R.mipmap.icon_chorus_normal, R.mipmap.icon_alone_normal, R.mipmap.icon_chip_normal)
                .build();
        mViewPager.setAdapter(adapter);
        // Using the page count as the limit keeps all three fragments alive, so they are not
        // rebuilt when the user changes tab.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        //在伴唱模式下禁止用户切换
        if (isChorusMode) {
            // Setting the same grey for normal and selected text hides which tab is active; the
            // loop below disables each tab view so taps cannot change the page.
            mTabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#999999"));
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.view.setEnabled(false);
                }
            }
        }
        //滑动监听器
        mViewPager.addOnPageSelectedListener(this::onPageSelected);
        // initData uses mViewPager and mSongPlayView, so it must run after both are set and after
        // the adapter is attached.
        initData();
    }

    /**
     * Positions follow the adapter order: 0 chorus, 1 solo, 2 fragment. The player view is shown
     * only on the solo page.
     */
    private void onPageSelected(int position) {
        switch (position) {
            case 1:
                setTitle(R.string.alone);
                mSongPlayView.setVisibility(View.VISIBLE);
                break;
            case 0:
                setTitle(R.string.chorus_songs);
                mSongPlayView.setVisibility(View.GONE);
                break;
            case 2:
                setTitle(R.string.fragment);
                mSongPlayView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 切换歌曲的逻辑结果
     */
    private void changeSongEvent(SingRecordData dat) {
        // Replaces the current data, reapplies the page and player state, then broadcasts event
        // SONG_CHANGE_UPDATA with the new data.
        if (dat == null) return;
        // The field is replaced before initData, so the page choice and mSongPlayView.init use the
        // new song.
        mSingRecordData = dat;
        initData();
        EventBus.getDefault().post(new EventData(ShowEvent.SONG_CHANGE_UPDATA, mSingRecordData));
    }

    private void initData() {
        if (mSingRecordData == null) return;
        new UserAction("enter_sing_class_page")
                .setExtra("song_id", mSingRecordData.musicID, "song_name", mSingRecordData.musicName)
                .post();
        // Models 2 and up lock the pager on the chorus page. onPageSelected(0) is called directly
        // so the title and hidden player match that page. Lower models unlock swiping and open the
        // solo page.
        if (mSingRecordData.recordModel >= 2) {
            mScroll = false;
            mSingRecordData.isCut = false;
            mSingRecordData.isCreateChorus = false;
            mViewPager.setCurrentItem(0, false);
            onPageSelected(0);
        } else {
            mScroll = true;
            mSingRecordData.isCut = true;
            mViewPager.setCurrentItem(1, false);
        }
        mViewPager.setScrollStatus(mScroll);
        // The tab bar's selected state follows whether swiping is allowed.
        mTabLayout.setSelected(mScroll);
        mSongPlayView.init(mSingRecordData);
    }

    @Override
    public void onBackPressed() {
        // With a pending reward, Back is consumed and a hint dialog opens instead; only its
        // positive button finishes the activity.
        if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
            QuitSongRewardHintDialog
                    .newInstance(mUploadSongReward)
                    .setPositiveClickListener(this::finish)
                    .show(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The null check covers the case where initViews never ran, for example when no record
        // data came in the intent.
        if (mSongPlayView != null) {
            mSongPlayView.stop();
            mSongPlayView.gc();
            mSongPlayView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    //选取歌曲
    public void onEventMainThread(EventData eventData) {
        // Event SONG_CHANGE carries a SongInfo chosen elsewhere. Fresh record data is built from it,
        // with file paths taken from DownloadMgr.
        if (eventData.type == ShowEvent.SONG_CHANGE) {
            // The cast assumes every SONG_CHANGE event carries a SongInfo.
            SongInfo song = (SongInfo) eventData.data;
            //正式音乐验证
            String musicPath = DownloadMgr.getInstance().getChosenSongPathExist(song.music);
            //歌词验证
            String lyricPath = DownloadMgr.getInstance().getChosenSongPathExist(song.lyric);
            //原唱验证
            String origimalPath = DownloadMgr.getInstance().getChosenSongPathExist(song.original);
            // Chorus songs get model 2, which initData locks to the chorus page; other songs get 0
            // and open on the solo page. Only model 2 copies lyricCutInfo.
            int recordModel = song.isChorus ? 2 : 0;
            SingRecordData dat = new SingRecordData();
            dat.musicID = song.id;
            dat.musicName = song.name;
            dat.musicFilePath = musicPath;
            dat.originaPath = origimalPath;
            dat.musicLyricPath = lyricPath;
            dat.recordModel = recordModel;
            dat.isCreateChorus = false;
            dat.startTime = 0;
            dat.endTime = 0;
            dat.multiChorusSongTempCount = song.getMultiChorusSongCount();
            if (recordModel == 2) {
                dat.lyricCutInfo = song.lyricCutInfo;
            }
            changeSongEvent(dat);
        }
    }
}
