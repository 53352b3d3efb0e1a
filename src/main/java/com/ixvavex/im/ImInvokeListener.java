/*
 * Callbacks for raw native command strings and KTV voice frames.
 */
package com.ixvavex.im;

public interface ImInvokeListener {
    public void onInvoke(String cmd);
    public void onKtvVoice(int index, int serial, int timestamp, String uid, byte[] voice);


}
