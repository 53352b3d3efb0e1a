/*
 * Exposes the LinearLayout root of activity_user_info_works together with a retry button, a
 * progress bar, a list and a hint text view. inflate builds the tree and passes it to bind. bind
 * resolves the four children in a fixed order and returns a binding only when all are present;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityUserInfoWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnRetry;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvWorksNullHint;

  private ActivityUserInfoWorksBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnRetry, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvWorksNullHint) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvWorksNullHint = tvWorksNullHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the layout root comes back. Attaching, if requested, follows
    // as a separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a LinearLayout with the four
   * ids below it.
   */
  @NonNull
  public static ActivityUserInfoWorksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_retry;
      HappyButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Last check; getting past it means btn_retry, progress_bar and recycler_view were all
      // found.
      id = R.id.tv_works_null_hint;
      AppCompatTextView tvWorksNullHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWorksNullHint == null) {
        break missingId;
      }

      return new ActivityUserInfoWorksBinding((LinearLayout) rootView, btnRetry, progressBar,
          recyclerView, tvWorksNullHint);
    }
    // Example: if progress_bar is missing, btn_retry passes, id stays R.id.progress_bar, and the
    // exception message ends in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
