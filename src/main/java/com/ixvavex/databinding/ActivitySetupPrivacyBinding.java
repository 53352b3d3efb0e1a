/*
 * Wraps the activity_setup_privacy layout, a LinearLayout root holding one SwitchCompat, behind
 * typed fields. Both inflate paths end in bind, which returns an instance only when
 * switch_room_display is found and otherwise throws a NullPointerException carrying that id's
 * resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivitySetupPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchRoomDisplay;

  private ActivitySetupPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchRoomDisplay) {
    this.rootView = rootView;
    this.switchRoomDisplay = switchRoomDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_setup_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupPrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the only id this block can break out with is switch_room_display.
    missingId: {
      id = R.id.switch_room_display;
      SwitchCompat switchRoomDisplay = ViewBindings.findChildViewById(rootView, id);
      if (switchRoomDisplay == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySetupPrivacyBinding((LinearLayout) rootView, switchRoomDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
