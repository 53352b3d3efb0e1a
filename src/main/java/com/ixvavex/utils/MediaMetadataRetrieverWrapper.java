/*
 * Wraps one MediaMetadataRetriever for each instance, binds it to a data source in the
 * constructor, and forwards the frame, image and metadata calls to it. When binding fails, the
 * constructors that catch errors release the retriever and then rethrow. Methods tied to newer API
 * levels check the running SDK and return null on older devices instead of calling the missing
 * method. close() and release() catch their own errors and log them through UploadLogUtil.
 */
package com.ixvavex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;
import java.util.List;
import java.util.Map;

public final class MediaMetadataRetrieverWrapper {

    /**
     * The single retriever behind every call. It is assigned once, by whichever constructor runs.
     */
    private final MediaMetadataRetriever mMediaMetadataRetriever;

    /**
     * Binds a file path. If setDataSource throws, for example on an unreadable path, the retriever
     * is released before the exception is rethrown. The caller then gets no object, so nothing is
     * left for it to release.
     */
    public MediaMetadataRetrieverWrapper(String path) {
        this.mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMediaMetadataRetriever.setDataSource(path);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    /**
     * Same as the path constructor, but the headers map is passed along with the path to
     * setDataSource.
     */
    public MediaMetadataRetrieverWrapper(String path, Map<String, String> headers) {
        this.mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMediaMetadataRetriever.setDataSource(path, headers);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    /**
     * Reads only the byte range of fd that starts at offset and runs for length bytes. On failure
     * it releases and rethrows like the other constructors.
     */
    public MediaMetadataRetrieverWrapper(FileDescriptor fd, long offset, long length) {
        this.mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMediaMetadataRetriever.setDataSource(fd, offset, length);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    /**
     * Reads the whole descriptor. The caller still owns fd.
     */
    public MediaMetadataRetrieverWrapper(FileDescriptor fd) {
        this.mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMediaMetadataRetriever.setDataSource(fd);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    /**
     * Resolves the Uri through the given Context. On failure it releases and rethrows.
     */
    public MediaMetadataRetrieverWrapper(Context context, Uri uri) {
        this.mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMediaMetadataRetriever.setDataSource(context, uri);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }

    /**
     * Needs API 23. The retriever pulls its bytes through the supplied MediaDataSource.
     */
    @RequiresApi(api = 23)
    public MediaMetadataRetrieverWrapper(MediaDataSource dataSource) {
        mMediaMetadataRetriever = new MediaMetadataRetriever();
        mMediaMetadataRetriever.setDataSource(dataSource);
    }

    /**
     * Returns the library's value, which is null when the key is absent. Any exception becomes "",
     * so an empty string means the extraction failed, while null means the key was missing.
     */
    public String extractMetadata(int keyCode) {
        try {
            return mMediaMetadataRetriever.extractMetadata(keyCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * defaultValue is returned only when extraction throws. A missing key still yields null, not
     * defaultValue.
     */
    public String extractMetadata(int keyCode, String defaultValue) {
        try {
            return mMediaMetadataRetriever.extractMetadata(keyCode);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * option is one of MediaMetadataRetriever's OPTION_* constants, which choose how a frame near
     * timeUs is picked.
     */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return mMediaMetadataRetriever.getFrameAtTime(timeUs, option);
    }

    @RequiresApi(api = 30)
    public Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return mMediaMetadataRetriever.getFrameAtTime(timeUs, option, params);
        else
            return null;
    }

    /**
     * Needs API 27. The frame is returned scaled for dstWidth by dstHeight, or null on older
     * devices.
     */
    @RequiresApi(api = 27)
    public Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            return mMediaMetadataRetriever.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight);
        else
            return null;
    }

    @RequiresApi(api = 30)
    public Bitmap getScaledFrameAtTime(
            long timeUs,  int option, int dstWidth, int dstHeight, MediaMetadataRetriever.BitmapParams params) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return mMediaMetadataRetriever.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight, params);
        else
            return null;
    }

    /**
     * Uses the library's default option for the frame picked at timeUs.
     */
    public Bitmap getFrameAtTime(long timeUs) {
        return mMediaMetadataRetriever.getFrameAtTime(timeUs);
    }

    /**
     * The library chooses a representative frame. No time is given.
     */
    public Bitmap getFrameAtTime() {
        return mMediaMetadataRetriever.getFrameAtTime();
    }

    /**
     * Takes a frame by its index rather than by time. Returns null below API 28.
     */
    @RequiresApi(api = 28)
    public Bitmap getFrameAtIndex(int frameIndex, MediaMetadataRetriever.BitmapParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getFrameAtIndex(frameIndex, params);
        else
            return null;
    }

    @RequiresApi(api = 28)
    public Bitmap getFrameAtIndex(int frameIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getFrameAtIndex(frameIndex);
        else
            return null;
    }

    /**
     * Returns numFrames frames, counting from frameIndex, in one list. Returns null below API 28.
     */
    @RequiresApi(api = 28)
    public List<Bitmap> getFramesAtIndex(
            int frameIndex, int numFrames, MediaMetadataRetriever.BitmapParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getFramesAtIndex(frameIndex, numFrames, params);
        else
            return null;
    }

    @RequiresApi(api = 28)
    public List<Bitmap> getFramesAtIndex(int frameIndex, int numFrames) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getFramesAtIndex(frameIndex, numFrames);
        else
            return null;
    }

    /**
     * Picks an image by index within a still-image source. Returns null below API 28.
     */
    @RequiresApi(api = 28)
    public Bitmap getImageAtIndex(int imageIndex, MediaMetadataRetriever.BitmapParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getImageAtIndex(imageIndex, params);
        else
            return null;
    }

    @RequiresApi(api = 28)
    public Bitmap getImageAtIndex(int imageIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getImageAtIndex(imageIndex);
        else
            return null;
    }

    /**
     * Returns the source's primary image, or null below API 28.
     */
    @RequiresApi(api = 28)
    public Bitmap getPrimaryImage(MediaMetadataRetriever.BitmapParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getPrimaryImage(params);
        else
            return null;
    }

    @RequiresApi(api = 28)
    public Bitmap getPrimaryImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return mMediaMetadataRetriever.getPrimaryImage();
        else
            return null;
    }

    /**
     * Raw bytes of embedded artwork such as a cover image. These are null when the source has
     * none.
     */
    public byte[] getEmbeddedPicture() {
        return mMediaMetadataRetriever.getEmbeddedPicture();
    }

    /**
     * MediaMetadataRetriever.close() exists only from API 29, so on older devices this does
     * nothing and only release() frees the retriever. Failures are logged rather than thrown.
     */
    public void close() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                mMediaMetadataRetriever.close();
        } catch (Exception e) {
            UploadLogUtil.get().writeNormalLog("MediaMetadataRetriever.close()失败, " + e.getClass().getSimpleName()
                    + " : " + e.getMessage());
        }
    }

    /**
     * Also used on the constructors' failure path. Because its own exceptions are caught and
     * logged, the exception the constructor rethrows is the original setDataSource error.
     */
    public void release() {
        try {
            mMediaMetadataRetriever.release();
        } catch (Exception e) {
            UploadLogUtil.get().writeNormalLog("MediaMetadataRetriever.release()释放失败, " + e.getClass().getSimpleName()
                    + " : " + e.getMessage());
        }
    }
}
