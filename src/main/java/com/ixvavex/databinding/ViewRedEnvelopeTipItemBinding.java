/*
 * Wraps the view_red_envelope_tip_item layout in an object whose fields are its LinearLayout root
 * and seven children: two images, a nested ConstraintLayout, a Space and three TextViews. The
 * inflate overloads build this tree and pass it to bind. bind walks the seven ids in order and
 * calls the private constructor only if every lookup returns a view. The first missing id becomes
 * a NullPointerException whose message names that resource.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewRedEnvelopeTipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgGift;

  @NonNull
  public final AppCompatImageView ivContentBodyBg;

  @NonNull
  public final ConstraintLayout llSysChat;

  /**
   * Even the Space must exist under the root, or bind throws like it does for any other missing
   * child.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNickname;

  private ViewRedEnvelopeTipItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgGift, @NonNull AppCompatImageView ivContentBodyBg,
      @NonNull ConstraintLayout llSysChat, @NonNull Space space, @NonNull TextView tvContent,
      @NonNull TextView tvCount, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.imgGift = imgGift;
    this.ivContentBodyBg = ivContentBodyBg;
    this.llSysChat = llSysChat;
    this.space = space;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRedEnvelopeTipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not set here. They come from whatever
    // container the caller adds the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRedEnvelopeTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-appropriate params and
    // returns the root itself, not the parent.
    View root = inflater.inflate(R.layout.view_red_envelope_tip_item, parent, false);
    // Attaching is done by hand here, and a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedEnvelopeTipItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // ids are checked from img_gift to tv_nickname. If tv_content and tv_count are both absent,
    // only tv_content is reported, because the block exits at the first miss.
    missingId: {
      id = R.id.img_gift;
      AppCompatImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.iv_content_body_bg;
      AppCompatImageView ivContentBodyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBodyBg == null) {
        break missingId;
      }

      id = R.id.ll_sys_chat;
      ConstraintLayout llSysChat = ViewBindings.findChildViewById(rootView, id);
      if (llSysChat == null) {
        break missingId;
      }

      // A Space with id space must exist under the root. A view of another class under that id
      // makes this assignment throw ClassCastException.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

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

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // All seven lookups passed. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ViewRedEnvelopeTipItemBinding((LinearLayout) rootView, imgGift, ivContentBodyBg,
          llSysChat, space, tvContent, tvCount, tvNickname);
    }
    // For example, "com.ixvavex:id/tv_count" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the full resource name of the
    // first absent child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
