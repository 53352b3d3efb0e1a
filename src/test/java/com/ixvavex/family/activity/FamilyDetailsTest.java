package com.ixvavex.family.activity;

import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Family page: FamilyDetailsActivity, started for a family id as the room archives and web hook start it, asks
 * family.getDetailInfo for that id and shows the answer's family name.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDetailsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FamilyDetailsTest.class, "family_details.json");

    @Test
    public void familyPageShowsTheNameOfTheAnswer() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyDetailsActivity family = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 321));

        TextView name = family.findViewById(R.id.tv_family_name);
        waitUntil(() -> "Silver Harmony".contentEquals(name.getText()));
        assertEquals("321", mApi.request("family.getDetailInfo").getAsJsonObject("params").get("family_id").getAsString());
    }
}
