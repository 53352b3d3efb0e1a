/*
 * Binds the group red packet rule layout to an action bar view and a rule text view, held in final
 * fields. inflate produces the views and delegates to bind. bind throws a NullPointerException
 * naming the missing id if either child is absent, so an instance always holds both.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class FragmentGroupRedPacketRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final AppCompatTextView tvRuleDes;

  private FragmentGroupRedPacketRuleBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull AppCompatTextView tvRuleDes) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.tvRuleDes = tvRuleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupRedPacketRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupRedPacketRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_red_packet_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupRedPacketRuleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar_view;
      // Checked first, so when both children are absent the message names action_bar_view.
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.tv_rule_des;
      AppCompatTextView tvRuleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleDes == null) {
        break missingId;
      }

      // The passed view must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentGroupRedPacketRuleBinding((LinearLayout) rootView, actionBarView,
          tvRuleDes);
    }
    // Gives a name of the form package:id/entry, for example ending in id/tv_rule_des when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
