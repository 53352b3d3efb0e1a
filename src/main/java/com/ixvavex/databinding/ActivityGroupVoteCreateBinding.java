/*
 * Looks up the twelve child views of the vote-creation layout once and keeps them in typed final
 * fields. Either inflate overload builds the tree from R.layout.activity_group_vote_create and
 * passes its root to bind, and bind can also be called directly on a view that is already
 * inflated. bind either returns a binding with all fields set or throws naming the first id it
 * could not find, so callers never check fields for null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyEditText;

public final class ActivityGroupVoteCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnAddVoteItem;

  @NonNull
  public final HappyButton btnEndTime;

  @NonNull
  public final HappyButton btnLaunch;

  @NonNull
  public final HappyButton btnLaunchHistory;

  @NonNull
  public final AppCompatButton btnVoteRes;

  @NonNull
  public final HappyEditText etDescr;

  @NonNull
  public final HappyEditText etTitle;

  @NonNull
  public final LinearLayout layoutVoteItem;

  @NonNull
  public final AppCompatTextView tvDescrLength;

  /**
   * The detail binding binds the same R.id.tv_end_time as an AppCompatTextView. Each field type
   * follows its own layout, and findChildViewById is generic, so a type mismatch shows up only at
   * runtime as a ClassCastException inside bind.
   */
  @NonNull
  public final HappyButton tvEndTime;

  @NonNull
  public final AppCompatTextView tvTitleLength;

  @NonNull
  public final AppCompatTextView tvVoteRes;

  private ActivityGroupVoteCreateBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnAddVoteItem, @NonNull HappyButton btnEndTime,
      @NonNull HappyButton btnLaunch, @NonNull HappyButton btnLaunchHistory,
      @NonNull AppCompatButton btnVoteRes, @NonNull HappyEditText etDescr,
      @NonNull HappyEditText etTitle, @NonNull LinearLayout layoutVoteItem,
      @NonNull AppCompatTextView tvDescrLength, @NonNull HappyButton tvEndTime,
      @NonNull AppCompatTextView tvTitleLength, @NonNull AppCompatTextView tvVoteRes) {
    this.rootView = rootView;
    this.btnAddVoteItem = btnAddVoteItem;
    this.btnEndTime = btnEndTime;
    this.btnLaunch = btnLaunch;
    this.btnLaunchHistory = btnLaunchHistory;
    this.btnVoteRes = btnVoteRes;
    this.etDescr = etDescr;
    this.etTitle = etTitle;
    this.layoutVoteItem = layoutVoteItem;
    this.tvDescrLength = tvDescrLength;
    this.tvEndTime = tvEndTime;
    this.tvTitleLength = tvTitleLength;
    this.tvVoteRes = tvVoteRes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupVoteCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupVoteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root, not parent,
    // and bind must receive that root. When parent is given, it still supplies layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.activity_group_vote_create, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupVoteCreateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null, so on break id holds that view's id.
    // For example, if btn_end_time is absent, btn_launch and every later id are never queried.
    missingId: {
      id = R.id.btn_add_vote_item;
      HappyButton btnAddVoteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVoteItem == null) {
        break missingId;
      }

      id = R.id.btn_end_time;
      HappyButton btnEndTime = ViewBindings.findChildViewById(rootView, id);
      if (btnEndTime == null) {
        break missingId;
      }

      id = R.id.btn_launch;
      HappyButton btnLaunch = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunch == null) {
        break missingId;
      }

      id = R.id.btn_launch_history;
      HappyButton btnLaunchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchHistory == null) {
        break missingId;
      }

      id = R.id.btn_vote_res;
      AppCompatButton btnVoteRes = ViewBindings.findChildViewById(rootView, id);
      if (btnVoteRes == null) {
        break missingId;
      }

      id = R.id.et_descr;
      HappyEditText etDescr = ViewBindings.findChildViewById(rootView, id);
      if (etDescr == null) {
        break missingId;
      }

      id = R.id.et_title;
      HappyEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.layout_vote_item;
      LinearLayout layoutVoteItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoteItem == null) {
        break missingId;
      }

      id = R.id.tv_descr_length;
      AppCompatTextView tvDescrLength = ViewBindings.findChildViewById(rootView, id);
      if (tvDescrLength == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      HappyButton tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_title_length;
      AppCompatTextView tvTitleLength = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLength == null) {
        break missingId;
      }

      id = R.id.tv_vote_res;
      AppCompatTextView tvVoteRes = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteRes == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root fails here
      // with a ClassCastException.
      return new ActivityGroupVoteCreateBinding((LinearLayout) rootView, btnAddVoteItem,
          btnEndTime, btnLaunch, btnLaunchHistory, btnVoteRes, etDescr, etTitle, layoutVoteItem,
          tvDescrLength, tvEndTime, tvTitleLength, tvVoteRes);
    }
    // This is reached only by a break. getResourceName gives the package:type/entry form, so the
    // message ends in something like id/btn_end_time. An id unknown to these resources raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
