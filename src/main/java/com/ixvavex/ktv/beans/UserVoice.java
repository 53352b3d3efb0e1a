/*
 * Pairs a user id with a buffer of raw PCM audio data.
 */
package com.ixvavex.ktv.beans;

public class UserVoice {
    public int uid; // 用户id
    public byte[] pcm_data;  // pcm数据
}
