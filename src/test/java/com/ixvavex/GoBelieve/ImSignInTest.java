package com.ixvavex.GoBelieve;

import com.google.gson.Gson;
import com.ixvavex.Configure;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.standin.ImServer;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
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

    private ImServer mIm;
    private IMServiceObserver mObserver;

    @After
    public void stop() {
        IMService.get().removeObserver(mObserver);
        GoBelieveIM.inst.logout();
        Configure.ins().clear();
        mIm.stop();
    }

    @Test
    public void unknownImTokenIsRefused() throws Exception {
        mIm = new ImServer(new InetSocketAddress("127.0.0.1", 0), Map.of("im-current", ME));
        mIm.start();
        List<IMService.ConnectState> states = new ArrayList<>();
        mObserver = states::add;
        IMService.get().addObserver(mObserver);

        Configure.ins().saveLastAccount("me", "", "tok-me", (int) ME);
        Configure.ins().setImAcceseToken("im-expired");
        GoBelieveIM.inst.setup(new Gson().fromJson("{\"host\":\"127.0.0.1:" + mIm.getPort() + "\"}",
                ConfigInfo.Gobelieve.class));
        GoBelieveIM.inst.login(ME);

        waitUntil(() -> states.contains(IMService.ConnectState.STATE_CONNECTFAIL));
        assertFalse(states.contains(IMService.ConnectState.STATE_CONNECTED));
    }
}
