package com.ixvavex.GoBelieve;

import com.ixvavex.testing.ImStandIn;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertFalse;

/**
 * The IM login MainActivity makes, against the IM stand-in on loopback that knows the run's tokens: an IM token it
 * does not know is refused, so the client never counts as connected.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSignInTest {

    private static final long ME = 6001;

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-current", ME));

    private IMServiceObserver mObserver;

    @After
    public void stop() {
        IMService.get().removeObserver(mObserver);
    }

    @Test
    public void unknownImTokenIsRefused() throws Exception {
        List<IMService.ConnectState> states = new ArrayList<>();
        mObserver = states::add;
        IMService.get().addObserver(mObserver);

        mIm.login(ME, "im-expired");

        waitUntil(() -> states.contains(IMService.ConnectState.STATE_CONNECTFAIL));
        assertFalse(states.contains(IMService.ConnectState.STATE_CONNECTED));
    }
}
