/*
 * Binds view_gift_tip_item2, exposing an AvatarView, a gift image, a content body, three text
 * views, and the root again as llSysChat. inflate builds the tree and optionally attaches it. bind
 * then resolves six children by ID, plus the root, in a fixed order before calling the private
 * constructor.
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
import com.ixvavex.component.AvatarView;

public final class ViewGiftTipItem2Binding implements ViewBinding {

  private final LinearLayout rootView;

  public final AvatarView avatar;

  public final ImageView imgGift;

  public final LinearLayout llContentBody;

  /**
   * This is the same object as rootView; bind takes it from the root by cast, not from a lookup.
   */
  public final LinearLayout llSysChat;

  public final TextView tvContent;

  public final TextView tvCount;

  public final TextView tvNick;

  private ViewGiftTipItem2Binding(LinearLayout rootView, AvatarView avatar, ImageView imgGift,
      LinearLayout llContentBody, LinearLayout llSysChat, TextView tvContent, TextView tvCount,
      TextView tvNick) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imgGift = imgGift;
    this.llContentBody = llContentBody;
    this.llSysChat = llSysChat;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvNick = tvNick;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewGiftTipItem2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewGiftTipItem2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gift_tip_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGiftTipItem2Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // This matches a view below the root with R.id.avatar. That view must be an AvatarView, or
      // the assignment throws ClassCastException.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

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

      // The root is used as llSysChat by cast, so this step cannot fail with a missing ID. A root
      // that is not a LinearLayout throws ClassCastException here, before tv_content, tv_count and
      // tv_nick are looked up.
      LinearLayout llSysChat = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      return new ViewGiftTipItem2Binding((LinearLayout) rootView, avatar, imgGift, llContentBody,
          llSysChat, tvContent, tvCount, tvNick);
    }
    // For example, suppose avatar, img_gift and ll_content_body are present but tv_count is
    // absent. The root cast succeeds and tv_content is found, so the message names tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
