package com.ixvavex.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A row's size set through the holder, as the list adapters set it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHolder2Test {

    @Test
    public void aMatchParentWidthStaysMatchParentOnARowWithMargins() {
        View row = new View(RuntimeEnvironment.getApplication());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
        params.setMargins(10, 0, 10, 0);
        row.setLayoutParams(params);

        new BaseHolder2(row).setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.getLayoutParams().width);
        // No height was set yet, so it wraps.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
    }
}
