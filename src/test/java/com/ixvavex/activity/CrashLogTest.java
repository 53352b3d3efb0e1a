package com.ixvavex.activity;

import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvavex.testing.AppStart.waitUntil;

/**
 * The crash view: a native crash reported to the IM controller opens CrashActivity, which runs
 * `logcat -d -t 500 -v threadtime` (here the host's logcat stand-in) and shows the log's last lines, its own
 * "doInBackground begin" line among them.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(CrashLogTest.class, "crash_log.json");

    @Test
    public void crashViewShowsTheLogsLastLines() {
        CrashActivity crash = AppStart.openedBy(CrashActivity.class,
                host -> IMProtoControler.getInstance().onNativeCrashed());

        TextView log = crash.findViewById(R.id.tv_about);
        waitUntil(() -> log.getText().toString().contains("E/crash: doInBackground begin"));
    }
}
