/*
 * Builds the JSON file location for a named preference set under a "_comm" folder of the app's
 * private "abc_prefs" directory, so these files do not depend on the current user.
 */
package com.ixvavex.preferences;

import android.content.Context;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.TextUtil;

import java.io.File;

public class AppPrefs extends PrefsImpl {

  public AppPrefs(String namePrefs) {
    super(namePrefs);
  }

  @Override
  File getPrefsFile(String name) {
    // Only a bare name with no slash or dot is accepted, so the result stays one file inside
    // "_comm" and the ".json" suffix is added here.
    if (TextUtil.isEmpty(name) || name.contains("/") || name.contains(".")) {
      throw new RuntimeException("只能设置文件名, 不能为空");
    }
    File rootFile = BaseApp.getContext().getDir("abc_prefs", Context.MODE_PRIVATE);
    return new File(rootFile, "_comm/" + name + ".json");
  }
}
