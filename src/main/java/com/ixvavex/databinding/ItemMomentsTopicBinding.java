/*
 * Binds the three views of the item_moments_topic row, whose root is a RelativeLayout: a
 * HappyButton, a RecyclerView and a title text view. Both inflate overloads end in bind, which
 * checks the ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemMomentsTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HappyButton btnTopicMore;

  /**
   * Bound only as a view; nothing here sets an adapter or a layout manager, so the caller must
   * supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvHotTopicTitle;

  private ItemMomentsTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull HappyButton btnTopicMore, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvHotTopicTitle) {
    this.rootView = rootView;
    this.btnTopicMore = btnTopicMore;
    this.recyclerView = recyclerView;
    this.tvHotTopicTitle = tvHotTopicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentsTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentsTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies the root's layout_ attributes for that parent's
    // type; the manual addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_moments_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentsTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_topic_more;
      // Any view is searched for among the children of the root only, so the root's own id never
      // satisfies a lookup.
      HappyButton btnTopicMore = ViewBindings.findChildViewById(rootView, id);
      if (btnTopicMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_hot_topic_title;
      AppCompatTextView tvHotTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even after all
      // three children were found.
      return new ItemMomentsTopicBinding((RelativeLayout) rootView, btnTopicMore, recyclerView,
          tvHotTopicTitle);
    }
    // Reached only through a break, so id is the failed lookup, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
