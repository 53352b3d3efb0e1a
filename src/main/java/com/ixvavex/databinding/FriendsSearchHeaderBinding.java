/*
 * Binds the friends_search_header layout, whose root is a LinearLayout. inflate builds the tree,
 * and bind resolves five children by ID: an ImageView, a plain View, an EditText, a FrameLayout
 * and a LinearLayout. bind stores them, with the root, in public final fields. The lookups run in
 * a fixed order inside a labeled block, and the first ID not found ends the block and becomes the
 * exception message, so bind never returns a holder with a missing view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FriendsSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imContactDelAll;

  @NonNull
  public final View imContactLine;

  @NonNull
  public final EditText imContactSearchEt;

  @NonNull
  public final FrameLayout imContactSearchLayout;

  @NonNull
  public final LinearLayout imContactSearchTv;

  private FriendsSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imContactDelAll, @NonNull View imContactLine,
      @NonNull EditText imContactSearchEt, @NonNull FrameLayout imContactSearchLayout,
      @NonNull LinearLayout imContactSearchTv) {
    this.rootView = rootView;
    this.imContactDelAll = imContactDelAll;
    this.imContactLine = imContactLine;
    this.imContactSearchEt = imContactSearchEt;
    this.imContactSearchLayout = imContactSearchLayout;
    this.imContactSearchTv = imContactSearchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.friends_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsSearchHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the constructor call, and id still names the lookup that
    // failed. For example, if im_contact_search_et is absent, the last two lookups never run.
    missingId: {
      id = R.id.im_contact_del_all;
      ImageView imContactDelAll = ViewBindings.findChildViewById(rootView, id);
      if (imContactDelAll == null) {
        break missingId;
      }

      id = R.id.im_contact_line;
      // The field is typed only as View, so any widget that carries this ID satisfies the lookup.
      View imContactLine = ViewBindings.findChildViewById(rootView, id);
      if (imContactLine == null) {
        break missingId;
      }

      id = R.id.im_contact_search_et;
      EditText imContactSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (imContactSearchEt == null) {
        break missingId;
      }

      id = R.id.im_contact_search_layout;
      FrameLayout imContactSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (imContactSearchLayout == null) {
        break missingId;
      }

      id = R.id.im_contact_search_tv;
      LinearLayout imContactSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (imContactSearchTv == null) {
        break missingId;
      }

      return new FriendsSearchHeaderBinding((LinearLayout) rootView, imContactDelAll, imContactLine,
          imContactSearchEt, imContactSearchLayout, imContactSearchTv);
    }
    // getResourceName yields the full package:type/entry name of the failing ID, which is appended
    // to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
