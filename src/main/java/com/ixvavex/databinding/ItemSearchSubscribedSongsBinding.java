/*
 * Wraps the item_search_subscribed_songs layout: a ConstraintLayout root with a HappyButton, a
 * cover image, a ProgressBar and seven text views, including a sing count and three tags. Its
 * child set is a superset of the melody item binding's, adding tv_sing_count and tv_tag_3, yet the
 * two are distinct classes. Either inflate overload builds the tree and can attach it to a parent
 * before delegating to bind. bind resolves all ten children by ID and throws on the first one
 * missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSearchSubscribedSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSing;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvSingCount;

  @NonNull
  public final AppCompatTextView tvSubTitle1;

  @NonNull
  public final AppCompatTextView tvSubTitle2;

  @NonNull
  public final AppCompatTextView tvTag1;

  @NonNull
  public final AppCompatTextView tvTag2;

  @NonNull
  public final AppCompatTextView tvTag3;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemSearchSubscribedSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSing, @NonNull AppCompatImageView ivCover,
      @NonNull ProgressBar pbDownload, @NonNull AppCompatTextView tvSingCount,
      @NonNull AppCompatTextView tvSubTitle1, @NonNull AppCompatTextView tvSubTitle2,
      @NonNull AppCompatTextView tvTag1, @NonNull AppCompatTextView tvTag2,
      @NonNull AppCompatTextView tvTag3, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.ivCover = ivCover;
    this.pbDownload = pbDownload;
    this.tvSingCount = tvSingCount;
    this.tvSubTitle1 = tvSubTitle1;
    this.tvSubTitle2 = tvSubTitle2;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSubscribedSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout parameters are applied and the returned
    // root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSubscribedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater. The view takes parent's layout parameters here
    // and is attached by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_subscribed_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSubscribedSongsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its ID for the error below.
    int id;
    // The block runs ten lookups in a fixed order, and only its final statement returns. Every
    // break falls through to the exception, carrying the ID of the lookup that failed.
    missingId: {
      id = R.id.btn_sing;
      HappyButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // Lookups are by ID, not position, so reordering children in the layout does not affect
      // binding. The check order here decides only which missing ID gets reported.
      id = R.id.tv_sing_count;
      AppCompatTextView tvSingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSingCount == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_1;
      AppCompatTextView tvSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_2;
      AppCompatTextView tvSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_tag_1;
      AppCompatTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag_2;
      AppCompatTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag_3;
      AppCompatTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSearchSubscribedSongsBinding((ConstraintLayout) rootView, btnSing, ivCover,
          pbDownload, tvSingCount, tvSubTitle1, tvSubTitle2, tvTag1, tvTag2, tvTag3, tvTitle);
    }
    // For example, a layout lacking tv_tag_3 reaches here with id set to it, and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
