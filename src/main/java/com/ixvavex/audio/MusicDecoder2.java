/*
 * Decodes an accompaniment track and, optionally, an original-vocal track into two PCM cache
 * files, then lets a player read them back. decode() sets up one AudioDecoder per track with 44100
 * Hz output. Unless the cache already holds the same songs, it starts DecThread and DecThread2 to
 * fill music.pcm and music2.pcm in the background. read(), read2() and skip2() open those files
 * lazily, so reading can begin while decoding is still appending. The static last-URI markers, set
 * only when a decoder reaches its end, decide whether a later decode() can reuse the cache, and
 * release() closes files and frees decoders.
 */
package com.ixvavex.audio;

import android.os.SystemClock;

import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MusicDecoder2 {
    
    private final String TAG = "MusicDecoder";

    /**
     * codec decodes the accompaniment from uri into path. codec2 decodes the original from uri2
     * into path2 and is left null when the original is disabled, fails to open or comes from a new
     * melody.
     */
    private AudioDecoder codec = null;//解码器
    private AudioDecoder codec2 = null;//解码器

    /**
     * Taken from codec only after codec.decode succeeds, so it keeps its old value when decode()
     * fails.
     */
    public AudioInfo mAudioInfo;//音乐信息

    /**
     * Read handles for the two cache files, opened on the first read(), read2() or skip2() and set
     * back to null by release().
     */
    private RandomAccessFile mPcmFile=null;
    private RandomAccessFile mPcmFile2=null;

    private String path, path2;
    private String uri, uri2;
    /**
     * When true, one interleaved source carries both tracks. DecThread writes the first two bytes
     * of each four-byte frame to the accompaniment file and the next two to the original file.
     */
    private boolean mIsNewMelody;

    private DecThread mDecThread=null;
    private DecThread2 mDecThread2=null;
    /**
     * Receives 0L when the accompaniment cannot be decoded. Receives 1L when cached PCM is reused
     * or when both decode threads have reported completion.
     */
    private OnCompletionListener<Long> mOnCompletionListener=null;

    public MusicDecoder2(boolean isNewMelody){
        mIsNewMelody = isNewMelody;
    }

    public void setCompletionListener(OnCompletionListener<Long> l) {
        mOnCompletionListener = l;
    }

    /**
     * mPcmLength grows by each chunk DecThread takes from the decoder and is replaced by the file
     * length when read() first opens the file. bValid and bValid2 record whether each track can be
     * read.
     */
    private long mPcmLength=0;
    private boolean bValid=false, bValid2=false;

    /**
     * 是否已经输出完毕
     */
    public boolean isOutputEnd(){
        // While a decode thread exists, output only counts as finished once that thread has
        // stopped, because the file may still be growing. While mReadTotal is zero, nothing is
        // reported as finished.
        if (mDecThread!=null){
            return mReadTotal>0 && mReadTotal>=mPcmLength && !mDecThread.isRunning();
        }
        return mReadTotal>0 && mReadTotal>=mPcmLength;
    }

    /**
     * 是否还在解码中……
     */
    public boolean isDecoding() {
        if (mDecThread!=null){
            return mDecThread.isRunning();
        }
        return false;
    }

    /**
     * 解码文件开始……
     */
    public boolean decode(final String fileName, final String fileName2){
        // An empty accompaniment source fails at once, without touching the cache or calling the
        // listener.
        if (TextUtil.isEmpty(fileName)){
            return false;
        }
        uri = fileName;
        uri2 = fileName2;

        // Every decode() uses the same two cache file names, so each new song overwrites the
        // previous song's PCM.
        path = AppCacheDir.getMediaCacheDir("music.pcm");
        path2 = AppCacheDir.getMediaCacheDir("music2.pcm");

        File f = new File(path);
        File f2 = new File(path2);

        boolean bNeedDecode = true;
        // Decoding is skipped only when the last fully decoded song is this same uri and its PCM
        // file still exists; gLastMusicUri is set only after the accompaniment decoder reports end
        // of output. Unless the original is disabled or split from the same file, the last fully
        // decoded original must also be this same uri2.
        if (TextUtil.isNotEmpty(gLastMusicUri) &&gLastMusicUri.equals(uri) &&f.exists()
                && (mIsNewMelody || Configure.ins().isMusicOriginalDisabled()
                    || (uri2 != null && uri2.equals(gLastMusicUri2)))){
            bNeedDecode=false;
        }
        // Deleting and recreating both files empties them before the threads write. Clearing
        // gLastMusicUri2 keeps the old original from counting as cached if this run ends early.
        // Failures to create a file are only logged.
        if (bNeedDecode) {
            f.delete();
            f2.delete();
            gLastMusicUri2 = "";
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
            try {
                f2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
        }
        // The decoder is opened even when the cache is reused, so mAudioInfo and bValid are still
        // filled in.
        codec = new AudioDecoder();
        codec.setOutSampleRate(44100);
        bValid = codec.decode(uri);
        if (!bValid){
            if (mOnCompletionListener!=null) {
                mOnCompletionListener.onCompletion(0L);
            }
            return bValid;
        }

        mAudioInfo = codec.mAudioInfo;

        if (!Configure.ins().isMusicOriginalDisabled()) {
            codec2 = new AudioDecoder();
            codec2.setOutSampleRate(44100);
            bValid2 = codec2.decode(uri2);

            if (mIsNewMelody) {// new melody原唱要和伴奏一样
                bValid2 = bValid;
            }

            // A failed original decoder, or one not needed for a new melody, is released and
            // nulled so DecThread2 returns at once; when it failed read2()/skip2() return 0.
            if (!bValid2 || mIsNewMelody) {
                codec2.gc();
                codec2 = null;
            }
        }

        // Both threads start together and share bothDecodersDoneListener, which forwards 1L only
        // from its second call on.
        if (bNeedDecode) {
            bDecSuccess = false;
            bDecSuccess2 = false;
            mDecThread = new DecThread();
            mDecThread2 = new DecThread2();
            mDecThread.setOnThreadCompletionListener(bothDecodersDoneListener);
            mDecThread2.setOnThreadCompletionListener(bothDecodersDoneListener);
            mDecThread.start();
            mDecThread2.start();
        } else {
            // No thread is created on this path, so isDecoding() stays false and isOutputEnd()
            // depends only on mReadTotal and mPcmLength.
            LogUtils.d(TAG, "bNeedDecode => false");
            if (mOnCompletionListener!=null)
                mOnCompletionListener.onCompletion(1L);
        }
        return bValid;
    }

    private long mReadTotal=0;
    
    /**
     * 读取伴奏
     */
    public int read(byte[] buf, int size) {
        // The file is opened on the first call rather than in decode(), so reading can start while
        // DecThread is still writing. mPcmLength then takes the file's current length.
        if (mPcmFile==null){
            //文件还未打开
            if (!bValid) return 0;
            try {
                mPcmFile = new RandomAccessFile(path, "r");
                mPcmLength = mPcmFile.length();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
        }
        
        try {
            // RandomAccessFile returns the byte count, or -1 at the current end of file. Only
            // positive counts are added to mReadTotal.
            int readSize = mPcmFile.read(buf, 0, size);
            if (readSize > 0) mReadTotal += readSize;
            return readSize;
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback", e.getMessage());
        }
        return 0;
    }
    
    /**
     * 读取原唱
     */
    public int read2(byte[] buf, int size) {
        // A missing file clears bValid2, so later calls return 0 without trying to open it again.
        if (mPcmFile2==null){
            //文件还未打开
            if (!bValid2) return 0;
            try {
                mPcmFile2 = new RandomAccessFile(path2, "r");
            } catch (FileNotFoundException e) {
                bValid2 = false;
                return 0;
            }
        }
        
        try {
            return mPcmFile2.read(buf, 0, size);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback", e.getMessage());
        }
        return 0;
    }
    
    /**
     * Opens the original file the same way read2() does and moves its read position forward by
     * skipSize bytes. The return value is 0 in every case.
     */
    public int skip2(int skipSize) {
        if (mPcmFile2 ==null){
            //文件还未打开
            if (!bValid2) return 0;
            try {
                mPcmFile2 = new RandomAccessFile(path2, "r");
            } catch (FileNotFoundException e) {
                return 0;
            }
        }

        try {
            mPcmFile2.skipBytes(skipSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }
    
    /**
     * 从头开始读取
     */
    public void reset(){
        // Rewinds both open files to byte 0 and clears mReadTotal, so isOutputEnd() counts again
        // from the start. Files not yet opened will start at 0 when they are opened.
        if (!bValid) return;
        
        mReadTotal = 0;
        
        if (mPcmFile!=null){
            try {
                mPcmFile.seek(0);
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
        }
        
        if (mPcmFile2!=null){
            try {
                mPcmFile2.seek(0);
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
        }
    }
    
    /**
     * Only ends the decode threads. Unlike release(), it leaves the files and decoders open, so
     * reading can continue.
     */
    public void stop() {
        if (mDecThread!=null){
            mDecThread.over();
            mDecThread = null;
        }
        if (mDecThread2!=null){
            mDecThread2.over();
            mDecThread2 = null;
        }
    }
    
    /**
     * The threads are told to end before the decoders they read from are released. The file
     * handles are set to null, so a later read reopens them while bValid or bValid2 is still true.
     */
    public void release(){
        if (mDecThread!=null){
            mDecThread.over();
            mDecThread = null;
        }
        if (mDecThread2!=null){
            mDecThread2.over();
            mDecThread2 = null;
        }

        if (mPcmFile!=null){
            try {
                mPcmFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
        }
        mPcmFile = null;
        
        if (mPcmFile2!=null){
            try {
                mPcmFile2.close();
            } catch (IOException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
        }
        mPcmFile2 = null;
        
        if (codec!=null) {
            codec.release();
            codec = null;
        }
        if (codec2!=null) {
            codec2.release();
            codec2 = null;
        }
    }
    
    public void gc(){
        release();
    }

    /**
     * 解码线程
     */
    class DecThread extends BaseThread{

        /**
         * Copies accompaniment PCM from codec into path in 4096-byte chunks, splitting frames into
         * path and path2 for a new melody. It records uri in gLastMusicUri only when the decoder
         * reached its end without a write error.
         */
        @Override
        public void run2(){
            if (codec==null) return;

            BufferedOutputStream outputStream=null;
            BufferedOutputStream outputStream2=null;
            
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(path));
                if (mIsNewMelody) {
                    outputStream2 = new BufferedOutputStream(new FileOutputStream(path2));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
            
            // Without an output stream, the thread ends here and leaves gLastMusicUri unchanged.
            if (outputStream == null) return;

            long start = System.currentTimeMillis();
            byte[] data = ArrayPool.inst().create(4096);

            boolean bWriteFailed = false;
            // The loop stops when isRunning() turns false, when a write fails, or when codec.read
            // returns 0. Only 0 ends it, and there is a 5 ms sleep between chunks.
            while (isRunning()){
                int length = codec.read(data, data.length);
                if (length>0){
                    try{
                        if (mIsNewMelody) {
                            // 交错的双声道：前2字节写入伴奏，后2字节写入原唱
                            for (int i = 0; i < length; i+=2) {
                                outputStream.write(data, i, 2);
                                // With length 4096, i=0 writes bytes 0-1 to the accompaniment and
                                // i=2 writes bytes 2-3 to the original, then the loop resumes at
                                // i=4. A last pair with no partner goes only to the accompaniment.
                                if (i+2<length) {
                                    i += 2;
                                    outputStream2.write(data, i, 2);
                                }
                            }
                        } else {
                            outputStream.write(data, 0, length);
                        }
                        
                        // Every byte taken from the decoder is counted here, including the bytes
                        // routed to path2 for a new melody.
                        mPcmLength += length;
                    }catch(IOException e){
                        e.printStackTrace();
                        ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                        bWriteFailed = true;
                        break;
                    }
                }

                if (length==0) break;
                
                SystemClock.sleep(5L);
            }
            
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                }
            }
            if (outputStream2 != null) {
                try {
                    outputStream2.close();
                } catch (IOException e) {
                    ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                }
            }

            ArrayPool.inst().release(data);

            long end = System.currentTimeMillis();
            long del = end-start;
            
            LogUtils.e(TAG, "decode music file use "+del+" ms => "+del/1000+" s "+mIsNewMelody);

            // A stopped thread or a failed write marks the cache as not reusable, so the next
            // decode() will decode again.
            boolean isEnd = !bWriteFailed && codec!=null && codec.isOutputEnd();
            if (isEnd) {
                gLastMusicUri = uri;
                LogUtils.d(TAG, "codec.isOutputEnd()");
            } else {
                gLastMusicUri = "";
            }
        }
    }

    /**
     * 解码线程2 原唱
     */
    class DecThread2 extends BaseThread{

        /**
         * Copies original-vocal PCM from codec2 into path2 and records uri2 in gLastMusicUri2 only
         * when codec2 reached its end. Unlike DecThread, it logs a write error and keeps looping.
         */
        @Override
        public void run2(){
            if (codec2==null) return;

            RandomAccessFile outputStream=null;
            if (codec2!=null) {
                try {
                    // Mode rw writes from offset 0 without truncating the file. When decoding is
                    // needed, decode() has already emptied it.
                    outputStream = new RandomAccessFile(path2, "rw");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                }
            }
            if (outputStream == null) return;

            long start = System.currentTimeMillis();
            byte[] data = ArrayPool.inst().create(4096);
            
            SystemClock.sleep(5L);//延时5ms

            while (isRunning()){
                int length = codec2.read(data, data.length);
                if (length>0){
                    try{
                        outputStream.write(data, 0, length);
                    }catch(IOException e){
                        e.printStackTrace();
                        ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                    }
                }

                if (length==0) break;
                
                SystemClock.sleep(5L);
            }
            
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                }
            }
            
            ArrayPool.inst().release(data);
            
            long end = System.currentTimeMillis();
            long del = end-start;
            LogUtils.d(TAG, "decode music2 file use "+del+" ms => "+del/1000+" s");

            // release() on another thread can set codec2 to null while this thread runs, hence the
            // check after the loop.
            if (codec2!=null) {
                boolean isEnd = codec2.isOutputEnd();
                gLastMusicUri2 = isEnd ? uri2 : "";
                if (isEnd) {
                    LogUtils.d(TAG, "codec2.isOutputEnd()");
                }
            }
        }
    }
    
    //标志上一次解的哪首
    public static String gLastMusicUri = "";
    //标志上一次完整解出的原唱
    private static String gLastMusicUri2 = "";
    
    /**
     * Set in turn by bothDecodersDoneListener. decode() clears both before it starts new threads.
     */
    boolean bDecSuccess = false;
    boolean bDecSuccess2 = false;
    private OnCompletionListener<Long> bothDecodersDoneListener = new OnCompletionListener<Long>() {

        @Override
        public void onCompletion(Long t) {
            // The listener cannot tell which thread called it. The first call sets bDecSuccess,
            // and the second sets bDecSuccess2 and sends 1L. Any further call sends 1L again.
            if (bDecSuccess == false) {
                bDecSuccess = true;
            } else if (bDecSuccess2 == false) {
                bDecSuccess2 = true;
            }

            if (bDecSuccess == true && bDecSuccess2 == true && mOnCompletionListener!=null)
                mOnCompletionListener.onCompletion(1L);
        }
    };
}
