/*
 * Exposes two parallel sets of views from view_gift_tip, numbered 1 and 2. Each set has a gift
 * image, a content-body LinearLayout, a system-chat LinearLayout, a content text view and a
 * StrokeTextView count. inflate creates the tree and passes it to bind. bind resolves the ten
 * children in field order and throws a NullPointerException naming the first one it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.util.StrokeTextView;

public final class ViewGiftTipBinding implements ViewBinding {

  /**
   * This is the root of the tree. Unlike ViewFailureBinding, no public field here points to it;
   * every field comes from a child lookup.
   */
  private final LinearLayout rootView;

  public final ImageView imgGift1;

  public final ImageView imgGift2;

  public final LinearLayout llContentBody1;

  public final LinearLayout llContentBody2;

  public final LinearLayout llSysChat1;

  public final LinearLayout llSysChat2;

  public final TextView tvContent1;

  public final TextView tvContent2;

  /**
   * StrokeTextView is the project's class, so the view under tv_count1 must be that class or a
   * subclass, or the assignment in bind throws.
   */
  public final StrokeTextView tvCount1;

  public final StrokeTextView tvCount2;

  private ViewGiftTipBinding(LinearLayout rootView, ImageView imgGift1, ImageView imgGift2,
      LinearLayout llContentBody1, LinearLayout llContentBody2, LinearLayout llSysChat1,
      LinearLayout llSysChat2, TextView tvContent1, TextView tvContent2, StrokeTextView tvCount1,
      StrokeTextView tvCount2) {
    this.rootView = rootView;
    this.imgGift1 = imgGift1;
    this.imgGift2 = imgGift2;
    this.llContentBody1 = llContentBody1;
    this.llContentBody2 = llContentBody2;
    this.llSysChat1 = llSysChat1;
    this.llSysChat2 = llSysChat2;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvCount1 = tvCount1;
    this.tvCount2 = tvCount2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewGiftTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewGiftTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gift_tip, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGiftTipBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup share one throw. The id assigned just before each
    // lookup is what that throw reports.
    missingId: {
      id = R.id.img_gift1;
      ImageView imgGift1 = ViewBindings.findChildViewById(rootView, id);
      if (imgGift1 == null) {
        break missingId;
      }

      id = R.id.img_gift2;
      ImageView imgGift2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGift2 == null) {
        break missingId;
      }

      id = R.id.ll_content_body1;
      LinearLayout llContentBody1 = ViewBindings.findChildViewById(rootView, id);
      if (llContentBody1 == null) {
        break missingId;
      }

      id = R.id.ll_content_body2;
      LinearLayout llContentBody2 = ViewBindings.findChildViewById(rootView, id);
      if (llContentBody2 == null) {
        break missingId;
      }

      id = R.id.ll_sys_chat1;
      LinearLayout llSysChat1 = ViewBindings.findChildViewById(rootView, id);
      if (llSysChat1 == null) {
        break missingId;
      }

      id = R.id.ll_sys_chat2;
      LinearLayout llSysChat2 = ViewBindings.findChildViewById(rootView, id);
      if (llSysChat2 == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so when several children are missing only the earliest
      // is reported; for example, tv_count1 is reported before tv_count2.
      id = R.id.tv_count1;
      StrokeTextView tvCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount1 == null) {
        break missingId;
      }

      id = R.id.tv_count2;
      StrokeTextView tvCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount2 == null) {
        break missingId;
      }

      return new ViewGiftTipBinding((LinearLayout) rootView, imgGift1, imgGift2, llContentBody1,
          llContentBody2, llSysChat1, llSysChat2, tvContent1, tvContent2, tvCount1, tvCount2);
    }
    // For example, a tree with all ten children except tv_content2 leaves id equal to
    // R.id.tv_content2 and throws with that resource name. tv_count1 and tv_count2 are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
