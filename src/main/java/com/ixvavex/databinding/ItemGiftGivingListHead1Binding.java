/*
 * Binds the item_gift_giving_list_head_1 layout, a LinearLayout root holding six LinearLayouts
 * split into three content and three head containers. inflate builds the tree and delegates to
 * bind, which requires all six ids, checks the content ones before the head ones, and throws
 * naming the first that is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGiftGivingListHead1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six fields share one type, so only the id in bind ties each field to its view; a swapped
   * id would still compile.
   */
  @NonNull
  public final LinearLayout llContent1;

  @NonNull
  public final LinearLayout llContent2;

  @NonNull
  public final LinearLayout llContent3;

  @NonNull
  public final LinearLayout llHead1;

  @NonNull
  public final LinearLayout llHead2;

  @NonNull
  public final LinearLayout llHead3;

  private ItemGiftGivingListHead1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent1, @NonNull LinearLayout llContent2,
      @NonNull LinearLayout llContent3, @NonNull LinearLayout llHead1,
      @NonNull LinearLayout llHead2, @NonNull LinearLayout llHead3) {
    this.rootView = rootView;
    this.llContent1 = llContent1;
    this.llContent2 = llContent2;
    this.llContent3 = llContent3;
    this.llHead1 = llHead1;
    this.llHead2 = llHead2;
    this.llHead3 = llHead3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftGivingListHead1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftGivingListHead1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false whatever the caller asks; addView below does the attaching when
    // requested.
    View root = inflater.inflate(R.layout.item_gift_giving_list_head_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftGivingListHead1Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run content 1 to 3, then head 1 to 3; this order decides which id a failure
      // reports.
      id = R.id.ll_content_1;
      LinearLayout llContent1 = ViewBindings.findChildViewById(rootView, id);
      if (llContent1 == null) {
        break missingId;
      }

      id = R.id.ll_content_2;
      LinearLayout llContent2 = ViewBindings.findChildViewById(rootView, id);
      if (llContent2 == null) {
        break missingId;
      }

      id = R.id.ll_content_3;
      LinearLayout llContent3 = ViewBindings.findChildViewById(rootView, id);
      if (llContent3 == null) {
        break missingId;
      }

      id = R.id.ll_head_1;
      LinearLayout llHead1 = ViewBindings.findChildViewById(rootView, id);
      if (llHead1 == null) {
        break missingId;
      }

      id = R.id.ll_head_2;
      LinearLayout llHead2 = ViewBindings.findChildViewById(rootView, id);
      if (llHead2 == null) {
        break missingId;
      }

      id = R.id.ll_head_3;
      LinearLayout llHead3 = ViewBindings.findChildViewById(rootView, id);
      if (llHead3 == null) {
        break missingId;
      }

      // Arguments follow the constructor order, content 1 to 3 then head 1 to 3; since all share
      // one type, a mismatch here would not be caught by the compiler.
      return new ItemGiftGivingListHead1Binding((LinearLayout) rootView, llContent1, llContent2,
          llContent3, llHead1, llHead2, llHead3);
    }
    // For example, if ll_content_1 to ll_content_3 exist but ll_head_1 does not, the message names
    // ll_head_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
