/*
 * Wraps one Android TypedArray, obtained from a Context at construction, and exposes its attribute
 * reads with defaults filled in, nullable variants and API-level checks. Each constructor matches
 * one Context.obtainStyledAttributes overload: theme attributes, a style resource, an
 * AttributeSet, or an AttributeSet with a default style attribute and resource. Every getter reads
 * the same array, so all reads must come before close. close releases the array, after which the
 * wrapper must not be used again.
 */
package com.ixvavex.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

public final class TypedArrayWrapper {
    /**
     * Owned by this wrapper: created in the constructor and released only by close.
     */
    private final TypedArray mTypedArray;

    public TypedArrayWrapper(Context context, int[] attrs) {
        mTypedArray = context.obtainStyledAttributes(attrs);
    }

    public TypedArrayWrapper(Context context, @StyleRes int resid, int[] attrs) {
        mTypedArray = context.obtainStyledAttributes(resid, attrs);
    }

    public TypedArrayWrapper(Context context, AttributeSet attrs, int[] attrs1) {
        mTypedArray = context.obtainStyledAttributes(attrs, attrs1);
    }

    public TypedArrayWrapper(Context context, AttributeSet attrs, int[] attrs1, int defStyleAttr, int defStyleRes) {
        mTypedArray = context.obtainStyledAttributes(attrs, attrs1, defStyleAttr, defStyleRes);
    }

    public int length() {
        return mTypedArray.length();
    }

    public int getIndexCount() {
        return mTypedArray.getIndexCount();
    }

    /**
     * Maps a position among the attributes that actually have values to the attribute index the
     * getters take. Iterate positions from 0 up to getIndexCount().
     */
    public int getIndex(int index) {
        return mTypedArray.getIndex(index);
    }

    public Resources getResources() {
        return mTypedArray.getResources();
    }

    @Nullable
    public CharSequence getText(int index) {
        return mTypedArray.getText(index);
    }

    @Nullable
    public String getString(int index) {
        return mTypedArray.getString(index);
    }

    @Nullable
    public String getNonResourceString(int index) {
        return mTypedArray.getNonResourceString(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return mTypedArray.getBoolean(index, defValue);
    }

    public boolean getBoolean(int index) {
        // The single-argument getters fill in false, 0, 0f or, for getResourceId, -1 when the
        // attribute is absent.
        return mTypedArray.getBoolean(index, false);
    }

    public int getInt(int index, int defValue) {
        return mTypedArray.getInt(index, defValue);
    }

    public int getInt(int index) {
        return mTypedArray.getInt(index, 0);
    }

    public float getFloat(int index, float defValue) {
        return mTypedArray.getFloat(index, defValue);
    }

    public float getFloat(int index) {
        return mTypedArray.getFloat(index, 0f);
    }

    @Nullable
    public Float getNullableFloat(int index) {
        // -817273f is an "absent" marker: a missing attribute returns it and maps to null. An
        // attribute really set to that value therefore also reads as null.
        float v = mTypedArray.getFloat(index, -817273f);
        return v == -817273f ? null : v;
    }


    @ColorInt
    public int getColor(int index, @ColorInt int defValue) {
        return mTypedArray.getColor(index, defValue);
    }

    @ColorInt
    public int getColor(int index) {
        return mTypedArray.getColor(index, 0);
    }

    @Nullable
    public Integer getNullableColor(int index) {
        // Same marker approach for colors, with the int -817273 as the marker.
        int v = mTypedArray.getColor(index, -817273);
        return v == -817273 ? null : v;
    }

    @Nullable
    @ColorInt
    public int[] getColors(int index) {
        // Reads the raw string and splits it on commas. Each trimmed piece is parsed as a color
        // and unreadable ones become Color.RED, e.g. "#000000, bad" gives black then red. The
        // result is null only when there is no string value.
        String v = getString(index);
        if (v == null) {
            return null;
        }
        return TextUtil.splitColors(v, ",", Color.RED);
    }

    @Nullable
    public ColorStateList getColorStateList(int index) {
        return mTypedArray.getColorStateList(index);
    }

    public int getInteger(int index, int defValue) {
        return mTypedArray.getInteger(index, defValue);
    }

    public int getInteger(int index) {
        return mTypedArray.getInteger(index, 0);
    }

    public float getDimension(int index, float defValue) {
        return mTypedArray.getDimension(index, defValue);
    }

    public float getDimension(int index) {
        return mTypedArray.getDimension(index, 0);
    }


    public int getDimensionPixelOffset(int index, int defValue) {
        return mTypedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelOffset(int index) {
        return mTypedArray.getDimensionPixelOffset(index, 0);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return mTypedArray.getDimensionPixelSize(index, defValue);
    }

    public int getDimensionPixelSize(int index) {
        return mTypedArray.getDimensionPixelSize(index, 0);
    }

    public int getLayoutDimension(int index, String name) {
        return mTypedArray.getLayoutDimension(index, name);
    }

    public int getLayoutDimension(int index, int defValue) {
        return mTypedArray.getLayoutDimension(index, defValue);
    }

    public float getFraction(int index, int base, int pbase, float defValue) {
        return mTypedArray.getFraction(index, base, pbase, defValue);
    }

    @AnyRes
    public int getResourceId(int index, int defValue) {
        return mTypedArray.getResourceId(index, defValue);
    }

    @AnyRes
    public int getResourceId(int index) {
        // -1 is the default so getDrawableForDensity can treat it as "no resource".
        return mTypedArray.getResourceId(index, -1);
    }

    @Nullable
    public Drawable getDrawable(int index) {
        return mTypedArray.getDrawable(index);
    }

    @Nullable
    public Drawable getDrawableForDensity(int index, int density) {
        int resId = getResourceId(index);
        if (resId != -1) {
            // Loads through Resources without a theme at the requested density; an attribute with
            // no resource id gives null.
            return getResources().getDrawableForDensity(resId, density);
        }
        return null;
    }

    @Nullable
    public Typeface getFont(int index) {
        // TypedArray.getFont needs API 26, so older devices always get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return mTypedArray.getFont(index);
        }
        return null;
    }

    @Nullable
    public CharSequence[] getTextArray(int index) {
        return mTypedArray.getTextArray(index);
    }

    public boolean getValue(int index, TypedValue outValue) {
        return mTypedArray.getValue(index, outValue);
    }

    public int getType(int index) {
        // Below API 21 this reports 0 instead of a value type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mTypedArray.getType(index);
        }
        return 0;
    }


    public int getSourceResourceId(int index, int defaultValue) {
        // Below API 29 the result is 0, not defaultValue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return mTypedArray.getSourceResourceId(index, defaultValue);
        }
        return 0;
    }

    public boolean hasValue(int index) {

        return mTypedArray.hasValue(index);
    }

    public boolean hasValueOrEmpty(int index) {
        // Below API 22 this is always false, even when the attribute is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return mTypedArray.hasValueOrEmpty(index);
        }
        return false;
    }


    @Nullable
    public TypedValue peekValue(int index) {

        return mTypedArray.peekValue(index);
    }


    public String getPositionDescription() {

        return mTypedArray.getPositionDescription();
    }


    public int getChangingConfigurations() {
        // Below API 21 the marker -1 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mTypedArray.getChangingConfigurations();
        }
        return -1;
    }


    @NonNull
    @Override
    public String toString() {
        return mTypedArray.toString();
    }


    /**
     * Call once, after the last read. TypedArray.close exists from API 31, so older versions call
     * recycle, which releases the array in the same way.
     */
    public void close() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mTypedArray.close();
        } else {
            mTypedArray.recycle();
        }
    }


}
