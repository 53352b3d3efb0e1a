/*
 * Adds the server's permission value to the fields of a moment.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class MomentsMy extends Moments {

    /**
     * 权限
     */
    @SerializedName("permission")
    private int permission;

    public int getPermission() {
        return permission;
    }
}
