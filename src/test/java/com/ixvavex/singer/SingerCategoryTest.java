package com.ixvavex.singer;

import android.content.Intent;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvavex.testing.AppStart.waitUntil;

/**
 * Singer categories: SingerCategory, opened as the Songs tab's singer button opens it, shows its category tabs
 * and lists the singers of the hot songs under the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class SingerCategoryTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SingerCategoryTest.class, "singer_category.json");

    @Test
    public void hotSingersAreListed() {
        SingerCategory screen = AppStart.openedBy(SingerCategory.class,
                host -> host.startActivity(new Intent(host, SingerCategory.class).putExtra("key_from_type", 0)));

        waitUntil(() -> AppStart.texts(screen.getWindow().getDecorView()).contains("Kai Moreno"));
    }
}
