/*
 * Inflates or binds the user-info details layout, whose root is a LinearLayout, and exposes 13
 * required children as final fields: six RelativeLayouts, six TextViews and one CircleImageView.
 * The inflate overloads create the tree and pass it to bind, which checks each id in order before
 * the private constructor stores the references. Fields are set once and the class never touches
 * the views, so filling text and handling clicks are left to the caller.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;

public final class FragmentUserInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout meAlbumLayout;

  @NonNull
  public final TextView meEditAddrContent;

  @NonNull
  public final CircleImageView meEditAvatarIcon;

  @NonNull
  public final TextView meEditBirthdayContent;

  @NonNull
  public final TextView meEditNickContent;

  @NonNull
  public final TextView meEditSexContent;

  @NonNull
  public final TextView meEditSignContent;

  @NonNull
  public final RelativeLayout meEditSignLayout;

  @NonNull
  public final TextView meEditSignName;

  @NonNull
  public final RelativeLayout meLocalsongsLayout;

  @NonNull
  public final RelativeLayout meMineLayout;

  @NonNull
  public final RelativeLayout meMyworksLayout;

  @NonNull
  public final RelativeLayout meSexLayout;

  /**
   * The argument order at the return in bind must match these parameters. Twelve of the 13
   * children share one of two types, so a swapped pair would still compile.
   */
  private FragmentUserInfoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout meAlbumLayout, @NonNull TextView meEditAddrContent,
      @NonNull CircleImageView meEditAvatarIcon, @NonNull TextView meEditBirthdayContent,
      @NonNull TextView meEditNickContent, @NonNull TextView meEditSexContent,
      @NonNull TextView meEditSignContent, @NonNull RelativeLayout meEditSignLayout,
      @NonNull TextView meEditSignName, @NonNull RelativeLayout meLocalsongsLayout,
      @NonNull RelativeLayout meMineLayout, @NonNull RelativeLayout meMyworksLayout,
      @NonNull RelativeLayout meSexLayout) {
    this.rootView = rootView;
    this.meAlbumLayout = meAlbumLayout;
    this.meEditAddrContent = meEditAddrContent;
    this.meEditAvatarIcon = meEditAvatarIcon;
    this.meEditBirthdayContent = meEditBirthdayContent;
    this.meEditNickContent = meEditNickContent;
    this.meEditSexContent = meEditSexContent;
    this.meEditSignContent = meEditSignContent;
    this.meEditSignLayout = meEditSignLayout;
    this.meEditSignName = meEditSignName;
    this.meLocalsongsLayout = meLocalsongsLayout;
    this.meMineLayout = meMineLayout;
    this.meMyworksLayout = meMyworksLayout;
    this.meSexLayout = meSexLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attachment is done by hand below so the method
    // returns the inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.me_album_layout;
      RelativeLayout meAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (meAlbumLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_addr_content;
      TextView meEditAddrContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditAddrContent == null) {
        break missingId;
      }

      id = R.id.me_edit_avatar_icon;
      CircleImageView meEditAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (meEditAvatarIcon == null) {
        break missingId;
      }

      id = R.id.me_edit_birthday_content;
      TextView meEditBirthdayContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditBirthdayContent == null) {
        break missingId;
      }

      id = R.id.me_edit_nick_content;
      TextView meEditNickContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditNickContent == null) {
        break missingId;
      }

      id = R.id.me_edit_sex_content;
      TextView meEditSexContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditSexContent == null) {
        break missingId;
      }

      id = R.id.me_edit_sign_content;
      TextView meEditSignContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditSignContent == null) {
        break missingId;
      }

      id = R.id.me_edit_sign_layout;
      RelativeLayout meEditSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditSignLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_sign_name;
      TextView meEditSignName = ViewBindings.findChildViewById(rootView, id);
      if (meEditSignName == null) {
        break missingId;
      }

      id = R.id.me_localsongs_layout;
      RelativeLayout meLocalsongsLayout = ViewBindings.findChildViewById(rootView, id);
      if (meLocalsongsLayout == null) {
        break missingId;
      }

      id = R.id.me_mine_layout;
      RelativeLayout meMineLayout = ViewBindings.findChildViewById(rootView, id);
      if (meMineLayout == null) {
        break missingId;
      }

      id = R.id.me_myworks_layout;
      RelativeLayout meMyworksLayout = ViewBindings.findChildViewById(rootView, id);
      if (meMyworksLayout == null) {
        break missingId;
      }

      id = R.id.me_sex_layout;
      // me_sex_layout is the final check. Passing it means all 13 lookups returned non-null.
      RelativeLayout meSexLayout = ViewBindings.findChildViewById(rootView, id);
      if (meSexLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the child lookups, so a wrong root type throws
      // ClassCastException only once every child has been found.
      return new FragmentUserInfoDetailsBinding((LinearLayout) rootView, meAlbumLayout,
          meEditAddrContent, meEditAvatarIcon, meEditBirthdayContent, meEditNickContent,
          meEditSexContent, meEditSignContent, meEditSignLayout, meEditSignName,
          meLocalsongsLayout, meMineLayout, meMyworksLayout, meSexLayout);
    }
    // Example: if me_edit_sign_name is missing, seven lookups pass, id holds
    // R.id.me_edit_sign_name, and the message ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
