package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;

public final class NewChorusLayoutBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxGmf;

  @NonNull
  public final DynamicAvatarView2 ivIcon1;

  @NonNull
  public final DynamicAvatarView2 ivIcon2;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final NickTextView tvName1;

  @NonNull
  public final NickTextView tvName2;

  @NonNull
  public final TextView workPlayInfoFocus1;

  @NonNull
  public final TextView workPlayInfoFocus2;

  /**
   * Private, so every instance is built by bind with children that have already been checked for
   * null.
   */
  private NewChorusLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boxGmf,
      @NonNull DynamicAvatarView2 ivIcon1, @NonNull DynamicAvatarView2 ivIcon2,
      @NonNull TextView tvDistance, @NonNull NickTextView tvName1, @NonNull NickTextView tvName2,
      @NonNull TextView workPlayInfoFocus1, @NonNull TextView workPlayInfoFocus2) {
    this.rootView = rootView;
    this.boxGmf = boxGmf;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.tvDistance = tvDistance;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.workPlayInfoFocus1 = workPlayInfoFocus1;
    this.workPlayInfoFocus2 = workPlayInfoFocus2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChorusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChorusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that the inflater returns this layout's root rather than the
    // parent. attachToParent then decides whether addView is called, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.new_chorus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChorusLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Lookups go box_gmf, iv_icon1, iv_icon2, tv_distance, tv_name1, tv_name2, then the two focus
    // views. The first null breaks out with id still set to that view's id. For example, a missing
    // tv_name2 is reported even if work_play_info_focus1 is also missing.
    missingId: {
      id = R.id.box_gmf;
      LinearLayout boxGmf = ViewBindings.findChildViewById(rootView, id);
      if (boxGmf == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      DynamicAvatarView2 ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      DynamicAvatarView2 ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      NickTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      NickTextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.work_play_info_focus1;
      TextView workPlayInfoFocus1 = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoFocus1 == null) {
        break missingId;
      }

      id = R.id.work_play_info_focus2;
      TextView workPlayInfoFocus2 = ViewBindings.findChildViewById(rootView, id);
      if (workPlayInfoFocus2 == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other root type throws here after the
      // lookups.
      return new NewChorusLayoutBinding((LinearLayout) rootView, boxGmf, ivIcon1, ivIcon2,
          tvDistance, tvName1, tvName2, workPlayInfoFocus1, workPlayInfoFocus2);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
