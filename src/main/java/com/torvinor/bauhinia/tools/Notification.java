/*
 * A value with final fields carrying a name, an object and an optional argument, which the
 * two-argument constructor sets to null.
 */
package com.torvinor.bauhinia.tools;

public class Notification {
    public final Object obj;
    public final String name;
    public final Object arg1;

    public Notification(Object o, String s) {
        obj = o;
        name = s;
        arg1 = null;
    }

    public Notification(Object o, String s, Object a) {
        obj = o;
        name = s;
        arg1 = a;
    }
}
