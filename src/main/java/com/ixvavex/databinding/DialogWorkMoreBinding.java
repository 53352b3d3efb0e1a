/*
 * Binds the dialog_work_more layout, whose root is a SquareChildrenGridLayout that is also exposed
 * as the glMenu field. It gives typed access to eighteen looked-up child views: buttons, image
 * views, text views and the container layouts around each menu entry. inflate builds the tree and
 * passes its root to bind. bind checks each child in declaration order and constructs the instance
 * only when every lookup succeeds; the first missing child ends binding with an exception naming
 * its id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.SquareChildrenGridLayout;

public final class DialogWorkMoreBinding implements ViewBinding {
  /**
   * The same object as glMenu. getRoot returns it typed as SquareChildrenGridLayout, so callers
   * get the grid's own API without a cast.
   */
  @NonNull
  private final SquareChildrenGridLayout rootView;

  @NonNull
  public final HappyButton btnRecommend;

  @NonNull
  public final HappyButton btnSendSongHint;

  /**
   * Not found by id: bind takes it from the root itself, so it refers to the same view as rootView
   * and adds no lookup or failure case of its own.
   */
  @NonNull
  public final SquareChildrenGridLayout glMenu;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivTopDes;

  @NonNull
  public final FrameLayout layoutAddToSongList;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final LinearLayout layoutFavorite;

  @NonNull
  public final ConstraintLayout layoutRecommend;

  @NonNull
  public final FrameLayout layoutReport;

  @NonNull
  public final FrameLayout layoutSendSongHint;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final FrameLayout layoutWantSing;

  @NonNull
  public final FrameLayout layoutWorkRecommendCard;

  @NonNull
  public final AppCompatTextView tvFavorite;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final AppCompatTextView tvTopDes;

  @NonNull
  public final AppCompatTextView tvVipDownload;

  @NonNull
  public final AppCompatTextView tvVipTop;

  private DialogWorkMoreBinding(@NonNull SquareChildrenGridLayout rootView,
      @NonNull HappyButton btnRecommend, @NonNull HappyButton btnSendSongHint,
      @NonNull SquareChildrenGridLayout glMenu, @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivTopDes, @NonNull FrameLayout layoutAddToSongList,
      @NonNull LinearLayout layoutDownload, @NonNull LinearLayout layoutFavorite,
      @NonNull ConstraintLayout layoutRecommend, @NonNull FrameLayout layoutReport,
      @NonNull FrameLayout layoutSendSongHint, @NonNull LinearLayout layoutTop,
      @NonNull FrameLayout layoutWantSing, @NonNull FrameLayout layoutWorkRecommendCard,
      @NonNull AppCompatTextView tvFavorite, @NonNull AppCompatTextView tvRecommend,
      @NonNull AppCompatTextView tvTopDes, @NonNull AppCompatTextView tvVipDownload,
      @NonNull AppCompatTextView tvVipTop) {
    this.rootView = rootView;
    this.btnRecommend = btnRecommend;
    this.btnSendSongHint = btnSendSongHint;
    this.glMenu = glMenu;
    this.ivFavorite = ivFavorite;
    this.ivTopDes = ivTopDes;
    this.layoutAddToSongList = layoutAddToSongList;
    this.layoutDownload = layoutDownload;
    this.layoutFavorite = layoutFavorite;
    this.layoutRecommend = layoutRecommend;
    this.layoutReport = layoutReport;
    this.layoutSendSongHint = layoutSendSongHint;
    this.layoutTop = layoutTop;
    this.layoutWantSing = layoutWantSing;
    this.layoutWorkRecommendCard = layoutWorkRecommendCard;
    this.tvFavorite = tvFavorite;
    this.tvRecommend = tvRecommend;
    this.tvTopDes = tvTopDes;
    this.tvVipDownload = tvVipDownload;
    this.tvVipTop = tvVipTop;
  }

  @Override
  @NonNull
  public SquareChildrenGridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the grid root's layout params are not taken from a container, and it stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is this layout's grid root rather than the parent,
    // which is what bind casts and searches.
    View root = inflater.inflate(R.layout.dialog_work_more, parent, false);
    // When true, parent must be non-null; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkMoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported below.
    int id;
    // Each lookup first stores its id, so after a break id names the first missing child. For
    // example, if layout_report is missing, the eight lookups before it succeed, the message names
    // layout_report, and the later ones are never tried.
    missingId: {
      id = R.id.btn_recommend;
      HappyButton btnRecommend = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommend == null) {
        break missingId;
      }

      id = R.id.btn_send_song_hint;
      HappyButton btnSendSongHint = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSongHint == null) {
        break missingId;
      }

      // The root is the grid itself, so it is cast instead of searched. id is not updated here,
      // and a root of another type fails with ClassCastException rather than the missing-view
      // message.
      SquareChildrenGridLayout glMenu = (SquareChildrenGridLayout) rootView;

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_top_des;
      AppCompatImageView ivTopDes = ViewBindings.findChildViewById(rootView, id);
      if (ivTopDes == null) {
        break missingId;
      }

      id = R.id.layout_add_to_song_list;
      FrameLayout layoutAddToSongList = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddToSongList == null) {
        break missingId;
      }

      id = R.id.layout_download;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_favorite;
      LinearLayout layoutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorite == null) {
        break missingId;
      }

      id = R.id.layout_recommend;
      // findChildViewById is generic, so the result is cast to ConstraintLayout at this
      // assignment. A view of another type under this id throws ClassCastException instead of
      // breaking out.
      ConstraintLayout layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.layout_report;
      FrameLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layout_send_song_hint;
      FrameLayout layoutSendSongHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendSongHint == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_want_sing;
      FrameLayout layoutWantSing = ViewBindings.findChildViewById(rootView, id);
      if (layoutWantSing == null) {
        break missingId;
      }

      id = R.id.layout_work_recommend_card;
      FrameLayout layoutWorkRecommendCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkRecommendCard == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      AppCompatTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      AppCompatTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_top_des;
      AppCompatTextView tvTopDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTopDes == null) {
        break missingId;
      }

      id = R.id.tv_vip_download;
      AppCompatTextView tvVipDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDownload == null) {
        break missingId;
      }

      id = R.id.tv_vip_top;
      AppCompatTextView tvVipTop = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTop == null) {
        break missingId;
      }

      // glMenu is passed twice, once as the root and once as the glMenu field, so both refer to
      // the same view.
      return new DialogWorkMoreBinding(glMenu, btnRecommend, btnSendSongHint, glMenu, ivFavorite,
          ivTopDes, layoutAddToSongList, layoutDownload, layoutFavorite, layoutRecommend,
          layoutReport, layoutSendSongHint, layoutTop, layoutWantSing, layoutWorkRecommendCard,
          tvFavorite, tvRecommend, tvTopDes, tvVipDownload, tvVipTop);
    }
    // Resolves the numeric id to its package:type/name form, so the message identifies the child
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
