/*
 * Inflates the song lyric dialog layout and binds its ConstraintLayout root to a report button, a
 * close image button, a lyric RecyclerView and a title text view. The inflate overloads pass the
 * new view to bind, which resolves the four children in order. It builds the binding only if every
 * child is found and throws a NullPointerException naming the first missing id otherwise.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogSongInfoLyricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnLyricReport;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final RecyclerView rvLyric;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogSongInfoLyricBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnLyricReport, @NonNull AppCompatImageButton ibClose,
      @NonNull RecyclerView rvLyric, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnLyricReport = btnLyricReport;
    this.ibClose = ibClose;
    this.rvLyric = rvLyric;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongInfoLyricBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongInfoLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the return is the inflated root; attaching is done below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_song_info_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongInfoLyricBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup leaves id at that view and jumps past the constructor, so the order
    // report button, close, list, title decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn_lyric_report;
      HappyButton btnLyricReport = ViewBindings.findChildViewById(rootView, id);
      if (btnLyricReport == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.rv_lyric;
      RecyclerView rvLyric = ViewBindings.findChildViewById(rootView, id);
      if (rvLyric == null) {
        break missingId;
      }

      // The search is limited to this root's subtree, so a tv_title in another inflated layout
      // does not satisfy it.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root has another type throws
      // ClassCastException here.
      return new DialogSongInfoLyricBinding((ConstraintLayout) rootView, btnLyricReport, ibClose,
          rvLyric, tvTitle);
    }
    // Looks up the resource name for the failing id so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
