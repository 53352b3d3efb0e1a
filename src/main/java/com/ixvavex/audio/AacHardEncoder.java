/*
 * Encodes raw PCM into AAC through an Android MediaCodec encoder that the constructor configures
 * and starts with the caller's sample rate, bit rate and channel count. encodeInterleaved cuts the
 * input into chunks of at most BUFSIZE bytes and passes each to doInput, which queues it and then
 * drains every output packet ready at that moment, optionally prefixed with a 7-byte ADTS header.
 * Each packet goes into bytePool, which is copied to the caller's output array, and into
 * mAacArray, whose arrays clearAacArray returns to ArrayPool. close stops and releases the codec
 * and nulls it, so it must be the last call.
 */
package com.ixvavex.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.ixvavex.manager.ArrayPool;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.BytePool;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class AacHardEncoder
{
	public final static String TAG = "AacEncoder";

	public final static int DEF_SAMPLE_RATE = 44100;
	public final static int DEF_BIT_RATE = 128000;
	public final static int LESS_BIT_RATE = 64000;
	public final static int DEF_CHANNEL_COUNT = 2;
	
	private String mMediaMime = "audio/mp4a-latm";  
	private String mMediaType = "OMX.google.aac.encoder";
	
	int mAacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
	int mBitRate = 128000;
	int mChannelCount = 2;
	int mSampleRate = DEF_SAMPLE_RATE;
	
	private boolean mIsAddADTSHeader = true;
	
	ByteBuffer[] inputBuffers  = null;
    ByteBuffer[] outputBuffers = null;
    
    /**
     * Input that flush feeds to the encoder: 100 bytes, zero-filled as every new Java array is.
     */
    byte[] empt = new byte[100];
    
    /**
     * Bytes queued per input buffer (10240); KEY_MAX_INPUT_SIZE below is ten times this, 102400.
     */
    int BUFSIZE = 1024*10;

	BytePool bytePool = new BytePool();
	
    /**
     * Holds every packet array made by doInput since the last encodeInterleaved.
     */
    private ArrayList<byte[]> mAacArray = new ArrayList<byte[]>();
	
	private MediaCodec mediaCodec;
  
	public AacHardEncoder(int sampleRate, int bitRate, int channelCount, boolean addADTSHeader)
	{
		mSampleRate  = sampleRate;
		mBitRate = bitRate;
		mChannelCount = channelCount;
		mIsAddADTSHeader = addADTSHeader;
		
		try
		{
			// An IOException here is only printed, leaving mediaCodec null for the configure call
			// below.
			mediaCodec = MediaCodec.createByCodecName(mMediaType);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		MediaFormat mediaFormat = MediaFormat.createAudioFormat(mMediaMime, mSampleRate,mChannelCount);  
		mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, mAacProfile);  
		mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);  
		mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, BUFSIZE*10);  
		  
		mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);  
		mediaCodec.start();  

		// Cached because doInput indexes these arrays by buffer index; dequeueOutput refreshes
		// outputBuffers when the codec reports they changed.
		inputBuffers  = mediaCodec.getInputBuffers();
		outputBuffers = mediaCodec.getOutputBuffers();

	}

	/**
	 * Writes two bytes, so buffer needs length 2 or more; with AAC LC (2) and stereo, buffer[0] =
	 * (2<<3)|2 = 0x12 and buffer[1] = (2<<3)|0 = 0x10.
	 */
	public void getAudioSpecificConfig(byte[] buffer)
	{
	    int profile = mAacProfile;    // AAC LC
	    int csd = mChannelCount; 		 // Channel Count
	    
	    // sampling frequency index is fixed at 4 (44100 Hz)
	    buffer[0] = (byte) ((profile<<3) | 2);
	    buffer[1] = (byte) ((csd << 3) | 0);
	}
    
    public void close()
    {      
        try
        {
        	mediaCodec.stop();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }

        try
        {
        	mediaCodec.release();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        mediaCodec = null;
    }
    
    /**
     * Encodes zero blocks until encodeInterleaved reports a nonzero size, then copies bytePool's
     * remaining bytes into buffer and returns that count.
     */
    public int flush(byte[] buffer)
    {
    	bytePool.clear();
		do
		{
			if(encodeInterleaved(empt, empt.length, buffer) != 0)
				break;
			
		}while(true);

		Arrays.fill(buffer, (byte) 0);
		
		int size = bytePool.size();
		
		bytePool.front(buffer, size);
		
		LogUtils.d(TAG, "flush => "+size);
		
		return size;
    }
    
    /**
     * Example: nLen 25000 gives two full 10240-byte chunks (pos ends at 20480) and a 4520-byte
     * tail. Returns the bytes of all packets, headers included, drained during this call; 0 when
     * the codec had nothing ready.
     */
    public int encodeInterleaved(byte[] buffer, int nLen, byte[] outByteBuffer)
    {
    	bytePool.clear();	//empty all data
    	mAacArray.clear();
    	
    	int pos = 0;
		byte[] tempBuffer = ArrayPool.inst().create(BUFSIZE);
 
		while(nLen >= BUFSIZE)
		{
			System.arraycopy(buffer, pos, tempBuffer, 0, BUFSIZE);
			
			doInput(tempBuffer);
		
			nLen -= BUFSIZE;
			
			pos += BUFSIZE;
			
			LogUtils.d("AacEncoder", "pos => "+pos);
		}
		
		if (nLen > 0 && nLen < BUFSIZE)
		{
			// The tail is requested at exactly nLen bytes because doInput queues data.length
			// bytes.
			ArrayPool.inst().release(tempBuffer);
			
			tempBuffer = ArrayPool.inst().create(nLen);			
			System.arraycopy(buffer, pos, tempBuffer, 0, nLen);
			doInput(tempBuffer);
		}
		
		ArrayPool.inst().release(tempBuffer);

		Arrays.fill(outByteBuffer, (byte) 0);
		
		int size = bytePool.size();
		if (size > 0)
			  bytePool.front(outByteBuffer, size);
		
		return size;
    }
    
    /**
     * Timeout 0 makes this non-blocking; a negative result ends doInput's drain loop.
     */
    private int dequeueOutput(MediaCodec.BufferInfo bufferInfo)
    {
        int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        {
            outputBuffers = mediaCodec.getOutputBuffers();
            index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
        return index;
    }
    
    /**
     * Maps mSampleRate to its ADTS sampling-frequency index, e.g. 44100 gives 4 and 16000 gives 8;
     * any rate not in the table falls back to 4.
     */
    private int getFreqIdx()
    {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        for (int i = 0; i < rates.length; i++)
        {
            if (rates[i] == mSampleRate)
                return i;
        }
        return 4;
    }
    
    public ArrayList<byte[]> getAacArray()
    {
    	return mAacArray;
    }
    
    public void clearAacArray()
    {
    	int count = mAacArray.size();
    	for(int i = 0; i < count; i++)
    	{
    		ArrayPool.inst().release(mAacArray.get(i));
    	}
    	
    	mAacArray.clear();
    }
      
    /**
     * dequeueInputBuffer(-1) blocks until an input buffer is free; each buffer is queued with time
     * 0 and no flags. Since draining never waits, output for this input may only appear on a later
     * call.
     */
    public synchronized void doInput(byte[] data)
    {
    	LogUtils.e("AacEncoder", data.length+" is coming");

    	int inputBufIndex = mediaCodec.dequeueInputBuffer(-1);  
        if (inputBufIndex >= 0) {  
            ByteBuffer inputBuf = inputBuffers[inputBufIndex];
            inputBuf.clear();  
            inputBuf.put(data);  
            mediaCodec.queueInputBuffer(inputBufIndex, 0, data.length, 0, 0);  
        } 
        
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();  
        int outputBufferIndex = dequeueOutput(bufferInfo);
        
        int adtsHeader = 0;
        if (mIsAddADTSHeader)
        	adtsHeader = 7;
      
        while (outputBufferIndex >= 0) 
        {  
        	// With ADTS on, codec-config buffers are dropped, as each ADTS header already carries
        	// profile, rate and channels.
        	if (adtsHeader > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
        	{
        		mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
        		outputBufferIndex = dequeueOutput(bufferInfo);
        		continue;
        	}
        	// Example: a 371-byte frame plus the 7-byte header gives len 378.
        	int len = bufferInfo.size + adtsHeader;  
        	        	
            ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            outputBuffer.position(bufferInfo.offset);  
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

            byte[] outData = ArrayPool.inst().create(len);
            
            if (adtsHeader > 0)
                addADTStoPacket(outData, len);  
            
            // Raw AAC goes after the header, starting at offset adtsHeader.
            outputBuffer.get(outData, adtsHeader, bufferInfo.size);  
            outputBuffer.position(bufferInfo.offset); 
            
            try
			{
            	bytePool.push(outData, outData.length);
	            mAacArray.add(outData);
			}
            catch (Exception e){
                    e.printStackTrace();
            }
            
            LogUtils.e("AacEncoder", "outputBuffer.get => "+outData.length);
            
            mediaCodec.releaseOutputBuffer(outputBufferIndex, false);  
              
            outputBufferIndex = dequeueOutput(bufferInfo);
        }     
    }
    
    /**  
     * Add ADTS header at the beginning of each and every AAC packet.  
     * This is needed as MediaCodec encoder generates a packet of raw  
     * AAC data.  
     *   
     * Note the packetLen must count in the ADTS header itself.  
     */    
    public void addADTStoPacket(byte[] packet, int packetLen) 
	{  
        int profile = mAacProfile;  
        int freqIdx = getFreqIdx();
        int chanCfg = mChannelCount;  
   
        // fill in ADTS data  
        packet[0] = (byte) 0xFF;  
        packet[1] = (byte) 0xF9;  
        // With profile 2, freqIdx 4 and chanCfg 2 this is (1<<6)+(4<<2)+0 = 0x50; packetLen is a
        // 13-bit length split over bytes 3 to 5, so 378 gives 0x80, 0x2F and 0x5F there, and 0x1F
        // plus 0xFC set buffer fullness to all ones with one raw data block.
        packet[2] = (byte) (((profile-1)<<6) + (freqIdx<<2) +(chanCfg>>2));  
        packet[3] = (byte) (((chanCfg&3)<<6) + (packetLen>>11));  
        packet[4] = (byte) ((packetLen&0x7FF) >> 3);  
        packet[5] = (byte) (((packetLen&7)<<5) + 0x1F);  
        packet[6] = (byte) 0xFC;  
    }  
}
