/*
 * Binds the activity_login layout, whose root is a ConstraintLayout, to typed fields for twenty
 * child views. inflate inflates the layout and passes the root to bind. bind searches for each
 * child by id in a fixed order, stops at the first one it cannot find and throws with that id's
 * resource name. The root is stored twice: privately as root, which getRoot returns, and publicly
 * as rootView. Both fields hold the same object that bind was given.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.LoginAvatarsView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private copy of the root, returned by getRoot; it holds the same view as the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnAgreement1;

  @NonNull
  public final AppCompatTextView btnAgreement2;

  @NonNull
  public final AppCompatButton btnDeveloperOptions;

  @NonNull
  public final HappyButton btnFacebook;

  @NonNull
  public final HappyButton btnFast;

  @NonNull
  public final HappyButton btnGoogle;

  @NonNull
  public final HappyButton btnLoginId;

  @NonNull
  public final HappyButton btnLoginLine;

  @NonNull
  public final HappyButton btnLoginMobile;

  @NonNull
  public final HappyButton btnPreviewRewards;

  @NonNull
  public final Space centerSpace;

  @NonNull
  public final AppCompatImageView ivDescrLogo;

  @NonNull
  public final AppCompatImageView ivSee;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final LoginAvatarsView layoutAvatar;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutOtherLogin;

  @NonNull
  public final ConstraintLayout layoutReceiveRewards;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public alias of the root: bind casts the view it received and passes that view here, so it is
   * always identical to root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDescr;

  /**
   * Private so instances only come from bind; the root and rootView arguments are the same object
   * in every call bind makes.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView btnAgreement1, @NonNull AppCompatTextView btnAgreement2,
      @NonNull AppCompatButton btnDeveloperOptions, @NonNull HappyButton btnFacebook,
      @NonNull HappyButton btnFast, @NonNull HappyButton btnGoogle,
      @NonNull HappyButton btnLoginId, @NonNull HappyButton btnLoginLine,
      @NonNull HappyButton btnLoginMobile, @NonNull HappyButton btnPreviewRewards,
      @NonNull Space centerSpace, @NonNull AppCompatImageView ivDescrLogo,
      @NonNull AppCompatImageView ivSee, @NonNull LinearLayout layoutAgreement,
      @NonNull LoginAvatarsView layoutAvatar, @NonNull LinearLayout layoutLogin,
      @NonNull LinearLayout layoutOtherLogin, @NonNull ConstraintLayout layoutReceiveRewards,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvDescr) {
    this.root = root;
    this.btnAgreement1 = btnAgreement1;
    this.btnAgreement2 = btnAgreement2;
    this.btnDeveloperOptions = btnDeveloperOptions;
    this.btnFacebook = btnFacebook;
    this.btnFast = btnFast;
    this.btnGoogle = btnGoogle;
    this.btnLoginId = btnLoginId;
    this.btnLoginLine = btnLoginLine;
    this.btnLoginMobile = btnLoginMobile;
    this.btnPreviewRewards = btnPreviewRewards;
    this.centerSpace = centerSpace;
    this.ivDescrLogo = ivDescrLogo;
    this.ivSee = ivSee;
    this.layoutAgreement = layoutAgreement;
    this.layoutAvatar = layoutAvatar;
    this.layoutLogin = layoutLogin;
    this.layoutOtherLogin = layoutOtherLogin;
    this.layoutReceiveRewards = layoutReceiveRewards;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvDescr = tvDescr;
  }

  /**
   * Returns the private root field; callers may also use rootView, which refers to the same
   * object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes go unused until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs;
    // attaching is done separately, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it names the first child not found. The
    // twenty lookups follow field order, from btn_agreement_1 to tv_descr, and stop at the first
    // miss.
    missingId: {
      id = R.id.btn_agreement_1;
      AppCompatTextView btnAgreement1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement1 == null) {
        break missingId;
      }

      id = R.id.btn_agreement_2;
      AppCompatTextView btnAgreement2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement2 == null) {
        break missingId;
      }

      id = R.id.btn_developer_options;
      AppCompatButton btnDeveloperOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnDeveloperOptions == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      HappyButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_fast;
      HappyButton btnFast = ViewBindings.findChildViewById(rootView, id);
      if (btnFast == null) {
        break missingId;
      }

      id = R.id.btn_google;
      HappyButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login_id;
      HappyButton btnLoginId = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginId == null) {
        break missingId;
      }

      id = R.id.btn_login_line;
      HappyButton btnLoginLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginLine == null) {
        break missingId;
      }

      id = R.id.btn_login_mobile;
      HappyButton btnLoginMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMobile == null) {
        break missingId;
      }

      id = R.id.btn_preview_rewards;
      HappyButton btnPreviewRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewRewards == null) {
        break missingId;
      }

      id = R.id.center_space;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      id = R.id.iv_descr_logo;
      AppCompatImageView ivDescrLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDescrLogo == null) {
        break missingId;
      }

      id = R.id.iv_see;
      AppCompatImageView ivSee = ViewBindings.findChildViewById(rootView, id);
      if (ivSee == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      LoginAvatarsView layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_login;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_other_login;
      LinearLayout layoutOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherLogin == null) {
        break missingId;
      }

      id = R.id.layout_receive_rewards;
      ConstraintLayout layoutReceiveRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiveRewards == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between the recycler_view and tv_descr lookups. Example: with a LinearLayout
      // root and every child present, ClassCastException is thrown after nineteen successful
      // lookups, before tv_descr is searched.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tv_descr;
      AppCompatTextView tvDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvDescr == null) {
        break missingId;
      }

      // The view passed as root and rootView1 are one object cast twice, which keeps the two root
      // fields identical.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnAgreement1, btnAgreement2,
          btnDeveloperOptions, btnFacebook, btnFast, btnGoogle, btnLoginId, btnLoginLine,
          btnLoginMobile, btnPreviewRewards, centerSpace, ivDescrLogo, ivSee, layoutAgreement,
          layoutAvatar, layoutLogin, layoutOtherLogin, layoutReceiveRewards, recyclerView,
          rootView1, tvDescr);
    }
    // Reached only by a break; getResourceName converts the failing id into its qualified resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
