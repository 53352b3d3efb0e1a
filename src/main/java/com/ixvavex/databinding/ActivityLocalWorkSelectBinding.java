/*
 * Binds the activity_local_work_select layout, a LinearLayout root with five required children, to
 * typed fields. Both inflate overloads end in bind, which finds each child by id, stops at the
 * first one that is absent and throws with that view's resource name. Otherwise it returns a
 * holder whose fields never change after construction.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityLocalWorkSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton rbtnTab1;

  @NonNull
  public final AppCompatRadioButton rbtnTab2;

  private ActivityLocalWorkSelectBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnOk, @NonNull FrameLayout fragmentContainer,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton rbtnTab1,
      @NonNull AppCompatRadioButton rbtnTab2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.fragmentContainer = fragmentContainer;
    this.radioGroup = radioGroup;
    this.rbtnTab1 = rbtnTab1;
    this.rbtnTab2 = rbtnTab2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalWorkSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalWorkSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so bind always receives the inflated root itself; when
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_local_work_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalWorkSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break, it still holds the id that failed; the
    // five lookups run in the order btn_ok, fragment_container, radio_group, rbtn_tab_1,
    // rbtn_tab_2.
    missingId: {
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbtn_tab_1;
      AppCompatRadioButton rbtnTab1 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTab1 == null) {
        break missingId;
      }

      id = R.id.rbtn_tab_2;
      AppCompatRadioButton rbtnTab2 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTab2 == null) {
        break missingId;
      }

      // Reached only when all five children were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityLocalWorkSelectBinding((LinearLayout) rootView, btnOk, fragmentContainer,
          radioGroup, rbtnTab1, rbtnTab2);
    }
    // Turns the failing id into a readable resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
