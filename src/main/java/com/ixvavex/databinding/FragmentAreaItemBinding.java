/*
 * Binds the fragment_area_item layout, whose LinearLayout root holds a NoScrollGridView and a
 * TextView found by id. The inflate overloads inflate the layout and pass the root to bind. bind
 * checks area_item_content and then area_item_name, throws NullPointerException naming the first
 * that is missing, and otherwise returns a binding with both fields set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.NoScrollGridView;

public final class FragmentAreaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollGridView areaItemContent;

  @NonNull
  public final TextView areaItemName;

  private FragmentAreaItemBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollGridView areaItemContent, @NonNull TextView areaItemName) {
    this.rootView = rootView;
    this.areaItemContent = areaItemContent;
    this.areaItemName = areaItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, comes back; attaching happens below,
    // and only when asked.
    View root = inflater.inflate(R.layout.fragment_area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set ahead of the lookup so that, if it fails, the message names area_item_content
      // rather than a later id.
      id = R.id.area_item_content;
      NoScrollGridView areaItemContent = ViewBindings.findChildViewById(rootView, id);
      if (areaItemContent == null) {
        break missingId;
      }

      id = R.id.area_item_name;
      TextView areaItemName = ViewBindings.findChildViewById(rootView, id);
      if (areaItemName == null) {
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout root; any other view class throws
      // ClassCastException here.
      return new FragmentAreaItemBinding((LinearLayout) rootView, areaItemContent, areaItemName);
    }
    // Reached only by a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
