/*
 * Binds the item_developer_options_http_stat layout to typed fields: a LinearLayout root and five
 * AppCompatTextViews. Callers inflate through either inflate method, both of which end in bind, or
 * call bind on an existing root. bind finds every child before constructing the instance, so a
 * returned object has all five text views non-null. A missing id stops the lookups at that view
 * and makes bind throw.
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

public final class ItemDeveloperOptionsHttpStatBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvBody;

  @NonNull
  public final AppCompatTextView tvCmd;

  @NonNull
  public final AppCompatTextView tvParams;

  @NonNull
  public final AppCompatTextView tvStatCount;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemDeveloperOptionsHttpStatBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvBody, @NonNull AppCompatTextView tvCmd,
      @NonNull AppCompatTextView tvParams, @NonNull AppCompatTextView tvStatCount,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.tvBody = tvBody;
    this.tvCmd = tvCmd;
    this.tvParams = tvParams;
    this.tvStatCount = tvStatCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeveloperOptionsHttpStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeveloperOptionsHttpStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the layout root is what gets bound. A supplied parent
    // still provides layout params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_developer_options_http_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeveloperOptionsHttpStatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups go tv_body, tv_cmd, tv_params, tv_stat_count, tv_time. When more than one view is
      // missing, only the first one in that order appears in the error.
      id = R.id.tv_body;
      AppCompatTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_cmd;
      AppCompatTextView tvCmd = ViewBindings.findChildViewById(rootView, id);
      if (tvCmd == null) {
        break missingId;
      }

      id = R.id.tv_params;
      AppCompatTextView tvParams = ViewBindings.findChildViewById(rootView, id);
      if (tvParams == null) {
        break missingId;
      }

      id = R.id.tv_stat_count;
      AppCompatTextView tvStatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStatCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemDeveloperOptionsHttpStatBinding((LinearLayout) rootView, tvBody, tvCmd,
          tvParams, tvStatCount, tvTime);
    }
    // Names the view that failed. For example, with tv_body, tv_cmd and tv_params present but
    // tv_stat_count missing, the message reports tv_stat_count and tv_time is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
