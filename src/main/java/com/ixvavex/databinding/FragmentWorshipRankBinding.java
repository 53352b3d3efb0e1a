/*
 * Binds the fragment_worship_rank layout. The inflate overloads build the view tree and pass its
 * root to bind. bind resolves a RecyclerView and two AppCompatTextView children by ID and wraps
 * them, with the root, in a holder whose fields are all final. Callers reach the children through
 * the public fields and the root through getRoot. A layout missing any of the three IDs makes bind
 * throw rather than return a partial holder.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentWorshipRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvHideWorshipHint;

  @NonNull
  public final AppCompatTextView tvHideWorshipHintSelf;

  private FragmentWorshipRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvHideWorshipHint,
      @NonNull AppCompatTextView tvHideWorshipHintSelf) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvHideWorshipHint = tvHideWorshipHint;
    this.tvHideWorshipHintSelf = tvHideWorshipHintSelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorshipRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorshipRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching stays false here
    // and is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_worship_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorshipRankBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each break leaves id holding the ID that was being looked up, and the code after the block
    // turns that ID into a name for the exception.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_hide_worship_hint;
      AppCompatTextView tvHideWorshipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHideWorshipHint == null) {
        break missingId;
      }

      id = R.id.tv_hide_worship_hint_self;
      AppCompatTextView tvHideWorshipHintSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvHideWorshipHintSelf == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentWorshipRankBinding((ConstraintLayout) rootView, recyclerView,
          tvHideWorshipHint, tvHideWorshipHintSelf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
