/*
 * Binds header_event_melody. bind finds an ImageView and a TextView by ID under the LinearLayout
 * root and keeps all three views in a holder whose fields are all final. inflate creates the view
 * tree from the layout and passes its root to bind. A layout that lacks either ID makes bind throw
 * with that ID's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class HeaderEventMelodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventBannerIv;

  @NonNull
  public final TextView eventContentTv;

  private HeaderEventMelodyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eventBannerIv, @NonNull TextView eventContentTv) {
    this.rootView = rootView;
    this.eventBannerIv = eventBannerIv;
    this.eventContentTv = eventContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderEventMelodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderEventMelodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true requires a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.header_event_melody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderEventMelodyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // If event_banner_iv is missing, the block exits before event_content_tv is looked up, so only
    // the first missing ID is reported.
    missingId: {
      id = R.id.event_banner_iv;
      ImageView eventBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (eventBannerIv == null) {
        break missingId;
      }

      id = R.id.event_content_tv;
      TextView eventContentTv = ViewBindings.findChildViewById(rootView, id);
      if (eventContentTv == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new HeaderEventMelodyBinding((LinearLayout) rootView, eventBannerIv, eventContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
