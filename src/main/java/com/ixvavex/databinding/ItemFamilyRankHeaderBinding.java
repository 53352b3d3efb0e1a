/*
 * Binds the item_family_rank_header layout, a LinearLayout root holding six LinearLayout children:
 * three content containers and three head containers, each numbered 1 to 3. inflate builds the
 * tree and passes it to bind, which resolves the six children by ID; the binding is created only
 * when all six are found, and getRoot returns the same root that bind received.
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

public final class ItemFamilyRankHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Reached only from bind after all six lookups succeed, so each field refers to a found child.
   */
  private ItemFamilyRankHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent1, @NonNull LinearLayout llContent2,
      @NonNull LinearLayout llContent3, @NonNull LinearLayout llHead1, @NonNull LinearLayout llHead2,
      @NonNull LinearLayout llHead3) {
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
  public static ItemFamilyRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added after inflation; a null parent in that case
    // fails at addView.
    View root = inflater.inflate(R.layout.item_family_rank_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRankHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Content containers are looked up before head containers; the first null breaks out with id
    // set to it, so a missing ll_head_2 is reported even if ll_head_3 is missing too.
    missingId: {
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

      return new ItemFamilyRankHeaderBinding((LinearLayout) rootView, llContent1, llContent2,
          llContent3, llHead1, llHead2, llHead3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
