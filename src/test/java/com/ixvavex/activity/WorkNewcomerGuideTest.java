package com.ixvavex.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.shared_prefs.NewcomerTaskPrefs;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newcomer guide of a work: at start-up the newcomer task popup (novice_task.getGuideTaskList, queued by
 * "newcomerTask" in the popup sequence) lists a task whose jump url names a song; a finger on its To complete opens
 * the work page with the guide on top. The guide's first step points at the work page's Gifts button; a finger on
 * it opens the gift sheet at the bottom, and the second step points at the sheet's Send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class WorkNewcomerGuideTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkNewcomerGuideTest.class, "work_newcomer_guide.json");

    @Test
    public void eachStepSitsWholeJustAboveWhatItPointsAt() throws IOException {
        new NewcomerTaskPrefs(1001).setNewcomerTaskShowed(true);
        Activity main = AppStart.start(1001, "token-1001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("Play a work"));
        RecyclerView tasks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertTrue(AppStart.tap(tasks.getChildAt(0).findViewById(R.id.btn_to_complete)));
        // the work page starts first and the guide on top of it
        WorkNewcomerGuideActivity guide = Robolectric.buildActivity(WorkNewcomerGuideActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        waitUntil(() -> AppStart.texts(work.getWindow().getDecorView()).contains("Harbour Lights"));
        writeOver(work, guide, "target/work-newcomer-guide-1.png");
        pointsAt(guide.findViewById(R.id.view_guide_1), guide.findViewById(R.id.iv_guide_1),
                work.findViewById(R.id.work_play_share));

        assertTrue(AppStart.tap(guide.findViewById(R.id.view_guide_1)));
        waitUntil(() -> AppStart.texts(guide.getWindow().getDecorView()).contains("Rose"));
        writeOver(work, guide, "target/work-newcomer-guide-2.png");
        pointsAt(guide.findViewById(R.id.view_guide_2), guide.findViewById(R.id.iv_guide_2),
                guide.findViewById(R.id.btn_send));
    }

    /** The second step's Send when the server refuses the task's completion: the guide closes, not left open. */
    @Test
    public void aRefusedCompletionClosesTheGuide() {
        mApi.data().remove("novice_task.completeGuideTask");
        new NewcomerTaskPrefs(1001).setNewcomerTaskShowed(true);
        Activity main = AppStart.start(1001, "token-1001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("Play a work"));
        RecyclerView tasks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertTrue(AppStart.tap(tasks.getChildAt(0).findViewById(R.id.btn_to_complete)));
        WorkNewcomerGuideActivity guide = Robolectric.buildActivity(WorkNewcomerGuideActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.tap(guide.findViewById(R.id.view_guide_1)));
        waitUntil(() -> AppStart.texts(guide.getWindow().getDecorView()).contains("Rose"));
        assertTrue(FeedActivityTest.find(guide.getWindow().getDecorView(), "Rose", true).performClick());

        assertTrue(AppStart.tap(guide.findViewById(R.id.view_guide_2)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "novice_task.completeGuideTask".equals(r.get("key").getAsString())));
        waitUntil(guide::isFinishing);
    }

    /** The step lies whole on the screen and ends just above the target (not on it), its pointer over it. */
    private static void pointsAt(View step, View pointer, View target) {
        Rect s = onScreen(step);
        Rect p = onScreen(pointer);
        Rect t = onScreen(target);
        Rect screen = new Rect(0, 0, step.getRootView().getWidth(), step.getRootView().getHeight());
        float dp = step.getResources().getDisplayMetrics().density;
        assertTrue(s + " on " + screen, step.isShown() && screen.contains(s));
        assertTrue(s + " just above " + t, s.bottom <= t.top && t.top - s.bottom <= 8 * dp);
        assertTrue(p + " over " + t, p.centerX() > t.left && p.centerX() < t.right);
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The guide's see-through window drawn over the page under it, as a user sees the two. */
    private static void writeOver(Activity under, Activity over, String file) throws IOException {
        View page = under.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        page.draw(canvas);
        over.getWindow().getDecorView().draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
