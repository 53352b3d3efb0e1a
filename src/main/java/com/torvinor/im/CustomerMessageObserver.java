/*
 * Callback interface for customer-service message events; every method has an empty default, so
 * implementers override only the events they need.
 */
package com.torvinor.im;

public interface CustomerMessageObserver {

    default void onCustomerMessage(CustomerMessage msg){}
    default void onCustomerSupportMessage(CustomerMessage msg){}

    default void onCustomerMessageACK(CustomerMessage msg){}
    default void onCustomerMessageFailure(CustomerMessage msg){}
}
