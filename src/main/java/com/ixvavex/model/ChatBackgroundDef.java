/*
 * Pairs a background image path with an in-use flag, stored as 1 or 0 and read back as a boolean.
 */
package com.ixvavex.model;

public class ChatBackgroundDef {

    private final String path;

    private final int isUse;

    public ChatBackgroundDef(String path, boolean isUse) {
        this.path = path;
        this.isUse = isUse ? 1 : 0;
    }

    public String getPath() {
        return path;
    }

    public boolean isUse() {
        return isUse == 1;
    }
}
