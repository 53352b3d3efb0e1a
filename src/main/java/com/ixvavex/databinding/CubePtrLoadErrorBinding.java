/*
 * Binds cube_ptr_load_error, a LinearLayout root with a Button and a TextView. Both inflate
 * overloads hand the new tree to bind. bind finds the two children by ID, button1 first, and
 * throws naming whichever one is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class CubePtrLoadErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final TextView textView1;

  private CubePtrLoadErrorBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.button1 = button1;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubePtrLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubePtrLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so bind receives the LinearLayout itself. attachToParent
    // true then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_ptr_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubePtrLoadErrorBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If button1 is absent, the message names button1 even if
    // textView1 is also absent.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Only reached once both lookups have returned views. The root cast throws
      // ClassCastException for a non-LinearLayout root.
      return new CubePtrLoadErrorBinding((LinearLayout) rootView, button1, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
