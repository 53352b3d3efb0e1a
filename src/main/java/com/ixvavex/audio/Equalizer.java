/*
 * Java front for a native ten-band equalizer in the auraj library. The constructor creates the
 * native state and finalize closes it; gains are set per band index, and processing runs on 16-bit
 * bytes or floats.
 */
package com.ixvavex.audio;

public class Equalizer {
	private long context;
	
    public static final int F31HZ       = 0;
    public static final int F62HZ       = 1;
    public static final int F125HZ      = 2;
    public static final int F250HZ      = 3;
    public static final int F500HZ      = 4;
    public static final int F1000HZ     = 5;
    public static final int F2000HZ     = 6;
    public static final int F4000HZ     = 7;
    public static final int F8000HZ     = 8;
    public static final int F16000HZ    = 9;
    
    static {
        System.loadLibrary("auraj");
    }
    
    public Equalizer(int bits_per_sample,int channels){
        create(bits_per_sample,channels);
    }
    
	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}
    
	public native int create(int bits_per_sample,int channels);
	public native int close();
    public native int getBandsNumber();
    public native int setBandGainParam(int bnum, float dBGain);
    public native int setPreAmplify(float dBGain);
    public native int setEnable(int enable);
    public native int testShort(byte[] source_data, int sample_pos, int nsamples, int bypass);
	public native int processShort (byte[] bsource, byte[] bdest, int dataNum);
	public native int processFloat (float[] fsource, float[] fdest, int data_num);
	
	/**
	 * Sets the first ten gains; all zero gives a count of 10 and disables, one band at 3 dB
	 * enables. A null or shorter array sets no gains, leaves the count at 0 and so enables.
	 */
	public void setBandGainFloat(float[] params) {
		// the equalizer is disabled only when all ten bands are flat
		int zeroCount = 0;
		if(null != params && params.length >= 10) {
			for(int i = 0; i < 10; i++) {
				setBandGainParam(i,params[i]);
				if(params[i] == 0f) {
					zeroCount++;
				}
			}
		}
		setEnable(zeroCount < 10 ? 1 : 0);
	}

	public int processBytes(byte[] source,byte[] dest,int data_len) {
		return processShort(source, dest, data_len); 
	}
}
