package com.quatetia;

import android.app.Activity;
import android.widget.TextView;

import com.ixvavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Developer password keypad: the digits typed on InputPasswordDialog show in its hint text, delete takes the last
 * one off, and OK hands the typed text to the listener (the developer entry checks it there).
 */
@RunWith(RobolectricTestRunner.class)
public class InputPasswordDialogTest {

    @Test
    public void typedDigitsShowAndReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] entered = new String[1];
        InputPasswordDialog dialog = new InputPasswordDialog(activity)
                .setOnOKClickListener((d, input) -> entered[0] = input);
        dialog.show();

        int[] taps = {R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_del, R.id.btn_num_0};
        for (int id : taps) {
            dialog.findViewById(id).performClick();
        }
        assertEquals("120", ((TextView) dialog.findViewById(R.id.tv_input_hint)).getText().toString());

        dialog.findViewById(R.id.btn_num_ok).performClick();
        assertEquals("120", entered[0]);
    }
}
