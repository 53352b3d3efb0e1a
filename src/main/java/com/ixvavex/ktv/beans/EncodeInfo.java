/*
 * Holds an audio stream's channel count, rate and PCM length, with a readable toString.
 */
package com.ixvavex.ktv.beans;

public class EncodeInfo
{

    public int channel;//通道数

    public int rate;//率

    public int pcmlength;//总长度

    @Override
    public String toString() {
        return String.format("{ channel:%d, rate:%d, pcmlength:%d }", channel, rate, pcmlength);
    }
}
