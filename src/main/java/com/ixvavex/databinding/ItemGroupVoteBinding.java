/*
 * Provides typed fields for the seven child views of layout item_group_vote, whose root is a
 * FrameLayout. inflate builds the tree and forwards its root to bind. bind requires every child to
 * exist before it constructs the binding. The root type matters: bind casts the given view to
 * FrameLayout, and getRoot returns that same object.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGroupVoteBinding implements ViewBinding {
  /**
   * Unlike most layouts here, the root is a FrameLayout; getRoot and the cast in bind depend on
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final LinearLayout layoutOption;

  /**
   * Its type is also FrameLayout; it is a child found by id, separate from the root.
   */
  @NonNull
  public final FrameLayout layoutVoteState;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemGroupVoteBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton ibMore, @NonNull LinearLayout layoutOption,
      @NonNull FrameLayout layoutVoteState, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvState, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ibMore = ibMore;
    this.layoutOption = layoutOption;
    this.layoutVoteState = layoutVoteState;
    this.tvDesc = tvDesc;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object bind received, now typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static ItemGroupVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Both inflate overloads end in bind, so they share its all-or-nothing lookup and its
    // exception.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is this layout's FrameLayout root
    // even when a parent is given.
    View root = inflater.inflate(R.layout.item_group_vote, parent, false);
    if (attachToParent) {
      // Attaching after inflation lets bind receive the root while still placing it in parent.
      // Requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupVoteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.layout_option;
      // The lookup ignores rootView itself and searches its descendants, so an id placed on the
      // root would not be found here.
      LinearLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = R.id.layout_vote_state;
      // A layout_vote_state view of any class other than FrameLayout throws ClassCastException on
      // this assignment instead of being treated as missing.
      FrameLayout layoutVoteState = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoteState == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block. A rootView that is not a FrameLayout
      // throws ClassCastException at this cast even though all children were found.
      return new ItemGroupVoteBinding((FrameLayout) rootView, ibMore, layoutOption, layoutVoteState,
          tvDesc, tvState, tvTime, tvTitle);
    }
    // Turns the numeric id kept by the failed check into its resource name, for example the entry
    // tv_time when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
