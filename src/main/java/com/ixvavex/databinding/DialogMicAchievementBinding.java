/*
 * Binds the views of the dialog_mic_achievement layout, whose root must be a ConstraintLayout.
 * inflate creates the tree and passes its root to bind. bind looks up thirty-two child views by id
 * in a fixed order and stops at the first one missing, throwing with that id's resource name;
 * otherwise it passes all of them plus the root to the private constructor. Several widgets come
 * in numbered sets of three (bgAvatar, bgDesc, ivAvatar, ivDescIc, tvDescTitle and tvUser1Num to
 * tvUser3Num), each set found in the order 1, 2, 3. clRootView is not looked up; it is the root
 * itself.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.widget.HappyButton;

public final class DialogMicAchievementBinding implements ViewBinding {
  /**
   * Same object as clRootView, and getRoot returns it; the fully qualified type names the same
   * ConstraintLayout class that is imported above.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * bgAvatar1 to bgAvatar3 are image views found under bg_avatar_1 to bg_avatar_3, the first three
   * lookups in bind.
   */
  @NonNull
  public final AppCompatImageView bgAvatar1;

  @NonNull
  public final AppCompatImageView bgAvatar2;

  @NonNull
  public final AppCompatImageView bgAvatar3;

  @NonNull
  public final AppCompatImageView bgDesc1;

  @NonNull
  public final AppCompatImageView bgDesc2;

  @NonNull
  public final AppCompatImageView bgDesc3;

  @NonNull
  public final AppCompatImageView bgFans;

  /**
   * The eighth lookup, and the last one before the root is cast to ConstraintLayout in bind.
   */
  @NonNull
  public final AppCompatButton btnNoHint;

  /**
   * Not a child view: bind fills it with the root cast to ConstraintLayout, so it is identical to
   * getRoot() and needs no lookup of its own.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  /**
   * ibClose and ibScreenshot are AppCompatImageButton views, found right after the root cast in
   * bind.
   */
  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageButton ibScreenshot;

  /**
   * ivAvatar1 to ivAvatar3 and ivSingAvatar use the app's CircleImageView type, so a view of
   * another class at those ids makes the typed assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar1;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivDescIc1;

  @NonNull
  public final AppCompatImageView ivDescIc2;

  @NonNull
  public final AppCompatImageView ivDescIc3;

  @NonNull
  public final CircleImageView ivSingAvatar;

  @NonNull
  public final AppCompatImageView ivTitleBg;

  /**
   * A LinearLayout container, the only layout type among the bound views apart from the root.
   */
  @NonNull
  public final LinearLayout llFans;

  /**
   * tvCoinNum, tvDiamondsNum, tvFansNum, tvTitle and tvUserNum are AppCompatTextView views; the
   * three tvDescTitle fields share that type.
   */
  @NonNull
  public final AppCompatTextView tvCoinNum;

  @NonNull
  public final AppCompatTextView tvDescTitle1;

  @NonNull
  public final AppCompatTextView tvDescTitle2;

  @NonNull
  public final AppCompatTextView tvDescTitle3;

  @NonNull
  public final AppCompatTextView tvDiamondsNum;

  @NonNull
  public final AppCompatTextView tvFansNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * tvUser1Num to tvUser3Num are typed as HappyButton, unlike tvUserNum, which is an
   * AppCompatTextView.
   */
  @NonNull
  public final HappyButton tvUser1Num;

  @NonNull
  public final HappyButton tvUser2Num;

  @NonNull
  public final HappyButton tvUser3Num;

  @NonNull
  public final AppCompatTextView tvUserNum;

  /**
   * Typed as plain View, so only View methods are available without a cast; it is the last lookup
   * in bind.
   */
  @NonNull
  public final View viewBgAvatar1;

  /**
   * Private and takes all thirty-four views in field order; bind is the only caller, so adding a
   * view means changing this list, the fields and the call at the end of bind together.
   */
  private DialogMicAchievementBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull AppCompatImageView bgAvatar1, @NonNull AppCompatImageView bgAvatar2,
      @NonNull AppCompatImageView bgAvatar3, @NonNull AppCompatImageView bgDesc1,
      @NonNull AppCompatImageView bgDesc2, @NonNull AppCompatImageView bgDesc3,
      @NonNull AppCompatImageView bgFans, @NonNull AppCompatButton btnNoHint,
      @NonNull ConstraintLayout clRootView, @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatImageButton ibScreenshot, @NonNull CircleImageView ivAvatar1,
      @NonNull CircleImageView ivAvatar2, @NonNull CircleImageView ivAvatar3,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivDescIc1,
      @NonNull AppCompatImageView ivDescIc2, @NonNull AppCompatImageView ivDescIc3,
      @NonNull CircleImageView ivSingAvatar, @NonNull AppCompatImageView ivTitleBg,
      @NonNull LinearLayout llFans, @NonNull AppCompatTextView tvCoinNum,
      @NonNull AppCompatTextView tvDescTitle1, @NonNull AppCompatTextView tvDescTitle2,
      @NonNull AppCompatTextView tvDescTitle3, @NonNull AppCompatTextView tvDiamondsNum,
      @NonNull AppCompatTextView tvFansNum, @NonNull AppCompatTextView tvTitle,
      @NonNull HappyButton tvUser1Num, @NonNull HappyButton tvUser2Num,
      @NonNull HappyButton tvUser3Num, @NonNull AppCompatTextView tvUserNum,
      @NonNull View viewBgAvatar1) {
    this.rootView = rootView;
    this.bgAvatar1 = bgAvatar1;
    this.bgAvatar2 = bgAvatar2;
    this.bgAvatar3 = bgAvatar3;
    this.bgDesc1 = bgDesc1;
    this.bgDesc2 = bgDesc2;
    this.bgDesc3 = bgDesc3;
    this.bgFans = bgFans;
    this.btnNoHint = btnNoHint;
    this.clRootView = clRootView;
    this.ibClose = ibClose;
    this.ibScreenshot = ibScreenshot;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivBg = ivBg;
    this.ivDescIc1 = ivDescIc1;
    this.ivDescIc2 = ivDescIc2;
    this.ivDescIc3 = ivDescIc3;
    this.ivSingAvatar = ivSingAvatar;
    this.ivTitleBg = ivTitleBg;
    this.llFans = llFans;
    this.tvCoinNum = tvCoinNum;
    this.tvDescTitle1 = tvDescTitle1;
    this.tvDescTitle2 = tvDescTitle2;
    this.tvDescTitle3 = tvDescTitle3;
    this.tvDiamondsNum = tvDiamondsNum;
    this.tvFansNum = tvFansNum;
    this.tvTitle = tvTitle;
    this.tvUser1Num = tvUser1Num;
    this.tvUser2Num = tvUser2Num;
    this.tvUser3Num = tvUser3Num;
    this.tvUserNum = tvUserNum;
    this.viewBgAvatar1 = viewBgAvatar1;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returns the same instance held in clRootView.
    return rootView;
  }

  @NonNull
  public static DialogMicAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMicAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root, which bind needs, rather
    // than the parent; the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.dialog_mic_achievement, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMicAchievementBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so after a break it holds the id that failed; lookups
    // after that point are skipped.
    missingId: {
      id = R.id.bg_avatar_1;
      AppCompatImageView bgAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (bgAvatar1 == null) {
        break missingId;
      }

      id = R.id.bg_avatar_2;
      AppCompatImageView bgAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (bgAvatar2 == null) {
        break missingId;
      }

      id = R.id.bg_avatar_3;
      AppCompatImageView bgAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (bgAvatar3 == null) {
        break missingId;
      }

      id = R.id.bg_desc_1;
      AppCompatImageView bgDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (bgDesc1 == null) {
        break missingId;
      }

      id = R.id.bg_desc_2;
      AppCompatImageView bgDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (bgDesc2 == null) {
        break missingId;
      }

      id = R.id.bg_desc_3;
      AppCompatImageView bgDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (bgDesc3 == null) {
        break missingId;
      }

      id = R.id.bg_fans;
      AppCompatImageView bgFans = ViewBindings.findChildViewById(rootView, id);
      if (bgFans == null) {
        break missingId;
      }

      id = R.id.btn_no_hint;
      AppCompatButton btnNoHint = ViewBindings.findChildViewById(rootView, id);
      if (btnNoHint == null) {
        break missingId;
      }

      // Cast here, between the btn_no_hint and ib_close lookups, so a root of another type throws
      // ClassCastException only after the first eight views were found; a missing earlier view is
      // reported first.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_screenshot;
      AppCompatImageButton ibScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ibScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      CircleImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      CircleImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      CircleImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_desc_ic_1;
      AppCompatImageView ivDescIc1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDescIc1 == null) {
        break missingId;
      }

      id = R.id.iv_desc_ic_2;
      AppCompatImageView ivDescIc2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDescIc2 == null) {
        break missingId;
      }

      id = R.id.iv_desc_ic_3;
      AppCompatImageView ivDescIc3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDescIc3 == null) {
        break missingId;
      }

      id = R.id.iv_sing_avatar;
      CircleImageView ivSingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSingAvatar == null) {
        break missingId;
      }

      id = R.id.iv_title_bg;
      AppCompatImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.tv_coin_num;
      AppCompatTextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_desc_title_1;
      AppCompatTextView tvDescTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_title_2;
      AppCompatTextView tvDescTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_title_3;
      AppCompatTextView tvDescTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_num;
      AppCompatTextView tvDiamondsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsNum == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      AppCompatTextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_1_num;
      HappyButton tvUser1Num = ViewBindings.findChildViewById(rootView, id);
      if (tvUser1Num == null) {
        break missingId;
      }

      id = R.id.tv_user_2_num;
      HappyButton tvUser2Num = ViewBindings.findChildViewById(rootView, id);
      if (tvUser2Num == null) {
        break missingId;
      }

      id = R.id.tv_user_3_num;
      HappyButton tvUser3Num = ViewBindings.findChildViewById(rootView, id);
      if (tvUser3Num == null) {
        break missingId;
      }

      id = R.id.tv_user_num;
      AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      // viewBgAvatar1 has no counterpart for 2 or 3 and is the last view checked; if only it is
      // missing and the root cast passed, all thirty-one earlier lookups succeed and the message
      // names view_bg_avatar_1.
      id = R.id.view_bg_avatar_1;
      View viewBgAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBgAvatar1 == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clRootView, both the same ConstraintLayout.
      return new DialogMicAchievementBinding((ConstraintLayout) rootView, bgAvatar1, bgAvatar2,
          bgAvatar3, bgDesc1, bgDesc2, bgDesc3, bgFans, btnNoHint, clRootView, ibClose, ibScreenshot,
          ivAvatar1, ivAvatar2, ivAvatar3, ivBg, ivDescIc1, ivDescIc2, ivDescIc3, ivSingAvatar,
          ivTitleBg, llFans, tvCoinNum, tvDescTitle1, tvDescTitle2, tvDescTitle3, tvDiamondsNum,
          tvFansNum, tvTitle, tvUser1Num, tvUser2Num, tvUser3Num, tvUserNum, viewBgAvatar1);
    }
    // getResourceName turns the numeric id into the full name made of package, type and entry, for
    // example one ending in :id/tv_title when tv_title is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
