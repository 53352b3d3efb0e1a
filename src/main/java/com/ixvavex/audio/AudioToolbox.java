/*
 * Static helpers for 16-bit PCM: native routines from the "auraj" library do volume, mixing,
 * channel and sample-format work, and Java wrappers add percent scaling, pooled allocation and
 * byte/short conversion. Arrays returned by the allocating variants come from ArrayPool. testCPU
 * caches the platform byte order in static fields, which shorts2bytes uses to lay out each sample.
 */
package com.ixvavex.audio;

import com.ixvavex.manager.ArrayPool;

import java.nio.ByteOrder;

public class AudioToolbox {
	
	public static boolean isCpuTested = false;
	public static boolean isBigEnding = false;
	
    static {
        System.loadLibrary("auraj");
    }
    
    public native static float factorForDecibels(float f);
    public native static int adjustVolume(float scaleFactor, float[] output, float[] input, int numSamples);
    public native static int mixAudio(float[] Src1, float[] Src2, float[] dest, int numSamples);
    public native static int stereoToMono(float[] src, float[] dest, int numFrames);
    public native static int monoToStereo(float[] src, float[] dest, int numFrames);
    
    
    public native static void bytesToFloats(byte[] input, float[] output, int numSamples);
    public native static void floatsToBytes(float[] input, byte[] output, int numSamples);
   
    public native static int getVersion(byte[] input);
    
    public static int adjustVolumeF(float percent,  float[] output, float[] input, int numSamples)
    {
    	// A percent of 50 gives a factor of 0.5.
    	float factor = percent/100.0f;
    	return adjustVolume(factor, output, input, numSamples);
    }
    
    public static float[] bytes2floats(byte[] pcmdata, float[] floatarray)
    {
    	// Two bytes make one sample, so a 1000-byte array converts 500 floats.
    	bytesToFloats(pcmdata, floatarray, pcmdata.length/2);
    	return floatarray;
    }
    
    public static float[] bytes2floats(byte[] pcmdata)
    {
    	float[] floatarray = ArrayPool.inst().create3(pcmdata.length/2);
    	bytesToFloats(pcmdata, floatarray, pcmdata.length/2);
    	return floatarray;
    }
    
    public static byte[] floats2bytes(float[] floatarray, byte[] pcmdata, Limiter limiter)
    {
    	if(limiter != null) {
			// The limiter writes back into floatarray, so the caller's floats are changed.
			limiter.process(floatarray, floatarray, floatarray.length);
		}
    	floatsToBytes(floatarray, pcmdata, floatarray.length);
    	return pcmdata;
    }
    
    public static byte[] floats2bytes(float[] floatarray, Limiter limiter)
    {
    	if(limiter != null) {
			limiter.process(floatarray, floatarray, floatarray.length);
		}
    	// Each float becomes two bytes: 256 floats yield 512 bytes.
    	byte[] pcmdata = ArrayPool.inst().create(floatarray.length*2);
    	floatsToBytes(floatarray, pcmdata, floatarray.length);
    	return pcmdata;
    }
    
    public static boolean testCPU() {
    	if(!isCpuTested) {
    		isBigEnding = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    		isCpuTested = true;
    	}
    	return isBigEnding;
    }
    
    public static byte[] short2byte(short value, boolean isBigEnding)
    {
    	byte[] bytes = ArrayPool.inst().create(2);
    	// Big-endian puts the high byte first: 0x1234 becomes {0x12, 0x34}, little-endian {0x34,
    	// 0x12}.
    	if(isBigEnding) {
    		bytes[1] = (byte)(value & 0xff);
    		bytes[0] = (byte)((value >> 8) & 0xff);
    	}
    	else {
    		bytes[0] = (byte)(value & 0xff);
    		bytes[1] = (byte)((value >> 8) & 0xff);
    	}
    	return bytes;   	
    }
    
    public static short byte2short(byte[] values)
    {
    	// Index 0 is the low byte whatever the platform order: {0x34, 0x12} gives 0x1234.
    	short high = (short)(values[1]&0xff);
    	short low = (short)(values[0]&0xff);
    	return (short)(high << 8 | low);
    }
    
    public static short[] bytes2shorts(byte[] inputs)
    {
    	short high = 0, low = 0;
    	short[] outputs = ArrayPool.inst().create2(inputs.length/2);
    	// Input is read as little-endian pairs; an odd length makes the last pair index past the
    	// end.
    	for(int i=0; i<inputs.length; i=i+2) {
    		low = (short)(inputs[i+0]&0xff);
    		high = (short)(inputs[i+1]&0xff);
    		outputs[i/2] = (short)(high << 8 | low);
    	}
    	return outputs;
    }
    
    public static byte[] shorts2bytes(short[] values)
    {
    	boolean isBigEnding = testCPU();
    	byte[] outputs = ArrayPool.inst().create(values.length*2);
    	for(int i=0; i<values.length; i++) {
    		byte[] result = short2byte(values[i], isBigEnding);
    		outputs[i*2+0] = result[0];
    		outputs[i*2+1] = result[1];
    		// Each 2-byte temporary goes back to the pool right after its bytes are copied.
    		ArrayPool.inst().release(result);
    	}
    	return outputs;
    }  
    
}
