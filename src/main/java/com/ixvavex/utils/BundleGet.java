/*
 * Holds one bundle reference, which may be null, and answers typed reads from it. Each getter
 * tests the reference first and otherwise passes the key and default to the matching Bundle
 * getter. That getter also returns the default when the key is missing or holds another type. The
 * require methods build on the plain getters and add a runtime class check, so the caller gets a
 * value of the asked class or an exception naming the key.
 */
package com.ixvavex.utils;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Null-safe reader of a {@link Bundle} (fragment arguments, intent extras, message data). A missing
 * bundle reads like an empty one: every getter gives its default.
 */
public class BundleGet {

    /**
     * Stored as given rather than copied, so values put into the bundle later are still read.
     */
    private final Bundle mBundle;

    public BundleGet(Bundle bundle) {
        mBundle = bundle;
    }

    public boolean containsKey(String key) {
        return mBundle != null && mBundle.containsKey(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mBundle != null ? mBundle.getBoolean(key, defaultValue) : defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mBundle != null ? mBundle.getInt(key, defaultValue) : defaultValue;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return mBundle != null ? mBundle.getLong(key, defaultValue) : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        return mBundle != null ? mBundle.getFloat(key, defaultValue) : defaultValue;
    }

    /**
     * Without a default, a missing bundle or key reads as null, not as an empty string.
     */
    public String getString(String key) {
        return mBundle != null ? mBundle.getString(key) : null;
    }

    public String getString(String key, String defaultValue) {
        return mBundle != null ? mBundle.getString(key, defaultValue) : defaultValue;
    }

    public String[] getStringArray(String key) {
        return mBundle != null ? mBundle.getStringArray(key) : null;
    }

    public ArrayList<String> getStringArrayList(String key) {
        return mBundle != null ? mBundle.getStringArrayList(key) : null;
    }

    public Serializable getSerializable(String key) {
        return mBundle != null ? mBundle.getSerializable(key) : null;
    }

    /**
     * T is not checked here: because of erasure, a stored value of another Parcelable type only
     * fails with a ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("deprecation")
    public <T extends Parcelable> T getParcelable(String key) {
        return mBundle != null ? mBundle.<T>getParcelable(key) : null;
    }

    @SuppressWarnings("deprecation")
    public Parcelable[] getParcelableArray(String key) {
        return mBundle != null ? mBundle.getParcelableArray(key) : null;
    }

    @SuppressWarnings("deprecation")
    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        return mBundle != null ? mBundle.<T>getParcelableArrayList(key) : null;
    }

    /**
     * @throws IllegalArgumentException when the value is missing or of another type
     */
    public <T extends Serializable> T requireSerializable(String key, Class<T> clazz) {
        Serializable value = getSerializable(key);
        // isInstance is false for null, so a missing key throws just like a wrong type; a stored
        // Integer asked for as String also throws.
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("argument '" + key + "' is not a " + clazz.getName());
        }
        return clazz.cast(value);
    }

    /**
     * @throws IllegalArgumentException when the value is missing or of another type
     */
    public <T extends Parcelable> T requireParcelable(String key, Class<T> clazz) {
        // Here T is inferred as Parcelable, so this lookup cannot fail and the class test below
        // does the real check.
        Parcelable value = getParcelable(key);
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("argument '" + key + "' is not a " + clazz.getName());
        }
        return clazz.cast(value);
    }
}
