/*
 * Binds the fragment_fri_rank layout, whose FrameLayout root contains two included sub-layouts,
 * each exposed as its own nested binding. bind finds each include by id as a plain View and passes
 * it to that layout's own bind method. A missing include fails here with its id, while a missing
 * view inside an include fails inside the nested bind. The returned object therefore gives typed
 * access two levels deep through friRankEmptyLayout and friRankListview.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentFriRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the empty-state include; its views are reached through this object rather
   * than directly from this class.
   */
  @NonNull
  public final FriRankEmptyLayoutBinding friRankEmptyLayout;

  @NonNull
  public final SimpleListviewBinding friRankListview;

  private FragmentFriRankBinding(@NonNull FrameLayout rootView,
      @NonNull FriRankEmptyLayoutBinding friRankEmptyLayout,
      @NonNull SimpleListviewBinding friRankListview) {
    this.rootView = rootView;
    this.friRankEmptyLayout = friRankEmptyLayout;
    this.friRankListview = friRankListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fri_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fri_rank_empty_layout;
      // Found as a plain View because only the include's id is known at this level; its inner
      // views are checked by the nested bind.
      View friRankEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (friRankEmptyLayout == null) {
        break missingId;
      }
      // FriRankEmptyLayoutBinding.bind runs before the list include is looked up, so an error
      // inside the empty layout is reported even when fri_rank_listview is also missing.
      FriRankEmptyLayoutBinding binding_friRankEmptyLayout = FriRankEmptyLayoutBinding.bind(friRankEmptyLayout);

      id = R.id.fri_rank_listview;
      View friRankListview = ViewBindings.findChildViewById(rootView, id);
      if (friRankListview == null) {
        break missingId;
      }
      // The list include is bound the same way with SimpleListviewBinding, which checks its own
      // children.
      SimpleListviewBinding binding_friRankListview = SimpleListviewBinding.bind(friRankListview);

      return new FragmentFriRankBinding((FrameLayout) rootView, binding_friRankEmptyLayout,
          binding_friRankListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
