package com.ixvavex.GoBelieve;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.standin.ImServer;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.ImClient;
import com.ixvavex.utils.UploadLogUtil;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A log request over IM: the other client sends a log_upload_data message, and the app uploads that day's log of
 * the asked type with the request's token (upload.uploadLog at the API stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class LogRequestTest {

    private static final long ME = 7001;
    private static final long OTHER = 7002;

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(LogRequestTest.class, "log_request.json");

    private ImServer mIm;
    private ImClient mOther;

    @Before
    public void startImStandIn() throws IOException {
        Map<String, Long> tokens = new HashMap<>();
        tokens.put("im-me", ME);
        tokens.put("im-other", OTHER);
        mIm = new ImServer(new InetSocketAddress("127.0.0.1", 0), tokens);
        mIm.start();
    }

    @After
    public void stopImStandIn() throws IOException {
        if (mOther != null) {
            mOther.close();
        }
        mIm.stop();
    }

    @Test
    public void logRequestUploadsThatDaysLog() throws IOException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        UploadLogUtil.get().writeNormalLog("chat opened");
        Configure.ins().saveLastAccount("me", "", "tok-me", (int) ME);
        Configure.ins().setImAcceseToken("im-me");
        GoBelieveIM.inst.setup(new Gson().fromJson("{\"host\":\"127.0.0.1:" + mIm.getPort() + "\"}",
                ConfigInfo.Gobelieve.class));
        GoBelieveIM.inst.login(ME);
        waitUntil(() -> IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED);

        mOther = new ImClient(mIm.getPort(), "im-other", OTHER);
        mOther.send(ImClient.MSG_IM, ME, "{\"log_upload_data\":{\"type\":\"NORMAL\",\"token\":\"req-7\",\"date\":\""
                + today + "\"},\"uuid\":\"log-1\"}");
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> r.get("key").getAsString().equals("upload.uploadLog")));

        JsonObject upload = mApi.request("upload.uploadLog");
        assertEquals("req-7", upload.getAsJsonObject("params").get("random").getAsString());
        String file = upload.getAsJsonObject("files").getAsJsonObject("log").get("filename").getAsString();
        assertTrue(file, file.equals(today + "_normal.txt"));
    }
}
