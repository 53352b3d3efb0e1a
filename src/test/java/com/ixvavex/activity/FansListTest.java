/*
 * Signs in as user 1001 to reach MainActivity and switches the nav adapter to index 4 by
 * reflection. It waits for the fans button, clicks it, and builds FansActivity from the intent
 * Robolectric recorded, since a recorded start launches nothing. It then polls the view tree until
 * both fans named in fans_list.json show, and checks that the list request asked for page "0".
 */
package com.ixvavex.activity;

import android.content.Intent;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fans list: the Me tab's fans button opens FansActivity, which asks the API stand-in for
 * user.getMyFanList (page 0) and lists each fan of the answer by nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class FansListTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FansListTest.class, "fans_list.json");

    @Test
    public void meTabFansButtonListsTheFansOfTheAnswer() {
        // The cast holds only if a stored user and token lead AppStart to MainActivity.
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        // ClassParameter with int.class makes reflection find setCurrent(int); a boxed Integer
        // would not match the primitive parameter.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(main, "mNavAdapter"), "setCurrent",
                ReflectionHelpers.ClassParameter.from(int.class, 4));
        // The tab's views are built after the switch, so the button is awaited rather than looked
        // up at once.
        waitUntil(() -> main.findViewById(R.id.btn_fans) != null);
        main.findViewById(R.id.btn_fans).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, which is when the fans request goes out.
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, intent).setup().get();

        // Both nicknames must be present in the same pass of the view tree.
        waitUntil(() -> {
            List<String> texts = AppStart.texts(fans.getWindow().getDecorView());
            return texts.contains("Quiet Listener") && texts.contains("Loud Chorus");
        });
        // getAsString turns a JSON number 0 and a string "0" alike into "0", so either form
        // passes.
        assertEquals("0", mApi.request("user.getMyFanList").getAsJsonObject("params").get("page").getAsString());
    }
}
