/*
 * Immutable event holding a sender object, a name and an optional extra argument that stays null
 * with the two-argument constructor.
 */
package com.torvinor.bauhinia.tools;

public class Notification {
    public final Object obj;
    public final String name;
    public final Object arg1;

    public Notification(Object obj, String name) {
        this.obj = obj;
        this.name = name;
        arg1 = null;
    }

    public Notification(Object obj, String name, Object arg1) {
        this.obj = obj;
        this.name = name;
        this.arg1 = arg1;
    }
}
