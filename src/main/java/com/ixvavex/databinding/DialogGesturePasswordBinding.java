/*
 * Binds the dialog_gesture_password layout to typed fields for an ActionBarView, a
 * GesturePasswordView, a header LinearLayout and two text views. inflate builds the
 * ConstraintLayout tree and passes it to bind. bind resolves the five ids in a fixed order and
 * calls the private constructor only when all are present, so each field is non-null and final. A
 * missing id raises a NullPointerException naming the first one not found, and a root of another
 * type fails the cast.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.GesturePasswordView;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

/**
 * Binding for dialog_gesture_password. GesturePasswordView comes from com.quatetia, not the widget
 * package of the other custom views.
 */
public final class DialogGesturePasswordBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final GesturePasswordView gesturePasswordView;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final AppCompatTextView tvVerifyErr;

  @NonNull
  public final AppCompatTextView tvWarn;

  private DialogGesturePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull GesturePasswordView gesturePasswordView,
      @NonNull LinearLayout layoutHeader, @NonNull AppCompatTextView tvVerifyErr,
      @NonNull AppCompatTextView tvWarn) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.gesturePasswordView = gesturePasswordView;
    this.layoutHeader = layoutHeader;
    this.tvVerifyErr = tvVerifyErr;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGesturePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller gets a detached root to place themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGesturePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gesture_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGesturePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run actionbarView, gesturePasswordView, layoutHeader, tvVerifyErr, tvWarn, and id is
    // updated before each one. For example, if only tvVerifyErr and tvWarn are absent, the break
    // leaves id at tv_verify_err.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.gesture_password_view;
      // The lookup is typed by the receiving variable, so a view with this id of another class
      // would fail with ClassCastException rather than break.
      GesturePasswordView gesturePasswordView = ViewBindings.findChildViewById(rootView, id);
      if (gesturePasswordView == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tv_verify_err;
      AppCompatTextView tvVerifyErr = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyErr == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      AppCompatTextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new DialogGesturePasswordBinding((ConstraintLayout) rootView, actionbarView,
          gesturePasswordView, layoutHeader, tvVerifyErr, tvWarn);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
