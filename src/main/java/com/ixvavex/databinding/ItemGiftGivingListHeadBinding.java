/*
 * Binds the item_gift_giving_list_head layout: a LinearLayout root with three charm ImageViews and
 * six LinearLayouts, three content and three head containers. Both inflate overloads create the
 * view and call bind, which performs nine ordered id lookups and constructs the instance only if
 * every view is present. A missing view ends the lookups at once and is reported by resource name
 * in a NullPointerException, so a partly bound object is never returned.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemGiftGivingListHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain ImageView, not the AppCompat subclass used in other bindings; bind's lookups cast to
   * this type.
   */
  @NonNull
  public final ImageView ivCharm1;

  @NonNull
  public final ImageView ivCharm2;

  @NonNull
  public final ImageView ivCharm3;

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

  private ItemGiftGivingListHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCharm1, @NonNull ImageView ivCharm2, @NonNull ImageView ivCharm3,
      @NonNull LinearLayout llContent1, @NonNull LinearLayout llContent2,
      @NonNull LinearLayout llContent3, @NonNull LinearLayout llHead1,
      @NonNull LinearLayout llHead2, @NonNull LinearLayout llHead3) {
    this.rootView = rootView;
    this.ivCharm1 = ivCharm1;
    this.ivCharm2 = ivCharm2;
    this.ivCharm3 = ivCharm3;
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
  public static ItemGiftGivingListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftGivingListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; adding to parent happens only in the branch below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_giving_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftGivingListHeadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Charm images are checked before any container, so a layout lacking iv_charm_2 and
      // ll_head_3 reports iv_charm_2.
      id = R.id.iv_charm_1;
      ImageView ivCharm1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm1 == null) {
        break missingId;
      }

      id = R.id.iv_charm_2;
      ImageView ivCharm2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm2 == null) {
        break missingId;
      }

      id = R.id.iv_charm_3;
      ImageView ivCharm3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm3 == null) {
        break missingId;
      }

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

      // Ten arguments in constructor order; the six LinearLayouts share a type, so their order is
      // not checked by the compiler.
      return new ItemGiftGivingListHeadBinding((LinearLayout) rootView, ivCharm1, ivCharm2, ivCharm3,
          llContent1, llContent2, llContent3, llHead1, llHead2, llHead3);
    }
    // If all nine are missing, the first failure is iv_charm_1 and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
