/*
 * Runs a bound Android service that plays a list of PlayEntity items through the shared mixer
 * instance and reports playback to one OnPlayerListener. Clients use the MusicBinder to load the
 * list, set the play model and start, pause, resume, step back or stop. The mixer reports start,
 * end, error and progress through the IPlayerListener callbacks, and onPlayEnd uses the play model
 * to choose the next index. State is shared through currentIndex, mDatas and playObject, and each
 * SongInfo's isPlaying flag is kept in step with pause, resume and stop. EventBus ShowEvent codes
 * can also release, pause or resume playback.
 */
package com.ixvavex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixvavex.R;
import com.ixvavex.agora.Zego;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class MediaPlayService extends Service implements IPlayerListener {
    private static final String TAG = "MediaPlayService";

    public static final int MODEL_LIST = 1;

    public static final int MODEL_SINGLE = 0;

    public static final int MODEL_RANDOM = 2;

    public static final int STATE_PAUSE = 3;
    public static final int STATE_PLAY = 4;
    public static final int STATE_STOP = 5;
    public static final int SELECT_NEXT = 6;
    public static final int SELECT_PREV = 7;

    /**
     * Holds one of the MODEL_ values; left unset it is the int default 0, which is MODEL_SINGLE.
     */
    private int playState;
    /**
     * 当前正在播放的歌曲的index
     */
    private int currentIndex = 0;

    private PlayEntity playObject;
    /**
     * 播放模式
     */
    private int playModel;
    /**
     * Changed only by the mixer callbacks below, so it lags behind pause() and restart() until the
     * mixer confirms the change.
     */
    private boolean isPlaying = false;

    /**
     * 所有的歌曲路径
     */
    private List<PlayEntity> mDatas;

    /**
     * Only one listener is kept; each setPlayerListener call replaces the previous one.
     */
    private OnPlayerListener listener;

    /**
     * 播放监听接口
     */
    public interface OnPlayerListener {
        /**
         * 当前播放
         *
         * @param object
         */
        public <T> void currentPlayer(T object);

        /**
         * 播放暂停
         */
        public void pause();

        /**
         * 播放完成后所做的操作
         */
        public void completion();

        /**
         * @param maxDuration
         * @param currentDuration
         */
        public void progress(long maxDuration, long currentDuration, int percent);

        public void startPlay();
    }

    /**
     * 绑定播放业务类，获取播放歌曲数据
     */
    public class MusicBinder extends Binder {

        /**
         * 设置播放监听
         */
        public void setPlayerListener(OnPlayerListener listener) {
            MediaPlayService.this.listener = listener;
        }

        /**
         * 初始化集合数据(多个播放)
         *
         * @param data 要播放的数据
         */
        public void setDatas(List<PlayEntity> data) {
            if (data == null) {
                return;
            }
            // mDatas is null after release(), so it is recreated here before it is refilled.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            mDatas.addAll(data);
            // indexOf relies on PlayEntity.equals, so the item that is playing is found again by
            // path and song. If it is not in the new list, currentIndex becomes -1, and the range
            // checks in getPlayObject, pause, stop and restart then skip it.
            if(playObject!=null) {
                currentIndex = mDatas.indexOf(playObject);
                LogUtils.e(TAG,"updata currentIndex "+currentIndex);
            }

        }

        public List<PlayEntity> getDatas() {
            return mDatas;
        }

        /**
         * 初始化数据(单个播放)
         *
         * @param data 要播放的数据
         */
        public void setData(PlayEntity data) {
            if (data == null) {
                return;
            }
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            mDatas.add(data);
        }

        /**
         * 获取当前播放歌曲的索引
         *
         * @return 返回 index
         */
        public int getCurrentInde() {
            return currentIndex;
        }

        /**
         * 设置播放模式
         *
         * @param playModel
         */
        public void setPlayModel(int playModel) {
            MediaPlayService.this.playModel = playModel;
        }

        /**
         * 获取当前播放的模式
         *
         * @return
         */
        public int getPlayModel() {
            return playModel;
        }

        /**
         * 开始播放音乐
         */
        public void startMusic() {
            if(CollectionUtil.isEmpty(mDatas)){
                return;
            }
            // Always starts from the first item, because initParam sets currentIndex to 0 before
            // the path is read.
            initParam();
            playMusic(mDatas.get(currentIndex).path);
        }

        /**
         * 暂停音乐
         */
        public void pauseMusic() {
            pause();
        }

        /**
         * 终止播放音乐
         */
        public void stopMusic() {
            stop();
        }

        public void nextMusic() {
        }

        /**
         * 播放上一首
         */
        public void prevMusic() {
            // At index 0 the index stays put, so the first item is played again.
            if (currentIndex > 0) {
                currentIndex--;
            }
            prev();
        }

        public PlayEntity getPlayObject() {
            if (currentIndex<0) {
                return null;
            }
            // Returns null both after release() and after the list play mode has stepped
            // currentIndex one past the end.
            if (mDatas == null || mDatas.isEmpty() || currentIndex >= mDatas.size()) {
                return null;
            }
            return mDatas.get(currentIndex);
        }
        public void restartMusic(){
            restart();
        }
        public boolean isPlaying(){
            return isPlaying;
        }
        /**
         * 释放播放资源
         */
        public void gc() {
            release();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Registers for the mixer callbacks and the EventBus events; onDestroy undoes both.
        Zego.inst.setPlayerListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned on each bind, but it only forwards to this service's shared
        // state.
        return new MusicBinder();
    }

    /**
     * 重置播放初始化参数
     */
    private void initParam() {
        currentIndex = 0;
    }

    /**
     * 随机生成播放音乐的索引
     */
    private int builRandom() {
        // 只有一首（或没有）歌曲时无法选出不同的索引
        if (mDatas.size() <= 1) {
            return 0;
        }
        Random random = new Random();
        int newIndex = random.nextInt(mDatas.size());
        while (newIndex == currentIndex) {
            newIndex = random.nextInt(mDatas.size());
        }
        return newIndex;
    }

    /**
     * 播放音乐
     *
     * @param path 播放资源的路径
     */
    private void playMusic(String path) {
        LogUtils.e(TAG, "currentIndex=====" + currentIndex);
        LogUtils.e(TAG, "path == " + path);
        Zego.inst.stopMixingMusic();
        Zego.inst.startAudioMixing(path, 0, false, 0);
        if (this.playObject != null) {
            // Clears the flag on the entity that played before, so at most one SongInfo shows as
            // playing.
            this.playObject.object.isPlaying = false;
        }
        this.playObject = mDatas.get(this.currentIndex);
        if (listener != null) {
            listener.currentPlayer(this.playObject);
        }
    }
    /**
     * Resumes the paused mix, then marks the current entity as playing and notifies the listener
     * with startPlay, followed by currentPlayer.
     */
    private void restart(){
        Zego.inst.resumeMixingMusic();
        if(mDatas!=null&&currentIndex>=0&&currentIndex<mDatas.size()) {
            mDatas.get(currentIndex).object.isPlaying = true;
        }
        if (listener!=null){
            listener.startPlay();
        }
        if (listener != null) {
            listener.currentPlayer(this.playObject);
        }
    }
    /**
     * 暂停音乐的播放
     */
    private void pause() {
        Zego.inst.pauseMixingMusic();
        if(mDatas!=null&&currentIndex>=0&&currentIndex<mDatas.size()) {
            mDatas.get(currentIndex).object.isPlaying = false;
        }
        if (listener != null) {
            listener.pause();
        }
    }

    /**
     * 停止音乐播放
     */
    private void stop() {
            Zego.inst.stopMixingMusic();

        if(mDatas!=null&&currentIndex>=0&&currentIndex<mDatas.size()) {
            mDatas.get(currentIndex).object.isPlaying = false;
        }
        if (listener != null) {
            listener.completion();
        }
    }

    /**
     * Plays whatever currentIndex now points to; the caller must already have moved it. The range
     * checks make it do nothing when the index is out of range.
     */
    private void next() {
        LogUtils.e(TAG, "is next play");
        if (mDatas != null && currentIndex < mDatas.size()) {
            if (currentIndex >= 0) {
                playMusic(mDatas.get(currentIndex).path);
            }
        }
    }

    /**
     * 播放上一首
     */
    private void prev() {
        LogUtils.e(TAG, "is prev play");
        if (mDatas != null && currentIndex < mDatas.size()) {
            if (currentIndex >= 0) {
                playMusic(mDatas.get(currentIndex).path);
            }
        }
    }

    /**
     * 随机播放
     */
    private void random() {
        LogUtils.e(TAG, "is random play");
        if (mDatas != null && currentIndex < mDatas.size()) {
            if (currentIndex >= 0) {
                playMusic(mDatas.get(currentIndex).path);
            }
        }
    }

    /**
     * 释放资源
     */
    private void release() {
        stop();
        if (mDatas != null) {
            mDatas.clear();
            mDatas = null;
        }
        if (listener != null) {
            listener = null;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release() may already have run from the binder's gc(); a second call finds mDatas null,
        // and the range checks then skip the item updates.
        release();
        Zego.inst.setPlayerListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPlayStart(int type) {
        if (mDatas != null && currentIndex >= 0 && currentIndex < mDatas.size()) {
            mDatas.get(currentIndex).object.isPlaying = true;
        }
        if (listener != null) {
            listener.startPlay();
        }

        isPlaying = true;
    }

    @Override
    public void onPlayPause(int type) {
        isPlaying = false;
    }

    @Override
    public void onPlayStop(int type) {
        isPlaying = false;
    }

    @Override
    public void onPlayResume(int type) {
        isPlaying = true;
    }

    @Override
    public void onPlayError(int type, int errorCode) {
        isPlaying = false;
        showPlayErrorTip(errorCode);
    }

    /**
     * PLAY_ERROR_NOERROR and PLAY_ERROR_FILE share the same tip string; each other listed code
     * maps to its own string.
     */
    private void showPlayErrorTip(int playErrorCode) {
        String errorTip = "";
        switch (playErrorCode) {
            case PlayerCode.PLAY_ERROR_CODEC: {
                errorTip = getResources().getString(R.string.player_tip2);
            }
            break;
            case PlayerCode.PLAY_ERROR_DEMUX: {
                errorTip = getResources().getString(R.string.player_tip4);
            }
            break;
            case PlayerCode.PLAY_ERROR_NO_SUPPORT_STREAM: {
                errorTip = getResources().getString(R.string.player_tip3);
            }
            break;
            case PlayerCode.PLAY_ERROR_PATH: {
                errorTip = getResources().getString(R.string.player_tip1);
            }
            break;
            case PlayerCode.PLAY_ERROR_NOERROR:
            case PlayerCode.PLAY_ERROR_FILE: {
                errorTip = getResources().getString(R.string.player_tip0);
            }
            break;

        }
        TipHelper.showShort(errorTip);
    }

    @Override
    public void onPlayEnd(int type) {
        LogUtils.e(TAG, "onCompletion: " + playModel);
        // MODEL_LIST steps forward and reports completion when it passes the end. MODEL_RANDOM
        // jumps to a new random index. MODEL_SINGLE plays the same index again and also calls
        // completion.
        switch (playModel) {
            case MODEL_LIST:
                if (mDatas != null) {
                    // The index is advanced before the size check; for example, with 3 items and
                    // currentIndex 2 it becomes 3, so completion fires and the index stays at 3.
                    currentIndex++;
                    if (mDatas.size() > currentIndex) {
                        next();
                    } else {
                        if (listener != null) {
                            listener.completion();
                        }
                    }
                }

                break;
            case MODEL_RANDOM:
                currentIndex = builRandom();
                random();
                break;
            case MODEL_SINGLE:
                next();
                if (listener != null) {
                    listener.completion();
                }
                break;
        }
    }

    @Override
    public void onProcessInterval(long currentProcess, int phrase, long total) {
        // For example, currentProcess 30000 and total 120000 give 0.25 * 100 = 25. When total is
        // 0, the float division gives Infinity or NaN, which the cast turns into Integer.MAX_VALUE
        // or 0.
        int percent = (int) ((currentProcess * 1f / total) * 100);
        if (listener != null) {
            listener.progress(total, currentProcess, percent);
        }
    }

    /**
     * EventBus 2 calls this on the main thread because of the onEventMainThread name; events with
     * other type codes are ignored.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case 10501: {
                release();
            }
            break;
            case 10502: {
                pause();
            }
            break;
            case 10503:{
                restart();
            }
            break;
        }
    }

    /**
     * Equality is based on path and object only, and setDatas uses it through indexOf to find the
     * playing item again.
     */
    public static class PlayEntity {
        public String path;
        public SongInfo object;
        public int currentIndex;

        public PlayEntity(String path, SongInfo object) {
            this.path = path;
            this.object = object;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlayEntity that = (PlayEntity) o;
            return Objects.equals(path, that.path) &&
                    Objects.equals(object, that.object);
        }

        @Override
        public int hashCode() {
            return Objects.hash(path, object);
        }
    }
}
