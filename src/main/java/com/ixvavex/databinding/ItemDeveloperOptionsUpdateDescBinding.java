/*
 * Binds the item_developer_options_update_desc layout to typed fields: a LinearLayout root and two
 * AppCompatTextViews. Both inflate methods finish in bind, which callers can also call on an
 * existing root. bind finds both text views and only then constructs the instance, so both fields
 * are non-null on any returned object. A missing view makes bind throw.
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

public final class ItemDeveloperOptionsUpdateDescBinding implements ViewBinding {
  /**
   * Private; returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDescr;

  @NonNull
  public final AppCompatTextView tvDownloadUrls;

  private ItemDeveloperOptionsUpdateDescBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDescr, @NonNull AppCompatTextView tvDownloadUrls) {
    this.rootView = rootView;
    this.tvDescr = tvDescr;
    this.tvDownloadUrls = tvDownloadUrls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeveloperOptionsUpdateDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeveloperOptionsUpdateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is bound. A non-null
    // parent still supplies layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_developer_options_update_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeveloperOptionsUpdateDescBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // tv_descr is checked before tv_download_urls, so if both are absent only tv_descr is named
      // in the error.
      id = R.id.tv_descr;
      AppCompatTextView tvDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tv_download_urls;
      AppCompatTextView tvDownloadUrls = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUrls == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemDeveloperOptionsUpdateDescBinding((LinearLayout) rootView, tvDescr,
          tvDownloadUrls);
    }
    // For example, if tv_descr is found but tv_download_urls is not, id was last set to
    // tv_download_urls, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
