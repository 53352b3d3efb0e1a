/*
 * Shows a draggable lyric panel in a chat room that can be collapsed into a spinning button, and
 * it is driven entirely by EventBus ShowEvents. onViewCreated registers for events, makes the drag
 * layout's children draggable, starts the button's rotation and wires the expand and collapse
 * taps. Incoming events then call setLyricChat to load a song's lyric file, call updateLrc to
 * advance the lyric by playback progress, or hide the whole view. The root view starts GONE and is
 * shown on song-chosen or progress events, then hidden again if no lyric file exists. Registration
 * is undone in onFinish, and the animator is cancelled in onDestroyView.
 */
package com.ixvavex.ktv.fragments;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixvavex.R;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongInfo;
import com.ixvavex.songlyric.ChorusLyricView3;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.widget.DragChildClickLayout;
import com.ixvavex.widget.DragFrameLayout;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ChatRoomLyricFragment extends BaseFragment{
    /**
     * 歌词显示
     */
    private ChorusLyricView3 mLyricChat;

    /**
     * Kept so onDestroyView can cancel the infinite rotation, which would otherwise keep running
     * after the view is gone.
     */
    private ObjectAnimator mButtonBgAnimator;

    public ChatRoomLyricFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_room_lyric, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until a song-chosen or progress event calls setViewVisible.
        view.setVisibility(View.GONE);
        // Paired with the unregister in onFinish; ShowEvents then arrive through
        // onEventMainThread.
        EventBus.getDefault().register(this);
        DragFrameLayout dlParent = view.findViewById(R.id.dl_parent);
        DragChildClickLayout layoutDragChild = view.findViewById(R.id.layout_drag_child);
        View layoutLyricButton = view.findViewById(R.id.layout_lyric_button);
        ImageView ivButtonBg = view.findViewById(R.id.iv_button_bg);
        FrameLayout layoutLyricParent = view.findViewById(R.id.layout_lyric_parent);
        ImageButton ibLyricClose = view.findViewById(R.id.ib_lyric_close);
        mLyricChat = view.findViewById(R.id.lyric_chat);
        // Every direct child of the drag parent is registered as draggable, not just the lyric
        // panel.
        for (int i = 0; i < dlParent.getChildCount(); i++) {
            View child = dlParent.getChildAt(i);
            dlParent.addDragChildView(child);
        }
        // One full turn every 2000 ms, restarting at 0 each loop; the linear interpolator keeps
        // the speed even across the wrap.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivButtonBg, "rotation", 0, 360f);
        objectAnimator.setDuration(2000);//动画一次的时间长
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);//-1表示设置动画无限循环
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);// 每次从头开始
        objectAnimator.setInterpolator(new LinearInterpolator());//采用线性匀速
        objectAnimator.start();
        mButtonBgAnimator = objectAnimator;
        // Rounded translucent backdrop for the expanded panel; the 10 dp radius is converted to
        // pixels by ResUtil.
        GradientDrawable gdBackground = new GradientDrawable();
        gdBackground.setCornerRadius(ResUtil.dimenDpInt(10));
        gdBackground.setColor(Color.parseColor("#60000000"));
        layoutLyricParent.setBackground(gdBackground);
        // Expands the panel from the collapsed button, doing nothing unless the button is visible,
        // so taps while the panel is already open are ignored.
        layoutDragChild.setOnClickListener(v->{
            if(layoutLyricButton.getVisibility()!=View.VISIBLE){
                return;
            }
            // Looks for the delayed runnable that the close handler stores on the panel's tag.
            Object tag = layoutLyricParent.getTag();
            if(tag instanceof Runnable){
                layoutLyricButton.removeCallbacks((Runnable) tag);
                layoutLyricButton.setTag(layoutLyricButton);
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            layoutLyricButton.setVisibility(View.INVISIBLE);
            layoutLyricParent.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in);
            layoutLyricParent.startAnimation(animation);
        });
        // Collapses by playing the slide-out, then swapping panel and button once it ends; the
        // runnable is kept on the panel's tag for the expand handler to find.
        ibLyricClose.setOnClickListener(v->{
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out);
            layoutLyricParent.startAnimation(animation);
            Runnable runnable = ()->{
                layoutLyricParent.setVisibility(View.INVISIBLE);
                layoutLyricButton.setVisibility(View.VISIBLE);
            };
            // The delay equals the loaded animation's duration, so visibility changes only after
            // the slide-out has played.
            layoutLyricParent.postDelayed(runnable,animation.getDuration());
            layoutLyricParent.setTag(runnable);
        });

    }


    /**
     * A null song, or one whose lyric file is found in neither lookup path, hides the view;
     * otherwise the lyric view is reset, loaded and shown.
     */
    public void setLyricChat(SongInfo song) {
        if(song==null){
            setViewGone();
            return;
        }
        // The play-download path is tried first, and the chosen-song path is used only when that
        // file does not exist.
        File lyricFile = FileUtil.obtainExistsFile(DownloadMgr.getInstance().getPlayMusicUrl2Path(song.lyric));
        if(!FileUtil.exists(lyricFile)){
            lyricFile = FileUtil.obtainExistsFile(DownloadMgr.getInstance().getChosenSongPathExist(song.lyric));
        }
        if(!FileUtil.exists(lyricFile)){
            setViewGone();
            return;
        }
        // Clearing before init keeps the previous song's lines and line settings from carrying
        // over.
        mLyricChat.clear();
        mLyricChat.resetLineCount(-1,-1);//恢复行数、行宽
        //是否本地用户的合唱
        boolean isNativeUser = song.isChorus && song.uid == getLastUserId();
        mLyricChat.init(lyricFile, false, true);
        // These defaults stay in place for non-local songs, so the chorus-sex block below is
        // skipped.
        boolean isChorus = false;
        int uid = 0;
        int melodyId = 0;
        if(isNativeUser) {
            isChorus = song.isChorus;
            String lyricCutInfo = song.lyricCutInfo;
            uid = song.uid;
            melodyId = song.melodyId;
            mLyricChat.setIsChorus(isChorus);
            mLyricChat.setIsCreateChorus(song.isCreateChourus());
        } else {
            mLyricChat.setIsChorus(false);
            mLyricChat.setIsCreateChorus(false);
        }
        if (isChorus) {
            // A uid of 0 or below skips the user lookup and keeps the default of 1.
            int sex = 1;//uid无效时的默认性别
            if (uid > 0) {
                sex = MiniUserMgr.get().getNonNullUser(uid).getSex();
            }
            mLyricChat.setChorusTargetSex(sex);
        }
        // Reset runs after every setting is applied, just before the view is shown.
        mLyricChat.reset();
        setViewVisible();
    }

    /**
     * Guarded because events can arrive while the fragment has no view.
     */
    private void setViewVisible() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    private void setViewGone() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    private boolean isViewVisible(){
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    /**
     * 更新歌词
     */
    public void updateLrc(int curr) {
        // Null until onViewCreated has found the lyric view.
        if (mLyricChat != null) {
            mLyricChat.updateLrc(curr);
        }
    }

    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            // The view is shown first; setLyricChat may hide it again if the song has no lyric
            // file, and non-SongInfo data leaves it shown without reloading.
            case ShowEvent.My_MUSIC_CHOOSED: {
                Object data = event.data;
                setViewVisible();
                if(data instanceof SongInfo) {
                    setLyricChat((SongInfo) data);
                }
            }
            break;
            case ShowEvent.PLAY_WIDGET_STOP:{
                setViewGone();
            }
            break;
            case ShowEvent.ROOM_MUSIC_PROGRESS:{
                Object data = event.data;
                // Progress arrives as a Long and is narrowed with CastUtil.parseInt; each tick
                // also re-shows the view.
                if(data instanceof Long) {
                    Long value = (Long) data;
                    setViewVisible();
                    updateLrc(CastUtil.parseInt(value.longValue()));
                }
            }
            break;
            case ShowEvent.ON_ROOM_USER_LEAVE_MIC:{
                Object data = event.data;
                //麦位如果是自己，直接隐藏
                if(data instanceof MicUserInfo) {
                    MicUserInfo micUserInfo = (MicUserInfo) data;
                    // Only the current user's leaving the mic hides the panel; other users' events
                    // are ignored.
                    if(micUserInfo.uid == getLastUserId()){
                        setViewGone();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is torn down so the infinite animation stops.
        if (mButtonBgAnimator != null) {
            mButtonBgAnimator.cancel();
            mButtonBgAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Unregistered here rather than in onDestroyView, so events can still arrive after the
        // view is gone, which is why the visibility helpers check getView.
        EventBus.getDefault().unregister(this);
    }
}
