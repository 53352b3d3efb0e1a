/*
 * Binds the activity_local_recordings layout to typed fields so callers reach its seven child
 * views without their own lookups. Either inflate overload inflates the layout and passes the new
 * tree to bind. bind finds each child by id and builds the holder. Callers that already hold an
 * inflated tree call bind directly. The root must be a LinearLayout, and getRoot hands back that
 * same view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;

public final class ActivityLocalRecordingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; each public field below is a view that bind found
   * inside this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton actionBack;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatToggleButton tbActionRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned non-null.
   */
  private ActivityLocalRecordingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton actionBack, @NonNull FrameLayout fragmentContainer,
      @NonNull RadioGroup radioGroup, @NonNull TabLayout tabLayout,
      @NonNull AppCompatToggleButton tbActionRight, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.fragmentContainer = fragmentContainer;
    this.radioGroup = radioGroup;
    this.tabLayout = tabLayout;
    this.tbActionRight = tbActionRight;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so
    // layout_* attributes on the root are not applied; use the three-argument form when they
    // matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params suited to the
    // parent without attaching; attaching happens next only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalRecordingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id on the first view not found;
    // lookups run in field order, so if both tab_layout and tv_title are absent, the error names
    // tab_layout.
    missingId: {
      id = R.id.action_back;
      AppCompatImageButton actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tb_action_right;
      AppCompatToggleButton tbActionRight = ViewBindings.findChildViewById(rootView, id);
      if (tbActionRight == null) {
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

      // The cast runs only after all seven children are found, so a missing child is reported
      // before a non-LinearLayout root can throw ClassCastException.
      return new ActivityLocalRecordingsBinding((LinearLayout) rootView, actionBack,
          fragmentContainer, radioGroup, tabLayout, tbActionRight, tvTitle, viewPager);
    }
    // Reached only by a break; getResourceName turns the numeric id into its qualified resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
