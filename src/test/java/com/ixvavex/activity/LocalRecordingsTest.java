package com.ixvavex.activity;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.R;
import com.ixvavex.adapter.LocalSongAdapter;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local recordings: a recording saved as the song editor saves one (its file, and its local_song row) is listed
 * by name on LocalRecordingsActivity, opened as the Me tab opens it, and deleted there from the page's edit menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class LocalRecordingsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(LocalRecordingsTest.class, "local_recordings.json");

    @Test
    public void savedRecordingIsListedByName() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "take_7301.mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalSongInfo info = new LocalSongInfo();
        info.id = 7301;
        info.name = "Autumn Ferry Song";
        info.path = file.getAbsolutePath();
        info.recordDate = new Date();
        LocalSongTable.insert(info.toContentValues());

        LocalRecordingsActivity records = AppStart.openedBy(LocalRecordingsActivity.class,
                host -> LocalRecordingsActivity.startByPerson(host));

        waitUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("Autumn Ferry Song"));
        // Each page's tab reads its whole name: no word broken or cut off.
        TabLayout tabs = records.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ViewGroup tab = tabs.getTabAt(i).view;
            for (int c = 0; c < tab.getChildCount(); c++) {
                if (tab.getChildAt(c) instanceof TextView && tab.getChildAt(c).isShown()) {
                    Layout label = ((TextView) tab.getChildAt(c)).getLayout();
                    for (int line = 0; line < label.getLineCount(); line++) {
                        int end = label.getLineEnd(line);
                        assertTrue(label.getText().toString(), label.getEllipsisCount(line) == 0
                                && (end == label.getText().length() || label.getText().charAt(end - 1) == ' '));
                    }
                }
            }
        }

        // The day's header over the recordings: the date under a thin light line across the list, not a grey square.
        RecyclerView list = AppStart.views(records.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(r -> r.getAdapter() instanceof LocalSongAdapter).findFirst().get();
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0);
        View header = headers.getHeaderView(list, 0);
        View line = header.findViewById(R.id.item_line);
        float dp = records.getResources().getDisplayMetrics().density;
        assertTrue(line.getWidth() == header.getWidth() && line.getHeight() == Math.round(dp));
        assertTrue(line.getBackground() instanceof ColorDrawable);
        float grey = Color.luminance(((ColorDrawable) line.getBackground()).getColor());
        assertTrue(grey > 0.5f && grey < 0.9f);
        assertTrue(line.getBottom() <= header.findViewById(R.id.item_text).getTop());

        // Edit, choose all, delete, and confirm: the recording leaves the list and its file goes.
        assertTrue(AppStart.tap(records.findViewById(R.id.tb_action_right)));
        View choose = records.findViewById(R.id.tv_choose);
        assertTrue(AppStart.tap(choose));
        AppStart.writePng(records, new File("target/local_recordings_edit.png"));
        assertTrue(AppStart.tap(((View) choose.getParent()).findViewById(R.id.tv_delete)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        waitUntil(() -> !AppStart.texts(records.getWindow().getDecorView()).contains("Autumn Ferry Song"));
        assertFalse(file.exists());
    }

    @Test
    public void deletingARowKeepsTheOtherCheckedRow() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        record(app, 7311, "First Take");
        record(app, 7312, "Second Take");
        record(app, 7313, "Third Take");

        LocalRecordingsActivity records = AppStart.openedBy(LocalRecordingsActivity.class,
                host -> LocalRecordingsActivity.startByPerson(host));
        waitUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("Third Take"));
        RecyclerView list = AppStart.views(records.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(r -> r.getAdapter() instanceof LocalSongAdapter).findFirst().get();
        LocalSongAdapter adapter = (LocalSongAdapter) list.getAdapter();
        File first = new File(adapter.getItem(0).path);
        File checked = new File(adapter.getItem(1).path);
        File third = new File(adapter.getItem(2).path);

        // Edit, check the second row, then delete the first row with its own delete button (its swipe menu's).
        assertTrue(AppStart.tap(records.findViewById(R.id.tb_action_right)));
        assertTrue(AppStart.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_check)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btDelete).performClick();
        assertFalse(first.exists());

        // Deleting the checked rows now deletes the checked recording, not the one that moved up into its place.
        View choose = records.findViewById(R.id.tv_choose);
        assertTrue(AppStart.tap(((View) choose.getParent()).findViewById(R.id.tv_delete)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        assertFalse(checked.exists());
        assertTrue(third.exists());
    }

    private static void record(Application app, int id, String name) throws IOException {
        File file = new File(app.getFilesDir(), "take_" + id + ".mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalSongInfo info = new LocalSongInfo();
        info.id = id;
        info.name = name;
        info.path = file.getAbsolutePath();
        info.recordDate = new Date();
        LocalSongTable.insert(info.toContentValues());
    }
}
