/*
 * Binds the views of the dialog_song_scoring layout to typed fields so callers can reach each
 * child without looking it up themselves. Either inflate overload builds the view tree and hands
 * its root to bind. bind resolves every required child by id in a fixed order and passes them all
 * to the private constructor, and the instance then just holds those references. A root that lacks
 * any listed id makes bind throw, so a binding never exists with only some of its views found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.SelectableRoundedImageView;
import com.rating.MRatingBar;

public final class DialogSongScoringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScore;

  @NonNull
  public final ConstraintLayout clAccompanyLayout;

  @NonNull
  public final ConstraintLayout clLyricsLayout;

  @NonNull
  public final ConstraintLayout clSongLayout;

  @NonNull
  public final Guideline glLine;

  @NonNull
  public final Guideline glLine1;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SelectableRoundedImageView ivSongIcon;

  @NonNull
  public final MRatingBar starViewAccompany;

  @NonNull
  public final MRatingBar starViewLyrics;

  @NonNull
  public final AppCompatTextView tvAccompanyScoreTxt;

  @NonNull
  public final AppCompatTextView tvAccompanyTxt;

  @NonNull
  public final AppCompatTextView tvLyricsScoreTxt;

  @NonNull
  public final AppCompatTextView tvLyricsTxt;

  @NonNull
  public final AppCompatTextView tvScoreTitle;

  @NonNull
  public final AppCompatTextView tvSongAuthor;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvTipTxt;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogSongScoringBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnScore,
      @NonNull ConstraintLayout clAccompanyLayout, @NonNull ConstraintLayout clLyricsLayout,
      @NonNull ConstraintLayout clSongLayout, @NonNull Guideline glLine,
      @NonNull Guideline glLine1, @NonNull AppCompatImageView ivClose,
      @NonNull SelectableRoundedImageView ivSongIcon, @NonNull MRatingBar starViewAccompany,
      @NonNull MRatingBar starViewLyrics, @NonNull AppCompatTextView tvAccompanyScoreTxt,
      @NonNull AppCompatTextView tvAccompanyTxt, @NonNull AppCompatTextView tvLyricsScoreTxt,
      @NonNull AppCompatTextView tvLyricsTxt, @NonNull AppCompatTextView tvScoreTitle,
      @NonNull AppCompatTextView tvSongAuthor, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvTipTxt) {
    this.rootView = rootView;
    this.btnScore = btnScore;
    this.clAccompanyLayout = clAccompanyLayout;
    this.clLyricsLayout = clLyricsLayout;
    this.clSongLayout = clSongLayout;
    this.glLine = glLine;
    this.glLine1 = glLine1;
    this.ivClose = ivClose;
    this.ivSongIcon = ivSongIcon;
    this.starViewAccompany = starViewAccompany;
    this.starViewLyrics = starViewLyrics;
    this.tvAccompanyScoreTxt = tvAccompanyScoreTxt;
    this.tvAccompanyTxt = tvAccompanyTxt;
    this.tvLyricsScoreTxt = tvLyricsScoreTxt;
    this.tvLyricsTxt = tvLyricsTxt;
    this.tvScoreTitle = tvScoreTitle;
    this.tvSongAuthor = tvSongAuthor;
    this.tvSongName = tvSongName;
    this.tvTipTxt = tvTipTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongScoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false and adds the root afterward; parent still serves
    // to build layout params for the root. When attachToParent is true, parent must not be null,
    // since addView is then called on it directly.
    View root = inflater.inflate(R.layout.dialog_song_scoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogSongScoringBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so on a break it names the first missing view and later
    // ids are never tried.
    int id;
    missingId: {
      id = R.id.btn_score;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null rather than throwing when nothing matches.
      Button btnScore = ViewBindings.findChildViewById(rootView, id);
      if (btnScore == null) {
        break missingId;
      }

      id = R.id.cl_accompany_layout;
      ConstraintLayout clAccompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAccompanyLayout == null) {
        break missingId;
      }

      id = R.id.cl_lyrics_layout;
      ConstraintLayout clLyricsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLyricsLayout == null) {
        break missingId;
      }

      id = R.id.cl_song_layout;
      ConstraintLayout clSongLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSongLayout == null) {
        break missingId;
      }

      id = R.id.gl_line;
      Guideline glLine = ViewBindings.findChildViewById(rootView, id);
      if (glLine == null) {
        break missingId;
      }

      id = R.id.gl_line_1;
      Guideline glLine1 = ViewBindings.findChildViewById(rootView, id);
      if (glLine1 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_song_icon;
      SelectableRoundedImageView ivSongIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSongIcon == null) {
        break missingId;
      }

      id = R.id.starView_accompany;
      MRatingBar starViewAccompany = ViewBindings.findChildViewById(rootView, id);
      if (starViewAccompany == null) {
        break missingId;
      }

      id = R.id.starView_lyrics;
      MRatingBar starViewLyrics = ViewBindings.findChildViewById(rootView, id);
      if (starViewLyrics == null) {
        break missingId;
      }

      id = R.id.tv_accompany_score_txt;
      AppCompatTextView tvAccompanyScoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvAccompanyScoreTxt == null) {
        break missingId;
      }

      id = R.id.tv_accompany_txt;
      AppCompatTextView tvAccompanyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvAccompanyTxt == null) {
        break missingId;
      }

      id = R.id.tv_lyrics_score_txt;
      AppCompatTextView tvLyricsScoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLyricsScoreTxt == null) {
        break missingId;
      }

      id = R.id.tv_lyrics_txt;
      AppCompatTextView tvLyricsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLyricsTxt == null) {
        break missingId;
      }

      id = R.id.tv_score_title;
      AppCompatTextView tvScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_song_author;
      AppCompatTextView tvSongAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvSongAuthor == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_tip_txt;
      AppCompatTextView tvTipTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTxt == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout; any other root type fails here with ClassCastException.
      return new DialogSongScoringBinding((ConstraintLayout) rootView, btnScore, clAccompanyLayout,
          clLyricsLayout, clSongLayout, glLine, glLine1, ivClose, ivSongIcon, starViewAccompany,
          starViewLyrics, tvAccompanyScoreTxt, tvAccompanyTxt, tvLyricsScoreTxt, tvLyricsTxt,
          tvScoreTitle, tvSongAuthor, tvSongName, tvTipTxt);
    }
    // getResourceName turns the numeric id into its full name, so if btn_score exists but
    // cl_accompany_layout does not, the message ends with id/cl_accompany_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked exception, so callers are not required to catch
    // it; a layout that differs from this binding fails at the first bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
