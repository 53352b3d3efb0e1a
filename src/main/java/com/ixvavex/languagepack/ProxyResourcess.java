/*
 * A Resources subclass that sends text and string lookups to a language pack. Each overridden
 * getter turns the app's id into the pack's id by matching entry name and type through
 * getIdentifier. It reads from the pack when a match exists and from the app's Resources
 * otherwise. A Throwable during that lookup also falls back to the app. Until prepare supplies
 * both Resources, each overridden getter defers to the superclass and its constructor-supplied
 * assets. Getters that are not overridden, such as drawables or colors, always come from the
 * superclass.
 */
package com.ixvavex.languagepack;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ixvavex.util.LogUtils;

public class ProxyResourcess extends Resources {
    private final String TAG = getClass().getSimpleName();
    private Resources mResPackResources; // 语言包Resources
    private Resources mAppResources; // context的Resources
    private String mResPackPkgName; // 语言包包名

    @Deprecated
    public ProxyResourcess(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    /**
     * Can be called again to switch packs; passing a null pluginRes or appRes turns redirection
     * off, because checkNull then fails.
     */
    public void prepare(Resources pluginRes, Resources appRes, String packageName) {
        this.mResPackResources = pluginRes;
        this.mAppResources = appRes;
        this.mResPackPkgName = packageName;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {

        if (!checkNull()) {
            return super.getText(id);
        }

        CharSequence s = null;

        try {
            // Example: an app id named "hello" of type "string" becomes the pack's "string/hello"
            // id under mResPackPkgName; a result of 0 means the pack lacks "hello", so the app's
            // text is used.
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getText(id);
                System.out.println(TAG + "getText res from app ---" + s);
            } else {
                s = mResPackResources.getText(newId);
                LogUtils.d(TAG, "getText res from plug ---" + s);
            }
        } catch (Throwable e) {
            // This fallback is outside the try, so a NotFoundException from the app's own lookup
            // propagates to the caller.
            s = mAppResources.getText(id);
        }
        return s;

    }

    @Override
    public String getString(int id) throws NotFoundException {

        if (!checkNull()) {
            return super.getString(id);
        }

        String s = null;
        try {
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getString(id);
                System.out.println(TAG + "getString res from app ---" + s);
            } else {
                s = mResPackResources.getString(newId);
                System.out.println(TAG + "getString res from plug ---" + s);
            }
        } catch (Throwable e) {
            s = mAppResources.getString(id);

        }
        return s;
    }


    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {

        if (!checkNull()) {
            return super.getString(id, formatArgs);
        }

        String s = null;
        try {
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getString(id, formatArgs);
                System.out.println(TAG + "getString res from app ---" + s);
            } else {
                // formatArgs are applied to whichever string is chosen, so the pack's text must
                // use the same format specifiers as the app's.
                s = mResPackResources.getString(newId, formatArgs);
                LogUtils.d(TAG, "getString res from plug ---" + s);
            }
        } catch (Throwable e) {
            s = mAppResources.getString(id, formatArgs);
        }
        return s;

    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {

        if (!checkNull()) {
            return super.getQuantityString(id, quantity, formatArgs);
        }

        String s = null;
        try {
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getQuantityString(id, quantity, formatArgs);
                System.out.println(TAG + "getString res from app ---" + s);
            } else {
                // quantity selects the plural form within the chosen plurals resource, so the pack
                // needs its own plural entries under the same name.
                s = mResPackResources.getQuantityString(newId, quantity, formatArgs);
                System.out.println(TAG + "getString res from plug ---" + s);
            }
        } catch (Throwable e) {
            s = mAppResources.getQuantityString(id, quantity, formatArgs);
        }
        return s;

    }

    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {

        if (!checkNull()) {
            return super.getQuantityString(id, quantity);
        }

        String s = null;
        try {
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getQuantityString(id, quantity);
                System.out.println(TAG + "getString res from app ---" + s);
            } else {
                s = mResPackResources.getQuantityString(newId, quantity);
                System.out.println(TAG + "getString res from plug ---" + s);
            }
        } catch (Throwable e) {
            s = mAppResources.getQuantityString(id, quantity);
        }
        return s;

    }

    /**
     * Resolved the same way as getText(id), except that def is returned when the app has no such id.
     */
    @Override
    public CharSequence getText(int id, CharSequence def) {

        if (!checkNull()) {
            return super.getText(id, def);
        }

        CharSequence s = null;
        try {
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getText(id, def);
                System.out.println(TAG + "getText res from app ---" + s);
            } else {
                // The default is not passed here: a non-zero newId means the pack has the entry.
                s = mResPackResources.getText(newId);
                LogUtils.d(TAG, "getText res from plug ---" + s);
            }
        } catch (Throwable e) {
            s = mAppResources.getText(id, def);
        }
        return s;
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {

        if (!checkNull()) {
            return super.getTextArray(id);
        }

        CharSequence[] s = null;
        try {
            // For array resources the type name matched against the pack is "array", so the pack's
            // array must share the app's entry name.
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getTextArray(id);
                System.out.println(TAG + "getText res from app ---" + s);
            } else {
                s = mResPackResources.getTextArray(newId);
                LogUtils.d(TAG, "getText res from plug ---" + s);
            }
        } catch (Throwable e) {
            s = mAppResources.getTextArray(id);
        }
        return s;

    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {

        if (!checkNull()) {
            return super.getStringArray(id);
        }

        String[] s = null;
        try {
            int newId = getIdentifier(id);
            if (newId == 0) {
                s = mAppResources.getStringArray(id);
                System.out.println(TAG + "getString res from app ---" + s);
            } else {
                s = mResPackResources.getStringArray(newId);
                LogUtils.d(TAG, "getString res from plug ---" + s);
            }
        } catch (Throwable e) {
            s = mAppResources.getStringArray(id);
        }
        return s;
    }

    /**
     * 通过context的id，获得语言包的id
     */
    public int getIdentifier(int id) {
        // Returns 0 when not prepared, when the app cannot name the id (the thrown exception is
        // swallowed), or when the pack has no entry of that name and type.
        if (!checkNull()) {
            return 0;
        }

        try {
            String entryName = mAppResources.getResourceEntryName(id);
            String type = mAppResources.getResourceTypeName(id);
            return mResPackResources.getIdentifier(entryName, type, mResPackPkgName);
        } catch (Throwable e) {
        }

        return 0;
    }

    /**
     * Returns true only when both the app and pack Resources are present; false means the proxy
     * has not been prepared.
     */
    private boolean checkNull() {
        if (this.mAppResources == null
                || this.mResPackResources == null) {
            return false;
        }
        return true;
    }
}
