/*
 * Binds the chat row layout, whose root is a LinearLayout, to five typed final fields: two
 * ImageViews, a nested LinearLayout and two TextViews. The inflate overloads inflate the item and
 * then call bind. bind finds each child by id, in the order iv_gif, iv_gift, ll_gift_layout,
 * tv_content, tv_gift_num. The first child it cannot find ends the build with a
 * NullPointerException naming that id.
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

public final class ItemKtvChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final LinearLayout llGiftLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGiftNum;

  private ItemKtvChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGif,
      @NonNull ImageView ivGift, @NonNull LinearLayout llGiftLayout, @NonNull TextView tvContent,
      @NonNull TextView tvGiftNum) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.ivGift = ivGift;
    this.llGiftLayout = llGiftLayout;
    this.tvContent = tvContent;
    this.tvGiftNum = tvGiftNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params without adding it.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_ktv_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break always leaves it pointing at the view that was
    // not found.
    missingId: {
      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ll_gift_layout;
      LinearLayout llGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGiftLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      TextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has passed. A root of another
      // type throws ClassCastException instead of the missing-view exception.
      return new ItemKtvChatBinding((LinearLayout) rootView, ivGif, ivGift, llGiftLayout,
          tvContent, tvGiftNum);
    }
    // Builds the message from the resource entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
