/*
 * Binds the dialog_reward_alert layout to six typed view references: an OK button, an icon, a
 * LinearLayout container and three text views. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each child by ID and either returns a complete binding or
 * throws, naming the first ID it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogRewardAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llGoldLayout;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvQtyContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the stored fields is ever
   * null.
   */
  private DialogRewardAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout llGoldLayout, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvQtyContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivIcon = ivIcon;
    this.llGoldLayout = llGoldLayout;
    this.tvContent = tvContent;
    this.tvQtyContent = tvQtyContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that the call returns the layout's own root
   * rather than parent. parent still supplies LayoutParams. When attachToParent is true, the root
   * is added to parent by hand, which then must not be null.
   */
  @NonNull
  public static DialogRewardAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reward_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to that view's ID.
    // Checks run in field order, so if btn_ok and tv_title were both missing, the error would name
    // btn_ok.
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_gold_layout;
      LinearLayout llGoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGoldLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_qty_content;
      AppCompatTextView tvQtyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRewardAlertBinding((ConstraintLayout) rootView, btnOk, ivIcon, llGoldLayout,
          tvContent, tvQtyContent, tvTitle);
    }
    // Converts the failing numeric ID to its resource name so the message identifies the view. The
    // throw means a partly filled binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
