/*
 * Holds typed references to the nine views of the fragment_gift_giving_list layout, whose root is
 * a ConstraintLayout. The views cover a header with an avatar, song, singer and count texts, a
 * gift button, a background view, and a list inside a SmartRefreshLayout. The inflate methods
 * build the tree and pass the root to bind. bind looks up every view by id in a fixed order and
 * returns the holder only when none is missing. The first absent id ends the lookup with a
 * NullPointerException naming that id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentGiftGivingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnGiftGiving;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Despite its name, this field is a SmartRefreshLayout looked up under refresh_view.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  /**
   * Typed as a plain View, so any widget-specific calls on it need a cast.
   */
  @NonNull
  public final View viewBg;

  private FragmentGiftGivingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnGiftGiving, @NonNull AppCompatImageView imgAvatar,
      @NonNull ConstraintLayout layoutHeader, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshView, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSongName,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnGiftGiving = btnGiftGiving;
    this.imgAvatar = imgAvatar;
    this.layoutHeader = layoutHeader;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.tvCount = tvCount;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftGivingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftGivingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; it is attached afterwards, only when requested.
    View root = inflater.inflate(R.layout.fragment_gift_giving_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftGivingListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_gift_giving, img_avatar, layout_header, recycler_view, refresh_view,
    // tv_count, tv_singer_name, tv_song_name, view_bg. For example, if tv_count is missing, the
    // first five lookups succeed and the error names tv_count.
    missingId: {
      id = R.id.btn_gift_giving;
      HappyButton btnGiftGiving = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftGiving == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // layoutHeader is itself a ConstraintLayout. Each lookup searches from the root's children
      // downward, so views inside nested layouts are found the same way as direct children.
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_singer_name;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Any view type is accepted for view_bg, since the expected type is View.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the root given to bind to
      // be a ConstraintLayout.
      return new FragmentGiftGivingListBinding((ConstraintLayout) rootView, btnGiftGiving,
          imgAvatar, layoutHeader, recyclerView, refreshView, tvCount, tvSingerName, tvSongName,
          viewBg);
    }
    // The numeric id left in id is turned into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
