/*
 * Binds the four required views of the dialog_newcomer_follow_list layout: two buttons, a
 * background image and a RecyclerView. Creating a binding always goes through bind, either
 * directly or after one of the inflate overloads. bind checks each id in turn and constructs the
 * binding only when all four views exist. The first absent id is reported by resource name in a
 * NullPointerException, and no partial binding is ever returned.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogNewcomerFollowListBinding implements ViewBinding {
  /**
   * Private root reached through getRoot, typed as ConstraintLayout because bind casts the passed
   * view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnFollowAll;

  @NonNull
  public final HappyButton btnSkip;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogNewcomerFollowListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnFollowAll, @NonNull HappyButton btnSkip,
      @NonNull AppCompatImageView ivBg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnFollowAll = btnFollowAll;
    this.btnSkip = btnSkip;
    this.ivBg = ivBg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewcomerFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then optionally adding keeps the returned view equal to the layout
    // root while still letting a non-null parent supply LayoutParams.
    View root = inflater.inflate(R.layout.dialog_newcomer_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerFollowListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run as btn_follow_all, btn_skip, iv_bg, recycler_view; because they stop at the
    // first null, a layout missing both iv_bg and recycler_view reports only iv_bg.
    missingId: {
      id = R.id.btn_follow_all;
      HappyButton btnFollowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowAll == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      HappyButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view; the cast fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogNewcomerFollowListBinding((ConstraintLayout) rootView, btnFollowAll, btnSkip,
          ivBg, recyclerView);
    }
    // id still holds the value set just before the failing lookup; for example, a missing btn_skip
    // leaves R.id.btn_skip here, and the message names it in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
