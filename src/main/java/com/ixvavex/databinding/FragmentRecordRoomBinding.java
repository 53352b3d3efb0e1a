/*
 * Binds the fragment_record_room layout under a FrameLayout root: a fl_null frame, a RecyclerView
 * list, a delete menu layout, a choose toggle, a delete text view and an included loading layout.
 * inflate builds the view and passes it to bind, which resolves six children in declaration order
 * and wraps the loading child in its own binding. Construction happens only after every lookup
 * succeeds; otherwise the first absent id is reported.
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
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentRecordRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flNull;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llDeleteMenu;

  /**
   * Nested binding for the included loading layout. Its inner views are reached through this
   * object, not through separate fields here.
   */
  @NonNull
  public final LayoutLoadingAlertBinding loading;

  @NonNull
  public final AppCompatToggleButton tlChoose;

  @NonNull
  public final AppCompatTextView tvDelete;

  private FragmentRecordRoomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flNull,
      @NonNull RecyclerView list, @NonNull LinearLayout llDeleteMenu,
      @NonNull LayoutLoadingAlertBinding loading, @NonNull AppCompatToggleButton tlChoose,
      @NonNull AppCompatTextView tvDelete) {
    this.rootView = rootView;
    this.flNull = flNull;
    this.list = list;
    this.llDeleteMenu = llDeleteMenu;
    this.loading = loading;
    this.tlChoose = tlChoose;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller passes; the flag only controls the later
    // addView. As a result, bind always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_record_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The loading child is looked up as a plain View and converted with
      // LayoutLoadingAlertBinding.bind only once it is known to be non-null. That conversion
      // happens before tl_choose is checked, so the nested binding is built even when a later
      // lookup then fails.
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LayoutLoadingAlertBinding binding_loading = LayoutLoadingAlertBinding.bind(loading);

      id = R.id.tl_choose;
      AppCompatToggleButton tlChoose = ViewBindings.findChildViewById(rootView, id);
      if (tlChoose == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new FragmentRecordRoomBinding((FrameLayout) rootView, flNull, list, llDeleteMenu,
          binding_loading, tlChoose, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
