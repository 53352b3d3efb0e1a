/*
 * Keeps the sensitive word lexicon in a local SQLite table, and each row this code writes carries
 * the fixed lexicon_id 1 with the lexicon text and its version. saveOrUpdate looks up rows with
 * that id through query. It updates them when any exist and otherwise inserts a new row through
 * save.
 */
package com.database.table;

import android.content.ContentValues;

import com.database.DbHelper;
import com.ixvavex.model.mode_v.SensitiveWordBean;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class SensitiveWordTable {

    private static final String TABLE_NAME = "SensitiveWord";

    /**
     * There is no IF NOT EXISTS, so running this when the table already exists makes SQLite raise
     * an error.
     */
    public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ( " +
            COLUMNS.ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMNS.LEXICON_ID +" LONG, " +
            COLUMNS.LEXICON +" text, " +
            COLUMNS.VERSION + " INTEGER" +
            ");";

    public interface COLUMNS {
        String ID = "_id";
        String LEXICON_ID = "lexicon_id"; //固定值{1}
        String LEXICON="lexicon"; //字库
        String VERSION="lexicon_version";
    }

    /**
     * The only lexicon_id written or queried, so the table holds one lexicon.
     */
    private static final int DEFAULT_LEXICON_ID = 1;

    /**
     * Skips a null bean or an empty lexicon, so this path never stores a blank lexicon.
     */
    public static void save(SensitiveWordBean sensitiveWordBean) {
        if (sensitiveWordBean == null) {
            return;
        }
        String lexicon = sensitiveWordBean.getLexicon();
        if (TextUtil.isEmpty(lexicon)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMNS.LEXICON_ID, DEFAULT_LEXICON_ID);
        contentValues.put(COLUMNS.LEXICON, lexicon);
        contentValues.put(COLUMNS.VERSION, sensitiveWordBean.getVersion());
        DbHelper.get().insert(TABLE_NAME, contentValues);
    }

    public static void saveOrUpdate(SensitiveWordBean sensitiveWordBean) {
        if (sensitiveWordBean == null) {
            return;
        }

        List<SensitiveWordBean> sensitiveWordBeanList = query();

        try {
            if (sensitiveWordBeanList != null) {
                if (!sensitiveWordBeanList.isEmpty()) {
                    // Each pass runs the same update on all rows with lexicon_id 1. The lexicon is
                    // not checked for emptiness here, as it is in save.
                    for (SensitiveWordBean sensitiveWordBean1 : sensitiveWordBeanList) {
                        //数据存在,更新lexicon和版本
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COLUMNS.LEXICON, sensitiveWordBean.getLexicon());
                        contentValues.put(COLUMNS.VERSION, sensitiveWordBean.getVersion());
                        DbHelper.get().update(TABLE_NAME, contentValues, COLUMNS.LEXICON_ID + "=?", new String[]{String.valueOf(DEFAULT_LEXICON_ID)});
                    }
                } else {
                    //查询字库数据库不存在，插入
                    save(sensitiveWordBean);
                }
            } else {
                //查询字库数据库不存在，插入
                save(sensitiveWordBean);
            }
        } catch (Exception e) {
            // Exceptions from the update or insert are printed and not rethrown.
            e.printStackTrace();
        }

    }

    /**
     * DbHelper maps the matching rows to SensitiveWordBean objects. saveOrUpdate also handles a
     * null result.
     */
    public static List<SensitiveWordBean> query() {
        String sql = "select * from " + TABLE_NAME + " where " + COLUMNS.LEXICON_ID + "=?";
        return DbHelper.get().query(sql, new String[]{String.valueOf(DEFAULT_LEXICON_ID)}, SensitiveWordBean.class);
    }

}
