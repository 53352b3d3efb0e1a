/*
 * Single-method callback that receives each parsed FIRNMessage.
 */
package com.torvinor.im;

public interface FIRNMessageObserver {

    void onFIRNMessage(FIRNMessage msg);
}
