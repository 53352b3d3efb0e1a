/*
 * Holds coin and diamond balances in SharedPreferences behind a cached instance that is rebuilt
 * whenever the user ID from ConfigureUtil changes. Writes always go to fixed keys in the
 * "happy_c_d_value_prefs" file. Reads fall back to user-ID keys in the "preferences" file when the
 * fixed key has no value. set(String) merges a JSON payload into the stored balances and returns
 * the resulting pair.
 */
package com.ixvavex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

public final class CoinDiamondsPrefs {
  private static CoinDiamondsPrefs sCoinDiamondsPrefs;

  /**
   * The user ID is checked on every call, so after a user switch the next call returns a new
   * instance bound to the new ID.
   */
  public static CoinDiamondsPrefs get() {
    final int userId = ConfigureUtil.getUserId();
    if (sCoinDiamondsPrefs == null || sCoinDiamondsPrefs.mUserId != userId) {
      sCoinDiamondsPrefs = new CoinDiamondsPrefs(userId);
    }
    return sCoinDiamondsPrefs;
  }

  private final int mUserId;

  private final SharedPreferences mSharedPreferences;

  private final SharedPreferences mNormalPrefs;

  private CoinDiamondsPrefs(int userId) {
    mUserId = userId;
    mSharedPreferences = BaseApp.getContext().getSharedPreferences("happy_c_d_value_prefs", Context.MODE_PRIVATE);
    mNormalPrefs = BaseApp.getContext().getSharedPreferences("preferences",
        Context.MODE_PRIVATE);
  }

  public void set(long coins, long diamonds) {
    setCoins(coins);
    setDiamonds(diamonds);
  }

  /**
   * Returns {coins, diamonds} after merging. For example, {"coins":5} stores 5 coins and returns 5
   * together with the stored diamond count. Empty input only reads the stored values.
   */
  public long[] set(String json) {
    if (TextUtil.isEmpty(json)) {
      return new long[]{getCoins(), getDiamonds()};
    }
    JSONObjectParser jsonObjectParser = JSON.parse(json);
    // A negative value, including the -1 default, counts as absent, and the stored balance is read
    // back instead of being overwritten.
    long coins = jsonObjectParser.getLong("coins", -1);
    if (coins >= 0) {
      setCoins(coins);
    } else {
      coins = getCoins();
    }
    long diamonds = jsonObjectParser.getLong("diamonds", -1);
    if (diamonds >= 0) {
      setDiamonds(diamonds);
    } else {
      diamonds = getDiamonds();
    }
    return new long[]{coins, diamonds};
  }

  public void setDiamonds(long diamonds) {
    // apply() writes to disk asynchronously, but the SharedPreferences instance shows the new
    // value to the getters right away.
    mSharedPreferences.edit().putLong("diamonds_yu_e", diamonds).apply();
  }

  public void setCoins(long coins) {
    mSharedPreferences.edit().putLong("coins_yu_e", coins).apply();
  }

  /**
   * Lookup order is the fixed key, then "<id>_diamonds", then "<id>diamonds", and finally 0. Since
   * -1 means "not set" at each step, a stored balance of exactly -1 also falls through to the next
   * source.
   */
  public long getDiamonds() {
    long diamonds = mSharedPreferences.getLong("diamonds_yu_e", -1);
    if (diamonds == -1) {
      diamonds = mNormalPrefs.getLong(mUserId + "_diamonds", -1);
    }
    return (diamonds == -1) ? mNormalPrefs.getLong(mUserId + "diamonds", 0) :
        diamonds;
  }

  /**
   * Uses the same fallback chain as getDiamonds, with the coin keys: "coins_yu_e", then
   * "<id>_coins", then "<id>coins", then 0.
   */
  public long getCoins() {
    long coins = mSharedPreferences.getLong("coins_yu_e", -1);
    if (coins == -1) {
      coins = mNormalPrefs.getLong(mUserId + "_coins", -1);
    }
    return coins == -1 ? mNormalPrefs.getLong(mUserId + "coins", 0) : coins;
  }
}
