/*
 * Keeps family records in a local SQLite table, reached through the shared DbHelper singleton for
 * inserts, updates, queries and clearing. createTable builds the table, and addColumnCreateTime
 * adds the createTime column to a table that lacks it. Rows are matched by the familyId text
 * column, not by the autoincrement _id.
 */
package com.ixvavex.family.bd;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.database.DbHelper;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class FamilyInfoTable {

    public interface COLUMNS {
        String ID = "_id";
        String FAMILYNAME = "familyName";
        String FAMILYDEC = "familyDec";
        String FAMILYID = "familyId";
        String FAMILYCOVER = "familyCover";
        String CREATETIME = "createTime";
    }
    public static final String TABLE_NAME = "FamilyInfoTable";
    public static void createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " + COLUMNS.ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMNS.FAMILYNAME + " text, "
                    + COLUMNS.FAMILYDEC + " text, "
                    + COLUMNS.FAMILYID + " text, "
                    + COLUMNS.FAMILYCOVER + " text, "
                    + COLUMNS.CREATETIME + " text)");
        } catch (Exception e) {
        }
    }

    /**
     * 添加 createTime 列
     * @param db
     */
    public static void addColumnCreateTime(SQLiteDatabase db) {
        // If createTime already exists, SQLite rejects the ALTER with a duplicate-column error,
        // which the catch absorbs, so calling this again is harmless.
        try {
            db.execSQL(TextUtil.format("ALTER TABLE %s ADD %s text;", TABLE_NAME, COLUMNS.CREATETIME));
        } catch (Exception e) {
        }
    }

    /**
     * 插入一条家族记录
     * @param contentValues
     */
    public static void insert(ContentValues contentValues) {
        DbHelper.get().insert(TABLE_NAME, contentValues);
    }

    public static void update(ContentValues contentValues) {
        // The row to update is chosen by the familyId held in the same ContentValues, so that
        // entry must be a String; any other type makes the cast below throw ClassCastException.
        String updateWhere = COLUMNS.FAMILYID + " =?";
        String[] selectionArgs = {(String) contentValues.get(COLUMNS.FAMILYID)};
        DbHelper.get().update(TABLE_NAME, contentValues, updateWhere, selectionArgs);
    }


    /**
     * 查找数据
     * @param familyId
     * @return
     */
    public static List<FamilyInfoEntity> queryById(String familyId) {
        // A null familyId produces "familyId=null", which never matches in SQL, so that call
        // always returns null.
        StringBuffer sql = new StringBuffer();
        // familyId is quoted as an SQL literal
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(COLUMNS.FAMILYID).append("=")
                .append(familyId == null ? "null" : DatabaseUtils.sqlEscapeString(familyId)).append(";");
        List<FamilyInfoEntity> list = DbHelper.get().query(sql.toString(), null, FamilyInfoEntity.class);
        // An empty result becomes null, so callers must null-check; queryAll does not do this.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * 获取本地数据库所有的家族记录，按 createTime 升序
     * @return
     */
    public static List<FamilyInfoEntity> queryAll() {
        // createTime is a text column, so rows sort by string comparison, and SQLite puts rows
        // with a null createTime first in ascending order.
        return DbHelper.get().query("select * from "
                + TABLE_NAME + " order by "
                + COLUMNS.CREATETIME + " asc", null,
                FamilyInfoEntity.class);
    }

    public static void dellAll() {
        DbHelper.get().deleAll(TABLE_NAME);
    }



}
