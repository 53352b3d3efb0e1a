/*
 * Binds the activity_choose_chorus layout: a RadioGroup, four RadioButtons, a plain View and a
 * ViewPager under a LinearLayout root. Both inflate overloads end in bind. bind resolves the seven
 * ids in field order and builds the instance only once all are found; otherwise it throws with the
 * name of the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;

public final class ActivityChooseChorusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup chorusRadiogroup;

  /**
   * Typed as plain View, so any widget at chorus_tab_border is accepted without a narrowing cast.
   */
  @NonNull
  public final View chorusTabBorder;

  @NonNull
  public final RadioButton radioFriendChorus;

  @NonNull
  public final RadioButton radioMvChorus;

  @NonNull
  public final RadioButton radioNewChorus;

  @NonNull
  public final RadioButton radioRecomChorus;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Holds no logic; bind passes views it has already confirmed non-null.
   */
  private ActivityChooseChorusBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup chorusRadiogroup, @NonNull View chorusTabBorder,
      @NonNull RadioButton radioFriendChorus, @NonNull RadioButton radioMvChorus,
      @NonNull RadioButton radioNewChorus, @NonNull RadioButton radioRecomChorus,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.chorusRadiogroup = chorusRadiogroup;
    this.chorusTabBorder = chorusTabBorder;
    this.radioFriendChorus = radioFriendChorus;
    this.radioMvChorus = radioMvChorus;
    this.radioNewChorus = radioNewChorus;
    this.radioRecomChorus = radioRecomChorus;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseChorusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the LayoutParams from the root's XML attributes are not applied until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root is what comes back. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_choose_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only a null result takes the break. A view found under a different type than declared fails
   * with ClassCastException on assignment instead of the missing-view message.
   */
  @NonNull
  public static ActivityChooseChorusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chorus_radiogroup;
      RadioGroup chorusRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (chorusRadiogroup == null) {
        break missingId;
      }

      id = R.id.chorus_tab_border;
      View chorusTabBorder = ViewBindings.findChildViewById(rootView, id);
      if (chorusTabBorder == null) {
        break missingId;
      }

      id = R.id.radio_friend_chorus;
      RadioButton radioFriendChorus = ViewBindings.findChildViewById(rootView, id);
      if (radioFriendChorus == null) {
        break missingId;
      }

      id = R.id.radio_mv_chorus;
      RadioButton radioMvChorus = ViewBindings.findChildViewById(rootView, id);
      if (radioMvChorus == null) {
        break missingId;
      }

      id = R.id.radio_new_chorus;
      RadioButton radioNewChorus = ViewBindings.findChildViewById(rootView, id);
      if (radioNewChorus == null) {
        break missingId;
      }

      id = R.id.radio_recom_chorus;
      RadioButton radioRecomChorus = ViewBindings.findChildViewById(rootView, id);
      if (radioRecomChorus == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityChooseChorusBinding((LinearLayout) rootView, chorusRadiogroup,
          chorusTabBorder, radioFriendChorus, radioMvChorus, radioNewChorus, radioRecomChorus,
          viewpager);
    }
    // For example, if radio_mv_chorus is absent, id still holds it and the message ends with its
    // full resource name. radio_new_chorus and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
