package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.R;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a work: WorkActivity.start(context, workId), as the work lists call it, opens the work page, which
 * asks the API stand-in for song._getSong with the work's id and shows the answer's song name and singer. Its
 * comment box opens the comment input, whose Send (by finger) sends comment.addComment for the work. Its comments
 * show each name, comment and time, and a comment's Report button asks to report it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class WorkPlayTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkPlayTest.class, "work_play.json");

    @Test
    public void workPageShowsTheSongNameAndSingerOfTheAnswer() {
        Activity main = AppStart.start(1001, "token-1001");
        WorkActivity.start(main, 5001);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();

        waitUntil(() -> {
            List<String> texts = AppStart.texts(work.getWindow().getDecorView());
            return texts.contains("Harbour Lights") && texts.contains("Night Singer") && texts.contains("Mira");
        });
        // a recommendation shows its judge's name whole beside a long comment
        TextView judge = (TextView) FeedActivityTest.find(work.getWindow().getDecorView(), "Mira", false);
        assertTrue(judge.getGlobalVisibleRect(new Rect()) && judge.getWidth() >= judge.getPaint().measureText("Mira"));
        assertEquals("5001", mApi.request("song._getSong").getAsJsonObject("params").get("id").getAsString());
    }

    @Test
    public void aCommentIsSentOnTheWork() throws Exception {
        // a published work's sound is on the web (the bottom bar shows for such a work only)
        mApi.data().getAsJsonObject("song._getSong").addProperty("mp3", "http://127.0.0.1:9/harbour.m4a");
        Activity main = AppStart.start(1001, "token-1001");
        WorkActivity.start(main, 5001);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        waitUntil(() -> AppStart.texts(work.getWindow().getDecorView()).contains("Night Singer"));

        View box = work.findViewById(R.id.work_play_comment);
        waitUntil(box::isShown);
        assertTrue(AppStart.tap(box));
        Intent next = shadowOf(work).getNextStartedActivity();
        assertEquals(WorkCommentInputActivity.class.getName(), next.getComponent().getClassName());
        WorkCommentInputActivity input = Robolectric.buildActivity(WorkCommentInputActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.inputField)).setText("Lovely harbour song");
        assertTrue(AppStart.tap(input.findViewById(R.id.live_chat_send_msg)));
        AppStart.writePng(input, new File("target/work-comment-input.png"));
        assertTrue(input.isFinishing());
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "comment.addComment".equals(r.get("key").getAsString())));
        JsonObject comment = mApi.request("comment.addComment").getAsJsonObject("params");
        assertEquals("5001", comment.get("song").getAsString());
        assertEquals("Lovely harbour song", URLDecoder.decode(comment.get("comment").getAsString(), "UTF-8"));
    }

    @Test
    public void twoCommentsShowWholeAndOneIsReportedByItsButton() throws Exception {
        mApi.data().add("comment.listComment", JsonParser.parseString("{\"total\": 2, \"list\": ["
                + "{\"id\": 1, \"uid\": 301, \"nickname\": \"Mira Vale\", \"createAt\": 1700000000,"
                + " \"content\": \"Lovely harbour song, the chorus gave me chills every time\"},"
                + "{\"id\": 2, \"uid\": 302, \"nickname\": \"Tomas Reed\", \"createAt\": 1700000100,"
                + " \"content\": \"Great take\", \"toUid\": 301, \"toNick\": \"Mira Vale\", \"toText\": \"Lovely\"}]}"));
        Activity main = AppStart.start(1001, "token-1001");
        WorkActivity.start(main, 5001);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        waitUntil(() -> AppStart.texts(work.getWindow().getDecorView()).contains("Great take"));

        RecyclerView list = work.findViewById(R.id.list);
        for (int i = 0; i < 2; i++) {
            assertTrue(list.getChildAt(i).findViewById(R.id.item_publish_time).getWidth() > 0);
        }
        View report = list.getChildAt(0).findViewById(R.id.iv_action_more);
        report.requestRectangleOnScreen(new Rect(0, 0, report.getWidth(), report.getHeight()), true);
        assertTrue(AppStart.tap(report));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(work.getString(R.string.report_with_content)));
        AppStart.writePng(work, new File("target/work-comments.png"));
    }

    @Test
    public void followingFromTheChorusPanelTurnsTheSingersButtonToChat() {
        mApi.data().getAsJsonObject("song._getSong").addProperty("isChorus", 1);
        mApi.data().add("user.addFocus", JsonParser.parseString("{\"isFan\": true, \"uid\": 77}"));
        Activity main = AppStart.start(1001, "token-1001");
        WorkActivity.start(main, 5001);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        View follow = work.findViewById(R.id.layout_chorus).findViewById(R.id.btn_focuses);
        waitUntil(follow::isShown);
        TextView singer = work.findViewById(R.id.work_play_info_focus1);

        assertTrue(AppStart.tap(follow));
        waitUntil(() -> work.getString(R.string.private_chat).contentEquals(singer.getText()));
    }
}
