package com.torvinor.im;

/**
 * Customer service message, cmd 24 (from the customer) and 25 (from the support side).
 */
public class CustomerMessage {
    public long customerAppID;
    public long customerID;
    public long storeID;
    public long sellerID;
    public int timestamp;
    public String content;
}
