/*
 * Binds the HTTP statistics layout in the developer options, a LinearLayout root with two buttons,
 * a count label, a RecyclerView, a description text and a tag view, to typed fields. inflate
 * creates the views and hands the root to bind. bind resolves the six ids in a fixed order and
 * throws, naming the first id it fails to find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityDeveloperOptionsHttpStatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLeft;

  @NonNull
  public final AppCompatButton btnRight;

  /**
   * Despite its prefix, this is looked up and typed as an AppCompatTextView, so the layout must
   * declare that type or a subclass under btn_stat_count.
   */
  @NonNull
  public final AppCompatTextView btnStatCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvDec;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup and no ClassCastException
   * can come from it.
   */
  @NonNull
  public final View viewStatCountTag;

  private ActivityDeveloperOptionsHttpStatBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLeft, @NonNull AppCompatButton btnRight,
      @NonNull AppCompatTextView btnStatCount, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvDec, @NonNull View viewStatCountTag) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnStatCount = btnStatCount;
    this.recyclerView = recyclerView;
    this.tvDec = tvDec;
    this.viewStatCountTag = viewStatCountTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperOptionsHttpStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root stays detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperOptionsHttpStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params for the root without attaching it, and
    // returns the root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_developer_options_http_stat, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperOptionsHttpStatBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_left;
      AppCompatButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // If btn_left and btn_right resolve but btn_stat_count does not, id holds
      // R.id.btn_stat_count at the break, and the message names it.
      id = R.id.btn_stat_count;
      AppCompatTextView btnStatCount = ViewBindings.findChildViewById(rootView, id);
      if (btnStatCount == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      AppCompatTextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      id = R.id.view_stat_count_tag;
      View viewStatCountTag = ViewBindings.findChildViewById(rootView, id);
      if (viewStatCountTag == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds, and it throws
      // ClassCastException for a root of any other type.
      return new ActivityDeveloperOptionsHttpStatBinding((LinearLayout) rootView, btnLeft, btnRight,
          btnStatCount, recyclerView, tvDec, viewStatCountTag);
    }
    // getResourceName produces the package:id/name form, so the message names the view instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
