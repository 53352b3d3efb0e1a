/*
 * Drives a full-screen player for a fetched list of recommended songs and keeps its views in step
 * with the shared AppMusicMediaPlayer singleton. onCreate wires the controls and registers four
 * player listeners, and onFinish removes them again. onPostCreate either resumes a list already
 * playing under list id -2 or stops the player and fetches a new list. Song changes from the
 * listeners and from prev/next clicks all go through bindSongPlayerInfo, which caches each song's
 * collect status by song id. A nested helper shows and hides the song sheet fragment in an overlay
 * container.
 */
package com.ixvavex.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.fragments.MusicPlaySheetFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongPlayer;
import com.ixvavex.model.gson.JudgeSongInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.AppMusicWaitPlayList;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.MediaPlayerWrapper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeFormat;
import com.ixvavex.viewbind.SongRecommendActivityBindView;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * 好歌推荐
 */
public class SongRecommendActivity extends BaseActivity {
    /**
     * View holder built in onCreate; every other member reads views through it, so it must be
     * created before the sheet helper and the listeners.
     */
    private SongRecommendActivityBindView mBindView;

    /**
     * Song whose details are on screen; bindSongPlayerInfo compares its id to skip rebinding, and
     * the collect and report actions act on it.
     */
    private SongPlayer mCurrentSongPlayer;
    private SongRecommendSheetDialog mSongRecommendSheetDialog;
    private TimeFormat mPlayingDateFormat;
    /**
     * Collect status per song id, filled only by successful server replies or toggles, so a song
     * stays uncached after a failed status request.
     */
    private final LongSparseArray<Boolean> mWorkCollectStatusMap = new LongSparseArray<>();
    private ObjectAnimator mRotateAnimator;

    /**
     * The four listeners are held in fields so onFinish can pass the same instances to the remove
     * calls.
     */
    private AppMusicMediaPlayer.OnPlayingNewSongListener mOnPlayingNewSongListener;
    private AppMusicMediaPlayer.OnPlayStateChange mOnPlayStateChange;
    private MediaPlayerWrapper.OnProgressListener mOnProgressListener;
    private AppMusicMediaPlayer.OnPlayModeChange mOnPlayModeChange;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setLightStatusBar(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_song_recommend);
        mBindView = new SongRecommendActivityBindView(this);
        // Takes the overlay container from the bind view, so mBindView must already exist here.
        mSongRecommendSheetDialog = new SongRecommendSheetDialog(getSupportFragmentManager(), mBindView.fragmentContainer);
        mPlayingDateFormat = new TimeFormat("mm:ss");

        mBindView.ibActionMore.setOnClickListener(this::onMoreClick);
        mBindView.ibMusicPrev.setOnClickListener(this::onPrevClick);
        mBindView.ibMusicNext.setOnClickListener(this::onNextClick);
        mBindView.ibSongSheet.setOnClickListener(view -> mSongRecommendSheetDialog.show());
        mBindView.ibMusicStartPause.setOnClickListener(this::onStartOrPauseClick);
        // The selected state of this button stands for "playing" throughout the class;
        // onStartOrPauseClick reads it to decide between pause and start.
        mBindView.ibMusicStartPause.setSelected(AppMusicMediaPlayer.get().isPlaying());
        // Kept as a local so the progress listener below can ask whether the user is dragging the
        // thumb.
        OnSeekBarChangeListenerImpl seekBarChangeListener = new OnSeekBarChangeListenerImpl();
        mBindView.sbPlay.setOnSeekBarChangeListener(seekBarChangeListener);

        // Spins the cover one turn every 8000 ms; a repeat count of -1 is ObjectAnimator.INFINITE,
        // and the linear interpolator keeps the speed even.
        mRotateAnimator = ObjectAnimator.ofFloat(mBindView.ivCover, "rotation", new float[] {0.0f, 359.0f});
        mRotateAnimator.setDuration(8000);
        mRotateAnimator.setRepeatCount(-1);
        mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnimator.setInterpolator(new LinearInterpolator());

        mBindView.ibCollect.setOnClickListener(this::onCollectClick);
        mBindView.ibPlayMode.setOnClickListener(this::onPlayModeClick);

        // Called for each new song: shows the seek bar, marks the button as playing, binds the
        // song, then sets maxima and time labels from the given duration and position.
        mOnPlayingNewSongListener = (player, duration, position) -> {
            mBindView.sbPlay.setVisibility(View.VISIBLE);
            mBindView.ibMusicStartPause.setSelected(true);
            bindSongPlayerInfo(player);
            mBindView.pbPlay.setMax(duration);
            mBindView.sbPlay.setMax(duration);
            mBindView.tvPlayDuration.setText(mPlayingDateFormat.format(duration));
            mBindView.tvPlayCurrent.setText(mPlayingDateFormat.format(position));
            // Resumes a started animator so the cover keeps its angle instead of snapping back to
            // zero.
            if (mRotateAnimator.isStarted()) {
                mRotateAnimator.resume();
            } else {
                mRotateAnimator.start();
            }
        };
        AppMusicMediaPlayer.get().addOnPlayingNewSongListener(mOnPlayingNewSongListener);

        // State 1 marks the button selected and resumes the spin; every other state value pauses
        // both.
        mOnPlayStateChange = state -> {
            if (state == 1) {
                mBindView.ibMusicStartPause.setSelected(true);
                mRotateAnimator.resume();
            } else {
                mBindView.ibMusicStartPause.setSelected(false);
                mRotateAnimator.pause();
            }
        };
        AppMusicMediaPlayer.get().addOnPlayStateChange(mOnPlayStateChange);

        // Skips updates while the user drags, so player ticks don't pull the thumb away from the
        // finger; the seek bar listener moves pbPlay during the drag instead.
        mOnProgressListener = (duration, position) -> {
            if (!seekBarChangeListener.isStartTrackingTouch()) {
                mBindView.sbPlay.setProgress(position);
                mBindView.pbPlay.setProgress(position);
            }
        };
        AppMusicMediaPlayer.get().addOnPlayingProgressListener(mOnProgressListener);

        // Maps modes 2 and 3 to their icons and any other value to the mode 1 icon; it does not
        // update the button's tag.
        mOnPlayModeChange = mode -> {
            if (mode == 2) {
                mBindView.ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_white_2);
            } else if (mode == 3) {
                mBindView.ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_white_3);
            } else {
                mBindView.ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_white_1);
            }
        };
        AppMusicMediaPlayer.get().addPlayModeChange(mOnPlayModeChange);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Resumes only when the player is already on list id -2, the same id this class passes to
        // setPlaySongs, and has a current song; otherwise falls through and fetches a fresh list.
        if (AppMusicMediaPlayer.get().getPlaySongListId() == -2) {
            SongPlayer songPlayer = AppMusicMediaPlayer.get().getCurrentSongPlayer();
            if (songPlayer != null) {
                bindSongPlayerInfo(songPlayer);
                mBindView.sbPlay.setVisibility(View.VISIBLE);
                mBindView.ibMusicStartPause.setSelected(true);
                // Rebuilds the screen from the player's live duration and position, since no
                // new-song callback arrives for a song that is already loaded.
                mBindView.pbPlay.setMax(AppMusicMediaPlayer.get().getCurrentPlayingDuration());
                mBindView.sbPlay.setMax(AppMusicMediaPlayer.get().getCurrentPlayingDuration());
                mBindView.pbPlay.setProgress(AppMusicMediaPlayer.get().getCurrentPlayingPosition());
                mBindView.sbPlay.setProgress(AppMusicMediaPlayer.get().getCurrentPlayingPosition());
                mBindView.tvPlayCurrent.setText(mPlayingDateFormat.format(AppMusicMediaPlayer.get().getCurrentPlayingPosition()));
                mBindView.tvPlayDuration.setText(mPlayingDateFormat.format(AppMusicMediaPlayer.get().getCurrentPlayingDuration()));

                mRotateAnimator.start();
                if (!AppMusicMediaPlayer.get().isPlaying()) {
                    AppMusicMediaPlayer.get().start();
                }

                // Stores the mode as the button's tag so onPlayModeClick continues the cycle from
                // the player's real mode.
                int playMode = AppMusicMediaPlayer.get().getPlayMode();
                if (playMode == 2) {
                    mBindView.ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_white_2);
                } else if (playMode == 3) {
                    mBindView.ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_white_3);
                } else {
                    mBindView.ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_white_1);
                }
                mBindView.ibPlayMode.setTag(playMode);
                return;
            }
        }

        // Stops whatever else was playing before the recommend list is requested.
        AppMusicMediaPlayer.get().stop();
        SongDataMgr3.with(this)
            .getJudgeSongList()
            .showLoading(new LoadingDialogBuilder(false)
                .setCanceledOnTouchOutside(false)
                .setDimAmount(0))
            .into(JudgeSongInfo.class, (res, data, count) -> {
                // A failed request shows its toast; an empty list returns with nothing bound,
                // leaving the screen as it was.
                if (!res.isSuccessful()) {
                    TipHelper.showShort(res.getToast());
                    return;
                }
                if (count == 0) {
                    return;
                }

                AppMusicWaitPlayList.get().setJudgeSongs(data);
                // Loads the list into the player from index 0 under list id -2 and resets the mode
                // to 1; the tag stays unset here, which onPlayModeClick reads as mode 1.
                AppMusicMediaPlayer.get().setPlaySongs(-2, data, 0);
                AppMusicMediaPlayer.get().setPlayMode(1);
                mBindView.ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_white_1);
            });
    }

    /**
     * Binds text, images and collect status for a song, resetting times and progress to zero; a
     * song with the current id returns early, so the listener, prev/next and onPostCreate can all
     * call it without reloading images or refetching status.
     */
    private void bindSongPlayerInfo(SongPlayer songPlayer) {
        if (mCurrentSongPlayer != null && mCurrentSongPlayer.getSongId() == songPlayer.getSongId()) {
            return;
        }
        mCurrentSongPlayer = songPlayer;
        mBindView.tvPlayCurrent.setText(mPlayingDateFormat.format(0));
        mBindView.tvPlayDuration.setText(mPlayingDateFormat.format(0));
        mBindView.tvSongName.setMarqueeText(songPlayer.getSongName());
        mBindView.tvSingerNick.setText(songPlayer.getSingerNick());

        Glide.with(this)
            .load(MiniUserMgr.get().getNonNullUser(songPlayer.getSingerUserId()).getAvatarUrl())
            .transform(new CenterCrop(this), new GlideCircleCropTransform(this))
            .placeholder(R.drawable.default_chorus_avatar)
            .error(R.drawable.default_chorus_avatar)
            .into(mBindView.ivSingerAvatar);

        // Background is the cover blurred with radius 25 and sampling 6, then overlaid with the
        // colour #60000000, a black whose alpha byte is 0x60 (96 of 255).
        Glide.with(this)
            .load(songPlayer.getSongCoverCompat())
            .bitmapTransform(new CenterCrop(this), new BlurTransformation(this, 25, 6), new ColorFilterTransformation(this, Color.parseColor("#60000000")))
            .into(mBindView.ivBg);

        Glide.with(this)
            .load(songPlayer.getSongCoverCompat())
            .placeholder(R.drawable.default_song_cover_ovel)
            .error(R.drawable.default_song_cover_ovel)
            .transform(new CenterCrop(this), new GlideCircleCropTransform(this))
            .into(mBindView.ivCover);

        // A null entry means no successful status reply is cached for this id; a cached value sets
        // the icon without a request.
        Boolean collected = mWorkCollectStatusMap.get(songPlayer.getSongId());
        if (collected != null) {
            // 缓存过
            mBindView.ibCollect.setImageResource(collected ? R.mipmap.ic_collection_a_1 : R.mipmap.ic_collection_a_0);
        } else {
            SongDataMgr3.with(this)
                .getSongCollectStatus(songPlayer.getSongId())
                .call(res -> {
                    // Reads the song id back from the reply instead of using songPlayer, so a late
                    // reply still caches against the right id.
                    long songId = res.getLongParam("song_id");
                    boolean isCollected = false;
                    if (res.isSuccessful()) {
                        isCollected = (res.getJSONParser().getInt("status") == 1);
                    }
                    // Only successful replies are cached; a failure leaves the entry empty so the
                    // next bind asks again.
                    if (res.isSuccessful()) {
                        mWorkCollectStatusMap.put(songId, isCollected);
                    }
                    // Updates the icon only if the reply belongs to the song still shown; if the
                    // user skipped on, a stale reply would otherwise paint the wrong status. A
                    // failed reply for the current song shows the uncollected icon.
                    if (mCurrentSongPlayer != null && mCurrentSongPlayer.getSongId() == songId) {
                        mBindView.ibCollect.setImageResource(isCollected ? R.mipmap.ic_collection_a_1 : R.mipmap.ic_collection_a_0);
                    }
                });
        }

        mBindView.sbPlay.setProgress(0);
        mBindView.pbPlay.setProgress(0);
    }

    /**
     * With no current song only the report text dialog is shown; otherwise a complaint of type
     * "song" is sent for the current song id, and the same dialog builder is handed to the
     * request.
     */
    private void onMoreClick(View v) {
        AlertDialogBuilder mAlertDialogBuilder = new AlertDialogBuilder()
            .setMessage(R.string.report_text)
            .setPositiveButton(R.string.ok);
        if (mCurrentSongPlayer == null) {
            AlertDialog3.newInstance(mAlertDialogBuilder).show(this);
        } else {
            // Formats the current time in the device locale, such as 2024-01-31 09:05:07 for
            // yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String reportingTime = simpleTimeFormat.format(System.currentTimeMillis());
            String reportingReason = TextUtil.getString(R.string.report_content);
            String reportedSourceType = "song";
            String reportedSourceId = String.valueOf(mCurrentSongPlayer.getSongId());
            SongDataMgr3.with(this)
                .recordComplaint(reportingTime, reportingReason, reportedSourceType, reportedSourceId)
                .showLoading()
                .alertDialog(mAlertDialogBuilder)
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.report_success);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
        }
    }

    /**
     * A null result means the player has no song to move to and the screen is left unchanged;
     * otherwise the song is bound at once, and the id check makes the later new-song callback
     * cheap.
     */
    private void onPrevClick(View view) {
        SongPlayer prev = AppMusicMediaPlayer.get().prev();
        if (prev != null) {
            bindSongPlayerInfo(prev);
        }
    }

    /**
     * Uses the button's selected state as the current play state, calls pause or start to match,
     * then flips the state for the next click.
     */
    private void onStartOrPauseClick(View view) {
        boolean isPlaying = view.isSelected();
        if (isPlaying) {
            AppMusicMediaPlayer.get().pause();
            mRotateAnimator.pause();
        } else {
            AppMusicMediaPlayer.get().start();
            mRotateAnimator.resume();
        }
        view.setSelected(!isPlaying);
    }

    private void onNextClick(View view) {
        SongPlayer next = AppMusicMediaPlayer.get().next();
        if (next != null) {
            bindSongPlayerInfo(next);
        }
    }

    /**
     * Does nothing before any song is bound.
     */
    private void onCollectClick(View v) {
        if (mCurrentSongPlayer == null) {
            return;
        }

        final long songId = mCurrentSongPlayer.getSongId();
        // A song with no cached status counts as not collected, so the click sends a collect
        // request.
        boolean isCollected = mWorkCollectStatusMap.get(songId, false);
        if (isCollected) {
            SongDataMgr3.with(this)
                .collectSongCancel(String.valueOf(songId))
                .call(res -> {
                    // Cache and icon change only after the server confirms; on failure its toast
                    // is shown and the state stays as it was.
                    if (res.isSuccessful()) {
                        mWorkCollectStatusMap.put(songId, false);
                        mBindView.ibCollect.setImageResource(R.mipmap.ic_collection_a_0);
                        TipHelper.showShort(R.string.del_favorite_success);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
        } else {
            SongDataMgr3.with(this)
                .setSongCollect(songId)
                .call(res -> {
                    if (res.isSuccessful()) {
                        mWorkCollectStatusMap.put(songId, true);
                        mBindView.ibCollect.setImageResource(R.mipmap.ic_collection_a_1);
                        TipHelper.showShort(R.string.add_favorite_success);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
        }
    }

    /**
     * Steps the mode from the button's tag, treating a missing or unparsable tag as 1, so 1
     * becomes 2, 2 becomes 3, and 3 or more wraps to 1.
     */
    private void onPlayModeClick(View v) {
        Object tag = v.getTag();
        int playMode;
        if (tag != null) {
            playMode = CastUtil.parseInt(tag.toString(), 1);
        } else {
            playMode = 1;
        }
        // cycles through play modes 1..3
        if (playMode >= 3) {
            playMode = 1;
        } else {
            playMode += 1;
        }
        // Writes the new mode to the tag before telling the player; this method sets no icon, and
        // in this class the icon for a new mode is set only by the listener from onCreate.
        v.setTag(playMode);
        AppMusicMediaPlayer.get().setPlayMode(playMode);
    }

    /**
     * Back first closes the song sheet if it is open and only leaves the activity when it is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        if (mSongRecommendSheetDialog.isShowing()) {
            mSongRecommendSheetDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes every listener added in onCreate; the singleton player would otherwise keep this
     * finished activity referenced and keep calling into its views.
     */
    @Override
    protected void onFinish() {
        super.onFinish();

        AppMusicMediaPlayer.get().removeOnPlayingNewSongListener(mOnPlayingNewSongListener);
        AppMusicMediaPlayer.get().removeOnPlayingProgressListener(mOnProgressListener);
        AppMusicMediaPlayer.get().removeOnPlayStateChange(mOnPlayStateChange);
        AppMusicMediaPlayer.get().removePlayModeChange(mOnPlayModeChange);
    }

    /**
     * Tracks whether the user is dragging the seek bar, so player progress can be ignored
     * meanwhile and the seek sent only when the finger lifts.
     */
    private class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {
        private boolean mIsStartTrackingTouch;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            mBindView.tvPlayCurrent.setText(mPlayingDateFormat.format(progress));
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
            AppMusicMediaPlayer.get().seekTo(seekBar.getProgress(), true);
            mIsStartTrackingTouch = false;
        }

        public boolean isStartTrackingTouch() {
            return mIsStartTrackingTouch;
        }
    }

    /**
     * Shows MusicPlaySheetFragment inside an overlay container, adding it on the first show and
     * only showing or hiding it afterwards; mShowing holds the logical state and flips right away,
     * ahead of the animations.
     */
    static class SongRecommendSheetDialog {
        private static final float PADDING_TOP = 0.45f;
        private static final float DIALOG_DIM = 0.65f;
        private static final String FRAGMENT_TAG = "dialog_song_recommend_sheet";

        private final FragmentManager mFragmentManager;
        private final ViewGroup mContainer;
        private boolean mShowing;

        public SongRecommendSheetDialog(FragmentManager fragmentManager, ViewGroup container) {
            mFragmentManager = fragmentManager;
            mContainer = container;

            ColorDrawable backgroundDrawable = new ColorDrawable(Color.BLACK);
            // Dims the overlay to 65 percent black: 255 * 0.65 is 165.75, cast down to alpha 165.
            backgroundDrawable.setAlpha((int) (255 * DIALOG_DIM));
            mContainer.setBackground(backgroundDrawable);
        }

        /**
         * Fades the container in over 200 ms each time; a call while already showing does nothing.
         */
        public void show() {
            if (mShowing) {
                return;
            }
            mContainer.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimationIn = new AlphaAnimation(0f, 1f);
            alphaAnimationIn.setDuration(200);
            mContainer.startAnimation(alphaAnimationIn);

            Fragment fragment = mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                // The top gap is 45 percent of the container height, such as 720 px for a 1600 px
                // container; a height of zero, as before layout while the container is hidden,
                // falls back to 180 dp. Padding and the click-to-hide listener are set only on
                // this first show.
                int padding = (int) (mContainer.getHeight() * PADDING_TOP);
                if (padding <= 0) {
                    padding = ResUtil.dimenDpInt(180);
                }
                mContainer.setPadding(0, padding, 0, 0);
                mContainer.setOnClickListener(v -> hide());

                fragment = new MusicPlaySheetFragment();
                // commitNowAllowingStateLoss applies the transaction at once and does not throw if
                // state has already been saved.
                mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
                    .add(mContainer.getId(), fragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
            } else {
                // On later shows the retained fragment is shown again and its view replays the
                // slide-in animation.
                mFragmentManager.beginTransaction()
                    .show(fragment)
                    .commitNowAllowingStateLoss();
                View view = fragment.getView();
                if (view != null) {
                    Animation inAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.push_bottom_in);
                    view.startAnimation(inAnimation);
                }
            }
            mShowing = true;
        }

        /**
         * Slides the sheet out and fades the container over the animation's length plus 30 ms, so
         * the fade finishes just after the slide; the fragment is hidden and the container set to
         * GONE only when that delay ends.
         */
        public void hide() {
            if (!mShowing) {
                return;
            }
            Fragment fragment = mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.push_bottom_out);
                    view.startAnimation(animation);

                    long duration = animation.getDuration() + 30;
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(duration);
                    mContainer.startAnimation(alphaAnimation);
                    mContainer.postDelayed(() -> {
                        // mShowing is already false when this runs unless show was called during
                        // the animation, in which case the hide is dropped so the sheet just shown
                        // stays visible.
                        if (mShowing) {
                            return;
                        }
                        mFragmentManager.beginTransaction()
                            .hide(fragment)
                            .commitNowAllowingStateLoss();
                        mContainer.setVisibility(View.GONE);
                    }, duration);
                } else {
                    mFragmentManager.beginTransaction()
                        .hide(fragment)
                        .commitNowAllowingStateLoss();
                    mContainer.setVisibility(View.GONE);
                }
            } else {
                mContainer.setVisibility(View.GONE);
            }
            mShowing = false;
        }

        public boolean isShowing() {
            return mShowing;
        }
    }
}
