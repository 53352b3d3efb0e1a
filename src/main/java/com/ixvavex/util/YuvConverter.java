/*
 * Java front end to the native "yuv" library, loaded when the class is first used.
 */
package com.ixvavex.util;

public class YuvConverter {

    static {
        System.loadLibrary("yuv");
    }

    /**
     * Native handle returned by init; 0 means there is no native context, and the convert methods
     * then return -1 without calling native code.
     */
    private long mContext;

    public YuvConverter(){
        mContext = init();
    }

    public int convertAbgrToI420(byte[] abgr, byte[] i420, int weight,int height){
        if(mContext!=0)
            return convertAbgrToI420(mContext,abgr,i420,weight,height);
        return -1;
    }

    public int convertArgbToAbgr(byte[] argb, byte[] abgr, int weight,int height){
        if(mContext!=0)
            return convertArgbToAbgr(mContext,argb,abgr,weight,height);
        return -1;
    }

    /**
     * Zeroing the handle makes later conversions return -1 instead of using the freed context.
     */
    public void release(){
        release(mContext);
        mContext = 0;
    }

    private native int convertAbgrToI420(long context,byte[] abgr, byte[] i420, int weight,int height);

    private native int convertArgbToAbgr(long context,byte[] argb, byte[] abgr, int weight,int height);

    private native long init();
    private native int release(long context);
}
