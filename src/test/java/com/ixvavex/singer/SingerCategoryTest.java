package com.ixvavex.singer;

import android.content.Intent;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;

/**
 * Singer categories: SingerCategory, opened as the Songs tab's singer button opens it, shows its category tabs
 * and lists the singers of the hot songs under the first one, each under its letter's title, with a letter bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SingerCategoryTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SingerCategoryTest.class, "singer_category.json");

    @Test
    public void hotSingersAreListedUnderTheirLettersWithALetterBar() {
        SingerCategory screen = AppStart.openedBy(SingerCategory.class,
                host -> host.startActivity(new Intent(host, SingerCategory.class).putExtra("key_from_type", 0)));

        View root = screen.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("Ines Valda"));
        FeedActivityTest.assertReadsInOrder(FeedActivityTest.find(root, "Ines Valda", false),
                FeedActivityTest.find(root, "Kai Moreno", false), FeedActivityTest.find(root, "Lena Park", false));
        // each singer stands under its letter's title, and the letter bar is shown beside the list
        assertTrue(root.findViewById(R.id.sidebar).isShown());
        FeedActivityTest.assertReadsInOrder(FeedActivityTest.find(root, "\tK\t", false),
                FeedActivityTest.find(root, "Kai Moreno", false));
    }
}
