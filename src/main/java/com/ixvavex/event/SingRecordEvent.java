/*
 * Immutable record pairing a SingRecordData with ACTION_INSERT (1) or ACTION_DELETE (2); the
 * action is stored unchecked, so other ints pass through.
 */
package com.ixvavex.event;

import com.ixvavex.model.SingRecordData;

public final class SingRecordEvent {
    public static final int ACTION_INSERT = 1;
    public static final int ACTION_DELETE = 2;
    private final int action;
    private final SingRecordData data;

    public SingRecordEvent(int action, SingRecordData data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public SingRecordData getData() {
        return data;
    }
}
