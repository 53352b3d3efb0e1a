package com.ixvavex.util;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The multipart body the upload managers send. */
public class MultiParamsEntityTest {

    @Test
    public void aStringFieldIsSentAsGivenAndTheLengthMatchesTheBody() throws Exception {
        MultiParamsEntity entity = new MultiParamsEntity();
        entity.add("cmd", "room._uploadRoomPic");
        entity.add("id", "3101");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        String body = out.toString(StandardCharsets.UTF_8.name());
        // a part's value runs from the blank line after its headers to the CRLF before the next divider
        assertTrue(body, body.contains("\r\n\r\n3101\r\n--*****--\r\n"));
        assertTrue(body, body.contains("\r\n\r\nroom._uploadRoomPic\r\n--*****\r\n"));
        assertEquals(out.size(), entity.getContentLength());
    }
}
