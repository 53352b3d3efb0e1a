/*
 * Packs one peer message with Message.pack and checks each header and body field at its byte
 * offset. The packed bytes are then unpacked, and every field must come back unchanged. The header
 * holds seq at byte 0, cmd at 4, IM_VERSION at 5 and flag at 6. The body starts at byte 8 with two
 * 8-byte ids, then timestamp, local id and UTF-8 content.
 */
package com.torvinor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The wire layout of a peer message packet, which the IM server reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void peerMessageKeepsHeaderAndBodyAtTheirOffsetsAndUnpacksBack() {
        IMMessage im = new IMMessage();
        // A sender above 2^32 shows the id is written as a full 64-bit value, not cut to an int.
        im.sender = (1L << 40) + 7;
        im.receiver = 4102;
        im.timestamp = 1700000000;
        im.msgLocalID = 42;
        // The CJK characters and the emoji make the UTF-8 byte length differ from the char count,
        // so the expected size uses bytes.
        im.content = "{\"text\":\"今晚八點 🎤\"}";
        Message msg = new Message();
        msg.cmd = 4;
        // The distinct bytes 01 to 04 make any byte-order mistake in readInt32 visible.
        msg.seq = 0x01020304;
        msg.flag = 9;
        msg.body = im;

        byte[] p = msg.pack();
        byte[] utf8 = im.content.getBytes(StandardCharsets.UTF_8);
        // The 24 bytes are two 8-byte ids plus two 4-byte ints, followed by the content's bytes.
        assertEquals(Message.HEAD_SIZE + 24 + utf8.length, p.length);
        assertEquals(0x01020304, BytePacket.readInt32(p, 0));
        assertEquals(4, p[4]);
        assertEquals(Message.IM_VERSION, p[5]);
        assertEquals(9, p[6]);
        assertEquals(im.sender, BytePacket.readInt64(p, 8));
        assertEquals(4102, BytePacket.readInt64(p, 16));
        assertEquals(1700000000, BytePacket.readInt32(p, 24));
        assertEquals(42, BytePacket.readInt32(p, 28));
        assertEquals(im.content, new String(p, 32, utf8.length, StandardCharsets.UTF_8));

        Message back = new Message();
        assertTrue(back.unpack(p));
        IMMessage got = (IMMessage) back.body;
        assertEquals(0x01020304, back.seq);
        assertEquals(4, back.cmd);
        assertEquals(9, back.flag);
        assertEquals(im.sender, got.sender);
        assertEquals(im.receiver, got.receiver);
        assertEquals(im.timestamp, got.timestamp);
        assertEquals(im.msgLocalID, got.msgLocalID);
        assertEquals(im.content, got.content);
    }
}
