package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixvavex.R;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The other-settings layout serves two screens: the older OtherSetting (started by explicit intent) and
 * OtherSettingActivity (from Setup). Each opens and shows its title once (target/other-setting*.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherSettingTest {

    @Test
    public void bothScreensOpenWithOneTitle() throws IOException {
        for (Class<? extends Activity> screen : Arrays.asList(OtherSetting.class, OtherSettingActivity.class)) {
            Activity shown = AppStart.openedBy(screen, host -> host.startActivity(new Intent(host, screen)));
            String title = shown.getString(R.string.other_setting);
            assertEquals(1, Collections.frequency(AppStart.texts(shown.getWindow().getDecorView()), title));
            AppStart.writePng(shown, new File("target/" + screen.getSimpleName() + ".png"));
        }
    }
}
