/*
 * Binds one tag entry, a LinearLayout holding a delete icon, a tag text and a divider view. The
 * inflate overloads create the row and hand it to bind, which builds the instance only when all
 * three children exist and otherwise throws a NullPointerException naming the missing id.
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

public final class ItemMusicUserCategoryTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three child fields are final and set only by the private constructor, so after bind they
   * cannot be null or be replaced.
   */
  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final View viewDivider;

  private ItemMusicUserCategoryTagBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatTextView tvTag,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvTag = tvTag;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicUserCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicUserCategoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for the
    // following addView.
    View root = inflater.inflate(R.layout.item_music_user_category_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicUserCategoryTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if iv_delete is missing, the search stops at this first lookup and the message
      // names iv_delete, even if tv_tag and view_divider are also absent.
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Any view class is accepted for view_divider because the field is a plain View, so this
      // lookup fails only when the id is absent.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found; any other root class
      // throws ClassCastException here.
      return new ItemMusicUserCategoryTagBinding((LinearLayout) rootView, ivDelete, tvTag,
          viewDivider);
    }
    // The int id is turned into its resource name so the exception names which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
