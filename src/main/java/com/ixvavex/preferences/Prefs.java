/*
 * Declares a typed key-value store shaped like SharedPreferences, with added string-list values.
 * Reads take a default for absent keys, and changes go through a chainable Editor that persists
 * them on commit or apply.
 */
package com.ixvavex.preferences;

import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public interface Prefs {

  Map<String, ?> getAll();

  String getString(String key, String def);

  List<String> getStrings(String key, List<String> def);

  List<String> getStrings(String key);

  int getInt(String key, int def);

  long getLong(String key, long def);

  float getFloat(String key, float def);

  boolean getBoolean(String key, boolean def);

  boolean contains(String key);

  Editor edit();


  /**
   * Each put and remove returns the editor so calls can chain; commit reports whether saving
   * succeeded, while apply drops that result.
   */
  interface Editor {

    Editor putString(String key, String value);

    Editor putStrings(String key, List<String> values);

    Editor putInt(String key, int value);

    Editor putLong(String key, long value);

    Editor putFloat(String key, float value);

    Editor putBoolean(String key, boolean value);

    Editor removeString(String key);

    Editor removeStrings(String key);

    Editor removeInt(String key);

    Editor removeLong(String key);

    Editor removeFloat(String key);

    Editor removeBoolean(String key);

    Editor clear();

    boolean commit();

    void apply();
  }
}
