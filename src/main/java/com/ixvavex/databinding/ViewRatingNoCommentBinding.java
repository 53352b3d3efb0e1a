/*
 * Wraps the view_rating_no_comment layout in an object whose fields are its RelativeLayout root, a
 * RatingBar and a hint TextView. The inflate overloads build the tree and hand it to bind. bind
 * creates the object only if both children are found under the root, and otherwise throws with the
 * name of the missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RatingBar;

public final class ViewRatingNoCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatingBar rbStar;

  @NonNull
  public final TextView tvHint;

  private ViewRatingNoCommentBinding(@NonNull RelativeLayout rootView, @NonNull RatingBar rbStar,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.rbStar = rbStar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingNoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root's layout params wait until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingNoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rating_no_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingNoCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // rb_star is searched before tv_hint, so if both are missing, the message names rb_star.
      id = R.id.rb_star;
      RatingBar rbStar = ViewBindings.findChildViewById(rootView, id);
      if (rbStar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ViewRatingNoCommentBinding((RelativeLayout) rootView, rbStar, tvHint);
    }
    // If tv_hint alone is absent, the message ends in "com.ixvavex:id/tv_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
