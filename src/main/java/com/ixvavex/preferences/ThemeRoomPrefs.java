/*
 * Persists the image paths and tab-bar colors of one room theme in a per-user AppUserPrefs file
 * named "theme_room_<theme>". setResource writes the theme id, a cache key, every path and two
 * colors read from a JSON data file in one editor chain, saved by a single apply. getResource
 * reads them back into a ResourcePack, turning each path into a File through FileUtil and each
 * color string into an int. removeImageBackground drops only the room background, while clear
 * empties the file.
 */
package com.ixvavex.preferences;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.io.File;

public final class ThemeRoomPrefs {

  private static final String NAME = "theme_room";

  /**
   * The user folder is resolved once, when this object is built, so an instance created before a
   * user switch keeps using the earlier user's file.
   */
  private final AppUserPrefs mAppUserPrefs;

  public ThemeRoomPrefs(int theme) {
    // Theme 3 for user id 42, for example, reads and writes "42/theme_room_3.json", or
    // "42_/theme_room_3.json" in debug-HTTP mode.
    mAppUserPrefs = new AppUserPrefs(NAME + "_" + theme);
  }

  public int getCurrentThemeId() {
    // Returns 0 until a resource set has been saved.
    return mAppUserPrefs.getInt("theme_id", 0);
  }

  public String getCurrentCacheKeyId() {
    // setResource stores this value but ResourcePack does not carry it, so this is the only
    // reader; it defaults to "0".
    return mAppUserPrefs.getString("cache_key_id", "0");
  }

  /**
   * Image arguments are path strings stored under snake_case keys; a null path leaves that key
   * without a "string" slot, so getResource later passes null for it.
   */
  public void setResource(int id, String cacheKeyId,
                          @Nullable String singingFollow, @Nullable String tabbarMic,
                          @Nullable String tabbarMsg, @Nullable String topMuteSelected,
                          @Nullable String topMute, @Nullable String onlinePerson,
                          @Nullable String tabbarSoundEffects,
                          @Nullable String onlineMic, @Nullable String onlineBg,
                          @Nullable String topCollection, @Nullable String topCollectionSelected,
                          @Nullable String topSoundEffects, @Nullable String topSoundEffectsSelected,
                          @Nullable String topClose, @Nullable String topShare,
                          @Nullable String onlineMicClose, @Nullable String tabbarMicSelected,
                          @Nullable String singingBg, @Nullable String roomBg,
                          @Nullable String tabbarGift, @Nullable String tabbarMenu,
                          String dataPath) {

    // Only "tabbar_mic_color" and "tabbar_mic_select_color" are taken from this data file, saved
    // under "theme_data_"-prefixed keys that getResource parses.
    JSONObjectParser jsonObjectParser = JSON.parse(FileUtil.readString(dataPath));

    // Every put goes to one editor copy, and the single apply rewrites the file once with the full
    // set.
    mAppUserPrefs.edit().putInt("theme_id", id).
        putString("cache_key_id", cacheKeyId).
        putString("singing_follow", singingFollow).putString("tabbar_mic", tabbarMic).
        putString("tabbar_msg", tabbarMsg).putString("top_mute_selected", topMuteSelected).
        putString("top_mute", topMute).putString("online_person", onlinePerson).
        putString("tabbar_sound_effects", tabbarSoundEffects).
        putString("online_mic", onlineMic).putString("online_bg", onlineBg).
        putString("top_collection", topCollection).
        putString("top_collection_selected", topCollectionSelected).
        putString("top_sound_effects", topSoundEffects).
        putString("top_sound_effects_selected", topSoundEffectsSelected).
        putString("top_close", topClose).putString("top_share", topShare).
        putString("online_mic_close", onlineMicClose).
        putString("tabbar_mic_selected", tabbarMicSelected).
        putString("singing_bg", singingBg).putString("room_bg", roomBg).
        putString("tabbar_gift", tabbarGift).putString("tabbar_menu", tabbarMenu).
        putString("theme_data_tabbar_mic_color", jsonObjectParser.getString("tabbar_mic_color")).
        putString("theme_data_tabbar_mic_select_color", jsonObjectParser.getString("tabbar_mic_select_color")).
        apply();
  }

  public void removeImageBackground() {
    // Removes only the "room_bg" slot, so getResource then passes null for roomBg and leaves every
    // other resource as it was.
    mAppUserPrefs.edit().removeString("room_bg").apply();
  }


  public ResourcePack getResource() {
    int tabbarMicColor;
    String tabbarMicColorString = mAppUserPrefs.getString("theme_data_tabbar_mic_color", null);
    // Only values starting with "#" are parsed, so "#FF0000" gives 0xFFFF0000. A missing or other
    // value gives 0, which Android treats as fully transparent, and a "#" string that parseColor
    // can't read throws IllegalArgumentException.
    if (TextUtil.startsWith(tabbarMicColorString, "#")) {
      tabbarMicColor = Color.parseColor(tabbarMicColorString);
    } else {
      tabbarMicColor = 0;
    }
    int tabbarMicSelectColor;
    String tabbarMicSelectColorString = mAppUserPrefs.getString("theme_data_tabbar_mic_select_color", null);
    if (TextUtil.startsWith(tabbarMicSelectColorString, "#")) {
      tabbarMicSelectColor = Color.parseColor(tabbarMicSelectColorString);
    } else {
      tabbarMicSelectColor = 0;
    }

    ResourcePack.ThemeData themeData = new ResourcePack.ThemeData(tabbarMicColor, tabbarMicSelectColor);

    // The argument order must match the ResourcePack constructor exactly, because all 21 image
    // paths are Strings and a swap would still compile.
    return new ResourcePack(
        mAppUserPrefs.getInt("theme_id", 0),
        mAppUserPrefs.getString("singing_follow", null),
        mAppUserPrefs.getString("tabbar_mic", null),
        mAppUserPrefs.getString("tabbar_msg", null),
        mAppUserPrefs.getString("top_mute_selected", null),
        mAppUserPrefs.getString("top_mute", null),
        mAppUserPrefs.getString("online_person", null),
        mAppUserPrefs.getString("tabbar_sound_effects", null),
        mAppUserPrefs.getString("online_mic", null),
        mAppUserPrefs.getString("online_bg", null),
        mAppUserPrefs.getString("top_collection", null),
        mAppUserPrefs.getString("top_collection_selected", null),
        mAppUserPrefs.getString("top_sound_effects", null),
        mAppUserPrefs.getString("top_sound_effects_selected", null),
        mAppUserPrefs.getString("top_close", null),
        mAppUserPrefs.getString("top_share", null),
        mAppUserPrefs.getString("online_mic_close", null),
        mAppUserPrefs.getString("tabbar_mic_selected", null),
        mAppUserPrefs.getString("singing_bg", null),
        mAppUserPrefs.getString("room_bg", null),
        mAppUserPrefs.getString("tabbar_gift", null),
        mAppUserPrefs.getString("tabbar_menu", null),
        themeData
    );
  }

  public void clear() {
    // Empties the whole theme file, after which the getters return their defaults: theme id 0,
    // cache key "0", null paths and 0 colors.
    mAppUserPrefs.edit().clear().apply();
  }

  /**
   * A snapshot of one theme built by getResource, with its paths converted to Files when it is
   * constructed rather than when the fields are read.
   */
  public static class ResourcePack {

    public final int themeId;

    public final File singingFollow;

    public final File tabbarMic;

    public final File tabbarMsg;

    public final File topMuteSelected;

    public final File topMute;

    public final File onlinePerson;

    public final File tabbarSoundEffects;

    public final File onlineMic;

    public final File onlineBg;

    public final File topCollection;

    public final File topCollectionSelected;

    public final File topSoundEffects;

    public final File topSoundEffectsSelected;

    public final File topClose;

    public final File topShare;

    public final File onlineMicClose;

    public final File tabbarMicSelected;

    public final File singingBg;

    public final File roomBg;

    public final File tabbarGift;

    public final File tabbarMenu;

    /**
     * Colors parsed from the theme data file, or 0 where none was saved or the value did not start
     * with "#".
     */
    public final ThemeData themeData;

    /**
     * Each path string is converted once, here, by FileUtil.obtainExistsFile, and the resulting
     * Files are final.
     */
    public ResourcePack(int themeId,
                        @Nullable String singingFollow,
                        @Nullable String tabbarMic,
                        @Nullable String tabbarMsg,
                        @Nullable String topMuteSelected,
                        @Nullable String topMute,
                        @Nullable String onlinePerson,
                        @Nullable String tabbarSoundEffects,
                        @Nullable String onlineMic,
                        @Nullable String onlineBg,
                        @Nullable String topCollection,
                        @Nullable String topCollectionSelected,
                        @Nullable String topSoundEffects,
                        @Nullable String topSoundEffectsSelected,
                        @Nullable String topClose,
                        @Nullable String topShare,
                        @Nullable String onlineMicClose,
                        @Nullable String tabbarMicSelected,
                        @Nullable String singingBg,
                        @Nullable String roomBg,
                        @Nullable String tabbarGift,
                        @Nullable String tabbarMenu,
                        ThemeData themeData
    ) {

      this.themeId = themeId;
      this.singingFollow = FileUtil.obtainExistsFile(singingFollow);
      this.tabbarMic = FileUtil.obtainExistsFile(tabbarMic);
      this.tabbarMsg = FileUtil.obtainExistsFile(tabbarMsg);
      this.topMuteSelected = FileUtil.obtainExistsFile(topMuteSelected);
      this.topMute = FileUtil.obtainExistsFile(topMute);
      this.onlinePerson = FileUtil.obtainExistsFile(onlinePerson);
      this.tabbarSoundEffects = FileUtil.obtainExistsFile(tabbarSoundEffects);

      this.onlineMic = FileUtil.obtainExistsFile(onlineMic);
      this.onlineBg = FileUtil.obtainExistsFile(onlineBg);
      this.topCollection = FileUtil.obtainExistsFile(topCollection);
      this.topCollectionSelected = FileUtil.obtainExistsFile(topCollectionSelected);

      this.topSoundEffects = FileUtil.obtainExistsFile(topSoundEffects);
      this.topSoundEffectsSelected = FileUtil.obtainExistsFile(topSoundEffectsSelected);
      this.topClose = FileUtil.obtainExistsFile(topClose);
      this.topShare = FileUtil.obtainExistsFile(topShare);
      this.onlineMicClose = FileUtil.obtainExistsFile(onlineMicClose);
      this.tabbarMicSelected = FileUtil.obtainExistsFile(tabbarMicSelected);
      this.singingBg = FileUtil.obtainExistsFile(singingBg);
      this.roomBg = FileUtil.obtainExistsFile(roomBg);
      this.tabbarGift = FileUtil.obtainExistsFile(tabbarGift);
      this.tabbarMenu = FileUtil.obtainExistsFile(tabbarMenu);
      this.themeData = themeData;
    }

    /**
     * Holds the two tab-bar microphone colors as packed ARGB ints, and unlike the outer fields
     * these can be reassigned.
     */
    public static class ThemeData {
      public int tabbarMicColor;
      public int tabbarMicSelectColor;

      public ThemeData(int tabbarMicColor, int tabbarMicSelectColor) {
        this.tabbarMicColor = tabbarMicColor;
        this.tabbarMicSelectColor = tabbarMicSelectColor;
      }
    }
  }
}
