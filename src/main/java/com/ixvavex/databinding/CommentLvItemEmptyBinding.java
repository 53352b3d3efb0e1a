/*
 * Binds the comment_lv_item_empty layout, a FrameLayout root holding an AppCompatTextView and a
 * HappyButton, to typed fields. Both inflate overloads build the view tree and pass it to bind.
 * bind finds the two children by ID and throws with the resource name of the first one it cannot
 * find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class CommentLvItemEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  @NonNull
  public final HappyButton tvEmptyTxt;

  private CommentLvItemEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvEmptyHint, @NonNull HappyButton tvEmptyTxt) {
    this.rootView = rootView;
    this.tvEmptyHint = tvEmptyHint;
    this.tvEmptyTxt = tvEmptyTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentLvItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentLvItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind can cast.
    // Attaching, when asked for, is done separately by addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.comment_lv_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentLvItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the missing view for the message below.
    missingId: {
      id = R.id.tv_empty_hint;
      AppCompatTextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_empty_txt;
      HappyButton tvEmptyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTxt == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new CommentLvItemEmptyBinding((FrameLayout) rootView, tvEmptyHint, tvEmptyTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
