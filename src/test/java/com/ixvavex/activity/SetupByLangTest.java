package com.ixvavex.activity;

import android.content.Intent;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SetupActivity;
import com.ixvavex.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Language: from the settings screen the language screen opens, choosing English stores "en" as the app's
 * language and sets the restart flag, the language screen closes, and the settings screen then restarts the app
 * at the main screen in a new, cleared task.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupByLangTest {

    @Test
    public void choosingEnglishStoresItAndRestartsTheApp() {
        ActivityUtil.startSetupActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        setup.findViewById(R.id.btn_language).performClick();
        Intent langIntent = shadowOf(setup).getNextStartedActivity();
        assertEquals(SetupByLangActivity.class.getName(), langIntent.getComponent().getClassName());
        ActivityController<SetupByLangActivity> lang =
                Robolectric.buildActivity(SetupByLangActivity.class, langIntent).setup();

        lang.get().findViewById(R.id.row_lang_en).performClick();
        assertTrue(lang.get().isFinishing());
        lang.pause().stop().destroy();
        assertEquals("en", Configure.ins().getLanguage());
        assertTrue(Configure.ins().isRestartForLanguage());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent restart = shadowOf(setup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void choosingFrenchStoresIt() {
        ActivityController<SetupByLangActivity> lang = Robolectric.buildActivity(SetupByLangActivity.class).setup();

        lang.get().findViewById(R.id.row_lang_fr).performClick();
        assertTrue(lang.get().isFinishing());
        assertEquals("fr", Configure.ins().getLanguage());
        assertTrue(Configure.ins().isRestartForLanguage());
    }
}
