/*
 * Gives typed access to the item_apply_members_list_old layout, whose LinearLayout root holds an
 * AvatarView, an ImageView, a LinearLayout and five text views. inflate creates the view tree and
 * hands it to bind. bind looks up each of the eight views by ID and calls the private constructor
 * only after all of them are found. If a view is missing, bind throws an exception that names its
 * ID.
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
import com.ixvavex.component.AvatarView;

public final class ItemApplyMembersListOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avAvatar;

  /**
   * ivAccept, ivRefused and ivStatus have type TextView, and the matching lookups in bind cast to
   * TextView as well.
   */
  @NonNull
  public final TextView ivAccept;

  @NonNull
  public final TextView ivRefused;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final TextView ivStatus;

  @NonNull
  public final LinearLayout llBtnLayout;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvName;

  private ItemApplyMembersListOldBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avAvatar, @NonNull TextView ivAccept, @NonNull TextView ivRefused,
      @NonNull ImageView ivSex, @NonNull TextView ivStatus, @NonNull LinearLayout llBtnLayout,
      @NonNull TextView tvDec, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.ivAccept = ivAccept;
    this.ivRefused = ivRefused;
    this.ivSex = ivSex;
    this.ivStatus = ivStatus;
    this.llBtnLayout = llBtnLayout;
    this.tvDec = tvDec;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplyMembersListOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyMembersListOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's LinearLayout root; parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_apply_members_list_old, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyMembersListOldBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned before every lookup, so the throw below always reports the first view that
    // came back null. For example, with only tv_dec missing, the block exits on the seventh step.
    missingId: {
      id = R.id.av_avatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.iv_accept;
      TextView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_refused;
      TextView ivRefused = ViewBindings.findChildViewById(rootView, id);
      if (ivRefused == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.iv_status;
      TextView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The button row is fetched as its own LinearLayout, so the layout must give that view the
      // ll_btn_layout ID.
      id = R.id.ll_btn_layout;
      LinearLayout llBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBtnLayout == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      TextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root throws ClassCastException.
      return new ItemApplyMembersListOldBinding((LinearLayout) rootView, avAvatar, ivAccept,
          ivRefused, ivSex, ivStatus, llBtnLayout, tvDec, tvName);
    }
    // getResourceName converts the failing numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
