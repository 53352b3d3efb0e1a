/*
 * Runs a song-rating screen: it loads a list of event songs from SongDataMgr, plays them one at a
 * time, and lets the user rate each song with stars once it has played long enough.
 * onLoadDataFinish stores the list and calls setInfo, which starts playback, arms the TIME_DES
 * handler message that unlocks the RatingBar, and advances mPosition to the next entry. A rating
 * is sent through evaluateEventSong, and the result comes back as an EventBus event that
 * evaluateSuccess or evaluateFailed handles, gated by mIsEvaluating. next(), the Next button and
 * the song-end callback move through the list, and the list is reloaded when it runs out.
 */
package com.ixvavex.activity;

import android.content.ContentValues;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.enrique.stackblur.StackBlurManager;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.RatingBar;
import com.ixvavex.controller.EvaluatePlayer;
import com.ixvavex.controller.PlayOneController;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.fragments.ShareDialogFragment;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.EvaluateInfo;
import com.ixvavex.model.EvaluateList;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 评歌
 */

public class EvaluateSongActivity extends BaseActivity implements View.OnClickListener, PlayOneController.OnSongEndListener, SongDataMgr.OnLoadDataListener {
    /**
     * Seconds the song must play past its start offset before the RatingBar is unlocked.
     */
    private static final int MIN_TIME = 10;
    /**
     * Values read from the "mode" extra. In MODE_NORMAL the next song starts automatically when
     * one ends. In MODE_CHRISTMAS an unrated song is sent with 0 stars when the user skips it.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_CHRISTMAS = 2;
    /**
     * Number of extra load attempts onError makes before it shows the error message.
     */
    private static final int TRY_NUM = 1;
    private static final String TAG = "EvaluateSongActivity";
    /**
     * Message id for the repeating check that unlocks rating once enough playback has passed.
     */
    private static final int TIME_DES = 16;


    /**
     * Event type read from the "type" extra and passed on every SongDataMgr load and evaluate
     * call.
     */
    private int mType;
    private EvaluatePlayer mController;
    private EvaluateList mData;
    private View mProgress;
    private Button mNextBtn;
    private int mode;
    private RatingBar mRatingBar;
    private TextView mDescTv;
    private ImageView mCoverIv;
    private ImageView mCoverBg;
    private TextView mSongName;
    private TextView mSingerName;
    private TextView mFocusTv;
    private AvatarView mAvatarView;
    private TextView mNameOnly;
    private View mSongInfoView;
    private View mShareView;
    private ShareDialogFragment mShareDialogFragment;
    private View mTitleLayout;
    /**
     * Load retries used so far. next() resets it to 0 before each reload, so every reload gets one
     * retry.
     */
    private int tryGetSong=0;

    /**
     * Cover image options: the default icon is shown while loading, on failure and for an empty
     * URI, and results are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.icon_default_img)
            .showImageOnFail(R.mipmap.icon_default_img)
            .showImageOnLoading(R.mipmap.icon_default_img).cacheInMemory(true)
            .cacheOnDisk(true).build();

    /**
     * True only between a star tap and its result. Both result handlers ignore events while it is
     * false, and setInfo clears it when the song changes.
     */
    private boolean mIsEvaluating;

    /**
     * Index of the next list entry to play. setInfo increments it after showing an entry, so it
     * normally equals mCurrent + 1.
     */
    private int mPosition;

    /**
     * Index of the entry now playing. Share, follow, rating and result handling all read it
     * through getCurrentInfo.
     */
    private int mCurrent;

    /**
     * Posts back to itself every 500 ms until the play duration minus the start offset reaches
     * MIN_TIME, then unlocks rating. It also unlocks at once when there is no current entry.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what == TIME_DES) {
                int pass = mController.getPlayDuration();
                EvaluateInfo info = getCurrentInfo();
                // startTime is in milliseconds and the duration is compared in seconds. With
                // startTime 30000 and pass 35, 35 - 30 = 5 < 10, so it checks again; at pass 40
                // the difference is 10 and rating unlocks.
                if (info != null && pass - info.startTime / 1000 < MIN_TIME) {
                    Message delay = mHandler.obtainMessage(TIME_DES);
                    // Removes any queued check first, so only one TIME_DES message is ever
                    // pending.
                    mHandler.removeMessages(TIME_DES);
                    mHandler.sendMessageDelayed(delay, 500);
                } else {
                    // Changing the description away from star_limit is also what lets the Next
                    // button skip; see onClick.
                    mRatingBar.setClickable(true);
                    mDescTv.setText(R.string.come_to_evaluate_song);
                    int va = Util.dip2px(getContext(), 10);
                    // Shakes the bar between -10dp and +10dp. Each leg takes 50 ms, and 4 reversed
                    // repeats make five legs, about 250 ms in total.
                    TranslateAnimation ra = new TranslateAnimation(-va, va, 0, 0);
                    ra.setDuration(50);
                    ra.setRepeatMode(Animation.REVERSE);
                    ra.setRepeatCount(4);
                    ra.setFillAfter(false);
                    mRatingBar.startAnimation(ra);
                }
            }
            // Returning false lets Handler.handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_song);
        // initViews reads mType from the intent, so it must run before loadEventSongList(mType).
        initViews();
        // The id 4068 is the same one used to remove this listener in onActivityDestroy.
        SongDataMgr.getInstance().addOnLoadDataListener(this, 4068);
        SongDataMgr.getInstance().loadEventSongList(mType);
        mProgress.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mTitleLayout = findViewById(R.id.title_layout);
        View titleLayout = findViewById(R.id.action_bar);
        titleLayout.setBackground(null);
        TextView title = findTextViewById(R.id.action_title);
        title.setText(R.string.i_want_to_a_rater);
        mType = getIntent().getIntExtra("type", MODE_NORMAL);
        mode = getIntent().getIntExtra("mode", MODE_NORMAL);
        TextView share = findTextViewById(R.id.action_right);
        share.setVisibility(View.VISIBLE);
        share.setText(R.string.share);
        share.setOnClickListener(this);
        mShareView = share;
        mShareView.setVisibility(View.GONE);
        mCoverBg = findImageViewById(R.id.cover_bg);
        mCoverIv = findImageViewById(R.id.song_cover_iv);
        // Puts a blurred (radius 10) copy of the filter drawable in the background until a cover
        // loads. If the blur throws, the background is left as it is.
        try {
            Resources res = getResources();
            BitmapDrawable blurFilter1 = (BitmapDrawable) res.getDrawable(R.drawable.filter);
            StackBlurManager mgr = new StackBlurManager(blurFilter1.getBitmap());
            mCoverBg.setImageBitmap(mgr.process(10));
        } catch (Exception e) {
        }
        mAvatarView = (AvatarView) findViewById(R.id.avatar);

        mSongName = findTextViewById(R.id.song_name);
        mSingerName = findTextViewById(R.id.singer_name);

        mFocusTv = findTextViewById(R.id.focus);
        mProgress = findViewById(R.id.loading_pb);
        mNameOnly = findTextViewById(R.id.song_name_only);
        mSongInfoView = findViewById(R.id.song_info_layout);

        mNextBtn = findButtonById(R.id.next);
        mDescTv = findTextViewById(R.id.evaluate_desc);
        mNextBtn.setOnClickListener(this);

        mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        // Rating stays locked until the TIME_DES check unlocks it.
        mRatingBar.setClickable(false);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int star) {
                // Locks the bar again so a second tap cannot send a duplicate request while one is
                // pending. evaluateFailed unlocks it.
                mRatingBar.setClickable(false);
                EvaluateInfo info = getCurrentInfo();
                // The flag is set even when there is no current entry; then no request is sent and
                // no result will clear it.
                mIsEvaluating = true;
                if (info != null) {
                    SongDataMgr.getInstance().evaluateEventSong(mType, info.songSummary.songID, star);
                }
            }
        });
        mTitleLayout.setPadding(0, mStatusBarHeight, 0, 0);
    }

    /**
     * Type B_JUDGE_SONG carries the evaluation result. The payload must hold "flag", and "score" or "code"
     * to match, because the getAs calls are unboxed into primitives.
     */
    public void onEventMainThread(EventData e) {
        if (e.type == ClientEvent.B_JUDGE_SONG) {
            ContentValues cv = (ContentValues) e.data;
            boolean flag = cv.getAsBoolean("flag");
            if (flag) {
                int scorePerc = cv.getAsInteger("score");
                evaluateSuccess(scorePerc);
            } else {
                int code = cv.getAsInteger("code");
                evaluateFailed(code);
            }
        }
    }

    private void evaluateSuccess(int scorePerc) {
        // Drops results that arrive when no user rating is pending, including the 0-star ones that
        // next() sends in Christmas mode.
        if (!mIsEvaluating) return;
        mSongInfoView.setVisibility(View.VISIBLE);
        mNameOnly.setVisibility(View.GONE);
        // The server's percentage is placed into the many_people_evaluate text, which replaces the
        // prompt and reveals the singer details and the share button.
        String perc = getString(R.string.many_people_evaluate, scorePerc);
        mDescTv.setText(perc);
        mShareView.setVisibility(View.VISIBLE);
        EvaluateInfo info = getCurrentInfo();
        // Marking the entry as evaluated stops next() from sending a 0-star rating for it in
        // Christmas mode.
        if (info != null) info.isEvaluate = true;
        mIsEvaluating = false;
    }

    private void evaluateFailed(int code) {
        if (!mIsEvaluating) return;
        // Unlocks the bar so the user can rate again after the failure tip.
        mRatingBar.setClickable(true);
        if (code == 206005) {
            TipHelper.showShort(R.string.evaluate_failed_rank_small, Gravity.CENTER);
        } else {
            TipHelper.showShort(R.string.evaluate_failed, Gravity.CENTER);
        }
        mDescTv.setText(R.string.come_to_evaluate_song);
        mIsEvaluating = false;
    }


    private void setInfo(EvaluateInfo info) {
        if (info == null) return;
        // When the network check fails, nothing changes: mPosition is not advanced and the
        // previous song's state stays.
        if(!NetWorkUtil.isCanPlay(this))
        return;
        // When sharing needs a rating first, the share button stays hidden until evaluateSuccess
        // shows it.
        if(!mData.canShareBeforeListen)
            mShareView.setVisibility(View.GONE);
        mRatingBar.setClickable(false);
        mIsEvaluating = false;
        // rating is unlocked once the song has played for a while
        mHandler.removeMessages(TIME_DES);
        Message message = mHandler.obtainMessage(TIME_DES);
        // The first check runs after 10 s, and later checks come every 500 ms from the handler.
        mHandler.sendMessageDelayed(message, 10000);
        AppApplication.getContext().getMediaStore().setMyCurrentMedia(null);
        // This text is the marker that onClick compares against to block skipping.
        mDescTv.setText(R.string.star_limit);
        Playlist playlist = new Playlist();
        // Uses mPosition, not info; every caller passes mData.get(mPosition), so both are the same
        // entry.
        playlist.addSongSummary(mData.get(mPosition).songSummary);
        mCurrent = mPosition;
        // The song-end listener is detached while the playlist is swapped and attached again
        // afterwards, so stopping the old song does not trigger onSongStopped.
        mController.setOnSongEndListener(null, 0);
        mController.setStartTime(info.startTime);
        PlayerEngine mPlayerEngine = AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
        mPlayerEngine.openPlaylist(playlist);
        mPlayerEngine.play();
        mController.setHolder();
        mController.setOnSongEndListener(this, 0);
        SongSummary song = info.songSummary;
        if (song == null) return;
        setFocusView(info);

        mRatingBar.setStar(0);
        ImageLoader.getInstance().displayImage(info.songSummary.singerImg, mCoverIv, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (loadedImage != null) {
                            mCoverIv.setImageBitmap(loadedImage);
                            int width = loadedImage.getWidth();
                            int height = loadedImage.getHeight();
                            // Blur radius is 8% of the shorter side, with a minimum of 10: 500x300
                            // gives 300 * 0.08 = 24, and 100x80 gives 6, raised to 10.
                            int radis = (int) ((width > height ? height : width) * 0.08f);
                            if (radis < 10) radis = 10;
                            try {
                                StackBlurManager mgr = new StackBlurManager(loadedImage);
                                mCoverBg.setImageBitmap(mgr.process(radis));
                            } catch (Exception e) {
                            }
                        }
                    }
                });

        mSingerName.setText(song.singerNick);
        mSongName.setText(song.songName);
        mNameOnly.setText(getResources().getString(R.string.current_song, song.songName));

        mAvatarView.setUid(song.singerID);
        mAvatarView.setName(song.singerNick);
        mAvatarView.loadAvatar(song.singerID);
        // Only the song name shows until a rating succeeds; evaluateSuccess then swaps in the full
        // singer details.
        mSongInfoView.setVisibility(View.GONE);
        mNameOnly.setVisibility(View.VISIBLE);
        // Advances to the following entry; next() compares it with the list size to decide whether
        // to reload.
        mPosition++;
    }

    private void setFocusView(EvaluateInfo info) {
        // Hides the follow button for the user's own songs.
        if (info.songSummary.singerID == UserInfoManager.getInstance().getMyUid()) {
            mFocusTv.setVisibility(View.GONE);
            return;
        }
        mFocusTv.setVisibility(View.VISIBLE);
        // A followed singer gets a static label with no click handler. Otherwise the view is
        // clickable, and onClick sends addFocus for the current singer.
        if (info.isFans) {
            mFocusTv.setBackground(null);
            Drawable d = getResources().getDrawable(R.drawable.focosed_icon);
            mFocusTv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            mFocusTv.setText(R.string.focused);
            mFocusTv.setTextColor(getResources().getColor(R.color.defined_pure_white));
            mFocusTv.setOnClickListener(null);
        } else {
            mFocusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_blue_plus_icon), null, null, null);
            mFocusTv.setBackgroundResource(R.drawable.button_blue_bg);
            mFocusTv.setText(R.string.attention);
            mFocusTv.setTextColor(getResources().getColor(R.color.defined_blue));
            mFocusTv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_right:
                // Shares the entry that is playing (mCurrent), not mPosition, which already points
                // to the next one.
                if (mData == null || mCurrent >= mData.size()) return;
                ShareDialogFragment fragment = ShareDialogFragment.newFragment(
                        mData.get(mCurrent).songSummary, "");
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(fragment, "shareFragment");
                ft.commitAllowingStateLoss();
                mShareDialogFragment = fragment;
                break;
            case R.id.focus:
                EvaluateInfo info = getCurrentInfo();
                if (info != null) {
                    SongDataMgr.getInstance().addFocus(info.songSummary.singerID);
                }
                break;
            case R.id.next:
                String eva = mDescTv.getText().toString();
                // Skipping is refused while the description still shows star_limit, that is, until
                // the TIME_DES check has unlocked rating or a result has replaced the text.
                if (getString(R.string.star_limit).equals(eva)) {
                    TipHelper.showShort(R.string.skip_less_than_ten_s, Gravity.CENTER);
                    return;
                }
                next();
                break;
        }
    }

    private void next() {
        mProgress.setVisibility(View.VISIBLE);
        if (mData != null && mData.size() > mPosition) {
            EvaluateInfo info = getCurrentInfo();
            // Christmas mode records a skipped unrated song as 0 stars before moving on.
            if (info != null && info.isEvaluate == false && mode == MODE_CHRISTMAS) {
                SongDataMgr.getInstance().evaluateEventSong(mType, info.songSummary.songID, 0);
            }
            setInfo(mData.get(mPosition));
        } else {
            // The list is used up, so the retry counter is reset and a fresh list is requested.
            // onLoadDataFinish starts again from index 0.
            tryGetSong=0;
            SongDataMgr.getInstance().loadEventSongList(mType);
        }
    }


    private EvaluateInfo getCurrentInfo() {
        // Returns null before the first list arrives or when mCurrent is out of range; callers
        // check for null.
        if (mData != null && mData.size() > mCurrent) {
            return mData.get(mCurrent);
        }
        return null;
    }



    /**
     * Type B_ADD_FOCUS_OVER is a follow result for the user id in "uid".
     */
    public void onEventMainThread(ClientEvent e) {
        if (e.type == ClientEvent.B_ADD_FOCUS_OVER) {
            ContentValues cv = (ContentValues) e.data;
            // The payload must hold "focus", and "uid" when it is true, because getAs results are
            // unboxed into primitives.
            boolean flag = cv.getAsBoolean("focus");
            if (flag) {
                int uid = cv.getAsInteger("uid");
                EvaluateInfo info = getCurrentInfo();
                // When the current singer matches, the view is refreshed. Otherwise every list
                // entry with that singer is marked, so setFocusView shows them as followed
                // later.
                if (info != null && info.songSummary.singerID == uid) {
                    info.isFans = true;
                    setFocusView(info);
                } else {
                    int n = 0;
                    if (mData != null) {
                        n = mData.size();
                    }
                    for (int i = 0; i < n; i++) {
                        if (mData.get(i).songSummary.singerID == uid) {
                            mData.get(i).isFans = true;
                        }
                    }
                }
            } else {
                TipHelper.showShort(R.string.focus_failed, Gravity.CENTER);
            }
            return;
        }
    }

    @Override
    public void onSongStopped(int index) {
        // Only normal mode advances automatically, 500 ms after the song ends. Christmas mode
        // waits for the Next button.
        if (mode == MODE_NORMAL) {
            mProgress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            }, 500);
        }
    }

    @Override
    public void onError(int reason, String msg) {
        // With TRY_NUM 1, the first error reloads silently and the second hides the progress view
        // and shows the message.
        if(tryGetSong<TRY_NUM){
            tryGetSong++;
            SongDataMgr.getInstance().loadEventSongList(mType);
        }else{
            mProgress.setVisibility(View.GONE);
            TipHelper.showShort(msg, Gravity.CENTER);
        }
    }

    @Override
    public void onLoadDataFinish(List<?> data, int loadType) {
        // An empty or missing list shows a dialog that cannot be cancelled, and its button closes
        // the activity.
        if (data == null || data.size() == 0) {
            Resources res = getResources();
            final AlertDialog dialog = AlertDialog.
                    newInstance(res.getString(R.string.prompt),
                            res.getString(R.string.no_evaluate_songs),
                            res.getString(R.string.get_it), null);
            dialog.setCancelable(false);
            dialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, "evaluate_dialog");
            ft.commitAllowingStateLoss();
            return;
        }
        // The player is built only on the first non-empty load and then reused across reloads.
        if (mController == null) {
            mController = new EvaluatePlayer(this, findViewById(R.id.root));
            mController.setCoverView(mCoverIv);
            mController.setProgressView(mProgress);
        }
        mData = (EvaluateList) data;
        // The share button is shown before listening only when the list allows it; setInfo hides
        // it again for each new song otherwise.
        if (mData.canShareBeforeListen) {
            mShareView.setVisibility(View.VISIBLE);
        }
        // Each loaded list is played from its first entry.
        mPosition = 0;
        setInfo(mData.get(mPosition));
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        SongDataMgr.getInstance().removeOnLoadDataListener(4068);
        EventBus.getDefault().unregister(this);
        // Drops a pending unlock check so the handler does not touch views after destroy.
        mHandler.removeMessages(TIME_DES);
        if (mController != null)
            mController.stop();
    }


}
