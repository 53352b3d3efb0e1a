/*
 * Exposes two SQLite tables, area and news, through one content provider authority, each reachable
 * as a whole-table URI or a numeric single-row URI. A static UriMatcher turns each incoming URI
 * into one of four codes. getType, query, insert, update and delete each switch on that code and
 * throw IllegalArgumentException for anything else. Writes run inside a transaction on the
 * writable database from the helper fetched in onCreate. Successful writes call notifyChange,
 * which reaches cursors returned by query because those cursors register the request URI.
 */
package com.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class HtProvider extends ContentProvider {

    /**
     * Host part of every URI served here; the two content URIs below append each table's path to
     * it, giving AUTHORITY_URI followed by /area or /news.
     */
    public static final String AUTHORITY = "com.singktv.database.provider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri AREA_CONTENT_URI =
            Uri.withAppendedPath(AUTHORITY_URI, AreaContent.CONTENT_PATH);
    public static final Uri NEWS_CONTENT_URI =
            Uri.withAppendedPath(AUTHORITY_URI, NewsContent.CONTENT_PATH);

    /**
     * 用来区分请求的URI
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Match codes returned by URI_MATCHER; they only need to differ from each other and from
     * UriMatcher.NO_MATCH (-1).
     */
    private static final int AREA_DIR = 0;
    private static final int AREA_ID = 1;
    private static final int NEWS_DIR = 2;
    private static final int NEWS_ID = 3;

    static {
        // 将请求URI加入到匹配器中
        URI_MATCHER.addURI(AUTHORITY, AreaContent.CONTENT_PATH, AREA_DIR);
        // The # wildcard matches only a segment of digits, so area/7 yields AREA_ID while area/abc
        // yields NO_MATCH and is rejected by every method below.
        URI_MATCHER.addURI(AUTHORITY, AreaContent.CONTENT_PATH + "/#", AREA_ID);

        URI_MATCHER.addURI(AUTHORITY, NewsContent.CONTENT_PATH, NEWS_DIR);
        URI_MATCHER.addURI(AUTHORITY, NewsContent.CONTENT_PATH + "/#", NEWS_ID);

    }

    /**
     * Defines content values for the "area" table in the database.
     */
    public static final class AreaContent implements BaseColumns {

        public static final String CONTENT_PATH = "area";

        /**
         * MIME types returned by getType: the dir base type for a whole-table URI and the item
         * base type for a single-row URI, each with a table-specific subtype appended.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.ht_database.area";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.ht_database.area";

    }

    public static final class NewsContent implements BaseColumns {

        /**
         * Same layout as AreaContent; the path also equals the literal table name the CRUD methods
         * below pass to SQLite.
         */
        public static final String CONTENT_PATH = "news";

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.ht_database.news";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.ht_database.news";

    }

    /**
     * Helper obtained once in onCreate; every CRUD method asks it for a readable or writable
     * database on each call, so onCreate must have run first.
     */
    private HtDatabase mDatabase;

    public HtProvider() { }

    @Override
    public final boolean onCreate() {
        mDatabase = HtDatabase.get();
        // Returning true reports to the framework that the provider started.
        return true;
    }

    @Override
    public final String getType(Uri uri) {
        // 按照匹配器的匹配情况，来返回对应的type
        switch (URI_MATCHER.match(uri)) {
            case AREA_DIR:
                return AreaContent.CONTENT_TYPE;
            case AREA_ID:
                return AreaContent.CONTENT_ITEM_TYPE;
            case NEWS_DIR:
                return NewsContent.CONTENT_TYPE;
            case NEWS_ID:
                return NewsContent.CONTENT_ITEM_TYPE;
            default:
                // An unmatched URI is an error here rather than a null type.
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public final Cursor query(final Uri uri, final String[] projection,
                              final String selection, final String[] selectionArgs,
                              final String sortOrder) {
        // The builder collects the table and an optional row filter per URI code; the single query
        // call below then applies the caller's projection, selection, arguments and sort order.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        switch (URI_MATCHER.match(uri)) {
            case AREA_DIR:
                queryBuilder.setTables("area");
                break;
            case AREA_ID:
                // The id is concatenated into the WHERE clause, which is digits-only because the #
                // pattern matched; the builder combines it with the caller's selection, e.g. _id=7
                // together with name=?.
                queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
                queryBuilder.setTables("area");
                break;
            case NEWS_ID:
                queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
                // fall through: the item query uses the same table
            case NEWS_DIR:
                queryBuilder.setTables("news");
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI:" + uri);
        }

        // Group-by and having are not offered through this provider, hence the two nulls.
        final Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the request URI lets this cursor hear the notifyChange calls in insert,
        // update and delete; setNotificationUri watches descendants too, so a whole-table cursor
        // also hears an item URI such as area/12.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        try {
            Uri resultUri = null;
            // Only reaching setTransactionSuccessful commits; any throw before it leaves
            // endTransaction in finally to roll the insert back.
            db.beginTransaction();
            int match = URI_MATCHER.match(uri);
            switch (match) {
                case AREA_DIR:
                // An item URI is accepted and treated like the table URI: the id in it is ignored,
                // and the returned URI carries the id SQLite assigned, e.g. area/12.
                case AREA_ID: {
                    // insertOrThrow throws SQLException on a constraint failure instead of
                    // returning -1, so last_row_id is a real row id when this line returns.
                    long last_row_id = db.insertOrThrow("area", null, values);
                    resultUri = ContentUris.withAppendedId(AREA_CONTENT_URI, last_row_id);
                    // Notifies the new row's item URI, which also reaches observers of the table
                    // URI that watch descendants.
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    break;
                }
                case NEWS_DIR:
                case NEWS_ID: {
                    long last_row_id = db.insertOrThrow("news", null, values);
                    resultUri = ContentUris.withAppendedId(NEWS_CONTENT_URI, last_row_id);
                    getContext().getContentResolver().notifyChange(resultUri, null);
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }

            db.setTransactionSuccessful();
            return resultUri;
        } catch (RuntimeException e) {
            // Any exception is printed here and rethrown, including an unsupported URI or a
            // constraint failure from insertOrThrow. The transaction rolls back and the error
            // reaches the caller.
            e.printStackTrace();
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int update(final Uri uri, final ContentValues values,
                            final String selection, final String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        List<Uri> notifyList = new ArrayList<Uri>();
        try {
            db.beginTransaction();
            switch (URI_MATCHER.match(uri)) {
                case AREA_ID: {
                    // parseId reads the last segment as a long; the # pattern guarantees digits,
                    // so news/42 gives 42.
                    long rowId = ContentUris.parseId(uri);
                    // The caller's selection is wrapped in parentheses and ANDed with the id, so
                    // an OR inside it cannot reach other rows: a=1 OR b=2 on area/5 becomes _id=5
                    // AND (a=1 OR b=2), and an empty selection leaves just _id=5.
                    count = db.update("area", values, "_id=" + rowId
                            + (!TextUtil.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                }
                case AREA_DIR:
                    // A table URI passes the selection through unchanged; a null selection updates
                    // every row in the table.
                    count = db.update("area", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case NEWS_ID: {
                    long rowId = ContentUris.parseId(uri);
                    count = db.update("news", values, "_id=" + rowId
                                    + (!TextUtil.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                            selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                }
                case NEWS_DIR:
                    count = db.update("news", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                default:
                    // An unmatched URI throws before setTransactionSuccessful, so endTransaction
                    // rolls back. As in insert, the exception reaches the caller.
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } finally {
            db.endTransaction();
        }
        // Observers are notified only after endTransaction and only when at least one row changed,
        // so a no-op update wakes nobody; the request URI itself is notified, whether it names the
        // table or a row.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            for (Uri notify : notifyList) {
                getContext().getContentResolver().notifyChange(notify, null);
            }
        }
        return count;
    }

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        List<Uri> notifyList = new ArrayList<Uri>();
        try {
            db.beginTransaction();
            switch (URI_MATCHER.match(uri)) {
                case AREA_ID:
                    // For an item URI the caller's selection and selectionArgs are ignored and the
                    // id is bound as a parameter, so area/9 deletes at most the row with _id 9.
                    count = db.delete("area", "_id=?", new String[] { uri.getLastPathSegment() });
                    db.setTransactionSuccessful();
                    break;
                case AREA_DIR:
                    // A null selection deletes every row in the table.
                    count = db.delete("area", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                case NEWS_ID:
                    count = db.delete("news", "_id=?", new String[] { uri.getLastPathSegment() });
                    db.setTransactionSuccessful();
                    break;
                case NEWS_DIR:
                    count = db.delete("news", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI:" + uri);
            }
        } finally {
            db.endTransaction();
        }
        // As in update, notification happens after the transaction ends and only if rows were
        // removed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            for (Uri notify : notifyList) {
                getContext().getContentResolver().notifyChange(notify, null);
            }
        }

        return count;
    }
}
