/*
 * Binds the twenty-four child views of the activity_setup layout, nineteen HappyButton and five
 * AppCompatTextView, to public fields under a LinearLayout root. Both inflate methods inflate the
 * layout with attachment off, optionally add it to the parent, and then call bind. bind looks up
 * every id in a fixed order, the buttons first and then the text views. It throws a
 * NullPointerException naming the first absent view, or else casts the root and builds the
 * binding. A returned instance therefore has every field set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivitySetupBinding implements ViewBinding {
  /**
   * Unlike the other fields, it is typed LinearLayout, and bind enforces this only by its cast
   * after all lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field refers to a view found by id under the root during bind, and none is null
   * once construction succeeds.
   */
  @NonNull
  public final HappyButton btnAbout;

  @NonNull
  public final HappyButton btnAudioQuality;

  @NonNull
  public final HappyButton btnBackup;

  @NonNull
  public final HappyButton btnBlackList;

  @NonNull
  public final HappyButton btnClearCache;

  @NonNull
  public final HappyButton btnClearSongs;

  @NonNull
  public final HappyButton btnFbAccountMgr;

  @NonNull
  public final HappyButton btnFlow;

  @NonNull
  public final HappyButton btnIdPwd;

  @NonNull
  public final HappyButton btnIdPwdUpdate;

  /**
   * btnLanguage and tvLanguage come from two different ids, btn_language and tv_language, and each
   * has its own lookup in bind.
   */
  @NonNull
  public final HappyButton btnLanguage;

  @NonNull
  public final HappyButton btnLogout;

  @NonNull
  public final HappyButton btnMsgNotice;

  @NonNull
  public final HappyButton btnOther;

  @NonNull
  public final HappyButton btnPrivacy;

  @NonNull
  public final HappyButton btnSongUploadNotice;

  @NonNull
  public final HappyButton btnSwitchAccount;

  @NonNull
  public final HappyButton btnTeaching;

  @NonNull
  public final HappyButton btnUnregisterAccount;

  @NonNull
  public final AppCompatTextView tvBackupTime;

  @NonNull
  public final AppCompatTextView tvCacheSize;

  @NonNull
  public final AppCompatTextView tvCurrentAccount;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvSongsSize;

  /**
   * Twenty-five positional arguments, twenty of them HappyButton counting none of the text views.
   * The compiler cannot catch two buttons passed in swapped places, so the call in bind must list
   * them in exactly this parameter order.
   */
  private ActivitySetupBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnAbout,
      @NonNull HappyButton btnAudioQuality, @NonNull HappyButton btnBackup,
      @NonNull HappyButton btnBlackList, @NonNull HappyButton btnClearCache,
      @NonNull HappyButton btnClearSongs, @NonNull HappyButton btnFbAccountMgr,
      @NonNull HappyButton btnFlow, @NonNull HappyButton btnIdPwd,
      @NonNull HappyButton btnIdPwdUpdate, @NonNull HappyButton btnLanguage,
      @NonNull HappyButton btnLogout, @NonNull HappyButton btnMsgNotice,
      @NonNull HappyButton btnOther, @NonNull HappyButton btnPrivacy,
      @NonNull HappyButton btnSongUploadNotice, @NonNull HappyButton btnSwitchAccount,
      @NonNull HappyButton btnTeaching, @NonNull HappyButton btnUnregisterAccount,
      @NonNull AppCompatTextView tvBackupTime, @NonNull AppCompatTextView tvCacheSize,
      @NonNull AppCompatTextView tvCurrentAccount, @NonNull AppCompatTextView tvLanguage,
      @NonNull AppCompatTextView tvSongsSize) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnAudioQuality = btnAudioQuality;
    this.btnBackup = btnBackup;
    this.btnBlackList = btnBlackList;
    this.btnClearCache = btnClearCache;
    this.btnClearSongs = btnClearSongs;
    this.btnFbAccountMgr = btnFbAccountMgr;
    this.btnFlow = btnFlow;
    this.btnIdPwd = btnIdPwd;
    this.btnIdPwdUpdate = btnIdPwdUpdate;
    this.btnLanguage = btnLanguage;
    this.btnLogout = btnLogout;
    this.btnMsgNotice = btnMsgNotice;
    this.btnOther = btnOther;
    this.btnPrivacy = btnPrivacy;
    this.btnSongUploadNotice = btnSongUploadNotice;
    this.btnSwitchAccount = btnSwitchAccount;
    this.btnTeaching = btnTeaching;
    this.btnUnregisterAccount = btnUnregisterAccount;
    this.tvBackupTime = tvBackupTime;
    this.tvCacheSize = tvCacheSize;
    this.tvCurrentAccount = tvCurrentAccount;
    this.tvLanguage = tvLanguage;
    this.tvSongsSize = tvSongsSize;
  }

  /**
   * Returns the root view handed to bind, already typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout parameters and nothing is attached.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that inflate returns the layout's root view itself. A
    // non-null parent is used only to build that root's layout parameters.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    // Adding the view by hand requires a non-null parent whenever attachToParent is true. A null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout lacking any of the twenty-four ids fails at
    // inflation time rather than later when a field is read.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, as long as its root is a LinearLayout holding all
   * twenty-four ids.
   */
  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Control leaves this block only by the return at its end or by a break. A break skips
    // straight to building the exception message.
    missingId: {
      // Each id is assigned before its lookup, so after a break it names the view that failed.
      // Because the buttons are checked before the text views, a layout missing both btn_logout
      // and tv_cache_size reports btn_logout.
      id = R.id.btn_about;
      HappyButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_audio_quality;
      HappyButton btnAudioQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioQuality == null) {
        break missingId;
      }

      id = R.id.btn_backup;
      HappyButton btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btn_black_list;
      HappyButton btnBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlackList == null) {
        break missingId;
      }

      id = R.id.btn_clear_cache;
      HappyButton btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btn_clear_songs;
      HappyButton btnClearSongs = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSongs == null) {
        break missingId;
      }

      id = R.id.btn_fb_account_mgr;
      HappyButton btnFbAccountMgr = ViewBindings.findChildViewById(rootView, id);
      if (btnFbAccountMgr == null) {
        break missingId;
      }

      id = R.id.btn_flow;
      HappyButton btnFlow = ViewBindings.findChildViewById(rootView, id);
      if (btnFlow == null) {
        break missingId;
      }

      id = R.id.btn_id_pwd;
      HappyButton btnIdPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnIdPwd == null) {
        break missingId;
      }

      id = R.id.btn_id_pwd_update;
      HappyButton btnIdPwdUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnIdPwdUpdate == null) {
        break missingId;
      }

      id = R.id.btn_language;
      HappyButton btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      HappyButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_msg_notice;
      HappyButton btnMsgNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgNotice == null) {
        break missingId;
      }

      id = R.id.btn_other;
      HappyButton btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      HappyButton btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_song_upload_notice;
      HappyButton btnSongUploadNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnSongUploadNotice == null) {
        break missingId;
      }

      id = R.id.btn_switch_account;
      HappyButton btnSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAccount == null) {
        break missingId;
      }

      id = R.id.btn_teaching;
      HappyButton btnTeaching = ViewBindings.findChildViewById(rootView, id);
      if (btnTeaching == null) {
        break missingId;
      }

      id = R.id.btn_unregister_account;
      HappyButton btnUnregisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnUnregisterAccount == null) {
        break missingId;
      }

      // The five text views are checked only after all nineteen buttons have been found.
      id = R.id.tv_backup_time;
      AppCompatTextView tvBackupTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupTime == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      AppCompatTextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_current_account;
      AppCompatTextView tvCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAccount == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_songs_size;
      AppCompatTextView tvSongsSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSongsSize == null) {
        break missingId;
      }

      // A root of another type that still contains every id gets this far and then throws
      // ClassCastException at the cast.
      return new ActivitySetupBinding((LinearLayout) rootView, btnAbout, btnAudioQuality, btnBackup,
          btnBlackList, btnClearCache, btnClearSongs, btnFbAccountMgr, btnFlow, btnIdPwd,
          btnIdPwdUpdate, btnLanguage, btnLogout, btnMsgNotice, btnOther, btnPrivacy,
          btnSongUploadNotice, btnSwitchAccount, btnTeaching, btnUnregisterAccount, tvBackupTime,
          tvCacheSize, tvCurrentAccount, tvLanguage, tvSongsSize);
    }
    // Reached only through a break. getResourceName gives the missing id's full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with an exception rather than returning null, so callers never hold
    // a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
