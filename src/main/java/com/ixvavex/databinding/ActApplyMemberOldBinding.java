/*
 * Gives typed access to the views of the act_apply_member_old layout: a LinearLayout root with a
 * secondary title row, two title TextViews, a pull-to-refresh frame, a RecyclerView, an included
 * loading layout and an empty-state TextView. inflate creates the view tree and hands its root to
 * bind. bind checks the seven ids in order and stops at the first one that is absent, reporting
 * that id in a NullPointerException. Only when every lookup succeeds does it call the private
 * constructor, so every field of a built instance is non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;

public final class ActApplyMemberOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSecondTitleLayout;

  @NonNull
  public final PtrClassicFrameLayout pflPtrLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LoadingSimpleBinding simpleLoading;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSecond;

  private ActApplyMemberOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSecondTitleLayout, @NonNull PtrClassicFrameLayout pflPtrLayout,
      @NonNull RecyclerView recycler, @NonNull LoadingSimpleBinding simpleLoading,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle, @NonNull TextView tvTitleSecond) {
    this.rootView = rootView;
    this.llSecondTitleLayout = llSecondTitleLayout;
    this.pflPtrLayout = pflPtrLayout;
    this.recycler = recycler;
    this.simpleLoading = simpleLoading;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.tvTitleSecond = tvTitleSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActApplyMemberOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActApplyMemberOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens detached, so the returned root is the layout's own root; attaching,
    // if asked for, is done in a separate step below.
    View root = inflater.inflate(R.layout.act_apply_member_old, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActApplyMemberOldBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups stop at the first miss. If ll_second_title_layout and tv_title were both absent, the
    // message would name only ll_second_title_layout, because it is checked first.
    missingId: {
      id = R.id.ll_second_title_layout;
      LinearLayout llSecondTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSecondTitleLayout == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so an id set on the root
      // itself would not be found here.
      id = R.id.pfl_ptrLayout;
      PtrClassicFrameLayout pflPtrLayout = ViewBindings.findChildViewById(rootView, id);
      if (pflPtrLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.simple_loading;
      View simpleLoading = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoading == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, before the remaining ids of
      // this layout are checked.
      LoadingSimpleBinding binding_simpleLoading = LoadingSimpleBinding.bind(simpleLoading);

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_second;
      TextView tvTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSecond == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast requires the inflated root
      // to be a LinearLayout.
      return new ActApplyMemberOldBinding((LinearLayout) rootView, llSecondTitleLayout,
          pflPtrLayout, recycler, binding_simpleLoading, tvEmpty, tvTitle, tvTitleSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
