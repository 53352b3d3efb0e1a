/*
 * Pairs the View and Presenter contracts for the song playback screen on top of BaseView and
 * BasePresenter. The presenter takes user actions such as play, pause, next, collect, follow,
 * report and seek-bar input, and the view renders progress, the blurred background, button states
 * and song info. There is no code here; implementations supply all behaviour.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class SongRecommendContact {

    public interface View extends BaseView<Presenter> {

        /**
         * 更新进度条UI 和 显示歌词
         *
         * @param currentProgressBreast 滑动进度条
         * @param currentProgress       当前播放的时间ms
         * @param currentTime           当前播放的时间 min:sec 方式
         * @param totalTime             总共播放的时间 min:sec 方式
         */
        void onProgressChange(
                int currentProgressBreast,
                int currentProgress,
                String currentTime,
                String totalTime);

        /**
         * 高斯背景
         */
        void displayBlurBackground(Bitmap bitmap);

        /**
         * showSongLoadingProgress(true);
         * showSongLoadingProgress(false);
         *
         * @param visibility true 显示， false 消失
         */
        void showSongLoadingProgress(boolean visibility);

        /**
         * 播放模式点击
         */
        void refreshSwitchButton();

        void enabledCollectButton(boolean alpha);

        void refreshCollectButton();

        void enabledFocusButton(boolean alpha);

        void refreshFocusButton();

        void enabledSwitchButton(boolean alpha);

        void enabledTouchSeekBar(boolean alpha);

        boolean activityIsVisible();

        void enabledRotateSongAlbum(boolean start);

        Context getMyContext();

        void onResetViewStateWithPlayMedia();

        /**
         * The background arrives as a resource id and the album art as a string, alongside the
         * song and artist names.
         */
        void displaySongInfo(int backgroundResource, String songName, String artistName, String albumSrc);

    }

    /**
     * The seek-bar methods cover pressing, dragging and releasing the bar, per their comments; the
     * change and stop calls carry the same two progress values that onProgressChange reports.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 播放/暂停
         */
        void pause();

        /**
         * 播放
         */
        void play();

        void next();

        void previous();

        /**
         * 是否收藏
         */
        boolean isCollected();

        /**
         * 是否播放
         */
        boolean isPlaying();

        /**
         * 是否关注
         */
        boolean isFocus();

        void collection();

        void focus();

        /**
         * 跳转到艺人的作品页
         */
        void jumpToWorkActivity();

        /**
         * 跳转到歌曲评价页
         */
        void openJudgeSongList(FragmentManager fragmentManager);

        void report();

        /**
         * @param blurBitmap 图片高斯模糊
         */
        void convertBlurBitmap(Bitmap blurBitmap);

        /**
         * 按住进度条
         */
        void onStartTrackingTouchSeekBar();

        /**
         * 松开进度条
         */
        void onStopTrackingTouchSeekBar(int currentProgress, int currentProgressBreast);

        /**
         * 拖动进度条
         */
        void onSeekBarChange(int currentProgress, int currentProgressBreast);

    }

}
