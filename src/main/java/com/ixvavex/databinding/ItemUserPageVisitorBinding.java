/*
 * Binds the views of the item_user_page_visitor layout to typed fields, either by inflate building
 * the view tree and handing its root to bind or by bind being called on a tree inflated elsewhere.
 * bind looks up six child views by ID and throws on the first one it cannot find, so an instance
 * only exists with every field set. The private constructor fills the final fields once, so the
 * binding keeps the views found at bind time and never searches for them again.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.NickTextView;

public final class ItemUserPageVisitorBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the supplied root to that type; a layout whose
   * root is any other view fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final LinearLayout layoutSub;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final NickTextView tvNick;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemUserPageVisitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivSex,
      @NonNull LinearLayout layoutSub, @NonNull AppCompatTextView tvLabel,
      @NonNull NickTextView tvNick, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.layoutSub = layoutSub;
    this.tvLabel = tvLabel;
    this.tvNick = tvNick;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPageVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPageVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its type shape the root's layout params, while the fixed false keeps the
    // returned View as the item root for bind. Attaching is done by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_page_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPageVisitorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      AppCompatImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.layout_sub;
      LinearLayout layoutSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutSub == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      NickTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast comes last, so a missing child is
      // reported before a wrong root type.
      return new ItemUserPageVisitorBinding((ConstraintLayout) rootView, ivAvatar, ivSex,
          layoutSub, tvLabel, tvNick, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
