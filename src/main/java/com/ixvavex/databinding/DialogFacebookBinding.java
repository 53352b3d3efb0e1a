/*
 * Binds the dialog_facebook layout to nine typed child fields: two HappyButtons, two
 * AppCompatButtons, a close image button, a nested ConstraintLayout, an indicator LinearLayout, a
 * title and a ViewPager. inflate builds the tree and always finishes in bind, which looks the ids
 * up one by one and constructs the binding only when all nine exist. The fields are final and set
 * once in the private constructor, so a binding never points at a different view later. If an id
 * is absent, bind throws a NullPointerException that names the first one missing in its lookup
 * order.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogFacebookBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its ConstraintLayout type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnFacebookLogin;

  @NonNull
  public final HappyButton btnLogin;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnPrev;

  @NonNull
  public final AppCompatImageButton ibClose;

  /**
   * A child ConstraintLayout found by id, separate from rootView even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout layoutAccounts;

  @NonNull
  public final LinearLayout layoutIndicator;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  private DialogFacebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnFacebookLogin, @NonNull HappyButton btnLogin,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatButton btnPrev,
      @NonNull AppCompatImageButton ibClose, @NonNull ConstraintLayout layoutAccounts,
      @NonNull LinearLayout layoutIndicator, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnLogin = btnLogin;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.ibClose = ibClose;
    this.layoutAccounts = layoutAccounts;
    this.layoutIndicator = layoutIndicator;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked for, is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFacebookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order the fields are declared, and id is updated before each one, so the
    // break leaves id on the first view not found. For example, if both btnPrev and viewPager are
    // absent, the message names btn_prev.
    missingId: {
      id = R.id.btn_facebook_login;
      HappyButton btnFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      HappyButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      AppCompatButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // Looked up by its own id under rootView, not taken from the root.
      id = R.id.layout_accounts;
      ConstraintLayout layoutAccounts = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccounts == null) {
        break missingId;
      }

      id = R.id.layout_indicator;
      LinearLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogFacebookBinding((ConstraintLayout) rootView, btnFacebookLogin, btnLogin,
          btnNext, btnPrev, ibClose, layoutAccounts, layoutIndicator, tvTitle, viewPager);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
