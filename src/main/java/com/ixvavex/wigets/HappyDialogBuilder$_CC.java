/*
 * Static shortcut returning the HappyDialogBuilder held by BaseApp.
 */
package com.ixvavex.wigets;

import com.ixvavex.BaseApp;

public final class HappyDialogBuilder$_CC {
    public static HappyDialogBuilder get() {
        return BaseApp.get().getHappyDialogBuilder();
    }
}
