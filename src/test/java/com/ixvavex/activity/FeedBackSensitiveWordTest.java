package com.ixvavex.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.database.table.SensitiveWordTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sensitive-word filter: the lexicon the app fetches at start (sensitive_word._list, as the splash screen asks
 * for it) is stored in SensitiveWordTable and loaded into the filter; feedback text holding a listed word is then
 * refused on submit with the sensitive-word tip, the word marked in the field and nothing sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackSensitiveWordTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FeedBackSensitiveWordTest.class, "sensitive_word.json");

    @Test
    public void feedbackWithAListedWordIsRefused() {
        NormalPrefs.edit().remove("init_sensitive_words_time").commit(); // the day's fetch is due
        AppApplication.get().initSensitiveWords();
        waitUntil(() -> NormalPrefs.getLong("init_sensitive_words_time", 0) > 0);
        assertEquals(2, SensitiveWordTable.query().get(0).getVersion());

        ActivityUtil.startActivity(FeedBackActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        EditText field = feedback.findViewById(R.id.et_feedback);
        field.setText("Some forbidden lyrics");
        feedback.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> TipHelper.isShowing(R.string.sensitive_word_tip_0));
        Editable text = field.getText();
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("forbidden", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
        assertTrue(mApi.requests().stream().noneMatch(r -> "upload.uploadFeedback".equals(r.get("key").getAsString())));
    }
}
