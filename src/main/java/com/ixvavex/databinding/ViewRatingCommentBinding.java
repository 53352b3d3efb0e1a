/*
 * Wraps the view_rating_comment layout in an object whose fields are its LinearLayout root, a
 * RatingBar and two TextViews. The inflate overloads build that tree, add it to a parent if asked,
 * and pass it to bind. bind returns the object only when all three children are found, and
 * otherwise throws with the name of the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RatingBar;

public final class ViewRatingCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar rbStar;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final TextView tvTotalComment;

  private ViewRatingCommentBinding(@NonNull LinearLayout rootView, @NonNull RatingBar rbStar,
      @NonNull TextView tvCurrentLevel, @NonNull TextView tvTotalComment) {
    this.rootView = rootView;
    this.rbStar = rbStar;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvTotalComment = tvTotalComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root's layout params are not built until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here, so inflate returns the layout root. The explicit addView attaches
    // it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rating_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // rb_star is checked first. If it is absent, the two TextViews are never searched and the
      // message names rb_star.
      id = R.id.rb_star;
      RatingBar rbStar = ViewBindings.findChildViewById(rootView, id);
      if (rbStar == null) {
        break missingId;
      }

      id = R.id.tv_current_level;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tv_total_comment;
      TextView tvTotalComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalComment == null) {
        break missingId;
      }

      // The three children are all non-null here. The cast needs the root to be a LinearLayout, or
      // it throws ClassCastException.
      return new ViewRatingCommentBinding((LinearLayout) rootView, rbStar, tvCurrentLevel,
          tvTotalComment);
    }
    // For example, "com.ixvavex:id/tv_total_comment" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
