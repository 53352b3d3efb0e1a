/*
 * Holds one purchase read back from the local order table: cursorToObject copies four columns of
 * the cursor's current row into fields that only the getters expose.
 */
package com.ixvavex.model.mode_v;

import android.database.Cursor;

import com.database.DbHelper;
import com.database.table.OrderTable;

/**
 * A Google Play purchase kept in the local order table until the server has confirmed it.
 */
public class OrderBean implements DbHelper.CursorToObject {

    /**
     * Each field stays null until cursorToObject runs.
     */
    private String orderId;
    private String orderSn;
    private String productId;
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public void cursorToObject(Cursor cursor) {
        orderId = string(cursor, OrderTable.COLUMNS.ORDERID);
        orderSn = string(cursor, OrderTable.COLUMNS.ORDERSN);
        productId = string(cursor, OrderTable.COLUMNS.PRODUCTID);
        purchaseToken = string(cursor, OrderTable.COLUMNS.PURCHASETOKEN);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 when the cursor lacks the column, so a missing column reads as
        // null instead of throwing on getString.
        return index >= 0 ? cursor.getString(index) : null;
    }
}
