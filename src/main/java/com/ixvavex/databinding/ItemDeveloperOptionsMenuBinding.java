/*
 * Binds the item_developer_options_menu layout to typed fields: a CardView root and three
 * AppCompatTextViews. Either inflate method ends in bind, which also accepts a root inflated
 * elsewhere. All three children are found before the private constructor runs, so a returned
 * instance has no null field. If any id is missing, bind throws.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemDeveloperOptionsMenuBinding implements ViewBinding {
  /**
   * Private; getRoot returns this CardView as-is.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvSpaceTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemDeveloperOptionsMenuBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvMsg, @NonNull AppCompatTextView tvSpaceTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
    this.tvSpaceTitle = tvSpaceTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeveloperOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeveloperOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the CardView root as the inflated result. Attaching, if requested,
    // goes through addView, which throws when parent is null.
    View root = inflater.inflate(R.layout.item_developer_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeveloperOptionsMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Checked in the order tv_msg, tv_space_title, tv_title; the first missing one is the one
      // reported.
      id = R.id.tv_msg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_space_title;
      AppCompatTextView tvSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CardView; any other type throws ClassCastException here.
      return new ItemDeveloperOptionsMenuBinding((CardView) rootView, tvMsg, tvSpaceTitle, tvTitle);
    }
    // For example, if tv_msg exists but tv_space_title does not, id holds tv_space_title, and that
    // is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
