/*
 * Bit masks for the one-byte flag field of a packet header. They can be ORed together; for
 * example, 0x04 | 0x08 = 0x0C.
 */
package com.torvinor.im;

class Flag {
    public static final int MESSAGE_FLAG_TEXT = 0x01;
    public static final int MESSAGE_FLAG_UNPERSISTENT = 0x02;	//消息不持久化
    public static final int MESSAGE_FLAG_GROUP = 0x04;
    public static final int MESSAGE_FLAG_SELF = 0x08; 			//消息需要回送给发送者
}
