package com.ixvavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The app's start: the launcher intent, the splash delay, then the screen the stored login leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutAStoredLoginTheSplashOpensTheLoginScreen() {
        Activity reached = AppStart.start(0, "");

        assertTrue(reached.getClass().getName(), reached instanceof LoginActivity);
    }

    @Test
    public void withAStoredUidAndTokenTheSplashOpensTheMainScreenWithItsFiveTabs() {
        Activity reached = AppStart.start(1001, "token-1001");

        assertTrue(reached.getClass().getName(), reached instanceof MainActivity);
        MainNavAdapter tabBar = ReflectionHelpers.getField(reached, "mNavAdapter");
        assertEquals(5, tabBar.getItemCount());
    }
}
