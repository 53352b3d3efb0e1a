/*
 * Keeps a local record of store purchase orders in the google_order table, keyed by the store
 * order id, the server order number and an account number. saveOrder parses the purchase JSON into
 * columns and inserts a row only when no row with the same order id, order number and account
 * exists, and the query and delete methods filter on those same fields. All reads and writes go
 * through DbHelper, with query results mapped into OrderBean objects.
 */
package com.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.database.DbHelper;
import com.ixvavex.model.mode_v.OrderBean;
import com.ixvavex.utils.TextUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTable {
    private static String TABLE_NAME = "google_order";
    /**
     * Has no IF NOT EXISTS, so running it when the table already exists fails; the account column
     * here is the one addColumnAccount adds to older tables.
     */
    public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ( " +
            COLUMNS.ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMNS.ORDERID +" text, " +
            COLUMNS.PACKAGENAME +" text, " +
            COLUMNS.PRODUCTID +" text, " +
            COLUMNS.PURCHASETIME +" LONG, " +
            COLUMNS.PURCHASESTATE +" INTEGER, " +
            COLUMNS.PURCHASETOKEN +" text, " +
            COLUMNS.ORDERSN + " text, " +//服务器返回的订单ID
            COLUMNS.ACKNOWLEDGED + " LONG,"+
            COLUMNS.ACCOUNT + " INTEGER"+
            ");";

    public interface COLUMNS {
        String ID = "_id";
        String ORDERID="orderId";
        String PACKAGENAME="packageName";
        String PRODUCTID="productId";
        String PURCHASETIME="purchaseTime";
        String PURCHASESTATE="purchaseState";
        String PURCHASETOKEN="purchaseToken";
        String ORDERSN = "orderSn";
        String ACKNOWLEDGED = "acknowledged";
        String ACCOUNT = "account";
    }

    private static OrderTable orderTable;

    //添加account字段
    public static void addColumnAccount(SQLiteDatabase db) {
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" ADD account INTEGER;";
            db.execSQL(sql);
        }catch (Exception e){}

    }

    //保存本地订单表
    public static void saveOrder(String orderId, String orderSn, String purchaseData, int account) {
        // Both ids are required because the duplicate check and the deletes match on them.
        if (TextUtil.isEmpty(orderId) || TextUtil.isEmpty(orderSn)) {
            return;
        }
        // Looked up by the full key of order id, order number and account, so the same order saved
        // again for the same account is skipped, while a different account gets its own row.
        List<OrderBean> orderBeans = OrderTable.queryGoogleOrderByIdAndOrderSn(orderId, orderSn, account);//查询数据库中是否已经存在，存在直接return
        if (orderBeans != null && !orderBeans.isEmpty()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMNS.ORDERID, orderId);
        contentValues.put(COLUMNS.ORDERSN, orderSn);
        contentValues.put(COLUMNS.ACCOUNT,account);

        // A row is written only when purchaseData is present and parses as JSON; an empty or
        // malformed string returns without saving anything, even though the ids were supplied.
        if (TextUtil.isNotEmpty(purchaseData)){
            JSONObject jsonObjInApp = null;
            try {
                jsonObjInApp = new JSONObject(purchaseData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObjInApp == null) {
                return;
            }
            // The opt getters fill absent keys with empty strings, 0 or false, so a partial JSON
            // object still yields a full row.
            contentValues.put(COLUMNS.PACKAGENAME, jsonObjInApp.optString("packageName"));
            contentValues.put(COLUMNS.PRODUCTID, jsonObjInApp.optString("productId"));
            contentValues.put(COLUMNS.PURCHASETIME, jsonObjInApp.optLong("purchaseTime"));
            contentValues.put(COLUMNS.PURCHASESTATE, jsonObjInApp.optInt("purchaseState"));
            contentValues.put(COLUMNS.PURCHASETOKEN, jsonObjInApp.optString("purchaseToken"));
            contentValues.put(COLUMNS.ACKNOWLEDGED, jsonObjInApp.optBoolean("acknowledged"));
            DbHelper.get().insert(TABLE_NAME,contentValues);
        }
    }

    public static List<OrderBean> queryGoogleOrder( int account) {
        String sql = "select * from " + TABLE_NAME + " where account=?";
        List<OrderBean> result = DbHelper.get().query(sql,new String[]{ String.valueOf(account)},OrderBean.class);
        return result;
    }

    /**
     * Removes only rows matching all three fields; delAllGoogleOrder passes no filter at all, so
     * it clears the table for every account.
     */
    public static void delGoogleOrder(String orderId,String orderSn,int account){
        DbHelper.get().delete(TABLE_NAME, COLUMNS.ORDERID + "=? and " + COLUMNS.ORDERSN + "=? and " + COLUMNS.ACCOUNT + "=?", new String[]{orderId, orderSn, String.valueOf(account)});
    }

    public static void delAllGoogleOrder(){
        DbHelper.get().delete(TABLE_NAME, null, null);
    }

    //查找数据库中google order表格里面该orderID的所有order list
    public static List<OrderBean> queryGoogleOrderById(String orderId, int account) {
        String sql = "select * from " + TABLE_NAME + " where orderId=? and account=?";
        List<OrderBean> result = DbHelper.get().query(sql,new String[]{ orderId,String.valueOf(account)},OrderBean.class);
        return result;
    }

    public static List<OrderBean> queryGoogleOrderByIdAndOrderSn(String orderId, String orderSn, int account) {
        String sql = "select * from " + TABLE_NAME + " where orderId=? and orderSn=? and account=?";
        List<OrderBean> result = DbHelper.get().query(sql,new String[]{ orderId, orderSn, String.valueOf(account)},OrderBean.class);
        return result;
    }

    //查找数据库中google order表格里面orderSn的所有order list
    public static List<OrderBean> queryGoogleOrderByOrderSn(String orderSn, int account) {
        String sql = "select * from " + TABLE_NAME + " where orderSn=? and account=?";
        List<OrderBean> result = DbHelper.get().query(sql,new String[]{  orderSn, String.valueOf(account)},OrderBean.class);
        return result;
    }

    public static List<OrderBean> queryGoogleOrderByPurchaseToken(String purchaseToken, int account) {
        String sql = "select * from " + TABLE_NAME + " where purchaseToken=? and account=?";
        List<OrderBean> result = DbHelper.get().query(sql,new String[]{  purchaseToken, String.valueOf(account)},OrderBean.class);
        return result;
    }

}
