/*
 * Binds the fragment_record_song layout under a ConstraintLayout root: a fl_null frame, a
 * RecyclerView list, a delete menu layout, choose and delete text views, and an included loading
 * layout wrapped in its own binding. Both inflate overloads end in bind, which first takes the
 * root itself as the constraintLayout field and then looks up the remaining children by id in
 * declaration order. Any missing child stops binding with a NullPointerException that names its
 * resource; otherwise all fields are filled.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentRecordSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same reference as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flNull;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llDeleteMenu;

  @NonNull
  public final LayoutLoadingAlertBinding loading;

  @NonNull
  public final AppCompatTextView tvChoose;

  @NonNull
  public final AppCompatTextView tvDelete;

  private FragmentRecordSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flNull,
      @NonNull RecyclerView list, @NonNull LinearLayout llDeleteMenu,
      @NonNull LayoutLoadingAlertBinding loading, @NonNull AppCompatTextView tvChoose,
      @NonNull AppCompatTextView tvDelete) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.flNull = flNull;
    this.list = list;
    this.llDeleteMenu = llDeleteMenu;
    this.loading = loading;
    this.tvChoose = tvChoose;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordSongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root that is not a ConstraintLayout fails
      // with ClassCastException before any lookup runs. This step needs no break since it cannot
      // yield null.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.fl_null;
      FrameLayout flNull = ViewBindings.findChildViewById(rootView, id);
      if (flNull == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_delete_menu;
      LinearLayout llDeleteMenu = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteMenu == null) {
        break missingId;
      }

      // For example, if fl_null, list and ll_delete_menu are found but loading is absent, id holds
      // R.id.loading at the break and the exception names that resource. In that case tv_choose
      // and tv_delete are never checked.
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LayoutLoadingAlertBinding binding_loading = LayoutLoadingAlertBinding.bind(loading);

      id = R.id.tv_choose;
      AppCompatTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new FragmentRecordSongBinding((ConstraintLayout) rootView, constraintLayout, flNull,
          list, llDeleteMenu, binding_loading, tvChoose, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
