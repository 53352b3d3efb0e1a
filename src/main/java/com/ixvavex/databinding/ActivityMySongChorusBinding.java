/*
 * Gives typed access to the activity_my_song_chorus layout: its root LinearLayout, an action bar,
 * an AppCompatButton and a FrameLayout. The inflate overloads create the view tree and forward its
 * root to bind, which resolves the three children in order and builds the binding only when all
 * are present. A missing child stops the lookups and ends in an exception naming its id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActivityMySongChorusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final AppCompatButton btnLastDelete;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityMySongChorusBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull AppCompatButton btnLastDelete,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnLastDelete = btnLastDelete;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySongChorusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySongChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; the explicit addView below attaches the
    // root, and it throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_my_song_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySongChorusBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // If btn_last_delete is missing, actionbar_view has already been found, the break leaves id
      // at btn_last_delete, and fragment_container is never searched.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_last_delete;
      AppCompatButton btnLastDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnLastDelete == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // before a binding exists.
      return new ActivityMySongChorusBinding((LinearLayout) rootView, actionbarView, btnLastDelete,
          fragmentContainer);
    }
    // id is the first failed lookup, turned into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
