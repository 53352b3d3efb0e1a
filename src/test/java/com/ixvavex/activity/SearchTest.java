package com.ixvavex.activity;

import android.content.Intent;
import android.widget.EditText;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Global search: a keyword typed on the search screen and searched as users goes out as user.searchUser with
 * the keyword, and the user tab lists the answer's user by nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SearchTest.class, "search.json");

    @Test
    public void searchingUsersSendsKeywordAndListsAnswerByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("Echo");
        search.findViewById(R.id.btn_search_user).performClick();

        waitUntil(() -> AppStart.texts(search.getWindow().getDecorView()).contains("Echo Valley"));
        assertEquals("Echo", mApi.request("user.searchUser").getAsJsonObject("params").get("string").getAsString());
    }
}
