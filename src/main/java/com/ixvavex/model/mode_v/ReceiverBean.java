/*
 * A plain holder for a public id and name, with no parceling or checks.
 */
package com.ixvavex.model.mode_v;

public class ReceiverBean {
    public String id;
    public String name;
}
