/*
 * Binds the activity_ktv_presenter_apply_mgr layout: a LinearLayout root holding a HappyRadioGroup
 * and a ViewPager. The inflate methods build the view tree and hand it to bind. bind finds both
 * children by id and either returns the holder or throws, naming the first id it could not find.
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
import com.ixvavex.widget.HappyRadioGroup;

public final class ActivityKtvPresenterApplyMgrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final ViewPager viewPager;

  private ActivityKtvPresenterApplyMgrBinding(@NonNull LinearLayout rootView,
      @NonNull HappyRadioGroup radioGroup, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvPresenterApplyMgrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvPresenterApplyMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately so that bind gets
    // the inflated LinearLayout, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ktv_presenter_apply_mgr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvPresenterApplyMgrBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // radio_group is checked before view_pager. If both are missing, only radio_group appears in
    // the error.
    missingId: {
      id = R.id.radio_group;
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityKtvPresenterApplyMgrBinding((LinearLayout) rootView, radioGroup, viewPager);
    }
    // The id left over from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
