/*
 * Mutable pair of an int type and an Object payload; unset fields default to 0 and null.
 */
package com.ixvavex.event;

public class EventData {
    public int type;
    public Object data;

    public EventData() {
    }

    public EventData(int type, Object data) {
        this.type = type;
        this.data = data;
    }
    public EventData(int type) {
        this.type = type;
    }
}
