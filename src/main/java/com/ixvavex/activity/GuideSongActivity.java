/*
 * Hosts the audition guide: an intro layout with a pulsing button, an underlined Skip link, and a
 * container to which GuideSongFragment is added when the audition is opened. While it is shown,
 * AppMusicMediaPlayer playback is paused and the screen is kept on. The activity owns a single
 * MediaPlayerWrapper that callers drive through playMediaHigh, playMedia and pauseMedia; switching
 * to another URL destroys the previous player, and onFinish destroys whichever one remains. Reward
 * info is fetched in the background and consulted only on back press, to decide whether leaving
 * needs confirmation.
 */
package com.ixvavex.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.QuitSongRewardHintDialog;
import com.ixvavex.fragments.GuideSongFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.UploadSongReward;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.utils.MediaPlayerWrapper;

import java.util.List;

public class GuideSongActivity extends BaseActivity {
    public static final int ID_FRAGMENT_CONTAINER = R.id.fragment_container;
    /**
     * Suffix of a per-user preference key, prefixed with getLastUserId() and "_". Both the Skip
     * and the open-guide buttons write it as false.
     */
    public static final String SP_KEY_CANCEL_START = "show_guide_song_page";
    private MediaPlayerWrapper mMediaPlayer;
    /**
     * Set once the guide fragment has been added; it gates the reward dialog on back press.
     */
    private boolean isToGuideSong;
    private AnimatorSet mClickAnimator;
    /**
     * Null until the reward request delivers data, and back press falls through to a plain exit
     * while it is null.
     */
    private UploadSongReward mUploadSongReward;

    public static void start(Context context, boolean isSkipGuide) {
        Intent intent = new Intent(context, GuideSongActivity.class);
        intent.putExtra("skip_guide", isSkipGuide);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setOrientationPortrait(true);
        theme.setBackgroundColor(Color.TRANSPARENT);
        theme.setLightStatusBar(false);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication appApplication, Bundle savedInstanceState) {
        super.onCreate(appApplication, savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        overridePendingTransition(0, 0);
        setStatusBarColor(Color.TRANSPARENT);
        setNavigationBarColor(0xB3000000);

        AppMusicMediaPlayer.get().pause();  //暂停liveRoom播放
        new UserAction("enter_audition").post();
        setContentView(R.layout.activity_guide_song);

        Button btnSkip = findViewById(R.id.btn_skip);
        btnSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //添加下划线
        btnSkip.setOnClickListener(v -> {
            new UserAction("click_audition_next_singing").post();
            NormalPrefs.edit().putBoolean(getLastUserId() + "_" + SP_KEY_CANCEL_START, false).apply();
            finish();
        });

        Button btnClickScale = findViewById(R.id.btn_click_scale);
        mClickAnimator = new AnimatorSet();
        // Pulses from normal size to 1.72x and back every 1500ms on both axes together, repeating
        // forever until onFinish cancels it.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(btnClickScale, "scaleX", 1, 1.72f, 1).setDuration(1500);
        animatorX.setInterpolator(new LinearInterpolator());
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(btnClickScale, "scaleY", 1, 1.72f, 1).setDuration(1500);
        animatorY.setInterpolator(new LinearInterpolator());
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        mClickAnimator.play(animatorX).with(animatorY);
        mClickAnimator.setInterpolator(new LinearInterpolator());

        postDelayed(() -> mClickAnimator.start(), 350);

        ViewGroup layoutContent = findViewById(R.id.layout_content);
        Button btnToGuideSong = findViewById(R.id.btn_start_song);
        btnToGuideSong.setOnClickListener(v -> {

            new UserAction("click_audition_look").post();
            setNavigationBarColor(Color.parseColor("#1D2734"));

            NormalPrefs.edit().putBoolean(getLastUserId() + "_" + SP_KEY_CANCEL_START, false).apply();
            // The intro content and Skip are hidden, not removed.
            layoutContent.setVisibility(View.INVISIBLE);
            btnSkip.setVisibility(View.INVISIBLE);
            isToGuideSong = true;
            // The fragment is added without a back-stack entry, and commitAllowingStateLoss does
            // not throw if state has already been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(ID_FRAGMENT_CONTAINER, new GuideSongFragment(), "guide_song")
                    .commitAllowingStateLoss();
        });

        // With skip_guide true, the intro is bypassed by running the same click handler, so its
        // analytics event and preference write still happen.
        if (getIntent().getBooleanExtra("skip_guide", false))
            btnToGuideSong.performClick();

        // The callback stores whatever data arrives and ignores code.
        SongDataMgr3.with(this)
                .getUploadSongRewardInfo()
                .into(UploadSongReward.class, (code, data) -> {
                    mUploadSongReward = data;
                });
    }

    /**
     * For the same URL, the player resumes if paused and callback runs at once. For a new URL, the
     * old player is torn down, a looping one is built and seeked to highStartPosition, and
     * callback then runs when a seek completes.
     */
    public void playMediaHigh(String url, int highStartPosition, int highEndPosition, Action0 callback) {
        if (mMediaPlayer != null) {
            if (url != null && url.equals(mMediaPlayer.getCurrentPlayerUrl())) {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                callback.onAction();
                return;
            } else {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.pause();
                mMediaPlayer.destroy();
            }
        }

        mMediaPlayer = new MediaPlayerWrapper(this, url);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnProgressListener((progress, duration) -> {
            // The loop-back seek happens only when the end bound is usable, meaning it is after
            // the start and not past the duration. For example, start 30000 and end 45000 in a
            // 200000 track qualify, while an end of 0 or one beyond the duration disables it.
            if (highEndPosition <= duration && highEndPosition > highStartPosition)
                mMediaPlayer.seekTo(highStartPosition, true);
        });

        // This fires on every completed seek, including loop-back seeks, so callback may run more
        // than once.
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            callback.onAction();
        });

        mMediaPlayer.seekTo(highStartPosition, true);
    }

    /**
     * Unlike playMediaHigh, this always replaces the player, even for the same URL, and starts the
     * new one immediately.
     */
    public void playMedia(String url) {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.destroy();
        }

        mMediaPlayer = new MediaPlayerWrapper(this, url);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    public void pauseMedia() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
        }
        if (mClickAnimator != null){
            mClickAnimator.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Added BaseFragments get first refusal, and the first one returning true consumes the
        // press.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment.isAdded() && fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onBackPressed())
                    return;
            }
        }

        // The fragment back stack is popped before any exit is considered.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            new UserAction("click_audition_sing_return").post();
            // Confirmation is asked only when reward info has arrived, reports a reward, and the
            // guide fragment was opened. In that case finishing waits for the dialog's positive
            // button.
            if (mUploadSongReward != null && mUploadSongReward.hasReward() && isToGuideSong) {
                QuitSongRewardHintDialog.newInstance(mUploadSongReward)
                        .setPositiveClickListener(() -> {
                            new UserAction("click_audition_phone_exit").post();
                            finish();
                        }).show(this);
            } else {
                new UserAction("click_audition_phone_exit").post();
                finish();
            }
        }
    }
}
