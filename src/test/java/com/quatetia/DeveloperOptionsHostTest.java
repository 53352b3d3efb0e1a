package com.quatetia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * Developer options host switch: the options screen, started as the entry click starts it once the gesture and
 * password checks have passed, switches the API host through its "切换接口" dialog: picking the test environment
 * and confirming stores staging.example as the host in DeveloperPrefs.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsHostTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(DeveloperOptionsHostTest.class, "developer_options.json");

    @Test
    public void switchingToTestEnvironmentStoresTheHost() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, DeveloperOptionsActivity.class);
        DeveloperOptionsActivity options = Robolectric.buildActivity(DeveloperOptionsActivity.class, intent)
                .setup().get();
        ViewGroup list = (ViewGroup) options.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup grid = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (AppStart.texts(row).contains("切换接口")) {
                row.performClick();
            }
        }

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("staging.example", DeveloperPrefs.instance.getHost());
    }
}
