package com.ixvavex.GoBelieve;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;
import com.ixvavex.utils.UploadLogUtil;
import com.torvinor.im.IMService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A log request over IM: the other client sends a log_upload_data message, and the app uploads that day's log of
 * the asked type with the request's token (upload.uploadLog at the API stand-in); for a day with no log, a notice
 * file named for that day. The request is no chat message: the sender's row on the Messages tab keeps its last
 * message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogRequestTest {

    private static final long ME = 7001;
    private static final long OTHER = 7002;

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(LogRequestTest.class, "log_request.json");

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-other", OTHER));

    @Test
    public void logRequestUploadsThatDaysLogAndLeavesTheRow() throws IOException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        UploadLogUtil.get().writeNormalLog("chat opened");
        Configure.ins().setImHost("127.0.0.1:" + mIm.getPort());
        Configure.ins().setImAcceseToken("im-me");
        Activity main = AppStart.start((int) ME, "tok-me");
        waitUntil(() -> IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED);
        View root = main.getWindow().getDecorView();
        AppStart.clickText(root, "Messages");

        ImClient other = mIm.client("im-other", OTHER);
        other.send(ImClient.MSG_IM, ME, "{\"text\":\"see you at eight\",\"uuid\":\"text-1\"}");
        waitUntil(() -> AppStart.texts(root).contains("see you at eight"));
        other.send(ImClient.MSG_IM, ME, "{\"log_upload_data\":{\"type\":\"NORMAL\",\"token\":\"req-7\",\"date\":\""
                + today + "\"},\"uuid\":\"log-1\"}");
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> r.get("key").getAsString().equals("upload.uploadLog")));

        JsonObject upload = mApi.request("upload.uploadLog");
        assertEquals("req-7", upload.getAsJsonObject("params").get("random").getAsString());
        String file = upload.getAsJsonObject("files").getAsJsonObject("log").get("filename").getAsString();
        assertTrue(file, file.equals(today + "_normal.txt"));
        AppStart.writePng(main, new File("target/log-request-row.png"));
        assertTrue(AppStart.texts(root).contains("see you at eight"));
        assertFalse(AppStart.texts(root).contains("[Message]"));

        // A day with no log: the notice file goes up under its own (UTF-8) name.
        other.send(ImClient.MSG_IM, ME, "{\"log_upload_data\":{\"type\":\"NORMAL\",\"token\":\"req-8\","
                + "\"date\":\"2020-01-02\"},\"uuid\":\"log-2\"}");
        waitUntil(() -> mApi.requests().stream().filter(r -> r.get("key").getAsString().equals("upload.uploadLog"))
                .count() == 2);
        assertEquals("2020-01-02-无日志.txt", mApi.requests().stream()
                .filter(r -> r.get("key").getAsString().equals("upload.uploadLog")).reduce((a, b) -> b).get()
                .getAsJsonObject("files").getAsJsonObject("log").get("filename").getAsString());
    }
}
