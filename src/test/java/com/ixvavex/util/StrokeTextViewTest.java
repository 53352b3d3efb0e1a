package com.ixvavex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ixvavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The outlined text's border as a layout gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class StrokeTextViewTest {

    @Test
    public void aLayoutGivingOnlyTheBorderWidthGetsThatWidth() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stv_borderWidth, "6px")
                .build();
        StrokeTextView view = new StrokeTextView(RuntimeEnvironment.getApplication(), attrs);
        view.setText("5");
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 50);

        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));

        assertEquals(6f, view.getPaint().getStrokeWidth(), 0f);
    }
}
