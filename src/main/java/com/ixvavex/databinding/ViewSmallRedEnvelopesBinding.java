/*
 * Binds the view_small_red_envelopes layout, a RelativeLayout root with two text views for content
 * and count. The inflate overloads build the view tree and pass its root to bind. bind resolves
 * both text views in turn and builds the binding only when both exist; otherwise it throws with
 * the name of the first missing id.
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

public final class ViewSmallRedEnvelopesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvRedContent;

  @NonNull
  public final TextView tvRedEnvelopesCount;

  private ViewSmallRedEnvelopesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvRedContent, @NonNull TextView tvRedEnvelopesCount) {
    this.rootView = rootView;
    this.tvRedContent = tvRedContent;
    this.tvRedEnvelopesCount = tvRedEnvelopesCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmallRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; the caller must place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmallRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; addView below does, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_small_red_envelopes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmallRedEnvelopesBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.tv_red_content;
      // tv_red_content is checked first, so when both text views are missing the error names this
      // one.
      TextView tvRedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRedContent == null) {
        break missingId;
      }

      id = R.id.tv_red_envelopes_count;
      TextView tvRedEnvelopesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEnvelopesCount == null) {
        break missingId;
      }

      // The root is assumed to be a RelativeLayout; another root type would throw
      // ClassCastException here even though both lookups succeeded.
      return new ViewSmallRedEnvelopesBinding((RelativeLayout) rootView, tvRedContent,
          tvRedEnvelopesCount);
    }
    // getResourceName yields the id's full name, such as package:id/tv_red_envelopes_count, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
