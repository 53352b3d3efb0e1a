package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;

public final class NewChorusLayout2Binding implements ViewBinding {
  /**
   * The inflated ConstraintLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnFocuses;

  @NonNull
  public final AppCompatImageView ivBg1;

  @NonNull
  public final AppCompatImageView ivCenter1;

  @NonNull
  public final AppCompatImageView ivCenter2;

  @NonNull
  public final AppCompatImageView ivCenter3;

  @NonNull
  public final AvatarView ivSingerAvatar;

  @NonNull
  public final NickTextView tvSingerNickname;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Reachable only through bind, which supplies a non-null view for every parameter.
   */
  private NewChorusLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnFocuses, @NonNull AppCompatImageView ivBg1,
      @NonNull AppCompatImageView ivCenter1, @NonNull AppCompatImageView ivCenter2,
      @NonNull AppCompatImageView ivCenter3, @NonNull AvatarView ivSingerAvatar,
      @NonNull NickTextView tvSingerNickname, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnFocuses = btnFocuses;
    this.ivBg1 = ivBg1;
    this.ivCenter1 = ivCenter1;
    this.ivCenter2 = ivCenter2;
    this.ivCenter3 = ivCenter3;
    this.ivSingerAvatar = ivSingerAvatar;
    this.tvSingerNickname = tvSingerNickname;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChorusLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChorusLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent, so root stays the layout's own ConstraintLayout,
    // which bind casts. When attachToParent is true the root is then added with addView, and a
    // null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.new_chorus_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChorusLayout2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Each lookup writes its id before searching, so id always holds the id of the view that
    // failed when the block is left by break. For example, with iv_center_1 and iv_center_2 both
    // absent, the checks stop at iv_center_1, and only that name reaches the message.
    missingId: {
      id = R.id.btn_focuses;
      HappyButton btnFocuses = ViewBindings.findChildViewById(rootView, id);
      if (btnFocuses == null) {
        break missingId;
      }

      id = R.id.iv_bg_1;
      AppCompatImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_center_1;
      AppCompatImageView ivCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter1 == null) {
        break missingId;
      }

      id = R.id.iv_center_2;
      AppCompatImageView ivCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter2 == null) {
        break missingId;
      }

      id = R.id.iv_center_3;
      AppCompatImageView ivCenter3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter3 == null) {
        break missingId;
      }

      id = R.id.iv_singer_avatar;
      AvatarView ivSingerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_singer_nickname;
      NickTextView tvSingerNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerNickname == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. A root that is not a ConstraintLayout fails
      // this cast.
      return new NewChorusLayout2Binding((ConstraintLayout) rootView, btnFocuses, ivBg1, ivCenter1,
          ivCenter2, ivCenter3, ivSingerAvatar, tvSingerNickname, viewPager);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
