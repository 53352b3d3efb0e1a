/*
 * Static helpers for the Language table. Every call opens a new LanguageDatabase on the
 * application context, runs one query or write, and closes the cursor, database and helper in
 * finally. Errors are printed and swallowed, and the method then returns a default: 0 from insert,
 * null from getValue, nothing from replace. The table has no unique constraint on _key, so insert
 * can create duplicate keys, while replace inserts only when the key is absent.
 */
package com.ixvavex.language;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixvavex.AppApplication;

/**
 * 描述:LanguageDatabase工具类
 */
public class LanguageDatabaseUtil {

    /**
     * 表
     */
    private final static String TABLE = "Language";

    /**
     * Static methods only; no instances.
     */
    private LanguageDatabaseUtil() {

    }

    /**
     * 插入
     *
     * @param key   key
     * @param value 值
     * @return 返回插入id
     */
    public static int insert(String key, String value) {

        // Always adds a new row, even if the key exists. Returns the row id cast to int, -1 when
        // SQLiteDatabase.insert reports failure, and 0 when an exception is thrown.
        LanguageDatabase languageDatabase = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            languageDatabase = new LanguageDatabase(AppApplication.getContext());
            sqLiteDatabase = languageDatabase.getWritableDatabase();

            ContentValues values = new ContentValues();
            long currentTimeMillis = System.currentTimeMillis();
            values.put("_key", key);
            values.put("_value", value);
            values.put("insertTime", currentTimeMillis);
            values.put("updateTime", currentTimeMillis);

            long id = sqLiteDatabase.insert(TABLE, null, values);
            return (int) id;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // finally runs after the return value is computed, so the database is closed before
            // the caller receives the id.
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            if (languageDatabase != null) {
                languageDatabase.close();
            }
        }

        return 0;
    }

    /**
     * 查询key的值
     *
     * @param key 关键字
     * @return 返回值
     */
    public static String getValue(String key) {

        // Returns the _value of the first matching row, or null when there is no row, on error, or
        // when the stored value is null. With duplicate keys, which row comes first is not fixed,
        // because the query has no ORDER BY.
        LanguageDatabase languageDatabase = null;
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        String value = null;
        try {
            languageDatabase = new LanguageDatabase(AppApplication.getContext());
            sqLiteDatabase = languageDatabase.getReadableDatabase();

            String sql = "select _value from " + TABLE +
                    " where _key=?";

            //第一个string[] args  里面存储这个你的字段与sql语句中的？一一对应；如 where name = ？ 这里就存储name name即为第一个元素
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{key});
            // On a fresh cursor this moves to the first row; later rows are ignored.
            if (cursor.moveToNext()) {
                value = cursor.getString(0);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            if (languageDatabase != null) {
                languageDatabase.close();
            }
        }
        return value;
    }

    /**
     * 替换
     */
    public static void replace(String key, String value) {
        // Works as an upsert that writes only on change. Example: if key "a" is absent, a row is
        // inserted with both times set. If "a" holds "x" and value is "x", nothing is written. If
        // value is "y", _value and updateTime change and insertTime stays. Only the first matching
        // row is compared with the new value.
        LanguageDatabase languageDatabase = null;
        SQLiteDatabase sqLiteDatabase = null;
        SQLiteDatabase readSqLiteDatabase = null;
        Cursor cursor = null;
        try {
            languageDatabase = new LanguageDatabase(AppApplication.getContext());
            readSqLiteDatabase = languageDatabase.getReadableDatabase();

            String sql = "select _value from " + TABLE +
                    " where _key=?";

            //第一个string[] args  里面存储这个你的字段与sql语句中的？一一对应；如 where name = ？ 这里就存储name name即为第一个元素
            cursor = readSqLiteDatabase.rawQuery(sql, new String[]{key});
            if (!cursor.moveToNext()) {
                // The writable handle is opened only in a branch that writes, so an unchanged
                // value never requests write access.
                sqLiteDatabase = languageDatabase.getWritableDatabase();
                ContentValues values = new ContentValues();
                long currentTimeMillis = System.currentTimeMillis();
                values.put("_key", key);
                values.put("_value", value);
                values.put("insertTime", currentTimeMillis);
                values.put("updateTime", currentTimeMillis);

                sqLiteDatabase.insert(TABLE, null, values);
                Log.d("LanguageDatabase", "insert:" + key + "----" + value);
            } else {
                // ObjEquals treats a stored null and a new null value as equal, so no update
                // happens then.
                if (!ObjEquals(cursor.getString(0), value)) {
                    sqLiteDatabase = languageDatabase.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    long currentTimeMillis = System.currentTimeMillis();
                    values.put("_value", value);
                    values.put("updateTime", currentTimeMillis);

                    //修改
                    sqLiteDatabase.update(TABLE, values, "_key=?",
                            new String[]{key});
                    Log.d("LanguageDatabase", "replace:" + key + "----" + value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (readSqLiteDatabase != null) {
                readSqLiteDatabase.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }

            if (languageDatabase != null) {
                languageDatabase.close();
            }
        }
    }

    /**
     * True when both are the same reference or equal by equals. A null a equals only a null b.
     */
    private static boolean ObjEquals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }
}
