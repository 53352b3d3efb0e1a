/*
 * Lets a screen recolor its action bar for a named theme.
 */
package com.ixvavex.util;

public interface ThemeActionBar {
    void setActionBarBackground(String theme);
}
