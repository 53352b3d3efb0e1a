/*
 * Shows one accompaniment's detail page: cover, name, tags, a preview player, a lyric dialog,
 * tabbed rank lists and a sing button whose label and action follow the song's download state. The
 * launchers put either the song or its id into the Intent, along with a fromType. onCreate either
 * binds a passed SongInfo at once or fetches the song by id and binds it when the response
 * arrives. bindSongView registers a Downloader listener; each of its callbacks copies the matching
 * song's downloadInfo into mSongInfo and calls notifyDownloadView, which rebuilds the button. Once
 * the song is downloaded, the button leads to onBtnSing, which acts on mFromType, and onFinish
 * releases the player and the listener.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.aspsine.multithreaddownload.core.DownloadException;
import com.bumptech.glide.Glide;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseUI;
import com.ixvavex.dialog.MelodyShareCompatDialog;
import com.ixvavex.dialog.SongInfoLyricDialog;
import com.ixvavex.fragments.SongInfoRankListFragment;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.DownloadInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.SongActionUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MediaPlayerWrapper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeFormat;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.MultiChorusSongTagView;

/**
 * Holds one song at a time in mSongInfo. Every download callback and button handler reads that
 * field, so it must be assigned before bindSongView runs.
 */
public class SongInfoActivity extends BaseActivity {

    /**
     * View references looked up once in onCreate. The lookup happens after setContentView, because
     * before that the lookups would find no views.
     */
    private BindView mBindView;

    /**
     * Either the parcelable passed in the Intent or the one built from the server response. It
     * stays null until a fetch succeeds, which is why the share, sing and download-view methods
     * check it.
     */
    private SongInfo mSongInfo;
    /**
     * True only when fromType is 1 and the switch_song extra is true, so the isUp argument of
     * start has no effect for any other fromType.
     */
    private boolean mIsSwitchSong;
    /**
     * Formats both the total duration label and the current position label, using the same units
     * that the player and the seek bar report.
     */
    private TimeFormat mDateFormat;
    /**
     * Created in bindSongView and still null before that, which is why the play toggle and
     * mediaPlayerPause check it.
     */
    private MediaPlayerWrapper mMediaPlayer;
    /**
     * Kept so that onFinish can unregister this exact instance from the Downloader singleton.
     */
    private Downloader.DownloadCallBack mDownloadCallBack;
    /**
     * Picks the sing button hint in onCreate and the branch taken in onBtnSing. Value 1 is the
     * room song-request path, and value 4 is set by startJoinDown.
     */
    private int mFromType;
    /**
     * Passed to roomJoinChorus when fromType is 4. It is 0 when the extra is absent.
     */
    private int mJoinSingerUid;

    /**
     * Launches with only an id, so onCreate must fetch the song. isChorus picks the chorus lookup
     * and the three chorus rank tabs.
     */
    public static void start(Context context, int id, boolean isChorus, int fromType, boolean isUp) {
        Intent intent = new Intent(context, SongInfoActivity.class);
        intent.putExtra("song_id", id);
        intent.putExtra("is_chorus", isChorus);
        intent.putExtra("fromType", fromType);
        intent.putExtra("switch_song", isUp);
        context.startActivity(intent);
    }

    /**
     * Launches with a full SongInfo, which binds immediately. No song_id or is_chorus extra is
     * sent, so onCreate takes both values from songInfo itself.
     */
    public static void start(Context context, SongInfo songInfo, int fromType, boolean isUp) {
        Intent intent = new Intent(context, SongInfoActivity.class);
        intent.putExtra("song_info", songInfo);
        intent.putExtra("fromType", fromType);
        intent.putExtra("switch_song", isUp);
        context.startActivity(intent);
    }

    /**
     * Uses fromType 0 with no switch, so the hint becomes chorus or extemporize, and onBtnSing
     * starts recording.
     */
    public static void start(Context context, SongInfo songInfo) {
        start(context, songInfo, 0, false);
    }

    /**
     * Sets fromType 4 and auto_down, so onCreate starts the download shortly after binding. Once
     * the download completes, onBtnSing joins the chorus with joinSingerUid.
     */
    public static void startJoinDown(BaseUI baseUI, int songId, int joinSingerUid) {
        // 伴唱房进入下载
        Intent intent = new Intent(baseUI.getContext(), SongInfoActivity.class);
        intent.putExtra("song_id", songId);
        intent.putExtra("is_chorus", false);
        intent.putExtra("fromType", 4);
        intent.putExtra("switch_song", false);
        intent.putExtra("auto_down", true);
        intent.putExtra("join_singer_uid", joinSingerUid);
        baseUI.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication appApplication, Bundle savedInstanceState) {
        // The base class runs first. The layout is set before BindView looks up any id.
        super.onCreate(appApplication, savedInstanceState);
        setContentView(R.layout.activity_song_info);
        mBindView = new BindView(this);

        // Returns null when the screen was launched by id only.
        mSongInfo = getIntent().getParcelableExtra("song_info");
        // Example: launched with a SongInfo whose id is 42 and no song_id extra, this gives 42.
        // Launched by id, the extra wins. With neither present, it gives 0 and that id is used for
        // the fetch and the tabs.
        int id = getIntent().getIntExtra("song_id", mSongInfo != null ? mSongInfo.id : 0);
        // When a SongInfo was passed, its own flag wins and any is_chorus extra is ignored.
        boolean isChorus = mSongInfo != null ? mSongInfo.isChorus : getIntent().getBooleanExtra("is_chorus", false);
        mFromType = getIntent().getIntExtra("fromType", 0);
        // Example: fromType 1 with switch_song true gives a switch. fromType 0 with switch_song
        // true gives false.
        mIsSwitchSong = mFromType == 1 && getIntent().getBooleanExtra("switch_song", false);
        boolean autoDown = getIntent().getBooleanExtra("auto_down", false);
        mJoinSingerUid = getIntent().getIntExtra("join_singer_uid", 0);

        // Posted once per creation, even before the song has loaded.
        new UserAction("enter_accompaniment_details_page")
                .setExtra("song_id", id)
                .post();

        // Only the hint is set here. notifyDownloadView later sets the button text, and in the
        // downloaded state it clears the text so that this hint becomes visible.
        if (mIsSwitchSong) {
            // 换歌
            mBindView.btnSing.setHint(R.string.switch_song);
        } else if (mFromType == 1) {
            // 点歌上麦
            mBindView.btnSing.setHint(R.string.action_up);
        } else if (isChorus) {
            // 合唱
            mBindView.btnSing.setHint(R.string.chorus);
        } else {
            mBindView.btnSing.setHint(R.string.extemportize);
        }

        mDateFormat = new TimeFormat("mm:ss");

        // Declared final so that the scroll listener lambda at the end of onCreate can index into
        // the array.
        final SongInfoRankListFragment[] fragments;
        final String pageTitle[];
        // The chorus branch builds three tabs with rank types 5 to 7 and reserves 100dp at the
        // right end of the tab row. The solo branch resets that padding to zero.
        if (isChorus) {
            fragments = new SongInfoRankListFragment[]{
                    SongInfoRankListFragment.newInstance(id, 5), // 合唱榜
                    SongInfoRankListFragment.newInstance(id, 6), // 推荐榜
                    SongInfoRankListFragment.newInstance(id, 7), // 点赞榜
            };
            pageTitle = new String[]{
                    "合唱榜",
                    "推薦榜",
                    "點贊榜"
            };
            mBindView.tabLayoutContainer.setPadding(0, 0, dp2px(100), 0);
        } else {
            // The solo branch builds four tabs with rank types 1 to 4.
            fragments = new SongInfoRankListFragment[]{
                    SongInfoRankListFragment.newInstance(id, 1), // 魅力榜
                    SongInfoRankListFragment.newInstance(id, 2), // 推薦榜
                    SongInfoRankListFragment.newInstance(id, 3), // 點贊榜
                    SongInfoRankListFragment.newInstance(id, 4), // 底版榜
            };
            pageTitle = new String[]{
                    "魅力榜",
                    "推薦榜",
                    "點贊榜",
                    "底版榜"
            };
            mBindView.tabLayoutContainer.setPadding(0, 0, 0, 0);
        }
        // Titles pair with fragments by index, so the two arrays must keep the same length and
        // order.
        mBindView.viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(fragments)
                .setPageTitle(pageTitle).build());


        // 必须在VP设置完成之后才可以调用下面的代码，对Tabs和ViewPager进行关联。
        mBindView.tabLayout.setupWithViewPager(mBindView.viewPager);

        // With a passed SongInfo, the view is bound with a null summary. The privacy tag colour
        // and text below are then left as the layout defines them.
        if (mSongInfo != null) {
            mSongInfo.checkDownload();
            bindSongView(mSongInfo, null);
            if (autoDown) {
                // Posted 350 ms later, after bindSongView has registered the download listener and
                // drawn the initial state, so the state it sets reaches this screen's button.
                postDelayed(this::checkStateDownload, 350);
            }
        } else {
            (isChorus ? SongDataMgr3.with(this)
                    .getChorusMelody(id)
                    : SongDataMgr3.with(this)
                    .melodySearchById(id))
                    .setCacheDuration(1000)
                    .call(res -> {
                        // On success, both the SongSummary and the SongInfo are built from the
                        // same JSON response.
                        if (res.isSuccessful()) {
                            SongSummary songSummary = new SongSummary(res.toJSONObject());
                            // Hides the sing button when the song limits chorus to identified
                            // users and the current user is not among them. Example: with ids [7,
                            // 9], user 8 gets GONE and user 9 gets VISIBLE; an unrestricted song
                            // is always VISIBLE. The download bar then copies that visibility.
                            mBindView.btnSing.setVisibility(songSummary.isIdentifyChorusUser()
                                    && !ArrayUtil.contains(songSummary.getIdentifyChorusUserIds(), getLastUserId()) ? View.GONE : View.VISIBLE);
                            mBindView.pbDownload.setVisibility(mBindView.btnSing.getVisibility());
                            // mSongInfo is assigned inside the call, so it is already set when
                            // bindSongView and its listeners read it.
                            bindSongView(mSongInfo = new SongInfo(res.toJSONObject()), songSummary);
                            if (autoDown) {
                                postDelayed(this::checkStateDownload, 350);
                            }
                        } else {
                            // On failure nothing is bound: mSongInfo stays null, no player is
                            // created and no download listener is registered.
                            TipHelper.showShort(res.getToast());
                        }
                    });
        }

        // 内容区域滚动监听，滚动停止时加载更多
        mBindView.mContentRootLayout.setOnVerticalScrollChangeListener((v, top, oldTop, oldBottom) -> {
            // Loads more only for the fragment on the selected tab, and only when the reported top
            // equals the previous top.
            if (top == oldTop) {
                fragments[mBindView.viewPager.getCurrentItem()].loadMore();
            }
        });
    }

    /**
     * Shows an event rank's title in the action bar, with the subtitle on a smaller second line
     * when there is one.
     */
    public void setMutiTitle(String title, String subTitle) {
        // An empty subtitle gives a plain single-line title.
        if (TextUtil.isEmpty(subTitle)) {
            mBindView.mActionBarView.setTitle(title);
            return;
        }
        SpannableString text = new SpannableString(title + "\n" + subTitle);
        // Example: title "Rank" and subTitle "Week 3" make "Rank\nWeek 3", which is 11 characters
        // long. The span runs from 11 - 6 = 5 to 11 and covers only "Week 3", shown at 70% size.
        text.setSpan(new RelativeSizeSpan(0.7f), text.length() - subTitle.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBindView.mActionBarView.setTitle(text);
    }

    private void bindSongView(SongInfo songInfo, SongSummary songSummary) {
        // chorusType 1 or 3 selects the baseboard layout for the title, the first parameter label,
        // the sing count and the size row. The power tag further down checks
        // songInfo.isChorusBaseboard() instead.
        final boolean isChorusBaseboard = songInfo.chorusType == 1 || songInfo.chorusType == 3;

        // 标题
        mBindView.mActionBarView.setTitle(isChorusBaseboard ? R.string.baseboard_info : R.string.melody_info);
        // Sharing is wired only once a song is bound, and onShareClick still guards against null.
        mBindView.mIbShare.setOnClickListener(this::onShareClick);

        // 封面
        Glide.with(this)
                .load(songInfo.icon)
                .into(mBindView.ivCover);

        // 歌曲名
        mBindView.tvSongName.setText(songInfo.name);
        mBindView.tvSongOrig.setVisibility(songInfo.hasOriginal() ? View.VISIBLE : View.GONE);
        mBindView.tvSongPitch.setVisibility(songInfo.hasMel() ? View.VISIBLE : View.GONE);

        // 参数
        mBindView.tvSongArg1.setText(isChorusBaseboard ? R.string.who_launch_chorus1 : R.string.original);
        // The label set above acts as a prefix, and the artist is appended after it. An empty
        // artist falls back to the "noting" string.
        mBindView.tvSongArg1.append(TextUtil.firstNotEmpty(songInfo.artist, TextUtil.getString(R.string.noting)));
        mBindView.tvSongArg2.setText(TextUtil.getString(R.string.sing_song_num, TextUtil.numToString(songInfo.singCount)));
        mBindView.tvSongArg2.setVisibility(isChorusBaseboard ? View.GONE : View.VISIBLE);

        // 参数
        mBindView.mLayoutContent3.setVisibility(isChorusBaseboard ? View.VISIBLE : View.GONE);
        // Example: a size of "3.2" shows "3.2M", and an empty size shows "0M".
        mBindView.tvMusicSize.setText(TextUtil.format("%sM", TextUtil.firstNotEmpty(songInfo.size, "0")));

        // 标签
        mBindView.multiChorusSongTagView.setSongInfo(songInfo);

        // A new listener is registered on every bind. notifyDownloadView then draws the current
        // state immediately instead of waiting for a callback.
        mDownloadCallBack = new DownloadCallBackImpl();
        Downloader.getInstance().addListener(mDownloadCallBack);
        notifyDownloadView();
        // 播放
        final OnSeekBarChangeListenerImpl listener = new OnSeekBarChangeListenerImpl();
        mBindView.sbPlay.setOnSeekBarChangeListener(listener);

        // 播放状态相关代码，本地已有文件时优先播放本地文件
        String mimoSongPathExist = DownloadMgr.getInstance().getChosenSongPathExist(songInfo.music);
        if (FileUtil.obtainExistsFile(mimoSongPathExist) != null) {
            mMediaPlayer = new MediaPlayerWrapper(this, mimoSongPathExist);
        } else {
            mMediaPlayer = new MediaPlayerWrapper(this, songInfo.music);
        }

        // The seek bar and play toggle become visible only once the player is prepared and both
        // bars know the duration. A tap on the cover reuses the toggle through performClick, so
        // the same checked-change handler runs.
        mMediaPlayer.prepare(mp -> {
            mBindView.tvPlayDuration.setText(mDateFormat.format(mp.getDuration()));
            mBindView.pbPlay.setMax(mp.getDuration());
            mBindView.sbPlay.setMax(mp.getDuration());
            mBindView.pbPlay.setProgress(0);
            mBindView.sbPlay.setProgress(0);
            mBindView.sbPlay.setVisibility(View.VISIBLE);
            mBindView.cbPlay.setVisibility(View.VISIBLE);
            mBindView.ivCover.setOnClickListener(v -> mBindView.cbPlay.performClick());
        });
        mMediaPlayer.setOnProgressListener((mp, i) -> {
            // While the user drags the thumb, player progress is ignored so the thumb is not
            // pulled back.
            if (!listener.isStartTrackingTouch()) {
                mBindView.sbPlay.setProgress(i);
                mBindView.pbPlay.setProgress(i);
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            // Unchecking the toggle also runs onPlayCheckedChanged, which pauses the finished
            // player, and then both bars rewind to 0.
            mBindView.cbPlay.setChecked(false);
            mBindView.pbPlay.setProgress(0);
            mBindView.sbPlay.setProgress(0);
        });
        // The box is unchecked before the listener is attached, so this reset does not call pause.
        mBindView.cbPlay.setChecked(false);
        mBindView.cbPlay.setOnCheckedChangeListener(this::onPlayCheckedChanged);

        // The dialog is created once per bind and shown again on each tap.
        final SongInfoLyricDialog dialog = SongInfoLyricDialog.newInstance(songInfo);
        mBindView.btnLyric.setOnClickListener(v -> dialog.show(this));
        mBindView.btnLyric.setEnabled(true);
        mBindView.tvPowerTag.setVisibility(songInfo.isChorusBaseboard() ? View.VISIBLE : View.GONE);
        mBindView.tvChorusCount.setVisibility(mBindView.tvPowerTag.getVisibility());

        // Without a summary, the tag stays visible but keeps its layout defaults. showType 1 gives
        // the purple background and limit_private text; any other value gives green and
        // limit_public.
        if (songInfo.isChorusBaseboard()) {
            if (songSummary != null) {
                final GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor(songSummary.showType == 1 ? "#B74FFF" : "#63A11A"));
                gradientDrawable.setCornerRadius(dp2px(2));
                mBindView.tvPowerTag.setBackground(gradientDrawable);
                mBindView.tvPowerTag.setText(songSummary.showType == 1 ? R.string.limit_private : R.string.limit_public);
                mBindView.tvChorusCount.setText(TextUtil.getString(R.string.num_people_chorus_with_it, songInfo.chorusNumber));
            }
        }

    }

    /**
     * Starts a download only when there is no task or the state is 100 or 105, the states
     * notifyDownloadView treats as not yet downloaded. Other states are left untouched, so a
     * running or finished download is not restarted. It expects mSongInfo to be bound.
     */
    private void checkStateDownload() {
        if (mSongInfo.downloadInfo == null // 任务不存在
                || mSongInfo.downloadInfo.state == 100
                || mSongInfo.downloadInfo.state == 105) {
            if (mSongInfo.downloadInfo == null) {
                mSongInfo.downloadInfo = new DownloadInfo();
            }
            // Marks the task as downloading before handing it to the Downloader.
            mSongInfo.downloadInfo.state = 102;
            Downloader.getInstance().downSong(mSongInfo);
        }
    }

    private void onShareClick(View v) {
        if (mSongInfo == null) {
            return;
        }
        MelodyShareCompatDialog.newInstance(mSongInfo)
                .show(this);
    }

    /**
     * Checking the box stops the background music service and pauses the app-wide player before
     * starting the preview. Unchecking pauses only the preview.
     */
    private void onPlayCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (mMediaPlayer != null) {
                // 停止后台
                EventNotify.stopMusicService();
                // 停止音频进行播放
                AppMusicMediaPlayer.get().pause();
                mMediaPlayer.start();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }
    }

    /**
     * Reachable only from the downloaded state, where notifyDownloadView sets it as the click
     * handler.
     */
    private void onBtnSing(View v) {
        if (mSongInfo == null) {
            return;
        }

        new UserAction("click_singing_button")
                .setExtra("song_id", mSongInfo.id, "melody_id", mSongInfo.melodyId)
                .post();
        // Both room paths finish this screen and also close the song-pick screen, so the user
        // returns to the room.
        if (mFromType == 1) {
            if (mIsSwitchSong) {
                SongActionUtil.roomSwitchSong(this, mSongInfo);
            } else {
                SongActionUtil.roomQueueMic(this, mSongInfo);
            }
            finish();
            // 关闭点歌页面。
            AppApplication.get().finishActivity(SongActivity.class);
        } else if (mFromType == 4) {
            // roomJoinChorus 加入伴奏房间
            SongActionUtil.roomJoinChorus(this, mSongInfo, mJoinSingerUid);
            finish();
            // 关闭点歌页面。
            AppApplication.get().finishActivity(SongActivity.class);
        } else {
            // Unchecking pauses the preview through onPlayCheckedChanged before recording starts.
            // Recording state 2 is passed for chorus songs and 0 otherwise.
            mBindView.cbPlay.setChecked(false);
            // 这里的state代表是否为合唱
            int state = mSongInfo.isChorus ? 2 : 0;
            SongActionUtil.startRecord(this, mSongInfo, state);
        }
    }


    /**
     * Rebuilds the button text, colour and click handler and the download bar from
     * mSongInfo.downloadInfo. It runs at bind time and from every download callback. Each branch
     * replaces the previous click handler, so no action from an earlier state survives.
     */
    private void notifyDownloadView() {
        if (mSongInfo == null) {
            // With no song there is nothing to show, so only a toast appears and the button is
            // left as it is.
            TipHelper.showShort(R.string.download_failed);
            return;
        }
        final DownloadInfo downloadInfo = mSongInfo.downloadInfo;
        if (downloadInfo == null
                || downloadInfo.state == 100
                || downloadInfo.state == 105) {
            // 尚未下载
            mBindView.pbDownload.setProgress(0);
            mBindView.btnSing.setText(R.string.sing);
            mBindView.btnSing.setTextColor(Color.parseColor("#28B4D2"));
            // The click posts two analytics events, creates the task when missing, marks it 102
            // and starts the download.
            mBindView.btnSing.setOnClickListener(v -> {
                new UserAction("click_song_request_button")
                        .setExtra("song_id", mSongInfo.id, "melody_id", mSongInfo.melodyId).post();
                new UserAction("click_accompaniment_download_v2", "recording")
                        .setExtra("song_id", mSongInfo.id, "melody_id", mSongInfo.melodyId).post();
                if (mSongInfo.downloadInfo == null) {
                    mSongInfo.downloadInfo = new DownloadInfo();
                }
                mSongInfo.downloadInfo.state = 102;
                Downloader.getInstance().downSong(mSongInfo);
            });
        } else if (downloadInfo.state == 106) {
            // 下载失败，可重试。
            mBindView.pbDownload.setProgress(0);
            mBindView.btnSing.setText(R.string.retry_now);
            mBindView.btnSing.setTextColor(Color.parseColor("#28B4D2"));
            // Retry calls downSong directly, without resetting the state first.
            mBindView.btnSing.setOnClickListener(v -> Downloader.getInstance().downSong(mSongInfo));
        } else if (downloadInfo.state == 107) {
            // 等待下载。
            mBindView.pbDownload.setProgress(0);
            SpannableString retryNow = new SpannableString(TextUtil.getString(R.string.wait));
            // The whole "wait" text is drawn at 80% size, and the null listener makes taps do
            // nothing while queued.
            retryNow.setSpan(new RelativeSizeSpan(0.8f), 0, retryNow.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBindView.btnSing.setText(retryNow);
            mBindView.btnSing.setTextColor(Color.parseColor("#28B4D2"));
            mBindView.btnSing.setOnClickListener(null);
        } else if (downloadInfo.state == 102) { // 正在下载
            mBindView.pbDownload.setProgress(downloadInfo.progress);
            // Example: at progress 65 the text is grey (#666666); from 70 onward it turns white.
            mBindView.btnSing.setTextColor(Color.parseColor(downloadInfo.progress < 70 ? "#666666" : "#FFFFFF"));
            mBindView.btnSing.setText(R.string.cancel);
            mBindView.btnSing.setOnClickListener(v -> Downloader.getInstance().cancel(mSongInfo));
        } else if (downloadInfo.state == 103) {
            // 下载成功。
            mBindView.pbDownload.setProgress(100);
            // A null text lets the hint chosen in onCreate show on the button.
            mBindView.btnSing.setText(null);
            mBindView.btnSing.setTextColor(Color.WHITE);
            mBindView.btnSing.setOnClickListener(SongInfoActivity.this::onBtnSing);
            // Shown on every callback that reaches this branch while fromType is 4.
            if (mFromType == 4) {
                TipHelper.showShort(R.string.download_chorus_melody);
            }
        } else {
            // Any other state shows "sing", and the click restarts the download without changing
            // the state.
            mBindView.pbDownload.setProgress(0);
            mBindView.btnSing.setText(R.string.sing);
            mBindView.btnSing.setTextColor(Color.parseColor("#28B4D2"));
            mBindView.btnSing.setOnClickListener(v -> {
                new UserAction("click_accompaniment_download_v2", "recording")
                        .setExtra("song_id", mSongInfo.id, "melody_id", mSongInfo.melodyId).post();
                Downloader.getInstance().downSong(mSongInfo);
            });
        }
    }

    /**
     * Unchecking the box pauses the player through onPlayCheckedChanged. When nothing is playing,
     * this does nothing.
     */
    public void mediaPlayerPause() {
        // 如果是正在播放的音乐要先暂停
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mBindView.cbPlay.setChecked(false);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Releases the player and unregisters the listener, so the Downloader singleton stops
        // calling into this finished screen.
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
        }
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }

    /**
     * Holds every view this screen touches. Each one is looked up once, by id, from
     * activity_song_info.
     */
    private static final class BindView {
        private final FrameLayout tabLayoutContainer;
        private final ImageView ivCover;
        private final ImageButton mIbShare;
        private final ProgressBar pbPlay;
        private final ProgressBar pbDownload;
        private final TextView tvSongOrig;
        private final TextView tvSongPitch;
        private final TextView tvSongName;
        private final TextView tvSongArg1;
        private final TextView tvSongArg2;
        private final CheckBox cbPlay;
        private final TextView tvPlayDuration;
        private final TextView tvPlayTime;
        private final Button btnSing;
        private final AppCompatSeekBar sbPlay;
        private final ActionBarView mActionBarView;
        private final ConsecutiveScrollerLayout mContentRootLayout;
        private final TabLayout tabLayout;
        private final ConsecutiveViewPager viewPager;
        private final Button btnLyric;
        private final TextView tvPowerTag;
        private final TextView tvChorusCount;
        private final MultiChorusSongTagView multiChorusSongTagView;
        private final TextView tvMusicSize;
        private final ViewGroup mLayoutContent3;

        BindView(Activity activity) {
            mActionBarView = activity.findViewById(R.id.actionbar_view);
            mIbShare = activity.findViewById(R.id.ib_share);
            mContentRootLayout = activity.findViewById(R.id.layout_content);
            viewPager = activity.findViewById(R.id.view_pager);
            btnLyric = activity.findViewById(R.id.btn_lyric);
            ivCover = activity.findViewById(R.id.iv_cover);
            tvSongName = activity.findViewById(R.id.tv_song_name);
            tvSongOrig = activity.findViewById(R.id.tv_song_orig);
            tvSongPitch = activity.findViewById(R.id.tv_song_pitch);
            tvSongArg1 = activity.findViewById(R.id.tv_song_arg_1);
            tvSongArg2 = activity.findViewById(R.id.tv_song_arg_2);
            tvPowerTag = activity.findViewById(R.id.tv_power_tag);
            multiChorusSongTagView = activity.findViewById(R.id.multi_chorus_song_tag_view);
            tvChorusCount = activity.findViewById(R.id.tv_chorus_count);
            tvMusicSize = activity.findViewById(R.id.tv_music_size);
            tvPlayDuration = activity.findViewById(R.id.tv_play_duration);
            tabLayoutContainer = activity.findViewById(R.id.tab_layout_container);
            tabLayout = activity.findViewById(R.id.tab_layout);
            pbPlay = activity.findViewById(R.id.pb_play);
            sbPlay = activity.findViewById(R.id.sb_play);
            cbPlay = activity.findViewById(R.id.cb_play);
            tvPlayTime = activity.findViewById(R.id.tv_play_time);
            btnSing = activity.findViewById(R.id.btn_sing);
            pbDownload = activity.findViewById(R.id.pb_download);
            mLayoutContent3 = activity.findViewById(R.id.layout_content_3);
        }
    }

    /**
     * Every callback does the same thing. Events for other songs, or events arriving while
     * mSongInfo is null, are ignored. A matching event copies its downloadInfo into the bound song
     * and redraws the button.
     */
    private class DownloadCallBackImpl implements Downloader.DownloadCallBack {

        @Override
        public void onDownloadStart(SongInfo songInfo) {
            // Songs are matched by id, because the SongInfo passed in can be a different object
            // from mSongInfo.
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }

        @Override
        public void onConnected(SongInfo songInfo, long total, boolean isRangeSupport) {
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }

        @Override
        public void onProgress(SongInfo songInfo) {
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }


        @Override
        public void onComplete(SongInfo songInfo) {
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }

        @Override
        public void onDownloadPause(SongInfo songInfo) {
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }

        @Override
        public void onDownloadCancel(SongInfo songInfo) {
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }

        @Override
        public void onDownWait(SongInfo songInfo) {
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }

        @Override
        public void onFailure(SongInfo songInfo, DownloadException e) {
            if (mSongInfo != null && mSongInfo.id == songInfo.id) {
                mSongInfo.downloadInfo = songInfo.downloadInfo;
                notifyDownloadView();
            }
        }
    }

    /**
     * Remembers whether the user is dragging, so that player progress does not fight the drag.
     */
    private class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {

        private boolean mIsStartTrackingTouch;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The time label follows every change, whether from the user or from the player. While
            // dragging, the thin progress bar is moved too.
            mBindView.tvPlayTime.setText(mDateFormat.format(progress));
            if (mIsStartTrackingTouch) {
                mBindView.pbPlay.setProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsStartTrackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the player seeks to the chosen position. Checking the box then starts
            // playback through onPlayCheckedChanged, and the drag flag is cleared last.
            mMediaPlayer.seekTo(seekBar.getProgress(), true);
            mBindView.cbPlay.setChecked(true);
            mIsStartTrackingTouch = false;
        }

        /**
         * Read by the player's progress listener in bindSongView.
         */
        public boolean isStartTrackingTouch() {
            return mIsStartTrackingTouch;
        }

    }
}
