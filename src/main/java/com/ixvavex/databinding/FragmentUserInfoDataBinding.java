/*
 * Inflates or binds the user-info data layout, whose root is a NestedScrollView, and gives the
 * caller 34 required child views as final, non-null fields. Either inflate overload builds the
 * view tree and passes it to bind. Bind resolves each id in a fixed order and only then calls the
 * private constructor, so a returned instance has every field set. The instance holds only
 * references that are set once, and it does not read or change the views, so all content and
 * visibility are managed by the caller.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * Holds references only. Showing data, listeners and visibility are the caller's job after bind
 * returns.
 */
public final class FragmentUserInfoDataBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Group groupAlbum;

  @NonNull
  public final Group groupFamily;

  @NonNull
  public final Group groupMedal;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final AppCompatImageButton ibAlbumMore;

  @NonNull
  public final AppCompatImageButton ibFamilyMore;

  @NonNull
  public final AppCompatImageButton ibMedalMore;

  @NonNull
  public final AppCompatImageButton ibWorkMore;

  @NonNull
  public final AppCompatImageView ivAlbum1;

  @NonNull
  public final AppCompatImageView ivAlbum2;

  @NonNull
  public final AppCompatImageView ivAlbum3;

  @NonNull
  public final AppCompatImageView ivAlbum4;

  @NonNull
  public final AppCompatImageView ivFamily;

  @NonNull
  public final AppCompatImageView ivMedal1;

  @NonNull
  public final AppCompatImageView ivMedal2;

  @NonNull
  public final AppCompatImageView ivMedal3;

  @NonNull
  public final AppCompatImageView ivMedal4;

  @NonNull
  public final AppCompatImageView ivRole;

  @NonNull
  public final RecyclerView rvGift;

  @NonNull
  public final RecyclerView rvWork;

  @NonNull
  public final AppCompatTextView tvAlbum;

  @NonNull
  public final AppCompatTextView tvAlbumNullHint;

  @NonNull
  public final AppCompatTextView tvFamilyIdentity;

  @NonNull
  public final AppCompatTextView tvFamilyIdentityTitle;

  @NonNull
  public final AppCompatTextView tvFamilyName;

  @NonNull
  public final AppCompatTextView tvFamilyNameTitle;

  @NonNull
  public final AppCompatTextView tvGift;

  @NonNull
  public final AppCompatTextView tvGiftNullHint;

  @NonNull
  public final AppCompatTextView tvMedal;

  @NonNull
  public final AppCompatTextView tvMedalNullHint;

  @NonNull
  public final AppCompatTextView tvWork;

  @NonNull
  public final AppCompatTextView tvWorkNullHint;

  @NonNull
  public final View viewFamilyLine;

  /**
   * Private, so bind is the only way to get an instance. The parameter order must match the
   * argument order in bind. Many parameters share a type, for example ten AppCompatImageView
   * parameters, so swapping two of them still compiles but silently binds the wrong view.
   */
  private FragmentUserInfoDataBinding(@NonNull NestedScrollView rootView,
      @NonNull Group groupAlbum, @NonNull Group groupFamily, @NonNull Group groupMedal,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull AppCompatImageButton ibAlbumMore, @NonNull AppCompatImageButton ibFamilyMore,
      @NonNull AppCompatImageButton ibMedalMore, @NonNull AppCompatImageButton ibWorkMore,
      @NonNull AppCompatImageView ivAlbum1, @NonNull AppCompatImageView ivAlbum2,
      @NonNull AppCompatImageView ivAlbum3, @NonNull AppCompatImageView ivAlbum4,
      @NonNull AppCompatImageView ivFamily, @NonNull AppCompatImageView ivMedal1,
      @NonNull AppCompatImageView ivMedal2, @NonNull AppCompatImageView ivMedal3,
      @NonNull AppCompatImageView ivMedal4, @NonNull AppCompatImageView ivRole,
      @NonNull RecyclerView rvGift, @NonNull RecyclerView rvWork, @NonNull AppCompatTextView tvAlbum,
      @NonNull AppCompatTextView tvAlbumNullHint, @NonNull AppCompatTextView tvFamilyIdentity,
      @NonNull AppCompatTextView tvFamilyIdentityTitle, @NonNull AppCompatTextView tvFamilyName,
      @NonNull AppCompatTextView tvFamilyNameTitle, @NonNull AppCompatTextView tvGift,
      @NonNull AppCompatTextView tvGiftNullHint, @NonNull AppCompatTextView tvMedal,
      @NonNull AppCompatTextView tvMedalNullHint, @NonNull AppCompatTextView tvWork,
      @NonNull AppCompatTextView tvWorkNullHint, @NonNull View viewFamilyLine) {
    this.rootView = rootView;
    this.groupAlbum = groupAlbum;
    this.groupFamily = groupFamily;
    this.groupMedal = groupMedal;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.ibAlbumMore = ibAlbumMore;
    this.ibFamilyMore = ibFamilyMore;
    this.ibMedalMore = ibMedalMore;
    this.ibWorkMore = ibWorkMore;
    this.ivAlbum1 = ivAlbum1;
    this.ivAlbum2 = ivAlbum2;
    this.ivAlbum3 = ivAlbum3;
    this.ivAlbum4 = ivAlbum4;
    this.ivFamily = ivFamily;
    this.ivMedal1 = ivMedal1;
    this.ivMedal2 = ivMedal2;
    this.ivMedal3 = ivMedal3;
    this.ivMedal4 = ivMedal4;
    this.ivRole = ivRole;
    this.rvGift = rvGift;
    this.rvWork = rvWork;
    this.tvAlbum = tvAlbum;
    this.tvAlbumNullHint = tvAlbumNullHint;
    this.tvFamilyIdentity = tvFamilyIdentity;
    this.tvFamilyIdentityTitle = tvFamilyIdentityTitle;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyNameTitle = tvFamilyNameTitle;
    this.tvGift = tvGift;
    this.tvGiftNullHint = tvGiftNullHint;
    this.tvMedal = tvMedal;
    this.tvMedalNullHint = tvMedalNullHint;
    this.tvWork = tvWork;
    this.tvWorkNullHint = tvWorkNullHint;
    this.viewFamilyLine = viewFamilyLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, yet a non-null parent is still used to
    // build the root's LayoutParams. Attaching by hand afterwards keeps the returned view as the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user_info_data, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws, the inflated view stays in
      // parent.
      parent.addView(root);
    }
    // Any exception from bind passes straight through to the caller of inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The id is declared outside the labeled block so that, after a break, it still holds the id
    // whose lookup failed.
    missingId: {
      id = R.id.group_album;
      // findChildViewById returns a generic type that is cast at this assignment. A view of
      // another class under this id therefore throws ClassCastException here instead of taking the
      // null branch.
      Group groupAlbum = ViewBindings.findChildViewById(rootView, id);
      if (groupAlbum == null) {
        break missingId;
      }

      id = R.id.group_family;
      Group groupFamily = ViewBindings.findChildViewById(rootView, id);
      if (groupFamily == null) {
        break missingId;
      }

      id = R.id.group_medal;
      Group groupMedal = ViewBindings.findChildViewById(rootView, id);
      if (groupMedal == null) {
        break missingId;
      }

      id = R.id.guide_line_end;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guide_line_start;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.ib_album_more;
      AppCompatImageButton ibAlbumMore = ViewBindings.findChildViewById(rootView, id);
      if (ibAlbumMore == null) {
        break missingId;
      }

      id = R.id.ib_family_more;
      AppCompatImageButton ibFamilyMore = ViewBindings.findChildViewById(rootView, id);
      if (ibFamilyMore == null) {
        break missingId;
      }

      id = R.id.ib_medal_more;
      AppCompatImageButton ibMedalMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMedalMore == null) {
        break missingId;
      }

      id = R.id.ib_work_more;
      AppCompatImageButton ibWorkMore = ViewBindings.findChildViewById(rootView, id);
      if (ibWorkMore == null) {
        break missingId;
      }

      id = R.id.iv_album_1;
      AppCompatImageView ivAlbum1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum1 == null) {
        break missingId;
      }

      id = R.id.iv_album_2;
      AppCompatImageView ivAlbum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum2 == null) {
        break missingId;
      }

      id = R.id.iv_album_3;
      AppCompatImageView ivAlbum3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum3 == null) {
        break missingId;
      }

      id = R.id.iv_album_4;
      AppCompatImageView ivAlbum4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum4 == null) {
        break missingId;
      }

      id = R.id.iv_family;
      AppCompatImageView ivFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivFamily == null) {
        break missingId;
      }

      id = R.id.iv_medal_1;
      AppCompatImageView ivMedal1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal1 == null) {
        break missingId;
      }

      id = R.id.iv_medal_2;
      AppCompatImageView ivMedal2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal2 == null) {
        break missingId;
      }

      id = R.id.iv_medal_3;
      AppCompatImageView ivMedal3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal3 == null) {
        break missingId;
      }

      id = R.id.iv_medal_4;
      AppCompatImageView ivMedal4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal4 == null) {
        break missingId;
      }

      id = R.id.iv_role;
      AppCompatImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.rv_gift;
      RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.rv_work;
      RecyclerView rvWork = ViewBindings.findChildViewById(rootView, id);
      if (rvWork == null) {
        break missingId;
      }

      id = R.id.tv_album;
      AppCompatTextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_album_null_hint;
      AppCompatTextView tvAlbumNullHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumNullHint == null) {
        break missingId;
      }

      id = R.id.tv_family_identity;
      AppCompatTextView tvFamilyIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyIdentity == null) {
        break missingId;
      }

      id = R.id.tv_family_identity_title;
      AppCompatTextView tvFamilyIdentityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyIdentityTitle == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      AppCompatTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_family_name_title;
      AppCompatTextView tvFamilyNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      AppCompatTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_null_hint;
      AppCompatTextView tvGiftNullHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNullHint == null) {
        break missingId;
      }

      id = R.id.tv_medal;
      AppCompatTextView tvMedal = ViewBindings.findChildViewById(rootView, id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tv_medal_null_hint;
      AppCompatTextView tvMedalNullHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalNullHint == null) {
        break missingId;
      }

      id = R.id.tv_work;
      AppCompatTextView tvWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      id = R.id.tv_work_null_hint;
      AppCompatTextView tvWorkNullHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkNullHint == null) {
        break missingId;
      }

      id = R.id.view_family_line;
      View viewFamilyLine = ViewBindings.findChildViewById(rootView, id);
      // This is the last of the 34 checks. Reaching the return means none came back null.
      if (viewFamilyLine == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup succeeds. A root that is not a
      // NestedScrollView fails here with ClassCastException, even when all children are present.
      return new FragmentUserInfoDataBinding((NestedScrollView) rootView, groupAlbum, groupFamily,
          groupMedal, guideLineEnd, guideLineStart, ibAlbumMore, ibFamilyMore, ibMedalMore,
          ibWorkMore, ivAlbum1, ivAlbum2, ivAlbum3, ivAlbum4, ivFamily, ivMedal1, ivMedal2, ivMedal3,
          ivMedal4, ivRole, rvGift, rvWork, tvAlbum, tvAlbumNullHint, tvFamilyIdentity,
          tvFamilyIdentityTitle, tvFamilyName, tvFamilyNameTitle, tvGift, tvGiftNullHint, tvMedal,
          tvMedalNullHint, tvWork, tvWorkNullHint, viewFamilyLine);
    }
    // Example: if only tv_work_null_hint is absent, the 32 earlier lookups succeed and id is left
    // as R.id.tv_work_null_hint. getResourceName then gives its full name in package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a resource exception, so that is the type callers
    // must catch to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
