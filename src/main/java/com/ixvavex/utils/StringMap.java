/*
 * Stores String keys and values as two parallel lists, pairing position i in one with position i
 * in the other and keeping insertion order. Lookups find a key's index with a linear indexOf, and
 * put appends only when no existing key matches. Each key therefore appears once, and updating a
 * key keeps its position. Non-String keys are matched by their toString text, and null is a valid
 * key. keySet, values and entrySet return new collections, so changing them leaves the map as it
 * was.
 */
package com.ixvavex.utils;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 以字符串形式按插入顺序存放key,value的Map，
 * 查找时需要线性遍历。
 */
public class StringMap implements Map<String, String>, Parcelable, Serializable {

    /**
     * Must stay the same length as mValues; every add and remove touches both lists at the same
     * index.
     */
    private final List<String> mKeys;
    private final List<String> mValues;

    /**
     * Standalone key-value pair; entries made by entrySet are fresh objects, so setValue on them
     * does not reach the map.
     */
    public static class StringEntry implements Map.Entry<String, String>, Parcelable, Serializable {
        private final String mKey;
        private String mValue;

        public StringEntry(String key, String value) {
            mKey = key;
            mValue = value;
        }

        protected StringEntry(Parcel in) {
            mKey = in.readString();
            mValue = in.readString();
        }

        public static final Creator<StringEntry> CREATOR = new Creator<StringEntry>() {
            @Override
            public StringEntry createFromParcel(Parcel in) {
                return new StringEntry(in);
            }

            @Override
            public StringEntry[] newArray(int size) {
                return new StringEntry[size];
            }
        };

        @Override
        public String getKey() {
            return mKey;
        }

        @Override
        public String getValue() {
            return mValue;
        }

        @Override
        public String setValue(String value) {
            mValue = value;
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(mKey);
            dest.writeString(mValue);
        }

        @NonNull
        @Override
        public String toString() {
            return "[" + mKey + "," + mValue + "]";
        }
    }

    public StringMap() {
        mKeys = new ArrayList<>();
        mValues = new ArrayList<>();
    }

    public StringMap(Map<String, String> map) {
        this();
        this.putAll(map);
    }

    public StringMap(String... objs) {
        this();
        this.putAll(objs);
    }

    /**
     * Reads keys then values, the order writeToParcel writes them.
     */
    protected StringMap(Parcel in) {
        mKeys = in.createStringArrayList();
        mValues = in.createStringArrayList();
    }

    public static final Creator<StringMap> CREATOR = new Creator<StringMap>() {
        @Override
        public StringMap createFromParcel(Parcel in) {
            return new StringMap(in);
        }

        @Override
        public StringMap[] newArray(int size) {
            return new StringMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int size() {
        return mKeys.size();
    }

    @Override
    public boolean isEmpty() {
        return mKeys.isEmpty();
    }

    public boolean isNotEmpty() {
        return !mKeys.isEmpty();
    }

    @Override
    public boolean containsKey(@Nullable Object key) {
        if (key instanceof String) {
            return mKeys.contains((String) key);
        }
        else if (key == null) {
            return mKeys.contains(null);
        }
        return mKeys.contains(key.toString());
    }

    @Override
    public boolean containsValue(@Nullable Object value) {
        if (value instanceof String) {
            return mValues.contains((String) value);
        }
        else if (value == null) {
            return mValues.contains(null);
        }
        return mValues.contains(value.toString());
    }

    /**
     * Returns -1 when absent; a non-String key is looked up by its toString text, so the Integer 5
     * finds the key "5".
     */
    public int indexOfKey(@Nullable Object key) {
        if (key instanceof String) {
            return mKeys.indexOf((String) key);
        }
        else if (key == null) {
            return mKeys.indexOf(null);
        }
        return mKeys.indexOf(key.toString());
    }

    /**
     * A key stored with a null value also returns null, the same as a missing key.
     */
    @Nullable
    @Override
    public String get(Object key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            // Returns null instead of throwing if mValues is shorter than mKeys.
            try {
                return mValues.get(index);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * def covers only a missing key; a key stored with a null value still returns null.
     */
    public String get(@Nullable Object key, String def) {
        int index = indexOfKey(key);
        if (index >= 0) {
            try {
                return mValues.get(index);
            } catch (IndexOutOfBoundsException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * A missing key hands null to CastUtil.parseInt together with the default.
     */
    public int getInt(@Nullable Object key) {
        String s = get(key);
        return CastUtil.parseInt(s, 0);
    }

    public int getInt(@Nullable Object key, int def) {
        String s = get(key);
        return CastUtil.parseInt(s, def);
    }

    public long getLong(@Nullable Object key) {
        String s = get(key);
        return CastUtil.parseLong(s, 0L);
    }

    public long getLong(@Nullable Object key, long def) {
        String s = get(key);
        return CastUtil.parseLong(s, def);
    }

    public boolean getBoolean(@Nullable Object key) {
        String s = get(key);
        return CastUtil.parseBoolean(s);
    }


    /**
     * Overwrites in place for an existing key: keys [a,b] with values [1,2] and put("a","3") gives
     * values [3,2] with order unchanged. Returns the old value, or null for a new key.
     */
    @Override
    public String put(String key, String value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            try {
                return mValues.set(index, value);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        else {
            mKeys.add(key);
            mValues.add(value);
            return null;
        }
    }

    /**
     * value must be non-null, since toString is called on it in both branches.
     */
    public String put(String key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            try {
                return mValues.set(index, value.toString());
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        else {
            mKeys.add(key);
            mValues.add(value.toString());
            return null;
        }
    }

    /**
     * Removes key and value at the same index to keep the lists aligned; any failure is swallowed
     * and null is returned.
     */
    @Override
    public String remove(Object key) {
        String oldVal = null;
        int index = indexOfKey(key);
        if (index >= 0) {
            try {
                mKeys.remove(index);
                oldVal = mValues.remove(index);
            } catch (Exception e) {
                // Ignore
            }
        }
        return oldVal;
    }

    /**
     * Goes through put, so keys already present keep their position and take the new value.
     */
    @Override
    public void putAll(@NonNull Map<? extends String, ? extends String> m) {
        for (String key : m.keySet()) {
            String value = m.get(key);
            this.put(key, value);
        }
    }

    public void putAll(ContentValues values) {
        for (String key : values.keySet()) {
            Object value = values.get(key);
            this.put(key, value == null ? null : value.toString());
        }
    }

    /**
     * Reads arguments as key, value pairs and ignores a trailing odd element: ("a","1","b") stores
     * only a=1 because at i=2 the test 3 < 3 fails.
     */
    public void putAll(String... objs) {
        for (int i = 0; i + 1 < objs.length; i += 2) {
            String key = objs[i];
            String value = objs[i + 1];
            this.put(key, value);
        }
    }

    @Override
    public void clear() {
        mKeys.clear();
        mValues.clear();
    }

    public StringMap removeAll() {
        this.clear();
        return this;
    }

    @NonNull
    @Override
    public Set<String> keySet() {
        return new LinkedHashSet<>(mKeys);
    }

    @NonNull
    @Override
    public Collection<String> values() {
        return new ArrayList<>(mValues);
    }

    @NonNull
    @Override
    public Set<Entry<String, String>> entrySet() {
        Set<Entry<String, String>> set = new LinkedHashSet<>();
        // Stops at the shorter list, so unequal list lengths drop unpaired keys instead of
        // throwing.
        for (int i = 0; i < Math.min(mKeys.size(), mValues.size()); ++i) {
            set.add(new StringEntry(mKeys.get(i), mValues.get(i)));
        }
        return set;
    }

    public interface OnForeach {
        void foreach(String key, String value);
    }

    /**
     * Walks a snapshot of the keys, so the callback may change the map; a key removed meanwhile is
     * passed with "".
     */
    public void foreach(OnForeach foreach) {
        for (String key : keySet()) {
            foreach.foreach(key, get(key, ""));
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeStringList(mKeys);
        dest.writeStringList(mValues);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Entry<String, String> entry : this.entrySet()) {
            // Length 1 means only the opening brace, so a comma goes before every entry but the
            // first, giving e.g. {[a,1],[b,2]}.
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append(entry);
        }
        return sb.append("}").toString();
    }

    /**
     * Builds the JSON with Gson's JsonObject, one string property per key in insertion order.
     */
    public String toJson() {
        JsonObject json = new JsonObject();
        Set<String> keySet = this.keySet();
        for (String s : keySet) {
            json.addProperty(s, get(s, ""));
        }
        return json.toString();
    }

    /**
     * Compares both lists in order, so two StringMaps holding the same pairs in different orders
     * are unequal, and a Map of another class is never equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringMap) {
            StringMap that = (StringMap) obj;
            return Objects.equals(this.mKeys, that.mKeys)
                    && Objects.equals(this.mValues, that.mValues);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKeys, mValues);
    }
}
