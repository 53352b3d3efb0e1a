/*
 * Binds the gift record type layout, whose LinearLayout root holds three HappyButton views and a
 * ViewPager, to typed fields. inflate creates the views and calls bind. bind looks up each child
 * by id in a fixed order, then either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentGiftRecordTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnFilter;

  @NonNull
  public final HappyButton btnGive;

  @NonNull
  public final HappyButton btnRecord;

  @NonNull
  public final ViewPager viewPager;

  /**
   * btnFilter, btnGive and btnRecord share a type, so passing them in the wrong order compiles but
   * binds the wrong buttons. The call in bind lists them in parameter order.
   */
  private FragmentGiftRecordTypeBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnFilter, @NonNull HappyButton btnGive, @NonNull HappyButton btnRecord,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnGive = btnGive;
    this.btnRecord = btnRecord;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftRecordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root comes back. When attachToParent is
    // true, the root is then appended as the parent's last child.
    View root = inflater.inflate(R.layout.fragment_gift_record_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftRecordTypeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_filter;
      // The result type is inferred from the assignment. A view with this id but of another class
      // therefore throws ClassCastException here instead of taking the missing path.
      HappyButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_give;
      HappyButton btnGive = ViewBindings.findChildViewById(rootView, id);
      if (btnGive == null) {
        break missingId;
      }

      id = R.id.btn_record;
      HappyButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentGiftRecordTypeBinding((LinearLayout) rootView, btnFilter, btnGive, btnRecord,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
