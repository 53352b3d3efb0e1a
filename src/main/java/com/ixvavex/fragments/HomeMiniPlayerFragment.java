/*
 * Shows a compact bar for the shared AppMusicMediaPlayer: cover art that spins while music plays,
 * a circular progress wheel, a scrolling song title, and play/pause, previous, next and
 * playlist-sheet buttons. onViewCreated builds the views and the rotation animator, paints the
 * current state once, and only then registers for new-song, progress and play-state callbacks, so
 * those callbacks arrive after the views exist. The callbacks and onHiddenChanged funnel into
 * bindSongPlayer and OnPlayState to keep the bar in step with the player, and onFinish removes the
 * listeners and cancels the animation.
 */
package com.ixvavex.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.ProgressWheel;
import com.ixvavex.model.SongPlayer;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.MediaPlayerWrapper;
import com.ixvavex.widget.HappyTextView;

public class HomeMiniPlayerFragment extends BaseFragment implements MediaPlayerWrapper.OnProgressListener, AppMusicMediaPlayer.OnPlayingNewSongListener, AppMusicMediaPlayer.OnPlayStateChange {
    private ProgressWheel mProgressWheel;
    private ImageView mIvCover;
    private HappyTextView mTvSongInfo;
    private ImageButton mIbPlayPause;
    private ObjectAnimator mRotateAnimator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_mini_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes taps that miss the buttons; those taps open the current song
        // instead of reaching views underneath.
        view.setClickable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        mProgressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
        mTvSongInfo = (HappyTextView) view.findViewById(R.id.tv_song_info);
        mIbPlayPause = (ImageButton) view.findViewById(R.id.ib_play_pause);
        mIbPlayPause.setOnClickListener(this::onPlayOrPauseClick);
        view.findViewById(R.id.ib_prev).setOnClickListener(this::onPlayPrevClick);
        view.findViewById(R.id.ib_next).setOnClickListener(this::onPlayNextClick);
        view.findViewById(R.id.ib_music_sheet).setOnClickListener(this::onMusicSheetClick);
        // Does nothing when no song is loaded; otherwise it opens WorkActivity with that song's
        // id.
        view.setOnClickListener(v -> {
            SongPlayer songPlayer = AppMusicMediaPlayer.get().getCurrentSongPlayer();
            if (songPlayer == null) {
                return;
            }
            Intent intent = new Intent(mContext, WorkActivity.class);
            intent.putExtra("songId", songPlayer.getSongId());
            startActivity(intent);
        });

        mIbPlayPause.setSelected(AppMusicMediaPlayer.get().isPlaying());

        // One turn from 0 to 359 degrees every 8000 ms, restarting forever at a constant speed.
        mRotateAnimator = ObjectAnimator.ofFloat(mIvCover, "rotation", 0f, 359f);
        mRotateAnimator.setDuration(8000);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        // Starts or pauses the animator to match the player before any listener is registered.
        OnPlayState(AppMusicMediaPlayer.get().isPlaying() ? 1 : 0);

        bindSongPlayer(AppMusicMediaPlayer.get().getCurrentSongPlayer());

        // Each add here is removed in onFinish, so the shared player holds this fragment only
        // while it is alive.
        AppMusicMediaPlayer.get().addOnPlayingNewSongListener(this);
        AppMusicMediaPlayer.get().addOnPlayingProgressListener(this);
        AppMusicMediaPlayer.get().addOnPlayStateChange(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the bar is repainted from the player's current state,
        // song and position.
        if (!hidden) {
            OnPlayState(AppMusicMediaPlayer.get().isPlaying() ? 1 : 0);
            bindSongPlayer(AppMusicMediaPlayer.get().getCurrentSongPlayer());
        }
    }

    /**
     * Max and progress are read from the player before the null check; with no song the max is
     * reset to 0, the cover becomes a plain oval drawable and the title is cleared.
     */
    private void bindSongPlayer(SongPlayer songPlayer) {
        // 音频总时长
        mProgressWheel.setMax(AppMusicMediaPlayer.get().getCurrentPlayingDuration());
        // 当前音频播放了多久
        mProgressWheel.setProgress(AppMusicMediaPlayer.get().getCurrentPlayingPosition());
        if (songPlayer == null) {
            Glide.with(mContext).load(R.drawable.oval_ededed).into(mIvCover);
            mProgressWheel.setMax(0);
            mTvSongInfo.setText(null);
            return;
        }
        // 列表封面
        Glide.with(mContext)
                .load(songPlayer.getSongCoverCompat())
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideCircleCropTransform(mContext)})
                .placeholder(R.drawable.default_song_cover_ovel)
                .error(R.drawable.default_song_cover_ovel)
                .into(mIvCover);
        // A song named A by singer B scrolls as A-B.
        String text = songPlayer.getSongName() + "-" + songPlayer.getSingerNick();
        mTvSongInfo.setMarqueeText(text);
    }

    /**
     * The button's selected state stands for playing, so the toggle reads the view instead of
     * asking the player; a selected button means pause was tapped. The new state is set at once,
     * and OnPlayState can overwrite it when the player reports.
     */
    private void onPlayOrPauseClick(View v) {
        boolean isSelected = v.isSelected();
        if (isSelected) {
            AppMusicMediaPlayer.get().pause();
        } else {
            AppMusicMediaPlayer.get().start();
        }
        v.setSelected(!isSelected);
    }

    private void onPlayNextClick(View v) {
        AppMusicMediaPlayer.get().next();
    }

    private void onPlayPrevClick(View v) {
        AppMusicMediaPlayer.get().prev();
    }

    private void onMusicSheetClick(View v) {
        new MusicPlaySheetFragment().show(this);
    }

    @Override
    public void onPlayingNewSong(SongPlayer songPlayer, int songId, int playSongListId) {
        bindSongPlayer(songPlayer);
        mIbPlayPause.setSelected(true);
        if (mRotateAnimator.isStarted()) {
            mRotateAnimator.resume();
        } else {
            mRotateAnimator.start();
        }
    }

    @Override
    public void onProgress(int duration, int position) {
        mProgressWheel.setProgress(position);
    }

    @Override
    public void OnPlayState(int state) {
        // state 1 means playing
        mIbPlayPause.setSelected(1 == state);
        if (1 == state) {
            if (mRotateAnimator.isStarted()) {
                mRotateAnimator.resume();
            } else {
                mRotateAnimator.start();
            }
        } else {
            mRotateAnimator.pause();
        }
    }

    @Override
    public void onFinish() {
        // Removing the listeners stops the shared player from calling into this fragment; the
        // animator is cancelled only if it was created.
        super.onFinish();
        AppMusicMediaPlayer.get().removeOnPlayingNewSongListener(this);
        AppMusicMediaPlayer.get().removeOnPlayingProgressListener(this);
        AppMusicMediaPlayer.get().removeOnPlayStateChange(this);
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
        }
    }
}
