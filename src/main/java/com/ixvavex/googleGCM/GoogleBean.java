/*
 * Holds two flags saying whether Play services needs installing or updating.
 */
package com.ixvavex.googleGCM;

public class GoogleBean {
    public boolean isInstallGoogleService;
    public boolean isUpdatelGoogleService;
}
