/*
 * Binds the item_song_info_rank layout, a LinearLayout root with nine required children, to typed
 * final fields. inflate creates the view tree and passes its root to bind. bind looks up each
 * child by ID in a fixed order, ends at the first missing one with an exception naming that ID,
 * and otherwise passes the root and all nine views to the private constructor. After construction
 * the binding holds only references and does no further work.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSongInfoRankBinding implements ViewBinding {
  /**
   * Top-level view of the layout; getRoot returns it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnShowData;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final AppCompatImageView ivValue;

  @NonNull
  public final LinearLayout layoutChorus;

  @NonNull
  public final AppCompatTextView tvChorusNumber;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvValue;

  /**
   * Private, so a binding can only be built by bind after every one of the nine children has been
   * found.
   */
  private ItemSongInfoRankBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnShowData, @NonNull AppCompatImageView ivRank,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull AppCompatImageView ivValue,
      @NonNull LinearLayout layoutChorus, @NonNull AppCompatTextView tvChorusNumber,
      @NonNull AppCompatTextView tvRank, @NonNull AppCompatTextView tvUserName,
      @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.btnShowData = btnShowData;
    this.ivRank = ivRank;
    this.ivUserAvatar = ivUserAvatar;
    this.ivValue = ivValue;
    this.layoutChorus = layoutChorus;
    this.tvChorusNumber = tvChorusNumber;
    this.tvRank = tvRank;
    this.tvUserName = tvUserName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and no attach, so the root
   * gets no parent-derived layout params.
   */
  @NonNull
  public static ItemSongInfoRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongInfoRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the explicit addView below; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_song_info_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongInfoRankBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so the break path knows which view was absent.
    missingId: {
      id = R.id.btn_show_data;
      HappyButton btnShowData = ViewBindings.findChildViewById(rootView, id);
      if (btnShowData == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_value;
      AppCompatImageView ivValue = ViewBindings.findChildViewById(rootView, id);
      if (ivValue == null) {
        break missingId;
      }

      // layoutChorus is a nested LinearLayout found by ID, distinct from the root, unlike the
      // root-as-field pattern used where a lookup cannot reach the root.
      id = R.id.layout_chorus;
      LinearLayout layoutChorus = ViewBindings.findChildViewById(rootView, id);
      if (layoutChorus == null) {
        break missingId;
      }

      id = R.id.tv_chorus_number;
      AppCompatTextView tvChorusNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusNumber == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemSongInfoRankBinding((LinearLayout) rootView, btnShowData, ivRank, ivUserAvatar,
          ivValue, layoutChorus, tvChorusNumber, tvRank, tvUserName, tvValue);
    }
    // Resolves the failing ID to its package:type/entry name and throws a NullPointerException
    // with it, so bind never returns a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
