/*
 * Re-encodes an audio file on a background thread when its decoded sample rate differs from a
 * requested one, then replaces the file in place with the result. resample stores the path, target
 * rate and listener in fields that the shared runnable reads, so a second call before the first
 * finishes overwrites them. The runnable decodes through AudioDecoder, feeds chunks to Mp3Encoder
 * at the target rate and writes the encoded bytes beside the source. The write loop polls the
 * thread's running state, and the listener receives the path when BaseThread reports completion.
 */
package com.ixvavex.audio;

import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AudioResample {
	
	private String mPath = "";
	private int mOutputResample = 44100;
	private Mp3Encoder mMP3Encoder = null;
	
	private BaseThread mThead = null;
	private OnCompletionListener<String> onCompletionListener = null;
	
    public void resample(String path, int outputResample, OnCompletionListener<String> listener) {
    	
    	mPath = path;
    	mOutputResample = outputResample;
    	onCompletionListener = listener;
    	mThead = new BaseThread();
    	mThead.setRunnable(resampleRunnable);
    	
    	mThead.setOnThreadCompletionListener(new OnCompletionListener<Long>(){

			@Override
			public void onCompletion(Long result) {
				// The listener gets mPath, which after a successful run names the re-encoded file,
				// since the output was renamed onto that path.
				onCompletionListener.onCompletion(mPath);
				mThead = null;
			}
    		
    	});
    	mThead.start();
    }
    
    private Runnable resampleRunnable = new Runnable(){

		@Override
		public void run() {
			AudioDecoder audioDecoder = new AudioDecoder();
			audioDecoder.decode(mPath);
			int samplerate = audioDecoder.mAudioInfo.sampleRate;
			// Equal rates skip all work: a 44100 Hz file with a 44100 target is left untouched.
			if(samplerate != mOutputResample) {
				int numInChannels = audioDecoder.mAudioInfo.channels;
				mMP3Encoder = new Mp3Encoder(samplerate, numInChannels);
				mMP3Encoder.setOutputSamplerate(mOutputResample);
				mMP3Encoder.setQuality(0);
				// For "song.wav" the temporary output is "song.wav.mp3", in the same folder as the
				// source.
				String outPath = mPath +".mp3";
				File outFile = new File(outPath);
		    	// An old output is deleted first so createNewFile can return true; if creation
		    	// still fails, the run ends and the source file stays as it was.
		    	if(outFile.exists()) {
		    		outFile.delete();
		    	}
		    	boolean flag = false;
		    	try {
					flag = outFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	if(!flag) {
		    		return;
		    	}
				FileOutputStream outputStream = null;
				try {
				 outputStream = new FileOutputStream(outPath);
				} catch (FileNotFoundException e) {
					 e.printStackTrace();
				}
				long time = System.currentTimeMillis();
				LogUtils.d("AudioResample", "Resample begin");
				byte[] inBuffer = new byte[10000];
				byte[] outBuffer = null;
				int totalOutputSize = 0;
				boolean writeOk = true;
				// Stops when the thread is no longer running, when the decoder returns no more
				// bytes or when a write fails.
				while(mThead.isRunning()) {	
					Arrays.fill(inBuffer, (byte)0);
					int inputSize = audioDecoder.read(inBuffer, inBuffer.length);
					if(inputSize <= 0) {
						break;
					}
					// 12 = stereo channel mask
					if(audioDecoder.mAudioInfo.channelOut != 12) {
						inBuffer = new byte[inBuffer.length];
					}
					// The 44100-byte output buffer is allocated once and zeroed on later passes.
					if(outBuffer == null || outBuffer.length != 44100) {
						outBuffer = new byte[44100];
					}
					else {
						Arrays.fill(outBuffer, (byte)0);
					}
					
					// The count is half the number of bytes read, treating the buffer as 16-bit samples:
					// 10000 bytes gives 5000.
					int outputSize =  mMP3Encoder.encodeInterleaved(inBuffer,inputSize/2, outBuffer);
					// A zero result writes nothing, so passes that yield no encoded bytes add
					// nothing to the file.
					if(outputSize > 0) {
						totalOutputSize = totalOutputSize + outputSize;
						LogUtils.d("AudioResample", "Resample input=>"+inBuffer.length+" output=>"+outputSize+", all=>"+totalOutputSize);
						try {
							outputStream.write(outBuffer, 0, outputSize);
						} catch (IOException e) {
							e.printStackTrace();
							writeOk = false;
							break;
						}
					}	    	
				}
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					writeOk = false;
				}
				// The source is deleted and the output renamed onto its path only when every write
				// and the close succeeded.
				if(writeOk) {
					File rawFile = new File(mPath);
					rawFile.delete();
					outFile.renameTo(rawFile);
				}
				audioDecoder.gc();
				// Integer division reports whole seconds, so 2500 ms logs 2.
				LogUtils.e("AudioResample", "Resample end, use seconds=>"+(System.currentTimeMillis()-time)/1000);
			}
			else {
				LogUtils.d("AudioResample", "Not need resample");
			} 
		}    	
    };
    
  
}
