package com.torvinor.bauhinia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvavex.utils.CursorCompat;
import com.torvinor.bauhinia.db.message.Text;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The iterators the chat screens page a conversation's stored messages with, and the connection they read through. */
@RunWith(RobolectricTestRunner.class)
public class PeerMessageDBTest {
    private static final long ME = 5101;
    private static final long PEER = 5102;
    private static final long OTHER = 5103;

    private final PeerMessageDB db = PeerMessageDB.getInstance();

    @Before
    public void open() {
        db.setIMSQLiteHelper(IMSQLiteHelper.instance(ME));
    }

    @After
    public void close() {
        db.setIMSQLiteHelper(null);
        IMSQLiteHelper.closeCurrent();
    }

    private int store(long peer, String text) {
        IMessage msg = new IMessage();
        msg.sender = peer;
        msg.receiver = ME;
        msg.timestamp = 1700000000;
        msg.setContent(Text.newText(text));
        db.insertMessage(msg, peer);
        return msg.msgLocalID;
    }

    private static List<Integer> walk(MessageIterator iterator) {
        List<Integer> ids = new ArrayList<>();
        for (IMessage msg; (msg = iterator.next()) != null; ) {
            ids.add(msg.msgLocalID);
        }
        return ids;
    }

    @Test
    public void iteratorsWalkOneConversationFromTheirStartingMessage() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            ids.add(store(PEER, "to me " + i));
            if (i % 5 == 0) {
                store(OTHER, "elsewhere " + i);
            }
        }
        Collections.reverse(ids);  // newest first, as the screens read them

        // all of it, across the 20-row pages; then older than, newer than and around ids[5] and ids[12]
        assertEquals(ids, walk(db.newMessageIterator(PEER)));
        assertEquals(ids.subList(6, 25), walk(db.newForwardMessageIterator(PEER, ids.get(5))));
        List<Integer> newer = new ArrayList<>(ids.subList(0, 5));
        Collections.reverse(newer);
        assertEquals(newer, walk(db.newBackwardMessageIterator(PEER, ids.get(5))));
        assertEquals(ids.subList(2, 23), walk(db.newMiddleMessageIterator(PEER, ids.get(12))));
    }

    /** A cursor read 50 s after its query is still read, though the last write was 110 s before. */
    @Test
    public void aCursorIsReadWhileItsConnectionHasWritesIdle() {
        store(PEER, "kept");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        CursorCompat cursor = IMSQLiteHelper.instance(ME).rawQuery("SELECT content FROM peer_message");
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertTrue(cursor.moveToNext());
        cursor.close();
    }
}
