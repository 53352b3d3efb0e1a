/*
 * Maps the item_wallet_record layout to five typed views under a LinearLayout root: an image view
 * and four text views. bind finds the views once, in field order, and keeps them in final fields,
 * so later access is a plain field read with no tree search. inflate is a thin wrapper that
 * creates the tree and then calls bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemWalletRecordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout so callers can add it to
   * a container without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvHeadTime;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemWalletRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvHeadTime,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvHeadTime = tvHeadTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false; the caller's flag is applied next through addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_wallet_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The five lookups stop at the first null; if tv_count is missing, tv_head_time and tv_time
      // are never searched and the message names tv_count.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_head_time;
      AppCompatTextView tvHeadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Every reference passed here was checked non-null above, which the @NonNull fields rely on.
      return new ItemWalletRecordBinding((LinearLayout) rootView, ivIcon, tvContent, tvCount,
          tvHeadTime, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
