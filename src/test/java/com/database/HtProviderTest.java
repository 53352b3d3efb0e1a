package com.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ixvavex.Configure;
import com.ixvavex.testing.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The area table of HtProvider, reached through the ContentResolver as the app's screens reach it. */
@RunWith(RobolectricTestRunner.class)
public class HtProviderTest {

    /** A new install fills the area table from its assets at start-up (replacing the table): let that finish. */
    @Before
    public void startUpAreasSaved() {
        AppStart.waitUntil(() -> Configure.ins().isAreaInfoInit());
    }

    private static ContentValues area(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("area_id", id);
        values.put("area_name", name);
        return values;
    }

    @Test
    public void storesAnAreaAndReadsItBackByItsUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(HtProvider.AREA_CONTENT_URI, area("9001", "Harbour City"));
        assertNotNull(uri);

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("9001", cursor.getString(cursor.getColumnIndexOrThrow("area_id")));
            assertEquals("Harbour City", cursor.getString(cursor.getColumnIndexOrThrow("area_name")));
            assertFalse(cursor.moveToNext());
        }
        assertEquals(HtProvider.AreaContent.CONTENT_ITEM_TYPE, resolver.getType(uri));
    }

    @Test
    public void itemUpdateTouchesOnlyItsRowWhateverTheSelection() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri first = resolver.insert(HtProvider.AREA_CONTENT_URI, area("1", "North"));
        Uri second = resolver.insert(HtProvider.AREA_CONTENT_URI, area("2", "South"));

        int count = resolver.update(first, area("1", "Renamed"), "area_name = ? OR 1 = 1", new String[]{"North"});

        assertEquals(1, count);
        try (Cursor cursor = resolver.query(HtProvider.AREA_CONTENT_URI, null, "_id = ?",
                new String[]{String.valueOf(ContentUris.parseId(second))}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("South", cursor.getString(cursor.getColumnIndexOrThrow("area_name")));
        }
    }
}
