package com.ixvavex.util;

import com.torvinor.bauhinia.db.IMSQLiteHelper;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Text;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A message sent to a friend from outside the chat screen (a shared song, a chorus invite). */
@RunWith(RobolectricTestRunner.class)
public class IMPeerUtilsTest {
    private static final int ME = 5201;
    private static final int FRIEND = 5202;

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

    /** The IM service is not connected, so the send fails: the stored message shows it. */
    @Test
    public void aSendThatFailsIsStoredAsFailed() {
        IMPeerUtils.sendMessageContent(Text.newText("Sing this one with me"), ME, FRIEND);
        IMessage stored = db.getLastMessage(FRIEND);
        assertTrue(stored.isFailure());
    }
}
