/*
 * Binds the item_search_family layout: a ConstraintLayout root with a button, a cover image, a
 * LinearLayout and four text views. inflate creates the view tree and hands it to bind, which gets
 * each child by id and builds the binding, whose fields never change, only when all seven exist.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSearchFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnJoinFamily;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final LinearLayout layoutNum;

  @NonNull
  public final AppCompatTextView tvDec;

  @NonNull
  public final AppCompatTextView tvFamilyId;

  @NonNull
  public final AppCompatTextView tvFamilyNumber;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private; bind is its only caller and passes views it has already found.
   */
  private ItemSearchFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnJoinFamily, @NonNull AppCompatImageView ivCover,
      @NonNull LinearLayout layoutNum, @NonNull AppCompatTextView tvDec,
      @NonNull AppCompatTextView tvFamilyId, @NonNull AppCompatTextView tvFamilyNumber,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnJoinFamily = btnJoinFamily;
    this.ivCover = ivCover;
    this.layoutNum = layoutNum;
    this.tvDec = tvDec;
    this.tvFamilyId = tvFamilyId;
    this.tvFamilyNumber = tvFamilyNumber;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the item root; attaching is a separate,
    // optional step that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFamilyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run from btn_join_family to tv_name; the first null ends the block early and leaves
    // id set to that view's id.
    missingId: {
      id = R.id.btn_join_family;
      HappyButton btnJoinFamily = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinFamily == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_num;
      // layoutNum is declared as a LinearLayout, so a child with this id of another type fails
      // with ClassCastException at this assignment.
      LinearLayout layoutNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutNum == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      AppCompatTextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      id = R.id.tv_family_id;
      AppCompatTextView tvFamilyId = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyId == null) {
        break missingId;
      }

      id = R.id.tv_family_number;
      AppCompatTextView tvFamilyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; any other root type throws
      // ClassCastException.
      return new ItemSearchFamilyBinding((ConstraintLayout) rootView, btnJoinFamily, ivCover,
          layoutNum, tvDec, tvFamilyId, tvFamilyNumber, tvName);
    }
    // If, say, only tv_name is missing, six lookups succeed, id holds R.id.tv_name, and the
    // exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
