package com.ixvavex.testing;

import com.google.gson.Gson;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.standin.ImServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A test's IM server: the IM stand-in on loopback that signs in only the tokens it is given (and knows the groups'
 * members), with the app's IM login against it and the second clients the test opens. Afterwards the app logs out,
 * stored logins are cleared and the clients and the server are closed.
 */
public class ImStandIn extends ExternalResource {

    private final Map<String, Long> mTokenUids;
    private final Map<Long, Set<Long>> mGroupMembers;
    private final List<ImClient> mClients = new ArrayList<>();
    private ImServer mIm;

    public ImStandIn(Map<String, Long> tokenUids) {
        this(tokenUids, null);
    }

    public ImStandIn(Map<String, Long> tokenUids, Map<Long, Set<Long>> groupMembers) {
        mTokenUids = tokenUids;
        mGroupMembers = groupMembers;
    }

    @Override
    protected void before() throws IOException {
        mIm = new ImServer(new InetSocketAddress("127.0.0.1", 0), mTokenUids, mGroupMembers);
        mIm.start();
    }

    @Override
    protected void after() {
        GoBelieveIM.inst.logout();
        Configure.ins().clear();
        for (ImClient client : mClients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
        mIm.stop();
    }

    public int getPort() {
        return mIm.getPort();
    }

    /**
     * The IM login MainActivity makes: the account as a login leaves it, the IM token, and the IM server as the
     * app config names it.
     */
    public void login(long uid, String imToken) {
        Configure.ins().saveLastAccount("me", "", "tok-me", (int) uid);
        Configure.ins().setImAcceseToken(imToken);
        GoBelieveIM.inst.setup(new Gson().fromJson("{\"host\":\"127.0.0.1:" + getPort() + "\"}",
                ConfigInfo.Gobelieve.class));
        GoBelieveIM.inst.login(uid);
    }

    /** A second client signed in with this token as uid (it fails when the stand-in refuses the token). */
    public ImClient client(String token, long uid) throws IOException {
        ImClient client = new ImClient(getPort(), token, uid);
        mClients.add(client);
        return client;
    }
}
