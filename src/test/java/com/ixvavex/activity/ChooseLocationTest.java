package com.ixvavex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.ixvavex.R;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing how much of my location to show, on a screen too short for all the rows: the row tapped after scrolling
 * is the one checked, and OK returns its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseLocationTest {

    @Test
    public void theRowTappedAfterScrollingIsChecked() {
        BDLocation location = new BDLocation();
        ReflectionHelpers.setField(location, "country", "China");
        ReflectionHelpers.setField(location, "province", "Guangdong");
        ReflectionHelpers.setField(location, "city", "Shenzhen");
        ReflectionHelpers.setField(location, "district", "Nanshan");
        ReflectionHelpers.setField(location, "street", "Keyuan Road");
        ChooseLocationActivity choose = AppStart.openedBy(ChooseLocationActivity.class, setup -> setup.startActivity(
                new Intent(setup, ChooseLocationActivity.class).putExtra("location", location)));
        RecyclerView list = choose.findViewById(R.id.list);
        list.scrollToPosition(5);
        ShadowLooper.idleMainLooper();

        View street = list.findViewHolderForAdapterPosition(5).itemView;
        assertTrue(AppStart.tap(street));
        assertTrue(((CheckBox) street.findViewById(R.id.cb)).isChecked());
        assertTrue(AppStart.tap(choose.findViewById(R.id.action_right)));
        assertEquals("China Guangdong Shenzhen Nanshan Keyuan Road",
                shadowOf(choose).getResultIntent().getStringExtra("result"));
    }
}
