/*
 * Caches two settings from NormalPrefs in memory, loading each on its first read and updating the
 * cache and the file together on each write.
 */
package com.ixvavex.shared_prefs;

public class OriginalPrefs {

    private static final OriginalPrefs INSTANCE = new OriginalPrefs();

    private OriginalPrefs() {
    }

    public static OriginalPrefs get() {
        return INSTANCE;
    }

    /**
     * Stays null until the first read or write. After that, reads no longer go to the file, so a
     * change made through NormalPrefs directly is not picked up.
     */
    private Integer mType;

    public int getShowType() {
        if (mType == null) {
            // Defaults to 0 when nothing was stored.
            mType = NormalPrefs.getInt("show_original_type", 0);
        }
        return mType;
    }

    public void setShowType(int type) {
        NormalPrefs.edit().putInt("show_original_type", type).apply();
        mType = type;
    }

    private Boolean mAutoDownloadOriginal;

    public boolean isAutoDownloadOriginal() {
        if (mAutoDownloadOriginal == null) {
            mAutoDownloadOriginal = NormalPrefs.getBoolean("auto_download_original", false);
        }
        return mAutoDownloadOriginal;
    }

    public void setAutoDownloadOriginal(boolean b) {
        mAutoDownloadOriginal = b;
        NormalPrefs.edit().putBoolean("auto_download_original", b).apply();
    }

}
