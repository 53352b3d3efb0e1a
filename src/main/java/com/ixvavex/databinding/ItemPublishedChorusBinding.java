/*
 * Binds a published-chorus item: a LinearLayout root with a Button, an AppCompatImageView and
 * three TextViews found below it. The root also fills recomPullRefreshView, taken by a cast rather
 * than a lookup. Both inflate paths end in bind. bind checks the other five children in field
 * order, stops at the first absent one and throws with its resource name, so a returned instance
 * has no null fields.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemPublishedChorusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chorusInfoBtn;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Holds the same object as rootView, because bind assigns it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout recomPullRefreshView;

  @NonNull
  public final TextView tvChorusInfo;

  @NonNull
  public final TextView tvSingTotal;

  @NonNull
  public final TextView tvSongName;

  private ItemPublishedChorusBinding(@NonNull LinearLayout rootView,
      @NonNull Button chorusInfoBtn, @NonNull AppCompatImageView ivImage,
      @NonNull LinearLayout recomPullRefreshView, @NonNull TextView tvChorusInfo,
      @NonNull TextView tvSingTotal, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.chorusInfoBtn = chorusInfoBtn;
    this.ivImage = ivImage;
    this.recomPullRefreshView = recomPullRefreshView;
    this.tvChorusInfo = tvChorusInfo;
    this.tvSingTotal = tvSingTotal;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishedChorusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishedChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the item root; addView below attaches it only on
    // request, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_published_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishedChorusBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // Assigned as a Button, so a view of an unrelated class under chorus_info_btn would fail
      // with a ClassCastException here.
      id = R.id.chorus_info_btn;
      Button chorusInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (chorusInfoBtn == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Taken from the root between two lookups; no search is involved, so it cannot break out.
      // The cast throws ClassCastException if the root is not a LinearLayout, before the later
      // lookups run.
      LinearLayout recomPullRefreshView = (LinearLayout) rootView;

      id = R.id.tv_chorus_info;
      TextView tvChorusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusInfo == null) {
        break missingId;
      }

      id = R.id.tv_sing_total;
      TextView tvSingTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSingTotal == null) {
        break missingId;
      }

      // The id uses mixed case, tv_songName, and the layout must declare it in exactly that form
      // for the lookup to find it.
      id = R.id.tv_songName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      return new ItemPublishedChorusBinding((LinearLayout) rootView, chorusInfoBtn, ivImage,
          recomPullRefreshView, tvChorusInfo, tvSingTotal, tvSongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
