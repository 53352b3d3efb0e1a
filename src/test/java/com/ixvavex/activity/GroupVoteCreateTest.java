package com.ixvavex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group vote: Start refuses a vote without a title, then one without an end time later than now, each
 * with words that say so; the results menu offers when the results show, and the choice shows on the screen. Options
 * stack one under another, each shown whole, and a row's delete button removes it. The end time picker's worded OK
 * puts the picked time under its button. The history button lists the user's votes, each title whole on its own
 * line over its state, vote count and create time, the count and time apart. A title and description typed by finger
 * into their worded fields (title first), with an end time read off the picker's panel, go out in the vote.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupVoteCreateTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(GroupVoteCreateTest.class, "group_vote_create.json");

    @Test
    public void startRefusesWhatIsMissingAndResultsMenuSaysWhenResultsShow() throws Exception {
        GroupVoteCreateActivity create = AppStart.openedBy(GroupVoteCreateActivity.class,
                host -> GroupVoteCreateActivity.start(host, 880));
        assertEquals("End time", ((TextView) create.findViewById(R.id.btn_end_time)).getText().toString());

        AppStart.tap(create.findViewById(R.id.btn_launch));
        assertTrue(dialogTexts("target/group_vote_no_title.png").contains("Enter a title for the vote."));
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Got it"));

        ((EditText) create.findViewById(R.id.et_title)).setText("Friday song");
        AppStart.tap(create.findViewById(R.id.btn_launch));
        assertTrue(dialogTexts("target/group_vote_no_end_time.png").contains("Pick an end time later than now."));
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Got it"));

        AppStart.tap(create.findViewById(R.id.btn_vote_res));
        assertTrue(dialogTexts("target/group_vote_results_menu.png").containsAll(List.of("After voting",
                "After the vote ends", "Always", "Only to the creator")));
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Only to the creator"));
        assertEquals("Only to the creator", ((TextView) create.findViewById(R.id.tv_vote_res)).getText().toString());
        AppStart.writePng(create, new File("target/group_vote_create.png"));
    }

    @Test
    public void aFourthOptionShowsWholeBelowTheOthersAndIsDeleted() throws Exception {
        GroupVoteCreateActivity create = AppStart.openedBy(GroupVoteCreateActivity.class,
                host -> GroupVoteCreateActivity.start(host, 880));
        assertTrue(AppStart.tap(create.findViewById(R.id.btn_add_vote_item)));
        ViewGroup options = create.findViewById(R.id.layout_vote_item);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_input)).setText("Sing all night long");
        AppStart.waitUntil(() -> !options.isLayoutRequested());
        AppStart.writePng(create, new File("target/group_vote_options.png"));
        for (int i = 0; i < 4; i++) {
            EditText input = options.getChildAt(i).findViewById(R.id.et_input);
            CharSequence words = input.length() > 0 ? input.getText() : input.getHint();
            Rect seen = new Rect();
            assertTrue(words + " shows whole", input.getGlobalVisibleRect(seen) && seen.width() == input.getWidth()
                    && input.getWidth() >= input.getPaint().measureText(words.toString()));
        }
        assertTrue(AppStart.tap(options.getChildAt(3).findViewById(R.id.ib_delete)));
        assertEquals(3, options.getChildCount());
    }

    @Test
    public void anEndTimePickedWithTheWordedOkShowsUnderItsButton() throws Exception {
        GroupVoteCreateActivity create = AppStart.openedBy(GroupVoteCreateActivity.class,
                host -> GroupVoteCreateActivity.start(host, 881));
        assertTrue(AppStart.tap(create.findViewById(R.id.btn_end_time)));
        assertTrue(dialogTexts("target/group_vote_end_time_picker.png").containsAll(List.of("Cancel", "OK")));
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        assertTrue(((TextView) create.findViewById(R.id.tv_end_time)).getText().toString().startsWith("Ends: "));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aVoteTypedIntoTheWordedFieldsWithAnEndTimeReadOffThePanelIsSent() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        GroupVoteCreateActivity create = AppStart.openedBy(GroupVoteCreateActivity.class,
                host -> GroupVoteCreateActivity.start(host, 882));
        AppStart.writePng(create, new File("target/group_vote_fields.png"));
        type(create, R.id.et_title, "Vote title", "Friday song");
        type(create, R.id.et_descr, "Description (optional)", "Pick the opener");
        ViewGroup options = create.findViewById(R.id.layout_vote_item);
        type(options.getChildAt(0).findViewById(R.id.et_input), "Harbour Lights");
        type(options.getChildAt(1).findViewById(R.id.et_input), "Moonlit Ferry");

        TextView endTime = create.findViewById(R.id.tv_end_time);
        assertEquals("Pick an end time", endTime.getText().toString());
        assertTrue(AppStart.tap(endTime));
        dialogTexts("target/group_vote_end_time_panel.png");
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = AppStart.views(panel, NumberPicker.class);
        // the end of today's last hour: later than now
        wheels.get(3).setValue(23);
        wheels.get(4).setValue(59);
        String picked = String.format(Locale.US, "Ends: %d-%02d-%02d %02d:%02d:%02d", wheels.get(0).getValue(),
                wheels.get(1).getValue(), wheels.get(2).getValue(), wheels.get(3).getValue(),
                wheels.get(4).getValue(), wheels.get(5).getValue());
        assertTrue(AppStart.clickText(panel, "OK"));
        assertEquals(picked, endTime.getText().toString());
        AppStart.writePng(create, new File("target/group_vote_filled.png"));

        assertTrue(AppStart.tap(create.findViewById(R.id.btn_launch)));
        assertTrue(dialogTexts("target/group_vote_confirm.png").contains("Start the vote now?"));
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Start"));
        AppStart.waitUntil(() -> mApi.requests().stream().anyMatch(r -> "group_vote.initiateVote".equals(r.get("key").getAsString())));
        JsonObject sent = mApi.request("group_vote.initiateVote").getAsJsonObject("params");
        assertEquals("Friday song", sent.get("title").getAsString());
        assertEquals("Pick the opener", sent.get("desc").getAsString());
        assertEquals("[\"Harbour Lights\",\"Moonlit Ferry\"]", sent.get("option_json").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void historyRowsShowTheTitleWholeOverStateCountAndTime() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        GroupVoteCreateActivity create = AppStart.openedBy(GroupVoteCreateActivity.class,
                host -> GroupVoteCreateActivity.start(host, 880));
        assertTrue(AppStart.tap(create.findViewById(R.id.btn_launch_history)));
        Activity history = AppStart.follow(shadowOf(create).getNextStartedActivity());
        assertTrue(history instanceof GroupVoteCreateHistoryActivity);
        AppStart.waitUntil(() -> AppStart.texts(history.getWindow().getDecorView()).containsAll(List.of(
                "Closed by an admin", "1234 votes", "In progress", "12 votes")));
        AppStart.writePng(history, new File("target/group_vote_history.png"));
        ViewGroup list = history.findViewById(R.id.recycler_view);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title == null) {
                continue;
            }
            rows++;
            assertEquals(title.getText() + " on one line", 1, title.getLineCount());
            assertTrue(title.getWidth() >= title.getPaint().measureText(title.getText().toString()));
            TextView state = list.getChildAt(i).findViewById(R.id.tv_state);
            TextView count = list.getChildAt(i).findViewById(R.id.tv_statistics);
            TextView time = list.getChildAt(i).findViewById(R.id.tv_time);
            int[] at = new int[2];
            title.getLocationOnScreen(at);
            int titleBottom = at[1] + title.getHeight();
            state.getLocationOnScreen(at);
            assertTrue("title over state", titleBottom <= at[1]);
            count.getLocationOnScreen(at);
            int countEnd = at[0] + count.getWidth();
            time.getLocationOnScreen(at);
            float timeStart = at[0] + time.getTotalPaddingLeft() + time.getLayout().getLineLeft(0);
            assertTrue("count apart from time", countEnd + 4 <= timeStart);
        }
        assertEquals(2, rows);
    }

    /** Taps the field with the hint given and types the text into it, as the keyboard does. */
    private static void type(Activity activity, int field, String hint, String text) {
        EditText input = activity.findViewById(field);
        assertEquals(hint, String.valueOf(input.getHint()));
        type(input, text);
    }

    private static void type(EditText input, String text) {
        assertTrue(AppStart.tap(input));
        assertTrue(input.hasFocus());
        input.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }


    /** The texts of the dialog on top, drawn as it shows into the PNG named. */
    private static List<String> dialogTexts(String png) throws Exception {
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(png))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return AppStart.texts(root);
    }
}
