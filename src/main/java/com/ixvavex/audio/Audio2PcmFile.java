/*
 * Decodes an audio file into a raw PCM file on a background thread. start checks that no decode is
 * running and the source file exists, creates an AudioDecoder on it, then runs DecThread, which
 * truncates the destination and writes each chunk read from the decoder until the thread stops or
 * read returns a negative value. When _stereo2mono is set, each chunk is downmixed through
 * AudioToolbox before writing. The thread's completion listener clears _decoding and forwards to
 * the caller's callback.
 */
package com.ixvavex.audio;

import android.os.SystemClock;

import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.template.OnProgressListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * PCM文件解码
 */
public class Audio2PcmFile
{
    private String mSrcPath;
    private String mDescPath;

    OnProgressListener<Long, Long> _progressListener = null;
    OnCompletionListener<Long> _completionListener = null;
    private IAudioDecoder _decoder = null;
    private RandomAccessFile _raf = null;
    /**
     * Read by the decode thread on every chunk.
     */
    public boolean _stereo2mono = false;
    
    DecThread mDecThread = null;
    public Audio2PcmFile(String src, String desc)
    {
    	mSrcPath = src;
    	mDescPath = desc;
	}
    
    class DecThread extends BaseThread
    {
      	@Override
    	public void run2()
      	{
      		if (_decoder == null)
              return;
      		
          RandomAccessFile out = null;
          if (_decoder != null)
          {
              try
              {
                  out = new RandomAccessFile(mDescPath, "rw");
                  // Truncates so that bytes of a longer earlier file do not remain past the new
                  // data.
                  out.setLength(0);
              }
              catch (IOException e)
              {
                  e.printStackTrace();
              }
          }

          if (out == null)
              return;

          // 4096 bytes per read, or 40960 for a BaseSoftAudioDecoder.
          int bufsize = 4096;
          if(_decoder instanceof BaseSoftAudioDecoder)
        	  bufsize *= 10;
          
          byte[] buffer = ArrayPool.inst().create(bufsize);
          SystemClock.sleep(5);
          while (isRunning())
          {
			  // A positive ret is written, 0 just loops again, a negative value ends the loop
			  // after this pass.
			  int ret = _decoder.read(buffer, buffer.length);
			  LogUtils.d("Audio2Pcm", "_decoder.read => "+ret);
			  if(ret > 0)
			  {
				  if (_stereo2mono)
				  {
				      // converts only the bytes read
				      int monoLen = ret/2;
            		  // Example: ret 4096 gives monoLen 2048 bytes written and 1024 mono floats.
            		  float[]  stereoFloats = AudioToolbox.bytes2floats(buffer);
            		  float[]  monoFloats = ArrayPool.inst().create3(monoLen/2);
            		  
            		  AudioToolbox.stereoToMono(stereoFloats, monoFloats, monoLen/2);

            		  byte[] monoBytes = AudioToolbox.floats2bytes(monoFloats, new Limiter(44100, 1));
            			  
                	  try
		            	{
                		  out.write(monoBytes, 0, monoLen);
		            	}
		            	catch (Exception e)
		            	{
		            		e.printStackTrace();
		            	}
                	  
                	  ArrayPool.inst().release(monoFloats);
				  }
				  else
				  {
					  try
		            	{
		                	  out.write(buffer, 0, ret);
		            	}
		            	catch (Exception e)
		            	{
		            		e.printStackTrace();
		            	}
				  }
              }
			
             if(ret < 0) 
            	 break;
          }
        
          try
      	  {
      		  out.close();
          }
      	  catch (Exception e)
      	  {
          	e.printStackTrace();
          }
          
          ArrayPool.inst().release(buffer);
      	}
    }
    
    /**
     * Returns false without side effects when a decode is running or the source path is empty or
     * missing; otherwise true once the thread has started.
     */
    public boolean start(OnCompletionListener<Long> callback)
    {
    	if (_decoding)
    		return false;
    	
    	if (TextUtil.isEmpty(mSrcPath))
    		return false;
    	
        if (!new File(mSrcPath).exists())
        	return false;

        _completionListener = callback;
        _decoding = true;
        
        _decoder = new AudioDecoder();
        _decoder.decode(mSrcPath);
        
        mDecThread = new DecThread();
        // Clears _decoding first so the callback may start another decode.
        mDecThread.setOnThreadCompletionListener(obj -> {
			_decoding = false;
        	if(_completionListener != null)
        		_completionListener.onCompletion(obj);
		});
        
        mDecThread.start();
        return true;
    }
    
    boolean _decoding = false;
}
