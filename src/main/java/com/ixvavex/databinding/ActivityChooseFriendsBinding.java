/*
 * Binds the activity_choose_friends layout, whose root is a RelativeLayout, to an ActionBarView, a
 * HappyButton and a RecyclerView. inflate builds the tree, optionally adds it to a parent, and
 * passes it to bind. bind either returns an instance with all three views or throws naming the
 * first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityChooseFriendsBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, so getRoot returns that type and bind's cast requires the layout's top
   * element to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final RecyclerView list;

  private ActivityChooseFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnOk,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnOk = btnOk;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root itself. parent, when given, only supplies
    // LayoutParams here.
    View root = inflater.inflate(R.layout.activity_choose_friends, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // list is looked up last, so it is reported only when actionbar_view and btn_ok were both
      // found.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivityChooseFriendsBinding((RelativeLayout) rootView, actionbarView, btnOk,
          list);
    }
    // At this point id names whichever of the three lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
