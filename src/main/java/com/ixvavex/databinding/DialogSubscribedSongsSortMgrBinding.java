/*
 * Binds the dialog_subscribed_songs_sort_mgr layout: inflate builds the view tree, and bind
 * resolves a save button and four rule rows by id before handing them to the private constructor.
 * The root must be a LinearLayout, and each of the five ids must appear beneath it, or bind throws
 * instead of returning a binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogSubscribedSongsSortMgrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnSave;

  @NonNull
  public final LinearLayout layoutRule1;

  @NonNull
  public final LinearLayout layoutRule2;

  @NonNull
  public final LinearLayout layoutRule3;

  @NonNull
  public final LinearLayout layoutRule4;

  private DialogSubscribedSongsSortMgrBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnSave, @NonNull LinearLayout layoutRule1,
      @NonNull LinearLayout layoutRule2, @NonNull LinearLayout layoutRule3,
      @NonNull LinearLayout layoutRule4) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.layoutRule1 = layoutRule1;
    this.layoutRule2 = layoutRule2;
    this.layoutRule3 = layoutRule3;
    this.layoutRule4 = layoutRule4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribedSongsSortMgrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribedSongsSortMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_subscribed_songs_sort_mgr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribedSongsSortMgrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save;
      HappyButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layout_rule_1;
      LinearLayout layoutRule1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule1 == null) {
        break missingId;
      }

      id = R.id.layout_rule_2;
      LinearLayout layoutRule2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule2 == null) {
        break missingId;
      }

      id = R.id.layout_rule_3;
      LinearLayout layoutRule3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule3 == null) {
        break missingId;
      }

      id = R.id.layout_rule_4;
      LinearLayout layoutRule4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule4 == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root is any other view
      // type.
      return new DialogSubscribedSongsSortMgrBinding((LinearLayout) rootView, btnSave, layoutRule1,
          layoutRule2, layoutRule3, layoutRule4);
    }
    // For a layout lacking layout_rule_3, id holds R.id.layout_rule_3 here and the message ends
    // with id/layout_rule_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
