/*
 * Binds the crash screen layout, a LinearLayout root with two text views, to typed fields. inflate
 * turns the layout into views and passes the root to bind. bind checks tv_about and then
 * tv_version, and throws on the first one that is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvVersion;

  private ActivityCrashBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAbout,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvAbout = tvAbout;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent layout params, and the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crash, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // both text views were found.
      return new ActivityCrashBinding((LinearLayout) rootView, tvAbout, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The text carries the full resource name of the missing id, for example one ending in
    // id/tv_version, rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
