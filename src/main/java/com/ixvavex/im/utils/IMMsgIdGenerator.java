/*
 * Hands out message ids from System.nanoTime under the class lock.
 */
package com.ixvavex.im.utils;

public class IMMsgIdGenerator {

    public static synchronized long generateMsgId(){
        return System.nanoTime();

    }
}
