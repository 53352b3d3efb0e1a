package com.quatetia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.dialog.AreaListDialog;
import com.ixvavex.dialog.InputDialog;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.DeviceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Developer options host switch: the options screen, started as the entry click starts it once the gesture and
 * password checks have passed, switches the API host through its "切换接口" dialog: picking the test environment
 * and confirming stores staging.example as the host in DeveloperPrefs. At a phone's size, a finger on "自定义设备ID"
 * opens the input dialog: its title above the field, the close button with its word at the title's end, the field
 * across the dialog, and 取消, 随机生成, 确定 side by side at a finger's height; 随机生成 fills the field and 确定 stores it.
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

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customDeviceIdDialogReadsAndTakesFingers() {
        DeveloperOptionsActivity options = Robolectric.buildActivity(DeveloperOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperOptionsActivity.class)).setup().get();
        ViewGroup grid = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
        View row = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppStart.texts(grid.getChildAt(i)).contains("自定义设备ID")) {
                row = grid.getChildAt(i);
            }
        }
        assertTrue(AppStart.tap(row));
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        TextView title = dialog.findViewById(R.id.tv_title);
        EditText input = dialog.findViewById(R.id.et_input);
        ImageButton close = dialog.findViewById(R.id.ib_close);
        View container = dialog.findViewById(R.id.container);
        assertEquals("自定义设备ID", title.getText().toString());
        assertTrue("title above the field", bottom(title) <= top(input));
        assertTrue(close.isShown());
        assertEquals("Close", String.valueOf(close.getContentDescription()));
        assertTrue("field across the dialog", input.getWidth() >= container.getWidth() * 3 / 4);
        int finger = Math.round(48 * options.getResources().getDisplayMetrics().density);
        TextView[] buttons = {dialog.findViewById(R.id.tv_negative), dialog.findViewById(R.id.tv_neutral),
                dialog.findViewById(R.id.tv_positive)};
        for (TextView button : buttons) {
            assertTrue(button.getText() + " at a finger's height", button.isShown() && button.getHeight() >= finger);
            assertEquals(button.getText() + " beside the others", top(buttons[0]), top(button));
            assertTrue(button.getText() + " below the field", top(button) >= bottom(input));
        }

        assertTrue(AppStart.tap(buttons[1]));
        String made = input.getText().toString();
        assertEquals(20, made.length());
        assertTrue(AppStart.tap(buttons[2]));
        assertFalse(dialog.isShowing());
        assertEquals(made, DeviceUtil.getCustomDeviceID());
    }

    /**
     * At a phone's size, each option card on the screen shows its words inside it: a title alone in the card's
     * middle, a title over its note.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachOptionReadsInsideItsCard() throws Exception {
        DeveloperOptionsActivity options = Robolectric.buildActivity(DeveloperOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperOptionsActivity.class)).setup().get();
        AppStart.writePng(options, new java.io.File("target/developer_options.png"));
        ViewGroup grid = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
        int titled = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            TextView title = card.findViewById(R.id.tv_title);
            TextView note = card.findViewById(R.id.tv_msg);
            if (!card.isShown() || bottom(card) > bottom(grid) || title.length() == 0) {
                continue;
            }
            titled++;
            String says = title.getText().toString();
            assertTrue(says, top(title) >= top(card) && bottom(title) <= bottom(card));
            if (note.isShown()) {
                assertTrue(says, bottom(title) <= top(note) && bottom(note) <= bottom(card));
            } else {
                assertTrue(says, Math.abs(top(title) + bottom(title) - top(card) - bottom(card)) <= 4);
            }
        }
        assertTrue(titled > 4);
    }

    /** At a phone's size, a finger on "地区列表弹窗" shows the area list over the options screen itself. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void areaListOpensOverTheOptions() {
        DeveloperOptionsActivity options = Robolectric.buildActivity(DeveloperOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperOptionsActivity.class)).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();

        assertTrue(AppStart.clickText(grid, "地区列表弹窗"));
        ShadowLooper.idleMainLooper();
        assertTrue(options.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AreaListDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }
}
