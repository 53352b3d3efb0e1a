/*
 * Binds the item_area_rank_fit_empty layout: a LinearLayout root with two required HappyButton
 * children, btn_action_sing and btn_into_local_work. Both inflate overloads build the tree and
 * pass it to bind, which looks up the two buttons in that order and only then constructs the
 * immutable binding; bind can also wrap a tree inflated elsewhere.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemAreaRankFitEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnActionSing;

  @NonNull
  public final HappyButton btnIntoLocalWork;

  private ItemAreaRankFitEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnActionSing, @NonNull HappyButton btnIntoLocalWork) {
    this.rootView = rootView;
    this.btnActionSing = btnActionSing;
    this.btnIntoLocalWork = btnIntoLocalWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaRankFitEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaRankFitEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent only shapes layout params. The addView below
    // performs the attach when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_area_rank_fit_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaRankFitEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_action_sing is missing, the second lookup is skipped and the error names
    // btn_action_sing. If only btn_into_local_work is missing, id has already moved on and the
    // error names that one.
    missingId: {
      id = R.id.btn_action_sing;
      HappyButton btnActionSing = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSing == null) {
        break missingId;
      }

      id = R.id.btn_into_local_work;
      HappyButton btnIntoLocalWork = ViewBindings.findChildViewById(rootView, id);
      if (btnIntoLocalWork == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; both buttons are known to be non-null at
      // this point.
      return new ItemAreaRankFitEmptyBinding((LinearLayout) rootView, btnActionSing,
          btnIntoLocalWork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
