/*
 * Mixes a recorded voice PCM file with an accompaniment file on a background thread and encodes
 * the result, either as raw MP3 written to a file or as AAC muxed into an MP4 (a new file, or the
 * recorded video in MV mode). init opens the inputs, prepares the output and builds the
 * BuildThread; start attaches the listeners and launches it; stop calls over() on it, and its
 * completion runs onStop, which closes the input streams. In BuildThread.run2 each voice block is
 * volume-adjusted, reverberated and made stereo, then mixed with an equally long block of
 * volume-adjusted, optionally pitch-shifted music. The mix is limited, equalized and fed to the
 * encoder in 4096-byte chunks. setUseMp3Encode must come before init, and the voice offset setters
 * must come after init and before start.
 */
package com.ixvavex.audio;

import android.os.SystemClock;

import com.ixvavex.Configure;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.template.OnProgressListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.obtalin.video.AacEncoder;
import com.obtalin.video.Mp4Muxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MP3Builder {

    public static final String TAG = "MP3Builder";
    private FileInputStream fisVoice = null;
    private FileInputStream fisMusic = null;
    private FileOutputStream fos = null;

    /**
     * Sets the read block sizes in run2: the voice buffer is half this and the music buffer all of
     * it. Being a mutable static, a change affects every run2 that starts afterwards, in any
     * instance.
     */
    public static int BUFSIZE = 16 * 1024;
    /**
     * Capacity of the output buffer that each encoded chunk is written into.
     */
    public static final int MP3BUFSIZE = 48160;
    /**
     * PCM chunk size handed to the encoder: 4096 bytes of 16-bit stereo is 1024 frames, the count
     * passed as data.length / 2 / 2.
     */
    public static final int MP3MIXSIZE = 4096;

    private boolean bInited = false;
    private boolean bBuilding = false;

    /**
     * Voice alignment shift. A positive byte count is played as leading silence before the voice
     * in run2; the negative case is handled by moveByteBeforeSave.
     */
    private int mVoiceMoveOffsetMS = 0;
    private long mVoiceMoveOffsetByte = 0;

    /**
     * Set by the five-argument init or, while still empty, from the record data; in MV mode run2
     * replaces it with the video path.
     */
    private String mFinalUri = "";
    private String mVideoUri = "";
    private String mVoiceUri = "";

    /**
     * With USE_MP3_ENCODE this picks the output: MV mode always muxes AAC into the video file;
     * otherwise USE_MP3_ENCODE chooses raw MP3 in mFinalUri over AAC in a new MP4 at mFinalUri.
     */
    private boolean isMvModel = false;

    private boolean USE_MP3_ENCODE = false;

    private Equalizer mEqualizer = null;

    private SingRecordData mSingRecordData;

    private BuildThread mBuildThread;

    /**
     * Each entry keeps its own copy of the PCM passed to addTask.
     */
    private List<MP3Task> mTasks = Collections.synchronizedList(new ArrayList<MP3Task>());

    /**
     * Copies the first readSize bytes into a pooled array so the caller can reuse buffer; readSize
     * must not exceed buffer.length. MP3Task then clones that array once more.
     */
    public void addTask(byte[] buffer, int readSize) {
        byte[] data = ArrayPool.inst().create(readSize);
        System.arraycopy(buffer, 0, data, 0, readSize);
        mTasks.add(new MP3Task(data, readSize));
    }

    public void setUseMp3Encode(boolean useMp3Encode) {
        this.USE_MP3_ENCODE = useMp3Encode;
    }

    /**
     * Returns false only when the voice file cannot be opened; a music file that is missing or
     * fails to open leaves fisMusic null, so readStream yields 0 and the voice is encoded alone.
     * The sample rate from recordData drives the equalizer, reverb, pitch shifter and both
     * encoders.
     */
    public boolean init(String voiceUri, String musicUri, boolean isMv, SingRecordData recordData) {
        LogUtils.e("Chat", "Mp3Builder : " + "\nVoiceUri : " + voiceUri
                + "\nMusicUri : " + musicUri + "  IsMv : " + isMv + " \nFinal : " + recordData.finalMp3Path + "  SaveVideoPath : " + recordData.videoSavePath);
        bInited = true;
        mSampleRate = recordData.recordSampleRate;
        // A path set by the five-argument overload wins; a path left from an earlier init also
        // persists, so recordData.finalMp3Path is used only when none is set.
        if (TextUtil.isEmpty(mFinalUri)) {
            mFinalUri = recordData.finalMp3Path;
        }
        mVideoUri = recordData.videoSavePath;
        isMvModel = isMv;

        mVoiceUri = voiceUri;
        mSingRecordData = recordData;

        // Runs on the stereo mix, hence 2 channels, with band gains from the current
        // configuration.
        mEqualizer = new Equalizer(mSampleRate, 2);
        float[] gainData = Configure.ins().getCurEqualizerBandGainData();
        mEqualizer.setBandGainFloat(gainData);

        try {
            if (voiceUri != null && voiceUri.length() > 0) {
                fisVoice = new FileInputStream(voiceUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bInited = false;
        }

        try {
            if (bInited && musicUri != null && musicUri.length() > 0) {
                fisMusic = new FileInputStream(musicUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any previous output is deleted even when opening the voice failed.
        FileUtils.deleteFile(mFinalUri);
        // fos is only needed for raw MP3; the AAC paths write through Mp4Muxer.
        if (bInited && USE_MP3_ENCODE && !isMvModel) {
            File file = new File(mFinalUri);
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                fos = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This handler only releases the streams; start replaces it when a completion listener is
        // set.
        if (bInited) {
            mBuildThread = new BuildThread();
            mBuildThread.setOnThreadCompletionListener(new OnCompletionListener<Long>() {
                @Override
                public void onCompletion(Long vData) {
                    onStop();
                }
            });
        }

        bBuilding = false;
        return bInited;
    }

    /**
     * Setting the path first makes the four-argument init keep it instead of
     * recordData.finalMp3Path.
     */
    public boolean init(String voiceUri, String musicUri, String finalUri, boolean isMv, SingRecordData recordData) {
        mFinalUri = finalUri;
        return init(voiceUri, musicUri, isMv, recordData);
    }

    private OnProgressListener<Long, Long> onProgressListener = null;

    public void setOnProgressListener(OnProgressListener<Long, Long> listener) {
        onProgressListener = listener;
    }

    private OnCompletionListener<Long> onCompletionListener = null;

    public void setOnCompletionListener(OnCompletionListener<Long> listener) {
        onCompletionListener = listener;
    }

    /**
     * Sets the byte shift directly, without the ms conversion; mVoiceMoveOffsetMS keeps its old
     * value and is only logged.
     */
    public void setVoiceMoveOffsetByteCount(int offsetByte) {
        this.mVoiceMoveOffsetByte = offsetByte;
        LogUtils.d(TAG, "mVoiceMoveOffsetMS=" + mVoiceMoveOffsetMS + ", mVoiceMoveOffsetByte=" + mVoiceMoveOffsetByte);
    }

    private int mSampleRate = 44100;

    /**
     * Converts with mSampleRate and 1 channel, since the voice is mono; before init sets the rate
     * from the record data the default 44100 is used.
     */
    public void setVoiceMoveOffsetMs(int offsetMs) {
        this.mVoiceMoveOffsetMS = offsetMs;
        this.mVoiceMoveOffsetByte = (int) AudioHelper.msToBytes(mSampleRate, 1, mVoiceMoveOffsetMS);
        LogUtils.e(TAG, "mVoiceMoveOffsetMS=" + mVoiceMoveOffsetMS + ", mVoiceMoveOffsetByte=" + mVoiceMoveOffsetByte);
    }

    /**
     * Listeners must be set before this call, as they are attached here. A second call while
     * building returns at once, and onStop clears mBuildThread, so after a run finishes nothing is
     * launched until init builds a new thread.
     */
    public void start() {
        if (bBuilding)
            return;

        bBuilding = true;
        if (mBuildThread != null && onProgressListener != null)
            mBuildThread.setOnProgressListener(onProgressListener);
        if (mBuildThread != null && onCompletionListener != null) {
            final OnCompletionListener<Long> listener = onCompletionListener;
            mBuildThread.setOnThreadCompletionListener(new OnCompletionListener<Long>() {
                @Override
                public void onCompletion(Long vData) {
                    onStop();
                    listener.onCompletion(vData);
                }
            });
        }
        if (mBuildThread != null)
            mBuildThread.start();
    }

    /**
     * Stream cleanup is left to onStop, which the thread's completion listener runs.
     */
    public void stop() {
        if (!bBuilding)
            return;

        bBuilding = false;
        if (mBuildThread != null)
            mBuildThread.over();
    }

    /**
     * Both input streams are closed and dropped; fos is only dropped, because run2 closes it with
     * its final writeToStream call in MP3 mode.
     */
    protected void onStop() {
        bBuilding = false;
        mBuildThread = null;

        if (fisVoice != null) {
            try {
                fisVoice.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fisVoice = null;
        }

        if (fisMusic != null) {
            try {
                fisMusic.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fisMusic = null;
        }

        fos = null;
    }

    /**
     * Holds a private copy of one PCM block and its count of valid bytes, which may be less than
     * the array length.
     */
    private class MP3Task {
        private byte[] pcmData;
        private int readSize;

        public MP3Task(byte[] data,int size) {
            pcmData = data.clone();
            readSize = size;
        }

        public byte[] getData() {
            return pcmData;
        }

        public int getReadSize() {
            return readSize;
        }

    }

    class BuildThread extends BaseThread {

        /**
         * Loops until length bytes arrive, the stream ends or an IOException occurs, and returns
         * the bytes actually read: a request for 8192 that gets 5000 and then end of stream
         * returns 5000. A null stream returns 0, which callers treat as no more data.
         */
        public int readStream(FileInputStream fis, byte[] buffer, int offset, final int length) {
            if (fis == null) {
                return 0;
            }

            int remaining = length;
            int size = 0;
            int totalSize = 0;
            while (size >= 0 && remaining > 0) {
                try {
                    size = fis.read(buffer, offset, remaining);
                    remaining -= size;
                    offset += size;
                    if (size > 0) {
                        totalSize += size;
                    } else {
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }

            return totalSize;
        }

        public int readStream(FileInputStream fis, byte[] buffer, final int length) {
            return readStream(fis, buffer, 0, length);
        }

        /**
         * With closeFlag set the stream is flushed and closed even when there is nothing to write,
         * so a final flush of 0 bytes still finishes the file. Write errors are only logged.
         */
        public void writeToStream(FileOutputStream fos, byte[] buffer, final int length, boolean closeFlag) {

            if (fos != null && buffer != null && length > 0) {
                try {
                    fos.write(buffer, 0, length);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (closeFlag) {
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                if (closeFlag && fos != null) {
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A negative offset skips that many bytes from the start of the voice stream
        private void moveByteBeforeSave(int totalToRead, byte[] dataVoice) {
            // Zero and positive shifts do nothing here; the positive case becomes silence in run2.
            if (totalToRead == 0) {
                return;
            }

            LogUtils.e("MP3Builder", "moveVoice lastMoveByte => " + totalToRead);
            int moved = totalToRead;
            final int size = dataVoice.length;
            // Discards in chunks no larger than the voice buffer: -20000 with 8192 bytes reads
            // 8192, 8192 and then 3616. Stops early at end of stream.
            while (moved < 0) {
                int toReadSize = (-moved) > size ? size : (-moved);
                int readBytes = readStream(fisVoice, dataVoice, toReadSize);
                if (readBytes <= 0) {
                    break;
                }
                moved += readBytes;
                LogUtils.e("MP3Builder", "moveVoice lastMoveByte => " + moved);
            }
        }

        @Override
        public void run2() {
            SystemClock.sleep(100);
            // Remaining voice bytes plus 7200 serve as the progress total that totalCount is
            // reported against.
            int duration = 0;
            try {
                duration = fisVoice.available();
            } catch (IOException e) {
                e.printStackTrace();
            }

            duration += 7200;

            float volVoice = Configure.ins().getVoiceVolume();
            float volMusic = Configure.ins().getMusicVolume();
            int musicTone = Configure.ins().getRecordMusicTone();
            int reverType = Configure.ins().getRecordReverType();

            // Reverb works on the mono voice before it is made stereo; a reverType below 0 skips
            // it in the loop.
            Reverber reverber = new Reverber(mSampleRate, 1);
            reverber.setPresetOptions2(reverType);

            // Only the music is pitch-shifted, using the music's channel count; a tone of 0
            // bypasses the shifter in the loop.
            PitchShifter pitchShifter = new PitchShifter(mSampleRate, mSingRecordData.channel, musicTone);

            Mp3Encoder encoder = null;
            if (USE_MP3_ENCODE && !isMvModel) {
                encoder = AudioEngine.createMp3Encoder(2, mSampleRate, 44100, 0);
            }
            // Created in every mode; in raw MP3 mode it is only flushed and closed at the end.
            AacEncoder aac = new AacEncoder(mSampleRate, 128000, 2);

            Mp4Muxer mp4Muxer = null;
            // MV mode writes the audio into the video file and makes that the final path; raw MP3
            // mode gets no muxer.
            if (isMvModel) {
                mp4Muxer = new Mp4Muxer(mVideoUri, false);
                mFinalUri = mVideoUri;
            } else if (!USE_MP3_ENCODE) {
                mp4Muxer = new Mp4Muxer(mFinalUri, true);
            }

            int audioTrack = 0;
            if (mp4Muxer != null) {
                audioTrack = mp4Muxer.addAudioTrack(mSampleRate, 2);
                // The encoder's audio specific config is registered on the track before any audio
                // is written.
                byte[] config = ArrayPool.inst().create(10);
                aac.getAudioSpecificConfig(config);
                mp4Muxer.addAudioSpecificConfig(audioTrack, config);
                ArrayPool.inst().release(config);
            }
            Limiter limiter = new Limiter(mSampleRate, 2);

            // By default 8192 bytes, i.e. 4096 mono samples; the music buffer is twice as large so
            // stereo music spans the same time.
            byte[] dataVoice = ArrayPool.inst().create(BUFSIZE / 2);

            byte[] dataMusic = ArrayPool.inst().create(BUFSIZE);

            byte[] pcmEncoded = ArrayPool.inst().create(MP3BUFSIZE);

            // The shift is read once here, so setters called after the thread starts do not affect
            // this run.
            int bytesToBeMove = (int) mVoiceMoveOffsetByte;
            int totalCount = 0;

            moveByteBeforeSave(bytesToBeMove, dataVoice);

            int sizeToReadVoice = dataVoice.length;
            int readBytesVoice = 0;
            while (isRunning()) {
                // Short reads and the silence prefix rely on the unused bytes being 0.
                Arrays.fill(dataVoice, (byte) 0);
                Arrays.fill(dataMusic, (byte) 0);

                int offset;
                readBytesVoice = 0;
                if (bytesToBeMove > 0) {
                    // leading silence for a positive offset, then voice data fills the rest
                    final int toReadVoice = bytesToBeMove > sizeToReadVoice ? sizeToReadVoice : bytesToBeMove;
                    offset = toReadVoice;
                    if (offset < sizeToReadVoice)
                    {
                        offset += readStream(fisVoice, dataVoice, offset, sizeToReadVoice - offset);
                        bytesToBeMove = 0;
                    } else {
                        bytesToBeMove -= toReadVoice;
                    }
                    // Silence counts as read data, so a silent pass never ends the loop, even when
                    // the voice file is exhausted.
                    readBytesVoice = offset;
                } else {
                    readBytesVoice = readStream(fisVoice, dataVoice, sizeToReadVoice);
                }

                // The end of the voice ends the mix; any music left unread is not used.
                if (readBytesVoice <= 0) {
                    break;
                }

                float[] voicePcmData = null;
                float[] musicPcmData = null;

                // 16-bit samples, so two bytes each.
                int voiceDataSizeF = readBytesVoice / 2;

                float[] sample = AudioToolbox.bytes2floats(dataVoice);
                voicePcmData = sample;
                if (volVoice != 1.0f) {
                    AudioToolbox.adjustVolumeF(volVoice, sample, sample, voiceDataSizeF);
                }

                if (reverType >= 0) {
                    reverber.process(voicePcmData, voicePcmData, voiceDataSizeF);
                }

                // Stereo doubles the count: 4096 mono samples become 8192 interleaved floats.
                int availableStereoSize = voiceDataSizeF * 2;
                float[] voiceStereo = ArrayPool.inst().create3(availableStereoSize);
                AudioToolbox.monoToStereo(voicePcmData, voiceStereo, voiceDataSizeF);
                ArrayPool.inst().release(voicePcmData);
                float[] finalData = null;

                int toRead = 0;
                // Mono music reads 8192 bytes (4096 samples), which become 8192 floats after
                // duplication to stereo, matching the voice; stereo music reads 16384 bytes for
                // the same 8192 floats.
                if (mSingRecordData.channel == 1) {//原唱 单声道
                    toRead = dataMusic.length / 2;
                } else {
                    toRead = dataMusic.length;
                }
                offset = readStream(fisMusic, dataMusic, toRead);
                int availableSize = 0;

                if (offset > 0) {
                    int musicDataSizeF = offset / 2;

                    sample = AudioToolbox.bytes2floats(dataMusic);
                    musicPcmData = sample;
                    if (musicTone != 0) {
                        // The shifter can hold samples back, so more music is fed until it can
                        // return as many samples as were read, or the music ends.
                        pitchShifter.offer(musicPcmData, musicDataSizeF);

                        availableSize = pitchShifter.available() * mSingRecordData.channel;
                        while (availableSize < musicDataSizeF) {
                            LogUtils.sendMessageToServer("MP3Builder", "readStream again");
                            offset = readStream(fisMusic, dataMusic, toRead);
                            if (offset > 0) {
                                musicDataSizeF = offset / 2;

                                sample = AudioToolbox.bytes2floats(dataMusic);
                                musicPcmData = sample;
                                pitchShifter.offer(musicPcmData, musicDataSizeF);

                                availableSize = pitchShifter.available() * mSingRecordData.channel;
                            } else {
                                availableSize = pitchShifter.available() * mSingRecordData.channel;
                                break;
                            }
                        }

                        // Shifted output overwrites the music block in place; getting fewer
                        // samples than were read is only logged.
                        if (availableSize > 0) {
                            toRead = (musicDataSizeF < availableSize) ? musicDataSizeF : availableSize;
                            pitchShifter.receive(musicPcmData, toRead);
                            if (availableSize < musicDataSizeF) {
                                LogUtils.e("MP3Builder", "pitchShifter.receive available != musicDataSizeF");
                            }
                        }
                    }


                    // offset bytes of mono music are offset / 2 samples, which double to offset
                    // stereo floats, so availableSize becomes that float count.
                    if (mSingRecordData.channel == 1) {//单声道
                        finalData = ArrayPool.inst().create3(offset);
                        AudioToolbox.monoToStereo(musicPcmData, finalData, musicDataSizeF);
                        ArrayPool.inst().release(musicPcmData);
                        musicPcmData = finalData;
                        availableSize = offset;
                    } else {
                        finalData = musicPcmData;
                        availableSize = musicDataSizeF;
                    }
                }

                if (availableSize > 0 && volMusic != 1.0f) {
                    AudioToolbox.adjustVolumeF(volMusic, musicPcmData, musicPcmData, availableSize);
                }

                // Progress counts voice bytes including inserted silence.
                totalCount += readBytesVoice;

                byte[] finalPcmData = null;
                int bytesCount = 0;
                // Without music the voice alone is converted; in both paths the limiter acts
                // during the float to 16-bit conversion.
                if (availableSize > 0) {
                    float[] finalStereoData = ArrayPool.inst().create3(voiceStereo.length);
                    AudioToolbox.mixAudio(voiceStereo, finalData, finalStereoData, voiceStereo.length);
                    finalPcmData = AudioToolbox.floats2bytes(finalStereoData, limiter);
                    ArrayPool.inst().release(finalData);
                    ArrayPool.inst().release(finalStereoData);

                } else {
                    finalPcmData = AudioToolbox.floats2bytes(voiceStereo, limiter);
                }

                // Equalizes the limited 16-bit stereo bytes in place.
                if (mEqualizer != null) {
                    mEqualizer.processBytes(finalPcmData, finalPcmData, finalPcmData.length);
                }
                // A full block gives 16384 PCM bytes, so 4 chunks of 4096 bytes each.
                int loop = finalPcmData.length / MP3MIXSIZE;
                byte[] data = ArrayPool.inst().create(MP3MIXSIZE);
                for (int i = 0; i < loop; ++i) {
                    Arrays.fill(data, (byte) 0);
                    System.arraycopy(finalPcmData, i * MP3MIXSIZE, data, 0, MP3MIXSIZE);
                    // Raw MP3 frames go straight to fos; otherwise AAC frames go to the muxer's
                    // audio track.
                    if (USE_MP3_ENCODE && !isMvModel) {
                        bytesCount = encoder.encodeInterleaved(data, data.length / 2 / 2, pcmEncoded);
                        if (bytesCount > 0) {
                            writeToStream(fos, pcmEncoded, bytesCount, false);
                        }
                    } else {
                        bytesCount = aac.encodeInterleaved(data, data.length / 2 / 2, pcmEncoded);
                        if (bytesCount > 0) {
                            mp4Muxer.writeAudio(audioTrack, pcmEncoded, bytesCount, true);
                        }
                    }
                }

                ArrayPool.inst().release(finalPcmData);
                ArrayPool.inst().release(voiceStereo);

                tiggerProgress(totalCount, duration);
            }

            // Drains frames still held by the encoder. In MP3 mode the write passes closeFlag,
            // which flushes and closes fos even if the flush returns nothing.
            byte[] remain = ArrayPool.inst().create(7200);
            int bytesCount;
            if (USE_MP3_ENCODE && !isMvModel) {
                bytesCount = encoder.flush(remain);
                writeToStream(fos, remain, bytesCount, true);
            } else {
                bytesCount = aac.flush(remain);
                if (bytesCount > 0) {
                    mp4Muxer.writeAudio(audioTrack, remain, bytesCount, true);
                }
            }
            ArrayPool.inst().release(remain);

            if (encoder != null) {
                encoder.close();
            }
            aac.close();
            // The result of closeFile is only logged; close is called whatever it returns.
            if (mp4Muxer != null) {
                int success = mp4Muxer.closeFile();
                LogUtils.e(TAG, "mp4Muxer.closeFile() => " + success);
                mp4Muxer.close();
            }
            // In MP3 mode fos was already closed by the last writeToStream; the reference is
            // dropped here and again in onStop.
            fos = null;
            pitchShifter.close();
            // Returns the pooled work buffers once encoding and muxing are done.
            ArrayPool.inst().release(dataVoice);
            ArrayPool.inst().release(dataMusic);
            ArrayPool.inst().release(pcmEncoded);
        }
    }
}
