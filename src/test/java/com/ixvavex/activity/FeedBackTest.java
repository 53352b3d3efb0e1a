/*
 * Opens the feedback screen the way the app does, through ActivityUtil. It takes the intent
 * recorded on the application's shadow and builds FeedBackActivity from it. It then types text,
 * submits, and waits until the screen is finishing. Only after that does it read the recorded
 * upload.uploadFeedback request, which the app must have made by then.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.widget.EditText;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback: text typed on the feedback screen and submitted goes out as upload.uploadFeedback with the text as
 * log_content, and the screen closes on the answer's success.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FeedBackTest.class, "feedback.json");

    @Test
    public void submittedFeedbackCarriesTheTextAndClosesTheScreen() {
        // Started from the application context, so the intent is recorded on the application's
        // shadow rather than on an activity's.
        ActivityUtil.startActivity(FeedBackActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The lyrics scroll too fast");
        feedback.findViewById(R.id.btn_submit).performClick();

        // Finishing is the signal that the answer came back, and it also orders the request read
        // after the request was made.
        waitUntil(feedback::isFinishing);
        assertEquals("The lyrics scroll too fast",
                mApi.request("upload.uploadFeedback").getAsJsonObject("params").get("log_content").getAsString());
    }
}
