/*
 * Places each named preference set as a JSON file in a per-user folder of the private "abc_prefs"
 * directory, keyed by the user ID that ConfigureUtil reports.
 */
package com.ixvavex.preferences;

import android.content.Context;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;

public class AppUserPrefs extends PrefsImpl {

  public AppUserPrefs(String namePrefs) {
    super(namePrefs);
  }

  @Override
  final File getPrefsFile(String name) {
    if (TextUtil.isEmpty(name) || name.contains("/") || name.contains(".")) {
      throw new RuntimeException("只能设置文件名, 不能为空");
    }
    File rootFile = BaseApp.getContext().getDir("abc_prefs", Context.MODE_PRIVATE);
    // The path is fixed once in the PrefsImpl constructor, so a later user switch needs a new
    // instance. For example, user 42 with name "chat" gives "42_/chat.json" when isDebugHttp() is
    // true and "42/chat.json" otherwise.
    return new File(rootFile, ConfigureUtil.getUserId() + (BaseApp.get().isDebugHttp() ? "_/" : "/") + name + ".json");
  }
}
