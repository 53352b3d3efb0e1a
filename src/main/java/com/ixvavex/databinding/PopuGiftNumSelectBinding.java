package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class PopuGiftNumSelectBinding implements ViewBinding {
  /**
   * Root view, typed as FrameLayout for getRoot callers.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rlvRecycler;

  /**
   * Only bind constructs this, after confirming that rlvRecycler is not null.
   */
  private PopuGiftNumSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rlvRecycler) {
    this.rootView = rootView;
    this.rlvRecycler = rlvRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuGiftNumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuGiftNumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is this layout's FrameLayout. addView is called only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popu_gift_num_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuGiftNumSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // With a single lookup, a missing rlv_recycler leaves id at R.id.rlv_recycler, and the
    // exception names it.
    missingId: {
      id = R.id.rlv_recycler;
      RecyclerView rlvRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rlvRecycler == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws.
      return new PopuGiftNumSelectBinding((FrameLayout) rootView, rlvRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
