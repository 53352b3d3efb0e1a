/*
 * Holds typed references into the view_ktv_gift layout: a LinearLayout root with a gift image, a
 * content LinearLayout, a content text and a StrokeTextView count. bind searches for img_gift,
 * ll_content_body, tv_content and tv_count in that order, and builds the binding only when every
 * one is found. Otherwise it throws, naming the first absent ID. Both inflate overloads route
 * through bind, so a binding from either path has passed the same checks.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.util.StrokeTextView;

public final class ViewKtvGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final LinearLayout llContentBody;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as StrokeTextView, so the view with ID tv_count must be that type or a subclass, or the
   * assignment from findChildViewById in bind throws ClassCastException.
   */
  @NonNull
  public final StrokeTextView tvCount;

  private ViewKtvGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgGift,
      @NonNull LinearLayout llContentBody, @NonNull TextView tvContent,
      @NonNull StrokeTextView tvCount) {
    this.rootView = rootView;
    this.imgGift = imgGift;
    this.llContentBody = llContentBody;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.view_ktv_gift, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvGiftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.ll_content_body;
      LinearLayout llContentBody = ViewBindings.findChildViewById(rootView, id);
      if (llContentBody == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      // Last lookup: if it fails, id is R.id.tv_count and the message ends with that resource's
      // name.
      StrokeTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, the type getRoot() returns; any other root type throws
      // ClassCastException.
      return new ViewKtvGiftBinding((LinearLayout) rootView, imgGift, llContentBody, tvContent,
          tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
