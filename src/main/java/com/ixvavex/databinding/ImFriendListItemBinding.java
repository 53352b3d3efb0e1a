/*
 * Gives typed access to the im_friend_list_item layout, whose ConstraintLayout root holds a title
 * text view, a LinearLayout, a second text view and a nested contact row. inflate builds the tree
 * and defers to bind. bind resolves each view by ID and wraps the nested row in its own
 * ImContactListItemBinding, so one object reaches the views of both layouts. The constructor runs
 * only after every lookup has succeeded.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ImFriendListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImContactListItemBinding imContactItemLayout;

  @NonNull
  public final TextView imContactItemTitle;

  @NonNull
  public final LinearLayout imEnterKtvLayout;

  @NonNull
  public final TextView imEnterKtvTv;

  private ImFriendListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImContactListItemBinding imContactItemLayout,
      @NonNull TextView imContactItemTitle, @NonNull LinearLayout imEnterKtvLayout,
      @NonNull TextView imEnterKtvTv) {
    this.rootView = rootView;
    this.imContactItemLayout = imContactItemLayout;
    this.imContactItemTitle = imContactItemTitle;
    this.imEnterKtvLayout = imEnterKtvLayout;
    this.imEnterKtvTv = imEnterKtvTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImFriendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImFriendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.im_friend_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImFriendListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.im_contact_item_layout;
      View imContactItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (imContactItemLayout == null) {
        break missingId;
      }
      // The nested row must be a LinearLayout that contains all six contact views. If one is
      // missing, ImContactListItemBinding.bind throws its own exception naming the inner ID, and
      // the lookups below never run.
      ImContactListItemBinding binding_imContactItemLayout = ImContactListItemBinding.bind(imContactItemLayout);

      id = R.id.im_contact_item_title;
      TextView imContactItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (imContactItemTitle == null) {
        break missingId;
      }

      id = R.id.im_enter_ktv_layout;
      LinearLayout imEnterKtvLayout = ViewBindings.findChildViewById(rootView, id);
      if (imEnterKtvLayout == null) {
        break missingId;
      }

      id = R.id.im_enter_ktv_tv;
      TextView imEnterKtvTv = ViewBindings.findChildViewById(rootView, id);
      if (imEnterKtvTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a ConstraintLayout.
      return new ImFriendListItemBinding((ConstraintLayout) rootView, binding_imContactItemLayout,
          imContactItemTitle, imEnterKtvLayout, imEnterKtvTv);
    }
    // Only a break reaches here; the resource name of the last ID tried goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
