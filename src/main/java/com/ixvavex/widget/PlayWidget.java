/*
 * Shows a bar with a song's cover, name, progress bar and two buttons, and turns taps on those
 * buttons into calls on a PlayCallBack. Callers push data in through setDatas, setProgress,
 * setPlayState and setPlayModel, which update the child views inflated in init. onClick picks a
 * callback from the shared musicState held by Agora.inst and from the stored play model. The play
 * state and play model are static fields, so every instance reads and writes the same two values.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.model.SongInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.TextUtil;

public class PlayWidget extends LinearLayout implements View.OnClickListener{
    private final String TAG = PlayWidget.class.getSimpleName();
    private final int height = 60;
    private Context mContext;
    private ImageView mIvIconView,mIvPlayStateView,mIvModelView;
    private TextView mTvNameView;
    private PlayCallBack playCallBack;
    private int progress;
    private ProgressBar progressbar;
    private SongInfo songInfo;
    /**
     * Static and shared by all instances; starts at 5, which initStateView shows as the play icon.
     */
    private static int currentPlayState = 5;

    /**
     * Static like the state; it defaults to 0, so the first mode tap calls singlePlay.
     */
    private static int currentPlayModel;

    private static PlayWidget playWidget;
    private boolean showModeView = true;
    private boolean isFirstPlay = false;

    public PlayWidget(Context context) {
        this(context,null);
    }

    public PlayWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends here, so init builds the child views before any setter can reach
     * them.
     */
    public PlayWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to its own min and max.
     */
    public void setProgress(int progress){
        this.progress = progress;
        progressbar.setProgress(progress);
    }

    public interface PlayCallBack{
        void startPlay();
        void pausePlay();
        void restart();
        void singlePlay();
        void listPlay();
        void randomPlay();
    }

    public void setPlayCallBack(PlayCallBack playCallBack){
        this.playCallBack = playCallBack;
    }

    /**
     * Stores the state in the shared static field and swaps the play-button icon; values other
     * than 3, 4 and 5 are stored but leave the icon unchanged.
     */
    public void setPlayState(int state){
        currentPlayState = state;
       initStateView(state);
    }

    /**
     * Same pattern for the mode button: 0, 1 and 2 pick the single, list and random icons, and any
     * other value only changes the stored model.
     */
    public void setPlayModel(int model){
        currentPlayModel = model;
        initModelView(model);
    }

    public int getCurrentPlayState(){
        return currentPlayState;
    }

    public int getCurrentPlayModel(){
        return currentPlayModel;
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so hiding it does not shift the rest of
     * the bar.
     */
    public void setShowModeView(boolean showModeView){
        this.showModeView = showModeView;
        mIvModelView.setVisibility(showModeView?VISIBLE:INVISIBLE);
    }


    /**
     * Inflates widget_play without a parent, looks up each child once, then adds the whole tree as
     * a full-width child of this layout.
     */
    private void init(Context ctx){
        mContext = ctx;
        View   actionbar = LayoutInflater.from(ctx).inflate(R.layout.widget_play,null,false);
        mIvIconView = (ImageView) actionbar.findViewById(R.id.iv_icon);
        mTvNameView = (TextView) actionbar.findViewById(R.id.tv_name);
        mIvPlayStateView = (ImageView) actionbar.findViewById(R.id.iv_play_state);
        mIvPlayStateView.setOnClickListener(this);
        mIvModelView = (ImageView) actionbar.findViewById(R.id.iv_model);
        mIvModelView.setOnClickListener(this);
        // showModeView is still its initial true here, so the mode button starts visible until
        // setShowModeView changes it.
        mIvModelView.setVisibility(showModeView?VISIBLE:INVISIBLE);
        progressbar = (ProgressBar) actionbar.findViewById(R.id.progressbar);

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setBackgroundColor(ctx.getResources().getColor(R.color.default_back));
        addView(actionbar,param);
    }

    public void setDatas(SongInfo songInfo){
        // A null song is ignored and the previous song stays on screen.
        if(songInfo==null) return;
        this.songInfo  = songInfo;
        uploadDatas(songInfo);
    }

    private void uploadDatas(SongInfo songInfo){
        String icon = songInfo.icon;
        // A song without an icon falls back to MUSIC_IMAGE_PATH followed by its id; for id 42 the
        // URL ends in "42".
        if(TextUtil.isEmpty(icon)){
            icon = HURL.$.MUSIC_IMAGE_PATH+songInfo.id;
        }
        Glide.with(mContext).load(icon).into(mIvIconView);
        mTvNameView.setText(songInfo.name);
    }

    private void initStateView(int state){
        switch (state){
            case 4:
                mIvPlayStateView.setImageResource(R.mipmap.icon_pause);
                break;
            case 5:
            case 3:
                mIvPlayStateView.setImageResource(R.mipmap.icon_play);
                break;
        }
    }

    private void initModelView(int model){
        switch (model){
            case 0:
                mIvModelView.setImageResource(R.mipmap.icon_single);
                break;
            case 1:
                mIvModelView.setImageResource(R.mipmap.icon_list);
                break;
            case 2:
                mIvModelView.setImageResource(R.mipmap.icon_random);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("ZegoMediaPlayer","PlayWidget.currentPlayState:"+currentPlayState);
        switch (v.getId()){
            case R.id.iv_play_state:
                // Branches on the external musicState, not on currentPlayState: 1 pauses and
                // records 3, 0 starts and records 4, 3 restarts and records 4, and any other value
                // does nothing.
                switch (Agora.inst.musicState) {
                    case 1:
                        currentPlayState = 3;
                        playCallBack.pausePlay();
                        break;
                    case 0:
                        playCallBack.startPlay();
                        currentPlayState = 4;
                        break;
                    case 3:
                        playCallBack.restart();
                        currentPlayState = 4;
                        break;
                }
                break;
            case R.id.iv_model:
                // Calls the callback for the current mode, then advances the stored mode through
                // the cycle 0, 1, 2, 0; from 0 it calls singlePlay and stores 1. Only the stored
                // value changes here, and the icon changes when a caller passes the new mode to
                // setPlayModel.
                switch (currentPlayModel){
                    case 0:
                        playCallBack.singlePlay();
                        currentPlayModel = 1;
                        break;
                    case 1:
                        playCallBack.listPlay();
                        currentPlayModel = 2;
                        break;
                    case 2:
                        playCallBack.randomPlay();
                        currentPlayModel = 0;
                        break;
                }
                break;

        }

    }
}
