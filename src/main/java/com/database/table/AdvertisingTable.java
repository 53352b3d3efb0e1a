/*
 * Stores advertising records in the local SQLite table advertising_order through the shared
 * DbHelper, mapping each AdvertisingBean field to a column. Saving first queries by advId and
 * inserts only when no row has it yet. Updating and deleting also match rows on advId.
 * CREATE_TABLE_SQL has to be executed before any of these methods can find the table.
 */
package com.database.table;

import android.content.ContentValues;

import com.database.DbHelper;
import com.ixvavex.model.mode_v.AdvertisingBean;

import java.util.List;

public class AdvertisingTable {
    /**
     * Column names shared by the schema string and by every insert, update, query and delete key.
     */
    public interface COLUMNS{
        String ID = "_id";
        String ADVID = "advId";
        String IMGURL = "imgUrl";
        String TITLE = "title";
        String CREATETIME = "createTime";
        String TARGETURL = "targetUrl";
        String FILEPATH = "filePath";
        String ISREAD = "isRead";

    }
    private static final String TABLE_NAME = "advertising_order";

    //insert
    public static void saveAdvertising(AdvertisingBean advertising){

        // If any row already has this advId, the method returns without inserting. Saving advId
        // "a1" twice leaves one row, and the existing row keeps its old values, so changes need
        // updata.
        List<AdvertisingBean> advertisingBeanList = queryAdvertising(advertising.getAdvId());
        if(advertisingBeanList != null && !advertisingBeanList.isEmpty()){
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMNS.ADVID,advertising.getAdvId());
        contentValues.put(COLUMNS.IMGURL,advertising.getImgUrl());
        contentValues.put(COLUMNS.TITLE,advertising.getTitle());
        contentValues.put(COLUMNS.CREATETIME,advertising.getCreateTime());
        contentValues.put(COLUMNS.TARGETURL,advertising.getTargetUrl());
        contentValues.put(COLUMNS.FILEPATH,advertising.getFilePath());
        contentValues.put(COLUMNS.ISREAD,advertising.isRead());

        // _id is left out so AUTOINCREMENT assigns it.
        DbHelper.get().insert(TABLE_NAME,contentValues);
    }
    /**
     * @param advertId 查询条件
     */
    public static List<AdvertisingBean> queryAdvertising(String advertId) {
        String qurry = "select * from " + TABLE_NAME + " where " + COLUMNS.ADVID + "=?";
        // advId is bound as a selection argument, not concatenated into the SQL.
        return DbHelper.get().query(qurry,new String[]{advertId}, AdvertisingBean.class);
    }
    public static List<AdvertisingBean> queryAll() {
        String qurry = "select * from " + TABLE_NAME ;
        return DbHelper.get().query(qurry,null, AdvertisingBean.class);
    }

    /**
     * Overwrites all seven data columns of every row whose advId matches; if none match, nothing
     * is inserted.
     */
    public static void updata(AdvertisingBean bean){

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMNS.ADVID,bean.getAdvId());
        contentValues.put(COLUMNS.IMGURL,bean.getImgUrl());
        contentValues.put(COLUMNS.TITLE,bean.getTitle());
        contentValues.put(COLUMNS.CREATETIME,bean.getCreateTime());
        contentValues.put(COLUMNS.TARGETURL,bean.getTargetUrl());
        contentValues.put(COLUMNS.FILEPATH,bean.getFilePath());
        contentValues.put(COLUMNS.ISREAD,bean.isRead());
        DbHelper.get().update(TABLE_NAME,contentValues,COLUMNS.ADVID + "=?",new String[]{bean.getAdvId()});
    }

    /**
     * Removes every row with this advId, since the schema allows duplicates.
     */
    public static void delById(String advId){
        DbHelper.get().delete(TABLE_NAME,COLUMNS.ADVID + "=?",new String[]{advId});
    }
   /**
    * advId has no UNIQUE constraint; only the check in saveAdvertising keeps it unique.
    */
   public static String CREATE_TABLE_SQL =
            "CREATE TABLE "+TABLE_NAME+" ( "
            +COLUMNS.ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +COLUMNS.ADVID+" text, "
            +COLUMNS.IMGURL+" text, "
            +COLUMNS.TITLE+" text, "
            +COLUMNS.CREATETIME+" text, "
            +COLUMNS.TARGETURL+" text, "
            +COLUMNS.FILEPATH+" text, "
            +COLUMNS.ISREAD+" text"
            +");";


}
