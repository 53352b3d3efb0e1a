package com.quatetia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The svga test screen's sources: switched to Assets while the local scan still waits on the media store, the
 * list shows the three svga files of the app's assets alone, also after the local scan has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class SvgaScanTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SvgaScanTest.class, "developer_options.json");

    /** A media store holding one svga file, which answers only when the test lets it (a slow device). */
    public static class SlowMediaStore extends ContentProvider {
        static CountDownLatch sAnswer;
        static volatile Thread sAsker;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            sAsker = Thread.currentThread();
            try {
                sAnswer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/Download/stored.svga", "stored.svga", 1700000000L, 300000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void switchingToAssetsWhileTheLocalScanRunsShowsTheAssetsAlone() throws Exception {
        SlowMediaStore.sAnswer = new CountDownLatch(1);
        SlowMediaStore.sAsker = null;
        Robolectric.buildContentProvider(SlowMediaStore.class).create(MediaStore.AUTHORITY);
        SvgaTestActivity screen = Robolectric.buildActivity(SvgaTestActivity.class).setup().get();
        AppStart.waitUntil(() -> SlowMediaStore.sAsker != null);

        assertTrue(AppStart.tap(screen.findViewById(R.id.spinner_scan)));
        assertTrue(AppStart.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Assets"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppStart.waitUntil(() -> AppStart.texts(list).contains("ktv/bigGifts/svga/pendant_1.svga"));
        SlowMediaStore.sAnswer.countDown();
        SlowMediaStore.sAsker.join();
        ShadowLooper.idleMainLooper();

        assertFalse(AppStart.texts(list).contains("stored.svga"));
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
