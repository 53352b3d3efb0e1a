/*
 * Holds typed references to the item_select_topic_upload layout: a LinearLayout root, an
 * AppCompatTextView tvNum and a HappyTextView tvTopic. bind looks both up by ID beneath a supplied
 * root and builds the binding only if both are found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyTextView;

public final class ItemSelectTopicUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final HappyTextView tvTopic;

  private ItemSelectTopicUploadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvNum, @NonNull HappyTextView tvTopic) {
    this.rootView = rootView;
    this.tvNum = tvNum;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTopicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflated root. When attachToParent is true, the root is
   * also added to parent, which must then be non-null.
   */
  @NonNull
  public static ItemSelectTopicUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_topic_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTopicUploadBinding bind(@NonNull View rootView) {
    int id;
    // tv_num is searched before tv_topic, so if both are absent the exception names tv_num.
    missingId: {
      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      HappyTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      return new ItemSelectTopicUploadBinding((LinearLayout) rootView, tvNum, tvTopic);
    }
    // Reached only through a break, with id holding the ID of the view not found; that ID is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
