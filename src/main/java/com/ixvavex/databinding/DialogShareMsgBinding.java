/*
 * Binds the dialog_share_msg layout, whose root is a LinearLayout, to a close button, a radio
 * group with two radio buttons, and a ViewPager. Callers get an instance only from inflate or
 * bind. bind checks the five children in order and throws a NullPointerException naming the first
 * missing id. The binding only holds these references and does not wire the radio group to the
 * pager.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.widget.HappyRadioButton;
import com.ixvavex.widget.HappyRadioGroup;

public final class DialogShareMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final HappyRadioButton rbtnFriend;

  @NonNull
  public final HappyRadioButton rbtnManage;

  @NonNull
  public final ViewPager viewPager;

  private DialogShareMsgBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull HappyRadioGroup radioGroup,
      @NonNull HappyRadioButton rbtnFriend, @NonNull HappyRadioButton rbtnManage,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.radioGroup = radioGroup;
    this.rbtnFriend = rbtnFriend;
    this.rbtnManage = rbtnManage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true, the root is added below and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_share_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block. id still holds the failing lookup, for example
    // R.id.rbtn_manage if only that one is absent.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // The result is cast to HappyRadioGroup on assignment, so a view of another type with this
      // id throws ClassCastException.
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbtn_friend;
      HappyRadioButton rbtnFriend = ViewBindings.findChildViewById(rootView, id);
      if (rbtnFriend == null) {
        break missingId;
      }

      id = R.id.rbtn_manage;
      HappyRadioButton rbtnManage = ViewBindings.findChildViewById(rootView, id);
      if (rbtnManage == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when all five lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new DialogShareMsgBinding((LinearLayout) rootView, ibClose, radioGroup, rbtnFriend,
          rbtnManage, viewPager);
    }
    // Builds the error message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
