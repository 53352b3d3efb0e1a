/*
 * Mini player bar that plays a recorded song and shows its title, singer, cover and progress.
 * init(SingRecordData) is the entry point: it stops and releases any previous player, creates a
 * fresh MusicPlayer and looks up the song in DbHelper by musicID to fill the labels. It then
 * configures the player with the record's file paths, starts decoding, hooks the progress callback
 * into updateProgressBar and starts playback. The status icon toggles playback through
 * updatePlayEvent, which keeps the paused state in the icon's tag. The play, stop, resume, pause,
 * isPlaying and gc wrappers do nothing, with isPlaying returning false, until init has created a
 * player.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.database.DbHelper;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.audio.IMusicPlayer;
import com.ixvavex.audio.MusicPlayer;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AngleRoundedImageView;

public class SongPlayView extends FrameLayout {

    private AppCompatTextView mTvSongNameView;
    private AppCompatTextView mTvSingerNameView;
    private AngleRoundedImageView mIvCoverView;
    private AppCompatImageView mIvSongPlayStatusView;
    private ProgressBar mPbProgressBar;
    private AppCompatButton mBtnMusicSwitchView;

    /**
     * Offset added to every reported play time before it is scaled into progress.
     */
    private int mStartTime;

    private IMusicPlayer mMusicPlayer;


    /**
     * Only the button from the inflated layout takes the listener; this view does not act on the
     * switch itself.
     */
    public void setOnSwitchClickListener(View.OnClickListener listener) {
        if(mBtnMusicSwitchView != null)
            mBtnMusicSwitchView.setOnClickListener(listener);
    }


    public SongPlayView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SongPlayView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SongPlayView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        // The layout is attached directly to this FrameLayout because attachToRoot is true, so no
        // addView follows.
        View view = LayoutInflater.from(context).inflate(R.layout.view_play_music_bar, this, true);
        mIvCoverView = view.findViewById(R.id.iv_cover);
        mIvSongPlayStatusView = view.findViewById(R.id.iv_song_play_status);
        mIvSongPlayStatusView.setOnClickListener(view1 -> {
            updatePlayEvent();
        });
        mTvSongNameView = view.findViewById(R.id.tv_song_name);
        mTvSingerNameView = view.findViewById(R.id.tv_singer_name);
        mPbProgressBar = view.findViewById(R.id.pb_progressBar);
        mBtnMusicSwitchView = view.findViewById(R.id.btn_music_switch);

    }

    private void initDatas(){
        try {
            // A constructor failure is caught and printed instead of propagating out of init.
            mMusicPlayer = new MusicPlayer(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViewDatas(SongInfo songInfo){
        mTvSongNameView.setText(songInfo.name);
        mTvSingerNameView.setText(getContext().getString(R.string.original_singer, songInfo.artist));
        // Progress restarts at 0 and the icon shows the pause image, matching the playback that
        // init starts right after.
        mPbProgressBar.setProgress(0);

        mIvSongPlayStatusView.setImageResource(R.mipmap.icon_pause_btn_bg);

        // With no icon url the cover keeps its previous image; Glide loads with the application
        // context, so the request is not tied to this view's activity.
        if(TextUtil.isNotEmpty(songInfo.icon)){
            Glide.with(AppApplication.getContext()).load(songInfo.icon).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvCoverView);
        }

    }

    public void init(SingRecordData singRecordData){
        // Records without a music file path are ignored, leaving any current playback untouched.
        if(singRecordData == null || TextUtil.isEmpty(singRecordData.musicFilePath)){
            return;
        }
        // The old player is stopped and released before initDatas replaces it, so the previous one
        // is not left running.
        stop();
        gc();
        initDatas();
        // Clearing the tag makes the next updatePlayEvent treat the state as not paused.
        mIvSongPlayStatusView.setTag(null);
        SongInfo songInfo = null;
        boolean isLiveChorus = false;
        songInfo = DbHelper.get().querySongInfo(singRecordData.musicID);
        if(songInfo != null){
            // Type 1 marks a live chorus; a song missing from the database plays as non-chorus and
            // leaves the labels unchanged.
            isLiveChorus = (songInfo.type==1);
            bindViewDatas(songInfo);
        }

        mMusicPlayer.init(singRecordData.musicFilePath, singRecordData.originaPath,
                singRecordData.musicSavePath, isLiveChorus, false);
        mMusicPlayer.startDecode();
        // Registered before play starts, so progress updates from this playback reach
        // updateProgressBar.
        mMusicPlayer.setPlayProgressListener(this::updateProgressBar);
        play();
    }

    private void updateProgressBar(int currentTime, int duration){
        // A zero or negative duration would divide by zero or invert the bar, so such updates are
        // dropped.
        if(duration <= 0)
            return;
        currentTime = currentTime + mStartTime;
        // Long arithmetic keeps the times-1000 product from overflowing int; for example, time 30
        // of duration 120 with no offset gives 250 parts per thousand.
        long progress = currentTime*1000L/duration;
        mPbProgressBar.setProgress((int)progress);
    }


    public void updatePlayEvent(){
        // The tag holds true after this control has paused playback; a null or false tag counts as
        // not paused.
        boolean isPause = false;
        if(mIvSongPlayStatusView.getTag() != null)
            isPause = (Boolean) mIvSongPlayStatusView.getTag();
        mIvSongPlayStatusView.setImageResource(isPause ? R.mipmap.icon_pause_btn_bg : R.mipmap.icon_play_btn_bg);
        // Pauses only when playback is running and was not already paused here; every other case
        // resumes and clears the paused flag.
        if(!isPause && isPlaying()){
            pause();
            mIvSongPlayStatusView.setTag(true);
        }else{
            resume();
            mIvSongPlayStatusView.setTag(false);
        }
    }

    public void play(){
        if(mMusicPlayer != null)
            mMusicPlayer.start();
    }

    public void stop(){
        if(mMusicPlayer != null)
            mMusicPlayer.stop();
    }

    public void resume(){
        if(mMusicPlayer != null)
            mMusicPlayer.resume();
    }

    public void pause(){
        if(mMusicPlayer != null)
            mMusicPlayer.pause();
    }

    public boolean isPlaying(){
        if(mMusicPlayer != null)
            return mMusicPlayer.isPlaying();
        return false;
    }

    /**
     * Releases the player's resources; init calls it after stop and before creating a new player.
     */
    public void gc(){
        if(mMusicPlayer != null)
            mMusicPlayer.gc();
    }

}
