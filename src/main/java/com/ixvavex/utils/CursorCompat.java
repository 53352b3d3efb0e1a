/*
 * Wraps an optional Cursor so that every Cursor call is safe to make even when no cursor exists.
 * With a null delegate, reads return fixed fallbacks (0, -1, null, empty arrays or Bundles),
 * movement returns false, and observer and close calls do nothing. A present delegate receives
 * each call unchanged, with three exceptions: moveToNext turns exceptions into false, and
 * deactivate and requery are never forwarded. The name-based getters resolve the column through
 * getColumnIndex first and return a caller default when it yields -1, which covers both a missing
 * column and a missing cursor.
 */
package com.ixvavex.utils;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * A null-safe cursor wrapper
 *
 */
public final class CursorCompat implements Cursor {

    /**
     * Fixed at construction; null is a valid state that every method checks before delegating.
     */
    private final Cursor mCursor;

    /**
     * Creates an empty wrapper that behaves like a closed cursor with no rows: getCount is 0 and
     * isClosed is true.
     */
    public CursorCompat() {
        this.mCursor = null;
    }

    public CursorCompat(Cursor cursor) {
        this.mCursor = cursor;
    }

    /**
     * Runs the query at once through rawQuery; the database must be non-null, and the caller must
     * close the resulting cursor through this wrapper.
     */
    public CursorCompat(SQLiteDatabase database, String query, String[] selectionArgs) {
        this.mCursor = database.rawQuery(query, selectionArgs);
    }

    public CursorCompat(SQLiteDatabase database, String query) {
        this.mCursor = database.rawQuery(query, null);
    }

    @Override
    public int getCount() {
        return (mCursor != null ? mCursor.getCount() : 0);
    }

    /**
     * -1 with no cursor matches a fresh cursor that is positioned before its first row.
     */
    @Override
    public int getPosition() {
        return (mCursor != null ? mCursor.getPosition() : -1);
    }

    @Override
    public boolean move(int offset) {
        return (mCursor != null && mCursor.move(offset));
    }

    @Override
    public boolean moveToPosition(int position) {
        return (mCursor != null && mCursor.moveToPosition(position));
    }

    @Override
    public boolean moveToFirst() {
        return (mCursor != null && mCursor.moveToFirst());
    }

    @Override
    public boolean moveToLast() {
        return (mCursor != null && mCursor.moveToLast());
    }

    /**
     * Unlike the other movers, this one catches exceptions thrown by the delegate and reports them
     * as false, so a while (moveToNext()) loop simply ends.
     */
    @Override
    public boolean moveToNext() {
        if (null != mCursor) {
            try {
                return mCursor.moveToNext();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    @Override
    public boolean moveToPrevious() {
        return (mCursor != null && mCursor.moveToPrevious());
    }

    @Override
    public boolean isFirst() {
        return (mCursor != null && mCursor.isFirst());
    }

    @Override
    public boolean isLast() {
        return (mCursor != null && mCursor.isLast());
    }

    @Override
    public boolean isBeforeFirst() {
        return (mCursor != null && mCursor.isBeforeFirst());
    }

    @Override
    public boolean isAfterLast() {
        return (mCursor != null && mCursor.isAfterLast());
    }

    @Override
    public int getColumnIndex(String columnName) {
        return (mCursor != null ? mCursor.getColumnIndex(columnName) : -1);
    }

    /**
     * With no cursor this returns 0 and does not throw, so in that case the lookup gives no sign
     * of failure.
     */
    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        return (mCursor != null ? mCursor.getColumnIndexOrThrow(columnName) : 0);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return (mCursor != null ? mCursor.getColumnName(columnIndex) : null);
    }

    @Override
    public String[] getColumnNames() {
        return (mCursor != null ? mCursor.getColumnNames() : new String[0]);
    }

    @Override
    public int getColumnCount() {
        return (mCursor != null ? mCursor.getColumnCount() : 0);
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        if (mCursor != null) {
            mCursor.copyStringToBuffer(columnIndex, buffer);
        }
    }

    /**
     * With no cursor this returns an empty array, not null; a present cursor may still return null
     * for a NULL value.
     */
    @Override
    public byte[] getBlob(int columnIndex) {
        if (mCursor == null) {
            return new byte[0];
        }
        return mCursor.getBlob(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        return (mCursor != null ? mCursor.getString(columnIndex) : null);
    }

    @Override
    public short getShort(int columnIndex) {
        return (mCursor != null ? mCursor.getShort(columnIndex) : (short) 0);
    }

    @Override
    public int getInt(int columnIndex) {
        return (mCursor != null ? mCursor.getInt(columnIndex) : 0);
    }

    @Override
    public long getLong(int columnIndex) {
        return (mCursor != null ? mCursor.getLong(columnIndex) : 0);
    }

    @Override
    public float getFloat(int columnIndex) {
        return (mCursor != null ? mCursor.getFloat(columnIndex) : 0);
    }

    @Override
    public double getDouble(int columnIndex) {
        return (mCursor != null ? mCursor.getDouble(columnIndex) : 0);
    }

    @Override
    public int getType(int columnIndex) {
        return (mCursor != null ? mCursor.getType(columnIndex) : 0);
    }

    /**
     * True with no cursor, so absent data reads as NULL.
     */
    @Override
    public boolean isNull(int columnIndex) {
        return (mCursor == null || mCursor.isNull(columnIndex));
    }

    @Override
    public void close() {
        if (mCursor != null) {
            mCursor.close();
        }
    }

    /**
     * A missing cursor reports closed, so lifecycle checks treat the empty wrapper as already
     * released.
     */
    @Override
    public boolean isClosed() {
        return (mCursor == null || mCursor.isClosed());
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        if (mCursor != null) {
            mCursor.registerContentObserver(observer);
        }
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        if (mCursor != null) {
            mCursor.unregisterContentObserver(observer);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (mCursor != null) {
            mCursor.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (mCursor != null) {
            mCursor.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri) {
        if (mCursor != null) {
            mCursor.setNotificationUri(cr, uri);
        }
    }

    @Override
    public Uri getNotificationUri() {
        return (mCursor != null ? mCursor.getNotificationUri() : null);
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return (mCursor != null && mCursor.getWantsAllOnMoveCalls());
    }


    /**
     * Cursor.setExtras exists only from API 23 (Build.VERSION_CODES.M), so the call is skipped on
     * older devices.
     */
    @Override
    public void setExtras(Bundle extras) {
        if (null != mCursor && Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            mCursor.setExtras(extras);
        }
    }


    /**
     * A new empty Bundle stands in for a missing cursor, so callers can read from the result
     * without a null check.
     */
    @Override
    public Bundle getExtras() {
        if (null != mCursor) {
            return mCursor.getExtras();
        }
        return new Bundle();
    }

    @Override
    public Bundle respond(Bundle extras) {
        if (null != mCursor) {
            return mCursor.respond(extras);
        }
        return new Bundle();
    }

    /**
     * These two deprecated calls are swallowed: deactivate does nothing and requery always reports
     * failure, even when a cursor is present.
     */
    @Deprecated
    @Override
    public void deactivate() {

    }

    @Deprecated
    @Override
    public boolean requery() {
        return false;
    }

    // Extend

    public byte[] getBlob(String columnName) {
        // All name-based getters follow this pattern: a negative index, from an absent column or
        // an absent cursor, returns the fallback and never reaches the delegate; here the fallback
        // is an empty array.
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getBlob(columnIndex);
        }
        return new byte[0];
    }

    /**
     * Example: getInt("age", 7) returns 7 when the cursor has no age column; otherwise it returns
     * the int in that column for the current row.
     */
    public int getInt(String columnName, int whenEx) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getInt(columnIndex);
        }
        return whenEx;
    }

    public int getInt(String columnName) {
        return getInt(columnName, 0);
    }

    public String getString(String columnName, String whenEx) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getString(columnIndex);
        }
        return whenEx;
    }

    /**
     * Defaults to an empty string, whereas getString(int) gives null when there is no cursor.
     */
    public String getString(String columnName) {
        return getString(columnName, "");
    }

    public short getShort(String columnName, short whenEx) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getShort(columnIndex);
        }
        return whenEx;
    }

    public short getShort(String columnName) {
        return getShort(columnName, (short) 0);
    }

    public long getLong(String columnName, long whenEx) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getLong(columnIndex);
        }
        return whenEx;
    }

    public long getLong(String columnName) {
        return getLong(columnName, 0);
    }

    public float getFloat(String columnName, float whenEx) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getFloat(columnIndex);
        }
        return whenEx;
    }

    public float getFloat(String columnName) {
        return getFloat(columnName, (float) 0);
    }

    public double getDouble(String columnName, double whenEx) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getDouble(columnIndex);
        }
        return whenEx;
    }

    public double getDouble(String columnName) {
        return getDouble(columnName, (double) 0);
    }

    /**
     * The 0 returned for an unknown column equals Cursor.FIELD_TYPE_NULL.
     */
    public int getType(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return getType(columnIndex);
        }
        return 0;
    }

    /**
     * False when the column cannot be found, including when there is no cursor, which is the
     * opposite of isNull(int) on a missing cursor.
     */
    public boolean isNull(String columnName) {
        int columnIndex = getColumnIndex(columnName);
        return (columnIndex >= 0 && isNull(columnIndex));
    }
}
