/*
 * Wraps one int uid as a diff item; the uid serves as both id and equality key.
 */
package com.ixvavex.ktv.data;

import com.ixvavex.template.IDiffItem;

public class DiffInteger implements IDiffItem {
    public int uid;

    @Override
    public boolean equalObject(IDiffItem t) {
        return uid == t.getId();
    }

    @Override
    public int getId() {
        return uid;
    }
}
