/*
 * Decodes a main audio source and an optional second source into the raw PCM cache files music.pcm
 * and music2.pcm, and hands that PCM back to callers through read, seek and skip calls. decode()
 * picks a decoder for each source from the MIME type of its first track and prepares the files.
 * startToDecode() then starts DecThread, and DecThread2 half a second later; they fill the files
 * while read() and read2() open the same files lazily and read from them as they grow. When
 * DecThread finishes a full decode with no skipTo, the uri is kept in gLastMusicUri, so a later
 * decode() of the same uri reuses music.pcm instead of decoding again. In new-melody mode the main
 * decoder's stereo output is split between the two files and the second decoder is dropped.
 * decode() must come before startToDecode(), and release() ends the threads, closes the files and
 * frees the codecs.
 */
package com.ixvavex.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.SystemClock;

import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.obtalin.audio.Mpg123Decoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MusicDecoder
{
    private final String TAG =
    "MusicDecoder";
    /**
     * Uri whose decode last ran to its end without a skip, so music.pcm holds its full PCM; empty
     * means nothing can be reused. It is static, so every instance shares it.
     */
    public static String gLastMusicUri = "";
    private IAudioDecoder codec = null;
    private IAudioDecoder codec2 = null;
    private String uri;
    private String uri2;
    private String path;
    private String path2;
    private RandomAccessFile mPcmFile = null;
    private RandomAccessFile mPcmFile2 = null;
    private DecThread mDecThread = null;
    private DecThread2 mDecThread2 = null;
    private Handler mHandler;
    private boolean mIsNewMelody;
    /**
     * Set by skipTo; once set, DecThread will not mark the uri as reusable when it ends.
     */
    private boolean mIsSeek;
    /**
     * Bytes of PCM known to be in music.pcm: DecThread adds each write, and opening the file for
     * reading or reusing the cache replaces it with the file's current length.
     */
    private long mPcmLength = 0;
    private boolean bValid = false;

    private boolean bValid2 = false;
    public AudioInfo mAudioInfo = null;
    /**
     * True when decode() found reusable PCM for the same uri; startToDecode() then starts no
     * threads.
     */
    private boolean bUseLastMusicPCM;
    private OnCompletionListener<Long> mOnCompletionListener = null;
    public MusicDecoder(boolean new_melody)
    {
        mIsNewMelody = new_melody;

        // The Handler is bound to the constructing thread's Looper, and the delayed start of
        // DecThread2 is posted to it, so this object must be created on a thread that has a
        // Looper.
        mHandler = new Handler();
    }

    public void setCompletionListener(OnCompletionListener<Long> l)
    {
        mOnCompletionListener = l;
    }



    /**
     * Reports the end only once something has been read, the read total has reached the known PCM
     * length and, if a decode thread exists, it has stopped. A reader that catches up with the
     * writer during decoding is therefore not taken as the end.
     */
    public boolean isOutputEnd()
    {
        if(mDecThread!=null){
            return mReadTotal > 0
                    && mReadTotal>=mPcmLength
                    && !mDecThread.isRunning();
        }else{
            return mReadTotal > 0
                    && mReadTotal>=mPcmLength;
        }


    }

    public boolean isDecoding()
    {
        if (mDecThread != null) {
            return mDecThread.isRunning();
        }

        return false;
    }

    /**
     * Size of music.pcm on disk, or -1 when the main source failed, decode() has not set the path
     * yet, or the file is missing.
     */
    public long getFileLength()
    {
        if (!bValid) {
            return -1;
        }


        if (path == null) {
            return -1;
        }

        File f = new File(path);
        if (f.exists()) {
            return f.length();
        }

        return -1;
    }

    /**
     * Same as getFileLength for music2.pcm, gated on the second track's validity.
     */
    public long getFileLength2()
    {
        if (!bValid2) {
            return -1;
        }

        if (path2 == null) {
            return -1;
        }

        File f = new File(path2);
        if (f.exists()) {
            return f.length();
        }

        return -1;
    }

    /**
     * Opens both sources but writes no PCM yet, and returns whether the main source opened. A
     * false return also fires the completion listener with 0. Reusing cached PCM fires it with 1
     * at once, because startToDecode() will then start no threads.
     */
    public boolean decode(String uri, String uri2, boolean bIns)
    {
        if (TextUtil.isEmpty(uri)) {
            return false;
        }

        this.uri = uri;
        this.uri2 = uri2;

        path = AppCacheDir.getMediaCacheDir("music.pcm");
        path2 = AppCacheDir.getMediaCacheDir("music2.pcm");

        File f = new File(path);

        File f2 = new File(path2);
        boolean bNeedDecode = false;


        // the PCM of the same uri is still cached from the last decode and is reused
        if (TextUtil.isNotEmpty(gLastMusicUri) && gLastMusicUri.equals(this.uri) && f.exists()) {
            bNeedDecode = true;
        }

        bUseLastMusicPCM = bNeedDecode;

        // With no reusable cache, both files are emptied, so stale PCM from an earlier source
        // can't be read before the threads write.
        if (!bNeedDecode) {
            f.delete();
            f2.delete();

            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            }

            try {
                f2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            }
        }

        codec = newDecoder(uri, bIns, true);

        if (codec == null) {
            return false;
        }
        // Both decoders are asked for 44100 Hz output.
        codec.setOutSampleRate(44100);
        bValid = codec.decode(uri);
        if (!bValid) {
            if(mOnCompletionListener != null){
                mOnCompletionListener.onCompletion(0L);
            }
            
            return bValid;
        }
        mAudioInfo = codec.getAudioInfo();
        // In new-melody mode DecThread writes only the first channel of the stereo output into
        // music.pcm, so one channel is reported.
        if (mIsNewMelody) {
            mAudioInfo.channels = 1;
        } else {
            mAudioInfo.channels = 2;
        }

        // When the original track is disabled, codec2 stays null and bValid2 stays false.
        if (Configure.ins().isMusicOriginalDisabled()) {

        } else {
            codec2 = newDecoder(uri2, bIns, false);
            if (codec2 == null) {
                bValid2 = false;
            } else {
                codec2.setOutSampleRate(44100);
                bValid2 = codec2.decode(uri2);
            }

            // In new-melody mode DecThread fills music2.pcm from the main decoder, so the second
            // track's validity follows the main one and codec2 is freed.
            if (mIsNewMelody) {
                bValid2 = bValid;
            }

            if ((!bValid2 || mIsNewMelody) && codec2 != null) {
                codec2.gc();
                codec2 = null;
            }
        }


        if (bNeedDecode) {
            LogUtils.d(TAG,"bNeedDecode => false");
            if(mOnCompletionListener != null){
                mOnCompletionListener.onCompletion(1L);
            }
            // The cached file is complete, so its size is the full PCM length.
            mPcmLength = f.length();
        }



        return bValid;
    }


    /**
     * Does nothing when cached PCM is being reused or the main source is invalid.
     */
    public void startToDecode()
    {
        if (!bUseLastMusicPCM) {

            if (!bValid) {
                return;
            }

            // Reset the flags for every decode run; a second thread that will not start counts as
            // already done.
            bDecSuccess = false;
            bDecSuccess2 = !bValid2 || codec2 == null;
            mDecThread = new DecThread();
            mDecThread2 = new DecThread2();

            // Both threads share one listener, which reports completion only after it has been
            // called twice.
            mDecThread.setOnThreadCompletionListener(bothDecodersDoneListener);
            mDecThread2.setOnThreadCompletionListener(bothDecodersDoneListener);


            mDecThread.start();
            // DecThread2 starts 500 ms later, on the handler's thread. It is skipped if stop() has
            // cleared it, the second track is invalid or it has no decoder.
            mHandler.postDelayed(
                    new Runnable() {
                        public void run()
                        {

                            if (mDecThread2 != null&&bValid2&&codec2 != null) {
                                mDecThread2.start();
                            }
                        }
                    },
                    500);
        }


    }

    boolean bDecSuccess = false;
    boolean bDecSuccess2 = false;
    /**
     * Each call marks one more run as done: the first call sets bDecSuccess and the next sets
     * bDecSuccess2, whichever thread makes it. When the second track won't run, bDecSuccess2
     * starts true, so the first call alone fires the caller's listener with 1.
     */
    private OnCompletionListener<Long> bothDecodersDoneListener = new OnCompletionListener<Long>() {
        @Override
        public void onCompletion(Long result) {
            if(!bDecSuccess){
                bDecSuccess = true;
            }else if(!bDecSuccess2){
                bDecSuccess2 = true;
            }

            if(bDecSuccess && bDecSuccess2 && mOnCompletionListener!=null){

                mOnCompletionListener.onCompletion(1L);

            }
        }
    };

    /**
     * Opens the uri with MediaExtractor only to read the MIME type of track 0, then releases it.
     * Returns null if the source can't be opened. Returns an AudioDecoder when there are no
     * tracks, for bIns (tagged as main or second melody), for video and for audio/mp4a, and
     * Mpg123Decoder for every other MIME type.
     */
    private IAudioDecoder newDecoder(String uri, boolean bIns, boolean bMainMelody)
    {
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(uri);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            extractor.release();
            return null;
        }

        int tc = extractor.getTrackCount();

        if (tc <= 0) {
            extractor.release();
            return new AudioDecoder();
        }

        MediaFormat mf = extractor.getTrackFormat(0);
        extractor.release();

        String mime = mf.getString(MediaFormat.KEY_MIME).toLowerCase();
        LogUtils.e(TAG,"mime:%s", mime);

        if (bIns) {
            AudioDecoder ad = new AudioDecoder();
            ad.setIsMainMelody(bMainMelody);

            return ad;
        }

        if (mime.startsWith("video/")) {
            return new AudioDecoder();
        }

        if (mime.startsWith("audio/mp4a")) {
            return new AudioDecoder();
        }
        return new Mpg123Decoder();
    }

    /**
     * Bytes handed out by read() since the last reset(); isOutputEnd compares it with mPcmLength.
     */
    long mReadTotal = 0;
    /**
     * Reads music.pcm, which may still be growing while DecThread writes it, and opens the file on
     * first use. Returns 0 when the main source is invalid, the file can't be opened or the read
     * throws. Returns -1 at the end of the data written so far.
     */
    public int read(byte[] buf, int buf_len)
    {
        if (!bValid) {
            return 0;
        }


        RandomAccessFile file = mPcmFile;
        if (file == null) {
            file = initIfExist(path);
            // Opening the file also resets mPcmLength to its current size.
            if(checkFileInValid(file)) return 0;
            this.mPcmFile = file;
        }
        int rc = 0;
         try {
            rc = file.read(buf, 0, buf_len);
            if (rc > 0) mReadTotal += rc;
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback",e.getMessage());
        }


        return rc;
    }

    public void seekTo(int pos){

    }

    /**
     * Moves both codecs to pos, ignoring any failure, and marks the run as seeked so its output
     * file is not kept for reuse.
     */
    public void skipTo(int pos){
        if (codec != null) {

            ObjUtil.ignoredTry(()->{
                codec.seekTo(pos);
            });
        }
        if (codec2 != null) {
            ObjUtil.ignoredTry(()->{
                codec2.seekTo(pos);
            });
        }

        mIsSeek = true;
    }


    /**
     * Byte position in music.pcm. A position past the current end is refused, but one equal to the
     * length is accepted: with 1000 bytes on disk, seekTo(1000) returns true and seekTo(1001)
     * returns false.
     */
    public boolean seekTo(long pos)
    {


      RandomAccessFile file = mPcmFile;
      if (file == null) {
          file = initIfExist(path);
          if(checkFileInValid(file)) return false;
          this.mPcmFile = file;
      }

        try {
            if(pos>file.length()) return false;
            file.seek(pos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Returns true only for a null file. Otherwise it sets mPcmLength to the file's length as a
     * side effect and returns false, even when reading the length throws.
     */
    private boolean checkFileInValid(RandomAccessFile f){
        if (f == null) {
            return true;
        }

        try {
            mPcmLength = f.length();
        } catch (IOException e) {

        }

        return false;
    }

    /**
     * Opens path read-only, or returns null if it can't be opened.
     */
    private RandomAccessFile initIfExist(String path){
        RandomAccessFile f = null;

        try{
            f = new RandomAccessFile(path, "r");
        }catch(Exception e){
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            
        }
        return f;
    }

    /**
     * Works like read() for music2.pcm but does not add to mReadTotal. A missing file marks the
     * second track invalid, so later calls return 0 at once.
     */
    public int read2(byte[] buf, int buf_len)
    {
        int rc = 0;


        if (mPcmFile2 == null) {
            if (!bValid2) {
                return 0;
            }

            try {
                mPcmFile2 = new RandomAccessFile(path2, "r");
            } catch (FileNotFoundException e) {
                bValid2 = false;
                return 0;
            }
        }

        try {
            rc = mPcmFile2.read(buf, 0, buf_len);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback",e.getMessage());
        }

        return rc;
    }

    /**
     * Returns true without seeking when there is no valid second track, so a missing track is not
     * reported as a failure. Returns false if the file can't be opened or the seek throws.
     */
    public boolean seekTo2(long pos)
    {
        if (mPcmFile2 == null) {
            if (!bValid2) {
                return true;
            }

            try {
                mPcmFile2 = new RandomAccessFile(path2, "r");
            } catch (FileNotFoundException e) {
                bValid2 = false;
                return false;
            }


        }

        try {
            mPcmFile2.seek(pos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback",e.getMessage());
        }

        return false;
    }

    /**
     * Returns -1 when there is no valid second track, and 0 if the file can't be opened or
     * skipping throws. Once no more data can arrive (DecThread2 has stopped and the pointer is at
     * the end, or no DecThread2 exists), it reports the full n. Example: 100 bytes left, n=400 and
     * the thread done gives 400. While DecThread2 still runs, it returns the count actually
     * skipped.
     */
    public int skip2(int n)
    {
        if (mPcmFile2 == null) {
            if (!bValid2) {
                return -1;
            }

            try {
                mPcmFile2 = new RandomAccessFile(path2, "r");
            } catch (FileNotFoundException e) {
                return 0;
            }
        }

        try {
            int rc = mPcmFile2.skipBytes(n);

            if (mDecThread2 != null && !mDecThread2.isRunning()) {
                long lLen = mPcmFile2.length();
                long filePointer = mPcmFile2.getFilePointer();
                if (lLen == filePointer) {
                    return n;
                }
            } else if (mDecThread2 == null) {
                return n;
            }

            return rc;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Rewinds both readers and clears mReadTotal; files not opened yet need no rewind, as they
     * open at offset 0.
     */
    public void reset()
    {
        if (!bValid) {
            return;
        }

        mReadTotal = 0;
        if (mPcmFile != null) {
            try {
                mPcmFile.seek(0);
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            }
        }

        if (mPcmFile2 != null) {
            try {
                mPcmFile2.seek(0);
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            }
        }
    }

    /**
     * Ends both decode threads but, unlike release(), keeps the files and codecs.
     */
    public void stop()
    {
        if (mDecThread != null) {
            mDecThread.over();
            mDecThread = null;
        }

        if (mDecThread2 != null) {
            mDecThread2.over();
            mDecThread2 = null;
        }

    }

    public void release()
    {
        if (mDecThread != null) {
            mDecThread.over();
            mDecThread = null;
        }

        if (mDecThread2 != null) {
            mDecThread2.over();
            mDecThread2 = null;
        }

        if (mPcmFile != null) {
            try {
                mPcmFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            }
        }

        mPcmFile = null;

        if (mPcmFile2 != null) {
            try {
                mPcmFile2.close();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            }
        }

        mPcmFile2 = null;

        if (codec != null) {
            codec.release();
            codec = null;
        }

        if (codec2 != null) {
            codec2.release();
            codec2 = null;
        }
    }

    /**
     * Forgets the cached uri, so the next decode() of the same uri decodes again.
     */
    public static void clearLastCache()
    {
        gLastMusicUri = "";
    }

    /**
     * With no codec there is nothing left to output, so this returns true.
     */
    public boolean isCodecEnd()
    {
        if (codec != null) {
            return codec.isOutputEnd();
        }

        return true;
    }

    public boolean isCodec2End()
    {
        if (codec2 != null) {
            return codec2.isOutputEnd();
        }

        return true;
    }

    public void gc()
    {
        release();
    }

    /**
     * Pulls PCM from codec until it returns a negative count or the thread is stopped, writing it
     * to music.pcm, and also to music2.pcm in new-melody mode.
     */
    class DecThread extends BaseThread
    {
        public void run2()

        {
            if (codec == null) {
                return;
            }

            BufferedOutputStream out = null;
            BufferedOutputStream out2 = null;

            try {
                // FileOutputStream truncates the file, so each run writes from the start.
                out = new BufferedOutputStream(new FileOutputStream(path));


                if (mIsNewMelody) {
                    out2 = new BufferedOutputStream(new FileOutputStream(path2));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback",e.getMessage());
            }

            if (out == null) {
                return;
            }


            long lBegin = System.currentTimeMillis();
            int bufferSize;

            // The buffer is 40960 bytes for BaseSoftAudioDecoder and 4096 otherwise; it comes from
            // ArrayPool and goes back after the loop.
            if (codec instanceof BaseSoftAudioDecoder) {
                bufferSize = 4096 * 10;
            } else {
                bufferSize = 4096;
            }

            byte[] decodeBuf = ArrayPool.inst().create(bufferSize);

            while (this.isRunning()) {
                int rc = -1;
                try{
                    // A read that throws leaves rc at -1, which ends the loop.
                    rc = codec.read(decodeBuf, decodeBuf.length);
                }catch(Exception e){

                }


                if (rc > 0) {
                    try {
                        if (mIsNewMelody) {
                            // split interleaved 16-bit stereo: first channel to out, second to out2
                            int i = 0;

                            // Example with rc=8: bytes 0-1 and 4-5 go to out, bytes 2-3 and 6-7 go
                            // to out2, and mPcmLength grows by (8+3)/4*2 = 4.
                            while (i < rc) {
                                out.write(decodeBuf, i, 2);
                                i++;
                                i++;

                                if (i + 2 <= rc) {
                                    out2.write(decodeBuf, i, 2);
                                    i++;
                                    i++;
                                }
                            }
                        } else {
                            out.write(decodeBuf, 0, rc);
                        }

                        // This counts the bytes written to path, which in new-melody mode is the
                        // first channel only.
                        mPcmLength += mIsNewMelody ? (rc + 3) / 4 * 2 : rc;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ExceptionLogUtil.sendToServer("feedback",e.getMessage());
                    }
                }

                // A count of 0 keeps the loop going; only a negative count ends the decode.
                if (rc < 0) {
                    break;
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ExceptionLogUtil.sendToServer("feedback",e.getMessage());
                }
            }

            if (out2 != null) {
                try {
                    out2.close();
                } catch (IOException e) {
                    ExceptionLogUtil.sendToServer("feedback",e.getMessage());
                }
            }

            ArrayPool.inst().release(decodeBuf);

            long lEnd = System.currentTimeMillis();
            long lUse = lEnd - lBegin;
            LogUtils.e(TAG,"decode music file use " + lUse + " ms => " + (lUse / 1000) + " s " + mIsNewMelody);

            // Only a run that reached the codec's end with no skipTo marks the uri as reusable.
            // Any other run clears the mark, so decode() will not reuse that file.
            if (codec != null && codec.isOutputEnd()&&!mIsSeek) {
                gLastMusicUri = uri;
                LogUtils.d(TAG,"codec.isOutputEnd()");
            } else {
                gLastMusicUri = "";
            }
        }
    }



    /**
     * Writes codec2's output unchanged to music2.pcm from offset 0 until codec2 returns a negative
     * count or the thread is stopped. Unlike DecThread, it does not catch an exception thrown by
     * codec2.read.
     */
    class DecThread2 extends BaseThread
    {
        public void run2()

        {
            if (codec2 == null) {
                return;
            }

            RandomAccessFile out2 = null;

            if (codec2 != null) {
                try {
                    out2 = new RandomAccessFile(path2, "rw");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ExceptionLogUtil.sendToServer("feedback",e.getMessage());
                }
            }

            if (out2 == null) {
                return;
            }


            long lBegin = System.currentTimeMillis();

            int bufferSize;

            if (codec2 instanceof BaseSoftAudioDecoder) {
                bufferSize = 4096 * 10;
            } else {
                bufferSize = 4096;
            }

            byte[] decodeBuf = ArrayPool.inst().create(bufferSize);
            SystemClock.sleep(5);
            while (this.isRunning()) {
                int rc = codec2.read(decodeBuf, decodeBuf.length);
                if (rc > 0) {
                    try {
                        out2.write(decodeBuf, 0, rc);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ExceptionLogUtil.sendToServer("feedback",e.getMessage());
                    }
                }

                if (rc < 0) {
                    break;
                }


            }


            if (out2 != null) {
                try {
                    out2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ExceptionLogUtil.sendToServer("feedback",e.getMessage());
                }
            }

            ArrayPool.inst().release(decodeBuf);

            long lUse = (System.currentTimeMillis() - lBegin);
            LogUtils.d(TAG,"decode music2 file use " + lUse + " ms => " + (lUse / 1000) + " s");

            // This only logs; the end of the second track changes no shared state.
            if (codec2 != null && codec2.isOutputEnd()) {
                LogUtils.d(TAG,"codec2.isOutputEnd()");
            }


        }
    }
}
