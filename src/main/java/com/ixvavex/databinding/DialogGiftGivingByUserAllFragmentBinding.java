/*
 * Binds the views of the dialog_gift_giving_by_user_all_fragment layout, which has a LinearLayout
 * root, to typed, non-null fields. inflate builds the tree and passes the root to bind. bind looks
 * up five required ids in order and either builds the binding or throws with the name of the first
 * missing id. The binding then only holds those final references, with getRoot returning the root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

/**
 * Instances come only from bind through the private constructor, so all six references are
 * non-null once constructed.
 */
public final class DialogGiftGivingByUserAllFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnSearch;

  @NonNull
  public final AppCompatEditText etInputSearch;

  @NonNull
  public final AppCompatImageButton ibBack;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogGiftGivingByUserAllFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnSearch, @NonNull AppCompatEditText etInputSearch,
      @NonNull AppCompatImageButton ibBack, @NonNull AppCompatImageButton ibSearch,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etInputSearch = etInputSearch;
    this.ibBack = ibBack;
    this.ibSearch = ibSearch;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftGivingByUserAllFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftGivingByUserAllFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent with a null parent fails at addView
    // below.
    View root = inflater.inflate(R.layout.dialog_gift_giving_by_user_all_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftGivingByUserAllFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // As in the larger binding, id is set before each lookup so a break keeps the failing id. If
    // et_input_search is absent, for example, the message names it even though btn_search was
    // found.
    missingId: {
      id = R.id.btn_search;
      HappyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_input_search;
      AppCompatEditText etInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (etInputSearch == null) {
        break missingId;
      }

      id = R.id.ib_back;
      AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_search;
      AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five children resolve, so a wrong root class
      // surfaces as ClassCastException only when nothing is missing.
      return new DialogGiftGivingByUserAllFragmentBinding((LinearLayout) rootView, btnSearch,
          etInputSearch, ibBack, ibSearch, recyclerView);
    }
    // Only a break reaches this point. The resource name makes the exception message readable
    // rather than a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
