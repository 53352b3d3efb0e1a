/*
 * Drives the developer options screen to its "更新说明" row and builds the screen that click asks for
 * from the recorded intent. It then waits until the notes list shows the expected note. Next it
 * types the version into the search box, fires the search action and waits until the list holds
 * exactly that one entry.
 */
package com.quatetia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Update notes: the developer options' "更新说明" entry opens the notes screen, which lists this version's note
 * from the app's notes asset (AppApplication.getVersionDesc), and its search finds it by the version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateNotesTest {

    /**
     * Rows are compared after trim(), so padding around a row's text does not matter; the search
     * result must match this same string.
     */
    private static final String NOTE = "Version 5.8.7: bug fixes and smoother playback";

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(UpdateNotesTest.class, "update_notes.json");

    @Test
    public void notesOfThisVersionAreListedAndFound() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeveloperOptionsActivity options = Robolectric.buildActivity(DeveloperOptionsActivity.class,
                new Intent(caller, DeveloperOptionsActivity.class)).setup().get();
        // The content frame's first child is taken as the options list, and each row is matched by
        // the texts AppStart.texts collects from it.
        ViewGroup grid = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (AppStart.texts(row).contains("更新说明")) {
                row.performClick();
            }
        }
        // Robolectric does not launch a started activity by itself, so the intent the click
        // recorded is read back and the notes screen is built from it, extras included.
        Intent next = shadowOf(options).getNextStartedActivity();
        DeveloperOptionsUpdateDescActivity notes = Robolectric.buildActivity(DeveloperOptionsUpdateDescActivity.class,
                next).setup().get();
        // The list may be filled after setup returns, so the check is polled until it holds
        // instead of asserted once.
        waitUntil(() -> AppStart.texts(notes.findViewById(R.id.recycler_view)).stream()
                .anyMatch(text -> text.trim().equals(NOTE)));

        EditText search = notes.findViewById(R.id.et_search);
        search.setText("5.8.7");
        // setText only fills the box; the keyboard's search key is simulated here through
        // onEditorAction with IME_ACTION_SEARCH.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Passing needs exactly one row, so a filter that left other notes in the list fails this
        // check.
        waitUntil(() -> {
            List<String> found = AppStart.texts(notes.findViewById(R.id.recycler_view));
            return found.size() == 1 && found.get(0).trim().equals(NOTE);
        });
    }
}
