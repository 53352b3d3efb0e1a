/*
 * Binds the dialog_ktv_message_list layout to a HappyRadioGroup, two HappyRadioButtons and a
 * ViewPager2. inflate builds the view tree and passes it to bind. bind looks up the four required
 * children by id and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ixvavex.R;
import com.ixvavex.widget.HappyRadioButton;
import com.ixvavex.widget.HappyRadioGroup;

public final class DialogKtvMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final HappyRadioButton rbtnFriend;

  @NonNull
  public final HappyRadioButton rbtnManage;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogKtvMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull HappyRadioGroup radioGroup, @NonNull HappyRadioButton rbtnFriend,
      @NonNull HappyRadioButton rbtnManage, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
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
  public static DialogKtvMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater. The root is added by hand only when attachToParent
    // is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ktv_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvMessageListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of checks is radio_group, rbtn_friend, rbtn_manage, view_pager. If several are
      // missing, the error names the earliest one, such as radio_group over view_pager.
      id = R.id.radio_group;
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
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four children are found. A root of
      // another type throws ClassCastException rather than the missing-view error.
      return new DialogKtvMessageListBinding((LinearLayout) rootView, radioGroup, rbtnFriend,
          rbtnManage, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
