/*
 * Binds the item_people_limit layout, a FrameLayout root holding an image button and a text view,
 * to typed fields. inflate builds the tree and passes it to bind, which looks up both children by
 * ID and throws a NullPointerException naming the first missing one. bind can also be called
 * directly on a root inflated elsewhere.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemPeopleLimitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton ibCheckState;

  @NonNull
  public final AppCompatTextView tvPeopleDes;

  private ItemPeopleLimitBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton ibCheckState, @NonNull AppCompatTextView tvPeopleDes) {
    this.rootView = rootView;
    this.ibCheckState = ibCheckState;
    this.tvPeopleDes = tvPeopleDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows the parent's layout params. When
    // attachToParent is true the parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_people_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleLimitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ib_check_state;
      AppCompatImageButton ibCheckState = ViewBindings.findChildViewById(rootView, id);
      if (ibCheckState == null) {
        break missingId;
      }

      id = R.id.tv_people_des;
      AppCompatTextView tvPeopleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleDes == null) {
        break missingId;
      }

      // Only reached when both views were found; the cast requires the root to be a FrameLayout.
      return new ItemPeopleLimitBinding((FrameLayout) rootView, ibCheckState, tvPeopleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
