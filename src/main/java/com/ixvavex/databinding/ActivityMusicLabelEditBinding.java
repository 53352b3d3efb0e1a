/*
 * Gives typed access to the activity_music_label_edit layout: its root LinearLayout, an action
 * bar, two HappyButtons, two RecyclerViews and a text view. Both inflate overloads create the view
 * tree and pass its root to bind, which looks up the six children in a fixed order. bind either
 * returns a binding with every field filled or throws before construction, since the private
 * constructor only stores what bind already found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityMusicLabelEditBinding implements ViewBinding {
  /**
   * Exposed through getRoot so callers can pass the whole layout, for example to setContentView,
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnRefresh;

  @NonNull
  public final HappyButton btnSave;

  @NonNull
  public final RecyclerView rvMyTag;

  @NonNull
  public final RecyclerView rvSetTag;

  @NonNull
  public final AppCompatTextView tvInputHint;

  private ActivityMusicLabelEditBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnRefresh,
      @NonNull HappyButton btnSave, @NonNull RecyclerView rvMyTag, @NonNull RecyclerView rvSetTag,
      @NonNull AppCompatTextView tvInputHint) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnRefresh = btnRefresh;
    this.btnSave = btnSave;
    this.rvMyTag = rvMyTag;
    this.rvSetTag = rvSetTag;
    this.tvInputHint = tvInputHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicLabelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no parent-derived layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicLabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent; attaching happens afterwards by addView, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_music_label_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicLabelEditBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss: if btn_save were absent,
      // actionbar_view and btn_refresh would be found, the break would leave id set to btn_save,
      // and rv_my_tag, rv_set_tag and tv_input_hint would not be searched.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      HappyButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_save;
      HappyButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rv_my_tag;
      RecyclerView rvMyTag = ViewBindings.findChildViewById(rootView, id);
      if (rvMyTag == null) {
        break missingId;
      }

      id = R.id.rv_set_tag;
      RecyclerView rvSetTag = ViewBindings.findChildViewById(rootView, id);
      if (rvSetTag == null) {
        break missingId;
      }

      id = R.id.tv_input_hint;
      AppCompatTextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      // Any root type other than LinearLayout throws ClassCastException here, after all six
      // lookups have already succeeded.
      return new ActivityMusicLabelEditBinding((LinearLayout) rootView, actionbarView, btnRefresh,
          btnSave, rvMyTag, rvSetTag, tvInputHint);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
