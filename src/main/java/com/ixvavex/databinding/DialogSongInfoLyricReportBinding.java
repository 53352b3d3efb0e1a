/*
 * Inflates the lyric report dialog layout and binds its ConstraintLayout root to a commit button,
 * a card, a text input, a close image button and two text views. The inflate overloads end in
 * bind, which finds the six children by id in a fixed order. The binding is constructed only when
 * all six are found; the first missing one is reported through a NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogSongInfoLyricReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnCommit;

  @NonNull
  public final CardView cvInput;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatTextView tvInputLength;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogSongInfoLyricReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnCommit, @NonNull CardView cvInput,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatTextView tvInputLength, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cvInput = cvInput;
    this.etInput = etInput;
    this.ibClose = ibClose;
    this.tvInputLength = tvInputLength;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongInfoLyricReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is neither attached nor sized by parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongInfoLyricReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root and uses the parent only for layout params; a
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_song_info_lyric_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongInfoLyricReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go commit, card, input, close, length, title; any null breaks out at once with id
    // naming that view.
    missingId: {
      id = R.id.btn_commit;
      HappyButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cv_input;
      CardView cvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvInput == null) {
        break missingId;
      }

      // The lookup searches the whole subtree below the root, so it finds the input whether or not
      // it sits inside the card.
      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_input_length;
      AppCompatTextView tvInputLength = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLength == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogSongInfoLyricReportBinding((ConstraintLayout) rootView, btnCommit, cvInput,
          etInput, ibClose, tvInputLength, tvTitle);
    }
    // Reports the first view not found, by resource name, since id is not changed after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
