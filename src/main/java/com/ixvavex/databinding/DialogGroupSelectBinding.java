/*
 * Binds the dialog_group_select layout, a CardView root holding two text views, to typed fields.
 * inflate builds the tree, and bind looks up both children, throwing if either is absent.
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

public final class DialogGroupSelectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvCreateGroup;

  @NonNull
  public final AppCompatTextView tvMyGroup;

  /**
   * Private; bind is the only caller, after both lookups have returned non-null views.
   */
  private DialogGroupSelectBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvCreateGroup, @NonNull AppCompatTextView tvMyGroup) {
    this.rootView = rootView;
    this.tvCreateGroup = tvCreateGroup;
    this.tvMyGroup = tvMyGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_create_group is looked up first, so if both ids are missing the error names
      // tv_create_group.
      id = R.id.tv_create_group;
      AppCompatTextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tv_my_group;
      AppCompatTextView tvMyGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGroup == null) {
        break missingId;
      }

      // The root itself is cast to CardView; a different root element in the layout throws
      // ClassCastException.
      return new DialogGroupSelectBinding((CardView) rootView, tvCreateGroup, tvMyGroup);
    }
    // At this point id still holds the lookup that returned null, so its name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
