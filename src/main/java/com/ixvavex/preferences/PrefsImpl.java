/*
 * Implements Prefs on a single JSON file whose path each subclass supplies through getPrefsFile.
 * The constructor loads the file once into an in-memory object that every getter reads. Each key
 * maps to a small object with one slot per type ("string", "strings", "int", "long", "float",
 * "boolean"), so one key can hold values of several types at once. An editor works on its own
 * copy, and commit or apply replaces the whole in-memory object and rewrites the whole file.
 * getAll and contains return fixed values.
 */
package com.ixvavex.preferences;

import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class PrefsImpl implements Prefs {
  private final File mPrefsFile;

  private JSONObject mJsonObject;

  public PrefsImpl(String namePrefs) {
    // This virtual call runs before subclass fields are set, so an override may rely only on its
    // argument and static state. The subclasses shown throw for names they reject.
    mPrefsFile = getPrefsFile(namePrefs);
    String jsonString = FileUtil.readString(mPrefsFile);
    // Empty text and malformed JSON both start from an empty object, so every getter then returns
    // its default.
    if (TextUtil.isNotEmpty(jsonString)) {
      try {
        mJsonObject = new JSONObject(jsonString);
      } catch (JSONException ignored) {
        mJsonObject = new JSONObject();
      }
    } else {
      mJsonObject = new JSONObject();
    }
  }

  abstract File getPrefsFile(String name);

  @Override
  public Map<String, ?> getAll() {
    return null;
  }

  @Override
  public String getString(String key, String def) {
    // Only the "string" slot is read. A value stored under the same key by another typed put is
    // not seen, and def is returned.
    JSONObject jsonObject = mJsonObject.optJSONObject(key);
    if (jsonObject != null) {
      try {
        return jsonObject.getString("string");
      } catch (JSONException e) {
        return def;
      }
    }
    return def;
  }

  @Override
  public List<String> getStrings(String key, List<String> def) {
    JSONObject jsonObject = mJsonObject.optJSONObject(key);
    if (jsonObject != null) {
      // Any failure while reading the array returns def rather than a partial list.
      try {
        List<String> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("strings");
        for (int i = 0; i < jsonArray.length(); i++) {
          list.add(jsonArray.getString(i));
        }
        return list;
      } catch (JSONException e) {
        return def;
      }
    }
    return def;
  }

  @Override
  public List<String> getStrings(String key) {
    List<String> list = new ArrayList<>();
    JSONObject jsonObject = mJsonObject.optJSONObject(key);
    if (jsonObject != null) {
      try {
        JSONArray jsonArray = jsonObject.getJSONArray("strings");
        for (int i = 0; i < jsonArray.length(); i++) {
          list.add(jsonArray.getString(i));
        }
      } catch (JSONException ignored) {
      }
    }
    return list;
  }

  @Override
  public int getInt(String key, int def) {
    JSONObject jsonObject = mJsonObject.optJSONObject(key);
    if (jsonObject != null) {
      try {
        return jsonObject.getInt("int");
      } catch (JSONException e) {
        return def;
      }
    }
    return def;
  }

  @Override
  public long getLong(String key, long def) {
    JSONObject jsonObject = mJsonObject.optJSONObject(key);
    if (jsonObject != null) {
      try {
        return jsonObject.getLong("long");
      } catch (JSONException e) {
        return def;
      }
    }
    return def;
  }

  @Override
  public float getFloat(String key, float def) {
    JSONObject jsonObject = mJsonObject.optJSONObject(key);
    if (jsonObject != null) {
      double aDouble;
      try {
        // putFloat stores the float widened to a double, so narrowing here returns the same float
        // value.
        aDouble = jsonObject.getDouble("float");
      } catch (JSONException e) {
        return def;
      }
      return (float) aDouble;
    }
    return def;
  }

  @Override
  public boolean getBoolean(String key, boolean def) {
    JSONObject jsonObject = mJsonObject.optJSONObject(key);
    if (jsonObject != null) {
      try {
        return jsonObject.getBoolean("boolean");
      } catch (JSONException e) {
        return def;
      }
    }
    return def;
  }

  @Override
  public boolean contains(String key) {
    return false;
  }

  @Override
  public Editor edit() {
    // Each editor starts from a snapshot taken now, and its changes stay private until commit or
    // apply. When two editors save in turn, the later save replaces the whole object, so edits
    // made only in the earlier editor are not kept.
    return new EditorImpl(this);
  }

  private boolean save(JSONObject jsonObject) {
    // Assigned first so the editor's object is still in place if the string round-trip copy below
    // does not complete. A completed copy keeps further edits through the same editor from
    // changing what the getters see.
    mJsonObject = jsonObject;
    ObjUtil.ignoredTry(() -> {
      mJsonObject = new JSONObject(jsonObject.toString());
    });
    try {
      String jsonString = jsonObject.toString(4);
      // Creates the parent folder on first save, such as the per-user folder of AppUserPrefs.
      if (mPrefsFile.getParentFile() != null && !mPrefsFile.getParentFile().exists()) {
        FileUtil.mkdirs(mPrefsFile.getParentFile());
      }
      // Writing happens on the calling thread for both commit and apply. On failure the in-memory
      // state already holds the new values, while the file keeps whatever it held before.
      return FileUtil.writeString(mPrefsFile, false, jsonString);
    } catch (Exception e) {
      return false;
    }
  }

  static class EditorImpl implements Editor {

    private final PrefsImpl mPrefsImpl;

    /**
     * Starts empty and stays empty if the copy in the constructor does not complete. In that case
     * a save would replace all stored keys with only this editor's puts.
     */
    private JSONObject mJsonObject = new JSONObject();

    public EditorImpl(PrefsImpl prefsImpl) {
      mPrefsImpl = prefsImpl;
      ObjUtil.ignoredTry(() -> {
        // The copy through toString keeps edits off the live object that the getters read until
        // save.
        mJsonObject = new JSONObject(mPrefsImpl.mJsonObject.toString());
      });
    }

    @Override
    public Editor putString(String key, String value) {
      ObjUtil.ignoredTry(() -> {
        // Updates only this type's slot and keeps the other slots under the same key. If the key
        // holds something that is not an object, a new object replaces it.
        JSONObject jsonObject = mJsonObject.optJSONObject(key);
        if (jsonObject != null) {
          jsonObject.put("string", value);
        } else {
          jsonObject = new JSONObject();
          jsonObject.put("string", value);
          mJsonObject.put(key, jsonObject);
        }
      });
      return this;
    }

    @Override
    public Editor putStrings(String key, List<String> values) {
      ObjUtil.ignoredTry(() -> {
        JSONObject jsonObject = mJsonObject.optJSONObject(key);
        JSONArray jsonArray = new JSONArray();
        // A null list stores an empty array, so getStrings later returns an empty list rather than
        // def.
        if (values != null) {
          for (String value : values) {
            jsonArray.put(value);
          }
        }
        if (jsonObject != null) {
          jsonObject.put("strings", jsonArray);
        } else {
          jsonObject = new JSONObject();
          jsonObject.put("strings", jsonArray);
          mJsonObject.put(key, jsonObject);
        }
      });
      return this;
    }

    @Override
    public Editor putInt(String key, int value) {
      ObjUtil.ignoredTry(() -> {
        JSONObject jsonObject = mJsonObject.optJSONObject(key);
        if (jsonObject != null) {
          jsonObject.put("int", value);
        } else {
          jsonObject = new JSONObject();
          jsonObject.put("int", value);
          mJsonObject.put(key, jsonObject);
        }
      });
      return this;
    }

    @Override
    public Editor putLong(String key, long value) {
      ObjUtil.ignoredTry(() -> {
        JSONObject jsonObject = mJsonObject.optJSONObject(key);
        if (jsonObject != null) {
          jsonObject.put("long", value);
        } else {
          jsonObject = new JSONObject();
          jsonObject.put("long", value);
          mJsonObject.put(key, jsonObject);
        }
      });
      return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
      ObjUtil.ignoredTry(() -> {
        JSONObject jsonObject = mJsonObject.optJSONObject(key);
        if (jsonObject != null) {
          jsonObject.put("float", value);
        } else {
          jsonObject = new JSONObject();
          jsonObject.put("float", value);
          mJsonObject.put(key, jsonObject);
        }
      });
      return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
      ObjUtil.ignoredTry(() -> {
        JSONObject jsonObject = mJsonObject.optJSONObject(key);
        if (jsonObject != null) {
          jsonObject.put("boolean", value);
        } else {
          jsonObject = new JSONObject();
          jsonObject.put("boolean", value);
          mJsonObject.put(key, jsonObject);
        }
      });
      return this;
    }

    @Override
    public Editor removeString(String key) {
      // Removes only the "string" slot, and removes the key once no slot remains. For example, a
      // key holding "string" and "int" keeps its "int" after this call.
      JSONObject jsonObject = mJsonObject.optJSONObject(key);
      if (jsonObject != null) {
        jsonObject.remove("string");
        if (jsonObject.length() == 0) {
          mJsonObject.remove(key);
        }
      }
      return this;
    }

    @Override
    public Editor removeStrings(String key) {
      JSONObject jsonObject = mJsonObject.optJSONObject(key);
      if (jsonObject != null) {
        jsonObject.remove("strings");
        if (jsonObject.length() == 0) {
          mJsonObject.remove(key);
        }
      }
      return this;
    }

    @Override
    public Editor removeInt(String key) {
      JSONObject jsonObject = mJsonObject.optJSONObject(key);
      if (jsonObject != null) {
        jsonObject.remove("int");
        if (jsonObject.length() == 0) {
          mJsonObject.remove(key);
        }
      }
      return this;
    }

    @Override
    public Editor removeLong(String key) {
      JSONObject jsonObject = mJsonObject.optJSONObject(key);
      if (jsonObject != null) {
        jsonObject.remove("long");
        if (jsonObject.length() == 0) {
          mJsonObject.remove(key);
        }
      }
      return this;
    }

    @Override
    public Editor removeFloat(String key) {
      JSONObject jsonObject = mJsonObject.optJSONObject(key);
      if (jsonObject != null) {
        jsonObject.remove("float");
        if (jsonObject.length() == 0) {
          mJsonObject.remove(key);
        }
      }
      return this;
    }

    @Override
    public Editor removeBoolean(String key) {
      JSONObject jsonObject = mJsonObject.optJSONObject(key);
      if (jsonObject != null) {
        jsonObject.remove("boolean");
        if (jsonObject.length() == 0) {
          mJsonObject.remove(key);
        }
      }
      return this;
    }

    @Override
    public Editor clear() {
      // Takes effect only on save. Puts made after clear build on the empty object, so a commit
      // then keeps only those puts.
      mJsonObject = new JSONObject();
      return this;
    }

    @Override
    public boolean commit() {
      // Returns false when building or writing the file fails, even though the in-memory state has
      // already been replaced.
      return mPrefsImpl.save(mJsonObject);
    }

    @Override
    public void apply() {
      // Behaves the same as commit but drops the result. The write is not moved to another thread.
      mPrefsImpl.save(mJsonObject);
    }
  }
}
