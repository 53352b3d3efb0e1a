/*
 * Binds the activity_feed_back layout: an action bar, a submit button, a text input, a
 * RecyclerView and a text view. The two inflate overloads load the layout and delegate to bind,
 * which can also wrap a root inflated elsewhere. bind checks each child in field order and builds
 * the final-field holder only when all five are present. Otherwise it throws with the missing
 * view's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final HappyButton btnSubmit;

  @NonNull
  public final AppCompatEditText etFeedback;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvNumber;

  /**
   * Private: bind is the only caller, and only after all five lookups succeed, so no field is ever
   * null.
   */
  private ActivityFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull HappyButton btnSubmit,
      @NonNull AppCompatEditText etFeedback, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.etFeedback = etFeedback;
    this.recyclerView = recyclerView;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the result is the layout root, not the parent; the parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    // When attachToParent is true, the parent must be non-null. The root is added before bind
    // runs, so if bind throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check jumps past the return to the throw. For example, if only tv_number is
    // missing, four lookups succeed and id holds R.id.tv_number.
    missingId: {
      id = R.id.action_bar;
      // The result is cast to ActionBarView on assignment, so a view of another class under this
      // id throws ClassCastException.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      HappyButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      AppCompatEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new ActivityFeedBackBinding((LinearLayout) rootView, actionBar, btnSubmit, etFeedback,
          recyclerView, tvNumber);
    }
    // getResourceName turns the int id into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
