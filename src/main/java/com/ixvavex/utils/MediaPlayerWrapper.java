/*
 * Plays one URL or local file through a MediaPlayer and adds a download-and-cache fallback.
 * prepare() builds the player from a local file, a cached download or the remote URI, and runs the
 * blocking prepare on a background thread. If that fails, a WHAT_DOWNLOAD_FILE message on the
 * main-looper handler downloads the URL into the app cache, resuming a partial .temp file, and
 * onDownloadCall re-prepares the player from that file. The flags mPreparing, mPrepared, mIsPlayer
 * and mDestroyed are shared by the public methods, the MediaPlayer listeners and the handler.
 * start() sets mIsPlayer before preparing so that the prepared listener begins playback, and while
 * playing a handler message reports progress every 1000 ms.
 */
package com.ixvavex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.interfaces.Action3;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MediaPlayerWrapper {

    /**
     * Handler message for the repeating progress tick.
     */
    private static final int WHAT_PLAYING_PROGRESS = 1;
    /**
     * Handler message that triggers the download fallback after prepare fails.
     */
    private static final int WHAT_DOWNLOAD_FILE = 2;

    private final Context mContext;

    private final String mPlayerUrl;
    /**
     * Fixed at construction. The File constructor always sets it true. The String constructor sets
     * it true only for a non-http string naming a file that exists at that moment.
     */
    private final boolean mIsLocalFile;
    private MediaPlayer mMediaPlayer;

    private final Handler mHandler;
    private OnProgressListener mOnProgressListener;
    private OnCompletionListener mOnCompletionListener;
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    /**
     * Seek position, in milliseconds, requested before any player existed. The prepared listener
     * applies it and clears it.
     */
    private Integer mMsec;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    private boolean mPreparing;
    private boolean mPrepared;
    /**
     * Whether playback is wanted or running. start() sets it before preparing, and the prepared
     * listener reads it to decide whether to start.
     */
    private boolean mIsPlayer;
    private boolean mLooping;
    /**
     * Set by destroy(). Listeners that see it release their player, and start() clears it to
     * prepare again.
     */
    private boolean mDestroyed;
    /**
     * The in-flight download. While it is non-null, new download messages are ignored.
     * onDownloadCall and destroy() clear it.
     */
    private Call mDownloadFileHttpCall;

    public MediaPlayerWrapper(Context context, String playerUrl) {
        mContext = context;
        mPlayerUrl = playerUrl != null ? playerUrl.trim() : null;
        mHandler = obtainHandler();
        // The check uses the untrimmed playerUrl. A non-http path whose file is missing is treated
        // as remote, which makes prepare() look for a cache file or parse it as a Uri.
        if (playerUrl == null || playerUrl.startsWith("http")) {
            mIsLocalFile = false;
        } else {
            mIsLocalFile = new File(playerUrl).exists();
        }
    }

    public MediaPlayerWrapper(Context context, File file) {
        mContext = context;
        mPlayerUrl = file != null ? file.getAbsolutePath() : null;
        mHandler = obtainHandler();
        mIsLocalFile = true;
    }

    @SuppressLint("HandlerLeak")
    private Handler obtainHandler() {
        // Bound to the main looper, so handleMessage, onDownloadCall and the posted error
        // callbacks all run on the main thread.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_PLAYING_PROGRESS) {
                    // Clearing both codes before rescheduling leaves exactly one tick pending. It
                    // also drops a queued download request once ticks are running.
                    mHandler.removeMessages(WHAT_PLAYING_PROGRESS);
                    mHandler.removeMessages(WHAT_DOWNLOAD_FILE);
                    //这里做显示歌曲播放进度的操作
                    if (mMediaPlayer != null && mOnProgressListener != null) {
                        // Both values are in milliseconds, for example max 180000 and progress
                        // 45000 at the 45-second mark of a 3-minute track.
                        int max = mMediaPlayer.getDuration();
                        int progress = mMediaPlayer.getCurrentPosition();
                        mOnProgressListener.onProgress(max, progress);
                    }
                    // The tick reschedules itself every 1000 ms until pause(), completion, an
                    // error or destroy() removes it.
                    mHandler.sendEmptyMessageDelayed(WHAT_PLAYING_PROGRESS, 1000);
                } else if (msg.what == WHAT_DOWNLOAD_FILE && !isPrepared() && mDownloadFileHttpCall == null) {
                    downloadFile((file, success, message) -> mHandler.post(() -> onDownloadCall(file, success, message)));
                }
            }
        };
    }

    /**
     * Stored as well, because a player created later by prepare() takes this value in its prepared
     * listener.
     */
    public void setLooping(boolean loop) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(loop);
        }
        mLooping = loop;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.mOnProgressListener = listener;
    }

    public void prepare() {
        prepare(null);
    }

    /**
     * Does nothing when the URL is empty, a prepare is under way, or the player is already
     * prepared. listener is called only for this prepare, and before the persistent
     * mOnPreparedListener.
     */
    public void prepare(OnPreparedListener listener) {
        if (TextUtil.isEmpty(mPlayerUrl))
            return;
        if (mPreparing)
            return;
        if (mPrepared)
            return;
        mMediaPlayer = new MediaPlayer();
        try {
            mPreparing = true;
            Uri uri;
            if (mIsLocalFile) {
                File file = new File(mPlayerUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The content Uri's authority is the package name plus ".fileprovider". If no
                    // matching provider is declared, getUriForFile throws and the catch below
                    // reports the error.
                    uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
            } else {
                // A previously downloaded copy of the remote URL is preferred over streaming. Its
                // age is not checked here.
                File cacheFile = getCacheFile();
                if (cacheFile.exists()) {
                    uri = Uri.fromFile(cacheFile);
                } else {
                    uri = Uri.parse(mPlayerUrl);
                }
            }
            mMediaPlayer.setDataSource(mContext, uri);
        } catch (Exception e) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPreparing = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onMediaPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        e.getClass().getSimpleName() + "---" + e.getMessage());
            }
            mIsPlayer = false;
            return;
        }
        if (mMediaPlayer == null)
            return;
        // Returning true marks every error as handled, so MediaPlayer does not also call the
        // completion listener after an error. An error before prepared releases the player, so a
        // later prepare() starts afresh.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mDestroyed || mp != mMediaPlayer) {
                mp.release();
                return true;
            }
            if (!mPrepared) {
                mp.release();
                mMediaPlayer = null;
            }
            mPreparing = false;
            mIsPlayer = false;
            mHandler.removeMessages(WHAT_PLAYING_PROGRESS);
            if (mOnErrorListener != null) {
                mOnErrorListener.onMediaPlayerError(what, "extra---" + extra);
            }
            return true;
        });
        mMediaPlayer.setOnPreparedListener(mp -> {
            // A destroy() that arrived while preparing could not release the unprepared player, so
            // it is released here instead, as is one that a later prepare() has replaced.
            if (mDestroyed || mp != mMediaPlayer) {
                mp.release();
                return;
            }
            // Set before the listeners run, so they see isPrepared() as true. mPreparing stays
            // true until after them, which means a start() called from inside a listener returns
            // early. Auto-start depends on mIsPlayer instead.
            mPrepared = true;
            mMediaPlayer.setLooping(mLooping);
            if (listener != null) {
                listener.onPrepared(this);
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(this);
            }
            if (mIsPlayer && mOnProgressListener != null) {
                mOnProgressListener.onProgress(mp.getDuration(), 0);
            }
            mPreparing = false;
            // Applies the seek saved by seekTo before any playback starts. For example,
            // seekTo(30000, true) on a fresh wrapper begins playing at 30 s.
            if (mMsec != null) {
                mp.seekTo(mMsec);
                mMsec = null;
            }
            if (mIsPlayer) {
                mp.start();
                mHandler.sendEmptyMessageDelayed(WHAT_PLAYING_PROGRESS, 1000);
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(this);
            }
        });
        // Reports the end as max equal to progress, for example (180000, 180000), then rewinds to
        // 0 and stops the ticks. Clearing mIsPlayer makes the next start() play again from the
        // start.
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnProgressListener != null) {
                mOnProgressListener.onProgress(mMediaPlayer.getDuration(), mMediaPlayer.getDuration());
            }
            mIsPlayer = false;
            mMediaPlayer.seekTo(0);
            mHandler.removeMessages(WHAT_PLAYING_PROGRESS);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        });
        // mMediaPlayer.prepare() blocks, so it runs on a pool thread. On failure, the pending
        // download message is replaced. An IllegalStateException with a null message waits 5000 ms
        // before the download, and any other exception starts it at once.
        Executor executor = Executors.newCachedThreadPool();
        executor.execute(() -> {
            try {
                mMediaPlayer.prepare();
            } catch (Exception e) {
                mHandler.removeMessages(WHAT_DOWNLOAD_FILE);
                if (e instanceof IllegalStateException && e.getMessage() == null) {
                    mHandler.sendEmptyMessageDelayed(WHAT_DOWNLOAD_FILE, 5000);
                } else {
                    mHandler.sendEmptyMessage(WHAT_DOWNLOAD_FILE);
                }
            }
        });
    }

    /**
     * The cache name is MD5Tools.md5Decode32 of the trimmed URL followed by FileUtil.getSuffix of
     * it, inside cacheDir/media_player_cache_dir. The same URL therefore maps to the same file in
     * both prepare() and downloadFile().
     */
    private File getCacheFile() {
        File playerCacheDir = new File(mContext.getCacheDir(), "media_player_cache_dir");
        if (!playerCacheDir.exists()) {
            FileUtil.mkdirs(playerCacheDir);
        }
        return new File(playerCacheDir, MD5Tools.md5Decode32(mPlayerUrl.trim()) + FileUtil.getSuffix(mPlayerUrl));
    }

    private void downloadFile(Action3<File, Boolean, String> callback) {
        File finalFile = getCacheFile();
        if (finalFile.exists()) {
            long lastModified = finalFile.lastModified();
            // The limit is 24*60*60*1000 = 86,400,000 ms. A file modified within that window is
            // reported at once as a success. An older file is deleted and downloaded again.
            if (System.currentTimeMillis() - lastModified <= 24 * 60 * 60 * 1000) {
                //下载过一次，缓存，并且时间没有超过一天
                callback.onAction(finalFile, true, "");
                return;
            } else {
                //下载过超过一天了，删除
                FileUtil.delete(finalFile);
            }
        }
        // Only URLs starting with "http" are downloaded. Anything else fails at once with a
        // message.
        if (TextUtil.startsWith(mPlayerUrl, "http")) {
            // The canceled call's onFailure sees isCanceled() and stays silent, so only the new
            // download reports back.
            if (mDownloadFileHttpCall != null)
                mDownloadFileHttpCall.cancel();
            //使用缓存文件(.temp结尾，下载失败不删除，再下载的时候继续下载，只有下载成功之后才重命名)
            File tempFile = new File(finalFile.getAbsolutePath() + ".temp");
            // Resumes a partial download. If the temp file already holds 300000 bytes, the request
            // asks for "bytes=300000-" and a 206 body is appended to it; any other body replaces it.
            long start = 0;
            if (tempFile.exists()) {
                start = tempFile.length();
            }
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().header("RANGE", "bytes=" + start + "-").url(mPlayerUrl).build();
            mDownloadFileHttpCall = client.newCall(request);
            // Enqueued asynchronously. FileDownloadCallback runs on an OkHttp thread, not on the
            // main looper.
            FirebasePerfOkHttpClient.enqueue(mDownloadFileHttpCall, new FileDownloadCallback(tempFile, finalFile, callback));
        } else {
            //url is empty or err!
            callback.onAction(finalFile, false, "url is empty or err!");
        }
    }

    /**
     * Streams the response into the temp file, renames it to the final cache file on success, and
     * reports the outcome through mCallback.
     */
    private static class FileDownloadCallback implements Callback {

        private final File mTemp;
        private final File mFinal;
        private final Action3<File, Boolean, String> mCallback;

        private FileDownloadCallback(File temp, File finalFile, Action3<File, Boolean, String> callback) {
            mTemp = temp;
            mFinal = finalFile;
            mCallback = callback;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            boolean callbackSuccess;
            String callbackMessage;
            // Canceled calls, whether replaced by a new download or stopped by destroy(), produce
            // no callback at all.
            if (!call.isCanceled()) {
                callbackSuccess = false;
                callbackMessage = e.getClass().getSimpleName() + "---" + e.getMessage();
                mCallback.onAction(mFinal, callbackSuccess, callbackMessage);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            boolean callbackSuccess;
            String callbackMessage;
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    int len;
                    // Reads in chunks of up to 1,024,000 bytes. Append mode is used only for a 206
                    // reply, so a full 200 body overwrites the temp file.
                    byte[] buffer = new byte[1024 * 1000];
                    InputStream inputStream = body.byteStream();
                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                         FileOutputStream fos = new FileOutputStream(mTemp, response.code() == 206)) {
                        while ((len = bufferedInputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    }
                    //下载成功之后将Temp文件重命名
                    if (mFinal.exists()) {
                        FileUtil.delete(mFinal);
                    }
                    // When the rename fails, the result is reported as a failure and the temp file
                    // keeps its bytes for a later resume.
                    if (mTemp.renameTo(mFinal)) {
                        callbackSuccess = true;
                        callbackMessage = null;
                    } else {
                        callbackSuccess = false;
                        callbackMessage = "文件寫入異常";
                    }
                } else {
                    callbackSuccess = false;
                    callbackMessage = "歌曲下載異常";
                }
            } else {
                // A non-2xx reply is closed unread, and the temp file is left as it was.
                response.close();
                callbackSuccess = false;
                callbackMessage = "歌曲下載異常";
            }
            // Runs on an OkHttp thread. The callback posts onDownloadCall to the main handler.
            mCallback.onAction(mFinal, callbackSuccess, callbackMessage);
        }
    }

    /**
     * Runs on the main handler. Clearing the call allows a later download message to start a new
     * one. The method returns early only when the player is both prepared and playing.
     */
    private void onDownloadCall(File file, boolean success, String message) {
        mDownloadFileHttpCall = null;
        if (isPrepared())
            if (isPlaying())
                return;
        boolean error = false;
        if (success) {
            try {
                // reset() turns the existing player around to the downloaded file. prepareAsync
                // then fires the prepared listener, which already handles the auto-start and the
                // pending seek.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mContext, Uri.fromFile(file));
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {

            } catch (Exception e) {
                error = true;
                // An IllegalStateException is ignored above. Any other exception becomes the
                // reported message.
                message = e.getClass().getSimpleName() + "---" + e.getMessage();
            }
        } else {
            error = true;
        }
        if (error) {
            // On error, an unprepared player is released, and the error is posted so that the
            // listener runs after this method returns.
            if (mMediaPlayer != null && !mPrepared) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mPreparing = false;
            if (mOnErrorListener != null) {
                String errorMessage = message;
                mHandler.post(() -> mOnErrorListener.onMediaPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, errorMessage));
            }
            mIsPlayer = false;
        }
    }

    public void setPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    /**
     * Ignored while preparing or already playing. mIsPlayer is set first so that a prepare started
     * here plays once ready. After destroy(), mPrepared is false, so prepare() builds a new
     * player.
     */
    public void start() {
        if (mPreparing)
            return;
        if (mIsPlayer)
            return;
        mIsPlayer = true;
        if (mDestroyed) {
            mDestroyed = false;
            prepare();
            return;
        }
        if (mMediaPlayer == null || !mPrepared) {
            prepare();
            return;
        }
        // Reports the current position at once and then schedules the first tick 1000 ms later.
        mMediaPlayer.start();
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgress(mMediaPlayer.getDuration(), mMediaPlayer.getCurrentPosition());
        }
        mHandler.sendEmptyMessageDelayed(WHAT_PLAYING_PROGRESS, 1000);
    }

    /**
     * Does nothing unless playing. The ticks stop until start() runs again.
     */
    public void pause() {
        if (!mIsPlayer)
            return;
        mIsPlayer = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        mHandler.removeMessages(WHAT_PLAYING_PROGRESS);
    }

    /**
     * With no player yet, this stores msec and isPlayer and prepares, and the prepared listener
     * applies both. With a player, it seeks, starts if asked, restarts the tick and reports msec
     * at once. Exceptions are logged with the URL and position.
     */
    public void seekTo(int msec, boolean isPlayer) {
        if (mMediaPlayer == null) {
            mMsec = msec;
            mIsPlayer = isPlayer;
            prepare();
            return;
        }
        try {
            mMediaPlayer.seekTo(msec);
            if (isPlayer) {
                start();
            }
            mHandler.removeMessages(WHAT_PLAYING_PROGRESS);
            mHandler.sendEmptyMessageDelayed(WHAT_PLAYING_PROGRESS, 1000);
            if (mOnProgressListener != null) {
                mOnProgressListener.onProgress(mMediaPlayer.getDuration(), msec);
            }
        } catch (Exception e) {
            UploadLogUtil.get().writeNormalLog("MediaPlayerWrapper seekTo Exception, "
                    + getCurrentPlayerUrl() + ", seek to: " + msec);
        }
    }

    /**
     * Same as the two-argument form, but the playing state is left unchanged.
     */
    public void seekTo(int msec) {
        if (mMediaPlayer == null) {
            mMsec = msec;
            prepare();
            return;
        }
        try {
            mMediaPlayer.seekTo(msec);
            mHandler.removeMessages(WHAT_PLAYING_PROGRESS);
            mHandler.sendEmptyMessageDelayed(WHAT_PLAYING_PROGRESS, 1000);
            if (mOnProgressListener != null) {
                mOnProgressListener.onProgress(mMediaPlayer.getDuration(), msec);
            }
        } catch (Exception e) {
            UploadLogUtil.get().writeNormalLog("MediaPlayerWrapper seekTo Exception, "
                    + getCurrentPlayerUrl() + ", seek to: " + msec);
        }
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * Returns the wrapper's own flag, which is set before playback actually begins and cleared on
     * completion, pause and errors.
     */
    public boolean isPlaying() {
        return mIsPlayer;
    }

    /**
     * Returns 0 when the call throws, including when no player exists.
     */
    public int getDuration() {
        try {
            return mMediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getCurrentPosition() {
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    /**
     * Only a prepared player is released here. An unprepared one is released by the prepared
     * listener, or where its preparing fails.
     */
    public void destroy() {
        mDestroyed = true;
        mPreparing = false;
        mIsPlayer = false;
        mMsec = null;
        // Passing null removes every message and posted runnable, including the ticks, queued
        // downloads, and pending onDownloadCall and error posts.
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            if (mPrepared) {
                mMediaPlayer.release();
                mPrepared = false;
            }
        }
        // Canceling makes onFailure stay silent, so no download result arrives after destroy().
        if (mDownloadFileHttpCall != null) {
            mDownloadFileHttpCall.cancel();
            mDownloadFileHttpCall = null;
        }
    }

    /**
     * Returns null after destroy() until start() clears mDestroyed.
     */
    public String getCurrentPlayerUrl() {
        if (!mDestroyed) {
            return mPlayerUrl;
        }
        return null;
    }

    public interface OnProgressListener {

        /**
         * max and progress are in milliseconds, taken from MediaPlayer's duration and position.
         */
        void onProgress(int max, int progress);
    }

    public interface OnCompletionListener {

        void onCompletion(MediaPlayerWrapper mediaPlayer);
    }

    public interface OnPreparedListener {

        void onPrepared(MediaPlayerWrapper mediaPlayer);
    }

    public interface OnErrorListener {

        /**
         * what is a MediaPlayer error code, or MEDIA_ERROR_UNKNOWN when the failure comes from the
         * wrapper itself.
         */
        void onMediaPlayerError(int what, String errMsg);
    }

    public interface OnSeekCompleteListener {

        void onSeekComplete(MediaPlayerWrapper mp);
    }
}
