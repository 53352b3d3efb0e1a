package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fans list: the Me tab's fans button opens FansActivity, which asks the API stand-in for
 * user.getMyFanList (page 0) and lists each fan of the answer by nickname; at a phone's size each row reads
 * picture, nickname, sign (whole), then the follow button, which a finger taps to follow the fan back.
 */
@RunWith(RobolectricTestRunner.class)
public class FansListTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FansListTest.class, "fans_list.json");

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meTabFansButtonListsTheFansOfTheAnswer() throws Exception {
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(main, "mNavAdapter"), "setCurrent",
                ReflectionHelpers.ClassParameter.from(int.class, 4));
        waitUntil(() -> main.findViewById(R.id.btn_fans) != null);
        assertTrue(AppStart.tap(main.findViewById(R.id.btn_fans)));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), intent.getComponent().getClassName());
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, intent).setup().get();

        waitUntil(() -> {
            List<String> texts = AppStart.texts(fans.getWindow().getDecorView());
            return texts.contains("Quiet Listener") && texts.contains("Loud Chorus");
        });
        assertEquals("0", mApi.request("user.getMyFanList").getAsJsonObject("params").get("page").getAsString());
        View row = FeedActivityTest.find(fans.getWindow().getDecorView(), "Quiet Listener", true);
        FeedActivityTest.assertReadsInOrder(row, R.id.iv_avatar, R.id.tv_nick, R.id.tv_sign);
        FeedActivityTest.assertReadsInOrder(row, R.id.tv_nick, R.id.iv_action);
        TextView sign = row.findViewById(R.id.tv_sign);
        Rect seen = new Rect();
        // Whole: the sign's lines, as many as it takes, all on screen.
        assertTrue(sign.getGlobalVisibleRect(seen) && seen.width() == sign.getWidth() && seen.height() == sign.getHeight()
                && sign.getHeight() >= sign.getLayout().getHeight());
        assertTrue(AppStart.tap(row.findViewById(R.id.iv_action)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "user.addFocus".equals(r.get("key").getAsString())));
        AppStart.writePng(fans, new File("target/fans_list.png"));
        assertEquals("301", mApi.request("user.addFocus").getAsJsonObject("params").get("focusUid").getAsString());
    }
}
