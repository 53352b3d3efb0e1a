package com.quatetia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.AboutActivity;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.MD5Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Developer gate from About: nineteen taps on the logo open the gesture pad; a wrong gesture opens nothing, the Z
 * that GesturePasswordView's notes describe opens the keypad, which shows the digits typed; a wrong password opens
 * nothing, the right one opens the developer options. The app keeps its passwords only as hashes, so the test
 * gives the list's placeholder entry the hash of a password of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeveloperGateTest {

    @Test
    public void gestureThenPasswordOpensDeveloperOptions() throws IOException {
        List<String> passwords = ReflectionHelpers.getStaticField(IntoDeveloperOptionsClick.class, "PWD_MATCH");
        passwords.set(passwords.size() - 1, MD5Tools.md5Decode32("2468").toUpperCase());
        AboutActivity about = AppStart.openedBy(AboutActivity.class,
                host -> host.startActivity(new Intent(host, AboutActivity.class)));
        for (int i = 0; i < 19; i++) {
            AppStart.tap(about.findViewById(R.id.iv_logo));
        }
        Dialog gesture = ShadowDialog.getLatestDialog();
        png(gesture, "gesture");
        draw(gesture, 1, 2, 3);
        assertSame(gesture, ShadowDialog.getLatestDialog());
        draw(gesture, 1, 2, 3, 5, 7, 8, 9);
        Dialog keypad = ShadowDialog.getLatestDialog();

        TextView typed = keypad.findViewById(R.id.tv_input_hint);
        type(keypad, R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_ok);
        assertEquals("123", typed.getText().toString());
        png(keypad, "keypad");
        assertNull(shadowOf(about).getNextStartedActivity());
        type(keypad, R.id.btn_num_del, R.id.btn_num_del, R.id.btn_num_del,
                R.id.btn_num_2, R.id.btn_num_4, R.id.btn_num_6, R.id.btn_num_8, R.id.btn_num_ok);
        assertEquals(DeveloperOptionsActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** Ten wrong gestures lock the pad for an hour; once the hour is over, one more wrong gesture leaves it open. */
    @Test
    public void oneWrongGestureAfterTheLockedHourLeavesThePadOpen() {
        AboutActivity about = AppStart.openedBy(AboutActivity.class,
                host -> host.startActivity(new Intent(host, AboutActivity.class)));
        for (int i = 0; i < 19; i++) {
            AppStart.tap(about.findViewById(R.id.iv_logo));
        }
        Dialog gesture = ShadowDialog.getLatestDialog();
        View pad = gesture.findViewById(R.id.gesture_password_view);
        try {
            for (int i = 0; i < 10; i++) {
                draw(gesture, 1, 2, 3);
            }
            assertFalse(pad.isShown());
            ShadowLooper.idleMainLooper(3601, TimeUnit.SECONDS);
            assertTrue(pad.isShown());
            draw(gesture, 1, 2, 3);
            assertTrue(pad.isShown());
        } finally {
            // The stored lock deadline would otherwise lock the pad in the next case.
            DeveloperPrefs.instance.setVerifyTimeCloseEnd(0);
        }
    }

    /** Draws the points (1 to 9, row by row) on the gesture pad with one finger, through the dialog's window. */
    private static void draw(Dialog dialog, int... points) {
        View pad = dialog.findViewById(R.id.gesture_password_view);
        View root = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 50, action,
                    at[0] + pad.getWidth() * (1 + p % 3) / 4f, at[1] + pad.getHeight() * (1 + p / 3) / 4f, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void type(Dialog keypad, int... keys) {
        for (int key : keys) {
            AppStart.tap(keypad.findViewById(key));
        }
    }

    /** The dialog's window as laid out on screen, as a PNG under target. */
    private static void png(Dialog dialog, String name) throws IOException {
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/developer-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
